/*
 * Handles the astrologer list reply. A non-empty body is first parsed with Gson only to check that
 * it is valid JSON, then passed as a string to the screen's static handler. The progress dialog is
 * closed in every case.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;

public class AstrologerResponseListener implements Response.Listener {
    public final ActAstrologer astrologer;

    public AstrologerResponseListener(ActAstrologer astrologer) {
        this.astrologer = astrologer;
    }

    @Override
    public void onResponse(Object response) {
        String astrologerResponse = (String) response;
        Gson gson;
        if (astrologerResponse != null && !astrologerResponse.isEmpty()) {

            gson = new Gson();

            // Malformed JSON throws here, so the list is not updated.
            try {
                // The returned element is discarded, so the handler receives the raw string, not
                // this parse.
                gson.fromJson(astrologerResponse, JsonElement.class);

                ActAstrologer.handleAstrologerResponse(this.astrologer, astrologerResponse);
            } catch (JsonParseException e) {
                // Leave the list as it is.
            }
        }
        astrologer.progressDialog.dismiss();
    }
}
