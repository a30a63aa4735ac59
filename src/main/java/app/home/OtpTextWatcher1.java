/*
 * Moves focus between the first and second digit boxes of VerifyOtpDialog.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 1.
 */
public class OtpTextWatcher1 extends OtpFocusWatcher {

    public OtpTextWatcher1(VerifyOtpDialog dialog) {
        super(dialog.otpDigit1, dialog.otpDigit2, null);
    }
}
