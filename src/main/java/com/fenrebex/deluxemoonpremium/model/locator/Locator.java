/*
 * Contract shared by provider-backed and manual locators: an id, an enabled switch, one listener,
 * start and stop of updates, and a getLocation that may return null.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

public interface Locator {
    boolean isAutomatic();
    String getId();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    void registerListener(LocatorListener listener);
    void start();
    void stop();
    Location getLocation();
}
