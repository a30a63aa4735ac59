/*
 * Follows the call button on the dashboard's astrologer list from the tap to its outcome, against
 * AppServer. openList builds the dashboard and waits for the first ten astrologers. call scrolls a
 * row into view, taps it, and checks that the profile form opened for a call. It then skips the
 * birth details and passes the form's result back to the dashboard. The tests cover a placed call
 * whose later status check reports not connected, a low balance leading to the wallet, a server
 * refusal shown as a message, and a logged-out user sent to login.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;

import androidx.fragment.app.Fragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.service.CallStatusCheckService;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.ui.activity.ProfileForChat;
import com.zalratec.vartauser.ui.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.adapter.AstrologerListAdapter;
import app.dialog.CallInitiatedDialog;
import app.dialog.CallMessageDialog;
import app.dialog.FreeMinuteDialog;
import app.dialog.InsufficientBalanceDialog;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    DashBoardActivity activity;
    ConsultationFragment list;

    void openList() throws Exception {
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        list = (ConsultationFragment) activity.getSupportFragmentManager().findFragmentByTag("HOMEFRAGMENT");
        // astrologerList is static on ConsultationFragment, so its size shows that the first page
        // from AppServer has arrived, whichever dashboard instance loaded it.
        AppServer.waitFor(() -> ConsultationFragment.astrologerList.size() == 10);
    }

    /** Taps the row's call button and skips the birth details, as the user does. */
    void call(int row) {
        // Scrolling, then idling the main looper for 100 ms, lets RecyclerView lay out and bind
        // the row. Without it, findViewHolderForAdapterPosition returns null.
        list.astrologerRecycler.scrollToPosition(row);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        AstrologerListAdapter.AstrologerViewHolder holder = (AstrologerListAdapter.AstrologerViewHolder) list.astrologerRecycler.findViewHolderForAdapterPosition(row);
        holder.callNowButton.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileForChat.class.getName(), profile.getComponent().getClassName());
        assertEquals("call", profile.getStringExtra("fromWhere"));
        ActivityController<ProfileForChat> form = Robolectric.buildActivity(ProfileForChat.class, profile).setup();
        form.get().findViewById(R.id.skip_rl).performClick();
        // No real activity stack exists, so the skip result and its intent are delivered to the
        // dashboard by hand as the reply to the profile request.
        shadowOf(activity).receiveResult(profile, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
    }

    /**
     * The list fragment adds its dialogs under the tag "Dialog" in its child fragment manager, so
     * this returns whichever one is current.
     */
    Fragment dialog() {
        return list.getChildFragmentManager().findFragmentByTag("Dialog");
    }

    @Test
    public void aCallIsPlacedAndItsStatusComesBackAsNotConnected() throws Exception {
        AppServer.start();
        AppServer.signIn("9000100001");
        // The caller is signed in and recharged first, so the tap passes the balance check and
        // reaches the free-minute dialog.
        AppServer.recharge("9000100001", "202");
        openList();
        call(1);
        assertTrue(list.callOptionsDialog instanceof FreeMinuteDialog);
        AppServer.waitFor(() -> dialog() instanceof CallInitiatedDialog);
        CallInitiatedDialog placed = (CallInitiatedDialog) dialog();
        String text = placed.receiveCallFromText.getText().toString();
        assertEquals("You will receive a call from +91-5550100999 on 9000100001", text.replaceAll("\\s+", " ").trim());

        // Advancing the main looper sixty seconds runs the delayed work scheduled after the call.
        // Other services may start before it, so the queue is read until CallStatusCheckService
        // appears.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!check.getComponent().getClassName().equals(CallStatusCheckService.class.getName())) {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        CallStatusCheckService service = Robolectric.buildService(CallStatusCheckService.class, check).create().get();
        // onHandleIntent is called directly, so the status check runs on the test thread and its
        // result reaches the list as a message dialog.
        service.onHandleIntent(check);
        AppServer.waitFor(() -> dialog() instanceof CallMessageDialog);
        assertEquals(activity.getString(R.string.call_not_connected), ((CallMessageDialog) dialog()).message);
    }

    @Test
    public void lowBalanceLeadsToTheWalletAndRefusalsShowTheirMessage() throws Exception {
        AppServer.start();
        AppServer.signIn("9000100002");
        openList();
        call(3);
        AppServer.waitFor(() -> dialog() instanceof InsufficientBalanceDialog);
        InsufficientBalanceDialog low = (InsufficientBalanceDialog) dialog();
        // This caller was never recharged, so the third row's call stops at the balance dialog,
        // which names the astrologer and the minimum needed.
        assertEquals("A consultation with Pandit Suresh needs a balance of at least ₹ 200.0.", low.balanceMsgText.getText().toString());
        low.rechargeButton.performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        // The recharge tap may start other activities first; the loop skips them until
        // WalletActivity is found.
        while (wallet != null && !wallet.getComponent().getClassName().equals(WalletActivity.class.getName())) {
            wallet = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("DashBoardActivity", wallet.getStringExtra("calling_activity"));

        // an astrologer who takes no calls: the server's refusal code becomes its message
        openList();
        // The profile request is started under code 2000 and answered at once with IS_PROCEED, the
        // phone number and "meera-iyer". This takes the same path as a finished form, and the
        // server's refusal becomes the offline message.
        Intent profile = new Intent(activity, ProfileForChat.class);
        list.startActivityForResult(profile, 2000);
        Intent result = new Intent().putExtra("IS_PROCEED", true).putExtra("phoneNo", "9000100002").putExtra("urlText", "meera-iyer");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2000, result);
        AppServer.waitFor(() -> dialog() instanceof CallMessageDialog);
        assertEquals(activity.getString(R.string.astrologer_offline_msg), ((CallMessageDialog) dialog()).message);
    }

    @Test
    public void loggedOutTheCallButtonOpensTheLogin() throws Exception {
        AppServer.start();
        openList();
        // With no one signed in, the same tap opens LoginSignUpActivity, marked as coming from the
        // dashboard's call button.
        list.astrologerRecycler.scrollToPosition(1);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((AstrologerListAdapter.AstrologerViewHolder) list.astrologerRecycler.findViewHolderForAdapterPosition(1)).callNowButton.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        while (!login.getComponent().getClassName().equals(LoginSignUpActivity.class.getName())) {
            login = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("dashboard_call_now_screen", login.getStringExtra("is_from_screen"));
    }
}
