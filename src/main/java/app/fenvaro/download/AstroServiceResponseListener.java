/*
 * Handles a successful Volley response for the astro service list. The text is re-decoded and
 * parsed as a JSON array. Unless the first object has a Result key, the text is cached under
 * Astroservice_data plus downloader.appLanguage and then passed to
 * AstroServiceDownloader.deliverServiceList. Empty text or any exception blanks that slot instead.
 */
package app.fenvaro.download;

import app.fenvaro.FenvaRoHelper;

import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Response;

public class AstroServiceResponseListener implements Response.Listener {
    public final AstroServiceDownloader downloader;

    public AstroServiceResponseListener (AstroServiceDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        if (!result.isEmpty()) {
            // The try covers decoding, parsing, storing and delivery, so an exception from any of
            // them blanks the slot. Taking ISO-8859-1 bytes back and reading them as UTF-8
            // rebuilds multibyte text that arrived one byte per char.
            try {
                // re-decode the response text as UTF-8
                String serviceresult = new String(result.getBytes(StandardCharsets.
                        ISO_8859_1),StandardCharsets.UTF_8);
                JSONArray jArray = new JSONArray(serviceresult);
                // An empty array makes getJSONObject(0) throw, and the catch turns that into a
                // blank slot.
                JSONObject json = jArray.getJSONObject(0);
                // When the first object has Result, nothing is stored or delivered and the
                // previously cached value stays.
                if (!json.has("Result")) {
                    FenvaRoHelper.setDefaultString(downloader.context,
                            "Astroservice_data" + downloader.appLanguage,
                            serviceresult);
                    AstroServiceDownloader.deliverServiceList(downloader,serviceresult);
                }
            } catch (Exception ex) {
                FenvaRoHelper.setDefaultString(downloader.context,
                        "Astroservice_data" + downloader.appLanguage, "");
                ex.printStackTrace();
            }
        } else {
            FenvaRoHelper.setDefaultString(downloader.context,
                    "Astroservice_data" + downloader.appLanguage, "");
        }
    }
}
