/*
 * Shows a transparent, title-less dialog with a thank-you message, two call notices and two
 * buttons, each text given its own font. Both buttons use this dialog as their click listener, and
 * onClick tells them apart by view id, dismissing for the ok button.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import app.common.AppConstants;
import app.util.FontUtils;

public class FreeMinuteDialog extends DialogFragment implements View.OnClickListener {
    public TextView thankYouText,callShortlyText,callNotReceiveText;
    public Button freeMinuteButton,okButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes the shared language value from the application each time the view is built.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View created_View = inflater.inflate(R.layout.free_minute_dialog, container);
        // The title feature is requested on the window before the dialog receives its content
        // view; the transparent background lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        thankYouText = created_View.findViewById(R.id.thanku_txt);
        callShortlyText = created_View.findViewById(R.id.get_call_shortly_txt);
        callNotReceiveText = created_View.findViewById(R.id.call_not_recieve_msg_txt);
        freeMinuteButton = created_View.findViewById(R.id.free_minute_button);
        okButton = created_View.findViewById(R.id.ok_button);
        LinearLayout mainLayout = created_View.findViewById(R.id.mainlayout);

        FontUtils.applyFont(getActivity(),thankYouText,"fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(),callShortlyText,"fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(),callNotReceiveText,"fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(getActivity(),freeMinuteButton,"fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(getActivity(),okButton,"fonts/OpenSans-Bold.ttf");

        freeMinuteButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        return created_View;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons share this listener, so the view id decides the action; only the ok id
        // leads to dismiss.
        if (id == R.id.ok_button) {
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
