/*
 * Handles the Razorpay status reply. It dismisses the progress dialog before parsing, then reports
 * under POST_RAZORPAYSTATUS: a Result of "1" or "2" becomes "1", and any other Result becomes "0".
 * If the body is not a JSON array whose first object has Result, the exception is printed and no
 * callback is made, so the caller hears nothing.
 */
package app.fenvaro;

import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RazorpayStatusListener implements Response.Listener {
    public final ProgressLoadingDialog progress;
    public final ServerRequester callback;

    public RazorpayStatusListener(ProgressLoadingDialog progress, ServerRequester callback) {
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onResponse (Object res) {
        final String response = (String) res;
        final CUtils.callBack callBackType = CUtils.callBack.POST_RAZORPAYSTATUS;

        FenvaRoHelper.dismissProgressDialog(progress);
        try {
            final JSONArray mainObject = new JSONArray(response);
            final JSONObject object = mainObject.getJSONObject(0);
            String status = object.getString("Result");
            // Both "1" and "2" count as success; the caller cannot tell them apart.
            if (status.equalsIgnoreCase("1")) {
                callback.request("1", callBackType, "", "");
            } else if (status.equalsIgnoreCase("2")) {
                callback.request("1", callBackType, "", "");
            } else {
                callback.request("0", callBackType, "", "");
            }
        } catch (Exception e) {
            // No callback follows a parse failure, unlike the error listener, which always sends
            // "0".
            e.printStackTrace();
        }

    }
}
