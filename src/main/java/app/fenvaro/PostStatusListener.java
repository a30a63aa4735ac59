package app.fenvaro;

import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the status post reply and reports success as "1" and anything else as "0".
 */
public class PostStatusListener implements Response.Listener {
    public final ProgressLoadingDialog progress;
    public final ServerRequester callback;

    public PostStatusListener(ProgressLoadingDialog progress, ServerRequester callback) {
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onResponse (Object res) {
        final String response = (String) res;
      /*Volley response listener, on success response from server*/
        final CUtils.callBack callBackType = CUtils.callBack.POST_STATUS;
       /*dismissing progress dialog*/
        FenvaRoHelper.dismissProgressDialog(progress);
        // Results "1" and "5" both count as success. If the body is not a JSON array with Result
        // in its first object, the result is reported as "0".
        try {
            final JSONArray mainObject = new JSONArray(response);
            final JSONObject object = mainObject.getJSONObject(0);
            String status = object.getString("Result");
            if (status.equalsIgnoreCase("1")) {
                callback.request("1", callBackType, "", "");
            } else if (status.equalsIgnoreCase("5")) {
                callback.request("1", callBackType, "", "");
            } else {
                callback.request("0", callBackType, "", "");
            }
        } catch (Exception e) {
            callback.request("0", callBackType, "", "");
        }

    }
}
