/*
 * Checks SunCalc's sunrise and sunset for London on 21 June 2024, given as seconds after midnight
 * UTC, within one minute.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class SunCalcTest {

    @Test
    public void londonsLongestDayRisesAndSetsAtThePublishedTimes() {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(2024, Calendar.JUNE, 21);
        // Sunrise 03:43 and sunset 20:21 UTC, for the sun's upper edge at the refracted horizon.
        SunCalc sun = new SunCalc(date, new Location(new Latitude(51.5074), new Longitude(-0.1278)), 0);
        // 03:43 is (3·60 + 43)·60 = 13380 s, and 20:21 below is 73260 s.
        assertEquals((3 * 60 + 43) * 60, sun.getRiseTimeSec(), 60);
        assertEquals((20 * 60 + 21) * 60, sun.getSetTimeSec(), 60);
    }
}
