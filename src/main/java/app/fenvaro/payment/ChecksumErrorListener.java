package app.fenvaro.payment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.utils.CUtils;

public class ChecksumErrorListener implements f.b.c.k_2.a {
    public final AstroFormFragment checkoutActivity;

    public ChecksumErrorListener(AstroFormFragment ErrorCallbackactivity) {
        this.checkoutActivity = ErrorCallbackactivity;
    }

    @Override
    public void b(VolleyError error) {
        AstroFormFragment.dismissProgress(checkoutActivity);

        // retry the checksum request
        checkoutActivity.sendRequest("",
                CUtils.callBack.GET_CHECKSUM,"","");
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
