/*
 * Logs a failed saved-card order request through Volley's debug log and closes the fragment's
 * progress dialog. Each error is logged once with a generic prefix, and again with a type-specific
 * prefix when it matches one of the listed Volley error types.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import app.util.AppUtils;
import com.android.volley.VolleyLog;

/**
 * used for save order error response
 */
public class OrderErrorListener implements Response.ErrorListener {
    public final SavedCardsFragment owner;

    public OrderErrorListener(SavedCardsFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(AppUtils.appendMessage(error, AppUtils.startMessage("VolleyError: ")));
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
        // Runs whatever the error type, including types matched by no branch, so the dialog opened
        // for the request is closed.
        owner.progressDialog.dismiss();
    }
}
