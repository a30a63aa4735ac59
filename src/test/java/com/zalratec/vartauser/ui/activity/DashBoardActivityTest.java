/*
 * Tests the dashboard's toolbar balance, the routing of its buttons and bottom navigation, and the
 * dialogs it raises on start. next reduces the latest started intent to its short class name plus
 * its is_from_screen extra, so each route is checked as one string. The later tests seed shared
 * preferences before building the dashboard to bring up the sign-up bonus and one-rupee dialogs.
 * They also check that the next recharge offer is gated by a stored day.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoCategories;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.NextOfferDialog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    static String next(DashBoardActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An absent extra prints as "null", which is why most expectations end in ":null".
        return intent.getComponent().getShortClassName() + ":" + intent.getStringExtra("is_from_screen");
    }

    @Test
    public void signedInTheToolbarShowsTheServerBalanceAndTheButtonsOpenTheirScreens() throws Exception {
        AppServer.start();
        AppServer.signIn("9000080001");
        AppServer.recharge("9000080001", "202");
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The balance is fetched asynchronously, so the test first waits for it and then asserts
        // the exact text with the rupee sign.
        AppServer.waitFor(() -> activity.walletPriceText.getText().toString().contains("100"));
        assertEquals(activity.getString(R.string.fenvaro_rupees_sign) + " 100", activity.walletPriceText.getText().toString());
        // Clears the activities started during setup, so each next call sees only the start caused
        // by the preceding tap.
        shadowOf(activity).clearNextStartedActivities();

        activity.searchButton.performClick();
        assertEquals(".ui.activity.SearchActivity:null", next(activity));
        activity.notificationButton.performClick();
        assertEquals(".ui.activity.NotificationCenterActivity:null", next(activity));
        // Setting the selected item fires the navigation listener as a tap would.
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_recharge);
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is told which screen called it.
        assertEquals("DashBoardActivity", wallet.getStringExtra("calling_activity"));
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        assertEquals(".ui.activity.MyAccountActivity:null", next(activity));
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_notification);
        assertEquals(ActFenvaRoCategories.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_share);
        assertEquals(".ui.activity.FeedbackActivity:null", next(activity));
    }

    @Test
    public void loggedOutProfileAndRechargeOpenTheLogin() throws Exception {
        AppServer.start();
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // When no one is signed in, the profile item is titled for sign-up, and both items open
        // the login screen tagged with the screen they came from.
        assertEquals(activity.getString(R.string.sign_up), activity.bottomNavigation.getMenu().findItem(R.id.navigation_profile).getTitle());
        shadowOf(activity).clearNextStartedActivities();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        assertEquals(".ui.activity.LoginSignUpActivity:profile_screen", next(activity));
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_recharge);
        assertEquals(".ui.activity.LoginSignUpActivity:recharge_screen", next(activity));
    }

    /**
     * Returns the last shown dialog that is still open and has the consult-now button, which both
     * the bonus and one-rupee dialogs have. It returns null if there is none.
     */
    static Dialog congratulation() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.consult_now_button) != null) found = d;
        }
        return found;
    }

    @Test
    public void theSignUpBonusShowsOnceAndTheOneRupeeOfferOpensTheWallet() throws Exception {
        AppServer.start();
        AppServer.signIn("9000080002");
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // An eligibility flag of "1" and an amount of "100" are what make the bonus dialog appear
        // with that amount.
        app.getSharedPreferences("VartaPref", 0).edit().putString("eligibleforsignupbonus", "1").commit();
        app.getSharedPreferences("app_pref_amount_on_dialog", 0).edit().putString("key_amount_on_dialog", "100").commit();
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        Dialog bonus = congratulation();
        assertTrue(((TextView) bonus.findViewById(R.id.amount_txt)).getText().toString().contains("100"));
        bonus.findViewById(R.id.consult_now_button).performClick();
        assertTrue(!bonus.isShowing());
        // Pressing consult-now sets the flag to "0", so the bonus does not come up again.
        assertEquals("0", app.getSharedPreferences("VartaPref", 0).getString("eligibleforsignupbonus", ""));

        app.getSharedPreferences("app_pref_one_rs_dialog", 0).edit().putString("key_one_rs_dialog", "1").commit();
        // Empties the stored offer day on this second dashboard, so only the one-rupee flag
        // decides which dialog comes up.
        app.getSharedPreferences("VartaPref", 0).edit().putString("pref_next_offer", "").commit();
        DashBoardActivity second = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        Dialog oneRupee = congratulation();
        oneRupee.findViewById(R.id.consult_now_button).performClick();
        Intent wallet = shadowOf(second).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is told that it was opened from the one-rupee dialog.
        assertEquals("1", wallet.getStringExtra("from_one_rs_dialog"));
        AppServer.waitFor(() -> second.nextOffer != null);
        // The offer has loaded, yet no offer dialog was added while the one-rupee dialog was in
        // use.
        assertEquals(null, second.getSupportFragmentManager().findFragmentByTag("NextOfferDialog"));
    }

    @Test
    public void theNextRechargeOfferShowsOnceADay() throws Exception {
        AppServer.start();
        AppServer.signIn("9000080003");
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity activity = controller.get();
        AppServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NextOfferDialog") != null);
        NextOfferDialog offer = (NextOfferDialog) activity.getSupportFragmentManager().findFragmentByTag("NextOfferDialog");
        assertEquals(activity.getString(R.string.fenvaro_rupees_sign) + " 200", offer.rupeeText.getText().toString());
        // The day stored as yyyyMMdd is the once-a-day gate: an offer already shown today is not
        // shown again.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
                activity.getSharedPreferences("VartaPref", 0).getString("pref_next_offer", ""));
        offer.openNowButton.performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        // Open-now passes the offer's recharge service id on to the wallet.
        assertEquals("203", wallet.getStringExtra("rechargeServiceId"));

        // nextOffer is nulled so that any reload on resume would show.
        activity.nextOffer = null;
        controller.pause().resume();
        // The sleep gives background work real time to run before the main looper is idled;
        // nextOffer still being null shows the resume did not fetch the offer again the same day.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(null, activity.nextOffer);
    }
}
