/*
 * Checks that angles under one degree keep their sign, minutes and seconds when formatted, alone
 * and as a latitude and longitude pair.
 */
package com.fenrebex.deluxemoonpremium.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelperFunctionsTest {

    @Test
    public void underOneDegreeTheMinutesAndSecondsAreKept() {
        // 0.515625 degrees is 30.9375 minutes: 30' 56".
        assertEquals("-0° 30' 56\"", HelperFunctions.convertDegreeToString(-0.515625));
        // 0.5 is 30 minutes north and -0.25 is 15 minutes west, and the minutes show with two
        // decimals.
        assertEquals(String.format("0°%.2f\u02c8N   0°%.2f\u02c8W", 30.0, 15.0),
                HelperFunctions.convertCoordinateToString(0.5f, -0.25f));
    }
}
