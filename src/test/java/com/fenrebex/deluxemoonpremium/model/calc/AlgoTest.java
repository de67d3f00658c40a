package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class AlgoTest {
    static Calendar utc(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day, hour, minute);
        return c;
    }

    static Algo newPhase(Calendar c) {
        Algo algo = new Algo();
        algo.setUseTropicalZodiac(true);
        algo.newPhase(c, 0);
        return algo;
    }

    @Test
    public void fullMoonOf25January2024IsInLeoAtHalfTheMonth() {
        Algo algo = newPhase(utc(2024, Calendar.JANUARY, 25, 17, 54));
        assertEquals(ZodiacSign.Leo, algo.getZodiac2());
        assertEquals(14.77, algo.getAge2(), 0.4);
        assertTrue(algo.getVisible2() > 99);
    }

    @Test
    public void newMoonOf11January2024IsInCapricornAtTheMonthsEnd() {
        Algo algo = newPhase(utc(2024, Calendar.JANUARY, 11, 11, 57));
        assertEquals(ZodiacSign.Capricorn, algo.getZodiac2());
        double age = algo.getAge2();
        assertTrue("age " + age, age < 0.4 || age > 29.1);
        assertTrue(algo.getVisible2() < 1);
    }

    @Test
    public void fiveHoursBeforeANewMoonTheNextMoonDayBeginsAtThatNewMoon() {
        // New moon of 29 March 2025 at 10:58 UTC (astronomy-engine). At 06:00 the moon ends its
        // lunation; a negative age would put the next moon day a day after the new moon.
        Date next = DayInformation.nextMoonDayTime(utc(2025, Calendar.MARCH, 29, 6, 0), 0);
        assertEquals(utc(2025, Calendar.MARCH, 29, 10, 58).getTimeInMillis(), next.getTime(), 5 * 60000);
    }

    @Test
    public void siderealTimeCountsTheTimeOfDayOnce() {
        // Greenwich mean sidereal time on 16 March 2024 at 21:00 UTC is 08:39.75 (IAU 1982).
        Calendar sidereal = new Algo().getSiderealTime(utc(2024, Calendar.MARCH, 16, 21, 0), 0);
        assertEquals(8 * 60 + 39, sidereal.get(Calendar.HOUR_OF_DAY) * 60 + sidereal.get(Calendar.MINUTE));
    }

    @Test
    public void theYearsPhasesTakeEachLunationOnce() {
        // 2024 has one full moon a month, 17 October's in the lunation from 2 October to
        // 1 November, which a month's first day never falls in.
        List<Integer> fullMoonMonths = new ArrayList<>();
        for (PhaseEvent event : PhaseEvent.calcFromYear(2024, 0)) {
            Calendar c = Calendar.getInstance();
            c.setTime(event.getDate());
            if (event.getMoonPhase() == MoonPhase.Full) fullMoonMonths.add(c.get(Calendar.MONTH));
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), fullMoonMonths);
    }
}
