/*
 * Holds the state for getting one location fix and handing it to a LocationCallback. The two live
 * listeners race: whichever provider reports first delivers its fix, cancels the timer and
 * unregisters both listeners, so the other cannot report a second time. LastKnownLocationTask runs
 * on the timer as a fallback that reads the providers' cached last-known fixes instead. timer,
 * locationManager and callback are dereferenced without null checks, so all three must be set
 * before listeners are registered or the task is scheduled. gpsEnabled and networkEnabled must
 * also be set first, because they decide which providers the fallback queries.
 */
package app.common;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class LocationHelper {

    public Timer timer;
    public LocationManager locationManager;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationCallback callback;

    public LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Cancelling the timer first stops the fallback task from reporting a second result
            // after this live fix.
            timer.cancel();
            callback.onLocationFound(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };

    public LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // This is the network-side mirror of gpsListener, with the listener roles swapped.
            timer.cancel();
            callback.onLocationFound(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };


    public class LastKnownLocationTask extends TimerTask {
        @Override
        public void run() {
            Location locationGPS = null;
            // A provider flagged as disabled is not queried, and its fix stays null.
            if (gpsEnabled)
                locationGPS = locationManager.
                        getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationNetwork = null;
            if (networkEnabled)
                locationNetwork = locationManager.
                        getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With both fixes present, the newer timestamp wins: GPS at 5000 against network at
            // 3000 delivers GPS. Here updates and the timer are stopped.
            if (locationGPS != null && locationNetwork != null) {
                // The comparison is strict, so equal timestamps go to network: both at 4000
                // delivers the network fix.
                if (locationGPS.getTime() > locationNetwork.getTime())
                    callback.onLocationFound(locationGPS);
                else
                    callback.onLocationFound(locationNetwork);
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
                timer.cancel();
            } else if (locationGPS != null) {
                callback.onLocationFound(locationGPS);
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
                timer.cancel();
            } else if (locationNetwork != null) {
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
                callback.onLocationFound(locationNetwork);
                timer.cancel();
            } else {
                // With no cached fix, the callback receives null, but neither the listeners nor
                // the timer are stopped, so a live listener may still deliver a fix later.
                callback.onLocationFound(null);
            }
        }
    }

    /**
     * Receives the chosen Location, or null from the fallback task when neither provider had a
     * cached fix.
     */
    public static abstract class LocationCallback {
        public abstract void onLocationFound(Location location);
    }
}
