/*
 * Moves focus among the second, third and fourth boxes of VerifyOtpDialog.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 3.
 */
public class OtpTextWatcher3 extends OtpFocusWatcher {

    public OtpTextWatcher3(VerifyOtpDialog dialog) {
        super(dialog.otpDigit3, dialog.otpDigit4, dialog.otpDigit2);
    }
}
