package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.testsupport.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActFenvaRoCategoriesTest {

    @Test
    public void theDownloadServiceFillsTheGridAndATapOpensThatCategory() throws Exception {
        AppServer.start();
        ActFenvaRoCategories screen = Robolectric.buildActivity(ActFenvaRoCategories.class).setup().get();
        // Nothing is stored yet: the screen asks for the download service, which the system runs.
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(FenvaRoDataDownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(FenvaRoDataDownloadService.class, download).create().get().onHandleIntent(download);

        GridView grid = screen.findViewById(R.id.gridCategories);
        AppServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Rudraksha", ShopScreens.text(cell, R.id.textViewRashiName));
        cell.performClick();
        assertEquals(1, ShopScreens.started(screen, ActFenvaRo.class).getIntExtra("ModuleType", -1));
    }
}
