package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DayInformationTest {
    static Calendar utc(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day, hour, minute);
        return c;
    }

    @Test
    public void fiveHoursBeforeANewMoonTheNextMoonDayBeginsAtThatNewMoon() {
        // New moon of 29 March 2025 at 10:58 UTC (astronomy-engine). At 06:00 the moon ends its
        // lunation; a negative age would put the next moon day a day after the new moon.
        Date next = DayInformation.nextMoonDayTime(utc(2025, Calendar.MARCH, 29, 6, 0), 0);
        assertEquals(utc(2025, Calendar.MARCH, 29, 10, 58).getTimeInMillis(), next.getTime(), 5 * 60000);
    }
}
