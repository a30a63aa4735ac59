package app.fenvaro.download;

import app.fenvaro.AppUrls;
import app.network.VolleySingleton;

import com.google.gson.Gson;
import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class AstrologerResponseListener implements Response.Listener {

    public final AstrologerDownloadService service;

    public AstrologerResponseListener(AstrologerDownloadService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // Only a non-empty response is delivered; null or empty removes the entry under
        // astrologerListUrl instead.
        if(result != null && !result.isEmpty()) {
            // The Gson parse runs first, so malformed JSON is caught here and the list is never
            // delivered.
            try {
                new Gson().fromJson(result, JsonElement.class);
            } catch (JsonParseException e) {
                return;
            }
            AstrologerDownloadService.deliverAstrologerList(service, result);
        } else {
            // drop the cached astrologer list response
            Cache cache = VolleySingleton.getInstance(service.context).requestQueue.getCache();
            ((DiskBasedCache) cache).remove(Request.Method.POST + "-" + AppUrls.astrologerListUrl);
        }
    }
}
