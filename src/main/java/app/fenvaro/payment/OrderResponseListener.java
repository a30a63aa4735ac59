/*
 * Handles the place-order response for OrderPlacementFragment. The body is a JSON array whose
 * first object carries "Result". A value of "1" stores the returned order id, amount and currency
 * on the fragment, moves on to payment and logs an order-placed event with the product name. "5"
 * shows an out-of-stock message. Any other value, or a parse failure, shows the order-failed
 * message. The progress dialog is dismissed before parsing.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ToastHelper;
import com.android.volley.Response;

public class OrderResponseListener implements Response.Listener {
    public final OrderPlacementFragment host;

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        OrderPlacementFragment.dismissProgressDialog(host);
        try {
            JSONArray array = new JSONArray(response);
            JSONObject object = array.getJSONObject(0);
            String resultValue = object.getString("Result");

            // Result values are compared as strings, ignoring letter case, so only the exact texts
            // "1" and "5" take the special branches.
            if (resultValue.equalsIgnoreCase("1")) {

                if (host.orderModel.makeitdefault.equalsIgnoreCase("1")) {
                    FenvaRoHelper.setShipping(host.getActivity(), false);
                }

                host.orderId = object.getString("OrderId");
                // The order id also goes into paymentBundle under "order_Id", the same key
                // SavedCardsFragment reads its orderId from in its arguments.
                host.paymentBundle.putString("order_Id", host.orderId);

                host.amount = object.getString("Amount");
                host.currency = object.getString("Currency");
                // proceedToPayment runs before productName is refreshed from itemDetails. The name
                // set below feeds only the two tracking calls in this method; when itemDetails is
                // null, the earlier productName is used.
                OrderPlacementFragment.proceedToPayment(host);

                FenvaRoItemDetails astroItem = host.itemDetails;

                if (astroItem != null) {
                    host.productName = astroItem.PName;
                }

                String name = host.productName;
                FenvaRoHelper.trackEvent(host.getActivity(), AppUrls.orderPlacedEvent, name);
                FenvaRoHelper.logViewEvent(AppUrls.orderPlacedEvent + "_" + name, AppUrls.itemClickEvent);
            } else {
                ToastHelper toast;
                String message;
                if (resultValue.equalsIgnoreCase("5")) {
                    toast = host.toastHelper;
                    message = host.getResources().getString(R.string.out_stock);
                } else {
                    toast = host.toastHelper;
                    message = host.getResources().getString(R.string.order_fail);
                }

                toast.showMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.toastHelper.showMessage(host.getResources().getString(R.string.order_fail));
        }
    }

    public OrderResponseListener(OrderPlacementFragment fragment) {
        host = fragment;
    }
}
