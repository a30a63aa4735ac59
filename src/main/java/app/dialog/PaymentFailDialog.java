package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import e.m.a.DialogFragment;
import app.common.AppConstants;
import app.util.FontUtils;

/**
 * Recharge-failure notice whose single button only closes it.
 */
public class PaymentFailDialog extends DialogFragment implements View.OnClickListener {

    public TextView heading, unsuccessfulTitle, unsuccessfulContent;
    public Button applyCodeButton;

    @Override
    public void g0(Activity activity) {
        super.g0(activity);
    }

    @Override
    public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        // The language is applied before the layout is inflated.
        CUtils.applyLanguage(z(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.payment_fail_layout, container);
        // The no-title request must stay before the dialog window receives its content.
        k0_2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        k0_2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        heading = (TextView) view.findViewById(R.id.heading);
        unsuccessfulTitle = (TextView) view.findViewById(R.id.recharge_unsucessful);
        unsuccessfulContent = (TextView) view.findViewById(R.id.recharge_unsucessful_content);
        applyCodeButton = (Button) view.findViewById(R.id.apply_code_btn);

        FontUtils.applyFont(z(), heading, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(z(), unsuccessfulTitle, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(z(), unsuccessfulContent, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(z(), applyCodeButton, "fonts/OpenSans-Semibold.ttf");
        applyCodeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void C0() {
        // Full width with content height is applied here, once the window exists. The transparent
        // background is set again alongside the new layout.
        super.C0();
        Dialog dialog = k0_2;
        // Without a dialog, the window layout is left unchanged.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {

        // Only this button's id closes the dialog; other clicks are ignored.
        if (view.getId() == R.id.apply_code_btn) {
            h1(false, false);
        }

    }

    @Override
    public void q0() {
        super.q0();
    }
}
