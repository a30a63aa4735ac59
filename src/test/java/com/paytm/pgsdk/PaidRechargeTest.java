/*
 * Drives a paid Paytm recharge from checkout to balance. The static gateway flag is raised first,
 * then a checkout for 200 is opened and the wallet's offers are counted. Next the server is told
 * that the transaction succeeded. The account screen must then show a balance of 220.0 and the
 * success dialog with the amount. The flag is static, so it is cleared in a finally block;
 * otherwise later tests in the same JVM would see every payment answered as paid.
 */
package com.paytm.pgsdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.BaseActivityTest;
import com.zalratec.vartauser.ui.activity.MyAccountActivity;
import com.zalratec.vartauser.ui.activity.PaymentInformationActivity;
import com.zalratec.vartauser.ui.activity.PaymentInformationActivityTest;
import com.zalratec.vartauser.ui.activity.WalletActivity;
import com.zalratec.vartauser.ui.activity.WalletActivityTest;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.PaymentSuccessDialog;

/** The success path of a Paytm recharge: only a test can make the gateway answer paid. */
@RunWith(RobolectricTestRunner.class)
public class PaidRechargeTest {

    @Test
    public void paidRechargeShowsTheSuccessDialogAndTheNewBalance() throws Exception {
        PaytmPGService.answerPaidForTests = true;
        try {
            // The checkout's order id is reused in the server notice below, so the payment is
            // recorded against this very order.
            PaymentInformationActivity checkout = PaymentInformationActivityTest.checkout("9000011301", "203", "200");
            CUtils.setRechargeServices("");
            Intent wallet = new Intent(checkout, WalletActivity.class);
            // Five offers before the recharge; the count read again at the end has to drop to
            // four.
            assertEquals(5, WalletActivityTest.openWallet(wallet).walletAdapter.getItemCount());
            // Paytm's own notice of the payment to the server, which the gateway sends beside its answer
            MyAccountActivity account = BaseActivityTest.resultOnAccount(checkout, () -> {
                try {
                    // The notice names the same 200 and a TXN_SUCCESS status; the server applies
                    // the payment from this post.
                    AppServer.post("sdk/recharge-paymentupdate", "orderid", checkout.orderId, "amount", "200", "status", "TXN_SUCCESS");
                } catch (Exception e) {
                    // The runnable cannot throw checked exceptions, so a failed post is rethrown
                    // unchecked and fails the test.
                    throw new IllegalStateException(e);
                }
            });
            // waitFor polls until both the balance text and the tagged dialog are present, since
            // the account screen sets them only after the server's replies have come back.
            AppServer.waitFor(() -> "220.0".equals(CUtils.getWalletBalance(account))
                    && account.getSupportFragmentManager().findFragmentByTag("PaymentSuccessDialog") instanceof PaymentSuccessDialog);
            assertEquals("₹ 200.0", ((PaymentSuccessDialog) account.getSupportFragmentManager()
                    .findFragmentByTag("PaymentSuccessDialog")).amountText.getText().toString());
            // the first-recharge amount is no longer offered
            assertEquals(4, WalletActivityTest.openWallet(wallet).walletAdapter.getItemCount());
        } finally {
            // Reset even when an assertion fails, because the flag outlives this test.
            PaytmPGService.answerPaidForTests = false;
        }
    }
}
