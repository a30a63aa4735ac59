package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import app.common.OtpFocusWatcher;

/**
 * OTP login screen, box 2.
 */
public class OtpDigitWatcher2 extends OtpFocusWatcher {

    public OtpDigitWatcher2(OtpVerifyActivity activity) {
        super(activity.otpBox2, activity.otpBox3, activity.otpBox1);
    }
}
