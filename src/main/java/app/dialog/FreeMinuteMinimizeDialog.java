/*
 * Shows a compact thank-you dialog pinned to the bottom of the screen, with a title-less
 * transparent window and two texts styled through FontUtils.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import app.common.AppConstants;
import app.util.FontUtils;

public class FreeMinuteMinimizeDialog extends DialogFragment implements View.OnClickListener {
    public TextView thankYouText,callShortlyText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes the shared language value from the application before the view is built.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View created_View = inflater.inflate(R.layout.free_minute_minimize_dialog, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity.BOTTOM anchors the window to the bottom edge instead of the centre.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);


        thankYouText = created_View.findViewById(R.id.thanku_txt);
        callShortlyText = created_View.findViewById(R.id.get_call_shortly_txt);

        FontUtils.applyFont(getActivity(),thankYouText,"fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(),callShortlyText,"fonts/OpenSans-Regular.ttf");

        return created_View;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Matches the ok button by its id; a click from any other view is ignored.
        if (id == R.id.ok_button) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
