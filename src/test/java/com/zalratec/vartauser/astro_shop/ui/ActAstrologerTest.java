/*
 * Tests the astrologer list screen against the local server. open builds it and waits until its
 * adapter has rows. The first test taps the second card to reach that astrologer's services. It
 * then reopens the screen, which fills from cache with no progress dialog yet still starts
 * AstrologerDownloadService, and follows a redirect link by name. The second test removes a row,
 * reruns the download service to restore the count, then delivers a reply that parses to nothing
 * and checks that the rows stay.
 */
package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.fenvaro.adapter.AstrologerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ActAstrologerTest {

    private static ActAstrologer open(Intent intent) throws Exception {
        ActivityController<ActAstrologer> c = Robolectric.buildActivity(ActAstrologer.class, intent).setup();
        ActAstrologer a = c.get();
        // Both conditions are needed: the adapter is set before its rows arrive.
        AppServer.waitFor(() -> a.adapter != null && a.adapter.getItemCount() > 0);
        return a;
    }

    @Test
    public void listLoadsIsCachedAndATapOpensThatAstrologersServices() throws Exception {
        AppServer.start();
        ActAstrologer first = open(new Intent());
        int all = first.adapter.getItemCount();
        RecyclerView list = first.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit 1000x4000 layout gives the
        // RecyclerView room to bind rows, so findViewHolderForAdapterPosition(1) returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        ((AstrologerAdapter.AstrologerViewHolder) list.findViewHolderForAdapterPosition(1)).cardView.performClick();
        Intent services = shadowOf(first).getNextStartedActivity();
        assertEquals(ActFenvaRoServices.class.getName(), services.getComponent().getClassName());
        // The card at position 1 belongs to the astrologer with id 102.
        assertEquals("102", services.getStringExtra("AstroId"));

        // Now cached: the next screen shows the list at once (no request dialog) and refreshes it.
        ActAstrologer second = Robolectric.buildActivity(ActAstrologer.class).setup().get();
        assertEquals(all, second.adapter.getItemCount());
        assertNull(second.progressDialog);
        assertEquals(AstrologerDownloadService.class.getName(),
                shadowOf(second).getNextStartedService().getComponent().getClassName());

        // A redirect link opens the services of the astrologer it names.
        ActAstrologer redirected = open(new Intent().putExtra("RedirectUrlFromFenvaRoAstrologer",
                "https://buy.shop.example/astrologer/meera-iyer"));
        Intent opened = shadowOf(redirected).getNextStartedActivity();
        // The redirect names the astrologer by slug, and the screen resolves it to the same id 102
        // that the tap produced.
        assertEquals("102", opened.getStringExtra("AstroId"));
    }

    @Test
    public void refreshReplacesRowsAndAnEmptyRefreshKeepsThem() throws Exception {
        AppServer.start();
        ActAstrologer screen = open(new Intent());
        AstrologerAdapter adapter = (AstrologerAdapter) screen.adapter;
        int all = adapter.getItemCount();
        // The list is changed directly, with no notify, so the count can only come back through a
        // fresh delivery from the service.
        adapter.astrologers.remove(0);
        assertEquals(all - 1, adapter.getItemCount());

        Intent start = new Intent(RuntimeEnvironment.getApplication(), AstrologerDownloadService.class);
        AstrologerDownloadService service = Robolectric.buildIntentService(AstrologerDownloadService.class, start)
                .create().get();
        // The handler runs on the test thread, and the adapter is refilled later, hence the wait.
        service.onHandleIntent(start);
        AppServer.waitFor(() -> adapter.getItemCount() == all);

        // The service broadcasts without "data" when the reply parses to nothing.
        AstrologerDownloadService.deliverAstrologerList(service, "null");
        // Idling the main looper delivers the broadcast before the count is checked.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(all, adapter.getItemCount());
        // A reply of the JSON literal null leaves the service with no list.
        assertTrue(service.astrologers == null);
    }
}
