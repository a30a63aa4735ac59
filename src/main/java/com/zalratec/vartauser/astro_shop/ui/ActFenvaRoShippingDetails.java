package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * Checkout. Its steps (sign-in, shipping address, payment) are fragments shown one after the other
 * in R.id.frame_layout; each step reports itself with setStatus, which updates the step indicator
 * at the top. Extras: "fromCart" (true when the whole cart is bought), otherwise "key" (the
 * FenvaRoItemDetails bought) and "ItemNo".
 */
public class ActFenvaRoShippingDetails extends BaseInputActivity {

    /**
     * Checkout steps: *_ENABLE marks the step in progress, *DONE a finished step.
     */
    public enum Status {
        LOGIN_ENABLE,
        SHIPPINGDONE,
        PAYMENT_ENABLE
    }

    private TextView loginStep;
    private TextView shippingStep;
    private TextView paymentStep;

    public ActFenvaRoShippingDetails() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fenvaro_shipping_details);
        loginStep = (TextView) findViewById(R.id.tvStepLogin);
        shippingStep = (TextView) findViewById(R.id.tvStepShipping);
        paymentStep = (TextView) findViewById(R.id.tvStepPayment);
    }

    /**
     * Shows the step in progress and the finished steps: the current step is selected, finished
     * steps are enabled and not selected, steps still to come are disabled.
     */
    public void setStatus(Status status) {
        switch (status) {
            case LOGIN_ENABLE:
                showStep(loginStep, true, true);
                showStep(shippingStep, false, false);
                showStep(paymentStep, false, false);
                break;
            case SHIPPINGDONE:
                showStep(loginStep, true, false);
                showStep(shippingStep, true, false);
                break;
            case PAYMENT_ENABLE:
                showStep(loginStep, true, false);
                showStep(shippingStep, true, false);
                showStep(paymentStep, true, true);
                break;
            default:
                break;
        }
    }

    private static void showStep(TextView step, boolean reached, boolean current) {
        step.setEnabled(reached);
        step.setSelected(current);
    }
}
