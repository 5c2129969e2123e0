/*
 * Asks each enabled provider, network first and then GPS, for updates every 60 s or 10 m, and
 * seeds the shared location with that provider's last fix. This object is the listener, so
 * onLocationChanged keeps replacing the fix. GPS is checked second, so a non-null GPS last fix
 * overrides the network one. location is static, so every instance shares it.
 */
package com.veldara.caller.numbertracker.pro.extras;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the position from the GPS and network providers. The last known location is kept in the
 * static field and kept current by location updates while a provider is on.
 */
public class GpsTracker implements LocationListener {
    public static Location location;
    /**
     * True once either provider is enabled, even if a permission failure then stops the updates.
     */
    public boolean canGetLocation;

    public GpsTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                try {
                    // Without location permission these calls throw SecurityException, which is
                    // caught and printed. canGetLocation is already true by then.
                    locationManager.requestLocationUpdates(provider, 60000, 10, this);
                    Location lastKnown = locationManager.getLastKnownLocation(provider);
                    if (lastKnown != null) {
                        location = lastKnown;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public double getLatitude() {
        // Returns 0.0 while no fix exists, the same value as a real position on the equator.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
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
