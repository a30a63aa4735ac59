/*
 * Volley error listener for the payment web view screen. It closes the screen's shared progress
 * dialog if that dialog is open, then writes the error type to Volley's debug log.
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
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;
import app.util.AppUtils;
import com.android.volley.VolleyLog;

public class PaymentWebViewErrorListener implements Response.ErrorListener {

    /**
     * No reference to the activity is kept; the progress dialog is reached through the static
     * field on ActPaymentWebView.
     */
    public PaymentWebViewErrorListener(ActPaymentWebView activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null and isShowing checks cover a dialog that was never created or has already been
        // closed.
        if (ActPaymentWebView.progressDialog != null && ActPaymentWebView.progressDialog.isShowing()) {
            ActPaymentWebView.progressDialog.dismiss();
        }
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
