/*
 * Robolectric tests for the checkout screen, each signing in its own phone number on the local
 * AppServer first. They cover a coupon followed by an unpaid Paytm attempt, blank and unknown
 * coupons that leave the amount alone, and a card payment that first fails and then succeeds. The
 * checkout is either started by WalletActivity's proceed button or built directly by checkout(). A
 * payment page started for a result is built from the captured intent, and its result is handed
 * back to the checkout with receiveResult.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.dialog.CouponCodeDialog;
import app.dialog.PaymentFailDialog;
import app.dialog.PaymentSuccessDialog;
import app.ui.listener.PaymentHtmlBridge;

@RunWith(RobolectricTestRunner.class)
public class PaymentInformationActivityTest {

    /** The checkout as the wallet opens it for a service, for a signed-in user. */
    public static PaymentInformationActivity checkout(String phone, String serviceId, String amount) throws Exception {
        // The server is started and the phone signed in before the activity is built, because
        // setup() takes it through create, start and resume at once.
        AppServer.start();
        AppServer.signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentInformationActivity.class)
                .putExtra("rechargeServiceId", serviceId).putExtra("recharge_amount", amount)
                .putExtra("calling_activity", "DashBoardActivity");
        return Robolectric.buildActivity(PaymentInformationActivity.class, intent).setup().get();
    }

    static void enterCoupon(PaymentInformationActivity checkout, String code) throws Exception {
        checkout.findViewById(R.id.apply_coupon_tv).performClick();
        // The dialog is looked up by its tag only once it is attached; before that the lookup
        // gives null.
        AppServer.waitFor(() -> checkout.getSupportFragmentManager().findFragmentByTag("CouponCodeDialog") != null);
        CouponCodeDialog dialog = (CouponCodeDialog) checkout.getSupportFragmentManager().findFragmentByTag("CouponCodeDialog");
        dialog.couponCodeEt.setText(code);
        // Nothing waits for the reply here, so callers wait on the outcome they expect, such as a
        // new amount or a snackbar.
        dialog.applyCodeBtn.performClick();
    }

    /**
     * Scans the fragments now in the activity's support fragment manager; isInstance also matches
     * subclasses, and an empty manager gives false.
     */
    static boolean shows(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> dialog) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void couponThenPaytmUnpaidSendsAFailedRechargeBack() throws Exception {
        AppServer.start();
        AppServer.signIn("9000011201");
        WalletActivity wallet = WalletActivityTest.openWallet(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra("calling_activity", "DashBoardActivity").putExtra("rechargeServiceId", "203"));
        // getNextStartedActivity takes the intent the proceed click started, so the checkout gets
        // exactly the extras the wallet sent, and it shows ₹ 200.00.
        wallet.proceedButton.performClick();
        PaymentInformationActivity checkout = Robolectric.buildActivity(PaymentInformationActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("₹ 200.00", checkout.amountText.getText().toString());

        enterCoupon(checkout, "WELCOME10");
        // The coupon reply arrives later, so the test waits for the amount to drop from 200.00 to
        // 180.00 before reading the coupon label.
        AppServer.waitFor(() -> checkout.amountText.getText().toString().equals("₹ 180.00"));
        assertEquals("Coupon WELCOME10 applied", checkout.couponCodeText.getText().toString());

        // No Paytm payment is made, so the checkout is expected to finish and send
        // DashBoardActivity a recharge result with order_status "0".
        checkout.findViewById(R.id.paytm_btn).performClick();
        AppServer.waitFor(checkout::isFinishing);
        Intent back = shadowOf(checkout).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("is_recharged", false));
        assertEquals("0", back.getStringExtra("order_status"));
        assertEquals("Paytm", back.getStringExtra("payment_mode"));
        // The amount goes back as the plain text "180.0", not as the ₹ label, and only the "VR"
        // prefix of the order id is checked.
        assertEquals("180.0", back.getStringExtra("recharge_amount"));
        assertTrue(back.getStringExtra("order_id").startsWith("VR"));
    }

    @Test
    public void emptyOrUnknownCouponShowsItsMessage() throws Exception {
        PaymentInformationActivity checkout = checkout("9000011202", "202", "100");
        // A code of spaces only and an unknown code each get their own snackbar message, and
        // neither changes the amount or couponCode.
        enterCoupon(checkout, "   ");
        AppServer.waitFor(() -> checkout.getString(R.string.coupon_enter_code).equals(WalletActivityTest.snackbar(checkout)));
        enterCoupon(checkout, "NOSUCHCODE");
        AppServer.waitFor(() -> checkout.getString(R.string.coupon_invalid).equals(WalletActivityTest.snackbar(checkout)));
        assertEquals("₹ 100.00", checkout.amountText.getText().toString());
        assertEquals("", checkout.couponCode);
    }

    /** The card page: the gateway refuses here, or (a test alone) says the payment went through. */
    @Test
    public void cardPaymentResultIsShownOnTheCheckout() throws Exception {
        PaymentInformationActivity checkout = checkout("9000011203", "202", "100");
        checkout.findViewById(R.id.card_btn).performClick();
        // peek leaves the intent queued so the next call still returns it; taking it off empties
        // the queue for the second card click.
        AppServer.waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult card = shadowOf(checkout).getNextStartedActivityForResult();
        ActCCAvenueServicePaymentActivity page = Robolectric.buildActivity(ActCCAvenueServicePaymentActivity.class, card.intent).setup().get();
        AppServer.waitFor(page::isFinishing);
        // The page's own result code and intent are delivered to the checkout as its activity
        // result.
        shadowOf(checkout).receiveResult(card.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // A success page fed to the page's HTML bridge afterwards must log nothing with the order
        // text, and the checkout still shows PaymentFailDialog.
        new PaymentHtmlBridge(page).processHTML("<html>Order " + checkout.orderId + " Success</html>");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Order " + checkout.orderId)));
        AppServer.waitFor(() -> shows(checkout, PaymentFailDialog.class));
        JSONObject history = new JSONObject(AppServer.post("sdk/consultation-history", "userphoneno", "9000011203", "countrycode", "91"));
        assertEquals("Recharge failed", history.getJSONArray("rechargeHistoryList").getJSONObject(0).getString("displayMsg"));

        checkout.findViewById(R.id.card_btn).performClick();
        AppServer.waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        card = shadowOf(checkout).getNextStartedActivityForResult();
        // The order is marked paid on the server, status "1" and amount 100, before the checkout
        // gets RESULT_OK with payStatus "1", which should lead to PaymentSuccessDialog.
        AppServer.post("sdk/recharge-paymentupdate", "orderid", checkout.orderId, "amount", "100", "status", "1");
        shadowOf(checkout).receiveResult(card.intent, Activity.RESULT_OK, new Intent().putExtra("payStatus", "1"));
        AppServer.waitFor(() -> shows(checkout, PaymentSuccessDialog.class));
        ((PaymentSuccessDialog) checkout.getSupportFragmentManager().findFragmentByTag("PaymentSuccessDialog")).applyCodeButton.performClick();
        // After the dialog's button, the stored wallet balance is expected to become "100.0".
        AppServer.waitFor(() -> "100.0".equals(CUtils.getWalletBalance(checkout)));
    }
}
