/*
 * Wraps one Android location provider, named by the locator id, as a Locator. start asks the
 * LocationManager for updates only when the locator is enabled and both location permissions are
 * granted. Each platform fix is converted and forwarded to the registered LocatorListener. stop
 * unregisters it, and getLocation reads the provider's last known fix on each call instead of
 * caching one.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;

public class AutomaticLocator extends AbstractLocator implements LocationListener {
    private LocationManager locationManager;


    public AutomaticLocator(LocationManager locationManager, String id) {
        // Automatic locators begin enabled; isEnabled also requires the provider itself to be on.
        super(id, true);
        this.locationManager = locationManager;
    }

    @Override
    public boolean isAutomatic() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        boolean result = super.isEnabled();

        try {
            // The id doubles as the provider name; an unknown provider throws
            // IllegalArgumentException, which counts as disabled.
            result &= locationManager.isProviderEnabled(id);
        } catch (IllegalArgumentException ex) {
            result = false;
        }

        return result;
    }

    @Override
    public void start() {
        if (isEnabled()) {
            if (hasPermission()) {
                // Updates come at most every 3600000 ms (one hour) and only after moving 5000 m,
                // and this object receives the callbacks.
                locationManager.requestLocationUpdates(id, 3600000, 5000, this);
            }
        }
    }

    @Override
    public void stop() {
        // Runs without the enabled and permission checks that start makes.
        locationManager.removeUpdates(this);
    }

    @Override
    public Location getLocation() {
        try {
            android.location.Location location = locationManager.getLastKnownLocation(id);
            return createLocation(location);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Fixes that arrive before a listener is registered are dropped.
        if (listener != null) {
            listener.onLocationChanged(createLocation(location));
        }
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

    /**
     * Both fine and coarse permission must be granted; with only one, start does nothing.
     */
    boolean hasPermission() {
        return (ContextCompat.checkSelfPermission(DeluxeMoonApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat
                .checkSelfPermission(DeluxeMoonApp
                .getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
