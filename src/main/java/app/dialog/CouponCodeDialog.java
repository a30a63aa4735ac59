/*
 * Lets the user type a coupon code and hands it to the host payment screen. onCreateView inflates
 * the layout into a titleless, transparent window, and onResume stretches that window to full
 * width. Apply does nothing on empty input; otherwise it dismisses and passes the code to the
 * host's applyCouponCode. Cancel only dismisses. Unlike the other dialogs here, it is left
 * cancellable.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.PaymentInformationActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.util.FontUtils;

/**
 * Dialog Fragment that accepts a coupon code and passes it to the payment screen.
 */
public class CouponCodeDialog extends DialogFragment implements View.OnClickListener {

    public EditText couponCodeEt;
    public Button applyCodeBtn;
    public Button cancelBtn;
    public TextView heading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View view = inflater.inflate(R.layout.coupan_code_dialog_layout, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        init(view);
        return view;
    }

    private void init(View view) {
        heading = view.findViewById(R.id.heading);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        applyCodeBtn = view.findViewById(R.id.apply_code_btn);
        couponCodeEt = view.findViewById(R.id.coupan_code_et);

        FontUtils.applyFont(getActivity(), heading, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), applyCodeBtn, "fonts/OpenSans-Semibold.ttf");

        cancelBtn.setOnClickListener(this);
        applyCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;

            case R.id.apply_code_btn:
                // Empty input keeps the dialog open with no callback; whitespace such as a single
                // space is not empty, so it is passed on.
                if (!TextUtils.isEmpty(couponCodeEt.getText().toString())) {
                    // The host must be a PaymentInformationActivity, otherwise the cast on the
                    // next line throws ClassCastException.
                    dismiss();
                    ((PaymentInformationActivity) getActivity()).applyCouponCode(couponCodeEt.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Get existing layout params for the window
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every resume, so the width is set back to full and the height to content
            // size each time the dialog returns.
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            // Assign window properties to fill the parent width
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(params.width, params.height);
            // The transparent background is applied again together with the new size.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
