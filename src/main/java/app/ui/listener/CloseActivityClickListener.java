/*
 * Closes the join-request screen by calling finish() on the stored activity when the attached view
 * is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;

public class CloseActivityClickListener implements View.OnClickListener {
  public final VartaReqJoinActivity activity;

  public CloseActivityClickListener(VartaReqJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
