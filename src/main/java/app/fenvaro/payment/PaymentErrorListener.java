/*
 * Logs a failed Volley request by its error type at debug level and then dismisses the payment web
 * view activity's static progress dialog, whatever the type; the activity passed in is not kept.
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
import com.android.volley.VolleyLog;
import com.zalratec.vartauser.astro_shop.ui.ActPaymentWebView;

public class PaymentErrorListener implements Response.ErrorListener {

    public PaymentErrorListener(ActPaymentWebView activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VolleyError: " + error.getMessage());
        // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so it must be
        // tested first or it would be logged as NetworkError. An error matching none of these,
        // e.g. a plain VolleyError, gets only the generic line above.
        if (error instanceof TimeoutError) {
            VolleyLog.d("TimeoutError: " + error.getMessage());

        } else if (error instanceof NoConnectionError) {
            VolleyLog.d("NoConnectionError: " + error.getMessage());
        } else if (error instanceof AuthFailureError) {
            VolleyLog.d("AuthFailureError: " + error.getMessage());
        } else if (error instanceof ServerError) {
            VolleyLog.d("ServerError: " + error.getMessage());
        } else if (error instanceof NetworkError) {
            VolleyLog.d("NetworkError: " + error.getMessage());
        } else if (error instanceof ParseError) {
            VolleyLog.d("ParseError: " + error.getMessage());
        }
        ActPaymentWebView.progressDialog.dismiss();
    }
}
