/*
 * Handles the save-order reply for the astro form. On Result "1" it opens the payment status
 * screen with the order details held on the fragment; otherwise it shows the order failure
 * message.
 */
package app.fenvaro.payment;

import android.content.Intent;

import com.android.volley.Response;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * used for save order response
 */
public class OrderResultListener implements Response.Listener<String> {
    public final AstroFormFragment owner;

    public OrderResultListener(AstroFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        String result1 = response;
        // Called before parsing, so the fragment's order state is reset whatever the reply turns
        // out to be.
        AstroFormFragment.resetOrderState(this.owner);
        try {
            JSONArray jsonArray = new JSONArray(result1);
            final JSONObject userObject = jsonArray.getJSONObject(0);
            String result = userObject.getString("Result");
            if (result.equalsIgnoreCase("1")) {
                Intent intent = new Intent(this.owner.getActivity(), ActPaymentStatus.class);
                // The payment key is sent only when the order did not come from the cart; fromCart
                // itself is passed in every case, so the status screen can tell the two cases
                // apart.
                if (!this.owner.fromCart) {
                    intent.putExtra("Key", this.owner.paymentKey);
                }
                intent.putExtra("order_id", this.owner.orderId);
                intent.putExtra("Status", this.owner.status);
                intent.putExtra("Order_Model", this.owner.orderModel);
                intent.putExtra("fromCart", this.owner.fromCart);
                // Started for a result with request code 1 and no options bundle.
                this.owner.startActivityForResult(intent, 1, null);
            } else {
                // Malformed JSON or a missing Result shows the same message in the catch below.
                this.owner.toastHelper.showMessage(this.owner.getResources().getString(R.string.order_fail));
            }
        } catch (Exception ignored) {
            this.owner.toastHelper.showMessage(this.owner.getResources().getString(R.string.order_fail));
        }

    }
}
