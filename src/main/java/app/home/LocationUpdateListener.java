/*
 * Receives a location fix, stores its coordinates on the form fragment, then on the UI thread
 * turns them into hemisphere radio selections and whole degrees and minutes in the four text
 * fields. After the fields are filled it asks the fragment for place details when the network is
 * reachable; otherwise it shows a no-internet message and hides the progress and result views.
 * Each of the three try blocks returns on any exception, so the fields handled after a failing
 * step stay as they were.
 */
package app.home;

import android.location.Location;
import android.view.View;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import app.common.LocationHelper;

/**
 * A listener that waits for current location and makes the final call to populate the other fields.
 */
public class LocationUpdateListener extends LocationHelper.LocationCallback {

    public final LocationFormFragment fragment;

    public LocationUpdateListener(LocationFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(Location location) {
        // A null fix, or a fragment whose activity is gone, leaves the form unchanged and the
        // coordinates unstored.
        if (location == null || fragment.activity == null) {
            return;
        }

        // Stored on the fragment first, because the posted runnable reads the coordinates back
        // from these fields rather than from the Location.
        fragment.longitude = location.getLongitude();
        fragment.latitude = location.getLatitude();

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                double latitude = fragment.latitude;
                double longitude = fragment.longitude;
                // Degrees and minutes are shown unsigned; the sign is carried by the radio buttons
                double absLatitude = latitude;
                double absLongitude = longitude;
                try {
                    if (latitude < 0)
                        fragment.latitudeDirectionGroup.check(R.id.rbLatSouth);
                    else
                        fragment.latitudeDirectionGroup.check(R.id.rbLatNorth);

                    if (longitude < 0)
                        fragment.longitudeDirectionGroup.check(R.id.rbLongWest);
                    else
                        fragment.longitudeDirectionGroup.check(R.id.rbLongEast);
                    // Negation gives the magnitude, e.g. -33.87 becomes 33.87; the sign survives
                    // only in the radio buttons.
                    if (latitude < 0)
                        absLatitude = latitude * -1.0;
                    if (longitude < 0)
                        absLongitude = longitude * -1.0;


                    fragment.latDegreeEdit.setText(
                            String.valueOf((int) absLatitude));

                } catch (Exception ex) {
                    return;
                }
                try {
                    // The fractional part times 60, truncated, gives whole minutes: 33.87 leaves
                    // 0.87, and 0.87 * 60 = 52.2 shows as 52. Seconds are dropped.
                    double latMin = absLatitude - ((int) absLatitude);
                    int latMin1 = (int) (latMin * 60.0);
                    if (latMin1 < 0)
                        latMin1 = latMin1 * -1;
                    fragment.latMinuteEdit.setText(
                            String.valueOf(latMin1));
                    fragment.longDegreeEdit.setText(
                            String.valueOf((int) absLongitude));
                } catch (Exception ex) {
                    return;
                }
                try {
                    double longMin = absLongitude - ((int) absLongitude);
                    int longMin1 = (int) (longMin * 60.0);
                    if (longMin1 < 0)
                        longMin1 = longMin1 * -1;
                    fragment.longMinuteEdit.setText(
                            String.valueOf(longMin1));

                    // fetchPlaceDetails gets the signed coordinates, not the unsigned values shown
                    // in the fields.
                    if (CUtils.isNetworkAvailable(fragment.activity)) {
                        fragment.fetchPlaceDetails(latitude, longitude);
                    } else {
                        if (fragment.activity != null)
                            CUtils.showSnackbar(fragment.latDegreeEdit, fragment.activity.getResources().getString(R.string.no_internet), fragment.getActivity());
                        // Without network both views are hidden, so the loading state ends with no
                        // result shown.
                        fragment.progressView.setVisibility(View.GONE);
                        fragment.resultView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    return;
                }

            }
        });
    }
}
