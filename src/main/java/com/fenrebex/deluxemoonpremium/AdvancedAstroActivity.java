/*
 * Shows three swipeable pages of forecast text for the moon day, the moon's zodiac sign and its
 * lunar mansion on one chosen day. loadForecast parses the bundled forecast/en.json into a
 * MoonForecast once in onCreate. updateOptions derives the start day and time from Options and
 * MoonContext. updateDynamicControls then runs Algo and DayInformation on the shown day, looks up
 * the three matching entries and gives each page's list a new AstroCategoryAdapter. The arrow
 * buttons move the shown day by one and tapping the date returns to the start day, each time
 * rebuilding the adapters; while resumed, a Timer writes the current clock time into the time
 * field every second.
 */
package com.fenrebex.deluxemoonpremium;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrebex.deluxemoonpremium.fragment.MoonDayFragment;
import com.fenrebex.deluxemoonpremium.fragment.MoonMansionFragment;
import com.fenrebex.deluxemoonpremium.fragment.MoonZodiacFragment;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.astro.DescriptionInfo;
import com.fenrebex.deluxemoonpremium.model.astro.MoonDayData;
import com.fenrebex.deluxemoonpremium.model.astro.MoonForecast;
import com.fenrebex.deluxemoonpremium.model.astro.MoonMansionData;
import com.fenrebex.deluxemoonpremium.model.astro.MoonZodiacData;
import com.fenrebex.deluxemoonpremium.model.astro.NakshatraData;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.DayInformation;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.view.AstroCategoryAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdvancedAstroActivity extends AppCompatActivity {

    private final static String LOG_TAG = "AdvAstro";

    /**
     * Created in each onResume and cancelled in onPause; a cancelled Timer cannot schedule again,
     * hence a fresh one on every resume.
     */
    private Timer myTimer;
    /**
     * Written on the main thread and read on the Timer thread by TimerMethod, so ticks stop being
     * posted once onPause clears it.
     */
    boolean isRunning = false;

    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * The day being shown: the arrow buttons move it and updateDynamicControls reads it.
     */
    private Calendar date = Calendar.getInstance(timeZone);
    /**
     * The start day built by updateOptions; date is reset to a clone of it, so stepping date never
     * changes it.
     */
    private Calendar initialDate = Calendar.getInstance(timeZone);
    private Location location;

    ImageButton btnLeft;
    ImageButton btnRight;
    ImageView menuButton1;
    ImageView menuButton2;
    Button btn_test;

    private TextView textDate;
    private TextView textTime;

    //Tabs
    ViewPager viewPager;

    /**
     * Parsed once in onCreate; every lookup in updateDynamicControls goes through it.
     */
    private MoonForecast forecast;
    // The shown day's entries of each page, made by updateDynamicControls; each page's list shows its own
    public AstroCategoryAdapter moonDayAdapter, zodiacAdapter, mansionAdapter;


    private Options options = new Options(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, on the window's decor view.
        setFullScreenMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_astro);
        setUpStdControls();
        // The controls must be found and the forecast loaded before anything is drawn; the first
        // updateDynamicControls comes from onResume, after the pager exists.
        loadForecast();
        // The screen opens on the day handed over through MoonContext (or the custom date)
        updateOptions();
        // A clone, because Calendar is mutable: adding days to date must not move initialDate.
        date = (Calendar) initialDate.clone();

        //Pager
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Fades pages by their distance from the centre: position 0 gives alpha 1,
                // position -0.5 gives 0.5, and ±1 (one full page away) gives 0.
                view.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullScreenMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateOptions runs again on each resume: it rebuilds the start day, but on date it sets
        // only hour, minute and second, so a day the user stepped to stays while its time follows
        // the current settings.
        updateOptions();
        updateDynamicControls();

        //Start the timer
        isRunning = true;
        myTimer = new Timer();
        // The first tick comes at once (delay 0), then one every 1000 ms on the Timer's own
        // thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Stop the timer
        isRunning = false;
        if(myTimer!=null) {
            myTimer.cancel();
        }
    }

    private void TimerMethod()
    {
        // Runs on the Timer thread, which must not touch views, so the update is posted to the UI
        // thread.
        if(isRunning)
            this.runOnUiThread(Timer_Tick);
    }


    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            try {
                // Shows the wall-clock time now in the default zone, not the shown date; any
                // exception is swallowed so a failing tick does not crash the app.
                Calendar c = Calendar.getInstance();
                textTime.setText(timerTimeFormat.format(c.getTime()));
            }
            catch (Exception e) {
            }
        }
    };

    private void setFullScreenMode() {
        if(options.getFullScreenMode()==true) {
            // This snippet hides the system bars.
            getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the content
                    // doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Make the app sticky so it stays in full screen mode
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Must run before updateDynamicControls and Timer_Tick, which write into the textDate and
     * textTime found here.
     */
    private void setUpStdControls() {
        btnLeft = findViewById(R.id.imageBtnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(0);
                backButtonClicked();
            }
        });

        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(0);
                forwardButtonClicked();
            }
        });

        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(4);
                // Jumps back to the start day, time of day included, as a fresh clone so later
                // steps leave initialDate untouched.
                date = (Calendar) initialDate.clone();
                updateDynamicControls();
            }
        });

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);
        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle onClick
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle onClick
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);
    }

    /**
     * The left arrow steps back one day through prevMonth.
     */
    void backButtonClicked() {
        prevMonth();
    }

    /**
     * The right arrow steps forward one day through nextMonth.
     */
    void forwardButtonClicked() {
        nextMonth();
    }

    public void nextMonth() {
        try {
            // Calendar.add carries over into month and year: 31 December plus one day gives 1
            // January of the next year. Any failure here or in redrawing goes to a Debugger built
            // from this activity.
            date.add(Calendar.DAY_OF_MONTH, 1);
            updateDynamicControls();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    public void prevMonth() {
        try {
            // One day back, with the same carry-over: 1 March minus one day gives the last day of
            // February.
            date.add(Calendar.DAY_OF_MONTH, -1);
            updateDynamicControls();

        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    /**
     * Builds initialDate from parts: the day from the custom date if that option is set, else from
     * MoonContext's current date, and the time from the custom time or the clock now; on date only
     * the time is changed.
     */
    public void updateOptions() {
        //Update Location
        //Update latitude and longitude (location)
        location = new Location(
                MoonContext.getInstance().Location.getLatitude(),
                MoonContext.getInstance().Location.getLongitude());

        //Update Custom Date
        Log.d(LOG_TAG,"options.isDateSelectionCustom(): " + options.isDateSelectionCustom());
        if (options.isDateSelectionCustom() == true) {
            Calendar customDate = options.getCustomDate();
            // Calendar.set only records the fields and recomputes on the next read, so setting
            // year, month and day in turn gives the target date even when the old day does not
            // exist in the new month, such as 31 with February.
            initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DAY_OF_MONTH));
        }
        else {
            Calendar calendDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
            initialDate.set(Calendar.YEAR, calendDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, calendDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, calendDate.get(Calendar.DAY_OF_MONTH));
        }

        //Set custom time
        Log.d(LOG_TAG,"options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());
        if(options.isTimeSelectionCustom()==true) {
            Calendar customTime = options.getCustomTime();
            initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
            // date gets the same time of day, so the shown day and the start day differ only in
            // their date.
            date.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
        }
        else {
            Calendar c = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) );
            initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE) );
            initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) );
            date.set(Calendar.MINUTE, c.get(Calendar.MINUTE) );
            date.set(Calendar.SECOND, c.get(Calendar.SECOND));
        }
        timeFormatSun = options.getTimeFormat();
    }

    private int getUtcOffset() {
        // Milliseconds east of UTC: the custom offset if chosen, else the default zone's offset at
        // date's instant, which includes daylight saving; a zone at +1:00 in summer time gives
        // 7,200,000.
        if (options.isOffsetSelectionCustom() == true) {
            Offset customOffset = options.getCustomOffset();
            return customOffset.getMilliseconds();
        } else
            return timeZone.getOffset(date.getTimeInMillis());
    }

    private int getGmtOffset() {
        // Same choice, but the raw offset leaves daylight saving out, so the summer case above
        // gives 3,600,000; a custom offset comes back unchanged from both.
        if (options.isOffsetSelectionCustom() == true) {
            Offset customOffset = options.getCustomOffset();
            return customOffset.getMilliseconds();
        } else
            return timeZone.getRawOffset();
    }

    private String getTimeZoneOffsetString() {
        // The sign is taken from the original value because abs drops it: -19,800,000 ms becomes
        // 330 minutes, then 5 hours and 30 minutes, giving "-05:30".
        int offsetVal = getUtcOffset();
        int offset = Math.abs(offsetVal) / 1000 / 60;
        int hours = offset / 60;
        int minutes = offset - hours * 60;
        java.text.NumberFormat format = new java.text.DecimalFormat("00");
        return (offsetVal < 0 ? "-" : "+") + format.format(hours) + ":" + format.format(minutes);
    }

    private String getTimeZoneGmtString() {
        // Same formatting as getTimeZoneOffsetString, applied to getGmtOffset.
        int offsetVal = getGmtOffset();
        int offset = Math.abs(offsetVal) / 1000 / 60;
        int hours = offset / 60;
        int minutes = offset - hours * 60;
        java.text.NumberFormat format = new java.text.DecimalFormat("00");
        return (offsetVal < 0 ? "-" : "+") + format.format(hours) + ":" + format.format(minutes);
    }

    private void loadForecast() {


        try {
            // Reads the whole asset as UTF-8 and joins the lines without their breaks, which JSON
            // does not need between tokens. Any error, from a missing file to bad JSON, is only
            // logged and leaves forecast as it was.
            StringBuilder buf = new StringBuilder();
            InputStream json = getAssets().open("forecast/en.json");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
            String str;
            while ( (str = in.readLine()) != null ) {
                buf.append(str);
            }
            in.close();

            JSONObject jRootObj = new JSONObject(buf.toString());

            forecast = new MoonForecast (jRootObj);

            // These four loops only write each parsed entry and its categories to the debug log;
            // nothing in them changes forecast.
            for (int i = 0; i < forecast.MoonDays.size(); i++) {
                MoonDayData moonDay = forecast.MoonDays.get(i);
                Log.d(LOG_TAG,"Moon Day ["+moonDay.Id+"]");
                for(int l=0;l< moonDay.Description.size();l++) {
                    DescriptionInfo info = moonDay.Description.get(l);
                    Log.d(LOG_TAG,"Category "+info.Category+" : "+info.Description);
                }
            }

            for (int i = 0; i < forecast.ZodiacSigns.size(); i++) {
                MoonZodiacData zodiacSign = forecast.ZodiacSigns.get(i);
                Log.d(LOG_TAG,"ZodiacSign ["+zodiacSign.Id+"]");
                for(int l=0;l< zodiacSign.Description.size();l++) {
                    DescriptionInfo info = zodiacSign.Description.get(l);
                    Log.d(LOG_TAG,"Category "+info.Category+" : "+info.Description);
                }
            }

            for (int i = 0; i < forecast.MoonMansions.size(); i++) {
                MoonMansionData moonMansion = forecast.MoonMansions.get(i);
                Log.d(LOG_TAG,"Moon Mansion ["+moonMansion.Id+"]" + "  " + moonMansion.LunarMansion);
                for(int l=0;l< moonMansion.Description.size();l++) {
                    DescriptionInfo info = moonMansion.Description.get(l);
                    Log.d(LOG_TAG,"Category "+info.Category+" : "+info.Description);
                }
            }

            for (int i = 0; i < forecast.Nakshatras.size(); i++) {
                NakshatraData nakshatra = forecast.Nakshatras.get(i);
                Log.d(LOG_TAG,"Nakshatra ["+nakshatra.Id+"]" + "  " + nakshatra.LunarMansion);
                for(int l=0;l< nakshatra.Description.size();l++) {
                    DescriptionInfo info = nakshatra.Description.get(l);
                    Log.d(LOG_TAG,"Category "+info.Category+" : "+info.Description);
                }
            }

            Log.d(LOG_TAG,"COMPLETE");



        } catch (Exception ex) {
            Log.d(LOG_TAG,ex.toString());
        }
    }


    private void updateDynamicControls() {
        textDate.setText(dateFormat.format(date.getTime()));

        // The offset in hours, which may be fractional: 19,800,000 ms gives 5.5.
        double offset = getUtcOffset() / 1000.0 / 60.0 / 60.0;
        Algo algo = new Algo();
        algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
        algo.setSiderealSystem(options.getSiderealZodiacSystem());
        // Algo gets both zodiac settings before newPhase, so the sign and mansion read below come
        // from this computation.
        algo.newPhase(date, offset);
        // The forecast counts moon days from 1 (the range's number from 0), signs from Aries (1) to
        // Pisces (12), which ZodiacSign lists first, and mansions in MoonStation's order from 1.
        moonDayAdapter = new AstroCategoryAdapter(forecast.getMoonDay(DayInformation.getMoonDay(date, offset).getDescription() + 1).Description, date);
        // Shifts the ordinal back by two with wrap-around to a 1-based number: ordinal 2 gives 1,
        // ordinal 0 gives 11, ordinal 11 gives 10.
        zodiacAdapter = new AstroCategoryAdapter(forecast.getZodiacSign((algo.getZodiac2().ordinal() + 10) % 12 + 1).Description, date);
        mansionAdapter = new AstroCategoryAdapter(forecast.getMoonMansion(algo.getMoonstation().ordinal() + 1).Description, date);
        showPage(R.id.moonDayList, moonDayAdapter);
        showPage(R.id.zodiacList, zodiacAdapter);
        showPage(R.id.mansionList, mansionAdapter);
    }

    /** A page the pager has not made yet takes its adapter when it makes its view. */
    private void showPage(int listId, AstroCategoryAdapter adapter) {
        // findViewById searches the whole window, including the fragment views the pager has
        // attached, and returns null for a page not made yet.
        RecyclerView list = findViewById(listId);
        if (list != null)
            list.setAdapter(adapter);
    }

    /**
     * Static, so it holds no reference to the activity. FragmentPagerAdapter calls getItem only
     * for a position whose fragment the FragmentManager does not already hold, and keeps the
     * fragments it made.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new MoonDayFragment();
                    break;
                case 1:
                    fragment = new MoonZodiacFragment();
                    break;
                case 2:
                    fragment = new MoonMansionFragment();
                    break;
                default:
                    // Reached only for positions outside 0 to 2, which the count of 3 excludes.
                    fragment = new MoonDayFragment();
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 3;
        }
    }
}
