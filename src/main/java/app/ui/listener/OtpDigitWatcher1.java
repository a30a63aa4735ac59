package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

/**
 * OTP login screen, box 1: a typed digit moves the cursor on to box 2.
 */
public class OtpDigitWatcher1 implements TextWatcher {
    public final OtpVerifyActivity activity;

    public OtpDigitWatcher1(OtpVerifyActivity activity) {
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
            activity.otpBox2.requestFocus();
        }
    }
}
