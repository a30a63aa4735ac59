package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Join OTP dialog, box 4: a typed digit moves the cursor on to box 5; clearing it goes back to box
 * 3.
 */
public class OtpTextWatcher4 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher4(VerifyOtpDialog dialog) {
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
            dialog.otpDigit5.requestFocus();
        } else {
            dialog.otpDigit3.requestFocus();
        }
    }
}
