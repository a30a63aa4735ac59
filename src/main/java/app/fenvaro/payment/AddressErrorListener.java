package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

public class AddressErrorListener implements f.b.c.k_2.a {


    public AddressErrorListener(FragFenvaRoNewAddress fragFenvaRoNewAddress2) {
    }

    @Override
    public void b(VolleyError volleyError) {
        f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("Error: ")));
        if (volleyError instanceof TimeoutError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("TimeoutError: ")));
        } else if (volleyError instanceof NoConnectionError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("NoConnectionError: ")));
        } else if (volleyError instanceof AuthFailureError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("AuthFailureError: ")));
        } else if (volleyError instanceof ServerError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("ServerError: ")));
        } else if (volleyError instanceof NetworkError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("NetworkError: ")));
        } else if (volleyError instanceof ParseError) {
            f.b.c.m_2.b(f.b.b.a.a.k(volleyError, new StringBuilder("ParseError: ")));
        }
        FragFenvaRoNewAddress.progressDialog.dismiss();
    }
}
