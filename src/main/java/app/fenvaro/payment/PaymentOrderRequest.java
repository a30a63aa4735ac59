/*
 * Volley string request that places a new order for ForeignPaymentFragment. It posts form-encoded
 * customer, address, cost and device fields taken from an ItemOrderModel. For a single product it
 * sends prCatId and prId. For a cart checkout it loads the saved cart and sends a Gson JSON array
 * under productList. Birth details, payment option type and app version are added only when
 * present.
 */
package app.fenvaro.payment;

import android.text.TextUtils;

import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.ProductCategorymodal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class PaymentOrderRequest extends StringRequest {
    /**
     * Order data supplied at construction; its fields fill most of the request body.
     */
    public final ItemOrderModel orderModel;
    public final ForeignPaymentFragment payActivity;

    public PaymentOrderRequest(ForeignPaymentFragment payActivity,
                        int method,
                        String newOrderUrl,
                        Response.Listener listener,
                        Response.ErrorListener errorListener,
                        final ItemOrderModel orderModel) {
        super(method, newOrderUrl, listener, errorListener);
        this.payActivity = payActivity;
        this.orderModel = orderModel;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The fragment's host activity supplies the context for each helper lookup. getActivity
        // returns null once the fragment is detached, so this runs while the fragment is attached.
        params.put("key", FenvaRoHelper.getSignatureHash(payActivity.getActivity()));
        params.put("name", orderModel.name);

        params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(payActivity.getActivity())));
        params.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(payActivity.getActivity())));
        // The email passes through FenvaRoHelper.shiftCharacters before it is sent under ma.
        params.put("ma", FenvaRoHelper.shiftCharacters(orderModel.emailid));
        params.put("address", orderModel.address);
        params.put("city", orderModel.city);
        params.put("landmark", orderModel.landmark);
        params.put("state", orderModel.state);
        params.put("country", orderModel.country);
        // paymode is the constant Razorpay. The chosen option type, when one is set, goes
        // separately as ccAvenueType.
        params.put("paymode", "Razorpay");
        params.put("pincode", orderModel.pincode);
        params.put("mobileno", orderModel.mobileno);
        params.put("productcostrs", orderModel.productcost_inrs);
        params.put("shippingcost", orderModel.shippingcost_in_rs);
        params.put("productcost", orderModel.productcost);
        params.put("makeitdefault", orderModel.makeitdefault);
        params.put("shippingcostdlr", orderModel.shippingcost);

        params.put("deviceid", FenvaRoHelper.getAndroidId(payActivity.getActivity()));


        // When the helper returns null, the birth-details field is left out entirely rather than
        // sent empty.
        String birthDetails = FenvaRoHelper.buildHoroscopeSummary(payActivity.itemDetails, payActivity.planId);
        if (birthDetails != null) {
            params.put("userbirthdetails", birthDetails);
        }

        // Each branch assigns key and value once, and a single put after the branch writes them.
        final String key;
        final String value;

        if (!payActivity.fromCart) {
            params.put("prCatId", orderModel.prCatId);
            key = "prId";
            value = orderModel.prId;
        } else {
            key = "productList";

            ArrayList<FenvaRoItemDetails> cartItems = FenvaRoHelper.getCart(payActivity.getActivity());
            ArrayList<ProductCategorymodal> productList = new ArrayList<>();
            // Each cart item is reduced to its id, category id and two prices. For example, two
            // cart items become a JSON array of two objects with PId, P_CatId, PPriceInDoller and
            // PPriceInRs. Gson's default settings omit fields left null.
            for (FenvaRoItemDetails item : cartItems) {
                ProductCategorymodal product = new ProductCategorymodal();
                product.PId = item.PId;
                product.P_CatId = item.P_CatId;
                product.PPriceInDoller = item.PPriceInDoller;
                product.PPriceInRs = item.PPriceInRs;
                productList.add(product);
            }

            value = new Gson().toJson(productList);
        }
        params.put(key, value);

        if(payActivity.cardType!=null) {
            params.put("ccAvenueType", payActivity.cardType.payOptType);
        }
        params.put("ordersource", "Sample user app");

        // TextUtils.isEmpty is true for both null and "", so neither sends an appversion field.
        if (!TextUtils.isEmpty(payActivity.appVersion)) {
            params.put("appversion", payActivity.appVersion);
        }
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
