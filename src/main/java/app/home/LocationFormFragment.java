/*
 * Lets the user take the device's current position as the birth place and return it with its time
 * zone. A tap on the locate button runs findCurrentLocation, which checks the location permission,
 * listens to the GPS and network providers and schedules a fallback timer. The place at the
 * position is looked up by fetchPlaceDetails on a worker thread and shown in resultView. The done
 * button sends lookUpTimeZone's request, and onResponse hands the place with its zone and offset
 * to ActPlaceSearch. stopLocationUpdates ends any running lookup and is called before each new one
 * and on detach.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.ActPlaceSearch;
import com.zalratec.vartauser.utils.CUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import app.common.LocationHelper;
import app.fenvaro.AppUrls;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

/**
 * The current location as birth place: on request the device's position fills the latitude and
 * longitude fields, and the place there is looked up and shown; done looks up its time zone and
 * returns it.
 */
public class LocationFormFragment extends Fragment implements ResponseListener2 {
    /**
     * Request code for the permission dialog; onRequestPermissionsResult acts only on this code.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 2502;
    /**
     * Request code sent with the time zone request; onResponse does not check it, since this
     * fragment sends no other request.
     */
    public static final int TIMEZONE_REQUEST = 1;
    /** How long live updates are waited for before the last known position is used. */
    public static final long LAST_KNOWN_DELAY = 20000;

