/*
 * Volley StringRequest that sends a single form field, Key, set from
 * FenvaRoHelper.getSignatureHash on the service's context. The service reference is used only to
 * reach that context.
 */
package app.fenvaro.download;

import app.fenvaro.FenvaRoHelper;

import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;


import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AstrologerRequest extends StringRequest {

    public final AstrologerDownloadService service;

    public AstrologerRequest(AstrologerDownloadService service,
                             int method, String url,
                             Response.Listener listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.service = service;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(service.context));
        return params;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form-encoded body that Volley builds from getParams with its default UTF-8
        // params encoding.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
