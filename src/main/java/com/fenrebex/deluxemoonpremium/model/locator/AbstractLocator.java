/*
 * Shared base for locators: it holds the id, the enabled flag and one registered listener, and
 * offers static helpers that wrap raw latitude and longitude doubles, or an Android platform
 * Location, into the app's own Location type.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;

public abstract class AbstractLocator implements Locator {
    protected String id;
    protected boolean enabled;
    protected LocatorListener listener;

    /**
     * A null id is rejected at once, so getId never returns null.
     */
    protected AbstractLocator(String id, boolean enabled) {
        if (id == null) {
            throw new NullPointerException("id == null");
        }

        this.enabled = enabled;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void registerListener(LocatorListener listener) {
        // Only one listener is kept, so registering again replaces the earlier one.
        this.listener = listener;
    }

    public static Location createLocation(double latitude, double longitude) {
        return new Location(new Latitude(latitude), new Longitude(longitude));
    }

    /**
     * A null platform location gives null, so a missing last known fix passes through without a
     * separate check.
     */
    public static Location createLocation(android.location.Location location) {
        if (location == null)
            return null;
        else
            return createLocation(location.getLatitude(), location.getLongitude());
    }
}
