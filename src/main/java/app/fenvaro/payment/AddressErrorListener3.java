package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.astro_shop.ui.FragFenvaRoNewAddress;

public class AddressErrorListener3 implements f.b.c.k_2.a {
    public final FragFenvaRoNewAddress addressFragment;

    public AddressErrorListener3(FragFenvaRoNewAddress addressFragment){
        this.addressFragment = addressFragment;
    }

    @Override
    public void b(VolleyError error) {


        // The failure handler runs for every error, including types not listed below, which are
        // not logged.
        FragFenvaRoNewAddress.handleRequestFailure(addressFragment);

        if (error instanceof TimeoutError) {
            f.b.c.m_2.b("TimeoutError: " + error);
        } else if (error instanceof NoConnectionError) {
            f.b.c.m_2.b("NoConnectionError: " + error);
        } else if (error instanceof AuthFailureError) {
            f.b.c.m_2.b("AuthFailureError: " + error);
        } else if (error instanceof ServerError) {
            f.b.c.m_2.b("ServerError: " + error);
        } else if (error instanceof NetworkError) {
            f.b.c.m_2.b("NetworkError: " + error);
        } else if (error instanceof ParseError) {
            f.b.c.m_2.b("ParseError: " + error);
        }
    }
}
