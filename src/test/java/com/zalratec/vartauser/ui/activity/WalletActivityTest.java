/*
 * Robolectric tests that open WalletActivity against the AppServer test backend and check the
 * checkout intent it starts, or the message it shows when it starts none. Each test starts
 * AppServer and signs in its own number before building any activity. openWallet opens a wallet
 * from a given intent, and snackbar reads back the message a wallet shows.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * setup() runs the activity through create, start and resume. The adapter is set only once the
     * amounts have arrived, so waitFor blocks until walletAdapter is non-null, and callers can
     * read the list at once.
     */
    public static WalletActivity openWallet(Intent intent) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        AppServer.waitFor(() -> wallet.walletAdapter != null);
        return wallet;
    }

    /**
     * Searches the whole window for the snackbar's text view and returns null when no snackbar has
     * been shown.
     */
    static String snackbar(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void accountWalletRowListsTheAmountsAndAPickedOneGoesToCheckout() throws Exception {
        AppServer.start();
        AppServer.signIn("9000011101");
        CUtils.setRechargeServices("");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.my_walletll).performClick();
        // The intent that the account screen started on the click is replayed, so the wallet opens
        // with exactly the extras MyAccountActivity put on it.
        WalletActivity wallet = openWallet(shadowOf(account).getNextStartedActivity());

        assertEquals(5, wallet.walletAdapter.getItemCount());
        // Idling the main looper lets the RecyclerView lay out its rows; without it the holder at
        // position 2 can be null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = wallet.amountList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("₹ 200", ((TextView) row.findViewById(R.id.recharge1_tv)).getText().toString());
        assertEquals("Get Rs. 20 extra", ((TextView) row.findViewById(R.id.recharge1_offer_tv)).getText().toString());
        row.findViewById(R.id.recharge1_ll).performClick();

        Intent checkout = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentInformationActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("203", checkout.getStringExtra("rechargeServiceId"));
        assertEquals("200", checkout.getStringExtra("recharge_amount"));
        assertEquals("DashBoardActivity", checkout.getStringExtra("calling_activity"));
    }

    @Test
    public void offerExtrasPickTheirAmountAndNoPickAsksForOne() throws Exception {
        AppServer.start();
        AppServer.signIn("9000011102");
        CUtils.setRechargeServices("");
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra("calling_activity", "DashBoardActivity").putExtra("from_one_rs_dialog", "1");
        // A copy of the offer intent that also names service 204: proceeding without picking a row
        // forwards that id unchanged.
        WalletActivity nextOffer = openWallet(new Intent(offer).putExtra("rechargeServiceId", "204"));
        nextOffer.proceedButton.performClick();
        assertEquals("204", shadowOf(nextOffer).getNextStartedActivity().getStringExtra("rechargeServiceId"));

        // With no rechargeServiceId, the from_one_rs_dialog flag alone makes proceed send an
        // amount of "1".
        WalletActivity oneRupee = openWallet(offer);
        oneRupee.proceedButton.performClick();
        assertEquals("1", shadowOf(oneRupee).getNextStartedActivity().getStringExtra("recharge_amount"));

        Intent noOffer = new Intent(offer);
        noOffer.removeExtra("from_one_rs_dialog");
        WalletActivity plain = openWallet(noOffer);
        plain.proceedButton.performClick();
        // The message arrives asynchronously, so the test polls until the snackbar shows the
        // wallet_select_amount text.
        AppServer.waitFor(() -> plain.getString(R.string.wallet_select_amount).equals(snackbar(plain)));
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
