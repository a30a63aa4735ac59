/*
 * Volley StringRequest for shop data whose form body carries the signature Key, the app language
 * code, a transformed user id under asus and the purchased plan id under asuserplanid. The values
 * are read afresh each time Volley builds the body, so a change in language or plan applies to the
 * next request sent.
 */
package app.fenvaro.download;

import app.fenvaro.FenvaRoHelper;

import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;
import com.zalratec.vartauser.utils.VartaUserApplication;


import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ShopDataRequest extends StringRequest {

    public final FenvaRoDataDownloadService service;

    public ShopDataRequest (
            FenvaRoDataDownloadService service,
            int method, String url,
            Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.service = service;
    }

    @Override
    public Map<String, String> getParams() {
        // Requires the service's Application to be a VartaUserApplication, otherwise the cast
        // throws ClassCastException.
        int lang = ((VartaUserApplication) service.getApplication()).languageType;
        Map<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(service.context));
        // Concatenation turns the int into text; for example, languageType 2 gives "2".
        params.put("langcode", "" + lang);
        params.put("asus",
                FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(service.context)));
        params.put("asuserplanid",
                String.valueOf(FenvaRoHelper.getPurchasedPlan(service.context)));
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
