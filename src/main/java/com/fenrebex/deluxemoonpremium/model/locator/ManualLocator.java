/*
 * Base for locators whose position is stored rather than measured: start and stop do nothing, and
 * getLocation returns the stored field, which stays null until a subclass sets it.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

public abstract class ManualLocator extends AbstractLocator {
    protected Location location;

    protected ManualLocator(String id, boolean enabled) {
        super(id, enabled);
    }

    @Override
    public boolean isAutomatic() {
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public Location getLocation() {
        return location;
    }
}
