/*
 * Moves focus among the first, second and third boxes of VerifyOtpDialog.
 */
package app.home;

import app.common.OtpFocusWatcher;

/**
 * Join OTP dialog, box 2.
 */
public class OtpTextWatcher2 extends OtpFocusWatcher {

    public OtpTextWatcher2(VerifyOtpDialog dialog) {
        super(dialog.otpDigit2, dialog.otpDigit3, dialog.otpDigit1);
    }
}
