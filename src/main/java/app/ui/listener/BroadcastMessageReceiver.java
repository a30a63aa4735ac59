/*
 * Shows a broadcast's message, title and link on the astrologer description screen. A non-empty
 * link takes priority: the message and title are stored on the activity, the link is opened and no
 * dialog appears. Without a link, a dialog appears if either the message or the title is
 * non-empty. When all three are empty or missing, nothing happens.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.utils.CUtils;

public class BroadcastMessageReceiver extends BroadcastReceiver {
  public final AstrologerDescriptionActivity activity;

  public BroadcastMessageReceiver(AstrologerDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String broadMsg = intent.getStringExtra("broadMsgResult");
    String broadTitle = intent.getStringExtra("broadTitleResult");
    String link = intent.getStringExtra("broadLinkResult");
    try {
      if (link != null && link.length() > 0) {
        activity.broadcastMessage = broadMsg;
        activity.broadcastTitle = broadTitle;
        CUtils.getUserId(activity);
        activity.openLink(link);
      } else if (
        (broadMsg != null && broadMsg.length() > 0)
          || (broadTitle != null && broadTitle.length() > 0)) {
        try {
          // Either text may still be null here when only the other one is non-empty.
          activity.showInfoDialog(broadMsg, broadTitle, true, "call");
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
