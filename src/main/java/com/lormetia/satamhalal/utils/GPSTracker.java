/*
 * Keeps a current device location for a screen that needs coordinates. The constructor already
 * registers for updates and takes the last known fixes. Later provider callbacks overwrite the
 * stored location, and canGetLocation retries registration while there is none. Callers check
 * canGetLocation before reading the coordinates, and call stopUsingGPS when done so that the
 * listener is released.
 */
package com.lormetia.satamhalal.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Reads the device location from the network and GPS providers (a GPS fix wins) and keeps it up
 * to date until stopUsingGPS. Without the location permission there is no fix.
 */
public class GPSTracker implements LocationListener {

    /**
     * These are the update thresholds: fixes at least 60000 ms (one minute) apart, and 10 metres
     * of movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    private void getLocation() {
        // Only the fine location permission is checked. Without it, or without a location service,
        // the method returns and location stays as it was.
        if (locationManager == null || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Network is visited before GPS, so when both have a last known fix, the GPS one is
            // assigned last and kept. A provider with no last fix leaves the earlier value in
            // place.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        location = last;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.d("GPSTracker", e.toString());
        }
    }

    /**
     * Looks again when there is no fix yet, as the permission may have been granted since.
     */
    public boolean canGetLocation() {
        if (location == null) {
            getLocation();
        }
        return location != null;
    }

    public double getLatitude() {
        // Without a fix this returns 0, which cannot be told apart from a real zero, so
        // canGetLocation must be checked first.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Offers to open the device's location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("إعدادات الموقع")
                .setMessage("خدمة تحديد الموقع غير مفعلة، هل تريد الذهاب إلى الإعدادات؟")
                .setPositiveButton("الإعدادات", (dialog, which) -> mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("إلغاء", (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Removes every update request registered for this listener. The last location is kept and is
     * still returned.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Tells the listener whether the GPS provider is on; callers go on either way.
     */
    public void turnGPSOn(onGpsListener listener) {
        // Nothing is switched on here. The listener only receives whether the GPS provider is
        // currently enabled, or false when there is no LocationManager.
        listener.gpsStatus(locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix from either provider replaces the stored one, so after registration the latest
        // update wins, whatever its source.
        this.location = location;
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
}
