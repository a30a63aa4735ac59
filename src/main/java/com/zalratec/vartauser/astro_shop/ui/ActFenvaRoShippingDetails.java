package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.razorpay.PaymentResultListener;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import app.callback.ServerRequester;
import app.fenvaro.payment.ForeignPaymentFragment;
import app.fenvaro.payment.ShippingLoginFragment;

/**
 * Checkout. Its steps (sign-in, shipping address, payment) are fragments shown one after the other
 * in R.id.frame_layout, starting with ShippingLoginFragment; each step reports itself with
 * setStatus, which updates the step indicator at the top. Extras: "fromCart" (true when the whole
 * cart is bought), otherwise "key" (the FenvaRoItemDetails bought) and "ItemNo". The foreign
 * payment step's card checkout and its status post answer here and are handed to that step.
 */
public class ActFenvaRoShippingDetails extends BaseInputActivity implements ServerRequester, PaymentResultListener {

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
        if (savedInstanceState == null) {
            Fragment login = new ShippingLoginFragment();
            Bundle args = getIntent().getExtras();
            login.setArguments(args == null ? new Bundle() : new Bundle(args));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, login).commit();
        }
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

    private ForeignPaymentFragment foreignPayment() {
        return (ForeignPaymentFragment) getSupportFragmentManager().findFragmentByTag("FragFenvaRoForeignPayment");
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        foreignPayment().onPaymentResult("1", razorpayPaymentId, "");
    }

    @Override
    public void onPaymentError(int code, String response) {
        foreignPayment().onPaymentResult("0", "", response);
    }

    /**
     * The status post of the foreign payment (POST_PRODUCT_RAZORPAYSTATUS) has answered: op is
     * "1" when the server took it.
     */
    @Override
    public void request(String op, CUtils.callBack callback, String key, String value) {
        if (callback == CUtils.callBack.POST_PRODUCT_RAZORPAYSTATUS) {
            foreignPayment().onStatusPosted(op);
        }
    }
}
