package app.fenvaro.download;

import app.fenvaro.FenvaRoHelper;

import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;

import f.b.c.o.p;

import java.util.HashMap;
import java.util.Map;

public class AstrologerRequest extends p {

    public final AstrologerDownloadService service;

    public AstrologerRequest(AstrologerDownloadService service,
                             int method, String url,
                             f.b.c.k_2.b listener,
                             f.b.c.k_2.a errorListener) {
        super(method, url, listener, errorListener);
        this.service = service;
    }

    /**
     * Sends only the signature hash under "Key"; unlike the shop request, there is no language,
     * user or plan field.
     */
    @Override
    public Map<String, String> v() {
        Map<String, String> params = new HashMap<>();
        params.put("Key", FenvaRoHelper.getSignatureHash(service.context));
        return params;
    }

    /**
     * Content type matches the form-encoded fields from v().
     */
    @Override
    public String p() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
