/*
 * Manual locator whose position callers set directly; it starts disabled and reports null until
 * setLocation is called.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

public class CoordinatesLocator extends ManualLocator {
    public static final String ID = "coordinates";

    public CoordinatesLocator() {
        super(ID, false);
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
