/*
 * Countdown that ends the owning service's chat session for the current channel when the time runs
 * out.
 */
package app.timer;

import android.os.CountDownTimer;

import com.zalratec.vartauser.service.CountDownTimerService;
import com.zalratec.vartauser.utils.CUtils;

import java.util.concurrent.TimeUnit;

public class ServiceCountdownTimer extends CountDownTimer {

    public final CountDownTimerService service;

    /**
     * time is the total countdown and sec the tick interval, both in milliseconds as
     * CountDownTimer expects.
     */
    public ServiceCountdownTimer(final CountDownTimerService service, long time, long sec) {
        super(time, sec);
        this.service = service;
    }

    @Override
    public void onFinish() {
        try {
            // The channel id is looked up only when the timer finishes, and a failure is printed
            // rather than thrown.
            this.service.endChatSessionAstrologer(CUtils.getChannelId(this.service.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Splits the remaining time into hours within the day, minutes and seconds, e.g.
            // 3,725,000 ms gives 1, 2 and 5.
            long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
            long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            String.format("%02d:%02d:%02d", hour, minute, seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
