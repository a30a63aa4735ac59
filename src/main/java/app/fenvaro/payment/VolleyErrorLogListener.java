package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import f.b.c.k_2;
import f.b.c.m_2;
import app.util.AppUtils;

public class VolleyErrorLogListener implements k_2.a {
    public final AstroFormFragment owner;

    public VolleyErrorLogListener(AstroFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(VolleyError error) {
        // Progress is hidden first, so it clears for every error, including types not matched
        // below.
        AstroFormFragment.hideProgress(this.owner);
        m_2.b(AppUtils.appendMessage(error, new StringBuilder("VolleyError: ")));
        // Every error is logged once with the generic prefix and again with its type.
        // NoConnectionError is a NetworkError subclass, so it must be tested first. Unlisted types
        // get only the generic line.
        if (error instanceof TimeoutError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("TimeoutError: ")));
        } else if (error instanceof NoConnectionError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("NoConnectionError: ")));
        } else if (error instanceof AuthFailureError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("AuthFailureError: ")));
        } else if (error instanceof ServerError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("ServerError: ")));
        } else if (error instanceof NetworkError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("NetworkError: ")));
        } else if (error instanceof ParseError) {
            m_2.b(AppUtils.appendMessage(error, AppUtils.startMessage("ParseError: ")));
        }
    }
}
