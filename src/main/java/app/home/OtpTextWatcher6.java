package app.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * Join OTP dialog, box 6: a typed digit closes the keyboard, the code being complete; clearing it
 * goes back to box 5.
 */
public class OtpTextWatcher6 implements TextWatcher {
    public final VerifyOtpDialog dialog;

    public OtpTextWatcher6(VerifyOtpDialog dialog) {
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
            InputMethodManager imm = (InputMethodManager)
                    dialog.otpDigit6.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(dialog.otpDigit6.getWindowToken(), 0);
            }
        } else {
            dialog.otpDigit5.requestFocus();
        }
    }
}
