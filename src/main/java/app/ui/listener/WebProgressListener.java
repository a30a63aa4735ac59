/*
 * Tracks page-load progress for the web view screen. Each progress report calls showProgress with
 * true. At 100, it copies the page title into titleText when the title is neither fixed nor
 * disabled and the web view exists, and then switches loading off. Exceptions from any of these
 * steps are dropped.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalratec.vartauser.ui.activity.WebViewActivity;

public class WebProgressListener extends WebChromeClient {
  public final WebViewActivity activity;

  public WebProgressListener(WebViewActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    try {
      WebViewActivity.showProgress(activity, true);
      if (newProgress == 100) {
        if (!activity.titleFixed && activity.titleEnabled && activity.webView != null) {
          // A null page title is skipped so setLoading(false) still runs.
          String title = activity.webView.getTitle();
          if (title != null) activity.titleText.setText(title);
        }
        activity.setLoading(false);
      }
    } catch (Exception e) {
    }
  }
}
