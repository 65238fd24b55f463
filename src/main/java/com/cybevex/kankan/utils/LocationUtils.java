/*
 * Process-wide holder for a LocationManager that keeps the most recent fix. The fix is seeded from
 * the last known location and then refreshed by updates delivered on the main looper until remove
 * is called.
 */
package com.cybevex.kankan.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationUtils {
    private static LocationUtils instance;
    private final LocationManager manager;
    private Location location;
    private final LocationListener listener = l -> location = l;

    private LocationUtils(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        // Keeps the application context, so the singleton never holds the caller's activity.
        if (instance == null) instance = new LocationUtils(context.getApplicationContext());
        return instance;
    }

    public void initLocation() {
        String provider = LocationManager.GPS_PROVIDER;
        // GPS is kept unless it is off and network is on; with both off, GPS is still the one
        // asked.
        if (!manager.isProviderEnabled(provider) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        try {
            location = manager.getLastKnownLocation(provider);
            // Updates come at most every 60000 ms or 100 m. Without location permission either
            // call throws SecurityException, which is only printed.
            manager.requestLocationUpdates(provider, 60000, 100, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void remove() {
        manager.removeUpdates(listener);
    }
}
