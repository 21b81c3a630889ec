package com.miberix.tekirdag.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the phone's last known location once, from the GPS provider and then from the network
 * provider. It registers no listener, so it can be built again on every list refresh.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ignored) {
            // No location permission: no location, so canGetLocation() is false
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public Location getLocation() {
        return location;
    }
}
