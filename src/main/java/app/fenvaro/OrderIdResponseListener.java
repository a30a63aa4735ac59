/*
 * Parses the order-id reply, a JSON array whose first object carries Result, and reports to the
 * ServerRequester under GET_ORDER_ID. A Result of "1" stores OrderId in orderIds[0] and passes it
 * on with the optional prices. A Result of "3" passes "3" in place of an id. Any other result
 * clears the slot. If the body fails to parse, no callback is made, but the progress dialog is
 * still dismissed.
 */
package app.fenvaro;

import android.util.Log;

import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderIdResponseListener implements Response.Listener {
    public final ServerRequester callback;
    public final ProgressLoadingDialog progress;
    public final String[] orderIds;

    public OrderIdResponseListener(String[] orderIds, ServerRequester callback,
            ProgressLoadingDialog progress) {
        this.orderIds = orderIds;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void onResponse (Object res) {
        final String response = (String) res;
        CUtils.callBack callBackType = CUtils.callBack.GET_ORDER_ID;
        Log.e("Genrateserviceorder", response.toString());
        String priceToPay = "";
        String orderAmount = "";
        String status;
        String tempAmount = "";
        try {
            final JSONArray mainObject = new JSONArray(response);
            final JSONObject object = mainObject.getJSONObject(0);
            status = object.getString("Result");
            if (status.equalsIgnoreCase("1")) {
                orderIds[0] = object.getString("OrderId");
                // PriceRsToPay fills orderAmount (the fourth argument) and PriceToPay fills
                // priceToPay (the third). Either one defaults to "" when absent.
                if (object.has("PriceRsToPay")) {
                    orderAmount = object.getString("PriceRsToPay");
                }
                if (object.has("PriceToPay")) {
                	priceToPay = object.getString("PriceToPay");
                }
                callback.request(orderIds[0], callBackType, priceToPay, orderAmount);
            } else if (status.equalsIgnoreCase("3")) {
                // The "3" travels in the id argument, and orderIds is left unchanged.
                callback.request("3", callBackType, "", "");
            } else {
                // Here tempAmount and orderAmount are both still "", so only the empty id carries
                // meaning.
                orderIds[0] = "";
                callback.request(orderIds[0], callBackType, tempAmount, orderAmount);
            }
        } catch (Exception e) {
        }

        // This runs after the try/catch, so the dialog closes even when the JSON is malformed and
        // no callback was made.
        FenvaRoHelper.dismissProgressDialog(progress);
    }
}
