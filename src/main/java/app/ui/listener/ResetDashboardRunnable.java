/*
 * Clears the dashboard's connectivityLost flag and drops its disconnect handler and runnable
 * references, so a later disconnect must create them again.
 */
package app.ui.listener;

import com.zalratec.vartauser.ui.activity.DashBoardActivity;

public class ResetDashboardRunnable implements Runnable {
  public final DashBoardActivity activity;

  public ResetDashboardRunnable(DashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.connectivityLost = false;
    activity.disconnectHandler = null;
    activity.disconnectRunnable = null;
  }
}
