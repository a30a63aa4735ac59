/*
 * Checks that shop deep links reach the report offer screens and that those screens show the local
 * server's data. follow builds a dashboard without running its lifecycle, hands it a view intent
 * and returns the activity it started. The test opens the Brihat offer and checks its price texts
 * and how parseSecondResult rewrites the price. It then does the same for the career report
 * screen.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.fenvaro.AppUrls;

@RunWith(RobolectricTestRunner.class)
public class BrihatActivityTest {

    /** The screen a shop deep link opens; the site's own prefix of the link comes from the settings key. */
    private static Intent follow(String slug) {
        // The path prefix is the settings key with BASE_URL_ cut off and lowercased. A key of
        // BASE_URL_ABC would give abc, making the link end in abc-brihat-horoscope-url.
        String site = AppUrls.mainSiteBaseUrlKey.substring("BASE_URL_".length()).toLowerCase(Locale.ROOT);
        // get() without setup() leaves the dashboard uncreated; only handleDeepLink is exercised.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).get();
        dashboard.handleDeepLink(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://buy.horoscope-portal.example/" + site + slug)));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheBrihatAndCareerReportOffersFromTheServer() throws Exception {
        AppServer.start();
        Intent brihat = follow("-brihat-horoscope-url");
        assertEquals(BrihatActivity.class.getName(), brihat.getComponent().getClassName());
        BrihatActivity offer = Robolectric.buildActivity(BrihatActivity.class, brihat).setup().get();
        TextView price = offer.findViewById(R.id.tvProductDescription);
        AppServer.waitFor(() -> price.getText().length() > 0);
        assertEquals("Rs. 1500\n\n$ 25", price.getText().toString()); // the texts, not the service id
        // A second reply that carries only PriceRs replaces the text with the bare number 1500,
        // without the currency lines.
        BrihatActivity.parseSecondResult(offer, "{\"ServiceId\":\"12\",\"PriceRs\":1500}");
        assertEquals("1500", price.getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.tvReportDescription)).getText().toString().startsWith("Brihat Horoscope"));

        Intent cogni = follow("-cogni-astro-url");
        assertEquals(CogniAstroActivity.class.getName(), cogni.getComponent().getClassName());
        CogniAstroActivity career = Robolectric.buildActivity(CogniAstroActivity.class, cogni).setup().get();
        TextView professionals = career.findViewById(R.id.tvProfessionals);
        AppServer.waitFor(() -> professionals.getText().length() > 0);
        assertTrue(professionals.getText().toString().startsWith("Career report for professionals"));
        assertTrue(((TextView) career.findViewById(R.id.tvGrade10)).getText().toString().contains("class 10"));
    }
}
