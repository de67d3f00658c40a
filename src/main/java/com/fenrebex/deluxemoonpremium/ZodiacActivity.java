/*
 * Shows where the Moon stands in the zodiac for a day the user can browse: a circle view with Moon
 * and Sun angles, the Moon's degree within its sign, when the current sign starts and ends, and
 * void-of-course intervals. onCreate wires the controls and copies location and date from the
 * shared MoonContext. onStart applies the options and recomputes, onResume starts a one-second
 * timer that refreshes the clock and degree labels, and onPause cancels it. Two calendars hold the
 * state: initialDate is the reference moment built from the options, and date is the day stepped
 * through with the arrow buttons. Offsets go to the calculators in hours but to VoidOfCourse in
 * milliseconds.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Coordinate;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.SunCalc;
import com.fenrebex.deluxemoonpremium.model.calc.VoidOfCourse;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.view.ZodiacCircleControl;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ZodiacActivity extends Activity {

    private static final String LOG_TAG = "ZodiacActivity";

    /**
     * Set in onResume and cleared in onPause; TimerMethod reads it on the timer thread so ticks
     * that arrive after pausing do nothing.
     */
    boolean isRunning = false;

    /**
     * A new Timer is made on every resume, because a java.util.Timer cannot schedule tasks again
     * once it has been cancelled in onPause.
     */
    private Timer myTimer;

    ZodiacCircleControl zodiacCircle;

    ImageButton btnLeft;
    ImageButton btnRight;

    ImageView menuButton1;
    ImageView menuButton2;

    private ImageView imageHelp;
    private ImageView imageAstro;

    private TextView textDate;
    private TextView textZodiac;
    private TextView textTime;

    /**
     * Date format for the browsed day in textDate. The SHORT formats below are used for the
     * ticking clock and for the sign start and end dates.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Replaced in updateOptions with the options' time format.
     */
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * The day the user is viewing. The arrow buttons move it, updateOptions overwrites only its
     * time fields, and every calculation starts from a clone of it so the field itself is not
     * changed there.
     */
    private Calendar date;
    /**
     * Reference moment: date from the options or MoonContext, time from the options or the clock.
     * The date label resets date to it, and the clock shows it when ExactTime is on.
     */
    private Calendar initialDate;

    /**
     * Device zone captured once at construction; used for both calendars and for the non-custom
     * UTC offset.
     */
    private TimeZone timeZone;

    private Options options;

    private MoonInfo moonInfo;

    private MoonCalc moonCalc;
    /**
     * Shared by updateDynamicControls only. The other helpers make their own Algo so their
     * newPhase calls do not change the values read here for the circle.
     */
    private Algo moonAlgo;

    private Location location;

    public ZodiacActivity() {
        // Runs before onCreate, so options exists when setFullScreenMode is called ahead of
        // super.onCreate.
        timeZone = TimeZone.getDefault();
        date = Calendar.getInstance(timeZone);
        initialDate = Calendar.getInstance(timeZone);
        options = new Options(this);
    }

    /**
     * Order matters: the full-screen flags are set first, the layout must be inflated before any
     * findViewById, and location and date are taken from MoonContext before onStart's first
     * recalculation.
     */
    protected void onCreate(Bundle bundle) {

        setFullScreenMode();

        super.onCreate(bundle);
        setContentView(R.layout.activity_zodiac);

        setUpStdControls();

        zodiacCircle = findViewById(R.id.ZodiacCircle);
        // Bitmaps are loaded once here. The layout listener below rescales them whenever the
        // view's bounds change, because the final size is not known until layout.
        zodiacCircle.loadResources();

        zodiacCircle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                zodiacCircle.scaleBitmaps();
            }
        });

        // Overrides the MEDIUM default set at the field with the format chosen in the options.
        timeFormat = (new Options(this)).getTimeFormatEx();

        moonInfo = new MoonInfo();
        moonCalc = new MoonCalc();
        moonAlgo = new Algo();

        location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
        // Cloned so stepping days here does not move the shared context date. The next screen only
        // sees this value when startAstroActivity writes it back.
        date = (Calendar) MoonContext.getInstance().CurrentDate.clone();

        this.imageHelp = findViewById(R.id.help);
        // Help and astro icons are checked for null, so a layout without them still works.
        if (this.imageHelp != null) {
            this.imageHelp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startHelpActivity();
                }
            });
        }

        this.imageAstro = findViewById(R.id.astro);
        if (this.imageAstro != null) {
            this.imageAstro.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startAstroActivity();
                }
            });
        }

        textZodiac = findViewById(R.id.ZodiacCircleZodiacSignLabel);
    }

    /**
     * Immersive flags can be cleared while the window is out of focus, so they are applied again
     * each time focus returns.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            setFullScreenMode();
    }

    protected void onStart() {
        super.onStart();

        // Options are read before the recalculation so that date, location and time formats are
        // current when the views are filled.
        updateOptions();
        zodiacCircle.startAmimation();
        updateDynamicControls();
    }

    protected void onStop() {
        super.onStop();
        zodiacCircle.stoptAmimation();
    }


    /**
     * The task runs at once and then every 1000 ms on the Timer's background thread; the views are
     * only touched through runOnUiThread in TimerMethod.
     */
    protected void onResume() {
        super.onResume();
        isRunning = true;
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);
    }

    /**
     * Clearing isRunning before cancelling stops a tick that is already running from posting to
     * the UI.
     */
    protected void onPause() {
        super.onPause();
        isRunning = false;
        if (this.myTimer != null)
            myTimer.cancel();
    }

    private void TimerMethod() {
        if (isRunning)
            this.runOnUiThread(Timer_Tick);
    }

    /**
     * Runs on the UI thread once per second. The clock shows the live time unless ExactTime is
     * set, in which case it stays at initialDate. The degree label is refreshed in both cases, and
     * any exception is dropped so one bad tick does not stop the timer.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            try {
                if (!MoonContext.getInstance().ExactTime) {

                    textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));

                    //
                    // update zodiac angle
                    //
                    displayZodiacAngle();
                } else {
                    //
                    // display initial date only always
                    //
                    textTime.setText(timerTimeFormat.format(initialDate.getTime()));

                    //
                    // update zodiac angle
                    //
                    displayZodiacAngle();
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Only acts when the full-screen option is on. IMMERSIVE_STICKY lets the bars reappear briefly
     * on a swipe and hide again by themselves.
     */
    private void setFullScreenMode() {
        if (options.getFullScreenMode()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN            // hide status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       // hide navigation bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Binds the arrow buttons, date label and menu buttons. Each click first plays a sound by
     * index before acting.
     */
    private void setUpStdControls() {

        //
        // setup global left button handler
        //
        btnLeft = findViewById(R.id.imageBtnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeluxeMoonApp.playSound(0);
                backButtonClicked();
            }
        });
        //
        // setup global right button handler
        //
        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeluxeMoonApp.playSound(0);
                forwardButtonClicked();
            }
        });

        //
        // setup Date button action
        //
        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                DeluxeMoonApp.playSound(4);

                // Returns to the reference moment, not to today; the clone keeps later day steps
                // from changing initialDate.
                ZodiacActivity.this.date = (Calendar) ZodiacActivity.this.initialDate.clone();

                // The circle animation is stopped here and only started again in onStart.
                zodiacCircle.stoptAmimation();

                updateDynamicControls();

            }
        });

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        // Both menu buttons do the same thing and close the screen like the system back key.
        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeluxeMoonApp.playSound(1);
                ZodiacActivity.this.onBackPressed();
            }
        });

        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeluxeMoonApp.playSound(1);
                ZodiacActivity.this.onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);
    }

    /**
     * Calls prevMonth, which, as written, moves the viewed date back by one day.
     */
    void backButtonClicked() {

        //
        // go to previous day
        //
        prevMonth();
    }

    /**
     * Calls nextMonth, which, as written, moves the viewed date forward by one day.
     */
    void forwardButtonClicked() {

        //
        // go to next day
        //
        nextMonth();
    }


    /**
     * Adds one calendar day and recomputes. Calendar rolls month and year over, so 31 Jan becomes
     * 1 Feb. Failures go to Debugger instead of crashing.
     */
    public void nextMonth() {

        try {

            //
            // increase current date by 1 day
            //
            this.date.add(Calendar.DATE, 1);

            updateDynamicControls();

        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Mirror of nextMonth: goes back one calendar day, for example 1 Mar to the last day of Feb,
     * then recomputes.
     */
    public void prevMonth() {
        try {

            //
            // decrease current date by 1 day
            //
            this.date.add(Calendar.DATE, -1);

            updateDynamicControls();

        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Recomputes everything for date. MoonCalc gives basic and advanced values, then the shared
     * Algo refines phase, age, visibility and sign under the zodiac option. After that the labels,
     * circle, sign times and void-of-course rows are filled in turn. The outer catch drops any
     * failure, so views filled before the failure keep their new values and the rest keep their
     * old ones.
     */
    private void updateDynamicControls() {
        try {
            moonInfo = moonCalc.basicCalc(date);
            // The offset in milliseconds is turned into hours, for example 19,800,000 ms / 1000 /
            // 60 / 60 = 5.5.
            moonCalc.advancedCalc(moonInfo, location, getUtcOffset() / 1000.0 / 60.0 / 60.0);
            // If this inner block throws, moonInfo keeps the MoonCalc values for whatever was not
            // yet overwritten, and the labels below still update.
            try {

                moonAlgo.setUseTropicalZodiac(options.isUseTropicalZodiac());
                moonAlgo.setSiderealSystem(options.getSiderealZodiacSystem());

                // The MoonCalc results are passed in first, and newPhase and phasehunt run next;
                // the values read back afterwards therefore come from Algo.
                moonAlgo.setPhase2(moonInfo.getPhase());
                moonAlgo.setAge2(moonInfo.getAge());
                moonAlgo.setVisible2(moonInfo.getVisible());

                moonAlgo.newPhase(date, getUtcOffset() / 1000.0 / 60.0 / 60.0);
                moonAlgo.phasehunt(date, getUtcOffset() / 1000.0 / 60.0 / 60.0);

                moonInfo.setPhase(moonAlgo.getPhase2());
                moonInfo.setAge(moonAlgo.getAge2());
                moonInfo.setAge3(moonAlgo.getAge3(date));
                moonInfo.setVisible(moonAlgo.getVisible2());
                moonInfo.setZodiac(moonAlgo.getZodiac2());

            } catch (Exception ex) {
                ;
            }

            textDate.setText(dateFormat.format(date.getTime()));

            // The sign label uses the string resource of the sign set just above, so it follows
            // the tropical or sidereal choice.
            textZodiac.setText(moonInfo.getZodiac().getStringResId());

            // Circle mode 0 is used for the tropical zodiac and 1 for sidereal.
            if (options.isUseTropicalZodiac()) {
                zodiacCircle.setMoonMode(0);
            } else {
                zodiacCircle.setMoonMode(1);
            }
            // Age is cut to whole days by the int cast, for example 14.8 becomes 14.
            zodiacCircle.setMoonAge((int) moonAlgo.getAge2());
            zodiacCircle.setMoonAngle(moonAlgo.getLO());

            SunCalc sunCalc = new SunCalc(date, location, getUtcOffset() / 1000.0 / 60.0 / 60.0);
            // The Sun angle is read from the shared Algo after newPhase, not from sunCalc.
            zodiacCircle.setSunAngle(moonAlgo.sunLongitude);

            // A failure in the sign-time section is caught here on its own, so the void-of-course
            // rows below are still filled.
            try {
                displayZodiacInfo();
            } catch (Exception ex) {
            }

            //
            // display void of course info
            //

            DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

            VoidOfCourse voc = MoonContext.getInstance().Voc;

            // VoidOfCourse takes the offset in milliseconds, unlike the hour values passed to the
            // calculators above.
            boolean vocDataAvailable = voc.getIsDataAvailable(date, getUtcOffset());
            boolean isVoC = voc.getIsVoC(date, getUtcOffset());
            VoidOfCourse.TimeInterval closestVoCInterval = voc.getClosestVoCInterval(date, getUtcOffset());

            TextView textVoCCaption = findViewById(R.id.TextVocCaption);
            if (textVoCCaption != null) {

                // INVISIBLE hides the row but keeps its layout space, so the screen does not shift
                // when the astro-info option changes.
                if (options.isShowAstroInfo()) {
                    textVoCCaption.setVisibility(View.VISIBLE);

                } else {
                    textVoCCaption.setVisibility(View.INVISIBLE);
                }
                // While the moon is void of course the caption is tinted; otherwise, or with no
                // data, the caption asks for the next interval and is shown in white.
                if (vocDataAvailable) {

                    String str;
                    if (isVoC) {
                        str = getString(R.string.astro_voc);
                        textVoCCaption.setTextColor(Color.rgb(244, 206, 170));
                    } else {
                        str = getString(R.string.astro_voc_next);
                        textVoCCaption.setTextColor(Color.rgb(255, 255, 255));
                    }
                    textVoCCaption.setText(str);

                } else {
                    String str;
                    str = getString(R.string.astro_voc_next);
                    textVoCCaption.setTextColor(Color.rgb(255, 255, 255));
                    textVoCCaption.setText(str);
                }
            }

            TextView textVoCStart = findViewById(R.id.TextVocSytart);
            if (textVoCStart != null) {

                if (options.isShowAstroInfo()) {
                    textVoCStart.setVisibility(View.VISIBLE);
                } else {
                    textVoCStart.setVisibility(View.INVISIBLE);
                }
                textVoCStart.setTextColor(Color.rgb(255, 255, 255));
                // Placeholder and white color are set first so that a row left from an earlier day
                // is cleared when no interval is found.
                textVoCStart.setText("--:--:--");

                // The start time is shown only when data exists for this date and an interval was
                // returned; the tint follows whether the moon is void of course right now.
                if (vocDataAvailable && closestVoCInterval != null) {
                    String str = getString(R.string.astro_starts) + " : ";
                    str += fmt.format(closestVoCInterval.getStart().getTime());
                    textVoCStart.setText(str);
                    if (isVoC)
                        textVoCStart.setTextColor(Color.rgb(244, 206, 170));
                    else
                        textVoCStart.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    textVoCStart.setTextColor(Color.rgb(255, 255, 255));
                    textVoCStart.setText("--:--:--");
                }
            }

            TextView textVoCEnd = findViewById(R.id.TextVocEnd);
            if (textVoCEnd != null) {

                if (options.isShowAstroInfo()) {
                    textVoCEnd.setVisibility(View.VISIBLE);
                } else {
                    textVoCEnd.setVisibility(View.INVISIBLE);
                }
                textVoCEnd.setTextColor(Color.rgb(255, 255, 255));
                // Same reset as the start row, so the end time from an earlier day never remains.
                textVoCEnd.setText("--:--:--");

                if (vocDataAvailable && closestVoCInterval != null) {
                    String str = getString(R.string.astro_ends) + " : ";
                    str += fmt.format(closestVoCInterval.getEnd().getTime());
                    textVoCEnd.setText(str);
                    if (isVoC)
                        textVoCEnd.setTextColor(Color.rgb(244, 206, 170));
                    else
                        textVoCEnd.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    textVoCEnd.setTextColor(Color.rgb(255, 255, 255));
                    textVoCEnd.setText("--:--:--");
                }
            }
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Rebuilds initialDate from the options: date fields from the custom date or the context date,
     * time fields from the custom time or the current clock. date takes only the time fields and
     * keeps the day the user is on. With ExactTime both become copies of the context date, which
     * wins over the options.
     */
    public void updateOptions() {
        // Location is read again because another screen may have changed it in MoonContext.
        location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());

        Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());
        if (options.isDateSelectionCustom()) {
            Calendar customDate = options.getCustomDate();
            initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar newDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
            initialDate.set(Calendar.YEAR, newDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, newDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH));
        }

        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());
        if (options.isTimeSelectionCustom()) {
            Calendar customTime = options.getCustomTime();
            initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
        } else {
            Calendar newTime = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, newTime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, newTime.get(Calendar.SECOND));
            date.set(Calendar.HOUR_OF_DAY, newTime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, newTime.get(Calendar.SECOND));
        }

        if (MoonContext.getInstance().ExactTime) {
            initialDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
            date = (Calendar) MoonContext.getInstance().CurrentDate.clone();
        }

        timeFormatSun = options.getTimeFormat();
    }

    /**
     * A custom offset is used as is. Otherwise the zone's offset at date's own instant is used, so
     * daylight saving follows the viewed day rather than today.
     */
    private int getUtcOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getOffset(this.date.getTimeInMillis());
    }

    /**
     * Like getUtcOffset but uses the zone's raw offset, which leaves out daylight saving.
     */
    private int getGmtOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getRawOffset();
    }

    /**
     * Formats the offset as sign, hours and minutes, for example -19,800,000 ms gives hours 5 and
     * minutes 330 - 300 = 30, so "-05:30". Zero gives "+00:00".
     */
    private String getTimeZoneOffsetString() {
        int offset = getUtcOffset();
        int hours = Math.abs(offset) / 1000 / 60 / 60;
        int minutes = Math.abs(offset) / 1000 / 60 - hours * 60;
        NumberFormat twoDigits = new DecimalFormat("00");
        String sign = offset < 0 ? "-" : "+";
        return sign + twoDigits.format(hours) + ":" + twoDigits.format(minutes);
    }

    /**
     * Same formatting as getTimeZoneOffsetString, applied to the offset without daylight saving.
     */
    private String getTimeZoneGmtString() {
        int offset = getGmtOffset();
        int hours = Math.abs(offset) / 1000 / 60 / 60;
        int minutes = Math.abs(offset) / 1000 / 60 - hours * 60;
        NumberFormat twoDigits = new DecimalFormat("00");
        String sign = offset < 0 ? "-" : "+";
        return sign + twoDigits.format(hours) + ":" + twoDigits.format(minutes);
    }

    /**
     * Called each second by the timer. It combines the viewed day with the live clock time, or the
     * custom time, or initialDate under ExactTime, and shows the Moon's degree within its sign.
     */
    private void displayZodiacAngle() {
        try {

            // A local Algo, so the shared one feeding the circle is not changed once per second.
            Algo moonAlgo = new Algo();

            moonAlgo.setUseTropicalZodiac(options.isUseTropicalZodiac());
            moonAlgo.setSiderealSystem(options.getSiderealZodiacSystem());

            Calendar tempDate = (Calendar) date.clone();
            Calendar tempTime = Calendar.getInstance();
            if (options.isTimeSelectionCustom()) {
                tempTime = options.getCustomTime();
            }
            // ExactTime takes priority over the custom time because it is checked last.
            if (MoonContext.getInstance().ExactTime)
                tempTime = (Calendar) initialDate.clone();

            Log.d(LOG_TAG, "NOW_HOUR_OF_DAY= " + tempTime.get(Calendar.HOUR_OF_DAY));
            Log.d(LOG_TAG, "NOW_MINUTE= " + tempTime.get(Calendar.MINUTE));
            Log.d(LOG_TAG, "NOW_SECOND= " + tempTime.get(Calendar.SECOND));
            Log.d(LOG_TAG, "------------------------------------------");

            tempDate.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
            tempDate.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
            tempDate.set(Calendar.SECOND, tempTime.get(Calendar.SECOND));
            // Milliseconds are copied as well, so the position follows the clock down to the
            // millisecond.
            tempDate.set(Calendar.MILLISECOND, tempTime.get(Calendar.MILLISECOND));

            moonAlgo.newPhase(tempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);

            //
            // display angle in sign
            //
            double angle = moonAlgo.getLO() % 30;
            TextView text = findViewById(R.id.zodiacCenterText);
            Coordinate coord = new Coordinate(angle);
            Coordinate moonel = new Coordinate(moonAlgo.getLO());

            Log.d(LOG_TAG, "MOON EL = " + "" + moonel.toString());

            String str = coord.toString();

            Log.d(LOG_TAG, "MOON IN SIGN = " + "" + str);

            text.setText(str);

        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Shows the degree within the sign and the start and end of the current sign. It also
     * estimates the sign change between tonight's midnight and the next by linear interpolation,
     * then refines it with huntForZodiac when the signs at the two midnights differ. Any exception
     * is dropped, leaving the labels as they were.
     */
    private void displayZodiacInfo() {

        try {

            // One local Algo is reused for the current time, midnight and next midnight; each
            // value is read right after its own newPhase call.
            Algo moonAlgo1 = new Algo();

            moonAlgo1.setUseTropicalZodiac(options.isUseTropicalZodiac());
            moonAlgo1.setSiderealSystem(options.getSiderealZodiacSystem());

            Calendar tempDate, tempTime;

            tempDate = (Calendar) this.date.clone();
            tempTime = java.util.Calendar.getInstance();

            // Unlike displayZodiacAngle, ExactTime is not checked here; only the custom-time
            // option replaces the clock.
            if (options.isTimeSelectionCustom()) {
                tempTime = options.getCustomTime();
            }
            tempDate.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
            tempDate.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
            tempDate.set(Calendar.SECOND, tempTime.get(Calendar.SECOND));
            tempDate.set(Calendar.MILLISECOND, tempTime.get(Calendar.MILLISECOND));

            moonAlgo1.newPhase(tempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
            double posi = moonAlgo1.getLO();
            double posi2 = posi % 30;
            Coordinate coord = new Coordinate(posi2);

            //
            // get moon data for midnight time
            //
            tempDate.set(Calendar.HOUR_OF_DAY, 0);
            tempDate.set(Calendar.MINUTE, 0);
            tempDate.set(Calendar.SECOND, 0);
            tempDate.set(Calendar.MILLISECOND, 0);

            moonAlgo1.newPhase(tempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
            double mdnPosi = moonAlgo1.getLO();
            double mdnPosi2 = mdnPosi % 30;
            Coordinate mdnCoord = new Coordinate(mdnPosi2);
            ZodiacSign mdnZodiacSign = moonAlgo1.getZodiac2();

            //
            // get moon data for next day - for next sign
            //
            Calendar nextDayTempDate = (Calendar) tempDate.clone();
            // Day-of-year addition rolls over into the next year, so 31 Dec moves to 1 Jan.
            nextDayTempDate.add(Calendar.DAY_OF_YEAR, 1);

            moonAlgo1.newPhase(nextDayTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
            double nextDayMdnPosi = moonAlgo1.getLO();
            double nextDayMdnPosi2 = nextDayMdnPosi % 30;
            Coordinate nextDayMdnCoord = new Coordinate(nextDayMdnPosi2);
            ZodiacSign nextDayMdnZodiacSign = moonAlgo1.getZodiac2();

            //
            // get next sign start time
            //
            if (nextDayMdnPosi < mdnPosi)
                nextDayMdnPosi += 360;

            // The cast binds to nextDayMdnPosi before the integer division, so this is the sign
            // boundary below it, for example 68.4 becomes 68, then 68 / 30 * 30 = 60; 365 gives
            // 360.
            int startPosi = (int) nextDayMdnPosi / 30 * 30;

            //
            // calc interpolation,
            // when all values are in milliseconds
            //
            double signCross = (startPosi - mdnPosi) / (nextDayMdnPosi - mdnPosi);
            long midnightMillis = tempDate.getTimeInMillis();
            long nextMidnightMillis = nextDayTempDate.getTimeInMillis();
            // The fraction scales the real millisecond span between the two midnights, so a
            // 24-hour day gives 0.385 × 86,400,000 ≈ 33,230,769 ms, about 9 h 14 min after
            // midnight.
            long signCrossDayCenterMillis = (long) (signCross * (nextMidnightMillis - midnightMillis));

            Calendar nextDayMdnSignStart = new GregorianCalendar();
            nextDayMdnSignStart.setTimeInMillis(midnightMillis + signCrossDayCenterMillis);

            LinearLayout changeLayout = findViewById(R.id.changeLayout);

            TextView zodiacTextMoonriseSign = findViewById(R.id.zodiacTextMoonriseSign);

            TextView zodiacTextCenterSign = findViewById(R.id.zodiacCenterText);

            TextView zodiacTextMoonsetSign = findViewById(R.id.zodiacTextMoonsetSign);


            TextView zodiacTextMoonriseAngle = findViewById(R.id.zodiacTextMoonriseAngle);

            TextView zodiacTextTransit = findViewById(R.id.zodiacTextTransit);
            TextView zodiacTextTransitTime = findViewById(R.id.zodiacTextTransitTime);

            TextView zodiacTextMoonsetAngle = findViewById(R.id.zodiacTextMoonsetAngle);

            //
            // transit area is hidden in both cases
            //
            if (mdnZodiacSign != nextDayMdnZodiacSign) {

                zodiacTextTransitTime.setVisibility(View.INVISIBLE);
                zodiacTextTransit.setVisibility(View.INVISIBLE);

                //
                // hunt for ingress time place
                //
                nextDayMdnSignStart = huntForZodiac(nextDayMdnSignStart, mdnZodiacSign, nextDayMdnZodiacSign);

            } else {
                zodiacTextTransitTime.setVisibility(View.INVISIBLE);
                zodiacTextTransit.setVisibility(View.INVISIBLE);
            }


            // Same moment as the first calculation above: the viewed day with the chosen clock
            // time.
            Calendar displayTempDate = (Calendar) this.date.clone();

            displayTempDate.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
            displayTempDate.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
            displayTempDate.set(Calendar.SECOND, tempTime.get(Calendar.SECOND));
            displayTempDate.set(Calendar.MILLISECOND, tempTime.get(Calendar.MILLISECOND));

            //
            // start of the current sign
            //
            Calendar signStart = getZodiacSignStart(displayTempDate);

            //
            // end of the current sign
            //
            Calendar signEnd = getZodiacSignEnd(displayTempDate);

            // 12-hour format with AM/PM by default, or 24-hour when the option is set.
            SimpleDateFormat timeFormatHHmm = new SimpleDateFormat("h:mm a");

            if (options.isUse24h())
                timeFormatHHmm = new SimpleDateFormat("HH:mm");

            // The date and time of the sign's start fill the moonrise-named labels, and the sign's
            // end fills the moonset-named ones.
            zodiacTextMoonriseSign.setText(timerDateFormat.format(signStart.getTime()));
            zodiacTextMoonriseAngle.setText(timeFormatHHmm.format(signStart.getTime()));

            zodiacTextMoonsetSign.setText(timerDateFormat.format(signEnd.getTime()));
            zodiacTextMoonsetAngle.setText(timeFormatHHmm.format(signEnd.getTime()));

            zodiacTextCenterSign.setText(coord.toString());

            // Written even while hidden, so the transit label already holds the value if it is
            // shown.
            zodiacTextTransitTime.setText(timerTimeFormat.format(nextDayMdnSignStart.getTime()));


        } catch (Exception e) {
        }

    }

    /**
     * Walks back one hour at a time until the sign differs, then forward one minute at a time
     * until it is the current sign again. The result is the first minute in the sign, with the
     * input's seconds kept. For example, from 14:37:20, if the sign began between 09:11:20 and
     * 09:12:20, the hours stop at 08:37:20 and the minutes reach 09:12:20.
     */
    private Calendar getZodiacSignStart(Calendar tempDate) {
        Algo moonAlgo2 = new Algo();

        moonAlgo2.setUseTropicalZodiac(options.isUseTropicalZodiac());
        moonAlgo2.setSiderealSystem(options.getSiderealZodiacSystem());

        // Working on a clone keeps the caller's calendar unchanged.
        Calendar moonAlgoTempDate = (Calendar) tempDate.clone();

        ZodiacSign currentZodiac;

        moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        currentZodiac = moonAlgo2.getZodiac2();
        // Neither loop has an upper bound; each ends only when newPhase reports the sign it is
        // waiting for.
        while (moonAlgo2.getZodiac2() == currentZodiac) {
            moonAlgoTempDate.add(Calendar.HOUR, -1);
            moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }

        while (moonAlgo2.getZodiac2() != currentZodiac) {
            moonAlgoTempDate.add(Calendar.MINUTE, 1);
            moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }
        return moonAlgoTempDate;
    }

    /**
     * Mirror of getZodiacSignStart: walks forward in hours until the sign changes, then back in
     * minutes to the last minute still in the current sign, keeping the input's seconds.
     */
    private Calendar getZodiacSignEnd(Calendar tempDate) {
        Algo moonAlgo2 = new Algo();

        moonAlgo2.setUseTropicalZodiac(options.isUseTropicalZodiac());
        moonAlgo2.setSiderealSystem(options.getSiderealZodiacSystem());

        Calendar moonAlgoTempDate = (Calendar) tempDate.clone();

        ZodiacSign currentZodiac;

        moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        currentZodiac = moonAlgo2.getZodiac2();
        while (moonAlgo2.getZodiac2() == currentZodiac) {
            // Hour steps make the walk short; the minute loop below then brings the result back to
            // minute precision.
            moonAlgoTempDate.add(Calendar.HOUR, 1);
            moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }

        while (moonAlgo2.getZodiac2() != currentZodiac) {
            moonAlgoTempDate.add(Calendar.MINUTE, -1);
            moonAlgo2.newPhase(moonAlgoTempDate, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }
        return moonAlgoTempDate;
    }

    /**
     * Refines the interpolated ingress estimate in place on ingressTime. It steps back in 10-minute
     * steps until the sign is fromSign, then forward in 1-minute steps until it is toSign. The result
     * is the first whole minute in toSign, with the seconds of the estimate kept. Neither loop has an
     * iteration limit, so each ends only when its sign is seen.
     */
    private Calendar huntForZodiac(Calendar ingressTime, ZodiacSign fromSign, ZodiacSign toSign) {
        // A fresh Algo with the same zodiac settings as the caller's, so the sign it reports
        // matches the one used to choose fromSign and toSign.
        Algo moonAlgo2 = new Algo();

        moonAlgo2.setUseTropicalZodiac(options.isUseTropicalZodiac());
        moonAlgo2.setSiderealSystem(options.getSiderealZodiacSystem());

        // find last date with fromSign
        while (moonAlgo2.getZodiac2() != fromSign) {
            ingressTime.add(Calendar.MINUTE, -10);
            moonAlgo2.newPhase(ingressTime, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }

        // find first date with toSign
        while (moonAlgo2.getZodiac2() != toSign) {
            ingressTime.add(Calendar.MINUTE, 1);
            moonAlgo2.newPhase(ingressTime, getUtcOffset() / 1000.0 / 60.0 / 60.0);
        }
        return ingressTime;
    }

    /**
     * Opens the zodiac help screen after the menu click sound.
     */
    protected void startHelpActivity() {

        // go to help activity
        DeluxeMoonApp.playSound(1);

        Intent intent = new Intent(this, ZodiacHelpActivity.class);
        startActivity(intent);

    }

    /**
     * Without premium this opens the subscription screen. With premium it first writes the viewed
     * date and location into MoonContext, so the astro screen starts from the day shown here.
     */
    protected void startAstroActivity() {

        // go to astro activity, or to subscription without premium
        if (!DeluxeMoonApp.isPremiumEnabled()) {
            DeluxeMoonApp.playSound(1);
            Intent intent = new Intent(this, SubscribeActivity.class);
            startActivity(intent);
        } else {
            DeluxeMoonApp.playSound(1);
            // Cloned so later day steps on this screen do not change the context value the next
            // screen reads.
            MoonContext.getInstance().CurrentDate = (Calendar) this.date.clone();
            // A new Location is built from the latitude and longitude values instead of sharing
            // this screen's object.
            MoonContext.getInstance().Location = new Location(this.location.getLatitude().getDoubleValue(),
                    this.location.getLongitude().getDoubleValue());

            Intent intent = new Intent(this, AdvancedAstroActivity.class);
            startActivity(intent);

        }
    }

}
