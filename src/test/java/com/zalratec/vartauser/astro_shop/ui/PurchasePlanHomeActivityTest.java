/*
 * Robolectric tests for the plan purchase screen as the platinum deep link opens it. openPlatinum
 * starts the test server, fires the link from a blank activity and builds the plans screen from
 * the intent that link started; platinum then picks the platinum tab out of that screen's
 * fragments. One test checks the plan rows and the sample PDF link, the other that a purchase
 * reaches the verification service only when the billing stub reports payment. The @After hook
 * puts the stub back to unpaid.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingAnswers;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.services.PurchaseVerificationService;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.adapter.CloudPlanAdapter;
import app.fenvaro.payment.PlatinumPlanFragment;

@RunWith(RobolectricTestRunner.class)
public class PurchasePlanHomeActivityTest {

    @After
    public void unpaid() {
        // The second test switches the billing stub to paid, so it is reset after each test to
        // keep that answer from carrying into the next one.
        BillingAnswers.paid(false);
    }

    /** The plans screen as the platinum plan deep link opens it. */
    private static PurchasePlanHomeActivity openPlatinum() throws Exception {
        AppServer.start();
        // The site part of the link comes from the key's name with its "BASE_URL_" prefix cut and
        // the rest lower-cased, so a key BASE_URL_FOO would give the link
        // ".../foo-cloud-paid-plan-platinum".
        String site = AppUrls.mainSiteBaseUrlKey.substring("BASE_URL_".length()).toLowerCase(Locale.ROOT);
        // A plain activity serves as the screen the link handler starts from; its shadow records
        // the intent that handler starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FenvaRoHelper.handleDeepLink("https://buy.shop.example/" + site + "-cloud-paid-plan-platinum", from, 0, 1007);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals("platinum_year", open.getStringExtra("ScreenId"));
        // The plans screen is built from that exact intent, so its ScreenId extra decides which
        // page opens first.
        PurchasePlanHomeActivity plans = Robolectric.buildActivity(PurchasePlanHomeActivity.class, open).setup().get();
        // The platinum_year screen must land on pager index 3.
        assertEquals(3, plans.planPager.getCurrentItem());
        return plans;
    }

    private static PlatinumPlanFragment platinum(PurchasePlanHomeActivity plans) {
        // get() throws if no platinum fragment is attached, which fails the test at this point.
        return (PlatinumPlanFragment) plans.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlatinumPlanFragment).findFirst().get();
    }

    @Test
    public void thePlatinumLinkShowsTheContainersFeaturesAndTheSamplePdf() throws Exception {
        PurchasePlanHomeActivity plans = openPlatinum();
        PlatinumPlanFragment tab = platinum(plans);
        // The plan rows come from the test server in the background, so the test polls until all
        // three have arrived.
        AppServer.waitFor(() -> tab.planItems.size() == 3);
        assertEquals("Reports", tab.planItems.get(1).label);

        RecyclerView rows = tab.getView().findViewById(R.id.plan_rv);
        // A RecyclerView has no bound rows until it is measured and laid out; the tall bounds make
        // sure row 1 is bound and findViewHolderForAdapterPosition does not return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        ((CloudPlanAdapter.CloudPlanViewHolder) rows.findViewHolderForAdapterPosition(1)).viewSample.performClick();
        Intent pdf = shadowOf(plans).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertTrue(pdf.getData().toString().endsWith("pdf/premium-kundli.pdf"));
    }

    @Test
    public void buyingAPlanIsAPlayPurchaseThatOnlyTheServerCheckCanGrant() throws Exception {
        PurchasePlanHomeActivity plans = openPlatinum();
        // The first tap runs with the stub still unpaid.
        platinum(plans).buyButton.performClick();
        // Idling the main looper runs the queued billing callbacks before anything is checked.
        shadowOf(plans.getMainLooper()).idle();
        // An unpaid purchase leaves the screen open, starts no verification and keeps the stored
        // plan at 1.
        assertFalse(plans.isFinishing());
        assertNull(shadowOf(plans).getNextStartedService());
        assertEquals(1, FenvaRoHelper.getPurchasedPlan(plans));

        BillingAnswers.paid(true);
        platinum(plans).buyButton.performClick();
        shadowOf(plans.getMainLooper()).idle();
        // With payment reported, the purchase JSON and its signature go to the verification
        // service.
        Intent verify = shadowOf(plans).getNextStartedService();
        assertEquals(PurchaseVerificationService.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getStringExtra("PURCHASE_DATA").contains("\"productId\":\"platinum_year\""));
        assertEquals("test-signature", verify.getStringExtra("SIGNATURE"));
        assertTrue(plans.isFinishing());
        // The stored plan is still 1 after the screen finishes, so granting is left to the server
        // check and not done on the device.
        assertEquals(1, FenvaRoHelper.getPurchasedPlan(plans));
    }
}
