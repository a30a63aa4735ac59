package app.ui.listener;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;
import com.zalratec.vartauser.utils.CUtils;

/**
 * Clickable text span that opens a fixed terms-and-conditions web page through
 * CUtils.openChromeUrl, using the join-request activity's context.
 */
public class TermsClickableSpan extends ClickableSpan {
  public final VartaReqJoinActivity activity;

  public TermsClickableSpan(VartaReqJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    CUtils.openChromeUrl(activity.context, Uri.parse("https://www.vendor.example/terms/terms-and-conditions.asp"));
  }

}
