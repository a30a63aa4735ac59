/*
 * Moves focus between the fifth and sixth boxes of VerifyOtpDialog; there is no next box.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 6.
 */
public class OtpTextWatcher6 extends OtpFocusWatcher {

    public OtpTextWatcher6(VerifyOtpDialog dialog) {
        super(dialog.otpDigit6, null, dialog.otpDigit5);
    }
}
