package app.fenvaro.download;

import app.fenvaro.AppUrls;
import app.network.VolleySingleton;

import com.google.gson.Gson;
import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;

public class AstrologerResponseListener implements f.b.c.k_2.b {

    public final AstrologerDownloadService service;

    public AstrologerResponseListener(AstrologerDownloadService service) {
        this.service = service;
    }

    @Override
    public void a(Object response) {
        String result = (String) response;
        // Only a non-empty response is delivered; null or empty removes the entry under
        // ASTROLOGER_LIST_URL instead.
        if(result != null && !result.isEmpty()) {
            // The Gson parse runs first, so malformed JSON throws here and the list is never
            // delivered.
            f.e.b.l_2 object = new Gson().
                    fromJson(result, f.e.b.l_2.class);
            AstrologerDownloadService.deliverAstrologerList(service, result);
        } else {
            // drop the cached astrologer list response
            f.b.c.a cache = VolleySingleton.getInstance(service.context).requestQueue.e;
            ((f.b.c.o.d_2) cache).l(AppUrls.ASTROLOGER_LIST_URL);
        }
    }
}
