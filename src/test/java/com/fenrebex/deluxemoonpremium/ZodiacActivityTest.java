/*
 * Tests of the zodiac screen reached from the launcher. zodiacScreenOn sets a fixed location at
 * latitude 51.5 and longitude 0, the tropical zodiac, a 24-hour clock, astro info and a custom
 * hour. It then places the wanted day in MoonContext as a picked date, so the launcher and the
 * zodiac screen it opens start on that day. The tests check the sign, its degrees, and when the
 * sign began and ends; stepping days with the arrows and returning to the opening day; the
 * void-of-course caption; the premium gate on the astro button; and both help screens. Expected
 * times are built in UTC with utc() and formatted with the default DateFormat, in the same way the
 * screen shows them.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's zodiac screen on 16 March 2024 at 21:00 UTC. astronomy-engine: the Moon at 83.19
 * degrees of tropical longitude (Gemini, 23.19 degrees in); it entered Gemini on 15 March at 03:15:35
 * and enters Cancer on 17 March at 09:40:24, which ends the void-of-course row 17 March 04:43 - 09:40.
 */
@RunWith(RobolectricTestRunner.class)
public class ZodiacActivityTest {

    private static Activity zodiacScreenOn(int day, int hour) throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setLocationDetectionCoordinates();
        options.setLocationCoordinates(new Latitude(51.5), new Longitude(0.0));
        options.setUseTropicalZodiac(true);
        // A 24-hour clock makes the shown times "HH:mm", which minutes() can parse.
        options.setUse24h(true);
        options.setShowAstroInfo(true);
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(hour, 0));
        // Noon UTC keeps the same calendar day in any zone from UTC−11 to UTC+11, so only the day
        // is carried by this value.
        MoonContext.getInstance().CalendarDate = utc(day, 12, 0);
        // The flag makes the launcher take CalendarDate as the current date for this one launch.
        MoonContext.getInstance().CalendarDateSet = true;
        Activity zodiac = Hub.tap(Hub.launcher(), R.id.open_zodiac);
        assertTrue(zodiac instanceof ZodiacActivity);
        return zodiac;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Calendar utc(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops seconds and milliseconds, so the built times hold whole minutes only.
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, minute);
        return c;
    }

    /** Minutes of the day of a shown "HH:mm". */
    private static int minutes(String shown) {
        String[] parts = shown.split(":");
        // For example, "09:40" gives 9 × 60 + 40 = 580.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void showsTheMoonsSignItsDegreesAndWhenTheSignBeganAndEnds() throws Exception {
        Activity zodiac = zodiacScreenOn(16, 21);
        DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);

        assertEquals(DateFormat.getDateInstance().format(utc(16, 21, 0).getTime()), text(zodiac, R.id.textDate));
        assertEquals("Gemini", text(zodiac, R.id.ZodiacCircleZodiacSignLabel));
        // 23.19 degrees is 23° and 0.19 × 60 = 11.4 minutes, so the text starts with "23° 1". The
        // full text is the failure message.
        assertTrue(text(zodiac, R.id.zodiacCenterText), text(zodiac, R.id.zodiacCenterText).startsWith("23° 1"));
        // The entry at 03:15:35 is shown rounded to the minute, 03:16.
        assertEquals(shortDate.format(utc(15, 3, 16).getTime()), text(zodiac, R.id.zodiacTextMoonriseSign));
        // The delta of 2 allows the shown time to be up to 2 minutes from 196.
        assertEquals(3 * 60 + 16, minutes(text(zodiac, R.id.zodiacTextMoonriseAngle)), 2);
        assertEquals(shortDate.format(utc(17, 9, 40).getTime()), text(zodiac, R.id.zodiacTextMoonsetSign));
        // 580 is 09:40, when the Moon enters Cancer.
        assertEquals(9 * 60 + 40, minutes(text(zodiac, R.id.zodiacTextMoonsetAngle)), 2);
    }

    /** The arrows step a day at the same time (17 March 21:00: 96.0 degrees, Cancer); the date returns. */
    @Test
    public void theArrowsStepTheDayAndTappingTheDateReturnsToTheOpeningDay() throws Exception {
        Activity zodiac = zodiacScreenOn(16, 21);

        Hub.tap(zodiac, R.id.imageBtnRight);
        assertEquals(DateFormat.getDateInstance().format(utc(17, 21, 0).getTime()), text(zodiac, R.id.textDate));
        assertEquals("Cancer", text(zodiac, R.id.ZodiacCircleZodiacSignLabel));
        // Two steps back from the 17th lead to the 15th, still at 21:00.
        Hub.tap(zodiac, R.id.imageBtnLeft);
        Hub.tap(zodiac, R.id.imageBtnLeft);
        assertEquals(DateFormat.getDateInstance().format(utc(15, 21, 0).getTime()), text(zodiac, R.id.textDate));

        // Tapping the date goes back to the day the screen opened on, the 16th, not to today.
        Hub.tap(zodiac, R.id.textDate);
        assertEquals(DateFormat.getDateInstance().format(utc(16, 21, 0).getTime()), text(zodiac, R.id.textDate));
        assertEquals("Gemini", text(zodiac, R.id.ZodiacCircleZodiacSignLabel));
    }

    /**
     * 17 March 06:00 lies inside the table's row 17 March 04:43 - 09:40 UTC; the day before at the
     * same time lies between rows (the one before ends 15 March 03:16), so that row is the next.
     */
    @Test
    public void theVoidOfCourseCaptionTellsACurrentIntervalFromTheNextOne() throws Exception {
        Activity zodiac = zodiacScreenOn(17, 6);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        // Both lines use the form "label : date time", with a medium date and a short time.
        String starts = zodiac.getString(R.string.astro_starts) + " : " + format.format(utc(17, 4, 43).getTime());
        String ends = zodiac.getString(R.string.astro_ends) + " : " + format.format(utc(17, 9, 40).getTime());

        TextView caption = zodiac.findViewById(R.id.TextVocCaption);
        assertEquals(zodiac.getString(R.string.astro_voc), caption.getText().toString());
        // This colour marks an interval in progress; white marks one still to come.
        assertEquals(Color.rgb(244, 206, 170), caption.getCurrentTextColor());
        assertEquals(starts, text(zodiac, R.id.TextVocSytart));
        assertEquals(ends, text(zodiac, R.id.TextVocEnd));

        // 16 March 06:00 falls between rows, so the caption changes to the next interval but the
        // start and end stay those of the 17 March row.
        Hub.tap(zodiac, R.id.imageBtnLeft);
        assertEquals(zodiac.getString(R.string.astro_voc_next), caption.getText().toString());
        assertEquals(Color.WHITE, caption.getCurrentTextColor());
        assertEquals(starts, text(zodiac, R.id.TextVocSytart));
        assertEquals(ends, text(zodiac, R.id.TextVocEnd));
    }

    /** Without premium the astro button offers the subscription; with it, the forecast of the browsed day. */
    @Test
    public void theAstroButtonOpensTheForecastOfTheBrowsedDayOnlyWithPremium() throws Exception {
        Activity zodiac = zodiacScreenOn(16, 21);
        // Without premium, the tap opens the subscription screen instead of the forecast.
        assertTrue(Hub.tap(zodiac, R.id.astro) instanceof SubscribeActivity);

        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DATE, 1);
        // An expiry one day ahead makes premium active for the taps that follow.
        DeluxeMoonApp.setPremiumExpirationDate(expiry);
        // Stepping to the 17th first shows that the forecast takes the browsed day rather than the
        // opening day.
        Hub.tap(zodiac, R.id.imageBtnRight);
        Activity astro = Hub.tap(zodiac, R.id.astro);
        assertTrue(astro instanceof AdvancedAstroActivity);
        assertEquals(DateFormat.getDateInstance().format(utc(17, 21, 0).getTime()), text(astro, R.id.textDate));
    }

    @Test
    public void bothHelpScreensOpenFromTheirButtonsWithTheirOwnText() throws Exception {
        // The zodiac help is opened from the zodiac screen, and the nakshatra help straight from
        // the launcher.
        Activity zodiacHelp = Hub.tap(zodiacScreenOn(16, 21), R.id.help);
        assertTrue(zodiacHelp instanceof ZodiacHelpActivity);
        assertEquals(zodiacHelp.getString(R.string.help_zodiac), text(zodiacHelp, R.id.help_text));

        Activity nakshatraHelp = Hub.tap(Hub.launcher(), R.id.open_nakshatra_help);
        assertTrue(nakshatraHelp instanceof NakshatraHelpActivity);
        assertEquals(nakshatraHelp.getString(R.string.help_nakshatra), text(nakshatraHelp, R.id.help_text));
    }
}
