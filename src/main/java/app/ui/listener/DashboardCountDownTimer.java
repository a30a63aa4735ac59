/*
 * Drives the dashboard's chat countdown. Each tick formats the remaining time into two text views
 * and records the remaining milliseconds in AppConstants.lastUpdateTime. With one minute left, it
 * adds a message to chat fragments. When the timer ends, it zeroes lastUpdateTime, resets the
 * timer views, marks the chat status as timed out, sets the queue name to "Completed" and ends the
 * chat session.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chat.ChatFragment;
import app.chat.adapter.ChatMessage;
import app.common.AppConstants;

import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DashboardCountDownTimer extends CountDownTimer {
  public final DashBoardActivity activity;

  public DashboardCountDownTimer(
      DashBoardActivity activity,
      long millisInFuture,
      long countDownInterval
  ) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Each field is the remainder within its larger unit. For 3,725,000 ms: hours 1 − 0 = 1,
    // minutes 62 − 60 = 2, seconds 3725 − 3720 = 5, giving 01:02:05. Whole days are subtracted
    // from the hours, so 25 hours shows as 01.
    String timeRemaining = String.format(
      Locale.US,
        "%02d:%02d:%02d",
      TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
              TimeUnit.DAYS.toHours(
                TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
              ),
      TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
              TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
              ),
      TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
              TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
              )
    );
    activity.timerText.setText(timeRemaining);
    activity.returnTimerText.setText(timeRemaining);
    AppConstants.lastUpdateTime = millisUntilFinished;

    // With one minute left, every open chat fragment gets an empty message
    if (timeRemaining.equalsIgnoreCase("00:01:00")) {
      FragmentManager fm = activity.getSupportFragmentManager();
      if (fm != null) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
          // The loop walks the fragment list from the last index down to zero.
          for (int i = fragments.size(); --i >= 0; ) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment instanceof ChatFragment) {
              ChatFragment chatFragment = (ChatFragment) fragment;
              ChatMessage chatMessage = new ChatMessage("");
              chatFragment.adapter.addMessage(chatMessage);
            }
          }
        }
      }
    }
  }

  @Override
  public void onFinish() {
    AppConstants.lastUpdateTime = 0;
    // If any shutdown step throws, the later steps are skipped and the exception is printed.
    // lastUpdateTime is already zero by then.
    try {
      activity.resetTimerViews();
      CUtils.updateChatStatus(DashBoardActivity.currentCallId, "NA", true, "Time-Over");
      AppConstants.chatQueueName = "Completed";
      activity.finishChatSession("Time-Over");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
