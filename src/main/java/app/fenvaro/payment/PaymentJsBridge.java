/*
 * JavaScript bridge for the payment web view. Page script hands its HTML to processHTML, which
 * maps the text to an outcome message and a status code on the activity and then submits the
 * result.
 */
package app.fenvaro.payment;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;

public class PaymentJsBridge {

    public final ActPaymentWebView webView;

    public PaymentJsBridge(ActPaymentWebView paymentWebView) {
        this.webView = paymentWebView;
    }

    /**
     * This method is called from page script on the WebView's bridge thread, not the main thread.
     * It sets the status code to "0" for declined, "1" for successful and "2" for cancelled. Any
     * unrecognised page counts as declined.
     */
    @JavascriptInterface
    public void processHTML(String html) {
        // The page holds the payment details, so only its size is logged.
        Log.wtf("Html returned from handler", html.length() + " characters");

        // "Failure" is checked first, so a page that contains both "Failure" and "Success" is
        // treated as declined.
        if (html.indexOf("Failure") != -1) {
            webView.extraValue = "Transaction Declined!";
            webView.pendingData = "0";
        } else if (html.indexOf("Success") != -1) {
            webView.extraValue = "Transaction Successful!";
            webView.pendingData = "1";
            ServicelistModal service = this.webView.service;
            AstrologerServiceInfo aModel = this.webView.orderModel;
            String orderId = this.webView.orderId;
            String serviceType = service.serviceId;
            String price = aModel.priceRs;

            // Only a successful payment also triggers the registration task and the purchase
            // event.
            FenvaRoHelper.sendRegistrationTask(this.webView, "AK_PRODUCTS");
            FenvaRoHelper.trackLinkEvent(webView,AppUrls.eventEventName,"SERVICE_PURCHASED", null);
        } else if (html.indexOf("Aborted") != -1) {
            webView.extraValue = "Transaction Cancelled!";
            webView.pendingData = "2";
        } else {
            webView.pendingData = "0";
            webView.extraValue = "Transaction Declined!";
        }
        ActPaymentWebView.submitPayment(webView);
    }
}
