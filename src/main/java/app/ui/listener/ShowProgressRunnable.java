/*
 * Creates and shows a progress dialog with the given message and keeps it in the dashboard's
 * notifyDialog, where DashboardDismissRunnable can close it. The dialog cannot be cancelled by
 * back press or outside touch. It is built on DashBoardActivity.currentActivity, not on the stored
 * activity.
 */
package app.ui.listener;

import app.common.ProgressLoadingDialog;

import com.zalratec.vartauser.ui.activity.DashBoardActivity;

public class ShowProgressRunnable implements Runnable {
  public final DashBoardActivity activity;
  public final String message;

  public ShowProgressRunnable(DashBoardActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    activity.notifyDialog = new ProgressLoadingDialog(DashBoardActivity.currentActivity);
    activity.notifyDialog.setMessage(message);
    activity.notifyDialog.show();
    activity.notifyDialog.setCanceledOnTouchOutside(false);
    activity.notifyDialog.setCancelable(false);
  }
}
