package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.astro.NakshatraData;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.view.StarRateCtrl;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's astro button: the subscription screen without premium, else the forecast of the
 * handed-over day, whose calendar icons open the days of the month in the same rank band.
 */
@RunWith(RobolectricTestRunner.class)
public class AstroForecastTest {

    @Test
    public void withoutPremiumTheAstroButtonOpensSubscribeWhoseButtonsReportTheUnpaidStore() throws Exception {
        Activity subscribe = Hub.tap(Hub.launcher(), R.id.open_astro);
        assertTrue(subscribe instanceof SubscribeActivity);
        assertNull(ShadowToast.getTextOfLatestToast());

        Hub.tap(subscribe, R.id.subscribe_yearly);
        assertEquals(subscribe.getString(R.string.subscribe_connection_error), ShadowToast.getTextOfLatestToast());
        // On a device with no email app the email button does nothing.
        shadowOf(subscribe.getApplication()).checkActivities(true);
        subscribe.findViewById(R.id.btn_email).performClick();
    }

    /**
     * 2024-03-16 21:00 UTC: astronomy-engine gives a moon age of 6.53 days (moon day 7), and the
     * Moon at 83.19 degrees of tropical longitude: Gemini, mansion 7 (77.1 to 90.0 degrees).
     * A day later, 97 degrees and age 7.54: moon day 8, Cancer.
     */
    @Test
    public void withPremiumTheAstroScreenListsTheForecastOfTheHandedOverDay() throws Exception {
        Activity astro = premiumAstroScreenOn16March2024At2100Utc();

        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(2024, Calendar.MARCH, 16, 21, 0, 0);
        assertEquals(DateFormat.getDateInstance().format(day.getTime()), text(astro, R.id.textDate));
        assertEquals(Arrays.asList("Moon day 7: an ordinary time for health.", "Moon day 7: a very good time for love.",
                "Moon day 7: a weak time for work."), rows(astro, R.id.moonDayList));
        assertEquals("Moon in Gemini: a good time for health.", rows(astro, R.id.zodiacList).get(0));

        ((ViewPager) astro.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mansions = astro.findViewById(R.id.mansionList);
        assertEquals("Mansion 7, Aldirah.", rows(astro, R.id.mansionList).get(0));
        // The unranked row has neither stars nor calendar, the ranked ones both.
        assertEquals(View.GONE, mansions.getChildAt(0).findViewById(R.id.calendar_image).getVisibility());
        assertEquals(View.GONE, mansions.getChildAt(0).findViewById(R.id.category_rank).getVisibility());
        assertEquals(View.VISIBLE, mansions.getChildAt(1).findViewById(R.id.calendar_image).getVisibility());

        Hub.tap(astro, R.id.imageBtnRight);
        assertEquals("Moon day 8: a good time for health.", rows(astro, R.id.moonDayList).get(0));
        assertEquals("Moon in Cancer: a very good time for health.", rows(astro, R.id.zodiacList).get(0));
    }

    /**
     * Health ranks moon days 2, 7, 12, 17, 22 and 27 at 3 (neutral) in the forecast, so the calendar
     * of moon day 7's Health row lists those days of March 2024, each rated 3.
     */
    @Test
    public void aCalendarIconListsTheMoonDaysOfTheMonthInTheSameBand() throws Exception {
        Activity astro = premiumAstroScreenOn16March2024At2100Utc();
        RecyclerView moonDay = astro.findViewById(R.id.moonDayList);
        View health = moonDay.getChildAt(0).findViewById(R.id.calendar_image);
        assertEquals(View.VISIBLE, health.getVisibility());

        health.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity closest = Hub.start(shadowOf(astro).getNextStartedActivity());

        assertTrue(closest instanceof ClosestDaysActivity);
        assertEquals("Health", text(closest, R.id.txtCategory));
        assertEquals(closest.getString(R.string.astro_neutral), text(closest, R.id.txtCategoryDescr));
        assertEquals("Mar, 2024", text(closest, R.id.textDate));
        RecyclerView days = closest.findViewById(R.id.moon_days_recycler_view);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            numbers.add(((TextView) days.getChildAt(i).findViewById(R.id.moonDayText)).getText().toString());
            assertEquals(3, ((StarRateCtrl) days.getChildAt(i).findViewById(R.id.rateMoonDay)).getRate());
        }
        assertEquals(new HashSet<>(Arrays.asList("2", "7", "12", "17", "22", "27")), new HashSet<>(numbers));
        // The month's moon days follow one another without a gap: the day that the new moon of
        // 10 March 09:00 UTC closes, after that day's 06:31 moonrise, is there too.
        Calendar march = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        march.set(2024, Calendar.MARCH, 16, 21, 0, 0);
        List<MoonDayInfo> month = ((ClosestDaysActivity) closest).GetMoonDays(march, 0);
        for (int i = 1; i < month.size(); i++)
            assertEquals(month.get(i - 1).Ends.getTimeInMillis(), month.get(i).Starts.getTimeInMillis(), 60000.0);
    }

    /** The forecast's nakshatras carry an empty manzil beside the mansion's name; an entry without one reads on. */
    @Test
    public void aNakshatraKeepsItsMansionNameAndReadsOnWithoutAManzil() throws Exception {
        String entry = "\"id\":1,\"mansion\":\"Aswini\",\"meaning\":\"Horse\",\"lord\":\"Ketu\",\"gem\":\"\",\"purpose\":\"\",\"description\":[]";
        assertEquals("Aswini", new NakshatraData(new JSONObject("{\"manzil\":\"\"," + entry + "}")).LunarMansion);
        assertEquals("Horse", new NakshatraData(new JSONObject("{" + entry + "}")).Meaning);
    }

    private static Activity premiumAstroScreenOn16March2024At2100Utc() throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setLocationDetectionCoordinates();
        options.setLocationCoordinates(new Latitude(51.5), new Longitude(0.0));
        options.setUseTropicalZodiac(true);
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(21, 0));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DATE, 1);
        DeluxeMoonApp.setPremiumExpirationDate(expiry);
        Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        picked.set(2024, Calendar.MARCH, 16, 12, 0, 0);
        MoonContext.getInstance().CalendarDate = picked;
        MoonContext.getInstance().CalendarDateSet = true;

        Activity astro = Hub.tap(Hub.launcher(), R.id.open_astro);
        assertTrue(astro instanceof AdvancedAstroActivity);
        return astro;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.category_text)).getText().toString());
        return texts;
    }
}
