/*
 * Drives the moon calendar screen from the launcher under Robolectric and checks its month grid,
 * day panel and zodiac panel against known sky facts. Each test fixes the shared options with
 * place() and opens the screen on a day handed over through MoonContext. openOn() then waits for
 * the month, which is worked out away from the main thread and shown by a post to the main looper.
 * Some tests time taps or lifecycle steps against that work, to check that a late month never
 * replaces the one the title names.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;

import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Expected sky facts come from astronomy-engine. The JVM zone is UTC, so with the system offset
 * the screen shows UTC times.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    /**
     * The grid's six row layouts, top to bottom; cell() scans them in this order, so the first
     * match in reading order wins.
     */
    private static final int[] ROWS = {R.id.cfCalendarRow1LinearLayout, R.id.cfCalendarRow2LinearLayout, R.id.cfCalendarRow3LinearLayout,
            R.id.cfCalendarRow4LinearLayout, R.id.cfCalendarRow5LinearLayout, R.id.cfCalendarRow6LinearLayout};

    /**
     * A null offset selects the system offset, which under the UTC JVM zone shows UTC times; any
     * other offset is selected as the custom one.
     */
    private static void place(double latitude, double longitude, Offset customOffset) {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setLocationDetectionCoordinates();
        options.setLocationCoordinates(new Latitude(latitude), new Longitude(longitude));
        options.setUseTropicalZodiac(true);
        if (customOffset == null) {
            options.setOffsetSelectionSystem();
        } else {
            options.setOffsetSelectionCustom();
            options.setCustomOffset(customOffset);
        }
    }

    /** Opens the calendar from the launcher on the given day and waits for its month. */
    private static CalendarActivity openOn(int year, int month, int day) throws Exception {
        Calendar date = Calendar.getInstance();
        // clear() drops the seconds and milliseconds that getInstance() carries, leaving exactly
        // noon, an instant that stays on the same date in every zone from -12:00 to +12:00.
        date.clear();
        date.set(year, month, day, 12, 0);
        MoonContext.getInstance().CalendarDate = date;
        // The flag reads false after openOn in the long-press test, so each openOn sets it afresh.
        MoonContext.getInstance().CalendarDateSet = true;
        CalendarActivity calendar = (CalendarActivity) Hub.tap(Hub.launcher(), R.id.open_calendar);
        assertNotNull(calendar);
        waitForMonth(calendar);
        return calendar;
    }

    /**
     * Polls every 10 ms for up to 60 seconds, running the main looper's queued posts each round so
     * a finished month reaches the views; returns once the progress bar is not VISIBLE, and fails
     * after the deadline.
     */
    private static void waitForMonth(CalendarActivity calendar) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (calendar.findViewById(R.id.cfProgressBar).getVisibility() != View.VISIBLE) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("month not computed in time");
    }

    /**
     * A dayOfMonth of 0 asks for the first cell with no day, a padding cell outside the month; the
     * null check comes first because such cells return null from getDay().
     */
    private static CalendarCell cell(CalendarActivity calendar, int dayOfMonth) {
        for (int row : ROWS) {
            LinearLayout layout = calendar.findViewById(row);
            for (int i = 0; i < layout.getChildCount(); i++) {
                CalendarCell cell = (CalendarCell) layout.getChildAt(i);
                if (dayOfMonth == 0 ? cell.getDay() == null
                        : cell.getDay() != null && cell.getDay().get(Calendar.DAY_OF_MONTH) == dayOfMonth) return cell;
            }
        }
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    private static String text(CalendarActivity calendar, int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    /** The colour the cell writes its day number in. */
    private static int dayColour(CalendarCell cell) {
        // A bare Canvas under Robolectric records draw calls; event 0 is the first text the cell
        // draws, its day number, and the colour comes from that event's paint.
        Canvas canvas = new Canvas();
        cell.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).paint.getColor();
    }

    /** Asserts that a time shown in the clock that the settings select is within a few minutes of hour:minute. */
    private static void assertTime(int hour, double minute, String shown) throws Exception {
        String pattern = DeluxeMoonApp.getOptionsManagerInstance().isUse24h() ? "HH:mm" : "hh:mm aa";
        // Locale.US lets the AM and PM markers parse; with the JVM zone at UTC, epoch minutes
        // modulo 1440 are minutes since midnight, so "18:25" gives 1105, within 3 of 18 * 60 +
        // 25.25.
        long shownMinutes = new SimpleDateFormat(pattern, Locale.US).parse(shown).getTime() / 60000 % 1440;
        assertEquals(shown, hour * 60 + minute, shownMinutes, 3);
    }

    @Test
    public void tappingTheFullMoonDayShowsFullPhaseAndItsMoonsetAndMoonrise() throws Exception {
        // Tehran, +3:30: new moon 28 February 2025 04:15 local, so on 14 March the moon is 13.8 to
        // 14.8 days old; full moon 14 March 10:25 local; that day the moon sets at 06:17:36 and
        // rises at 18:25:15 local.
        place(35.69, 51.39, new Offset(3, 30));
        DeluxeMoonApp.getOptionsManagerInstance().setUse24h(true);
        CalendarActivity calendar = openOn(2025, Calendar.MARCH, 1);
        assertEquals("Mar, 2025", text(calendar, R.id.textDate));
        CalendarCell fullMoon = cell(calendar, 14);
        assertEquals(R.drawable.mc13, fullMoon.getMoonPhaseImage());
        // The four principal phase days stand out in white, the other days are in the plain blue.
        assertEquals(Color.WHITE, dayColour(fullMoon));
        assertEquals(Color.parseColor("#609BC9"), dayColour(cell(calendar, 13)));

        fullMoon.performClick();
        assertTrue(text(calendar, R.id.TextLuminity), Double.parseDouble(text(calendar, R.id.TextLuminity).replace("%", "").trim()) > 99);
        assertEquals(calendar.getString(R.string.moon_phase_full), text(calendar, R.id.TextMoonPhase));
        // 14.3 with a margin of 0.6 spans the 13.8 to 14.8 days of age named above.
        assertEquals(14.3, Double.parseDouble(text(calendar, R.id.TextAge)), 0.6);
        // The moon sets before it rises that day, so the set comes first and the midpoint is a nadir.
        assertEquals(calendar.getString(R.string.moonset), text(calendar, R.id.TextMoonrise));
        // Seconds go in as minute fractions: 06:17:36 is 17.6, and 18:25:15 below is 25.25.
        assertTime(6, 17.6, text(calendar, R.id.TextMoonriseTime));
        assertEquals(calendar.getString(R.string.moonrise), text(calendar, R.id.TextMoonset));
        assertTime(18, 25.25, text(calendar, R.id.TextMoonsetTime));
        assertEquals(calendar.getString(R.string.nadir), text(calendar, R.id.TextZenith));
    }

    @Test
    public void eachDayIsWorkedOutAtTheCustomTime() throws Exception {
        // Offset -3:30: new moon 12 August 2026 17:37 UTC, 14:07 local.
        place(51.5, -0.13, new Offset(-3, 30));
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setDateSelectionCustom();
        options.setCustomDate(new MDate(2026, Calendar.AUGUST, 12));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(4, 0));
        CalendarActivity calendar = openOn(2026, Calendar.AUGUST, 12);
        // At 04:00 local the new moon of 14:07 is 10 hours 7 minutes off, so the age is about
        // 29.53 - 0.42 = 29.11 days.
        assertTrue(text(calendar, R.id.TextAge), Double.parseDouble(text(calendar, R.id.TextAge)) > 29);

        // At 16:00 local the new moon is 1 hour 53 minutes past, about 0.08 days, read from a
        // freshly opened screen.
        options.setCustomTime(new MTime(16, 0));
        calendar = openOn(2026, Calendar.AUGUST, 12);
        assertTrue(text(calendar, R.id.TextAge), Double.parseDouble(text(calendar, R.id.TextAge)) < 1);
    }

    @Test
    public void arrowsStepAcrossTheYearEndAndTheTitleReturnsToTheOpeningDay() throws Exception {
        // London: full moon 15 December 2024 09:02 UTC.
        place(51.5, -0.13, null);
        CalendarActivity calendar = openOn(2024, Calendar.DECEMBER, 15);

        // One step right from December must reach January of the next year, both in the title and
        // in day 31's year.
        Hub.tap(calendar, R.id.imageBtnRight);
        waitForMonth(calendar);
        assertEquals("Jan, 2025", text(calendar, R.id.textDate));
        assertEquals(2025, cell(calendar, 31).getDay().get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, cell(calendar, 1).getDay().get(Calendar.MONTH));
        // After a step the panel shows no day's values, so luminosity reads N/A.
        assertEquals("N/A", text(calendar, R.id.TextLuminity));

        Hub.tap(calendar, R.id.imageBtnLeft);
        Hub.tap(calendar, R.id.imageBtnLeft);
        waitForMonth(calendar);
        assertEquals("Nov, 2024", text(calendar, R.id.textDate));
        assertEquals(Calendar.NOVEMBER, cell(calendar, 30).getDay().get(Calendar.MONTH));

        // The title goes back to the day openOn handed over, 15 December, whose full moon fills
        // the phase row again.
        Hub.tap(calendar, R.id.textDate);
        waitForMonth(calendar);
        assertEquals("Dec, 2024", text(calendar, R.id.textDate));
        assertEquals(calendar.getString(R.string.moon_phase_full), text(calendar, R.id.TextMoonPhase));
    }

    @Test
    public void twoQuickStepsShowTheSecondMonthWhole() throws Exception {
        place(51.5, -0.13, null);
        CalendarActivity calendar = openOn(2025, Calendar.JANUARY, 15);

        // A bare click and then a second tap, so the second step comes while February may still be
        // computing; March must show whole, with no February day mixed in.
        calendar.findViewById(R.id.imageBtnRight).performClick();
        Hub.tap(calendar, R.id.imageBtnRight);
        waitForMonth(calendar);
        assertEquals("Mar, 2025", text(calendar, R.id.textDate));
        for (int day = 1; day <= 31; day++)
            assertEquals(Calendar.MARCH, cell(calendar, day).getDay().get(Calendar.MONTH));
        // No wait follows: February, reached by the first step, is expected to show at once.
        Hub.tap(calendar, R.id.imageBtnLeft);
        assertEquals(Calendar.FEBRUARY, cell(calendar, 28).getDay().get(Calendar.MONTH));
    }

    @Test
    public void aMonthThatEndsAfterTheStepBackLeavesTheTitledMonthShown() throws Exception {
        place(51.5, -0.13, null);
        CalendarActivity calendar = openOn(2025, Calendar.JANUARY, 15);

        calendar.findViewById(R.id.imageBtnRight).performClick();
        // February is cached (key: zero-based month and year) just before its post is queued; the
        // queue is not run from then on, so the post is still waiting when January comes back.
        for (long end = System.currentTimeMillis() + 60000; calendar.getMonthInfo("12025") == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("month not computed in time");
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(1);
        calendar.findViewById(R.id.imageBtnLeft).performClick();
        // Running the queue now delivers February's late post after January was asked for; the
        // title, the hidden progress bar and all 31 cells must still be January's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jan, 2025", text(calendar, R.id.textDate));
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.cfProgressBar).getVisibility());
        for (int day = 1; day <= 31; day++)
            assertEquals(Calendar.JANUARY, cell(calendar, day).getDay().get(Calendar.MONTH));
    }

    @Test
    public void aMonthStillComputingWhenTheScreenPausesIsShownOnResume() throws Exception {
        place(51.5, -0.13, null);
        Calendar date = Calendar.getInstance();
        date.set(2025, Calendar.MAY, 10, 12, 0);
        MoonContext.getInstance().CalendarDate = date;
        MoonContext.getInstance().CalendarDateSet = true;
        MainActivity launcher = Hub.launcher();
        launcher.findViewById(R.id.open_calendar).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Built from the intent the launcher started, so the test can drive each lifecycle step
        // through the controller.
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class, intent);
        CalendarActivity calendar = controller.get();
        // The screen's lock keeps the month's computation from ending before the pause.
        synchronized (calendar) {
            controller.create().start().resume().pause();
        }
        // The computation goes on after the pause and caches May (key: zero-based month and year).
        for (long end = System.currentTimeMillis() + 60000; calendar.getMonthInfo("42025") == null; Thread.sleep(10))
            if (System.currentTimeMillis() > end) throw new AssertionError("month not computed in time");
        Thread.sleep(100);

        // After the resume, the month computed during the pause must fill the grid.
        controller.resume();
        waitForMonth(calendar);
        assertEquals(Calendar.MAY, cell(calendar, 31).getDay().get(Calendar.MONTH));
    }

    @Test
    public void zodiacPanelShowsTheSignsAtBothMidnightsAndTheTimeOfTheChange() throws Exception {
        // Tropical longitude of the moon (astronomy-engine): 14 March 2025 00:00 UTC 170.46
        // (Virgo 20°), 15 March 00:00 182.51 (Libra 2°), Libra entered at 18:58:46 UTC; on
        // 15 March it stays in Libra.
        place(51.5, -0.13, null);
        CalendarActivity calendar = openOn(2025, Calendar.MARCH, 14);

        // The zodiac label swaps the phase panel for the zodiac panel and relabels itself as
        // phase.
        Hub.tap(calendar, R.id.TextZodiac);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.constraintLayout4).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.constraintLayout3).getVisibility());
        assertEquals(calendar.getString(R.string.phase), text(calendar, R.id.TextZodiac));
        assertEquals(calendar.getString(R.string.zodiac_sign_virgo), text(calendar, R.id.zodiacTextMoonriseSign));
        // Signs span 30 degrees: 170.46 less Virgo's start at 150 is 20.46, and 182.51 less
        // Libra's 180 is 2.51, hence "20°" and "2°".
        assertTrue(text(calendar, R.id.zodiacTextMoonriseAngle), text(calendar, R.id.zodiacTextMoonriseAngle).startsWith("20°"));
        assertEquals(calendar.getString(R.string.zodiac_sign_libra), text(calendar, R.id.zodiacTextMoonsetSign));
        assertTrue(text(calendar, R.id.zodiacTextMoonsetAngle), text(calendar, R.id.zodiacTextMoonsetAngle).startsWith("2°"));
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.changeLayout).getVisibility());
        // 18:58:46 is 58.8 minutes to a tenth.
        assertTime(18, 58.8, text(calendar, R.id.zodiacTextTransitTime));

        cell(calendar, 15).performClick();
        assertEquals(calendar.getString(R.string.zodiac_sign_libra), text(calendar, R.id.zodiacTextMoonriseSign));
        // 15 March has no change of sign, so the change row is INVISIBLE.
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.changeLayout).getVisibility());
    }

    @Test
    public void longPressingADayHandsItToTheLauncherAndCloses() throws Exception {
        place(51.5, -0.13, null);
        CalendarActivity calendar = openOn(2025, Calendar.MARCH, 1);

        // A cell outside the month has no day: the press is not taken and the screen stays.
        assertFalse(cell(calendar, 0).performLongClick());
        assertFalse(calendar.isFinishing());
        assertFalse(MoonContext.getInstance().CalendarDateSet);

        // A handled long press returns true, puts the day into MoonContext with the flag set and
        // finishes the screen.
        assertTrue(cell(calendar, 20).performLongClick());
        assertTrue(calendar.isFinishing());
        assertTrue(MoonContext.getInstance().CalendarDateSet);

        // A fresh launcher takes the handed day as CurrentDate and shows it.
        MainActivity launcher = Hub.launcher();
        Calendar current = MoonContext.getInstance().CurrentDate;
        assertEquals(2025, current.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, current.get(Calendar.MONTH));
        assertEquals(20, current.get(Calendar.DAY_OF_MONTH));
        String shown = ((TextView) launcher.findViewById(R.id.textDate)).getText().toString();
        // startsWith allows text after the formatted date.
        assertTrue(shown, shown.startsWith(DateFormat.getDateInstance().format(current.getTime())));
    }
}
