/*
 * Hides the dashboard's progress indicator and dismisses notifyDialog only when it exists and is
 * currently showing.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.DashBoardActivity;

public class DashboardDismissRunnable implements Runnable {
  public final DashBoardActivity activity;

  public DashboardDismissRunnable(DashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    DashBoardActivity.dismissProgressExternal(activity);
    if (activity.notifyDialog != null && activity.notifyDialog.isShowing()) {
      activity.notifyDialog.dismiss();
    }
  }
}
