package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;
import com.zalratec.vartauser.utils.CUtils;

/**
 * OTP login screen, box 4: a typed digit closes the keyboard, the code being complete; clearing it
 * goes back to box 3.
 */
public class OtpDigitWatcher4 implements TextWatcher {
    public final OtpVerifyActivity activity;

    public OtpDigitWatcher4(OtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            CUtils.hideKeyboard(activity);
        } else {
            activity.otpBox3.requestFocus();
        }
    }
}
