/*
 * Handles a failed status post. It first dismisses the progress dialog, then reports "0" to the
 * ServerRequester under POST_STATUS, then logs the error kind through VolleyLog. Unlike the
 * order-id error listener, it closes the dialog before calling back, so the callback runs with the
 * dialog already gone. Callers get the same "0" that the success listener reports for a
 * non-success Result or an unparsable body, so they cannot tell a network failure from a rejected
 * post.
 */
package app.fenvaro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.common.ProgressLoadingDialog;
import com.android.volley.VolleyLog;
import com.android.volley.Response;
import app.util.AppUtils;

public class PostStatusErrorListener implements Response.ErrorListener {
    public final ProgressLoadingDialog progress;
    public final ServerRequester callback;

    public PostStatusErrorListener(ProgressLoadingDialog progress, ServerRequester callback) {
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse (VolleyError error) {
      /*Volley error listener on failure of the request.*/
        FenvaRoHelper.dismissProgressDialog(progress);
        // "0" is the failure code, matching what PostStatusListener sends for any Result other
        // than "1" or "5".
        callback.request("0", CUtils.callBack.POST_STATUS, "", "");
        VolleyLog.d("VolleyError: " + error.getMessage());
        // NoConnectionError is a subclass of NetworkError in Volley, so it must be checked before
        // the NetworkError branch.
        if (error instanceof TimeoutError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("AuthFailureError: ")));
        } else if (error instanceof ServerError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ServerError: ")));
        } else if (error instanceof NetworkError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("NetworkError: ")));
        } else if (error instanceof ParseError) {
            VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("ParseError: ")));
        }
    }
}
