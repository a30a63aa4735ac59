/*
 * Drives DashBoardActivity.handleIntent with links and checks which screen each one starts and
 * with what extras. Responses from the test AppServer are stored in preferences the way the app's
 * downloads store them. dashboard must be called first, since it starts the server and sets the
 * language in both the application and AppConstants. The last test posts a payment status through
 * FenvaRoHelper.sendOrder and reads the parameters of the request that was sent.
 */
package app.fenvaro;

import static com.zalratec.vartauser.testsupport.ShopScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;
import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.astro_shop.ui.*;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import app.common.AppConstants;
import app.network.VolleySingleton;

/** Links handed to the app (DashBoardActivity's intents) and the payment status posts. */
@RunWith(RobolectricTestRunner.class)
public class FenvaRoHelperTest {
    /**
     * Base of the shop links; product names are appended to it.
     */
    private static final String SHOP = "https://buy.horoscope-portal.example/";

    /** The dashboard, with the shop and service lists of the language stored as the downloads store them. */
    private static DashBoardActivity dashboard(int language) throws Exception {
        AppServer.start();
        ((VartaUserApplication) RuntimeEnvironment.getApplication()).languageType = language;
        AppConstants.selectedLanguage = language;
        FenvaRoHelper.setDefaultString(RuntimeEnvironment.getApplication(), "Fenvaro_data" + language,
                AppServer.post("ac/fenvaro/product-listv12.asp"));
        // The service list is stored for language 0 as well as for the chosen one; the
        // unknown-service test relies on both being present.
        for (int lang : new int[]{0, language}) {
            FenvaRoHelper.setDefaultString(RuntimeEnvironment.getApplication(), "Astroservice_data" + lang,
                    AppServer.post("ac/fenvaro/service-list-v12.asp"));
        }
        // get() returns the activity without running its lifecycle, so only handleIntent is
        // exercised.
        return Robolectric.buildActivity(DashBoardActivity.class).get();
    }

    private static Intent open(DashBoardActivity dashboard, String link) {
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Takes the next started activity from the shadow, which is null when the link started
        // nothing.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** A product link: the shop opens with it and, once it lists the products, opens what the link names. */
    private static Intent openProduct(DashBoardActivity dashboard, String product) throws Exception {
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP + product)));
        ActFenvaRo shop = follow(dashboard, ActFenvaRo.class);
        // peek leaves the intent in place so the wait can keep polling it; the get on the next
        // line then takes it.
        AppServer.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        return shadowOf(shop).getNextStartedActivity();
    }

    @Test
    public void linksRouteToTheirScreens() throws Exception {
        DashBoardActivity dashboard = dashboard(0);
        List<Request<?>> done = finished(dashboard);
        assertEquals(1, open(dashboard, SHOP + "rudraksha?prtnr_id=I14LINK").getIntExtra("ModuleType", -1));
        AppServer.waitFor(() -> done.stream().anyMatch(r -> r.getUrl().equals(AppUrls.partnerSessionUrl)));
        // The test's own post for the same partner id reads a Sessions count of 2, which follows
        // the dashboard's post seen in the wait above.
        assertEquals("2", new JSONArray(AppServer.post("ac/fenvaro/partnerid-session.asp", "prtnr_id", "I14LINK"))
                .getJSONObject(0).getString("Sessions"));
        assertEquals(ActAstrologerDescription.class.getName(),
                open(dashboard, AppUrls.reportsPdfUrl + "career-report").getComponent().getClassName());
        // An astrologer link is passed on whole as an extra rather than parsed.
        assertEquals(SHOP + "astrologer/someone", open(dashboard, SHOP + "astrologer/someone")
                .getStringExtra("RedirectUrlFromFenvaRoAstrologer"));
        assertEquals(FenvaRoItemDescription.class.getName(), openProduct(dashboard, "five-mukhi-rudraksha").getComponent().getClassName());
    }

    @Test
    public void outOfStockLinkOpensItsCategory() throws Exception {
        assertEquals(0, openProduct(dashboard(0), "red-coral").getIntExtra("ModuleType", -1));
    }

    @Test
    public void unknownServiceLinkDropsItsLanguagesList() throws Exception {
        try {
            DashBoardActivity dashboard = dashboard(1);
            Intent services = open(dashboard, AppUrls.reportsPdfUrl + "no-such-report");
            assertEquals(ActFenvaRoServices.class.getName(), services.getComponent().getClassName());
            // A report missing from the language-1 list falls back to the services screen and
            // empties that language's stored list, while the language-0 copy stays.
            assertEquals("", FenvaRoHelper.getDefaultPreference(dashboard, "Astroservice_data1", ""));
            assertFalse(FenvaRoHelper.getDefaultPreference(dashboard, "Astroservice_data0", "").isEmpty());
        } finally {
            // selectedLanguage is static and outlives this test, so it is put back to 0 even when
            // an assertion fails.
            AppConstants.selectedLanguage = 0;
        }
    }

    @Test
    public void serviceStatusPostNamesItsArguments() throws Exception {
        AppServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Request<?>> done = finished(activity);
        AstrologerServiceInfo service = new AstrologerServiceInfo();
        service.priceRs = "300";
        service.profileId = "";
        FenvaRoHelper.sendOrder(activity, AppUrls.serviceCcavenuePaymentUrl, VolleySingleton.getInstance(activity).getRequestQueue(),
                "0", "S-77", service);
        AppServer.waitFor(() -> done.stream().anyMatch(r -> r instanceof PaymentRequest));
        Map<String, String> posted = ((PaymentRequest) done.stream().filter(r -> r instanceof PaymentRequest).findFirst().get()).getParams();
        // sendOrder takes the status before the order id; the posted map must still carry S-77
        // under orderid and 0 under status.
        assertEquals(Arrays.asList("S-77", "0"), Arrays.asList(posted.get("orderid"), posted.get("status")));
    }
}
