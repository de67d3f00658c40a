/*
 * Robolectric tests that place each home-screen widget provider the way a launcher does through
 * the Widgets helper, render its view and read its texts, drawable resource names and the intents
 * its taps start. Before each test the shared LocatorManager turns off automatic location and
 * enables a fixed coordinates locator at London, and after it that locator is disabled and
 * automatic detection restored. at() writes a custom date and hour into the shared options, which
 * every widget placed afterwards reads. minutesOff compares shown times with expected ones so that
 * small differences pass.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.locator.CoordinatesLocator;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widgets placed as a launcher places them, at London (51.5074 N, 0.1278 W) in UTC, on a custom
 * date and time. Expected sky values from astronomy-engine.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenWidgetsTest {
    /**
     * Namespace for reading android: attributes from the provider-info XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Every widget provider expected to be registered; the first test compares this set with the
     * receivers found for widget updates.
     */
    private static final Class<?>[] PROVIDERS = {MoonAppWidgetProvider.class, MoonAppWidget1x1Provider.class,
            MoonPhaseAppWidgetProvider.class, FullMoonAppWidgetProvider.class, NewMoonAppWidgetProvider.class,
            MoonDayAppWidgetProvider.class, MoonVoCAppWidgetProvider.class, MoonAppWidgetCalendar.class};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Options is shared across the app, so a custom date, time or offset set in a test holds for
     * every widget placed later in that test.
     */
    private final Options options = DeluxeMoonApp.getOptionsManagerInstance();

    @Before
    public void atLondon() {
        LocatorManager locators = LocatorManager.getInstance(app);
        // With automatic detection off, the enabled coordinates locator supplies London's
        // position; west longitude is given as a negative number.
        locators.setAutomaticEnabled(false);
        locators.getCoordinatesLocator().setLocation(new Location(new Latitude(51.5074), new Longitude(-0.1278)));
        locators.setLocatorEnabled(CoordinatesLocator.ID, true);
    }

    @After
    public void locatorsAsBefore() {
        LocatorManager locators = LocatorManager.getInstance(app);
        // Disables the coordinates locator and turns automatic detection back on after each test.
        locators.setLocatorEnabled(CoordinatesLocator.ID, false);
        locators.setAutomaticEnabled(true);
    }

    /**
     * The month is zero-based as in Calendar, and the minute is always zero.
     */
    private void at(int year, int month, int day, int hour) {
        options.setDateSelectionCustom();
        options.setCustomDate(new MDate(year, month, day));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(hour, 0));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Returns the name of the drawable resource behind the image, so tests can match names instead
     * of pixels.
     */
    private String image(View widget, int id) {
        return app.getResources().getResourceEntryName(
                shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /** Minutes between a shown time and the expected hour and minute. */
    private static double minutesOff(String shown, String pattern, int hour, double minute) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Math.abs(format.parse(shown).getTime() / 60000.0 - (hour * 60 + minute));
    }

    /**
     * Clicks the view, runs posted work on the main looper, then returns the next activity intent
     * the application recorded, or null if there is none.
     */
    private Intent tap(View widget, int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachProviderIsRegisteredForWidgetUpdatesWithItsProviderInfo() throws Exception {
        Set<String> registered = new HashSet<>();
        // Collects the class names of the app's own receivers that answer ACTION_APPWIDGET_UPDATE.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0))
            registered.add(info.activityInfo.name);
        Set<String> providers = new HashSet<>();
        for (Class<?> provider : PROVIDERS) {
            providers.add(provider.getName());
            // Each provider needs provider-info XML whose root is appwidget-provider and whose
            // updatePeriodMillis is above 0; a missing attribute reads as 0 and fails.
            XmlResourceParser info = Widgets.providerInfo(provider.asSubclass(AppWidgetProvider.class));
            assertEquals("appwidget-provider", info.getName());
            assertTrue(provider.getSimpleName(), info.getAttributeIntValue(ANDROID, "updatePeriodMillis", 0) > 0);
        }
        // Set equality also fails when a receiver is registered that PROVIDERS does not list.
        assertEquals(providers, registered);
    }

    @Test
    public void moonWidgetsShowPhaseIlluminationAgeSignAndRiseAndSetForTheSetDateAndPlace() throws Exception {
        // 5 March 2024 12:00 UTC: illuminated 30.7 %, waning, 24.54 days after the new moon of 9
        // February 22:59, Moon at ecliptic longitude 278.4 (Capricorn); rises 04:18, sets 10:48.
        at(2024, Calendar.MARCH, 5, 12);

        View moon = Widgets.view(Widgets.place(MoonAppWidgetProvider.class));
        assertEquals("Waning Crescent", text(moon, R.id.TextWidgetPhase));
        assertEquals("Capricorn", text(moon, R.id.TextWidgetZodiac));
        String luminity = text(moon, R.id.TextWidgetLuminity);
        // Illumination must be within 2.5 points of 30.7 %, and the age, with "days" stripped,
        // within 0.2 of 24.54.
        assertEquals(luminity, 30.7, Double.parseDouble(luminity.replace("%", "").trim()), 2.5);
        String age = text(moon, R.id.TextWidgetAge);
        assertEquals(age, 24.54, Double.parseDouble(age.replace("days", "").trim()), 0.2);
        // Rise and set are shown in 12-hour form with AM or PM and must be within 3 minutes of
        // 04:18.4 and 10:48.2.
        assertTrue(minutesOff(text(moon, R.id.TextWidgetRaise), "hh:mm a", 4, 18.4) <= 3);
        assertTrue(minutesOff(text(moon, R.id.TextWidgetSet), "hh:mm a", 10, 48.2) <= 3);
        // The big moon image comes from drawables named mbp followed by two digits.
        assertTrue(image(moon, R.id.ImageWidgetBigMoon).matches("mbp\\d\\d"));

        View small = Widgets.view(Widgets.place(MoonAppWidget1x1Provider.class));
        assertEquals("ico_z10", image(small, R.id.ImageWidgetZodiac1x1));
        // The 1x1 widget must show exactly the same age and rise texts as the large widget.
        assertEquals(text(moon, R.id.TextWidgetAge), text(small, R.id.TextWidgetAge1x1));
        assertEquals(text(moon, R.id.TextWidgetRaise), text(small, R.id.TextWidgetRaise1x1));

        View phase = Widgets.view(Widgets.place(MoonPhaseAppWidgetProvider.class));
        // The phase widget must show the same moon drawable as the large widget.
        assertEquals(image(moon, R.id.ImageWidgetBigMoon), image(phase, R.id.ImageWidgetBigMoon2));

        // At +5:30 the same moonrise shows at 09:48.
        options.setOffsetSelectionCustom();
        options.setCustomOffset(new Offset(5, 30));
        moon = Widgets.view(Widgets.place(MoonAppWidgetProvider.class));
        // 04:18.4 plus 5 h 30 min is 09:48.4, and the 1x1 widget must follow the same offset.
        assertTrue(minutesOff(text(moon, R.id.TextWidgetRaise), "hh:mm a", 9, 48.4) <= 3);
        small = Widgets.view(Widgets.place(MoonAppWidget1x1Provider.class));
        assertEquals(text(moon, R.id.TextWidgetRaise), text(small, R.id.TextWidgetRaise1x1));
    }

    @Test
    public void fullAndNewMoonWidgetsShowTheNextOnesAfterTheCustomDate() throws Exception {
        // Expected dates use the default locale's short date style, which the widget texts must
        // match exactly.
        DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
        // set(year, month, day) leaves the time of day as it was; only the date part is formatted.
        Calendar expected = Calendar.getInstance();
        // After 5 March 2024 12:00 UTC: new moon 10 March 09:01, full moon 25 March 07:01.
        at(2024, Calendar.MARCH, 5, 12);
        expected.set(2024, Calendar.MARCH, 25);
        // The full moon and new moon widgets show the event's date in the TextWidgetAge1x1 view.
        assertEquals(shortDate.format(expected.getTime()),
                text(Widgets.view(Widgets.place(FullMoonAppWidgetProvider.class)), R.id.TextWidgetAge1x1));
        expected.set(2024, Calendar.MARCH, 10);
        assertEquals(shortDate.format(expected.getTime()),
                text(Widgets.view(Widgets.place(NewMoonAppWidgetProvider.class)), R.id.TextWidgetAge1x1));

        // 27 March 2024 is past this lunation's full moon: the next one is 23 April 23:50.
        at(2024, Calendar.MARCH, 27, 12);
        expected.set(2024, Calendar.APRIL, 23);
        assertEquals(shortDate.format(expected.getTime()),
                text(Widgets.view(Widgets.place(FullMoonAppWidgetProvider.class)), R.id.TextWidgetAge1x1));
    }

    @Test
    public void moonDayWidgetShowsTheMoonDayWithItsStartAndEnd() throws Exception {
        // 5 March 2024 12:00 UTC at London: the new moon of 9 February 22:59 was followed by 24
        // moonrises, the last on 5 March 04:18, so moon day 25 runs to the moonrise of 6 March 05:09.
        at(2024, Calendar.MARCH, 5, 12);
        View widget = Widgets.view(Widgets.place(MoonDayAppWidgetProvider.class));
        assertEquals("25", text(widget, R.id.textDay));
        // Start and end dates show as the day of the month followed by a slash; the time and AM/PM
        // views are joined to parse with "h:mm a".
        assertEquals("5/", text(widget, R.id.textDateStart));
        assertTrue(minutesOff(text(widget, R.id.textTimeStart) + " " + text(widget, R.id.textTimeStartAmPm), "h:mm a", 4, 18.4) <= 3);
        assertEquals("6/", text(widget, R.id.textDateEnd));
        // The end must be within 3 minutes of 05:09.2, the moonrise of 6 March.
        assertTrue(minutesOff(text(widget, R.id.textTimeEnd) + " " + text(widget, R.id.textTimeEndAmPm), "h:mm a", 5, 9.2) <= 3);
    }

    @Test
    public void moonDayWidgetTapOpensTheSubscribeScreenWithoutPremiumAndTheAstroScreenWithIt() throws Exception {
        // No premium expiry has been set yet, so the background tap starts the subscribe screen.
        View widget = Widgets.view(Widgets.place(MoonDayAppWidgetProvider.class));
        assertEquals(SubscribeActivity.class.getName(), tap(widget, R.id.ImageBg).getComponent().getClassName());

        // An expiry one day after now gives premium; the widget is placed again so its tap intent
        // is built anew.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 1);
        DeluxeMoonApp.setPremiumExpirationDate(expiry);
        widget = Widgets.view(Widgets.place(MoonDayAppWidgetProvider.class));
        assertEquals(AdvancedAstroActivity.class.getName(), tap(widget, R.id.ImageBg).getComponent().getClassName());
    }

    @Test
    public void vocWidgetShowsTheTableIntervalTheTimeFallsInAndDashesOutsideTheTable() throws Exception {
        // The table's row from 20 March 2020 09:00 to 21 March 12:33.
        at(2020, Calendar.MARCH, 20, 18);
        View widget = Widgets.view(Widgets.place(MoonVoCAppWidgetProvider.class));
        assertEquals("20/ 9:00 AM", text(widget, R.id.textDateStart) + " " + text(widget, R.id.textTimeStart)
                + " " + text(widget, R.id.textTimeStartAmPm));
        assertEquals("21/ 12:33 PM", text(widget, R.id.textDateEnd) + " " + text(widget, R.id.textTimeEnd)
                + " " + text(widget, R.id.textTimeEndAmPm));

        // 2010 lies outside the table, so dashes replace the start date and time.
        at(2010, Calendar.MARCH, 20, 18);
        widget = Widgets.view(Widgets.place(MoonVoCAppWidgetProvider.class));
        assertEquals("--/ --:--", text(widget, R.id.textDateStart) + " " + text(widget, R.id.textTimeStart));
    }

    @Test
    public void widgetTapsOpenTheLauncher() throws Exception {
        // Pairs of provider and tapped view id, each of which must start the launcher;
        // MoonDayAppWidgetProvider is left out because its tap is checked in its own test.
        Object[][] taps = {{MoonAppWidgetProvider.class, R.id.ImageWidgetBigMoon},
                {MoonAppWidget1x1Provider.class, R.id.ImageBg1x1}, {MoonPhaseAppWidgetProvider.class, R.id.ImageWidgetBigMoon2},
                {FullMoonAppWidgetProvider.class, R.id.ImageBg1x1}, {NewMoonAppWidgetProvider.class, R.id.ImageBg1x1},
                {MoonVoCAppWidgetProvider.class, R.id.ImageBg}, {MoonAppWidgetCalendar.class, R.id.calendarGrid}};
        for (Object[] tap : taps) {
            View widget = Widgets.view(Widgets.place(((Class<?>) tap[0]).asSubclass(AppWidgetProvider.class)));
            Intent started = tap(widget, (Integer) tap[1]);
            // Arrays.toString of the pair names the provider and id that failed.
            assertEquals(Arrays.toString(tap), MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void calendarWidgetPagesMonthsAndACellTapHandsItsDayToTheLauncher() throws Exception {
        // The month shown comes from this static field, so it is set before the widget is placed.
        MoonAppWidgetCalendar.date = Calendar.getInstance();
        MoonAppWidgetCalendar.date.set(2024, Calendar.MARCH, 15);
        int id = Widgets.place(MoonAppWidgetCalendar.class);
        View widget = Widgets.view(id);
        assertEquals("MARCH 2024", text(widget, R.id.widget_calenndar_DateTextView));
        // 1 March 2024 is a Friday, so the 5th is the Tuesday of the second row.
        assertEquals("5", text(widget, R.id.dayText23));

        // relativeLayout23 is the cell that holds dayText23, the 5th.
        Intent started = tap(widget, R.id.relativeLayout23);
        // The tap's intent is started as a real screen to check which day the launcher receives.
        Activity launcher = Hub.start(started);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        String shown = ((TextView) launcher.findViewById(R.id.textDate)).getText().toString();
        // startsWith allows the header to carry more text after the date.
        assertTrue(shown, shown.startsWith(DateFormat.getDateInstance().format(day.getTime())));

        // Next moves to April; two previous taps then land on February.
        tap(widget, R.id.widget_calenndar_mfNextDayButton);
        assertEquals("APRIL 2024", text(Widgets.view(id), R.id.widget_calenndar_DateTextView));
        // The view is fetched again after each tap so it reflects the widget's latest update.
        tap(Widgets.view(id), R.id.widget_calenndar_mfPrevDayButton);
        tap(Widgets.view(id), R.id.widget_calenndar_mfPrevDayButton);
        assertEquals("FEBRUARY 2024", text(Widgets.view(id), R.id.widget_calenndar_DateTextView));
    }
}
