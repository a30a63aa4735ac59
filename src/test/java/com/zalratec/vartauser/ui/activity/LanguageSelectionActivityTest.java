/*
 * Drives the language choice from the account screen through to a restarted language screen,
 * checking where the chosen index is stored. It opens the picker from the account row, taps the
 * third entry, then checks three stores, the restart intent and the rebuilt screen. The @After
 * method undoes the static language index and the JVM default locale, so tests that run later
 * start in the default language.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.common.AppConstants;
import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    /**
     * Captured when the test instance is built, before the switch changes the default locale, so
     * backToEnglish can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void backToEnglish() {
        // AppConstants.selectedLanguage is static and outlives the test, so it is reset to index 0
        // here.
        AppConstants.selectedLanguage = 0;
        Locale.setDefault(locale);
    }

    @Test
    public void chosenLanguageIsStoredAndTheScreenRestartsInIt() throws Exception {
        AppServer.start();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.my_language).performClick();
        Intent open = shadowOf(account).getNextStartedActivity();
        // The account row click sets languageSelectionMode to 1 before the screen opens; the
        // screen is then built from the intent the row started.
        assertEquals(1, AppConstants.languageSelectionMode);
        LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class, open).setup().get();

        RecyclerView grid = screen.findViewById(R.id.language_grid);
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition(2) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Position 2 must reach the named preference file, the FenvaRoHelper preference and the
        // application's languageType alike.
        assertEquals(2, screen.getSharedPreferences("KundliLanguagePref2", Context.MODE_PRIVATE).getInt("LT", 0));
        assertEquals(2, FenvaRoHelper.getLanguagePref(screen));
        assertEquals(2, ((VartaUserApplication) screen.getApplication()).languageType);
        // Choosing a language starts a fresh copy of the same screen and finishes the current one.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        LanguageSelectionActivity again = Robolectric.buildActivity(LanguageSelectionActivity.class, restart).setup().get();
        // The rebuilt screen maps index 2 to the code "ta", and both its resource configuration
        // and its adapter's selection follow it.
        assertEquals("ta", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        assertEquals("ta", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals(2, again.adapter.selectedLanguage);
    }
}
