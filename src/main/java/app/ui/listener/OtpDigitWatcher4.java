package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.common.OtpFocusWatcher;

/**
 * OTP login screen, box 4.
 */
public class OtpDigitWatcher4 extends OtpFocusWatcher {

    public OtpDigitWatcher4(OtpVerifyActivity activity) {
        super(activity.otpBox4, null, activity.otpBox3);
    }
}
