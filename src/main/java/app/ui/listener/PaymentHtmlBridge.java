package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalratec.vartauser.ui.activity.ActCCAvenueServicePaymentActivity;

public class PaymentHtmlBridge {
    private final ActCCAvenueServicePaymentActivity activity;

    public PaymentHtmlBridge(ActCCAvenueServicePaymentActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void processHTML(String html) {

        // The page holds the payment details, so only its size is logged.
        Log.wtf("Html returned from handler", html.length() + " characters");

        // The match is case-sensitive, so a page with only "success" in lower case yields "0".
        if (html.indexOf("Success") != -1) {
            activity.payStatus = "1";
        } else {
            activity.payStatus = "0";
        }

        // return the response to the calling
        Intent intent = new Intent();
        intent.putExtra("payStatus", activity.payStatus);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
