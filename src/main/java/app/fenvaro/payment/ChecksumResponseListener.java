/*
 * Turns the checksum response into one GET_CHECKSUM callback on the form fragment. It hides the
 * progress view, reads the "message" field from the JSON body and passes it on. When the body is
 * null, empty, not JSON or lacks that field, it passes an empty string instead.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;
import com.android.volley.Response;

public class ChecksumResponseListener implements Response.Listener {
    public final AstroFormFragment host;

    public ChecksumResponseListener(AstroFormFragment form) {
        host = form;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        CUtils.callBack CALL_BACK = CUtils.callBack.GET_CHECKSUM;

        try {
            // Progress is hidden before any parsing, so it is gone on both the success path and
            // the parse-failure path.
            AstroFormFragment.hideProgress(host);

            if (response != null && !response.isEmpty()) {
                try {
                    JSONObject object = new JSONObject(response);
                    String phpChecksum = object.getString("message");
                    host.handleCallback(phpChecksum, CALL_BACK, "", "");
                    // Returning here stops the empty-string callback below from firing a second
                    // time.
                    return;
                } catch (Exception e) {
                }
            }
            host.handleCallback("", CALL_BACK, "", "");
        } catch (Exception e) {
            host.handleCallback("", CALL_BACK, "", "");
        }
    }
}
