package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * used for save order error response
 */
public class OrderErrorListener implements Response.ErrorListener {
    /**
     * Logs a generic line for every error, then a line for its type, then hides the owner's
     * progress dialog.
     */
    public final SavedCardsFragment owner;

    public OrderErrorListener(SavedCardsFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("VolleyError: ")));
        // NoConnectionError is a subclass of NetworkError, so it is tested first. Other types get
        // only the generic line.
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
        // Runs on every error, so the owner's progressDialog must already exist.
        owner.progressDialog.dismiss();
    }
}
