/*
 * Handles a failed order-id request. It clears the first slot of orderIds, reports an empty id to
 * the ServerRequester under GET_ORDER_ID, logs the error kind through VolleyLog, and finally
 * dismisses the progress dialog. orderIds is a holder array passed in by the caller, so it must
 * have at least one element, and the write to index 0 is visible to whoever keeps that array.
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

public class OrderIdErrorListener implements Response.ErrorListener {
    public final ServerRequester callback;
    public final ProgressLoadingDialog progress;
    public final String[] orderIds;

    public OrderIdErrorListener(String[] orderIds, ServerRequester callback,
            ProgressLoadingDialog progress) {
        this.orderIds = orderIds;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void onErrorResponse (VolleyError error) {
        // The slot is cleared before the callback, so a caller reading orderIds[0] during request
        // already sees "".
        orderIds[0] = "";
        callback.request(orderIds[0], CUtils.callBack.GET_ORDER_ID, "", "");
        VolleyLog.d("VolleyError: " + error.getMessage());
        // In Volley, NoConnectionError extends NetworkError, so it has to be tested first or it
        // would be logged as NetworkError. Errors matching no branch get only the generic line
        // above.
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
        // The dialog is dismissed last, after the callback and the logging.
        FenvaRoHelper.dismissProgressDialog(progress);
    }
}
