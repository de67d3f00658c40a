/*
 * Shows a date that the user steps through month by month, next to a clock that is refreshed once
 * a second. updateOptions builds initialDate from either the saved custom date or the day held in
 * MoonContext, and from either the custom time or the current time, and it copies the same time of
 * day into date. onCreate then clones initialDate into date, so browsing starts there. The arrow
 * buttons move date by one month and a tap on the date text resets it to initialDate; each path
 * redraws textDate through updateDynamicControls. onResume starts a Timer whose task posts the
 * clock update to the UI thread, and onPause cancels it.
 */
package com.fenrebex.deluxemoonpremium;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class StationsCalcActivity extends AppCompatActivity {

    private TextView textDate;

    private TextView textTime;

    private Timer myTimer;
    /**
     * Set on the UI thread and read on the Timer thread, so a tick that fires after onPause does
     * not post anything.
     */
    boolean isRunning = false;

    ImageButton btnLeft;
    ImageButton btnRight;

    ImageView menuButton1;
    ImageView menuButton2;


    private Location location;
    private static final String LOG_TAG = "StationsCalc";

    /**
     * These formats follow the device's default locale.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    /**
     * SHORT shows only hours and minutes, so the once-a-second tick rewrites the same text until
     * the minute changes.
     */
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * The date being browsed, changed by nextMonth and prevMonth; initialDate is the point that a
     * tap on the date restores.
     */
    private Calendar date = Calendar.getInstance(timeZone);

    private Calendar initialDate = Calendar.getInstance(timeZone);

    /**
     * Built while the activity is constructed, so it is already there when onCreate calls
     * setFullScreenMode before super.onCreate.
     */
    private Options  options = new Options(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreenMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stations_calc);
        setUpStdControls();
        // The screen opens on the day handed over through MoonContext (or the custom date)
        updateOptions();
        // A clone, so month steps on date never move initialDate.
        date = (Calendar) initialDate.clone();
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
        // Runs again on every resume so that option changes made elsewhere take effect. It
        // rewrites initialDate's day, but only the time of day of date, so the month the user is
        // browsing is kept.
        updateOptions();
        updateDynamicControls();
        isRunning = true;
        // A fresh Timer is needed on each resume because a cancelled java.util.Timer cannot
        // schedule new tasks.
        myTimer = new Timer();
        // No initial delay, then a 1000 ms period. run executes on the Timer's own thread, which
        // is why TimerMethod hands the view update to runOnUiThread.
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
        if (myTimer !=null)
            myTimer.cancel();
    }

    private void TimerMethod() {
        if (isRunning)
            this.runOnUiThread(Timer_Tick);

    }


    /**
     * A single Runnable reused on every tick. It reads the device clock in the default zone and
     * ignores the custom time from options.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            try {
                Calendar calendar = Calendar.getInstance();
                textTime.setText(timerTimeFormat.format(calendar.getTime()));
            }
            catch (Exception e) {
            }
        }
    };

    /**
     * The sticky immersive flags hide the status and navigation bars. The layout flags lay content
     * out as if the bars were absent, so it does not jump when the bars reappear. With the option
     * off, no flags are set or cleared.
     */
    private void setFullScreenMode() {
        if (options.getFullScreenMode())
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }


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
                // Cloned again so that later month steps leave initialDate untouched.
                date = (Calendar) initialDate.clone();
                updateDynamicControls();
            }
        });

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        // Both menu buttons do the same thing: play the sound and go back.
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
    }


    void backButtonClicked() {
        prevMonth();
    }

    void forwardButtonClicked() {
        nextMonth();
    }

    /**
     * Calendar.add clamps the day to the new month's length. For example, the 31st of January plus
     * one month gives the 28th or 29th of February, and a further step gives the 28th of March,
     * not the 31st. Any exception is handed to Debugger together with this activity.
     */
    public void nextMonth() {
        try {
            date.add(Calendar.MONTH, 1);
            updateDynamicControls();
        } catch (Exception e) {
            Debugger d = new Debugger(this, e, this);
        }
    }

    public void prevMonth() {
        try {
            date.add(Calendar.MONTH, -1);
            updateDynamicControls();
        } catch (Exception e) {
            Debugger d = new Debugger(this, e, this);
        }
    }



    private void updateDynamicControls() {
        textDate.setText(dateFormat.format(date.getTime()));
    }

    /**
     * Rebuilds location and initialDate from options and MoonContext. It adjusts only the time of
     * day of date.
     */
    public void updateOptions() {
        // The location is re-read from MoonContext on every call, so a location changed elsewhere
        // is picked up on resume.
        location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
        Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());
        if(options.isDateSelectionCustom()) {
            // This local date shadows the field; only initialDate receives the custom day here.
            Calendar date = options.getCustomDate();
            initialDate.set(Calendar.YEAR, date.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, date.get(Calendar.MONTH));
            // Calendar.set defers recomputation until a field is read. Setting year, month and day
            // in a row therefore never passes through an invalid mix such as February 31 that
            // would roll over.
            initialDate.set(Calendar.DATE, date.get(Calendar.DAY_OF_MONTH));
        } else {
            // The day is read from a copy, so the shared MoonContext value is left as it is.
            Calendar cur = (Calendar) MoonContext.getInstance().CurrentDate.clone();
            initialDate.set(Calendar.YEAR, cur.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, cur.get(Calendar.MONTH));
            initialDate.set(Calendar.DATE, cur.get(Calendar.DAY_OF_MONTH));
        }
        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());
        // The same time is written into both calendars, so the browsed date and the reset point
        // share a time of day. Milliseconds keep their old value.
        if(options.isTimeSelectionCustom()) {
            Calendar time = options.getCustomTime();
            initialDate.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, time.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, time.get(Calendar.SECOND));
        } else {
            Calendar cur = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, cur.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, cur.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, cur.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, cur.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, cur.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, cur.get(Calendar.SECOND));
        }
        // The format comes from options and replaces the one set at field initialisation.
        timeFormatSun = options.getTimeFormat();
    }

    /**
     * Without a custom offset this is the zone's offset at date's instant, daylight saving
     * included. In summer, a UTC+1 zone with DST gives 7200000 ms.
     */
    private int getUtcOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getOffset(date.getTimeInMillis());
    }

    /**
     * Without a custom offset this is the standard offset with no daylight saving, so the same
     * zone gives 3600000 ms all year.
     */
    private int getGmtOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getRawOffset();
    }

    /**
     * Formats as sign, hours and minutes. For example, -16200000 ms gives 270 minutes, 4 hours and
     * 30 left, so "-04:30". Seconds are dropped by integer division.
     */
    private String getTimeZoneOffsetString() {
        int rawOffset = getUtcOffset();
        int offsetMinute = Math.abs(rawOffset) / 1000 / 60;
        int offsetHour = offsetMinute / 60;
        NumberFormat f = new DecimalFormat("00");
        return (rawOffset >= 0 ? "+" : "-") + f.format(offsetHour) + ":" + f.format(offsetMinute - offsetHour * 60);
    }

    /**
     * Uses the same formatting as getTimeZoneOffsetString, but on the offset without daylight
     * saving.
     */
    private String getTimeZoneGmtString() {
        int rawOffset = getGmtOffset();
        int offsetMinute = Math.abs(rawOffset) / 1000 / 60;
        int offsetHour = offsetMinute / 60;
        NumberFormat f = new DecimalFormat("00");
        return (rawOffset >= 0 ? "+" : "-") + f.format(offsetHour) + ":" + f.format(offsetMinute - offsetHour * 60);
    }



}
