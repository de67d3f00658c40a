/*
 * Opens the compass screen from the launcher with the options fixed to a known place and moment,
 * and checks four things: the moon's sign and azimuth, the swapped rise and set rows, the dial
 * bitmap's life across pause and stop, and the dial's turn under an orientation sensor event.
 * setUp fills the shared options before each test, so every compass opened reads Berlin on that
 * full-moon evening. degrees() turns the shown angle text back into a number for comparison.
 */
package com.fenrebex.deluxemoonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /** Berlin, 25 January 2024 at 20:00 UTC, the evening of a full moon. */
    @Before
    public void setUp() {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        options.setLocationDetectionCoordinates();
        options.setLocationCoordinates(new Latitude(52.52), new Longitude(13.40));
        options.setDateSelectionCustom();
        options.setCustomDate(new MDate(2024, Calendar.JANUARY, 25));
        options.setTimeSelectionCustom();
        options.setCustomTime(new MTime(20, 0));
        options.setUseTropicalZodiac(true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Degrees of a shown "106° 3' 36\"". */
    private static double degrees(String shown) {
        // find() matches anywhere in the text and only whole seconds are captured; "106° 3' 36"
        // gives 106 + 3/60 + 36/3600 = 106.06.
        Matcher m = Pattern.compile("(\\d+)° (\\d+)' (\\d+)").matcher(shown);
        if (!m.find()) throw new AssertionError(shown);
        return Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)) / 60.0 + Integer.parseInt(m.group(3)) / 3600.0;
    }

    @Test
    public void showsTheMoonsAzimuthSignAndRiseSetRowsForAKnownEvening() throws Exception {
        Activity compass = Hub.tap(Hub.launcher(), R.id.open_compass);

        // astronomy-engine: the moon at azimuth 106.06°, ecliptic longitude 126.3° (Leo); it set at
        // 07:31 UTC at azimuth 313.7° and rose at 14:57 at azimuth 48.2°
        assertEquals("Leo", text(compass, R.id.TextZodiac));
        assertEquals(106.06, degrees(text(compass, R.id.TextAzimuth)), 0.5);
        // the moonset came first this day, so the rows swap and the middle one is the nadir
        assertEquals("Moonset", text(compass, R.id.TextMoonrise));
        // On this screen the time rows hold azimuths: the first row, relabelled Moonset, gives
        // 313.7 degrees.
        assertEquals(313.7, degrees(text(compass, R.id.TextMoonriseTime)), 0.5);
        assertEquals("Moonrise", text(compass, R.id.TextMoonset));
        assertEquals(48.2, degrees(text(compass, R.id.TextMoonsetTime)), 0.5);
        assertEquals("Nadir", text(compass, R.id.TextZenith));
    }

    /** Paused but still in sight, under a dialog say, the dial can be drawn again. */
    @Test
    public void aPausedCompassKeepsItsDialUntilItIsHidden() throws Exception {
        MainActivity launcher = Hub.launcher();
        launcher.findViewById(R.id.open_compass).performClick();
        ActivityController<CompassActivity> controller =
                Robolectric.buildActivity(CompassActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        ImageView dial = controller.get().findViewById(R.id.CompassPlusImage);

        // A pause alone must leave the dial's bitmap usable; only the stop recycles it.
        controller.pause();
        assertFalse(((BitmapDrawable) dial.getDrawable()).getBitmap().isRecycled());
        controller.stop();
        assertTrue(((BitmapDrawable) dial.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void theDialTurnsWithTheOrientationSensor() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor is added before the compass opens, so the screen finds it when it
        // registers for sensor events.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);

        Activity compass = Hub.tap(Hub.launcher(), R.id.open_compass);
        // Before any event the heading reads 0°.
        assertEquals("0°", text(compass, R.id.TextAngle2));

        // The first value, 90, is the azimuth; the event goes to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90f, 0f, 0f}).build());
        // Running the main looper lets any update posted by the listener reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90°", text(compass, R.id.TextAngle2));
        // The dial turns by minus the heading: 90 degrees of azimuth rotate it to -90.
        assertEquals(-90f, compass.findViewById(R.id.CompassPlusImage).getRotation(), 0.01f);
    }
}
