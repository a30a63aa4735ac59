package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

/**
 * OTP login screen, box 2: a typed digit moves the cursor on to box 3; clearing it goes back to box
 * 1.
 */
public class OtpDigitWatcher2 implements TextWatcher {
    public final OtpVerifyActivity activity;

    public OtpDigitWatcher2(OtpVerifyActivity activity) {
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
            activity.otpBox3.requestFocus();
        } else {
            activity.otpBox1.requestFocus();
        }
    }
}
