/*
 * Volley success callback for the payment-status post. When the first object of the returned JSON
 * array has a Result of "1" (ignoring case), it opens the payment-status screen with the order
 * details. Otherwise it shows the order-failure message.
 */
package app.fenvaro.payment;

import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;
import com.zalratec.vartauser.astro_shop.ui.ActServicePaymentStatus;

import org.json.JSONArray;
import com.android.volley.Response;

public class PaymentResultListener implements Response.Listener {
    public final ActPaymentWebView webView;

    public PaymentResultListener(ActPaymentWebView paymentWebView) {
        this.webView = paymentWebView;
    }

    @Override
    public void onResponse(Object data) {
        String result = (String) data;
        // Null data, malformed JSON, an empty array or a missing Result key all throw inside this
        // block and end in the same order-failure message.
        try {
            JSONArray jArray = new JSONArray(result);
            if (jArray.getJSONObject(0).getString("Result").equalsIgnoreCase("1")) {
                Intent i = new Intent(this.webView, ActServicePaymentStatus.class);
                i.putExtra("Key", this.webView.service);
                i.putExtra("order_id", this.webView.orderId);
                i.putExtra("Status", this.webView.extraValue);
                i.putExtra("Order_Model", this.webView.orderModel);
                i.putExtra("emailID", this.webView.orderModel.emailID);
                // Request code 1 identifies this screen's result when the activity gets it back.
                this.webView.startActivityForResult(i, 1);
            } else {
                this.webView.adapter.showMessage(this.webView.getResources().getString(R.string.order_fail));
            }
        } catch (Exception e) {
            this.webView.adapter.showMessage(this.webView.getResources().getString(R.string.order_fail));
        }
        ActPaymentWebView.progressDialog.dismiss();
    }
}
