/*
 * Checks that a negative degree count takes its minutes and seconds away from zero: -10° 30' 45"
 * is -(10 + 0.5 + 0.0125) = -10.5125.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateTest {

    @Test
    public void negativeDegreesTakeTheirMinutesAndSecondsAwayFromZero() {
        assertEquals(-10.5, new Coordinate(-10, 30).getDoubleValue(), 1e-9);
        assertEquals(-10.5125, new Coordinate(-10, 30, 45).getDoubleValue(), 1e-9);
    }
}
