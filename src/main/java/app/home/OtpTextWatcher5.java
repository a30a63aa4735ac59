/*
 * Moves focus among the fourth, fifth and sixth boxes of VerifyOtpDialog.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 5.
 */
public class OtpTextWatcher5 extends OtpFocusWatcher {

    public OtpTextWatcher5(VerifyOtpDialog dialog) {
        super(dialog.otpDigit5, dialog.otpDigit6, dialog.otpDigit4);
    }
}
