/*
 * Asks the server's "paytmchecksumgenerator" endpoint for a checksum while a progress dialog is
 * shown, then reports the result to the context, which must implement ServerRequester. Every
 * outcome ends in one callback.request call tagged GET_CHECKSUM. On success it carries the JSON
 * "message" value. An empty reply, a parse failure or a network error yields an empty string
 * instead. The dialog is dismissed before the callback runs in each path.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ServerRequester;
import app.network.ResponseListener2;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

import java.util.Map;

import org.json.JSONObject;
import app.fenvaro.AppUrls;

public class PaytmChecksumTask implements ResponseListener2 {

    public ServerRequester callback;
    public Context context;
    public ProgressLoadingDialog progressDialog;

    public PaytmChecksumTask(Context context) {
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // ServerRequester.
        callback = (ServerRequester) context;
    }

    public void requestChecksum(Map<String, String> paramMap, int transCode) {
        // The dialog is created lazily and reused across requests, and it is shown only if not
        // already visible, so repeated calls do not stack dialogs.
        if (progressDialog == null)
            progressDialog = new ProgressLoadingDialog(context);
        if (!progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        // This object goes in as the ResponseListener2, so the reply arrives at onResponse or
        // onErrorResponse.
        CUtils.sendRequestWithHeaders(this, AppUrls.vartaBaseUrl + "paytmchecksumgenerator", paramMap, transCode);
    }

    @Override
    public void onResponse(String response, int transCode) {
        // The transCode argument is not consulted, and every reply is reported as GET_CHECKSUM.
        CUtils.callBack transactionCode = CUtils.callBack.GET_CHECKSUM;
        dismissProgress();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "message" is absent; that is caught
                    // below and falls through to an empty result.
                    String checksum = jsonObject.getString("message");
                    if (!TextUtils.isEmpty(checksum)) {
                        // A reply such as {"message":"abc"} leads to request("abc", GET_CHECKSUM,
                        // "", "").
                        callback.request(checksum + "", transactionCode, "", "");
                        return;
                    } else {
                        callback.request("", transactionCode, "", "");
                        return;
                    }
                } catch (Exception e) {
                    Log.i("Exce", e.toString());
                }
            }
            // This line is reached when the response is null or empty, or when JSON parsing threw.
            callback.request("", transactionCode, "", "");
        } catch (Exception e) {
            callback.request("", transactionCode, "", "");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
        callback.request("", CUtils.callBack.GET_CHECKSUM, "", "");
    }

    //hide progress dialog
    public final void dismissProgress() {
        // Any exception raised while dismissing is printed and otherwise ignored.
        try {
            if (progressDialog != null & progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
