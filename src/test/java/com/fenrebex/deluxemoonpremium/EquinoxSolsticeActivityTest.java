/*
 * Robolectric tests of the seasons screen opened from the launcher, which lists equinox and
 * solstice dates and times per year, ten years to a page, with the right and left arrows moving
 * the page by ten years. Times are compared in minutes within a tolerance, dates as day-of-month
 * strings, and the second test checks that a custom offset moves a date across midnight.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquinoxSolsticeActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Turns "HH:mm" into minutes after midnight, so "21:58" gives 21 * 60 + 58 = 1318; a text
     * without a colon throws.
     */
    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void showsTenYearsOfEquinoxesAndSolsticesAndPagesByTen() throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setOffsetSelectionSystem();
        // The 24-hour clock keeps the shown times in the HH:mm form that minutes() parses.
        options.setUse24h(true);
        Activity seasons = Hub.tap(Hub.launcher(), R.id.open_seasons);

        // astronomy-engine, UTC: 2019-03-20 21:58, 2019-06-21, 2019-09-23, 2019-12-22
        assertEquals("2019", text(seasons, R.id.year0));
        assertEquals("20", text(seasons, R.id.spring_date_0));
        // Passes when the shown spring time is within 5 minutes of 21:58.
        assertEquals(21 * 60 + 58, minutes(text(seasons, R.id.spring_time_0)), 5);
        assertEquals("21", text(seasons, R.id.summer_date_0));
        assertEquals("23", text(seasons, R.id.autumn_date_0));
        assertEquals("22", text(seasons, R.id.winter_date_0));

        // 2029: 20 March, 21 June, 22 September, 21 December
        seasons.findViewById(R.id.imageBtnRight).performClick();
        assertEquals("2029", text(seasons, R.id.year0));
        assertEquals("20", text(seasons, R.id.spring_date_0));
        assertEquals("22", text(seasons, R.id.autumn_date_0));
        // 2009: 20 March, 21 June, 22 September, 21 December; 2018 in the last row
        seasons.findViewById(R.id.imageBtnLeft).performClick();
        // Two left taps go from 2029 to 2019 to 2009, and the last row, year9, is 2009 + 9 = 2018.
        seasons.findViewById(R.id.imageBtnLeft).performClick();
        assertEquals("2009", text(seasons, R.id.year0));
        assertEquals("2018", text(seasons, R.id.year9));
        assertEquals("21", text(seasons, R.id.summer_date_0));
    }

    @Test
    public void aCustomOffsetMovesTheEquinoxIntoTheNextDay() throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setOffsetSelectionCustom();
        options.setCustomOffset(new Offset(3, 0));
        Activity seasons = Hub.tap(Hub.launcher(), R.id.open_seasons);

        // 2019-03-20 21:58 UTC is 21 March 00:58 at UTC+3
        assertEquals("2019", text(seasons, R.id.year0));
        assertEquals("21", text(seasons, R.id.spring_date_0));
    }
}
