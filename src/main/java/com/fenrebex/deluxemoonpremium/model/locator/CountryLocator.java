/*
 * Manual locator that takes its position from a country name looked up in Countries; it starts
 * disabled.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import com.fenrebex.deluxemoonpremium.model.calc.Location;

public class CountryLocator extends ManualLocator {
    public static final String ID = "country";
    private Countries countries = new Countries();

    public CountryLocator() {
        super(ID, false);
    }


    public void setCountry(String country) {
        // The looked-up country's coordinates replace any earlier location, and getLocation then
        // returns them.
        Countries.Country cc = countries.getCountryByName(country);
        location = new Location(cc.getLatitude(), cc.getLongitude());
    }
}
