/*
 * Drives the settings screen and location handling under Robolectric and reads back what reaches
 * the rest of the app. Most tests open the screen from the launcher with Hub.tap, change its
 * controls and leave through goBack. They then check the MoonContext singleton, the options
 * manager, the launcher's date text, the widget provider's log or the LocationManager shadow's
 * listeners. Screen values are checked only after goBack, so these tests depend on that pause and
 * resume to carry them over. setUp puts shared state back first: it drops the LocatorManager
 * singleton and resets the location, date and time choices.
 */
package com.fenrebex.deluxemoonpremium.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenrebex.deluxemoonpremium.Hub;
import com.fenrebex.deluxemoonpremium.MainActivity;
import com.fenrebex.deluxemoonpremium.MoonAppWidget1x1Provider;
import com.fenrebex.deluxemoonpremium.Options;
import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.locator.Countries;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    /**
     * The two permissions the app is expected to request; assertArrayEquals also checks their
     * order, fine before coarse.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Taken from DeluxeMoonApp in setUp; tests read the saved choices from it and may change them
     * before opening a screen.
     */
    private Options options;

    @Before
    public void setUp() throws Exception {
        // The locator registry outlives a test: drop it so it binds to this test's LocationManager.
        Field instance = LocatorManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static; the next getInstance call then builds a
        // fresh registry.
        instance.set(null, null);
        options = DeluxeMoonApp.getOptionsManagerInstance();
        // setUp resets the location, date and time choices, and a test that needs another choice,
        // such as country location, sets it after this.
        options.setLocationDetectionAutomatic();
        options.setDateSelectionSystem();
        options.setTimeSelectionSystem();
    }

    /** Leaves the settings screen back to the launcher: the settings pause, the launcher resumes. */
    private static void goBack(Activity settings, MainActivity launcher) {
        // The settings pause before the launcher resumes, the same order in which Android leaves
        // one activity for another.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
    }

    @Test
    public void aCountryAndACustomDateSetOnTheScreenReachTheLauncher() throws Exception {
        MainActivity launcher = Hub.launcher();
        Activity settings = Hub.tap(launcher, R.id.open_settings);
        assertTrue(settings instanceof OptionsActivity);

        settings.findViewById(R.id.radioLocationCountry).performClick();
        Spinner countries = (Spinner) settings.findViewById(R.id.spinnerCountry);
        // The country is chosen by its displayed name; if no item equals "Brazil", the selection
        // stays unchanged and the coordinate checks below fail.
        for (int i = 0; i < countries.getCount(); i++)
            if (countries.getItemAtPosition(i).equals("Brazil"))
                countries.setSelection(i);
        ((CheckBox) settings.findViewById(R.id.checkCustomDate)).setChecked(true);
        ((DatePicker) settings.findViewById(R.id.datePicker)).updateDate(2024, Calendar.MARCH, 5);
        goBack(settings, launcher);

        MoonContext moonContext = MoonContext.getInstance();
        // Brazil's centre is stored as -12 and -44: south and west come out negative, and the text
        // below shows them as S and W.
        assertEquals(-12.0, moonContext.Location.getLatitude().getDoubleValue(), 1e-9);
        assertEquals(-44.0, moonContext.Location.getLongitude().getDoubleValue(), 1e-9);
        assertEquals(2024, moonContext.CurrentDate.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, moonContext.CurrentDate.get(Calendar.MONTH));
        assertEquals(5, moonContext.CurrentDate.get(Calendar.DAY_OF_MONTH));
        String shown = ((TextView) launcher.findViewById(R.id.textDate)).getText().toString();
        // Only the date part of this calendar is formatted, so the current time of day it keeps
        // does not matter.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // The date text is the formatted date, a newline, then the coordinates; startsWith lets
        // more text follow them.
        assertTrue(shown, shown.startsWith(DateFormat.getDateInstance().format(day.getTime()) + "\n12°0'0\"S 44°0'0\"W"));

        // Canada's centre lies at 51° N 66° W.
        settings = Hub.tap(launcher, R.id.open_settings);
        // Tapping again creates a new settings activity, so the spinner must be looked up again in
        // it.
        countries = (Spinner) settings.findViewById(R.id.spinnerCountry);
        // The spinner position is taken from Countries' name list, so the spinner has to list the
        // countries in that same order.
        countries.setSelection(new Countries().getCountryNames().indexOf("Canada"));
        goBack(settings, launcher);
        shown = ((TextView) launcher.findViewById(R.id.textDate)).getText().toString();
        // Positive 51 and negative 66 show as 51°0'0"N 66°0'0"W, with the coordinates at the end
        // of the text.
        assertTrue(shown, shown.endsWith("\n51°0'0\"N 66°0'0\"W"));
    }

    @Test
    public void aCustomTimeAloneSetsTheLaunchersTime() throws Exception {
        MainActivity launcher = Hub.launcher();
        Activity settings = Hub.tap(launcher, R.id.open_settings);
        ((CheckBox) settings.findViewById(R.id.checkCustomTime)).setChecked(true);
        TimePicker time = (TimePicker) settings.findViewById(R.id.timePicker);
        // Only the time is custom, so the checks below expect today's date with the hour and
        // minute from the picker.
        time.setCurrentHour(21);
        time.setCurrentMinute(15);
        goBack(settings, launcher);

        Calendar current = MoonContext.getInstance().CurrentDate;
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), current.get(Calendar.DAY_OF_YEAR));
        // HOUR_OF_DAY is the 24-hour field, so 21 is 9 PM.
        assertEquals(21, current.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, current.get(Calendar.MINUTE));
    }

    @Test
    public void hoursAndMinutesOfATypedOffsetCarryOneSign() throws Exception {
        MainActivity launcher = Hub.launcher();
        Activity settings = Hub.tap(launcher, R.id.open_settings);
        ((CheckBox) settings.findViewById(R.id.checkCustomOffset)).setChecked(true);
        ((EditText) settings.findViewById(R.id.editOffset)).setText("-3:30");
        goBack(settings, launcher);

        assertTrue(options.isOffsetSelectionCustom());
        // The minus covers both parts: -(3·3600000 + 30·60000) = -12600000 ms, while applying it
        // to the hours alone would give -10800000 + 1800000 = -9000000.
        assertEquals(-12600000, options.getCustomOffset().getMilliseconds());
    }

    @Test
    public void leavingTheScreenRefreshesThePlacedWidgets() throws Exception {
        // A 1x1 widget is placed before the launcher starts, so leaving the settings has a widget
        // to refresh.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(MoonAppWidget1x1Provider.class, R.layout.moon_appwidget_1x1_layout);
        MainActivity launcher = Hub.launcher();
        Activity settings = Hub.tap(launcher, R.id.open_settings);
        // Log entries are cleared just before leaving, so only a rebuild caused by goBack can be
        // found below.
        ShadowLog.clear();
        goBack(settings, launcher);

        // The shadow does not apply views pushed by ComponentName, so the provider's own log
        // tells that the placed widget was rebuilt.
        boolean updated = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoonAppWidget1x1"))
            updated |= item.msg.equals("updateAppWidget <<<");
        assertTrue(updated);
    }

    @Test
    public void theLauncherTakesTheFixOnceLocationIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // GPS is enabled before the launcher starts, so the launcher has a provider to use once
        // permission arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity launcher = Hub.launcher();

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        shadowOf(app).grantPermissions(LOCATION);
        // Permissions are granted on the shadow, and then the test delivers the result to the
        // launcher itself.
        launcher.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        shadowOf(locationManager).simulateLocation(fix);
        // Running the main looper lets the posted location callback and the text update happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MoonContext.getInstance().Location.getLatitude().isSouth());
        String shown = ((TextView) launcher.findViewById(R.id.textDate)).getText().toString();
        // -33.87 gives 33° and 0.87·60 = 52.2', i.e. 52'12" S; 151.21 gives 151° and 0.21·60 =
        // 12.6', i.e. 12'36" E.
        assertTrue(shown, shown.endsWith("\n33°52'12\"S 151°12'36\"E"));
    }

    @Test
    public void pickingAutomaticOnTheScreenAsksForLocationAndStartsTheLocatorsOnceGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With country location chosen, the launcher has no reason to ask for location, so the
        // settings screen starts with no request.
        options.setLocationDetectionCountry();
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity launcher = Hub.launcher();
        Activity settings = Hub.tap(launcher, R.id.open_settings);
        assertNull(shadowOf(settings).getLastRequestedPermission());

        settings.findViewById(R.id.radioLocationAutomatic).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // Before the grant, no GPS listener is registered, so the locators wait for permission.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(app).grantPermissions(LOCATION);
        settings.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Delivering the granted result to the settings screen is what registers the GPS listener.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(64.15);
        fix.setLongitude(-21.94);
        shadowOf(locationManager).simulateLocation(fix);
        goBack(settings, launcher);
        // The tolerance is one arc-minute: 64.15° is 64°9'.
        assertEquals(64.15, MoonContext.getInstance().Location.getLatitude().getDoubleValue(), 1.0 / 60);
        assertTrue(MoonContext.getInstance().Location.getLongitude().isWest());
    }

    @Test
    public void stoppingTheLocatorsAfterAutomaticIsTurnedOffUnregistersThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(LOCATION);
        LocatorManager locatorManager = LocatorManager.getInstance(app);
        locatorManager.start();
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // Automatic detection is turned off before stop, and the test then expects stop to have
        // removed the GPS listener.
        locatorManager.setAutomaticEnabled(false);
        locatorManager.stop();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
