/*
 * Tests of application start-up and of how the launcher feeds MoonContext. They check that the app
 * object and its shared pieces exist, that a country chosen in the options reaches MoonContext's
 * location, and that a date picked on the calendar becomes the current date for one launch only,
 * after which the clock's date returns.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;

import java.text.DateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsWithOptionsVoidOfCourseTableAndDatabase() {
        // The manifest must name DeluxeMoonApp as the application class, or none of its static
        // pieces would be set up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DeluxeMoonApp);
        assertNotNull(DeluxeMoonApp.getOptionsManagerInstance());
        assertNotNull(DeluxeMoonApp.getVoidOfCourse());
        assertNotNull(DeluxeMoonApp.db);
        // Running a query proves the database opens and its moon-day ratings table exists.
        assertNotNull(DeluxeMoonApp.db.moonDayRatesDao().getAll());
    }

    @Test
    public void launcherPutsTheSelectedCountryIntoMoonContextAndShowsTheDate() {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        // Choosing a country as the location source makes that country stand for the location;
        // Australia is used because it lies in the south.
        options.setLocationDetectionCountry();
        options.setLocationCountry("Australia");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        MoonContext moonContext = MoonContext.getInstance();
        assertTrue(moonContext.Location.getLatitude().isSouth());
        String shown = ((TextView) activity.findViewById(R.id.textDate)).getText().toString();
        // Only the start of the text is compared, because more may follow the date. The text
        // itself is the failure message.
        assertTrue(shown, shown.startsWith(DateFormat.getDateInstance().format(Calendar.getInstance().getTime())));
    }

    @Test
    public void aPickedCalendarDateBecomesTheCurrentDateOnce() {
        Calendar picked = Calendar.getInstance();
        picked.set(2024, Calendar.MARCH, 5);
        MoonContext.getInstance().CalendarDate = picked;
        // Setting the flag is what makes the launcher take CalendarDate instead of today's date.
        MoonContext.getInstance().CalendarDateSet = true;

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MoonContext moonContext = MoonContext.getInstance();
        // The launch clears the flag, so the picked date is used once.
        assertFalse(moonContext.CalendarDateSet);
        assertEquals(2024, moonContext.CurrentDate.get(Calendar.YEAR));
        assertEquals(5, moonContext.CurrentDate.get(Calendar.DAY_OF_MONTH));

        // On resume, with the flag already cleared, the current date comes from the clock again;
        // the year is the part checked.
        controller.pause().resume();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), moonContext.CurrentDate.get(Calendar.YEAR));
    }
}
