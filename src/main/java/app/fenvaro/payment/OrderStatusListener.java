/*
 * Handles the order-status reply for ActWebViewActivity. It dismisses the progress dialog, parses
 * the body as a JSON array and reads Result from the first object. A Result of 1, compared
 * case-insensitively, opens ActPaymentStatus with the order data held by the activity. Any other
 * result, or any parse failure, shows the order-failure message through the activity's adapter.
 */
package app.fenvaro.payment;

import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentStatus;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public class OrderStatusListener implements Response.Listener {
    public final ActWebViewActivity activity;

    public OrderStatusListener(ActWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw-typed, so the body arrives as Object and is cast to the String body
        // the request delivers.
        String response1 = (String) response;

        // The dialog is closed before parsing, so it is gone whichever outcome follows.
        if (activity.progressDialog != null &&
                activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        JSONArray jsonarray = null;
        try {
            jsonarray = new JSONArray(response1);
            // An empty array makes getJSONObject(0) throw. That lands in the catch and shows the
            // failure message.
            JSONObject jsonobject = jsonarray.getJSONObject(0);

            if (jsonobject.getString("Result").equalsIgnoreCase("1")) {
                Intent intent = new Intent(activity, ActPaymentStatus.class);
                // Item details are attached only when the order did not come from the cart. The
                // fromCart flag itself is passed in both cases.
                if (!activity.fromCart) {
                    intent.putExtra("Key", activity.itemDetails);
                }
                intent.putExtra("order_id", activity.orderId);
                intent.putExtra("Status", activity.pending);
                intent.putExtra("Order_Model", activity.orderModel);
                intent.putExtra("fromCart", activity.fromCart);
                // Request code 1 identifies this launch when ActPaymentStatus returns a result.
                activity.startActivityForResult(intent, 1);
            } else {
                activity.adapter.showMessage(activity.getResources().getString(R.string.order_fail));
            }

        } catch (Exception e) {
            activity.adapter.showMessage(activity.getResources().getString(R.string.order_fail));

        }

    }
}
