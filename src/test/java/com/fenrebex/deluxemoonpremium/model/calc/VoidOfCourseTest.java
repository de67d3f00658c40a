/*
 * Checks the void-of-course lookups: whether a moment is void, the closest interval to it, and how
 * far the data reaches. Each test runs with the default zone set to UTC, and the zone is restored
 * afterwards. Inputs at +2 hours come back as local times.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The table as the zodiac screen queries it: local wall-clock time plus the UTC offset in ms. */
public class VoidOfCourseTest {
    /**
     * 2 · 3600 · 1000 = 7200000 ms, the +2 hour offset in the form these lookups take.
     */
    private static final int UTC_PLUS_2 = 2 * 3600 * 1000;
    private TimeZone savedZone;
    private VoidOfCourse voc;

    @Before
    public void utcTable() {
        // The old default is saved so restoreZone can put it back; UTC is set before the table is
        // built and before any calendar comes from local().
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        voc = new VoidOfCourse();
    }

    @After
    public void restoreZone() {
        // Restoring the zone keeps UTC from leaking into later tests in the same JVM.
        TimeZone.setDefault(savedZone);
    }

    private static Calendar local(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c;
    }

    @Test
    public void aMomentInsideA2025IntervalIsVoidOfCourse() {
        // 16 March 2025 09:53 UTC to 17 March 07:30 UTC, when the moon enters Scorpio.
        Calendar noonUtc = local(2025, Calendar.MARCH, 16, 14, 0);
        // 14:00 at +2 is 12:00 UTC, which falls between 09:53 on 16 March and 07:30 on 17 March.
        assertTrue(voc.getIsVoC(noonUtc, UTC_PLUS_2));
        VoidOfCourse.TimeInterval interval = voc.getClosestVoCInterval(noonUtc, UTC_PLUS_2);
        assertTrue(interval.getIsValid());
        // The bounds come back as 11:53 and 09:30, the UTC times plus two hours, so the interval
        // is given in local time.
        assertEquals(11, interval.getStart().get(Calendar.HOUR_OF_DAY));
        assertEquals(53, interval.getStart().get(Calendar.MINUTE));
        assertEquals(9, interval.getEnd().get(Calendar.HOUR_OF_DAY));
        assertEquals(30, interval.getEnd().get(Calendar.MINUTE));
    }

    @Test
    public void aMomentBetweenIntervalsIsNotAndGetsTheNextOne() {
        // 14:00 on 18 March at +2 is 12:00 UTC, after the 17 March interval ends; the next
        // interval starts at 21:28 local time on 19 March.
        Calendar between = local(2025, Calendar.MARCH, 18, 14, 0);
        assertFalse(voc.getIsVoC(between, UTC_PLUS_2));
        VoidOfCourse.TimeInterval next = voc.getClosestVoCInterval(between, UTC_PLUS_2);
        assertEquals(19, next.getStart().get(Calendar.DAY_OF_MONTH));
        assertEquals(21, next.getStart().get(Calendar.HOUR_OF_DAY));
        assertEquals(28, next.getStart().get(Calendar.MINUTE));
    }

    @Test
    public void theTableReachesTheEndOf2030() {
        // With offset 0, 31 December 2030 is covered and 1 February 2031 is not; January 2031 is
        // not checked.
        assertTrue(voc.getIsDataAvailable(local(2030, Calendar.DECEMBER, 31, 12, 0), 0));
        assertFalse(voc.getIsDataAvailable(local(2031, Calendar.FEBRUARY, 1, 12, 0), 0));
    }
}
