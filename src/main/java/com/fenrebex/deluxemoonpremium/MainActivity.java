package com.fenrebex.deluxemoonpremium;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.DayInformation;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.dao.MoonDayRate;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.model.locator.CountryLocator;
import com.fenrebex.deluxemoonpremium.model.locator.Locator;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorListener;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;
import com.fenrebex.deluxemoonpremium.view.StarRateCtrl;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The launcher. On every resume it puts the date and the location that the options select into
 * MoonContext, or the day that the calendar handed over; each button opens the screen whose class
 * its tag names. With automatic location detection it asks for the location permission on create
 * and shows each fix that the automatic locators report once it is granted. It also puts the moon
 * day of that date (counted from 1) into MoonContext and stores the rating given to it.
 */
public class MainActivity extends AppCompatActivity implements LocatorListener {
    private static final String LOG_TAG = "DM_MAIN";
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    private TextView textDate;
    private TextView textMoonDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textDate = findViewById(R.id.textDate);
        textMoonDay = findViewById(R.id.textMoonDay);
        // StarRateCtrl tells no one of a new rate, so the rate it took from the touch-up is stored here.
        findViewById(R.id.rateCurrentMoonDay).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean handled = view.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    MoonDayRate moonDayRate = new MoonDayRate();
                    moonDayRate.moonday = MoonContext.getInstance().CurrentMoonDay;
                    moonDayRate.rate = ((StarRateCtrl) view).getRate();
                    moonDayRate.rateDate = MoonContext.getInstance().CurrentDate.getTimeInMillis();
                    DeluxeMoonApp.db.moonDayRatesDao().insert(moonDayRate);
                }
                return handled;
            }
        });
        if (DeluxeMoonApp.getOptionsManagerInstance().isLocationDetectionAutomatic())
            ActivityPermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MoonContext moonContext = MoonContext.getInstance();
            if (moonContext.CalendarDateSet) {
                moonContext.CurrentDate = (Calendar) moonContext.CalendarDate.clone();
                moonContext.CalendarDateSet = false;
            } else {
                moonContext.CurrentDate = DeluxeMoonApp.getCurrentCalendar();
            }
            moonContext.Location = getSelectedLocation();
            Options options = DeluxeMoonApp.getOptionsManagerInstance();
            double offset = (options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds()
                    : TimeZone.getDefault().getOffset(moonContext.CurrentDate.getTimeInMillis())) / 3600000.0;
            moonContext.CurrentMoonDay = DayInformation.getMoonDay(moonContext.CurrentDate, offset).getDescription() + 1;
            textMoonDay.setText(getString(R.string.rate_moon_day, moonContext.CurrentMoonDay));

            showDateAndLocation();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    private Location getSelectedLocation() {
        Options options = DeluxeMoonApp.getOptionsManagerInstance();
        LocatorManager locatorManager = LocatorManager.getInstance(getApplicationContext());
        if (options.isLocationDetectionCountry()) {
            CountryLocator countryLocator = locatorManager.getCountryLocator();
            countryLocator.setCountry(options.getLocationCountry());
            return countryLocator.getLocation();
        }
        if (options.isLocationDetectionCoordinates())
            return options.getLocationCoordinates();
        return locatorManager.getLocation();
    }

    /**
     * The onClick of each screen button in activity_main: its tag is the class name of the screen
     * within this package, such as ".CalendarActivity".
     */
    public void openScreen(View view) {
        try {
            startActivity(new Intent(this, Class.forName(getPackageName() + view.getTag())));
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    /** The astro button: the forecast with premium, else the subscription screen, as ZodiacActivity does. */
    public void openAstro(View view) {
        DeluxeMoonApp.playSound(1);
        startActivity(new Intent(this, DeluxeMoonApp.isPremiumEnabled() ? AdvancedAstroActivity.class : SubscribeActivity.class));
    }

    /**
     * Once location is granted, the automatic locators start and hand each fix to this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST && DeluxeMoonApp.hasLocationPermission()) {
            LocatorManager locatorManager = LocatorManager.getInstance(getApplicationContext());
            for (Locator locator : locatorManager.getLocators())
                if (locator.isAutomatic())
                    locator.registerListener(this);
            locatorManager.start();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MoonContext.getInstance().Location = location;
        showDateAndLocation();
    }

    private void showDateAndLocation() {
        MoonContext moonContext = MoonContext.getInstance();
        textDate.setText(DateFormat.getDateInstance().format(moonContext.CurrentDate.getTime()) + "\n"
                + moonContext.Location.getLatitude() + " " + moonContext.Location.getLongitude());
    }
}
