/*
 * Lists the moon days of one month whose forecast rank for a given category falls in the same
 * group as a rank passed in by the caller: ranks 1–2, 3, or 4–5. onCreate reads the category, rank
 * and starting date from the intent extras. It also loads a forecast JSON from the assets into a
 * MoonForecast and prepares the list view. Each updateDynamicControls call asks GetMoonDays for
 * every moon day touching the displayed month, rates each through the forecast, and hands the
 * matching ones to a new ClosestMoonDaysAdapter. The side buttons shift the shared date field by a
 * month and redraw, and tapping the date text restores initialDate. A one-second timer, started in
 * onResume and cancelled in onPause, refreshes the clock text.
 */
package com.fenrebex.deluxemoonpremium;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.astro.MoonForecast;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.view.ClosestMoonDaysAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ClosestDaysActivity extends AppCompatActivity
{
    private static final String LOG_TAG = "CLDA";
    /**
     * Set in onCreate from the assets JSON; updateDynamicControls asks it for the rank of every
     * computed moon day in the current category.
     */
    private MoonForecast forecast;

    private RecyclerView recyclerView;
    /**
     * Not updated in place: each updateDynamicControls call builds a new adapter from the filtered
     * list and installs it.
     */
    private ClosestMoonDaysAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set true in onResume and false in onPause; TimerMethod checks it, so a timer task still
     * running as the activity pauses posts nothing to the UI thread.
     */
    boolean isRunning = false;
    /**
     * A new Timer is made on every resume because a cancelled java.util.Timer cannot schedule
     * further tasks.
     */
    private Timer myTimer;

    /**
     * Copied from the shared MoonContext location in updateOptions; every moonrise calculation in
     * GetMoonDays is made for this place.
     */
    private Location location;

    /**
     * GetMoonDays replaces this with a fixed yyyy/MM/dd HH:mm:ss pattern that only its log
     * messages use.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Replaced in updateOptions by the time format chosen in the options.
     */
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);

    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * nextMonth and prevMonth shift this by whole months, and its MONTH field decides which moon
     * days GetMoonDays keeps.
     */
    private Calendar date = Calendar.getInstance(timeZone);  // currently displayed date/time
    private Calendar initialDate = Calendar.getInstance(timeZone);  // fixed, used when a user clicks onto Date string instead Back/Forward buttons
    /**
     * Created as a field initializer, so it already exists when onCreate calls setFullScreenMode
     * before super.onCreate.
     */
    private Options options = new Options(this);

    /**
     * Both come from the intent extras. rank picks the group that is listed: 1 or 2 the bad group,
     * 3 neutral, 4 or 5 good. Any other value leaves the description views unchanged and yields an
     * empty list.
     */
    private String category = "";
    private int rank = 0;

    ImageButton btnLeft;
    ImageButton btnRight;

    TextView txtCategory;
    TextView txtCategoryDescr;
    ImageView imgCategoryDescr1;
    ImageView imgCategoryDescr2;

    ImageView menuButton1;
    ImageView menuButton2;

    private TextView       textTime;
    private TextView       textDate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setFullScreenMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closest_days);

        // Sets location and timeFormatSun; GetMoonDays needs location to compute moonrises.
        updateOptions();
        // Binds the buttons and the date and clock text views; this must happen before onResume,
        // because updateDynamicControls writes textDate and the timer writes textTime.
        setUpStdControls();

        Bundle bundle = getIntent().getExtras();
        // The caller passes the starting date as epoch milliseconds, together with the category
        // name and its rank.
        initialDate.setTimeInMillis(bundle.getLong("date"));
        // date is a clone, so month navigation never moves initialDate, which a tap on the date
        // text restores.
        date = (Calendar) initialDate.clone();
        category = bundle.getString("category");
        rank = bundle.getInt("rank");

        // TextViews
        txtCategory = findViewById(R.id.txtCategory);
        txtCategoryDescr = findViewById(R.id.txtCategoryDescr);
        imgCategoryDescr1 = findViewById(R.id.imgCategoryDescr1);
        imgCategoryDescr2 = findViewById(R.id.imgCategoryDescr2);

        txtCategory.setText(category);
        // These groups match the filter in updateDynamicControls: ranks 1–2 are shown in orange as
        // bad, 3 in blue as neutral, and 4–5 in white as good.
        switch (rank) {
            case 1:
            case 2:
                txtCategoryDescr.setText(R.string.astro_bad);
                txtCategoryDescr.setTextColor(Color.rgb(255,161,0));
                imgCategoryDescr1.setImageResource(R.drawable.circle_orange);
                imgCategoryDescr2.setImageResource(R.drawable.circle_orange);
                break;
            case 3:
                txtCategoryDescr.setText(R.string.astro_neutral);
                txtCategoryDescr.setTextColor(Color.rgb(76,114,152));
                imgCategoryDescr1.setImageResource(R.drawable.circle_blue);
                imgCategoryDescr2.setImageResource(R.drawable.circle_blue);
                break;
            case 4:
            case 5:
                txtCategoryDescr.setText(R.string.astro_good);
                txtCategoryDescr.setTextColor(Color.rgb(255,255,255));
                imgCategoryDescr1.setImageResource(R.drawable.circle_white);
                imgCategoryDescr2.setImageResource(R.drawable.circle_white);
                break;
        }

        try {
            StringBuilder builder = new StringBuilder();
            String file = "forecast/en.json";
            // Only Russian has its own forecast file; every other language reads the English one.
            if (Locale.getDefault().getLanguage().equals("ru")) {
                file = "forecast/" + Locale.getDefault().getLanguage() + ".json";
            }
            InputStream is = null;
            // If the localized asset cannot be opened, is stays null and the English file is
            // opened instead at the next step.
            try {
                is = getAssets().open(file);
            } catch (Exception ex) {
            }
            if (is == null) is = getAssets().open("forecast/en.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line = null;
            // Lines are appended without their line breaks; JSON treats those breaks as whitespace
            // between tokens, so the parsed object is the same.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(builder.toString());
            // MoonForecast wraps the parsed object and supplies the per-category rank of each moon
            // day number.
            forecast = new MoonForecast(jsonObject);
        } catch (Exception ex) {
        }

        // Recycler View
        recyclerView = this.findViewById(R.id.moon_days_recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // No adapter is set here; updateDynamicControls sets one on each run, the first time from
        // onResume.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The full-screen flags are applied again each time the window regains focus, so returning
        // from another window restores them.
        if (hasFocus)
            setFullScreenMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The moon days are recomputed on every resume for whatever date is currently shown.
        updateDynamicControls();

        isRunning = true;
        myTimer = new Timer();
        // The first tick runs at once and then every 1000 ms. The ticks run on the Timer's own
        // background thread, which is why TimerMethod posts to the UI thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0L,1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the cancel, so a tick that is already running posts nothing afterwards.
        isRunning = false;
        if(myTimer != null){
            myTimer.cancel();
        }
    }

    /**
     * Called on the timer thread; view updates must go through runOnUiThread.
     */
    private void TimerMethod()
    {
        if (isRunning)
            this.runOnUiThread(Timer_Tick);
    }

    /**
     * Runs on the UI thread and shows the current wall-clock time in short format, independent of
     * the displayed date. Exceptions are caught so that a failed update only skips that one tick.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            try {
                textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));
            }
            catch(Exception e)
            {
            }
        }
    };

    /**
     * Does nothing when full-screen mode is off in the options. Otherwise it hides the status and
     * navigation bars in sticky immersive mode, where a swipe shows them briefly and they then
     * hide again.
     */
    private void setFullScreenMode() {
        if (options.getFullScreenMode()) {
            int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

    /**
     * Prepares left/right buttons on top screen panel, only those buttons that are the same on all screens in the app.
     */
    private void setUpStdControls()
    {
        // set up events
        btnLeft = findViewById(R.id.imageBtnLeft);
        // Each click plays a sound and moves the displayed month one back; the right button below
        // moves it one forward.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(0);
                backButtonClicked();
            }
        });
        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(0);
                forwardButtonClicked();
            }
        });
        // textDate control, clicking on it returns to the initial date
        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeluxeMoonApp.playSound(4);
                // A clone and not the same object, so later month steps on date cannot change
                // initialDate. The list is then rebuilt for the original date.
                date = (Calendar) initialDate.clone();
                updateDynamicControls();                
            }
        });
        // table images clicking
        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);
        // Both menu images simply leave this screen through the normal back navigation.
        menuButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });
        menuButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        // The clock text that Timer_Tick refreshes every second.
        textTime = findViewById(R.id.TextTime);
    }

    void backButtonClicked()
    {
        prevMonth();
    }

    // the main Forward button is clicked
    void forwardButtonClicked()
    {
        nextMonth();
    }

    /**
     * Calendar.add carries into the year and clamps the day, so one month after the 31st of a
     * month followed by a 30-day month lands on the 30th. Any failure is passed to Debugger
     * instead of being thrown.
     */
    public void nextMonth()  {
        try {
            date.add(Calendar.MONTH, 1);
            updateDynamicControls();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Mirror of nextMonth: one month back, with the same clamping of the day and the same error
     * handling.
     */
    public void prevMonth() {
        try {
            date.add(Calendar.MONTH, -1);
            updateDynamicControls();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Rebuilds the screen from date. It formats the header, gets the moon days touching date's
     * month, stores each day's forecast rank in Rate, keeps those in the same group as rank, and
     * installs a new adapter.
     */
    private void updateDynamicControls() {
        // Abbreviated month name and four-digit year; the day and time are not shown.
        SimpleDateFormat longDateFormat = new SimpleDateFormat("MMM, yyyy");
        textDate.setText(longDateFormat.format(date.getTime()));

        // The offset in milliseconds is turned into hours: a +05:30 zone gives 19800000 / 1000 /
        // 60 / 60 = 5.5.
        ArrayList<MoonDayInfo> moonDayInfo = GetMoonDays(date, getUtcOffset()/1000.0/60.0/60.0);
        ArrayList<MoonDayInfo> closestDays = new ArrayList<MoonDayInfo>();
        for (MoonDayInfo mdi : moonDayInfo) {
            int dayRank = forecast.getMoonDayCategoryRank(mdi.Number, this.category);
            // Rate is stored on every moon day, whether or not it passes the filter below.
            mdi.Rate = dayRank;
            // Grouping follows the screen's rank: a screen opened for rank 2 also lists days
            // ranked 1, and one opened for rank 5 also lists days ranked 4.
            switch (rank) {
                case 1:
                case 2:
                    if (dayRank == 1 || dayRank == 2) {
                        closestDays.add(mdi);
                    }
                    break;
                case 3:
                    if (dayRank == 3) {
                        closestDays.add(mdi);
                    }
                    break;
                case 4:
                case 5:
                    if (dayRank == 4 || dayRank == 5) {
                        closestDays.add(mdi);
                    }
                    break;
            }
        }

        // specify an adapter
        mAdapter = new ClosestMoonDaysAdapter(closestDays);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Takes a fresh Location from the shared MoonContext. It then sets the hour, minute and second
     * of both initialDate and date, either to the custom time from the options or to the current
     * time in timeZone.
     */
    public void updateOptions() {

        location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());

        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): "+options.isTimeSelectionCustom());
        // Override the time with the custom selected through options
        if (options.isTimeSelectionCustom()) {
            // Only the time-of-day fields are copied; the year, month and day of initialDate and
            // date stay as they were.
            Calendar c = options.getCustomTime();
            initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, c.get(Calendar.SECOND));
        } else {
            // Use the current time of day in the time zone
            Calendar c = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, c.get(Calendar.SECOND));
        }
        // Stored for sun times; nothing else in this class reads it.
        timeFormatSun = options.getTimeFormat();
    }

    /**
     * Uses the custom offset from the options when one is selected. Otherwise it uses the zone's
     * offset at the displayed instant, which includes daylight saving time for that date.
     */
    private int getUtcOffset() {
        int utcOffset;
        if (options.isOffsetSelectionCustom()) {
            utcOffset = options.getCustomOffset().getMilliseconds();
        } else {
            utcOffset = timeZone.getOffset(date.getTimeInMillis());
        }
        return utcOffset;
    }

    /**
     * Unlike getUtcOffset, it falls back to the zone's raw offset, which leaves out daylight
     * saving time.
     */
    private int getGmtOffset() {
        int gmtOffset;
        if (options.isOffsetSelectionCustom()) {
            gmtOffset = options.getCustomOffset().getMilliseconds();
        } else {
            gmtOffset = timeZone.getRawOffset();
        }
        return gmtOffset;
    }

    /** Returns an offset from UTC in format ([+-]hh:mm) for the current time zone and current date. */
    private String getTimeZoneOffsetString() {
        // The variable named hours first holds whole minutes. For −19800000 ms that is 330
        // minutes, mins = 330 % 60 = 30, and hours = 330 / 60 = 5, giving -05:30.
        int offset = getUtcOffset();
        int hours = Math.abs(offset)/1000/60;
        int mins = hours%60;
        hours /= 60;
        NumberFormat nf = new DecimalFormat("00");
        return (offset < 0 ? "-" : "+") + nf.format(hours) + ":" + nf.format(mins);
    }

    /** Returns the raw offset from GMT in format ([+-]hh:mm) for the current time zone. */
    private String getTimeZoneGmtString() {
        // Same conversion as getTimeZoneOffsetString: 3600000 ms is 60 minutes, which gives mins
        // 00 and hours 01, so +01:00.
        int offset = getGmtOffset();
        int hours = Math.abs(offset)/1000/60;
        int mins = hours%60;
        hours /= 60;
        NumberFormat nf = new DecimalFormat("00");
        return (offset < 0 ? "-" : "+") + nf.format(hours) + ":" + nf.format(mins);
    }

    /**
     * Builds moon days for three chained lunations, starting with the one found from a month
     * before cal. It returns those that start or end in the month of the date field, not of cal.
     * Each lunation runs between two new moons reported by Algo. A moon day starts at the first
     * new moon and at every moonrise before the second new moon, and consecutive boundaries become
     * numbered days. timezoneGMT is the offset in hours passed to every astronomy call.
     */
    ArrayList<MoonDayInfo> GetMoonDays(Calendar cal, double timezoneGMT)
    {
        // Reassigns the field to a fixed pattern that only this method's log lines use.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");  // for debugging

        MoonCalc moonF = new MoonCalc();
        Algo alg = new Algo();

        ArrayList<MoonDayInfo> moonDaysList = new ArrayList<MoonDayInfo>();

        ArrayList<Calendar> moonDates = new ArrayList<Calendar>();
        // Cloned so that the shift by one month does not change the caller's Calendar.
        Calendar startingDate = (Calendar) cal.clone();
        Calendar myDate, newMoon1Date, newMoon2Date;

        // Moon days for the current date but moon days might start in previous and/or next month!
        // To display the full moon day of the month, we calculate moon days for the previous month, the current one and the next one
        // and then filter those that are matching the current visible month.

        // Moon days for the PREVIOUS month ------------------------------------------------------------------------------------
        Log.i(LOG_TAG, "Calculate for previous month! -------------------------------------------");

        // The zodiac settings are applied before newPhase and phasehunt, as in each later lunation
        // section.
        alg.setUseTropicalZodiac(options.isUseTropicalZodiac());
        alg.setSiderealSystem(options.getSiderealZodiacSystem());

        // Starts one month back, so the first lunation covers moon days that began before the
        // displayed month.
        startingDate.add(Calendar.MONTH, -1);

        alg.newPhase(startingDate, timezoneGMT);
        // After phasehunt, getNewMoon1Date and getNewMoon2Date bound the lunation being computed.
        alg.phasehunt(startingDate, timezoneGMT);
        newMoon1Date = alg.getNewMoon1Date();
        newMoon2Date = alg.getNewMoon2Date();

        Log.i(LOG_TAG, "Start Date: " + dateFormat.format(startingDate.getTime()));
        Log.i(LOG_TAG, "End Date: " + dateFormat.format(alg.getNewMoon2Date().getTime()));
        // The moonrise on the first new moon's day decides whether moon day 1 is a short one.
        MoonInfo mdi = moonF.basicCalc(newMoon1Date);
        moonF.advancedCalc(mdi, location, timezoneGMT);

        // myDate and newMoon1Date refer to the same Calendar, so the daily add in the loop
        // advances newMoon1Date too. Only the clones stored in moonDates are used for the days.
        myDate = newMoon1Date;
        int moonDayCount = 1;
        // If the moon rises after the new moon on that day, day 1 runs from the new moon to that
        // moonrise and day 2 starts there. A new moon at 03:00 with moonrise at 07:00 records both
        // times. moonDayCount is only used in the log.
        if (alg.getNewMoon1Date().getTimeInMillis() < mdi.getMoonrise().getTimeStamp().getTimeInMillis()) {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
            Log.i(LOG_TAG, "       moonDates["+(moonDates.size())+"].add : " + dateFormat.format(alg.getNewMoon1Date().getTime()) + " Day #1 starts at new moon.");
            moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
            moonDayCount = 2;
            Log.i(LOG_TAG, "       moonDates["+(moonDates.size())+"].add : " + dateFormat.format(mdi.getMoonrise().getTimeStamp().getTime()) + " Day #2 starts at the next moon rise");
        } else {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
            Log.i(LOG_TAG, "       moonDates["+(moonDates.size())+"].add : " + dateFormat.format(alg.getNewMoon1Date().getTime()) + " Day #1 starts at new moon.");
        }

        // Walks forward a day at a time, and each moonrise adds a boundary. The first moonrise
        // later than the second new moon instead adds that new moon and ends the walk. A day with
        // no moonrise (getSet false) adds nothing.
        do {
            myDate.add(Calendar.DATE, 1);
            Log.i(LOG_TAG, "  Current Date: " + dateFormat.format(myDate.getTime()));
            mdi = moonF.basicCalc(myDate);
            moonF.advancedCalc(mdi, location, timezoneGMT);
            if (mdi.getMoonrise().getSet()) {
                if (mdi.getMoonrise().getTimeStamp().getTimeInMillis() > alg.getNewMoon2Date().getTimeInMillis()) {
                    moonDates.add((Calendar)alg.getNewMoon2Date().clone());
                    Log.i(LOG_TAG, "  Current Date["+(moonDayCount+1)+"]: " + dateFormat.format(alg.getNewMoon2Date().getTime()) + " Last day ends at new Moon");
                    break;
                } else {
                    moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
                    moonDayCount++;
                    Log.i(LOG_TAG, "  Current Date["+moonDayCount+"]: " + dateFormat.format(mdi.getMoonrise().getTimeStamp().getTime()) + " Day #i starts at the next moon rise");
                }
            } else {
                Log.i(LOG_TAG, "  No monrise today! ");
            }
        } while (myDate.getTimeInMillis() < alg.getNewMoon2Date().getTimeInMillis());
        // The loop can also stop on the second new moon's day before reaching it; that new moon
        // still closes the last moon day.
        if (moonDates.get(moonDates.size()-1).before(alg.getNewMoon2Date()))
            moonDates.add((Calendar)alg.getNewMoon2Date().clone());

        // n boundaries give n−1 moon days, each from one boundary to the next. Four boundaries A,
        // B, C, D give day 1 A–B, day 2 B–C and day 3 C–D, numbered within this lunation.
        for (int x=0;x<moonDates.size()-1;x++) {
            // add to MoonDayInfo
            MoonDayInfo moonDay = new MoonDayInfo();
            moonDay.Number = x+1;
            moonDay.Starts = (Calendar)moonDates.get(x).clone();
            if (x == moonDates.size()-1)
                moonDay.Ends = (Calendar)newMoon2Date.clone();
            else
                moonDay.Ends = (Calendar)moonDates.get(x+1).clone();
            // add moon day to the collection
            if (moonDay.Starts.get(Calendar.MONTH) == date.get(Calendar.MONTH) || moonDay.Ends.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                // Kept when the day starts or ends in the displayed month, so a day that crosses
                // the month boundary is included.
                Log.i(LOG_TAG,"Moon day["+x+"]  added. STARTS: "+dateFormat.format(moonDay.Starts.getTime())+"  ENDS: "+dateFormat.format(moonDay.Ends.getTime()));
                moonDaysList.add(moonDay);
            } else {
                Log.i(LOG_TAG,"Moon day["+moonDay.Number+"]  NOT added. STARTS: "+dateFormat.format(moonDay.Starts.getTime()));
            }
        }





        // Moon days for the CURRENT month ------------------------------------------------------------------------------------
        moonDates.clear();
        // Chains the lunations: the current one is searched from the previous one's closing new
        // moon, one day later.
        startingDate = (Calendar) alg.getNewMoon2Date().clone();

        Log.i(LOG_TAG, "Calculate for current month! -------------------------------------------");

        startingDate.add(Calendar.DATE, 1);  // next day after the end of prev. period
        // A new MoonCalc and Algo for this lunation; the next-month section reuses these same
        // instances.
        moonF = new MoonCalc();
        alg = new Algo();
        alg.setUseTropicalZodiac(options.isUseTropicalZodiac());
        alg.setSiderealSystem(options.getSiderealZodiacSystem());

        // Phase hunt starting from startingDate
        alg.newPhase(startingDate, timezoneGMT);
        alg.phasehunt(startingDate, timezoneGMT);
        newMoon1Date = alg.getNewMoon1Date();
        newMoon2Date = alg.getNewMoon2Date();
        Log.i(LOG_TAG, "Start Date: " + dateFormat.format(startingDate.getTime()));
        Log.i(LOG_TAG, "End Date: " + dateFormat.format(alg.getNewMoon2Date().getTime()));
        // Same boundary rules as the first lunation: a short day 1 when the moonrise comes after
        // the new moon, then one boundary per moonrise up to the second new moon.
        mdi = moonF.basicCalc(newMoon1Date);
        moonF.advancedCalc(mdi, location, timezoneGMT);

        myDate = newMoon1Date;
        Log.i(LOG_TAG, "Current Date: " + dateFormat.format(newMoon1Date.getTime()));
        if (alg.getNewMoon1Date().getTimeInMillis() < mdi.getMoonrise().getTimeStamp().getTimeInMillis()) {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
            Log.i(LOG_TAG, "       moonDates.add : " + dateFormat.format(alg.getNewMoon1Date().getTime()) + " Day #1 starts at new moon.");
            moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
            Log.i(LOG_TAG, "       moonDates.add : " + dateFormat.format(mdi.getMoonrise().getTimeStamp().getTime()) + " Day #2 starts at the next moon rise");
        } else {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
            Log.i(LOG_TAG, "       moonDates.add : " + dateFormat.format(alg.getNewMoon1Date().getTime()) + " Day #1 starts at new moon.");
        }

        do {
            myDate.add(Calendar.DATE, 1);
            mdi = moonF.basicCalc(myDate);
            moonF.advancedCalc(mdi, location, timezoneGMT);
            if (mdi.getMoonrise().getSet()) {
                if (mdi.getMoonrise().getTimeStamp().getTimeInMillis() > alg.getNewMoon2Date().getTimeInMillis()) {
                    moonDates.add((Calendar)alg.getNewMoon2Date().clone());
                    Log.i(LOG_TAG, "  Current Date: " + dateFormat.format(alg.getNewMoon2Date().getTime()) + " Last day ends at new Moon");
                    break;
                } else {
                    moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
                    Log.i(LOG_TAG, "  Current Date: " + dateFormat.format(mdi.getMoonrise().getTimeStamp().getTime()) + " Day #i starts at the next moon rise");
                }
            } else {
                Log.i(LOG_TAG, "  No monnrise today! ");
            }

        } while (myDate.getTimeInMillis() < alg.getNewMoon2Date().getTimeInMillis());
        // The loop can also stop on the second new moon's day before reaching it; that new moon
        // still closes the last moon day.
        if (moonDates.get(moonDates.size()-1).before(alg.getNewMoon2Date()))
            moonDates.add((Calendar)alg.getNewMoon2Date().clone());

        /// generate moon days !
        for (int x=0;x<moonDates.size()-1;x++) {
            // add to MoonDayInfo
            MoonDayInfo moonDay = new MoonDayInfo();
            // Numbering starts again at 1 for each lunation, so Number is the day's position
            // inside its own lunation.
            moonDay.Number = x+1;
            moonDay.Starts = (Calendar)moonDates.get(x).clone();
            if (x == moonDates.size()-1)
                moonDay.Ends = (Calendar)newMoon2Date.clone();
            else
                moonDay.Ends = (Calendar)moonDates.get(x+1).clone();
            // add moon day to the collection if it starts or ends in current month
            if (moonDay.Starts.get(Calendar.MONTH) == date.get(Calendar.MONTH) || moonDay.Ends.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                // avoid duplicates!
                boolean isToBeAdded = true;
                // Skips a day already taken from an earlier lunation when its start matches on
                // year, month, date, the Calendar HOUR field and minute; seconds are not compared.
                for (MoonDayInfo md : moonDaysList) {
                    if (md.Starts.get(Calendar.YEAR) == moonDay.Starts.get(Calendar.YEAR) &&
                            md.Starts.get(Calendar.MONTH) == moonDay.Starts.get(Calendar.MONTH) &&
                            md.Starts.get(Calendar.DATE) == moonDay.Starts.get(Calendar.DATE) &&
                            md.Starts.get(Calendar.HOUR) == moonDay.Starts.get(Calendar.HOUR) &&
                            md.Starts.get(Calendar.MINUTE) == moonDay.Starts.get(Calendar.MINUTE)
                            ) {
                        isToBeAdded = false;
                        Log.i(LOG_TAG,"Moon day["+moonDay.Number+"]  ALREADY added. STARTS: "+dateFormat.format(moonDay.Starts.getTime()));
                        break;
                    }
                }
                if (isToBeAdded) {
                    Log.i(LOG_TAG,"Moon day["+moonDay.Number+"]  added. STARTS: "+dateFormat.format(moonDay.Starts.getTime()));
                    moonDaysList.add(moonDay);
                }
            }
        }


        // Moon days for the NEXT month ------------------------------------------------------------------------------------
        moonDates.clear();
        Log.i(LOG_TAG, "Calculate for NEXT month! -------------------------------------------");
        startingDate = (Calendar) alg.getNewMoon2Date().clone(); // begin from end of a previous calculation
        startingDate.add(Calendar.DATE, 1);  // next day after the end of prev. period
        // alg and moonF carry over from the current-month section, and the zodiac settings are
        // applied again before the search.
        alg.setUseTropicalZodiac(options.isUseTropicalZodiac());
        alg.setSiderealSystem(options.getSiderealZodiacSystem());
        alg.newPhase(startingDate, timezoneGMT);
        alg.phasehunt(startingDate, timezoneGMT);
        newMoon1Date = alg.getNewMoon1Date();
        newMoon2Date = alg.getNewMoon2Date();
        Log.i(LOG_TAG, "Start Date: " + dateFormat.format(newMoon1Date.getTime()));
        Log.i(LOG_TAG, "End Date: " + dateFormat.format(alg.getNewMoon2Date().getTime()));
        // Same boundary rules again, without the log output.
        mdi = moonF.basicCalc(newMoon1Date);
        moonF.advancedCalc(mdi, location, timezoneGMT);

        myDate = newMoon1Date;
        if (alg.getNewMoon1Date().getTimeInMillis() < mdi.getMoonrise().getTimeStamp().getTimeInMillis()) {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
            moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
        } else {
            moonDates.add((Calendar)alg.getNewMoon1Date().clone());
        }

        do {
            myDate.add(Calendar.DATE, 1);
            mdi = moonF.basicCalc(myDate);
            moonF.advancedCalc(mdi, location, timezoneGMT);
            if (mdi.getMoonrise().getSet()) {
                if (mdi.getMoonrise().getTimeStamp().getTimeInMillis() > alg.getNewMoon2Date().getTimeInMillis()) {
                    moonDates.add((Calendar)alg.getNewMoon2Date().clone());
                    break;
                } else {
                    moonDates.add((Calendar)mdi.getMoonrise().getTimeStamp().clone());
                }
            }
        } while (myDate.getTimeInMillis() < alg.getNewMoon2Date().getTimeInMillis());
        // The loop can also stop on the second new moon's day before reaching it; that new moon
        // still closes the last moon day.
        if (moonDates.get(moonDates.size()-1).before(alg.getNewMoon2Date()))
            moonDates.add((Calendar)alg.getNewMoon2Date().clone());

        // Same conversion to days and same month filter; duplicates are checked against everything
        // gathered from the two earlier lunations.
        for (int x=0;x<moonDates.size()-1;x++) {
            // add to MoonDayInfo
            MoonDayInfo moonDay = new MoonDayInfo();
            moonDay.Number = x+1;
            moonDay.Starts = (Calendar)moonDates.get(x).clone();
            if (x == moonDates.size()-1)
                moonDay.Ends = (Calendar)newMoon2Date.clone();
            else
                moonDay.Ends = (Calendar)moonDates.get(x+1).clone();
            // add moon day to the collection if it starts or ends in current month
            if (moonDay.Starts.get(Calendar.MONTH) == date.get(Calendar.MONTH) || moonDay.Ends.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                // avoid duplicates!
                boolean isToBeAdded = true;
                for (MoonDayInfo md : moonDaysList) {
                    if (md.Starts.get(Calendar.YEAR) == moonDay.Starts.get(Calendar.YEAR) &&
                            md.Starts.get(Calendar.MONTH) == moonDay.Starts.get(Calendar.MONTH) &&
                            md.Starts.get(Calendar.DATE) == moonDay.Starts.get(Calendar.DATE) &&
                            md.Starts.get(Calendar.HOUR) == moonDay.Starts.get(Calendar.HOUR) &&
                            md.Starts.get(Calendar.MINUTE) == moonDay.Starts.get(Calendar.MINUTE)
                            ) {
                        isToBeAdded = false;
                        break;
                    }
                }
                if (isToBeAdded) {
                    moonDaysList.add(moonDay);
                }
            }
        }
        // Days are appended lunation by lunation, in the order they were computed; no sorting is
        // done.
        return moonDaysList;
    }
}
