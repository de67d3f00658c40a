/*
 * Callback through which a locator pushes each new position, already converted to the app's
 * Location type.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

public interface LocatorListener {
    void onLocationChanged(Location location);
}
