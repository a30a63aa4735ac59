package app.fenvaro.payment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

import app.fenvaro.FenvaRoHelper;

/**
 * Watches the card payment page. When a page has loaded, the "please wait" dialog of the product
 * payment screen is closed (the service screen closes its own when the key arrives). When the
 * loaded page is the gateway's return page (the "redirect_url" or "cancel_url" extra of the
 * screen), its HTML is handed to the page's HTMLOUT bridge, whose processHTML reads the payment
 * result from it.
 */
public class PaymentWebViewClient extends WebViewClient {
    public final Activity activity;
    public final WebView webView;

    public PaymentWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url == null || url.startsWith("javascript:")) {
            return;
        }
        if (activity instanceof ActWebViewActivity) {
            FenvaRoHelper.dismissProgressDialog(((ActWebViewActivity) activity).progressDialog);
        }
        if (isReturnPage(url)) {
            view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    /**
     * The return pages are matched without their query string, ignoring case.
     */
    private boolean isReturnPage(String url) {
        Intent intent = activity.getIntent();
        String page = stripQuery(url);
        return matches(page, intent.getStringExtra("redirect_url"))
                || matches(page, intent.getStringExtra("cancel_url"));
    }

    private static boolean matches(String page, String returnUrl) {
        if (returnUrl == null || returnUrl.trim().isEmpty()) {
            return false;
        }
        return page.equalsIgnoreCase(stripQuery(returnUrl.trim()));
    }

    private static String stripQuery(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }
}
