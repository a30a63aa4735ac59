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

import e.m.a.DialogFragment;
import app.common.AppConstants;
import app.util.FontUtils;

/**
 * Notice dialog with a free-minute button and an OK button; it sends no request of its own.
 */
public class FreeMinuteDialog extends DialogFragment implements View.OnClickListener {
    public TextView thankYouText,callShortlyText,callNotReceiveText;
    public Button freeMinuteButton,okButton;

    @Override
    public void g0(Activity activity) {
        super.g0(activity);
    }

    @Override
    public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language is read from the application and applied before the layout is inflated.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.applyLanguage(z(), AppConstants.selectedLanguage, "Regular");
        View created_View = inflater.inflate(R.layout.free_minute_dialog, container);
        // The no-title request must stay before the dialog window receives its content.
        k0_2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        k0_2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        thankYouText = created_View.findViewById(R.id.thanku_txt);
        callShortlyText = created_View.findViewById(R.id.get_call_shortly_txt);
        callNotReceiveText = created_View.findViewById(R.id.call_not_recieve_msg_txt);
        freeMinuteButton = created_View.findViewById(R.id.free_minute_button);
        okButton = created_View.findViewById(R.id.ok_button);
        LinearLayout mainLayout = created_View.findViewById(R.id.mainlayout);

        FontUtils.applyFont(z(),thankYouText,"fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(z(),callShortlyText,"fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(z(),callNotReceiveText,"fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(z(),freeMinuteButton,"fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(z(),okButton,"fonts/OpenSans-Bold.ttf");

        freeMinuteButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        return created_View;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the OK button's id is handled here; any other click leaves the dialog open.
        if (id == R.id.ok_button) {
            h1(false, false);
        }
    }

    @Override
    public void q0() {
        super.q0();
    }
}
