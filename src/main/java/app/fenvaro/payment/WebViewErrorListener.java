package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;

public class WebViewErrorListener implements f.b.c.k_2.a {
    public final ActWebViewActivity activity;

    public WebViewErrorListener(ActWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(VolleyError error) {

        f.b.c.m_2.b(f.b.b.a.a.k(error, f.b.b.a.a.F("VolleyError: ")));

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
        if (activity.progressDialog != null &&
                activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

}
