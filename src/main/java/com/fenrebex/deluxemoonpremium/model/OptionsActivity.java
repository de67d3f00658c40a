/*
 * Copies the stored settings into the controls once, in onCreate, and copies them back on every
 * pause, so leaving or covering the screen saves whatever is shown. Several controls map to stored
 * values by position rather than by value: the country spinner by index in countryNames, the
 * sidereal spinner by enum ordinal, the full-moon spinner by category minus one, and the widget
 * background by the checked button's place in its group. After saving, LocatorManager is set so
 * only the chosen detection method stays enabled. A granted permission turns the automatic
 * locators on at once.
 */
package com.fenrebex.deluxemoonpremium.model;

import android.Manifest;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.deluxemoonpremium.ActivityPermissionHelper;
import com.fenrebex.deluxemoonpremium.Options;
import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.calc.SiderealSystem;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.model.locator.CoordinatesLocator;
import com.fenrebex.deluxemoonpremium.model.locator.Countries;
import com.fenrebex.deluxemoonpremium.model.locator.CountryLocator;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;
import com.fenrebex.deluxemoonpremium.view.WallpaperView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The settings screen: a control for each setting that the screens, widgets and wallpaper read
 * through Options. The controls show the stored values when the screen is created and are written
 * back when it is left, after which the placed widgets are refreshed.
 */
public class OptionsActivity extends AppCompatActivity {
    private static final String LOG_TAG = "DM_OPTIONS";
    /**
     * Sent with the location permission request and matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * Indexed by Options.getLocationDetectionType.
     */
    private static final int[] LOCATION_IDS = {R.id.radioLocationAutomatic, R.id.radioLocationCoordinates,
            R.id.radioLocationCountry};
    /**
     * Indexed by the widget background mode: 0 none, 1 starry night, 2 grass.
     */
    private static final int[] WIDGET_BG_IDS = {R.id.radioWidgetBgNone, R.id.radioWidgetBgStars,
            R.id.radioWidgetBgGrass};
    /**
     * Full-moon name categories 1 to 9, as Options.getFullMoonName reads them.
     */
    private static final int[] FULL_MOON_NAME_CATEGORIES = {R.string.moon_names_1, R.string.moon_names_2,
            R.string.moon_names_3, R.string.moon_names_4, R.string.moon_names_5, R.string.moon_names_6,
            R.string.moon_names_7, R.string.moon_names_8, R.string.moon_names_9};

    /**
     * The shared instance from DeluxeMoonApp: showOptions reads it and saveOptions writes it.
     */
    private Options options;
    /**
     * Backs the country spinner's adapter, so a spinner position and indexOf on this list refer to
     * the same country.
     */
    private List<String> countryNames;

    private RadioGroup radioLocation;
    private Spinner spinnerCountry;
    private EditText editLatitude;
    private EditText editLongitude;
    private CheckBox checkCustomDate;
    private DatePicker datePicker;
    private CheckBox checkCustomTime;
    private TimePicker timePicker;
    private CheckBox checkCustomOffset;
    private EditText editOffset;
    private CheckBox checkUse24h;
    private RadioGroup radioZodiac;
    private Spinner spinnerSidereal;
    private CheckBox checkSound;
    private CheckBox checkMusic;
    private CheckBox checkAnimation;
    private CheckBox checkFullScreen;
    private CheckBox checkAstroInfo;
    private RadioGroup radioWidgetBg;
    private CheckBox checkFullMoonNames;
    private Spinner spinnerFullMoonCategory;
    private CheckBox checkWallpaperBigMoon;
    /**
     * Loads and saves its own settings through loadOptions and saveOptions.
     */
    private WallpaperView wallpaperView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        // Both fields must be set before showOptions, which reads them.
        options = DeluxeMoonApp.getOptionsManagerInstance();
        countryNames = new Countries().getCountryNames();

