/*
 * Tests the astrologer services screen against the local server. open builds the screen and takes
 * the downloader service it asked for. It then runs that IntentService's handler directly and
 * waits until the list has an adapter. One test follows a row tap to the description page and its
 * buy button to the payment form. The other starts from a service link and expects the screen to
 * open that service's description by itself.
 */
package com.zalratec.vartauser.astro_shop.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologerDescription;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActFenvaRoServicesTest {

    /** Opens the services screen and runs the downloader it starts, as the system would. */
    private static ActFenvaRoServices open(Intent intent) throws Exception {
        ActFenvaRoServices screen = Robolectric.buildActivity(ActFenvaRoServices.class, intent).setup().get();
        Intent download = shadowOf(screen).getNextStartedService();
        // Fails early if the screen started some other service, before a handler is run with the
        // wrong intent.
        assertEquals(AstroServiceDownloader.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the handler is called here on the test
        // thread with the very intent the screen sent.
        Robolectric.buildIntentService(AstroServiceDownloader.class, download).create().get().onHandleIntent(download);
        // waitFor polls until the screen has built an adapter from the downloaded services.
        AppServer.waitFor(() -> screen.serviceList.getAdapter() != null);
        return screen;
    }

    @Test
    public void anAstrologersServicesLeadToTheDescriptionAndThePurchaseForm() throws Exception {
        AppServer.start();
        ActFenvaRoServices screen = open(new Intent().putExtra("AstroId", "102"));
        ListView list = screen.serviceList;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ask a Question", list.getAdapter().getItem(0));
        assertEquals("Marriage Report", list.getAdapter().getItem(1));

        // Position 1 is the second row, Marriage Report; the description intent still carries
        // astrologer id 102 from the screen's own extra.
        list.performItemClick(null, 1, 1);
        Intent description = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActAstrologerDescription.class.getName(), description.getComponent().getClassName());
        assertEquals("102", description.getStringExtra("astrologerId"));

        ActAstrologerDescription page = Robolectric.buildActivity(ActAstrologerDescription.class, description).setup().get();
        assertEquals("Price: Rs. 1100", ((android.widget.TextView) page.findViewById(R.id.tvServicePrice)).getText().toString());
        page.findViewById(R.id.btn_buy_service).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(ActAstroServicePayment.class.getName(), buy.getComponent().getClassName());
        // The chosen service travels as a Serializable ServicelistModal under "key"; 403 is the id
        // of the row tapped above.
        assertEquals("403", ((ServicelistModal) buy.getSerializableExtra("key")).serviceId);
    }

    @Test
    public void aServiceLinkOpensItsDescription() throws Exception {
        AppServer.start();
        ActFenvaRoServices screen = open(new Intent().putExtra("RedirectUrlFromFenvaRoServices",
                "https://buy.shop.example/service/career-report"));
        // The link path lists three services and opens the matching one, id 402, with no tap.
        assertEquals(3, screen.serviceList.getAdapter().getCount());
        Intent description = shadowOf(screen).getNextStartedActivity();
        assertEquals("402", ((ServicelistModal) description.getSerializableExtra("key")).serviceId);
    }
}
