/*
 * Robolectric tests that drive the eclipses screen through the launcher. openFromLondonAt writes
 * the location, a zero offset, a custom date and time and the 24-hour clock into the shared
 * options, taps the launcher's eclipses button and advances the main looper so the list adapter is
 * in place. The tests then read list rows, the next-eclipse header and the countdown. countdown
 * polls the timer text while idling the looper, because the timer updates from another thread, and
 * stopTimer pauses whatever screen a test opened once it ends.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The eclipses screen opened from the launcher for London (51.5 N, 0.13 W, times in UT). Expected
 * contact times are astronomy-engine's local circumstances (SearchLocalSolarEclipse, and
 * SearchLunarEclipse peak -+ semi-durations), as the screen shows them to the minute.
 */
@RunWith(RobolectricTestRunner.class)
public class EclipsesActivityTest {
    /**
     * Null until openFromLondonAt assigns it, so stopTimer does nothing for a test that never
     * opened the screen.
     */
    private Activity screen;

    /** Opens the screen from London as the launcher does, on the set day and time. */
    private void openFromLondonAt(int year, int month, int day, int hour, int minute) throws Exception {
        // The options object is shared app state, so each setting written here holds for the
        // launcher and for the screen it opens.
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        // Coordinate detection is chosen before the coordinates are set; 0.13 W is passed as the
        // negative longitude -0.13.
        options.setLocationDetectionCoordinates();
        options.setLocationCoordinates(new Latitude(51.5), new Longitude(-0.13));
        options.setOffsetSelectionCustom();
        // A zero custom offset makes every shown time UT, which is what the expected contact times
        // are given in.
        options.setCustomOffset(new Offset(0, 0));
        options.setDateSelectionCustom();
        // Months are zero-based as in Calendar: (2025, 2, 20) is 20 March 2025, and (2025, 2, 29)
        // is 29 March.
        options.setCustomDate(new MDate(year, month, day));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(hour, minute, 0));
        // The 24-hour clock gives times such as 03:57 and 15:28, with no AM or PM to strip.
        options.setUse24h(true);
        screen = Hub.tap(Hub.launcher(), R.id.open_eclipses);
        // The list adapter is attached 400 ms after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the countdown timer, which ticks on its own thread. */
    private String countdown() throws Exception {
        TextView timer = screen.findViewById(R.id.efNextEclipseTimeTextView);
        // Polls at most 100 times 50 ms, about five seconds; idling the looper lets the timer's
        // posted update reach the view, and an empty string comes back if none arrives.
        for (int i = 0; i < 100 && timer.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return timer.getText().toString();
    }

    /**
     * Row values may span several lines; newlines become spaces so each row compares as one
     * string.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().replace('\n', ' ');
    }

    @After
    public void stopTimer() {
        if (screen != null) InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
    }

    @Test
    public void listsLondonsEclipsesOf2025And2026InOrderAndCountsDownToTheNextOne() throws Exception {
        openFromLondonAt(2025, 2, 20, 12, 0);

        ListView list = screen.findViewById(R.id.efListView);
        List<String> rows = new ArrayList<>();
        int march29 = -1;
        // Every adapter position is built through getView, so rows not on screen are read too;
        // only 2025 and 2026 rows are kept, and march29 records the index of the 29 March row for
        // the jump check below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String year = text(row, R.id.melivYearTextView);
            if (!year.equals("2025") && !year.equals("2026")) continue;
            if (text(row, R.id.melivDateTextView).equals("March 29")) march29 = i;
            rows.add(text(row, R.id.melivDateTextView) + " " + year + ", "
                    + text(row, R.id.melivMainValueTextView) + " " + text(row, R.id.melivMainTitleTextView)
                    + ": " + text(row, R.id.melivValueTextView));
        }
        // Each entry is date, year, kind, the two headings and the contact times: seven times for
        // a total lunar eclipse, five for a partial lunar one and three for a partial solar one.
        assertEquals(Arrays.asList(
                "March 14 2025, Total Penumbral magnitude Umbral magnitude: 03:57 05:09 06:25 06:59 07:32 08:48 10:00",
                "March 29 2025, Partial Magnitude Obscuration: 10:07 11:03 12:00",
                "September 07 2025, Total Penumbral magnitude Umbral magnitude: 15:28 16:27 17:30 18:12 18:53 19:57 20:55",
                "August 12 2026, Partial Magnitude Obscuration: 17:17 18:13 19:06",
                "August 28 2026, Partial Penumbral magnitude Umbral magnitude: 01:24 02:33 04:13 05:52 07:02"), rows);

        assertEquals("PARTIAL SOLAR ECLIPSE", text(screen.getWindow().getDecorView(), R.id.efNextEclipseTextView));
        assertEquals("March 29, 2025", text(screen.getWindow().getDecorView(), R.id.efNextEclipseDateTextView));
        String countdown = countdown();
        // From 20 March 12:00 the eclipse beginning 29 March 10:07 is 8 days 22:07 away; 22:06 is
        // also accepted because the seconds keep counting down before the text is read.
        assertTrue(countdown, countdown.matches("8 days 22:0[67]:\\d\\d"));

        // The jump button brings the next eclipse back to the top of the list.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list was scrolled to the top first, so landing on the 29 March row shows the button
        // moved it.
        screen.findViewById(R.id.efCurrentImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(march29, list.getFirstVisiblePosition());
    }

    @Test
    public void countdownMovesPastAnEclipseThatBeganEarlierTheSameDay() throws Exception {
        // The partial solar eclipse of 29 March 2025 lasts from 10:07 to 12:00 UT in London.
        openFromLondonAt(2025, 2, 29, 13, 0);

        String countdown = countdown();
        // From 29 March 13:00 the next start is 7 September 15:28: 2 days left in March, then 30 +
        // 31 + 30 + 31 + 31 + 7 = 162 days, plus 2:28 after 13:00; 02:27 allows for the ticking
        // seconds.
        assertTrue(countdown, countdown.matches("162 days 02:2[78]:\\d\\d"));
        // One more idle runs any header update still posted to the main looper before the header
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TOTAL LUNAR ECLIPSE", text(screen.getWindow().getDecorView(), R.id.efNextEclipseTextView));
        assertEquals("September 07, 2025", text(screen.getWindow().getDecorView(), R.id.efNextEclipseDateTextView));
    }
}