        radioLocation = findViewById(R.id.radioLocation);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        editLatitude = findViewById(R.id.editLatitude);
        editLongitude = findViewById(R.id.editLongitude);
        checkCustomDate = findViewById(R.id.checkCustomDate);
        datePicker = findViewById(R.id.datePicker);
        checkCustomTime = findViewById(R.id.checkCustomTime);
        timePicker = findViewById(R.id.timePicker);
        checkCustomOffset = findViewById(R.id.checkCustomOffset);
        editOffset = findViewById(R.id.editOffset);
        checkUse24h = findViewById(R.id.checkUse24h);
        radioZodiac = findViewById(R.id.radioZodiac);
        spinnerSidereal = findViewById(R.id.spinnerSidereal);
        checkSound = findViewById(R.id.checkSound);
        checkMusic = findViewById(R.id.checkMusic);
        checkAnimation = findViewById(R.id.checkAnimation);
        checkFullScreen = findViewById(R.id.checkFullScreen);
        checkAstroInfo = findViewById(R.id.checkAstroInfo);
        radioWidgetBg = findViewById(R.id.radioWidgetBg);
        checkFullMoonNames = findViewById(R.id.checkFullMoonNames);
        spinnerFullMoonCategory = findViewById(R.id.spinnerFullMoonCategory);
        checkWallpaperBigMoon = findViewById(R.id.checkWallpaperBigMoon);
        wallpaperView = findViewById(R.id.wallpaperView);

        // A failure while filling the controls goes to Debugger, and the location listener below
        // is still attached.
        try {
            showOptions();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }

