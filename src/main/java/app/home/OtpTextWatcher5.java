package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Join OTP dialog, box 5: a typed digit moves the cursor on to box 6; clearing it goes back to box
 * 4.
 */
public class OtpTextWatcher5 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher5(VerifyOtpDialog dialog) {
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
            dialog.otpDigit6.requestFocus();
        } else {
            dialog.otpDigit4.requestFocus();
        }
    }
}
