/*
 * Volley error callback for the checksum request of an AstroFormFragment. On any failure it hides
 * the form's progress indicator, hands the form a GET_CHECKSUM callback with empty strings, and
 * then logs the error under a label chosen by its Volley subtype.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;
import app.util.AppUtils;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class ChecksumErrorListener implements Response.ErrorListener {
    /**
     * Form fragment that owns the progress indicator and receives the GET_CHECKSUM callback.
     */
    public final AstroFormFragment checkoutActivity;

    public ChecksumErrorListener(AstroFormFragment ErrorCallbackactivity) {
        this.checkoutActivity = ErrorCallbackactivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The indicator is hidden before the callback, so the form does not still show progress
        // when the request is made again.
        AstroFormFragment.hideProgress(checkoutActivity);

        // retry the checksum request
        checkoutActivity.handleCallback("",
                CUtils.callBack.GET_CHECKSUM,"","");
        // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested first to
        // keep its own label. A plain VolleyError that matches no branch is not logged at all.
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
