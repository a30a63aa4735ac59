/*
 * Receives the payment result page's HTML from JavaScript in a WebView and turns it into a
 * transaction outcome on ActWebViewActivity. processHTML posts to the UI thread and calls
 * showResult. showResult sets the activity's pending message and placeholder code, records
 * analytics, and then calls ActWebViewActivity.fetchRsaKey after any of its branches.
 */
package app.fenvaro.payment;

import android.webkit.JavascriptInterface;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;

public class PaymentHtmlHandler {
    public final ActWebViewActivity activity;

    public PaymentHtmlHandler(ActWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Called on the web view's bridge thread: the page is read on the UI thread.
     */
    @JavascriptInterface
    public void processHTML(final String html) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showResult(html);
            }
        });
    }

    public void showResult(String html) {
        final String cat;
        // Markers are tested in the order Failure, Success, Aborted. A page containing both
        // Failure and Success is therefore treated as declined, and a page with none of the three
        // is also declined.
        if (html.indexOf("Failure") != -1) {
            FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, AppUrls.productPurchaseFailedEvent, null);
            FenvaRoHelper.logViewEvent(AppUrls.productPurchaseFailedEvent, AppUrls.paymentFailedEvent);
            activity.pending = "Transaction Declined!";
            // Placeholder codes pair with the pending text: 0 for declined, 1 for successful, 2
            // for cancelled.
            activity.placeholder = "0";
        } else if (html.indexOf("Success") != -1) {
            activity.pending = "Transaction Successful!";
            activity.placeholder = "1";
            final FenvaRoItemDetails nowItem = activity.itemDetails;
            final ItemOrderModel item = activity.orderModel;
            final String orderId = activity.orderId;
            if (!activity.fromCart) {
                cat = nowItem.PId;
            }
            final String cost = item.productcost_inrs;
            FenvaRoHelper.sendRegistrationTask(activity, "AK_PRODUCTS");
            // The value named amountInUSD is parsed from productcost_inrs. For example, "499.00"
            // gives 499.0, while "abc" prints the stack trace and leaves 0. Null or empty text
            // also leaves 0.
            double amountInUSD = 0;
            try {
                if (activity.orderModel != null && activity.orderModel.productcost_inrs != null && activity.orderModel.productcost_inrs.length() > 0) {
                    amountInUSD = Double.valueOf(activity.orderModel.productcost_inrs);
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            FenvaRoHelper.trackPurchase(activity, "PRODUCT", AppUrls.productPurchasedEvent, amountInUSD, "");
            // Only a cart checkout clears the saved cart, by storing an empty string.
            if (activity.fromCart) {
                FenvaRoHelper.saveCart(activity, "");
            }
        } else if (html.indexOf("Aborted") != -1) {
            FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, AppUrls.productPurchaseFailedEvent, null);
            FenvaRoHelper.logViewEvent(AppUrls.productPurchaseFailedEvent, AppUrls.paymentFailedEvent);
            activity.pending = "Transaction Cancelled!";
            activity.placeholder = "2";
        } else {
            // Every outcome other than Success records the same purchase-failed analytics pair.
            FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, AppUrls.productPurchaseFailedEvent, null);
            FenvaRoHelper.logViewEvent(AppUrls.productPurchaseFailedEvent, AppUrls.paymentFailedEvent);
            activity.placeholder = "0";
            activity.pending = "Transaction Declined!";
        }

        // Runs for every outcome, after pending and placeholder have been set.
        ActWebViewActivity.fetchRsaKey(activity);
    }


}
