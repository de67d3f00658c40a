/*
 * Robolectric tests that open the About, exploration, full moon names, stations and moon phases
 * screens from one launcher and check their content: the version text, links held as URLSpans, the
 * FAQ button's VIEW intent, a running clock, and that the menu button finishes each screen. A
 * second test checks the date header the screens share, which starts on today or on a custom date
 * from the shared options and moves one month per right-arrow tap.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;

import java.text.DateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    /** The clock is set from a Timer thread through runOnUiThread: wait for its first tick. */
    private static String clock(Activity activity) throws Exception {
        TextView time = activity.findViewById(R.id.TextTime);
        for (int i = 0; i < 250 && time.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return time.getText().toString();
    }

    /**
     * The text must be Spanned and hold at least one URLSpan; plain text makes the cast throw.
     */
    private static void assertLinked(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        assertTrue(((Spanned) text).getSpans(0, text.length(), URLSpan.class).length > 0);
    }

    @Test
    public void theInformationScreensOpenFromTheLauncherShowTheirContentAndGoBack() throws Exception {
        MainActivity launcher = Hub.launcher();

        Activity about = Hub.tap(launcher, R.id.open_about);
        // The version text must read exactly 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.AboutVersion)).getText().toString());
        assertLinked(about, R.id.HelpText);
        about.findViewById(R.id.btn_help_faq).performClick();
        Intent help = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The FAQ button starts a VIEW intent whose data is the help_faq_link string.
        assertEquals(about.getString(R.string.help_faq_link), help.getDataString());

        Activity exploration = Hub.tap(launcher, R.id.open_exploration);
        assertLinked(exploration, R.id.ExplorationText);

        Activity names = Hub.tap(launcher, R.id.open_full_moon_names);
        Activity stations = Hub.tap(launcher, R.id.open_stations);
        assertTrue(Hub.tap(launcher, R.id.open_moon_phases) instanceof MoonPhasesActivity);

        // About is left out of the clock check; every screen must still be open before its menu
        // button is tapped and finishing after it.
        for (Activity screen : new Activity[] {about, exploration, names, stations}) {
            if (screen != about) assertFalse(clock(screen).isEmpty());
            assertFalse(screen.isFinishing());
            Hub.tap(screen, R.id.menuButton1);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void theHeaderShowsTheWorkingDateThatTheArrowsStepByAMonth() throws Exception {
        Activity names = Hub.tap(Hub.launcher(), R.id.open_full_moon_names);
        TextView date = names.findViewById(R.id.textDate);
        Calendar day = Calendar.getInstance();
        // With no custom date, the header shows today in the default date style.
        assertEquals(DateFormat.getDateInstance().format(day.getTime()), date.getText().toString());

        Hub.tap(names, R.id.imageBtnRight);
        // Each right tap adds one calendar month to the shown date.
        day.add(Calendar.MONTH, 1);
        assertEquals(DateFormat.getDateInstance().format(day.getTime()), date.getText().toString());

        // With a custom date the screens open on that day.
        DeluxeMoonApp.getOptionsManagerInstance().setDateSelectionCustom();
        DeluxeMoonApp.getOptionsManagerInstance().setCustomDate(new MDate(2024, Calendar.MARCH, 18));
        day.set(2024, Calendar.MARCH, 18);
        // Each of the three screens is opened from a new launcher and must open on 18 March 2024.
        for (int screen : new int[] {R.id.open_full_moon_names, R.id.open_stations, R.id.open_exploration})
            assertEquals(DateFormat.getDateInstance().format(day.getTime()),
                    ((TextView) Hub.tap(Hub.launcher(), screen).findViewById(R.id.textDate)).getText().toString());
    }
}
