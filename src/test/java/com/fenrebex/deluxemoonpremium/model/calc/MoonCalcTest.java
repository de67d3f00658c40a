/*
 * Checks that MoonCalc's results agree with each other for one moment in Berlin. updateAltitude
 * must give the same azimuth and altitude as advancedCalc, and the place in the sign must equal
 * the longitude taken modulo 30.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class MoonCalcTest {
    private static Calendar berlinTime(int hour, int minute) {
        // The calendar's zone is fixed at GMT+2, which matches the offset of 2 passed to the
        // calculations.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+2"));
        c.clear();
        c.set(2024, Calendar.MARCH, 16, hour, minute);
        return c;
    }

    @Test
    public void updateAltitudeFindsTheMoonWhereTheDaysCalculationPutsItAtThatHour() {
        Location berlin = new Location(new Latitude(52.52), new Longitude(13.40));
        MoonInfo day = new MoonCalc().basicCalc(berlinTime(14, 30));
        new MoonCalc().advancedCalc(day, berlin, 2);

        // A second basicCalc result is used, so updateAltitude cannot reuse values that
        // advancedCalc stored in the first one.
        MoonInfo now = new MoonCalc().basicCalc(berlinTime(14, 30));
        new MoonCalc().updateAltitude(now, berlin, 2);
        assertEquals(day.getAzimuth().getAzimuth().getDoubleValue(), now.getAzimuth().getAzimuth().getDoubleValue(), 0.01);
        assertEquals(day.getAltitude(), now.getAltitude(), 0.01);
    }

    @Test
    public void theMoonsPlaceInItsSignIsItsLongitudeWithinTheSign() {
        MoonInfo mi = new MoonCalc().basicCalc(berlinTime(12, 0));
        // For example, a longitude of 95° gives 5° into the sign; the tolerance is one arc-minute.
        assertEquals(mi.getLongitude().getDoubleValue() % 30, mi.getPositionInZodiacSign().getDoubleValue(), 1 / 60d);
    }
}
