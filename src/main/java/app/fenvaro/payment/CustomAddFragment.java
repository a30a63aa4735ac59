/*
 * Shows one ad slide. The layout's NetworkImageView loads the model's image URL through the shared
 * Volley ImageLoader. A tap anywhere on the root view records a link event, a view event and a
 * session tag, then opens the model's thumbnail URL in the app's language. The model and screen
 * name come from the fragment arguments under "DATA" and "SCREEN_NAME".
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.utils.VartaUserApplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CustomAddModel;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;

public class CustomAddFragment extends Fragment {


    public NetworkImageView imageView;
    public Bundle arguments;
    public int position = 0;
    public View rootView;
    public CustomAddModel customAdd;
    public String screenName;
    public String imageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_add_layout, container, false);

        arguments = getArguments();
        if (arguments != null) {
            // Precondition: the arguments must hold a DATA model, because both onCreateView and
            // the click handler read customAdd without a null check.
            customAdd = (CustomAddModel) arguments.get("DATA");
            screenName = (String) arguments.get("SCREEN_NAME");
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen name picks the event pair and the session tag. "ActFenvaRo" in any
                // letter case uses the open-ad event with "VUSAS"; every other name uses the
                // slot-0 event with "S0".
                if (screenName.equalsIgnoreCase("ActFenvaRo")) {
                   FenvaRoHelper.trackLinkEvent(getActivity(), AppUrls.eventEventName,AppUrls.openVartaAdEvent,null);
                   FenvaRoHelper.logViewEvent(AppUrls.openVartaAdEvent,AppUrls.itemClickEvent);
                    FenvaRoHelper.createSession(getActivity(), "VUSAS");
                } else {
                   FenvaRoHelper.trackLinkEvent(getActivity(), AppUrls.eventEventName,AppUrls.openAdSlot0Event,null);
                   FenvaRoHelper.logViewEvent(AppUrls.openAdSlot0Event,AppUrls.itemClickEvent);
                    FenvaRoHelper.createSession(getActivity(), "S0");
                }
                FenvaRoHelper.openUrl(getActivity(), customAdd.Imgthumbnailurl, ((VartaUserApplication) getActivity().getApplication()).languageType);
            }
        });
        imageView = rootView.findViewById(R.id.imgSlides);
        ProgressBar pBar = rootView.findViewById(R.id.pBar);

        // imageUrl stays null when Imgurl is null or empty, so setImageUrl is then handed null
        // rather than a URL.
        if (customAdd.Imgurl != null && !customAdd.Imgurl.isEmpty()) {
            imageUrl = customAdd.Imgurl;
        }

        VolleySingleton apiHandler = VolleySingleton.getInstance(getActivity());
        ImageLoader loader = apiHandler.imageLoader;
        // The loader comes from the app-wide VolleySingleton, so image caching is shared with the
        // other screens that use it.
        imageView.setImageUrl(imageUrl, loader);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
