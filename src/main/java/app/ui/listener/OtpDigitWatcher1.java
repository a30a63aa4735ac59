package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.common.OtpFocusWatcher;

/**
 * OTP login screen, box 1.
 */
public class OtpDigitWatcher1 extends OtpFocusWatcher {

    public OtpDigitWatcher1(OtpVerifyActivity activity) {
        super(activity.otpBox1, activity.otpBox2, null);
    }
}
