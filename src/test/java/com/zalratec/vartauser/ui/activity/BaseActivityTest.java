package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.PaymentFailDialog;
import app.dialog.PaymentSuccessDialog;

/**
 * A recharge result coming back to a screen (the account screen here; the dashboard and profile
 * hand it to the same BaseActivity pair).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Paytm answers the checkout; its result comes back to the account screen. */
    public static MyAccountActivity resultOnAccount(PaymentInformationActivity checkout, Runnable beforeReturn) throws Exception {
        checkout.findViewById(R.id.paytm_btn).performClick();
        AppServer.waitFor(checkout::isFinishing);
        Intent back = shadowOf(checkout).getNextStartedActivity();
        beforeReturn.run();
        back.setClass(checkout, MyAccountActivity.class);
        return Robolectric.buildActivity(MyAccountActivity.class).setup().newIntent(back).get();
    }

    @Test
    public void unpaidRechargeIsRecordedAndShowsTheFailDialog() throws Exception {
        PaymentInformationActivity checkout = PaymentInformationActivityTest.checkout("9000011401", "203", "200");
        MyAccountActivity account = resultOnAccount(checkout, () -> { });
        AppServer.waitFor(() -> PaymentInformationActivityTest.shows(account, PaymentFailDialog.class));
        JSONObject history = new JSONObject(AppServer.post("sdk/consultation-history", "userphoneno", "9000011401", "countrycode", "91"));
        JSONObject recharge = history.getJSONArray("rechargeHistoryList").getJSONObject(0);
        assertEquals(checkout.orderId, recharge.getString("orderid"));
        assertEquals("Recharge failed", recharge.getString("displayMsg"));
    }

    /** The app saw a failure but the gateway's notice of payment reached the server first. */
    @Test
    public void unpaidResultForAnOrderTheServerHasAsPaidShowsSuccess() throws Exception {
        PaymentInformationActivity checkout = PaymentInformationActivityTest.checkout("9000011402", "202", "100");
        MyAccountActivity account = resultOnAccount(checkout, () -> {
            try {
                AppServer.post("sdk/recharge-paymentupdate", "orderid", checkout.orderId, "amount", "100", "status", "1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppServer.waitFor(() -> PaymentInformationActivityTest.shows(account, PaymentSuccessDialog.class));
        assertEquals(false, PaymentInformationActivityTest.shows(account, PaymentFailDialog.class));
    }
}
