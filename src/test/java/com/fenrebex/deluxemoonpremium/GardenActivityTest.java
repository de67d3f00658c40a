/*
 * Robolectric test of the garden screen, opened from the launcher on a custom date and time with
 * the tropical zodiac. It checks the date header, the Moon's sign and the four advice texts chosen
 * for that day, then steps a day forward with the right arrow and back by tapping the date. It
 * ends by checking the email button's SENDTO intent and that a second tap, with no app to take it,
 * completes without an error.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GardenActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 18 March 2024 12:00 UTC: the Moon stands at 103.8 degrees of ecliptic longitude (Cancer, a
     * water sign), after the first quarter of the 17th and before the full moon of the 25th
     * (astronomy-engine).
     */
    @Test
    public void showsTheAdviceForTheMoonsSignAndPhaseAndStepsByDay() throws Exception {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setLocationDetectionCountry();
        options.setLocationCountry("Australia");
        // In the tropical zodiac each sign spans 30 degrees from 0, so 103.8 falls in 90 to 120,
        // the fourth sign, Cancer.
        options.setUseTropicalZodiac(true);
        options.setDateSelectionCustom();
        // Calendar.MARCH is 2, matching the zero-based months MDate takes.
        options.setCustomDate(new MDate(2024, Calendar.MARCH, 18));
        options.setTimeSelectionCustom();
        // 12:00 is the instant at which the expected longitude and phase are given.
        options.setCustomTime(new MTime(12, 0));

        Activity garden = Hub.tap(Hub.launcher(), R.id.open_garden);

        assertEquals("18 March", text(garden, R.id.textDate));
        assertEquals(garden.getString(R.string.zodiac_sign_cancer), text(garden, R.id.TextMoonZodiacName1));
        // Each advice text is compared with its string resource, so the check does not depend on
        // the wording of the strings.
        assertEquals(garden.getString(R.string.g_a_4), text(garden, R.id.text_a));
        assertEquals(garden.getString(R.string.g_b_1), text(garden, R.id.text_b));
        assertEquals(garden.getString(R.string.g_c_1), text(garden, R.id.text_c));
        assertEquals(garden.getString(R.string.g_d_2), text(garden, R.id.text_d));

        Hub.tap(garden, R.id.imageBtnRight);
        assertEquals("19 March", text(garden, R.id.textDate));
        // Tapping the date returns to the custom day, 18 March, after the step to the 19th.
        Hub.tap(garden, R.id.textDate);
        assertEquals("18 March", text(garden, R.id.textDate));

        garden.findViewById(R.id.btn_email).performClick();
        Intent email = shadowOf(garden).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:"));
        // On a device with no email app the tap does nothing.
        shadowOf(garden.getApplication()).checkActivities(true);
        garden.findViewById(R.id.btn_email).performClick();
    }
}
