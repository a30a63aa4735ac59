package app.fenvaro.download;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;

import java.util.HashMap;
import java.util.Map;

import app.fenvaro.FenvaRoHelper;

/**
 * Service-list request of AstroServiceDownloader: the same form as the product list (key,
 * language, shifted user id and plan), so prices can follow the user's plan. astrologerId limits
 * the list to one astrologer's services; the downloader passes "" for the whole list, and then no
 * astrologer parameter is sent.
 */
public class AstroServiceRequest extends StringRequest {
    public final AstroServiceDownloader service;
    public final String astrologerId;

    public AstroServiceRequest(AstroServiceDownloader service, int method, String url,
                               Response.Listener listener, Response.ErrorListener errorListener,
                               String astrologerId) {
        super(method, url, listener, errorListener);
        this.service = service;
        this.astrologerId = astrologerId;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(service));
        params.put("langcode", "" + service.appLanguage);
        params.put("asus", FenvaRoHelper.shiftCharacters(FenvaRoHelper.getUserId(service)));
        params.put("asuserplanid", String.valueOf(FenvaRoHelper.getPurchasedPlan(service)));
        if (astrologerId != null && !astrologerId.isEmpty()) {
            params.put("AstroId", astrologerId);
        }
        return params;
    }
}
