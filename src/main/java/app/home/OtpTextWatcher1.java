package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Join OTP dialog, box 1: a typed digit moves the cursor on to box 2.
 */
public class OtpTextWatcher1 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher1(VerifyOtpDialog dialog) {
        this.dialog = dialog;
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
            dialog.otpDigit2.requestFocus();
        }
    }
}
