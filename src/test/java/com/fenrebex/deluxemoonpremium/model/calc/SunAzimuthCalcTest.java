/*
 * Checks the sun's azimuth and altitude from SunAzimuthCalc against reference values within half a
 * degree. One test uses offset 0 in Berlin and the other uses a +5.5 hour offset in Kolkata.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class SunAzimuthCalcTest {

    @Test
    public void theSunStandsWhereItIsOnTheGivenMonthNotAMonthEarlier() {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        // Calendar.MAY is 4 because months count from zero; the April values lie 4.3° and 9.2°
        // away, well outside the 0.5° tolerance.
        date.set(2024, Calendar.MAY, 10, 9, 0);
        Location berlin = new Location(new Latitude(52.52), new Longitude(13.40));

        // astronomy-engine, without refraction: azimuth 133.65°, altitude 47.79°
        // (a month earlier, 10 April: 137.96° and 38.63°)
        SunAzimuthCalc calc = new SunAzimuthCalc();
        assertEquals(133.65, calc.GetSunAzimuth(date, berlin, 0), 0.5);
        assertEquals(47.79, calc.GetSunAltitude(date, berlin, 0), 0.5);
    }

    @Test
    public void aHalfHourZoneShiftsTheClockByItsWholeOffset() {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(2024, Calendar.MAY, 10, 9, 0);
        // The calendar is set to 09:00, and the offset of 5.5 turns that into 03:30 UTC; a result
        // at 03:00 would be 2.76° off and fail.
        Location kolkata = new Location(new Latitude(22.57), new Longitude(88.36));

        // 09:00 at UTC+5:30 is 03:30 UTC; astronomy-engine: azimuth 90.57° (03:00 UTC: 87.81°)
        assertEquals(90.57, new SunAzimuthCalc().GetSunAzimuth(date, kolkata, 5.5), 0.5);
    }
}
