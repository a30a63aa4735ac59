/*
 * Re-enables the resend and phone-OTP buttons of an OtpVerifyActivity when run, making each one
 * clickable again.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

public class OtpVerifyEnableRunnable implements Runnable {
    private final OtpVerifyActivity activity;

    public OtpVerifyEnableRunnable(OtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity itself becomes the click handler for both buttons, and an alpha of 1f
        // restores full opacity.
        activity.resendButton.setOnClickListener(activity);
        activity.resendButton.setClickable(true);
        activity.resendButton.setAlpha(1f);
        activity.otpViaPhoneButton.setOnClickListener(activity);
        activity.otpViaPhoneButton.setClickable(true);
        activity.otpViaPhoneButton.setAlpha(1f);
    }
}
