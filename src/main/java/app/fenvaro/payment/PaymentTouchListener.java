/*
 * Touch listener that hides the soft keyboard whenever the view is touched.
 */
package app.fenvaro.payment;

import android.view.MotionEvent;
import android.view.View;

import app.fenvaro.FenvaRoHelper;
import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;

public class PaymentTouchListener implements View.OnTouchListener {
    public final ActAstroServicePayment payment;

    public PaymentTouchListener(ActAstroServicePayment actAstroServicePayment) {
        this.payment = actAstroServicePayment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        FenvaRoHelper.hideKeyboard(this.payment);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
