package app.ui.listener;

import com.google.firebase.auth.AuthResult;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;

public class AuthCompleteListener implements f.e.a.d.n.c<AuthResult> {
  public final DashBoardActivity activity;

  public AuthCompleteListener(DashBoardActivity activity) {
    this.activity = activity;
  }

  /**
   * When task.m() is true the pending astrologer's chat profile opens; otherwise an auth-failed
   * dialog appears.
   */
  @Override
  public void onComplete(f.e.a.d.n.g_2<AuthResult> task) {
    DashBoardActivity.dismissProgressExternal(activity);

    if (task.m()) {
      if (activity.pendingAstrologer != null) {
        activity.openChatProfile(activity.pendingAstrologer);
      }
    } else {
      activity.showInfoDialog(activity.getString(R.string.msg_auth_failed), "", true, "chat");
    }

    // Cleared in both branches, so a later completion cannot reopen the same profile.
    activity.pendingAstrologer = null;
  }
}
