/*
 * Process-wide registry of locators keyed by id. On first use it creates an automatic locator for
 * the gps and network providers when the device lists them, plus the coordinates and country
 * manual locators. Callers start and stop all locators together, switch them by id or by kind, and
 * ask for one position. That search tries enabled locators first, then any locator, and finally a
 * fixed default.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import android.content.Context;
import android.location.LocationManager;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocatorManager {
    public final static String LOCATOR_GPS = "gps";
    public final static String LOCATOR_NETWORK = "network";
    /**
     * Default returned by getLocation when no locator has a position: latitude 54, longitude 0.
     */
    private final static Location GREENWICH_LOCATION = new Location(54d, 0);
    private final static String LOG_TAG = "dmoon.locator.LocatorManager";

    private Context context;
    /**
     * HashMap has no fixed iteration order, so when several locators have a position, which one
     * getLocation returns is not defined.
     */
    private Map<String, Locator> locatorMap = new HashMap<>();

    /**
     * Holds the first manager built; later getInstance calls ignore their context argument.
     */
    private static LocatorManager instance;

    private LocatorManager(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only providers the device lists get an automatic locator, and each locator's id is the
        // provider name.
        List<String> locationProviders = locationManager.getAllProviders();

        if (locationProviders.contains(LOCATOR_GPS)) {
            locatorMap.put(LOCATOR_GPS, new AutomaticLocator(locationManager, LOCATOR_GPS));
        }

        if (locationProviders.contains(LOCATOR_NETWORK)) {
            locatorMap.put(LOCATOR_NETWORK, new AutomaticLocator(locationManager, LOCATOR_NETWORK));
        }

        // The manual locators are added in every case, so the map is never empty.
        locatorMap.put(CoordinatesLocator.ID, new CoordinatesLocator());
        locatorMap.put(CountryLocator.ID, new CountryLocator());
    }


    public static LocatorManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocatorManager(context);
        }

        return instance;
    }

    public Locator getLocatorById(String id) {
        return locatorMap.get(id);
    }

    public void start() {
        // Automatic locators request updates only when enabled and permitted; a manual start does
        // nothing.
        for (Locator locator : locatorMap.values()) {
            locator.start();
        }
    }

    public void stop() {
        for (Locator locator : locatorMap.values()) {
            locator.stop();
        }
    }

    public Context getContext() {
        return context;
    }

    public Collection<Locator> getLocators() {
        // A read-only view backed by the map, so locators added later show up in it.
        return Collections.unmodifiableCollection(locatorMap.values());
    }

    public void setAutomaticEnabled(boolean automaticEnabled) {
        for (Locator locator : locatorMap.values()) {
            // The flag changes, but updates already requested keep running until stop; call stop
            // and start to apply it.
            if (locator.isAutomatic()) {
                locator.setEnabled(automaticEnabled);
            }
        }
    }

    public void setLocatorEnabled(String id, boolean enabled) {
        if (id == null) {
            throw new NullPointerException("id == null");
        }

        Locator l = getLocatorById(id);
        // An unknown id is ignored without error.
        if (l != null) {
            l.setEnabled(enabled);
        }
    }

    public Location getLocation() {
        // Prefer enabled locators, then fall back to any locator with a known location.
        for (Locator locator : locatorMap.values()) {
            if (locator.isEnabled()) {
                Location l = locator.getLocation();
                if (l != null) {
                    return l;
                }
            }
        }

        // This pass ignores the enabled flag; for example, with both providers off and a country
        // set but not enabled, the country's position is returned before the default.
        for (Locator locator : locatorMap.values()) {
            Location l = locator.getLocation();
            if (l != null) {
                return l;
            }
        }

        return GREENWICH_LOCATION;
    }

    public void addLocator(Locator locator) {
        // Replaces any locator already stored under the same id, including the built-in ones.
        locatorMap.put(locator.getId(), locator);
    }

    public CountryLocator getCountryLocator() {
        // The cast fails if addLocator has put another type under this id.
        return (CountryLocator) getLocatorById(CountryLocator.ID);
    }

    public CoordinatesLocator getCoordinatesLocator() {
        return (CoordinatesLocator) getLocatorById(CoordinatesLocator.ID);
    }
}
