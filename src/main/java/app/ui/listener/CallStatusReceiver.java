/*
 * Reads a JSON string from the "data" extra of a call-status broadcast and stores it in the
 * activity's callData. It reacts only when the status field is "0", by showing a
 * call-not-connected dialog. Empty or missing data still overwrites callData but does nothing
 * else. A parse error is printed and ignored.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallStatusReceiver extends BroadcastReceiver {
  public final AstrologerDescriptionActivity activity;

  public CallStatusReceiver(AstrologerDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.callData = intent.getStringExtra("data");
    if (activity.callData != null && activity.callData.length() > 0) {
      try {
        JSONObject jsonObject = new JSONObject(activity.callData);
        String status = jsonObject.getString("status");
        // getString throws JSONException when a key is absent, so a response without msg skips the
        // status check entirely.
        String msg = jsonObject.getString("msg");

        // Any other status value produces no visible result.
        if (status.equals("0")) {
          try {
            String msgInfo =
              activity.getResources().getString(R.string.call_not_connected);
            String msgTitle = activity.getResources().getString(R.string.sorry);
            activity.showInfoDialog(msgInfo, msgTitle, true, "call");
          } catch (Exception e) {
            // Fall back to the server's message when the dialog cannot be shown
            CUtils.showSnackbar(activity.rootView, msg, context);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
