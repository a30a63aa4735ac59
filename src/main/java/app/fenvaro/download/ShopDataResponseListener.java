/*
 * Caches a shop data response, re-decoded as UTF-8, in preferences under Fenvaro_data plus
 * service.cacheCount, then broadcasts "1" through the service. Null or empty text, or any
 * exception while storing, blanks that slot and sends no broadcast.
 */
package app.fenvaro.download;

import app.fenvaro.FenvaRoHelper;

import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;

import java.nio.charset.StandardCharsets;
import com.android.volley.Response;

/**
 * Each response goes to its own slot, "Fenvaro_data" plus cacheCount.
 */
public class ShopDataResponseListener implements Response.Listener {

    public final FenvaRoDataDownloadService service;

    public ShopDataResponseListener(FenvaRoDataDownloadService asrvc) {
        service = asrvc;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // Null is tested before isEmpty, so a missing body clears the slot instead of throwing.
        if(result == null || result.isEmpty()) {
            FenvaRoHelper.setDefaultString(service.context,
                    "Fenvaro_data" + service.cacheCount, "");
            return;
        }

        try {
            // re-decode the response text as UTF-8
            String serviceresult =  new String(result.getBytes
                    (StandardCharsets.ISO_8859_1),StandardCharsets.UTF_8);
            FenvaRoHelper.setDefaultString(service,
                    "Fenvaro_data" +
                            service.cacheCount,serviceresult);
            // Sent only after the store call returns without throwing; an exception skips it.
            service.broadCastMessage("1");

        } catch (Exception ex) {
            FenvaRoHelper.setDefaultString(service.context,
                    "Fenvaro_data" + service.cacheCount, "");
        }
    }
}
