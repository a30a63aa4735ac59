package app.ui.listener;

import android.os.CountDownTimer;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;
import com.zalratec.vartauser.utils.CUtils;

/**
 * How long the OTP sent by SMS stays valid. It starts as soon as it is made (the screen sets
 * timerRunning right before making one and only ever cancels it); when it runs out the screen
 * is told that the code has expired and a new one must be asked for.
 */
public class OtpExpiryTimer extends CountDownTimer {
    public final OtpVerifyActivity activity;

    public OtpExpiryTimer(OtpVerifyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.timerRunning = false;
        try {
            CUtils.showSnackbar(activity.containerLayout,
                    activity.getResources().getString(R.string.otp_expired), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