    /**
     * Set on attach and cleared on detach; a null value makes findCurrentLocation and
     * fetchPlaceDetails return at once.
     */
    public Activity activity;
    /**
     * Read by lookUpTimeZone for the query and by onResponse, where a value of zero or more is
     * passed to place as true.
     */
    public double latitude;
    public double longitude;
    public RadioGroup latitudeDirectionGroup;
    public RadioGroup longitudeDirectionGroup;
    public EditText latDegreeEdit;
    public EditText latMinuteEdit;
    public EditText longDegreeEdit;
    public EditText longMinuteEdit;
    public ProgressBar progressView;
    public TextView resultView;
    public Button locateButton;
    /**
     * Holds the current lookup's listeners and timer; null when no lookup is running.
     */
    public LocationHelper locationHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the providers and the timer so that no callback arrives after the fragment has
        // lost its activity.
        stopLocationUpdates();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_form, container, false);
        latitudeDirectionGroup = rootView.findViewById(R.id.rgLatDirection);
        longitudeDirectionGroup = rootView.findViewById(R.id.rgLongDirection);
        latDegreeEdit = rootView.findViewById(R.id.lat_degree_edt);
        latMinuteEdit = rootView.findViewById(R.id.lat_minute_edt);
        longDegreeEdit = rootView.findViewById(R.id.long_degree_edt);
        longMinuteEdit = rootView.findViewById(R.id.long_minute_edt);
        progressView = rootView.findViewById(R.id.progressbar);
        resultView = rootView.findViewById(R.id.place_result_tv);
        locateButton = rootView.findViewById(R.id.current_location_btn);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findCurrentLocation();
            }
        });
        rootView.findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpTimeZone();
            }
        });
        return rootView;
    }

    /** The found position's time zone is looked up as for a typed one; the place then goes back. */
    public void lookUpTimeZone() {
        // An empty degree box means no position has been filled in yet, so nothing is sent.
        if (latDegreeEdit.getText().length() == 0) {
            CUtils.showSnackbar(resultView, getString(R.string.place_not_found), activity);
            return;
        }
        // A GET with the position as query parameters; caching is turned off so a repeated tap
        // asks the server again.
        String url = AppUrls.geonamesBaseUrl + "timezone?lat=" + latitude + "&lng=" + longitude
                + "&username=YOUR_GEONAMES_USERNAME";
        Request request = new ApiRequest2(Request.Method.GET, url, this, true, new HashMap<String, String>(),
                TIMEZONE_REQUEST).request;
        request.setShouldCache(false);
        VolleySingleton.getInstance(activity).requestQueue.add(request);
    }

    @Override
    public void onResponse(String response, int reqId) {
        // If either value is missing from the reply, nothing is returned and the form stays open.
        String zone = BirthFormFragment.tag(response, "timezoneId");
        String offset = BirthFormFragment.tag(response, "rawOffset");
        if (!isAdded() || zone.length() == 0 || offset.length() == 0) {
            return;
        }
        // The "not found" text is sent as an empty place name rather than as a name.
        String name = resultView.getText().toString().equals(getString(R.string.place_not_found)) ? "" : resultView.getText().toString();
        ((ActPlaceSearch) getActivity()).returnPlace(BirthFormFragment.place(name, BirthFormFragment.text(latDegreeEdit),
                BirthFormFragment.text(latMinuteEdit), latitude >= 0, BirthFormFragment.text(longDegreeEdit),
                BirthFormFragment.text(longMinuteEdit), longitude >= 0, zone, Float.parseFloat(offset)));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the error only while the fragment is still attached, because getString needs a
        // context.
        if (isAdded()) {
            CUtils.showSnackbar(resultView, getString(R.string.server_error), activity);
        }
    }

    /**
     * Asks for the permission if needed; with no provider on, offers to retry.
     */
    public void findCurrentLocation() {
        if (activity == null) {
            return;
        }
        // Without the permission it asks for it and stops; onRequestPermissionsResult calls this
        // method again once the user grants it.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            CUtils.requestLocationPermission(activity, this, LOCATION_PERMISSION_REQUEST);
            return;
        }
        // Ends any earlier lookup first, so a second tap does not leave the old listeners and
        // timer running.
        stopLocationUpdates();
        locationHelper = new LocationHelper();
        locationHelper.callback = new LocationUpdateListener(this);
        locationHelper.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            locationHelper.gpsEnabled = locationHelper.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            locationHelper.networkEnabled = locationHelper.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With both providers off, no updates could arrive, so the user is offered a retry
        // instead.
        if (!locationHelper.gpsEnabled && !locationHelper.networkEnabled) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.location_off_msg)
                    .setPositiveButton(R.string.retry, new RetryClickListener(this))
                    .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                    .show();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        try {
            if (locationHelper.gpsEnabled) {
                // Minimum time and distance of 0 ask for every update the provider produces.
                locationHelper.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationHelper.gpsListener);
            }
            if (locationHelper.networkEnabled) {
                locationHelper.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationHelper.networkListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        locationHelper.timer = new Timer();
        // After LAST_KNOWN_DELAY (20000 ms, so 20 seconds) the task runs unless
        // stopLocationUpdates has cancelled the timer.
        locationHelper.timer.schedule(locationHelper.new LastKnownLocationTask(), LAST_KNOWN_DELAY);
    }

    public void stopLocationUpdates() {
        // With no lookup running there is nothing to stop, so calling this twice does nothing the
        // second time.
        if (locationHelper == null) {
            return;
        }
        if (locationHelper.timer != null) {
            locationHelper.timer.cancel();
        }
        if (locationHelper.locationManager != null) {
            locationHelper.locationManager.removeUpdates(locationHelper.gpsListener);
            locationHelper.locationManager.removeUpdates(locationHelper.networkListener);
        }
        // Clearing the helper marks the lookup as finished for the next call.
        locationHelper = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled dialog can deliver an empty result array, so its length is checked before
        // the first entry is read.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findCurrentLocation();
        }
    }

    /**
     * Runs the whole lookup again, permission and provider checks included, just as a tap on the
     * locate button does.
     */
    public static void retry(LocationFormFragment fragment) {
        fragment.findCurrentLocation();
    }

    /**
     * Looks up the place at the position (off the main thread) and shows "City, State, Country".
     */
    public void fetchPlaceDetails(final double lat, final double lng) {
        if (activity == null) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // getFromLocation blocks while it looks up the place, so the call runs on a new thread
        // rather than on the main thread.
        final Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String label = "";
                try {
                    // Only the closest match is asked for. An exception such as a network failure
                    // leaves the label empty, which shows as "not found".
                    List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        label = placeLabel(addresses.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String shown = label;
                // The activity is read once into a local, so a detach after the null check cannot
                // make the call below fail.
                Activity host = activity;
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the lookup ran, and then its
                        // views and getString are not used.
                        if (!isAdded()) {
                            return;
                        }
                        progressView.setVisibility(View.GONE);
                        resultView.setVisibility(View.VISIBLE);
                        resultView.setText(shown.length() > 0 ? shown : getString(R.string.place_not_found));
                    }
                });
            }
        }).start();
    }

    /**
     * Joins the locality, admin area and country names that are present, skipping null or empty
     * ones; for example, a null locality with "Ontario" and "Canada" gives "Ontario, Canada".
     */
    public static String placeLabel(Address address) {
        StringBuilder label = new StringBuilder();
        String[] parts = {address.getLocality(), address.getAdminArea(), address.getCountryName()};
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (label.length() > 0) label.append(", ");
                label.append(part);
            }
        }
        return label.toString();
    }
}
