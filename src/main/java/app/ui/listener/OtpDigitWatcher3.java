package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.common.OtpFocusWatcher;

/**
 * OTP login screen, box 3.
 */
public class OtpDigitWatcher3 extends OtpFocusWatcher {

    public OtpDigitWatcher3(OtpVerifyActivity activity) {
        super(activity.otpBox3, activity.otpBox4, activity.otpBox2);
    }
}
