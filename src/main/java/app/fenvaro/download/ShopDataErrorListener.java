package app.fenvaro.download;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;

import f.b.c.m_2;

public class ShopDataErrorListener implements f.b.c.k_2.a {
    public ShopDataErrorListener(FenvaRoDataDownloadService asrvc) {
    }

    /**
     * Only passes the error type and message to m_2.b; a plain VolleyError or any other subtype
     * matches no branch, and no cached data changes.
     */
    @Override
    public void b(VolleyError error) {
        // Order matters: NoConnectionError is a NetworkError subclass in Volley, so it must be
        // tested before NetworkError.
        if (error instanceof TimeoutError) {
            m_2.b("TimeoutError: " + error.getLocalizedMessage());
        } else if (error instanceof NoConnectionError) {
            m_2.b("NoConnectionError: " + error.getLocalizedMessage());
        } else if (error instanceof AuthFailureError) {
            m_2.b("AuthFailureError: " + error.getLocalizedMessage());
        } else if (error instanceof ServerError) {
            m_2.b("ServerError: " + error.getLocalizedMessage());
        } else if (error instanceof NetworkError) {
            m_2.b("NetworkError: " + error.getLocalizedMessage());
        } else if (error instanceof ParseError) {
            m_2.b("ParseError: " + error.getLocalizedMessage());
        }
    }
}
