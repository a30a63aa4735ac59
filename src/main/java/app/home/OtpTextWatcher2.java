package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Join OTP dialog, box 2: a typed digit moves the cursor on to box 3; clearing it goes back to box
 * 1.
 */
public class OtpTextWatcher2 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher2(VerifyOtpDialog dialog) {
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
            dialog.otpDigit3.requestFocus();
        } else {
            dialog.otpDigit1.requestFocus();
        }
    }
}
