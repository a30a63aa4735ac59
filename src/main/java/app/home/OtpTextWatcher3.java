package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Join OTP dialog, box 3: a typed digit moves the cursor on to box 4; clearing it goes back to box
 * 2.
 */
public class OtpTextWatcher3 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher3(VerifyOtpDialog dialog) {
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
            dialog.otpDigit4.requestFocus();
        } else {
            dialog.otpDigit2.requestFocus();
        }
    }
}
