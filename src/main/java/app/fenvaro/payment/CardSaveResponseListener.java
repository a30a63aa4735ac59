/*
 * Parses the order-creation reply for a saved-card payment and, when the server reports success,
 * records the new order id and hands over to the payment web view through the fragment. The reply
 * is read as a JSON array whose first object carries a Result code and, on success, an OrderId.
 * The fragment's progress dialog is dismissed after every branch, including the catch.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fenvaro.FenvaRoHelper;

/**
 * Handles the order response before paying with a saved card
 */
public class CardSaveResponseListener implements Response.Listener<String> {
    public final SavedCardsFragment fragment;
    public final CardSaveModel cardModel;
    public final String paymentKey;

    public CardSaveResponseListener(SavedCardsFragment fragment, CardSaveModel cardModel, String Key) {
        this.fragment = fragment;
        this.cardModel = cardModel;
        this.paymentKey = Key;
    }

    @Override
    public void onResponse(String response) {
        try {

            // A body that is not an array, or an empty array, throws here and lands in the catch,
            // which shows the order failure message.
            JSONArray jsonArray = new JSONArray(response);
            final JSONObject userObject = jsonArray.getJSONObject(0);
            String result = userObject.getString("Result");
            if (result.equalsIgnoreCase("1")) {
                if (fragment.orderModel.makeitdefault.equalsIgnoreCase("1")) {
                    FenvaRoHelper.setShipping(fragment.getActivity(), false);
                }
                fragment.orderId = userObject.getString("OrderId");
                // The id is written to the fragment's preference editor under "order_Id" before
                // the web view is launched; apply() persists it asynchronously.
                fragment.editor.putString("order_Id", fragment.orderId);
                fragment.editor.apply();
                SavedCardsFragment.launchPaymentWebView(fragment, cardModel, paymentKey);
            } else if (result.equalsIgnoreCase("5")) {
                fragment.toastHelper.showMessage(fragment.getResources().getString(R.string.out_stock));
            } else {
                fragment.toastHelper.showMessage(fragment.getResources().getString(R.string.order_fail));
            }
        } catch (Exception ignored) {
            fragment.toastHelper.showMessage(fragment.getResources().getString(R.string.order_fail));
        }
        // Runs on success and also after a parse error has been reported. On success it runs once the web
        // view launch has been called.
        fragment.progressDialog.dismiss();
    }
}
