/*
 * Tests the two tabs of ActPlaceSearch, using the pager adapter's fragments directly: item 0
 * searches places by name, and item 1 takes the device's current location. Each ends with
 * setResult, and the result bundle is turned back into a BeanPlace by CUtils.bundleToBeanPlace.
 * The place's fields are then joined with spaces into one string, so a single assertion checks
 * them all.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.home.LocationFormFragment;
import app.home.PlaceSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class ActPlaceSearchTest {

    @Test
    public void threeLettersSearchThePlacesAndTheTappedOneGoesBack() throws Exception {
        AppServer.start();
        ActPlaceSearch places = Robolectric.buildActivity(ActPlaceSearch.class).setup().get();
        PlaceSearchFragment search = (PlaceSearchFragment) places.pagerAdapter.getItem(0);
        // Three letters start a search; the test waits for the reply list, then idles so the
        // adapter shows the two matches.
        search.placeInput.setText("Pun");
        AppServer.waitFor(() -> search.placeList != null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, search.placeListView.getAdapter().getCount());
        // The third letter rubbed out and typed again searches afresh.
        search.placeInput.setText("Pu");
        // Going back to two letters and typing the third again is expected to search once more.
        search.placeInput.setText("Pun");
        AppServer.waitFor(() -> search.placeList != null);
        ShadowLooper.idleMainLooper();
        // Tapping the first row sets RESULT_OK with the chosen place's extras.
        search.placeListView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        BeanPlace place = CUtils.bundleToBeanPlace(shadowOf(places).getResultIntent().getExtras());
        // Order: city, state, latitude degrees, minutes and direction, longitude degrees, minutes
        // and direction, then the time zone value.
        assertEquals("Pune Maharashtra 18 31 N 73 51 E 5.5", place._sCityName + " " + place._sStateName + " " + place._sLatDeg + " "
                + place._sLatMin + " " + place._sLatDir + " " + place._sLongDeg + " " + place._sLongMin + " " + place._sLongDir
                + " " + place._fTimeZoneValue);
    }

    @Test
    public void currentLocationGoesBackWithItsHemispheresAndTimeZone() throws Exception {
        AppServer.start();
        ActPlaceSearch places = Robolectric.buildActivity(ActPlaceSearch.class).setup().get();
        // The permission is granted and GPS is enabled before locate is tapped, so the fragment
        // can get a fix.
        shadowOf(places.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) places.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationFormFragment current = (LocationFormFragment) places.pagerAdapter.getItem(1);
        current.locateButton.performClick();
        // Worked numbers for the expected result: 0.87 of a degree is 52.2 minutes and 0.21 is
        // 12.6 minutes, and the expected 33 52 S and 151 12 E show the minutes are truncated and
        // the signs become S and E.
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.87);
        sydney.setLongitude(151.21);
        shadowOf(manager).simulateLocation(sydney);
        // The fragment shows text once it has handled the simulated location; done then sets the
        // result.
        AppServer.waitFor(() -> current.resultView.getText().length() > 0);
        current.getView().findViewById(R.id.done_btn).performClick();
        AppServer.waitFor(() -> shadowOf(places).getResultIntent() != null);
        BeanPlace place = CUtils.bundleToBeanPlace(shadowOf(places).getResultIntent().getExtras());
        assertEquals("33 52 S 151 12 E 10.0", place._sLatDeg + " " + place._sLatMin + " " + place._sLatDir + " "
                + place._sLongDeg + " " + place._sLongMin + " " + place._sLongDir + " " + place._fTimeZoneValue);
    }
}
