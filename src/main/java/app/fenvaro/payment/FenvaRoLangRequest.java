/*
 * Volley string request that posts form-encoded parameters for a language-specific fetch on behalf
 * of ActFenvaRo. The signature hash, language code, user id and purchased plan are read from the
 * activity when Volley asks for the body, not when the request is built.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FenvaRoLangRequest extends StringRequest {
    public final ActFenvaRo shopActivity;

    public FenvaRoLangRequest(ActFenvaRo shopActivity,
                         int method,
                         String fenvaRoByLangUrl,
                         Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, fenvaRoByLangUrl, listener, errorListener);
        this.shopActivity = shopActivity;
    }

    @Override
    public String getBodyContentType() {
        // Declares the form encoding Volley uses to serialise getParams, with UTF-8 as the
        // charset.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call, so the values reflect the activity's state at that
        // moment.
        Map<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(shopActivity));
        // Concatenating with an empty string turns languageCode into its string form before it is
        // sent.
        params.put("langcode", "" + shopActivity.languageCode);

        // The user id passes through FenvaRoHelper.shiftCharacters before it is sent under asus.
        String asuserid = FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(shopActivity));
        String serviceName = String.valueOf(FenvaRoHelper.getPurchasedPlan(shopActivity));
        params.put("asus", asuserid);
        params.put("asuserplanid", serviceName);

        return params;
    }


}
