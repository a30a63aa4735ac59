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

/**
 * Closes the payment web view's progress dialog and logs the error with a prefix naming its type.
 * The activity argument is not kept.
 */
public class PaymentWebViewErrorListener implements Response.ErrorListener {

    public PaymentWebViewErrorListener(ActPaymentWebView activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // progressDialog is static on the activity and may be null or already hidden.
        if (ActPaymentWebView.progressDialog != null && ActPaymentWebView.progressDialog.isShowing()) {
            ActPaymentWebView.progressDialog.dismiss();
        }
        // NoConnectionError is a subclass of NetworkError, so it must be tested before
        // NetworkError. Error types not listed here are not logged.
        if (error instanceof TimeoutError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("AuthFailureError: ")));
        } else if (error instanceof ServerError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("ServerError: ")));
        } else if (error instanceof NetworkError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("NetworkError: ")));
        } else if (error instanceof ParseError) {
            f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("ParseError: ")));
        }
    }
}
