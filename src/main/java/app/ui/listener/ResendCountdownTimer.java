package app.ui.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import java.util.Locale;

/**
 * Shows in timerText how long the resend buttons stay locked, as "mm:ss", and hides it at the
 * end (OtpVerifyEnableRunnable unlocks the buttons at the same moment).
 */
public class ResendCountdownTimer extends CountDownTimer {
    public final OtpVerifyActivity activity;

    public ResendCountdownTimer(OtpVerifyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        activity.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.timerText.setText("");
        activity.timerText.setVisibility(View.GONE);
    }
}
