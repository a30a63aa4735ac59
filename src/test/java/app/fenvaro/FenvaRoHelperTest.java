package app.fenvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologerDescription;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoItemDescription;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.testsupport.ShopScreens;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import app.network.VolleySingleton;

@RunWith(RobolectricTestRunner.class)
public class FenvaRoHelperTest {
    private static final String SHOP = "https://buy.horoscope-portal.example/";

    /** The dashboard, holding the shop and service lists of the language as the download services store them. */
    private static DashBoardActivity dashboard(int language) throws Exception {
        AppServer.start();
        ((VartaUserApplication) RuntimeEnvironment.getApplication()).languageType = language;
        AppConstants.selectedLanguage = language;
        FenvaRoHelper.setDefaultString(RuntimeEnvironment.getApplication(), "Fenvaro_data" + language,
                AppServer.post("ac/fenvaro/product-listv12.asp"));
        for (int lang : new int[]{0, language}) {
            FenvaRoHelper.setDefaultString(RuntimeEnvironment.getApplication(), "Astroservice_data" + lang,
                    AppServer.post("ac/fenvaro/service-list-v12.asp"));
        }
        return Robolectric.buildActivity(DashBoardActivity.class).get();
    }

    private static Intent open(DashBoardActivity dashboard, String link) {
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void categoryServiceAstrologerAndProductLinksRouteToTheirScreens() throws Exception {
        DashBoardActivity dashboard = dashboard(0);
        List<Request<?>> done = new ArrayList<>();
        VolleySingleton.getInstance(dashboard).getRequestQueue().addRequestFinishedListener(done::add);
        Intent category = open(dashboard, SHOP + "rudraksha?prtnr_id=I14LINK");
        assertEquals(ActFenvaRo.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("ModuleType", -1));
        AppServer.waitFor(() -> done.stream().anyMatch(r -> r.getUrl().equals(AppUrls.partnerSessionUrl)));
        assertEquals("2", new JSONArray(AppServer.post("ac/fenvaro/partnerid-session.asp", "prtnr_id", "I14LINK"))
                .getJSONObject(0).getString("Sessions"));

        assertEquals(ActAstrologerDescription.class.getName(),
                open(dashboard, AppUrls.reportsPdfUrl + "career-report").getComponent().getClassName());
        Intent astrologer = open(dashboard, SHOP + "astrologer/some-astrologer");
        assertEquals(SHOP + "astrologer/some-astrologer", astrologer.getStringExtra("RedirectUrlFromFenvaRoAstrologer"));

        // A product is no category: the shop opens with the link and opens its page once listed.
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP + "five-mukhi-rudraksha")));
        ActFenvaRo shop = ShopScreens.follow(dashboard, ActFenvaRo.class);
        AppServer.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        ShopScreens.started(shop, FenvaRoItemDescription.class);
    }

    @Test
    public void anOutOfStockProductLinkOpensTheShopOnItsOwnCategory() throws Exception {
        DashBoardActivity dashboard = dashboard(0);
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP + "red-coral")));
        ActFenvaRo shop = ShopScreens.follow(dashboard, ActFenvaRo.class);
        AppServer.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals(0, ShopScreens.started(shop, ActFenvaRo.class).getIntExtra("ModuleType", -1));
    }

    @Test
    public void anUnknownServiceLinkDropsTheServiceListOfTheAppLanguage() throws Exception {
        try {
            DashBoardActivity dashboard = dashboard(1);
            Intent services = open(dashboard, AppUrls.reportsPdfUrl + "no-such-report");
            assertEquals(ActFenvaRoServices.class.getName(), services.getComponent().getClassName());
            assertEquals("", FenvaRoHelper.getDefaultPreference(dashboard, "Astroservice_data1", ""));
            assertFalse(FenvaRoHelper.getDefaultPreference(dashboard, "Astroservice_data0", "").isEmpty());
        } finally {
            AppConstants.selectedLanguage = 0;
        }
    }
}