        // Set after the stored choice is shown, so only the user's pick of automatic detection
        // asks for the location permission.
        radioLocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the automatic choice asks, and it asks again on each re-pick; choosing
                // coordinates or country asks for nothing.
                if (checkedId == R.id.radioLocationAutomatic) {
                    ActivityPermissionHelper.requestPermissions(OptionsActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            LOCATION_PERMISSION_REQUEST);
                }
            }
        });
    }

    private void showOptions() {
        // A stored type outside 0..2 throws here, which the catch in onCreate takes.
        radioLocation.check(LOCATION_IDS[options.getLocationDetectionType()]);
        spinnerCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryNames));
        spinnerCountry.setSelection(countryNames.indexOf(options.getLocationCountry()));
        Location coordinates = options.getLocationCoordinates();
        // Shown as decimal degrees; saveOptions parses these texts back with Double.parseDouble.
        editLatitude.setText(String.valueOf(coordinates.getLatitude().getDoubleValue()));
        editLongitude.setText(String.valueOf(coordinates.getLongitude().getDoubleValue()));

        checkCustomDate.setChecked(options.isDateSelectionCustom());
        Calendar customDate = options.getCustomDate();
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so no shift is needed.
        datePicker.updateDate(customDate.get(Calendar.YEAR), customDate.get(Calendar.MONTH),
                customDate.get(Calendar.DAY_OF_MONTH));
        checkCustomTime.setChecked(options.isTimeSelectionCustom());
        // The picker's style follows the stored setting, not the checkbox below.
        timePicker.setIs24HourView(options.isUse24h());
        Calendar customTime = options.getCustomTime();
        new MTime(customTime.get(Calendar.HOUR_OF_DAY), customTime.get(Calendar.MINUTE)).updateTimePicker(timePicker);
        checkCustomOffset.setChecked(options.isOffsetSelectionCustom());
        // Shown in its store form, the text that saveOptions passes to new Offset.
        editOffset.setText(options.getCustomOffset().toStoreString());
        checkUse24h.setChecked(options.isUse24h());

        radioZodiac.check(options.isUseTropicalZodiac() ? R.id.radioZodiacTropical : R.id.radioZodiacSidereal);
        List<String> systems = new ArrayList<>();
        for (SiderealSystem system : SiderealSystem.values())
            systems.add(getString(system.getStringResId()));
        spinnerSidereal.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, systems));
        // Spinner entries follow SiderealSystem.values() order, so the ordinal is the position;
        // saveOptions maps back with values()[position].
        spinnerSidereal.setSelection(options.getSiderealZodiacSystem().ordinal());

        checkSound.setChecked(options.getIsSoundEnabled());
        checkMusic.setChecked(options.getIsMusicEnabled());
        checkAnimation.setChecked(options.getIsAnimationEnabled());
        checkFullScreen.setChecked(options.getFullScreenMode());
        checkAstroInfo.setChecked(options.isShowAstroInfo());
        // saveOptions stores the checked button's child index, so the buttons must sit in the
        // group in the same order as WIDGET_BG_IDS.
        radioWidgetBg.check(WIDGET_BG_IDS[options.getWidgetBgMode()]);

        checkFullMoonNames.setChecked(options.getUseFullMoonNames());
        // Each category is shown by its first two names.
        List<String> categories = new ArrayList<>();
        for (int category : FULL_MOON_NAME_CATEGORIES) {
            // names[1] needs at least two comma-separated names in each resource, or this throws.
            String[] names = getString(category).split(",");
            categories.add(names[0] + ", " + names[1] + " ...");
        }
        spinnerFullMoonCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories));
        // Stored categories run 1..9 and positions 0..8: category 3 selects position 2, and
        // saveOptions adds the 1 back.
        spinnerFullMoonCategory.setSelection(options.getFullMoonNameCategory() - 1);
        checkWallpaperBigMoon.setChecked(options.getWallpapersBigMoon());
        wallpaperView.loadOptions();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, so the settings are saved also when another window, such as a
        // permission dialog, covers the screen.
        super.onPause();
        try {
            saveOptions();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
        // Runs even when saving threw, so the widgets show whatever was saved before the failure.
        DeluxeMoonApp.updateAppWidgets();
    }

    /**
     * The typed values come last, so a value that does not parse leaves the others saved.
     */
    private void saveOptions() {
        // Any other ID, including -1 when nothing is checked, falls to automatic.
        int location = radioLocation.getCheckedRadioButtonId();
        if (location == R.id.radioLocationCountry)
            options.setLocationDetectionCountry();
        else if (location == R.id.radioLocationCoordinates)
            options.setLocationDetectionCoordinates();
        else
            options.setLocationDetectionAutomatic();
        // The selected item is a country name because the adapter holds countryNames.
        options.setLocationCountry((String) spinnerCountry.getSelectedItem());

        if (checkCustomDate.isChecked())
            options.setDateSelectionCustom();
        else
            options.setDateSelectionSystem();
        // Date and time are stored even when their checkbox leaves them unused, so they come back
        // next time.
        options.setCustomDate(new MDate(datePicker));
        if (checkCustomTime.isChecked())
            options.setTimeSelectionCustom();
        else
            options.setTimeSelectionSystem();
        options.setCustomTime(new MTime(timePicker));
        if (checkCustomOffset.isChecked())
            options.setOffsetSelectionCustom();
        else
            options.setOffsetSelectionSystem();
        options.setUse24h(checkUse24h.isChecked());

        // The sidereal system is stored whichever zodiac is chosen.
        options.setUseTropicalZodiac(radioZodiac.getCheckedRadioButtonId() == R.id.radioZodiacTropical);
        options.setSiderealZodiacSystem(SiderealSystem.values()[spinnerSidereal.getSelectedItemPosition()]);
        options.setIsSoundEnabled(checkSound.isChecked());
        options.setIsMusicEnabled(checkMusic.isChecked());
        options.setIsAnimationEnabled(checkAnimation.isChecked());
        options.setFullScreenMode(checkFullScreen.isChecked());
        options.setShowAstroInfo(checkAstroInfo.isChecked());
        // The checked button's place in the group is the mode: the second child gives 1, starry
        // night.
        options.setWidgetBgMode(radioWidgetBg.indexOfChild(findViewById(radioWidgetBg.getCheckedRadioButtonId())));
        options.setUseFullMoonNames(checkFullMoonNames.isChecked());
        // Position 0..8 back to category 1..9.
        options.setFullMoonNameCategory(spinnerFullMoonCategory.getSelectedItemPosition() + 1);
        options.setWallpapersBigMoon(checkWallpaperBigMoon.isChecked());
        wallpaperView.saveOptions();

        // If the offset text or either coordinate does not parse, the exception skips the
        // coordinates and the locator updates below; a bad offset also leaves the coordinates
        // unsaved.
        options.setCustomOffset(new Offset(editOffset.getText().toString()));
        options.setLocationCoordinates(new Latitude(Double.parseDouble(editLatitude.getText().toString())),
                new Longitude(Double.parseDouble(editLongitude.getText().toString())));

        // The widgets take their location from the locators, so only the selected one stays on.
        LocatorManager locatorManager = LocatorManager.getInstance(getApplicationContext());
        locatorManager.setAutomaticEnabled(options.isLocationDetectionAutomatic());
        locatorManager.setLocatorEnabled(CountryLocator.ID, options.isLocationDetectionCountry());
        locatorManager.setLocatorEnabled(CoordinatesLocator.ID, options.isLocationDetectionCoordinates());
        // Both locators get the new values even when disabled, so switching to them later needs no
        // further setup.
        locatorManager.getCountryLocator().setCountry(options.getLocationCountry());
        locatorManager.getCoordinatesLocator().setLocation(options.getLocationCoordinates());
    }

    /**
     * Once location is granted, the automatic locators are switched on and started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST && DeluxeMoonApp.hasLocationPermission()) {
            LocatorManager locatorManager = LocatorManager.getInstance(getApplicationContext());
            // Turned on whatever the saved choice is; the next saveOptions sets it again from the
            // checked button.
            locatorManager.setAutomaticEnabled(true);
            locatorManager.start();
        }
    }
}
