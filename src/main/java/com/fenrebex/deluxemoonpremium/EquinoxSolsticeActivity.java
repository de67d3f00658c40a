/*
 * Shows a ten-year table of spring, summer, autumn and winter season dates, with the day of month
 * and the time for each, plus a clock that updates every second. onCreate wires the views, and
 * onResume first reads the user's options and then fills the table and starts the clock timer. The
 * back and forward buttons move the page by ten years, and tapping the header returns to the start
 * page. The date and time zone fields feed the UTC offset that SunCalc uses for every row. The
 * timer thread only posts work to the UI thread, and it is gated by isRunning so that no ticks
 * arrive after onPause.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.SeasonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.SunCalc;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class EquinoxSolsticeActivity extends Activity {

    private static final String LOG_TAG = "EquinoxSolsticeActivity";

    /**
     * Set in onResume and cleared in onPause; a tick already queued on the timer thread checks it
     * before touching views.
     */
    boolean isRunning = false;

    private DateFormat dateFormat = null;
    private DateFormat timeFormat = null;
    private DateFormat timerTimeFormat = null;
    private DateFormat timeFormatSun = null;

    private TimeZone timeZone;
    private Calendar date; //current date
    /**
     * Target of the header-tap reset; its date part comes from the custom or current date, and its
     * time part from the custom or current time (see updateOptions).
     */
    private Calendar initialDate;
    private Options options;

    // first year of the displayed ten-year page
    int startCurrentYear = 2019;
    /**
     * First year of the page now shown; the paging buttons change it by ±10, and row i of the
     * table shows currentYear + i.
     */
    int currentYear = 2019;

    ImageButton btnLeft;
    ImageButton btnRight;

    private Location location;
    private Timer myTimer;

    ImageView menuButton1;
    ImageView menuButton2;

    private TextView textDate;
    private TextView textTime;
    /**
     * Each of the nine arrays holds one view per table row, index-aligned, so index k in every
     * array belongs to the same year.
     */
    private TextView[] year_ = new TextView[10];
    private TextView[] spring_date = new TextView[10];
    private TextView[] spring_time = new TextView[10];
    private TextView[] summer_date = new TextView[10];
    private TextView[] summer_time = new TextView[10];
    private TextView[] autumn_date = new TextView[10];
    private TextView[] autumn_time = new TextView[10];
    private TextView[] winter_date = new TextView[10];
    private TextView[] winter_time = new TextView[10];

    //----------------------------------------------------------

    public EquinoxSolsticeActivity() {
        // All four formats use the default locale; timeFormatSun is only a starting value, because
        // updateOptions replaces it with the user's chosen format.
        this.dateFormat = DateFormat.getDateInstance();
        this.timeFormat = DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM);
        this.timerTimeFormat = DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        this.timeFormatSun = DateFormat.getTimeInstance(java.text.DateFormat.SHORT);

        // The zone is captured once at construction, so a device zone change while the activity is
        // alive is not picked up.
        this.timeZone = TimeZone.getDefault();
        this.date = Calendar.getInstance(timeZone);
        this.initialDate = Calendar.getInstance(timeZone);
        // Options is built here rather than in onCreate because setFullScreenMode reads it before
        // super.onCreate runs.
        this.options = new Options(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Applied before the layout is inflated so the first frame already uses the full-screen
        // flags when the option is on.
        setFullScreenMode();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equinox_solstice);

        setUpStdControls();
    }

    // This snippet hides the system bars.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            // Re-applies the flags each time the window regains focus, for example after returning
            // from another app, so the bars are hidden again.
            setFullScreenMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Options must be read before the table is drawn, because they set timeFormatSun and the
        // offset source used by every row.
        updateOptions();
        updateDynamicControls();

        isRunning = true;
        // A cancelled Timer cannot be scheduled again, so each resume creates a new one; delay 0
        // and period 1000 ms give an immediate first tick, then one per second.
        myTimer = new Timer();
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
        isRunning = false;
        if(myTimer != null)     {
            myTimer.cancel();
        }
    }
    /**
     * Runs on the UI thread via runOnUiThread; it formats the current time with the SHORT style
     * into textTime, and any failure is ignored so a bad tick does not end the clock.
     */
    private Runnable Timer_Tick = new Runnable() { public void run() {

        try {
            Calendar cal = Calendar.getInstance();
            textTime.setText(timerTimeFormat.format(cal.getTime()));
        }
        catch(Exception ex) {
        }
    } };

    /**
     * Called on the Timer's background thread, which may not touch views, so it only posts
     * Timer_Tick to the UI thread.
     */
    private void TimerMethod() {
        if(isRunning) {
            runOnUiThread(Timer_Tick);
        }
    }

    private void setFullScreenMode() {

        // With the option off, nothing is set, and whatever system UI state the window already has
        // stays as it is.
        if(options.getFullScreenMode()) {
            View decorView = getWindow().getDecorView();

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );

        }
    }

    private void setUpStdControls() {
        // initiate the buttons
        btnLeft=findViewById(R.id.imageBtnLeft);
        // The two arrow buttons page the table by ten years through backButtonClicked and
        // forwardButtonClicked.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeluxeMoonApp.playSound(0);

                backButtonClicked();
            }
        });
        btnRight=findViewById(R.id.imageBtnRight);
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
                // Reset: date goes back to a copy of initialDate (a clone, so later paging does
                // not change initialDate) and the page goes back to startCurrentYear.
                date = (Calendar) initialDate.clone();
                currentYear = startCurrentYear;
                updateDynamicControls();
            }
        });


        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        // Both menu views do the same thing: play a sound and leave the screen through
        // onBackPressed.
        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);

        // Each block binds one table row; the layout must define all nine ids for rows 0 to 9, or
        // later setText calls on that row will fail.
        year_[0] = findViewById(R.id.year0);
        spring_date[0] = findViewById(R.id.spring_date_0);
        spring_time[0] = findViewById(R.id.spring_time_0);
        summer_date[0] = findViewById(R.id.summer_date_0);
        summer_time[0] = findViewById(R.id.summer_time_0);
        autumn_date[0] = findViewById(R.id.autumn_date_0);
        autumn_time[0] = findViewById(R.id.autumn_time_0);
        winter_date[0] = findViewById(R.id.winter_date_0);
        winter_time[0] = findViewById(R.id.winter_time_0);

        year_[1] = findViewById(R.id.year1);
        spring_date[1] = findViewById(R.id.spring_date_1);
        spring_time[1] = findViewById(R.id.spring_time_1);
        summer_date[1] = findViewById(R.id.summer_date_1);
        summer_time[1] = findViewById(R.id.summer_time_1);
        autumn_date[1] = findViewById(R.id.autumn_date_1);
        autumn_time[1] = findViewById(R.id.autumn_time_1);
        winter_date[1] = findViewById(R.id.winter_date_1);
        winter_time[1] = findViewById(R.id.winter_time_1);

        year_[2] = findViewById(R.id.year2);
        spring_date[2] = findViewById(R.id.spring_date_2);
        spring_time[2] = findViewById(R.id.spring_time_2);
        summer_date[2] = findViewById(R.id.summer_date_2);
        summer_time[2] = findViewById(R.id.summer_time_2);
        autumn_date[2] = findViewById(R.id.autumn_date_2);
        autumn_time[2] = findViewById(R.id.autumn_time_2);
        winter_date[2] = findViewById(R.id.winter_date_2);
        winter_time[2] = findViewById(R.id.winter_time_2);

        year_[3] = findViewById(R.id.year3);
        spring_date[3] = findViewById(R.id.spring_date_3);
        spring_time[3] = findViewById(R.id.spring_time_3);
        summer_date[3] = findViewById(R.id.summer_date_3);
        summer_time[3] = findViewById(R.id.summer_time_3);
        autumn_date[3] = findViewById(R.id.autumn_date_3);
        autumn_time[3] = findViewById(R.id.autumn_time_3);
        winter_date[3] = findViewById(R.id.winter_date_3);
        winter_time[3] = findViewById(R.id.winter_time_3);

        year_[4] = findViewById(R.id.year4);
        spring_date[4] = findViewById(R.id.spring_date_4);
        spring_time[4] = findViewById(R.id.spring_time_4);
        summer_date[4] = findViewById(R.id.summer_date_4);
        summer_time[4] = findViewById(R.id.summer_time_4);
        autumn_date[4] = findViewById(R.id.autumn_date_4);
        autumn_time[4] = findViewById(R.id.autumn_time_4);
        winter_date[4] = findViewById(R.id.winter_date_4);
        winter_time[4] = findViewById(R.id.winter_time_4);

        year_[5] = findViewById(R.id.year5);
        spring_date[5] = findViewById(R.id.spring_date_5);
        spring_time[5] = findViewById(R.id.spring_time_5);
        summer_date[5] = findViewById(R.id.summer_date_5);
        summer_time[5] = findViewById(R.id.summer_time_5);
        autumn_date[5] = findViewById(R.id.autumn_date_5);
        autumn_time[5] = findViewById(R.id.autumn_time_5);
        winter_date[5] = findViewById(R.id.winter_date_5);
        winter_time[5] = findViewById(R.id.winter_time_5);

        year_[6] = findViewById(R.id.year6);
        spring_date[6] = findViewById(R.id.spring_date_6);
        spring_time[6] = findViewById(R.id.spring_time_6);
        summer_date[6] = findViewById(R.id.summer_date_6);
        summer_time[6] = findViewById(R.id.summer_time_6);
        autumn_date[6] = findViewById(R.id.autumn_date_6);
        autumn_time[6] = findViewById(R.id.autumn_time_6);
        winter_date[6] = findViewById(R.id.winter_date_6);
        winter_time[6] = findViewById(R.id.winter_time_6);

        year_[7] = findViewById(R.id.year7);
        spring_date[7] = findViewById(R.id.spring_date_7);
        spring_time[7] = findViewById(R.id.spring_time_7);
        summer_date[7] = findViewById(R.id.summer_date_7);
        summer_time[7] = findViewById(R.id.summer_time_7);
        autumn_date[7] = findViewById(R.id.autumn_date_7);
        autumn_time[7] = findViewById(R.id.autumn_time_7);
        winter_date[7] = findViewById(R.id.winter_date_7);
        winter_time[7] = findViewById(R.id.winter_time_7);

        year_[8] = findViewById(R.id.year8);
        spring_date[8] = findViewById(R.id.spring_date_8);
        spring_time[8] = findViewById(R.id.spring_time_8);
        summer_date[8] = findViewById(R.id.summer_date_8);
        summer_time[8] = findViewById(R.id.summer_time_8);
        autumn_date[8] = findViewById(R.id.autumn_date_8);
        autumn_time[8] = findViewById(R.id.autumn_time_8);
        winter_date[8] = findViewById(R.id.winter_date_8);
        winter_time[8] = findViewById(R.id.winter_time_8);

        year_[9] = findViewById(R.id.year9);
        spring_date[9] = findViewById(R.id.spring_date_9);
        spring_time[9] = findViewById(R.id.spring_time_9);
        summer_date[9] = findViewById(R.id.summer_date_9);
        summer_time[9] = findViewById(R.id.summer_time_9);
        autumn_date[9] = findViewById(R.id.autumn_date_9);
        autumn_time[9] = findViewById(R.id.autumn_time_9);
        winter_date[9] = findViewById(R.id.winter_date_9);
        winter_time[9] = findViewById(R.id.winter_time_9);
    }

    void backButtonClicked() {
        prevMonth();
    }

    void forwardButtonClicked() {
        nextMonth();
    }


    /**
     * Despite its name, this moves forward one ten-year page: currentYear and date both move by 10
     * years, so the offset reference moves with the page; from 2019 the header becomes "2029 -
     * 2038".
     */
    public void nextMonth() {
        try {
            currentYear += 10;
            this.date.add(Calendar.YEAR, 10);
            updateDynamicControls();
        } catch (Exception ex) {
            // Any failure while paging or redrawing is passed to Debugger with this activity as
            // context, instead of escaping the click handler.
            Debugger debugger = new Debugger(this, ex, this);
        }
    }

    /**
     * Moves back one ten-year page, the mirror of nextMonth; from 2019 the header becomes "2009 -
     * 2018".
     */
    public void prevMonth() {
        try {
            currentYear -= 10;
            this.date.add(Calendar.YEAR, -10);
            updateDynamicControls();
        } catch (Exception ex) {
            Debugger debugger = new Debugger(this, ex, this);
        }
    }

    private void updateDynamicControls()
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
            // The header spans the ten rows: 2019 gives "2019 - 2028".
            String s = currentYear + " - " + (currentYear + 9);
            textDate.setText(s);
        }
        catch (Exception ex) {
        }

        // Fills rows 0 to 9 in order. The increment sits inside the try, so the catch must break;
        // otherwise a row that keeps throwing would repeat forever. After a break, that row and
        // all later rows keep whatever text they showed before.
        int loop = 0;
        while (loop < 10) {
            try {
                int year = currentYear + loop;
                // The same offset is used for all ten years. It comes from the custom offset or
                // from the zone offset at date's instant, so every row on the page gets one DST
                // state.
                SeasonInfo seasonInfo = SunCalc.getSeazonInfo(year, this.getUtcOffset());

                String sYear = "" + year;
                year_[loop].setText(sYear);

                // Only the day of month is shown in the date cell; the time cell formats the same
                // instant with the user's time format.
                String spring_date_str = "" + seasonInfo.spring.get(Calendar.DAY_OF_MONTH);
                spring_date[loop].setText(spring_date_str);

                String spring_time_str = timeFormatSun.format(seasonInfo.spring.getTime());
                spring_time[loop].setText(spring_time_str);

                String summer_date_str = "" + seasonInfo.summer.get(Calendar.DAY_OF_MONTH);
                summer_date[loop].setText(summer_date_str);

                String summer_time_str = timeFormatSun.format(seasonInfo.summer.getTime());
                summer_time[loop].setText(summer_time_str);

                String autumn_date_str = "" + seasonInfo.autumn.get(Calendar.DAY_OF_MONTH);
                autumn_date[loop].setText(autumn_date_str);

                String autumn_time_str = timeFormatSun.format(seasonInfo.autumn.getTime());
                autumn_time[loop].setText(autumn_time_str);

                String winter_date_str = "" + seasonInfo.winter.get(Calendar.DAY_OF_MONTH);
                winter_date[loop].setText(winter_date_str);

                String winter_time_str = timeFormatSun.format(seasonInfo.winter.getTime());
                winter_time[loop].setText(winter_time_str);

                loop++;
            } catch (Exception ex) {
                break;
            }
        }
    }

    public void updateOptions() {
        // Location is rebuilt from the shared MoonContext on each resume, so a changed location
        // takes effect when the screen comes back.
        this.location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
        Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + this.options.isDateSelectionCustom());

        if (this.options.isDateSelectionCustom()) {
            Calendar selectedDate = this.options.getCustomDate();

            // Only year, month and day are copied; hour, minute and second are set separately
            // below, so the date and time choices can come from different sources.
            this.initialDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
            this.initialDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
            this.initialDate.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
        } else {
            // A clone is read so that nothing here can change the shared MoonContext date.
            Calendar todayDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();

            this.initialDate.set(Calendar.YEAR, todayDate.get(Calendar.YEAR));
            this.initialDate.set(Calendar.MONTH, todayDate.get(Calendar.MONTH));
            this.initialDate.set(Calendar.DAY_OF_MONTH, todayDate.get(Calendar.DAY_OF_MONTH));
        }

        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + this.options.isTimeSelectionCustom());

        if (this.options.isTimeSelectionCustom()) {
            Calendar selectedTime = this.options.getCustomTime();
            this.initialDate.set(Calendar.HOUR_OF_DAY, selectedTime.get(Calendar.HOUR_OF_DAY));
            this.initialDate.set(Calendar.MINUTE, selectedTime.get(Calendar.MINUTE));
            this.initialDate.set(Calendar.SECOND, selectedTime.get(Calendar.SECOND));

            // date gets the same time of day as initialDate but keeps its own year, month and day,
            // which paging may have moved away from initialDate.
            this.date.set(Calendar.HOUR_OF_DAY, selectedTime.get(Calendar.HOUR_OF_DAY));
            this.date.set(Calendar.MINUTE, selectedTime.get(Calendar.MINUTE));
            this.date.set(Calendar.SECOND, selectedTime.get(Calendar.SECOND));
        } else {
            Calendar currentTime = Calendar.getInstance(this.timeZone);
            this.initialDate.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY));
            this.initialDate.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
            this.initialDate.set(Calendar.SECOND, currentTime.get(Calendar.SECOND));

            this.date.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY));
            this.date.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
            this.date.set(Calendar.SECOND, currentTime.get(Calendar.SECOND));
        }

        this.timeFormatSun = this.options.getTimeFormat();
    }

    /**
     * Offset in milliseconds: the custom offset when one is chosen, or else the zone's full offset
     * at date's instant, which includes DST. In a zone with a +1 h raw offset and summer time, a
     * summer date gives 7200000.
     */
    private int getUtcOffset() {
        if (this.options.isOffsetSelectionCustom()) {
            return this.options.getCustomOffset().getMilliseconds();
        } else {
            return this.timeZone.getOffset(this.date.getTimeInMillis());
        }
    }

    /**
     * Like getUtcOffset, but without a custom offset it uses the zone's raw offset, which leaves
     * out DST; the same summer example gives 3600000 here.
     */
    private int getGmtOffset() {
        if (this.options.isOffsetSelectionCustom()) {
            return this.options.getCustomOffset().getMilliseconds();
        } else {
            return this.timeZone.getRawOffset();
        }
    }

    private String getTimeZoneOffsetString() {
        int utcOffset = this.getUtcOffset();

        // Integer division drops seconds: -5400000 ms gives 90 minutes, that is 1 hour and 30
        // minutes, and the result is "-01:30". The sign is taken from the original value, since
        // abs removed it.
        int offsetMinutesCount = Math.abs(utcOffset) / 1000 / 60;
        int offsetHours = offsetMinutesCount / 60;
        int offsetMinutes = offsetMinutesCount - (60 * offsetHours);

        NumberFormat formatter = new DecimalFormat("00");

        // The "00" pattern pads to two digits, so 5 hours and 0 minutes give "+05:00".
        return (utcOffset < 0 ? "-" : "+") + formatter.format(offsetHours) + ":" + formatter.format(offsetMinutes);
    }

    private String getTimeZoneGmtString() {
        int rawOffset = this.getGmtOffset();

        // Same steps as the UTC string, but with the raw or custom offset; for example, 19800000
        // ms gives 330 minutes, which is "+05:30".
        int offsetMinutesCount = Math.abs(rawOffset) / 1000 / 60;
        int offsetHours = offsetMinutesCount / 60;
        int offsetMinutes = offsetMinutesCount - (60 * offsetHours);

        NumberFormat formatter = new DecimalFormat("00");

        return (rawOffset < 0 ? "-" : "+") + formatter.format(offsetHours) + ":" + formatter.format(offsetMinutes);
    }

}
