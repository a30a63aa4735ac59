package app.fenvaro.payment;

import android.os.Bundle;

import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;

/**
 * Only e(Bundle) does anything. It reads the STATUS extra and hands it to the payment activity.
 * The other callbacks are ignored.
 */
public class PaymentStatusCallback implements f.g.a.f_2 {
    public final ActAstroServicePayment activity;

    public PaymentStatusCallback(ActAstroServicePayment activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void b(String s) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d(String s, Bundle bundle) {

    }

    @Override
    public void e(Bundle bundle) {
        try {
            String transStatus = bundle.getString("STATUS");
            // Any exception, such as one from a null bundle, is swallowed, and no status is
            // forwarded.
            ActAstroServicePayment.handleStatus(activity, transStatus);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void f(String s) {

    }
}
