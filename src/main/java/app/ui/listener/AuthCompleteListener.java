/*
 * Handles the result of a Firebase sign-in started from the dashboard. It clears the dashboard's
 * progress indicator, then either opens the chat profile of the astrologer held in
 * pendingAstrologer or shows an auth-failed dialog.
 */
package app.ui.listener;

import com.google.firebase.auth.AuthResult;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AuthCompleteListener implements OnCompleteListener<AuthResult> {
  public final DashBoardActivity activity;

  public AuthCompleteListener(DashBoardActivity activity) {
    this.activity = activity;
  }

  /**
   * When task.isSuccessful() is true the pending astrologer's chat profile opens; otherwise an auth-failed
   * dialog appears.
   */
  @Override
  public void onComplete(Task<AuthResult> task) {
    // This runs before either branch, so the progress indicator is gone whether the sign-in
    // succeeded or failed.
    DashBoardActivity.dismissProgressExternal(activity);

    if (task.isSuccessful()) {
      if (activity.pendingAstrologer != null) {
        activity.openChatProfile(activity.pendingAstrologer);
      }
    } else {
      activity.showInfoDialog(activity.getString(R.string.msg_auth_failed), "", true, "chat");
    }

    // This is cleared after success and failure alike, so a later sign-in cannot reopen an earlier
    // astrologer. On success with a null pending astrologer, nothing opens.
    activity.pendingAstrologer = null;
  }
}
