/*
 * Error callback for ForeignPaymentFragment's payment requests. It logs every failure once under a
 * generic VolleyError label, logs it again under its subtype label when one matches, and then
 * dismisses the fragment's progress dialog. No message is shown to the user here.
 */
package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import app.util.AppUtils;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class PaymentRequestErrorListener implements Response.ErrorListener {
    public final ForeignPaymentFragment activity;

    public PaymentRequestErrorListener(ForeignPaymentFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Logged for every error. A TimeoutError therefore produces two lines, one labelled
        // VolleyError and one labelled TimeoutError.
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
        // The dialog is dismissed after logging, through a static helper on the fragment class.
        ForeignPaymentFragment.dismissProgressDialog(activity);

    }
}
