/*
 * Tests what the account screen does when a checkout's payment result comes back to it.
 * resultOnAccount clicks the checkout's payment button and waits until the checkout finishes. It
 * then takes the intent the checkout started, runs a hook that may change the server's record of
 * the order, and hands the intent to a freshly set-up MyAccountActivity. The tests then check
 * which dialog appears and what the server's history holds. A separate test checks that the
 * success and low-balance dialog fragments keep their texts when the activity is recreated.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.InsufficientBalanceDialog;
import app.dialog.PaymentFailDialog;
import app.dialog.PaymentSuccessDialog;
import app.network.VolleySingleton;

/**
 * A recharge result coming back to a screen (the account screen here; the dashboard and profile
 * hand it to the same BaseActivity pair).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Paytm answers the checkout; its result comes back to the account screen. */
    public static MyAccountActivity resultOnAccount(PaymentInformationActivity checkout, Runnable beforeReturn) throws Exception {
        checkout.findViewById(R.id.paytm_btn).performClick();
        // The payment outcome arrives asynchronously, so this polls until the checkout finishes,
        // which makes the intent it started on the way out available to read.
        AppServer.waitFor(checkout::isFinishing);
        Intent back = shadowOf(checkout).getNextStartedActivity();
        // The hook runs after the checkout has finished but before the account screen sees the
        // result, so a test can change what the server knows about the order in between.
        beforeReturn.run();
        // The intent is retargeted at the account screen whatever class the checkout addressed,
        // and its extras are kept.
        back.setClass(checkout, MyAccountActivity.class);
        // setup brings the account screen to resumed first, and newIntent then delivers the result
        // to the running screen through onNewIntent.
        return Robolectric.buildActivity(MyAccountActivity.class).setup().newIntent(back).get();
    }

    @Test
    public void unpaidRechargeIsRecordedAndShowsTheFailDialog() throws Exception {
        PaymentInformationActivity checkout = PaymentInformationActivityTest.checkout("9000011401", "203", "200");
        // With an empty hook the server's record of the order stays unpaid, so the fail path is
        // taken.
        MyAccountActivity account = resultOnAccount(checkout, () -> { });
        AppServer.waitFor(() -> PaymentInformationActivityTest.shows(account, PaymentFailDialog.class));
        // The history is read straight from the server, so the assertions check what the failed
        // result caused to be recorded. Entry 0 is used because this phone number has had no other
        // recharge.
        JSONObject history = new JSONObject(AppServer.post("sdk/consultation-history", "userphoneno", "9000011401", "countrycode", "91"));
        JSONObject recharge = history.getJSONArray("rechargeHistoryList").getJSONObject(0);
        // Matching on the checkout's own orderId ties the recorded entry to this checkout.
        assertEquals(checkout.orderId, recharge.getString("orderid"));
        assertEquals("Recharge failed", recharge.getString("displayMsg"));
    }

    /** The app saw a failure but the gateway's notice of payment reached the server first. */
    @Test
    public void unpaidResultForAnOrderTheServerHasAsPaidShowsSuccess() throws Exception {
        PaymentInformationActivity checkout = PaymentInformationActivityTest.checkout("9000011402", "202", "100");
        MyAccountActivity account = resultOnAccount(checkout, () -> {
            try {
                // Status "1" marks the order paid on the server before the screen handles the
                // unpaid result, so the success dialog can only come from the server's answer.
                AppServer.post("sdk/recharge-paymentupdate", "orderid", checkout.orderId, "amount", "100", "status", "1");
            } catch (Exception e) {
                // A Runnable cannot throw checked exceptions, so a failed post is rethrown
                // unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        });
        AppServer.waitFor(() -> PaymentInformationActivityTest.shows(account, PaymentSuccessDialog.class));
        // Both dialogs are checked, so the outcome must be success alone, not both dialogs shown.
        assertEquals(false, PaymentInformationActivityTest.shows(account, PaymentFailDialog.class));
    }

    /** A notice on screen when the screen turns comes back with what it showed. */
    @Test
    public void theSuccessAndLowBalanceNoticesKeepTheirValuesWhenTheScreenTurns() throws Exception {
        AppServer.start();
        AppServer.signIn("9000011403");
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class).setup();
        // The success dialog is raised directly through showRechargeResult with status "1" and
        // amount "100", so no checkout is needed.
        account.get().showRechargeResult(account.get().findViewById(android.R.id.content), "1", "VR1", "100",
                VolleySingleton.getInstance(account.get()).requestQueue);
        // The tag "Low" is how this fragment is found again after the recreate.
        new InsufficientBalanceDialog("Pandit Suresh", "50.0", "200.0", "call").show(account.get().getSupportFragmentManager(), "Low");
        // DialogFragment.show commits asynchronously, so idling first puts both fragments in the
        // manager before their state is saved.
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity. The fragment manager restores both dialogs
        // as new instances with new views, so their texts must come back from saved state, not
        // from constructor arguments.
        account.recreate();
        ShadowLooper.idleMainLooper();
        // The lookup relies on showRechargeResult adding its dialog under the tag
        // "PaymentSuccessDialog".
        PaymentSuccessDialog success = (PaymentSuccessDialog) account.get().getSupportFragmentManager().findFragmentByTag("PaymentSuccessDialog");
        assertEquals("₹ 100", success.amountText.getText().toString());
        InsufficientBalanceDialog low = (InsufficientBalanceDialog) account.get().getSupportFragmentManager().findFragmentByTag("Low");
        assertEquals("₹ 50.0", low.balanceText.getText().toString());
        // The plain source field is checked as well as the views, so non-view state has to survive
        // the rebuild too.
        assertEquals("call", low.source);
    }
}
