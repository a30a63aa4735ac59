/*
 * Moves focus among the third, fourth and fifth boxes of VerifyOtpDialog.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 4.
 */
public class OtpTextWatcher4 extends OtpFocusWatcher {

    public OtpTextWatcher4(VerifyOtpDialog dialog) {
        super(dialog.otpDigit4, dialog.otpDigit5, dialog.otpDigit3);
    }
}
