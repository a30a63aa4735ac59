/*
 * Builds the form-encoded POST body for placing a CCAvenue order through Volley. The constructor
 * only stores the fragment, the order model and the chosen card option; Volley later calls
 * getParams, which reads fields from all three and pulls the signature hash, user id, plan, device
 * id and cart from FenvaRoHelper. A single product is sent by its category and product ids, while
 * a cart checkout sends the stored cart items as one JSON list. The response and any error go to
 * the listeners passed in.
 */
package app.fenvaro.payment;

import android.text.TextUtils;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.CardSaveModel;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.bean.ProductCategorymodal;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class CcAvenueOrderRequest extends StringRequest {
    public final SavedCardsFragment owner;
    public final ItemOrderModel order;
    public final CardSaveModel cardSave;

    /**
     * Nothing is read here: getParams runs later, when Volley builds the body, so fragment fields
     * such as fromCart, itemDetails and versionName are read at that point. order and cardSave are
     * dereferenced there without null checks.
     */
    public CcAvenueOrderRequest(SavedCardsFragment owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, final ItemOrderModel order, CardSaveModel cardSave) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.order = order;
        this.cardSave = cardSave;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap();


        params.put("key", FenvaRoHelper.getSignatureHash(this.owner.getContext()));
        params.put("name", this.order.name);
        // The user id and the email are both passed through shiftCharacters before sending, under
        // the keys asus and ma; the address fields below go unchanged.
        String userId = FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(this.owner.getContext()));
        params.put("asus", userId);
        params.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(this.owner.getContext())));

        String ma = FenvaRoHelper.shiftCharacters(this.order.emailid);
        params.put("ma", ma);
        params.put("address", this.order.address);
        params.put("city", this.order.city);
        params.put("landmark", this.order.landmark);
        params.put("state", this.order.state);
        params.put("country", this.order.country);
        params.put("paymode", "CCAvenue");
        params.put("pincode", this.order.pincode);
        params.put("mobileno", this.order.mobileno);
        params.put("deviceid", FenvaRoHelper.getAndroidId(this.owner.getContext()));
        // The birth-details summary is optional: when buildHoroscopeSummary returns null, the key
        // is left out rather than sent empty.
        String userBirthDetails = FenvaRoHelper.buildHoroscopeSummary(this.owner.itemDetails, this.owner.languageType);
        if (userBirthDetails != null) {
            params.put("userbirthdetails", userBirthDetails);
        }
        String key;
        String value;
        // fromCart chooses the product fields: a single purchase sends prCatId and prId, and a
        // cart purchase sends productList instead, never both.
        if (!this.owner.fromCart) {
            key = "prCatId";
            value = this.order.prCatId;
            params.put(key, value);
            key = "prId";
            String productId = this.order.prId;
            params.put(key, productId);
        } else {
            // Cart checkout: every cart item is sent as a JSON product list
            ArrayList<FenvaRoItemDetails> list = FenvaRoHelper.getCart(owner.getContext());
            // Only the id, category id and the two prices of each cart item are copied into a
            // fresh ProductCategorymodal. An empty cart serialises to "[]".
            ArrayList<ProductCategorymodal> productinfo = new ArrayList<>();
            for (FenvaRoItemDetails item : list) {
                ProductCategorymodal product = new ProductCategorymodal();
                product.PId = item.PId;
                product.P_CatId = item.P_CatId;
                product.PPriceInDoller = item.PPriceInDoller;
                product.PPriceInRs = item.PPriceInRs;
                productinfo.add(product);
            }

            String productStr = new Gson().toJson(productinfo);
            key = "productList";
            value = productStr;
            params.put(key, value);
        }
        // The key names do not mirror the field names: productcost_inrs goes under productcostrs,
        // shippingcost_in_rs under shippingcost, productcost under productcost and shippingcost
        // under shippingcostdlr.
        key = "productcostrs";
        value = this.order.productcost_inrs;
        params.put(key, value);
        String shippingcostinrs = this.order.shippingcost_in_rs;
        params.put("shippingcost", shippingcostinrs);
        String productcost = this.order.productcost;
        params.put("productcost", productcost);
        String makeItDefaultMethod = this.order.makeitdefault;
        params.put("makeitdefault", makeItDefaultMethod);
        String shippingCost = this.order.shippingcost;
        params.put("shippingcostdlr", shippingCost);
        // ccAvenueType carries the payment option type of the selected card model.
        String ccType = this.cardSave.payOptType;
        params.put("ccAvenueType", ccType);
        params.put("ordersource", "Varta user app");
        // appversion is sent only when versionName is non-empty; TextUtils.isEmpty treats null and
        // "" alike.
        if (!TextUtils.isEmpty(this.owner.versionName)) {
            params.put("appversion", this.owner.versionName);
        }
        return params;
    }

    /**
     * Declares the body as URL-encoded form data in UTF-8, the encoding Volley applies to the map
     * returned by getParams.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
