/*
 * Shows a scrollable list of lunar and solar eclipses computed for the user's location and UTC
 * offset, with a header naming the next eclipse and a live countdown to it. On each resume,
 * onResume reads the options and computes moon eclipses from LE2001.Data and sun eclipses from
 * SE2001.Data. It merges them, sorts them by date and binary-searches for the eclipse on or after
 * the current day. That index, currentEclipseIndex, is shared by the header, the countdown, the
 * list highlight and the jump-to-current button. A java.util.Timer ticks once a second off the UI
 * thread and hands each tick to the UI thread, where the clock and countdown are refreshed and the
 * index moves forward once an eclipse has passed.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.model.eclipses.Eclipse;
import com.fenrebex.deluxemoonpremium.model.eclipses.LE2001;
import com.fenrebex.deluxemoonpremium.model.eclipses.MoonEclipseCalc;
import com.fenrebex.deluxemoonpremium.model.eclipses.MoonEclipseType;
import com.fenrebex.deluxemoonpremium.model.eclipses.SE2001;
import com.fenrebex.deluxemoonpremium.model.eclipses.SunEclipseCalc;
import com.fenrebex.deluxemoonpremium.model.eclipses.SunEclipseType;
import com.fenrebex.deluxemoonpremium.view.EclipseListItemView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state lives in instance fields: each resume rebuilds the eclipse list, the views and the
 * timer, and each pause stops the timer, so most fields hold valid values only after onResume has
 * run.
 */
public class EclipsesActivity extends Activity{

    private static final String LOG_TAG                     = "EclipsesActivity";

    /**
     * Set true just before the timer starts in onResume and false in onPause; TimerMethod reads it
     * on the timer thread, so a tick that fires after a pause posts nothing to the UI.
     */
    boolean                     isRunning                   = false;

    /**
     * Source of the custom date, time, offset, time format and full-screen settings read by
     * updateOptions, getUtcOffset, getGmtOffset and setFullScreenMode.
     */
    private Options             options                     = new Options(this);
    /**
     * Default-locale date style used by updateDynamicControls for the browsed date in textDate.
     */
    private DateFormat          dateFormat                  = DateFormat.getDateInstance();
    private DateFormat          timeFormat                  = DateFormat.getTimeInstance(
                                                                    DateFormat.MEDIUM);

    /**
     * Short time style for the clock that Timer_Tick rewrites every second.
     */
    private DateFormat          timerTimeFormat             = DateFormat.getTimeInstance(
                                                                    DateFormat.SHORT);
    /**
     * Replaced in updateOptions by the format the options supply.
     */
    private DateFormat          timeFormatSun               = DateFormat.getTimeInstance(
                                                                    DateFormat.SHORT);
    /**
     * Device default zone captured when the activity is built; date, initialDate and the
     * non-custom UTC and GMT offsets all use it.
     */
    private TimeZone            timeZone                    = TimeZone.getDefault();

    /**
     * Date the user browses a month at a time with the arrow buttons; updateOptions sets only its
     * time of day, so the chosen year, month and day survive a resume.
     */
    private Calendar            date                        = Calendar.getInstance(timeZone);

    /**
     * Starting date and time that updateOptions assembles from the custom or current date and the
     * custom or current time.
     */
    private Calendar            initialDate                 = Calendar.getInstance(timeZone);

    // Controls
    ImageButton                 btnLeft, btnRight;
    private TextView            textDate;
    /**
     * Clock text, filled every second by Timer_Tick.
     */
    private TextView            textTime;

    ImageView                   menuButton1, menuButton2;

    private ListView            listView;
    /**
     * Moon and sun eclipses for the current location, sorted by date in onResume; null until
     * onResume has computed it with a known location, which displayNextEclipse checks.
     */
    private ArrayList<Eclipse>  eclipses;
    /**
     * The day, year and time formats are created in initDateFormats and must exist before
     * displayNextEclipse or any list row is bound.
     */
    private SimpleDateFormat    dayDateFormat;
    private SimpleDateFormat    yearDateFormat;
    private SimpleDateFormat    timeDateFormat;
    private ArrayAdapter<Eclipse> arrayAdapter;
    /**
     * Visible while the list adapter is being attached after its short delay.
     */
    private ProgressBar         progressBar;
    /**
     * Jump-to-current button, shown by the scroll listener only while the current eclipse row is
     * off screen.
     */
    private ImageButton         currentEclipseImageButton;
    /**
     * Index into eclipses of the eclipse on the current day or the first one after it; Timer_Tick
     * moves it forward as eclipses pass, and it drives the header, the highlighted row and the
     * jump button.
     */
    private int                 currentEclipseIndex;
    /**
     * Eclipse whose row is expanded, or null; matched by object identity so a recycled row can be
     * paired with it again.
     */
    private Eclipse             openedEclipse;
    /**
     * View currently showing openedEclipse expanded; dropped when that view is recycled for
     * another eclipse.
     */
    private EclipseListItemView openedEclipseListItemView;
    private TextView            nextEclipseTextView;
    private TextView            nextEclipseDateTextView;
    /**
     * Countdown text rewritten on every tick.
     */
    private TextView            nextEclipseTimerTextView;
    private ImageView           eclipseImageView;
    /**
     * UTC offset in hours, possibly fractional, for example 5.5 for +05:30; set through setInfo
     * from getUtcOffset.
     */
    private float               utc;
    private Location            location;
    /**
     * Location handed to both eclipse calculators; when it is null onResume leaves the eclipse
     * list as it was.
     */
    private Location            currentLocation;
    /**
     * String resources picked by MoonEclipseType ordinal in getView, so their order must follow
     * the declaration order of the enum constants.
     */
    private final int[]         MOON_ECLIPSE_TYPE       = { R.string.penumbral, R.string.total,
                                                                R.string.partial };
    /**
     * String resources picked by SunEclipseType ordinal in getView; the same ordering rule applies
     * as for the moon array.
     */
    private final int[]         SUN_ECLIPSE_TYPE        = { R.string.annular, R.string.total,
                                                                R.string.partial };
    /**
     * myTimer is created in onResume and cancelled in onPause.
     */
    private Timer               myTimer, secondTimer;

    /**
     * Full-screen flags go on before super.onCreate and the layout; setUpStdControls then binds
     * the header controls, while the content views that depend on options are bound later in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        setFullScreenMode();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eclipses);

        setUpStdControls();
    }

    /**
     * Reapplies the immersive flags each time the window regains focus, when full-screen mode is
     * enabled.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) setFullScreenMode();
    }

    /**
     * The steps run in a fixed order: updateOptions first because getUtcOffset reads the date it
     * adjusts, then view lookup before listeners, and the formats before displayNextEclipse and
     * the list, which need both the views and the formats.
     */
    @Override
    protected void onResume(){
        super.onResume();

        updateOptions();

        // getUtcOffset takes the offset in force at date, so a daylight saving shift is included
        // when no custom offset is chosen.
        setInfo(getLocation(), getUtcOffset());

        setOutlets();

        updateDynamicControls();

        setListeners();

        initDateFormats();

        // Eclipses are recomputed on every resume, so a changed location or offset takes effect
        // when the screen returns.
        if(this.currentLocation != null){
            // The calculators take the offset as unsigned hours and minutes plus a letter: for utc
            // = -3.5, hours is 3, minutes is (3.5 - 3) * 60 = 30 and the letter is W; an offset of
            // exactly 0 is also passed as W.
            int utcOffHours = (int) Math.abs(this.utc);
            int utcOffMinutes = (int) ((Math.abs(this.utc) - utcOffHours) * 60);

            // Latitude and longitude are each passed as degrees, minutes, zero seconds and a
            // hemisphere letter from the location.
            MoonEclipseCalc moonEclipseCalc = new MoonEclipseCalc();
            this.eclipses = moonEclipseCalc.calculatefor(LE2001.Data,
                    this.currentLocation.getLatitude().getDegrees(),
                    this.currentLocation.getLatitude().getMinutes(), 0,
                    this.currentLocation.getLatitude().getSorN(),
                    this.currentLocation.getLongitude().getDegrees(),
                    this.currentLocation.getLongitude().getMinutes(), 0,
                    this.currentLocation.getLongitude().getWorE(), 0.0, utcOffHours, utcOffMinutes,
                    this.utc > 0 ? "E" : "W", MoonEclipseType.N);

            SunEclipseCalc sunEclipseCalc = new SunEclipseCalc();
            // Sun eclipses are appended to the moon list, so the merged list holds both kinds
            // before sorting.
            this.eclipses.addAll(sunEclipseCalc.calculatefor(SE2001.Data,
                    this.currentLocation.getLatitude().getDegrees(),
                    this.currentLocation.getLatitude().getMinutes(), 0,
                    this.currentLocation.getLatitude().getSorN(),
                    this.currentLocation.getLongitude().getDegrees(),
                    this.currentLocation.getLongitude().getMinutes(), 0,
                    this.currentLocation.getLongitude().getWorE(), 0.0, utcOffHours, utcOffMinutes,
                    this.utc > 0 ? "E" : "W"));

            // Sorting by date gives the list its display order and is required by the binary
            // search that follows.
            Collections.sort(this.eclipses, new Comparator<Eclipse>(){
                public int compare(Eclipse eclipse1, Eclipse eclipse2){
                    return eclipse1.getDate().compareTo(eclipse2.getDate());
                }
            });
            // Locate the eclipse on the current day, or the insertion point after it
            int index = Collections.binarySearch(this.eclipses,
                    DeluxeMoonApp.getCurrentCalendar().getTime(), new Comparator<Object>(){
                        @Override
                        public int compare(Object lhsd, Object rhsd){
                            // binarySearch passes a list element first and the search key, a Date,
                            // second, which is why the arguments are cast this way.
                            Calendar lhs = ((Eclipse) lhsd).getDate();
                            Calendar rhs = DeluxeMoonApp.getCurrentCalendar();
                            rhs.setTime((Date) rhsd);
                            // Any eclipse on the same calendar day as the key counts as a match,
                            // so an eclipse earlier today is found rather than skipped; otherwise
                            // plain date order decides.
                            return isEqualDays(lhs, rhs) ? 0 : lhs.compareTo(rhs);
                        }
                    });
            // A miss returns -(insertionPoint) - 1, so for -4 the index becomes |-4 + 1| = 3, the
            // first eclipse after today; a hit is used as is. When every eclipse lies in the past
            // the insertion point equals the list size.
            currentEclipseIndex = (index < 0) ? Math.abs(index + 1) : index;
        }

        // Runs even without a location; displayNextEclipse does nothing while eclipses is null.
        displayNextEclipse();

        // The progress bar stays up for the 400 ms delay; setListAdapter then builds the adapter,
        // scrolls to currentEclipseIndex and the bar is hidden.
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView.postDelayed(new Runnable(){
            @Override
            public void run(){
                setListAdapter();
                progressBar.setVisibility(View.GONE);
            }
        }, 400);

        // Ticks start immediately and repeat every 1000 ms on the Timer's own thread; isRunning is
        // set first so the very first tick is not dropped.
        this.isRunning = true;
        this.myTimer = new Timer();
        this.myTimer.schedule(new TimerTask(){
            @Override
            public void run(){
                TimerMethod();
            }
        }, 0, 1000);
    }

    /**
     * Cancelling stops future ticks and clearing isRunning makes a tick already firing skip the UI
     * post; onResume creates a fresh Timer because a cancelled one cannot schedule again.
     */
    @Override
    protected void onPause(){
        super.onPause();
        this.isRunning = false;

        if(myTimer != null){
            myTimer.cancel();
        }
    }

    /**
     * Runs on the timer thread, so it only hands Timer_Tick to the UI thread, where views may be
     * touched.
     */
    private void TimerMethod(){
        if(this.isRunning){
            this.runOnUiThread(this.Timer_Tick);
        }
    }

    /**
     * Compares year, month and day of month as each calendar reports them in its own time zone,
     * ignoring time of day: 00:01 and 23:59 of one date match. Either argument null yields false.
     */
    public static boolean isEqualDays(Calendar cal1, Calendar cal2){
        if(cal1 == null || cal2 == null){ return false; }

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Runs on the UI thread once a second: updates the clock, then walks forward from
     * currentEclipseIndex to the first eclipse at or after the current time and shows the time
     * left. The step count is applied in a posted runnable that also refreshes the header; any
     * exception ends that tick with no further change.
     */
    private Runnable Timer_Tick = new Runnable(){
        public void run(){
            try{
                // The clock reads the device time, while the countdown below reads
                // DeluxeMoonApp.getCurrentCalendar().
                textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));
                if(nextEclipseTimerTextView != null){
                    Date currentDate = DeluxeMoonApp.getCurrentCalendar().getTime();
                    // Starts from the stored index, so the walk never looks back at earlier
                    // eclipses.
                    Eclipse nextEclipse = eclipses.get(currentEclipseIndex);
                    int i = 0;
                    // Skips eclipses already begun: because the binary search also matches an
                    // eclipse earlier today, the first tick can move past it at once and i ends at
                    // 1. An index beyond the list end throws, and the tick stops there.
                    while(nextEclipse.getDate().getTime().before(currentDate)){
                        nextEclipse = eclipses.get(currentEclipseIndex + ++i);
                    }
                    // The loop guarantees the eclipse is not before currentDate, so durationString
                    // gets a difference of zero or more.
                    final String finalText = durationString(currentDate,
                            nextEclipse.getDate().getTime(), getString(R.string.day));
                    // Copied into finals for the posted runnable; i is nonzero only when the loop
                    // advanced.
                    final boolean increaseNextEvent = i != 0;
                    final int steps = i;
                    nextEclipseTimerTextView.post(new Runnable(){
                        @Override
                        public void run(){
                            nextEclipseTimerTextView.setText(finalText);
                            if(increaseNextEvent){
                                // The index moves only here, on the UI thread, before
                                // displayNextEclipse reads it.
                                currentEclipseIndex += steps;
                                displayNextEclipse();
                                listView.invalidate();
                            }
                        }
                    });
                }
            }catch(Exception e){
            }
        }
    };

    /**
     * Splits end minus start into days, hours, minutes and whole seconds by repeated division and
     * subtraction, dropping milliseconds. For 90,061,000 ms it yields 1 day, 1 hour, 1 minute and
     * 1 second and returns 1, then the day word, then 01:01:01; with no whole day the day part is
     * left off, as in 00:05:00. A negative difference returns null.
     */
    public static String durationString(Date start,
            Date end, String day){
        int days;
        int hours;
        int minutes;
        long diff = end.getTime() - start.getTime();
        String ret = null;
        // diff > -1 accepts zero, which formats as 00:00:00.
        if(diff > -1){
            days = (int) (diff / (24 * 60 * 60 * 1000));

            // The long literal keeps days times 86,400,000 from overflowing int, which would
            // happen from 25 days on.
            diff -= days * (24 * 60 * 60 * 1000L);
            hours = (int) (diff / (60 * 60 * 1000));

            diff -= hours * (60 * 60 * 1000);
            minutes = (int) (diff / (60 * 1000));

            diff -= minutes * (60 * 1000);
            int seconds = (int) (diff / (1000));
            if(days > 0){
                ret = String.format("%d %s %02d:%02d:%02d", days, day, hours, minutes, seconds);
            }else{
                ret = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
        }
        return ret;
    }

    /**
     * Subtracts only the hour-of-day and minute fields, borrowing an hour when minutes go
     * negative; dates and seconds play no part. For 10:50 to 12:15, hours is 2 and minutes -35,
     * which becomes 25 with hours 1, giving 01:25.
     */
    public static String getDurationString(Calendar start,
            Calendar end){
        int hours = end.get(Calendar.HOUR_OF_DAY)
                - start.get(Calendar.HOUR_OF_DAY);
        int minutes = end.get(Calendar.MINUTE)
                - start.get(Calendar.MINUTE);
        if(minutes < 0){
            minutes += 60;
            hours--;
        }
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * When the option is on, hides the status and navigation bars and lays content out beneath
     * them; the sticky immersive flag lets a swipe show the bars briefly. Nothing changes when the
     * option is off.
     */
    private void setFullScreenMode(){
        if(this.options.getFullScreenMode()){
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Binds the header: the two arrows shift date by one month, and both menu buttons leave the
     * screen through onBackPressed, each after a sound.
     */
    private void setUpStdControls(){
        btnLeft = findViewById(R.id.imageBtnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                DeluxeMoonApp.playSound(0);
                backButtonClicked();
            }
        });

        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                DeluxeMoonApp.playSound(0);
                forwardButtonClicked();
            }
        });

        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            }
        });

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        menuButton1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                DeluxeMoonApp.playSound(1);

                onBackPressed();
            }
        });
        menuButton2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                DeluxeMoonApp.playSound(1);

                onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);
    }

    void backButtonClicked(){
        prevMonth();
    }

    void forwardButtonClicked(){
        nextMonth();
    }

    /**
     * Calendar.add clamps the day to the new month's length, so 31 January becomes 28 or 29
     * February; only the date label is refreshed, not the eclipse list. Any exception is passed to
     * Debugger.
     */
    public void nextMonth(){
        try{
            date.add(Calendar.MONTH, 1);
            updateDynamicControls();
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Mirrors nextMonth in the other direction: 31 March steps back to 28 or 29 February.
     */
    public void prevMonth(){
        try{
            date.add(Calendar.MONTH, -1);
            updateDynamicControls();
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Stores the location and offset read by the eclipse calculation in onResume; a null location
     * makes onResume skip that calculation.
     */
    public void setInfo(Location currentLocation, float utc){
        this.currentLocation = currentLocation;
        this.utc = utc;
    }

    /**
     * Looks up the content views inside constraintLayoutContent; if that container is not found
     * the fields keep their previous values, and any exception is ignored.
     */
    private void setOutlets(){
        try{
            View v = findViewById(R.id.constraintLayoutContent);
            if(v != null){
                this.listView = v.findViewById(R.id.efListView);
                this.progressBar = v.findViewById(R.id.efProgressBar);
                this.currentEclipseImageButton = v
                        .findViewById(R.id.efCurrentImageButton);
                this.nextEclipseTextView = v.findViewById(R.id.efNextEclipseTextView);
                this.nextEclipseDateTextView = v
                        .findViewById(R.id.efNextEclipseDateTextView);
                this.nextEclipseTimerTextView = v
                        .findViewById(R.id.efNextEclipseTimeTextView);
                this.eclipseImageView = v.findViewById(R.id.efMoonImageView);
            }
        }catch(Exception e){
        }
    }

    /**
     * The jump button scrolls the list back to currentEclipseIndex; the scroll listener in
     * setListAdapter decides when the button is visible.
     */
    private void setListeners(){
        try{
            this.currentEclipseImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(Math.abs(listView.getFirstVisiblePosition()
                            - EclipsesActivity.this.currentEclipseIndex) < 10){
                        listView.setSelection(EclipsesActivity.this.currentEclipseIndex);
                    }else{
                        listView.setSelection(EclipsesActivity.this.currentEclipseIndex);
                    }
                    DeluxeMoonApp.playSound(2);
                }
            });
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Rebuilt on every resume, so a changed 12 or 24-hour setting in the options manager applies
     * when the screen returns.
     */
    private void initDateFormats(){
        try{
            if(DeluxeMoonApp.getOptionsManagerInstance().isUse24h()){
                this.timeDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            }else{
                // In 12-hour mode the markers come from US symbols, so they read AM and PM
                // whatever the default locale.
                this.timeDateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.US);
                this.timeDateFormat.setDateFormatSymbols(symbols);
            }
            this.yearDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            // Full month name and two-digit day; the year is formatted separately by
            // yearDateFormat wherever a full date is shown.
            this.dayDateFormat = new SimpleDateFormat("MMMM dd");
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Fills the header for eclipses[currentEclipseIndex]: the day and year, a two-line upper-cased
     * label with the type over the moon or solar eclipse title, and a matching picture. A non-null
     * getMoonEclipse() marks a moon eclipse; anything else is read as a sun eclipse.
     */
    private void displayNextEclipse(){
        try{
            if(this.eclipses != null){
                Eclipse nextEclipse = this.eclipses.get(currentEclipseIndex);
                this.nextEclipseDateTextView.setText(
                        String.format("%s, %s", dayDateFormat.format(nextEclipse.getDate().getTime()),
                                yearDateFormat.format(nextEclipse.getDate().getTime())));
                String eclipseText = "";
                // Penumbral and partial moon eclipses keep this picture, and any other moon type
                // is labelled total and switches to e_moon_t; on the sun side partial and annular
                // share e_sun_p, and any other type is labelled total with e_sun_t.
                int drawableResource = R.drawable.e_moon_p;
                if(nextEclipse.getMoonEclipse() != null){
                    if(nextEclipse.getMoonEclipse().EclType == MoonEclipseType.N){
                        eclipseText += this.getString(R.string.penumbral);
                    }else if(nextEclipse.getMoonEclipse().EclType == MoonEclipseType.P){
                        eclipseText += this.getString(R.string.partial);
                    }else{
                        eclipseText += this.getString(R.string.total);
                        drawableResource = R.drawable.e_moon_t;
                    }
                    eclipseText += "\n" + this.getString(R.string.moon_eclipse);
                }else{
                    drawableResource = R.drawable.e_sun_p;
                    if(nextEclipse.getSunEclipse().EclType == SunEclipseType.P){
                        eclipseText += this.getString(R.string.partial);
                    }else if(nextEclipse.getSunEclipse().EclType == SunEclipseType.A){
                        eclipseText += this.getString(R.string.annular);
                    }else{
                        eclipseText += this.getString(R.string.total);
                        drawableResource = R.drawable.e_sun_t;
                    }
                    eclipseText += "\n" + this.getString(R.string.solar_eclipse);
                }
                this.nextEclipseTextView.setText(eclipseText.toUpperCase());
                this.eclipseImageView.setImageResource(drawableResource);
            }
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Attaches an adapter over eclipses whose rows are expandable EclipseListItemView instances
     * showing each eclipse's timeline, installs the scroll listener and scrolls to the current
     * eclipse; any exception goes to Debugger.
     */
    private void setListAdapter(){
        try{
            this.arrayAdapter = new ArrayAdapter<Eclipse>(this,
                    R.layout.moon_eclipse_list_item_view, this.eclipses){
                @Override
                public View getView(final int position, View convertView, ViewGroup parent){
                    final Eclipse eclipse = getItem(position);
                    // Recycled rows arrive as convertView; the cast requires every row in this
                    // list to come from moon_eclipse_list_item_view.
                    EclipseListItemView rootView = (EclipseListItemView) convertView;

                    if(rootView == null){
                        LayoutInflater inflater = LayoutInflater.from(super.getContext());
                        rootView = (EclipseListItemView) inflater
                                .inflate(R.layout.moon_eclipse_list_item_view, null);

                        // Collapsed height is two margins plus the image size; with a 16 px margin
                        // and a 100 px image it is 132 px.
                        int initialHeight = EclipsesActivity.this.getResources()
                                .getDimensionPixelSize(R.dimen.default_margin) * 2
                                + EclipsesActivity.this.getResources()
                                        .getDimensionPixelSize(R.dimen.moon_phase_image_size);

                        // Only newly inflated rows get their collapsed size and params; inflating
                        // with a null parent drops the layout's own params, hence the explicit
                        // MATCH_PARENT by WRAP_CONTENT list params.
                        rootView.setCloseSize(initialHeight);
                        rootView.setLayoutParams(
                                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    }else{
                        // A recycled view that was the open row but now shows a different eclipse
                        // no longer stands for it, so the reference is dropped and the view is
                        // closed below.
                        if(rootView == openedEclipseListItemView
                                && eclipse != openedEclipse){
                            openedEclipseListItemView = null;
                        }
                        // By identity, the row for openedEclipse is shown open wherever it scrolls
                        // to, and every other recycled row is forced back to its collapsed height.
                        if(openedEclipse == eclipse){
                            openedEclipseListItemView = rootView;
                            rootView.setClosed(false);
                        }else{
                            rootView.setClosed(true);
                            rootView.getLayoutParams().height = rootView.getCloseSize();
                        }
                    }

                    TextView dayTextView = rootView.findViewById(R.id.melivDateTextView);
                    TextView yearTextView = rootView.findViewById(R.id.melivYearTextView);

                    TextView timeTextView = rootView.findViewById(R.id.melivTimeTextView);
                    ImageView imageView = rootView.findViewById(R.id.melivImageView);

                    TextView mainTitleTextView = rootView
                            .findViewById(R.id.melivMainTitleTextView);
                    TextView mainValueTextView = rootView
                            .findViewById(R.id.melivMainValueTextView);

                    TextView mainValueTextView2 = rootView
                            .findViewById(R.id.melivMainValue2TextView);

                    TextView eclipseTitleTextView = rootView
                            .findViewById(R.id.melivTitleTextView);
                    TextView eclipseTextView = rootView.findViewById(R.id.melivValueTextView);

                    TextView eclipseAltitudeTextView = rootView
                            .findViewById(R.id.melivAltitudeTextView);

                    // Date, year and start time come from the eclipse's own Calendar through the
                    // formats made in initDateFormats.
                    dayTextView.setText(
                            EclipsesActivity.this.dayDateFormat.format(eclipse.getDate().getTime()));
                    yearTextView.setText(EclipsesActivity.this.yearDateFormat
                            .format(eclipse.getDate().getTime()));
                    timeTextView.setText(EclipsesActivity.this.timeDateFormat
                            .format(eclipse.getDate().getTime()));

                    String phase;
                    double heightValue;
                    // A non-null getMoonEclipse() selects the moon layout; otherwise the row is
                    // built from getSunEclipse().
                    if(eclipse.getMoonEclipse() != null){
                        imageView.setImageResource(R.drawable.moon_eclipse);
                        mainTitleTextView.setText(EclipsesActivity.this.getString(R.string.penumbral_mag) + "\n"
                                        + EclipsesActivity.this.getString(R.string.umbral_mag));

                        // Type label found by enum ordinal through MOON_ECLIPSE_TYPE.
                        phase = EclipsesActivity.this.getString(EclipsesActivity.this.MOON_ECLIPSE_TYPE[eclipse.getMoonEclipse().EclType.ordinal()]);

                        mainValueTextView.setText(phase);
                        // Penumbral and umbral magnitudes to three decimals, one per line, beside
                        // the two titles set above.
                        mainValueTextView2.setText(String.format("%.3f\n%.3f",
                                eclipse.getMoonEclipse().PenMag,
                                eclipse.getMoonEclipse().UmbralMag));
                        // Expanded height is four margins, the image, text_size_6 times 1.3541
                        // twice, and text_size_6 times 1.2708 n times, where n is two more than
                        // the timeline rows shown: 5 for three rows, 7 for five, 9 for seven. With
                        // margin 16, image 100 and text 20 px this case gives 64 + 100 + 54.164 +
                        // 127.08 = 345.244, cut to 345 by the cast below.
                        if(eclipse.getMoonEclipse().EclType == MoonEclipseType.N){
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 5;
                            // Penumbral case: three rows for penumbral start, middle and penumbral
                            // end, with Alt1, Alt4 and Alt7 in the altitude column on the same
                            // rows.
                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.penumbral_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.penumbral_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getMoonEclipse()
                                            .PenEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getMoonEclipse().MidEclipse.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().PenEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getMoonEclipse().Alt1) + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt4)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt7));
                        }else if(eclipse.getMoonEclipse().EclType == MoonEclipseType.P){
                            // Partial moon eclipse: five rows, so n is 7, with Alt1, Alt2, Alt4,
                            // Alt6 and Alt7 lined up against them.
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 7;
                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.penumbral_begins)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_ends)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.penumbral_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getMoonEclipse()
                                            .PenEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().PartialEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getMoonEclipse().MidEclipse.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().PartialEclipseEnds.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse.getMoonEclipse()
                                                    .PenEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getMoonEclipse().Alt1) + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt2)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt4)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt6)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt7));
                        }else{
                            // Any other moon type is handled as total: seven rows, n is 9, and all
                            // seven values Alt1 to Alt7 in order.
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 9;
                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.penumbral_begins)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_begins)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.total_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n" + EclipsesActivity
                                                    .this.getString(R.string.total_ends)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_ends)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.penumbral_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getMoonEclipse()
                                            .PenEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().PartialEclipseBegins.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().TotalEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getMoonEclipse().MidEclipse.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().TotalEclipseEnds.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getMoonEclipse().PartialEclipseEnds.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse.getMoonEclipse()
                                                    .PenEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getMoonEclipse().Alt1) + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt2)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt3)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt4)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt5)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt6)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getMoonEclipse().Alt7));
                        }
                        // Moon rows hide the azimuth block, which only sun rows show.
                        rootView.findViewById(R.id.melivAzimuthContainer).setVisibility(View.GONE);
                    }else{
                        // Sun rows show a single azimuth value, rounded to whole units.
                        TextView azimuthTextView = rootView.findViewById(R.id.melivAzimuthTextView);
                        azimuthTextView.setText(String.format("%.0f", eclipse.getSunEclipse().Azi));
                        imageView.setImageResource(R.drawable.sun_eclipse);
                        mainTitleTextView
                                .setText(EclipsesActivity.this.getString(R.string.eclipse_mag) + "\n"
                                        + EclipsesActivity.this.getString(R.string.obscured));
                        // Type label found by enum ordinal through SUN_ECLIPSE_TYPE.
                        phase = EclipsesActivity.this.getString(
                                EclipsesActivity.this.SUN_ECLIPSE_TYPE[eclipse.getSunEclipse().EclType
                                        .ordinal()]);

                        mainValueTextView.setText(phase);
                        // Eclipse magnitude and obscuration to three decimals, paired with the
                        // eclipse_mag and obscured titles.
                        mainValueTextView2.setText(String.format("%.3f\n%.3f",
                                eclipse.getSunEclipse().EclipseMag, eclipse.getSunEclipse().EclipseObs));
                        // Partial sun eclipse: three rows and n 5; each of Alt1 to Alt3 sits on
                        // its own row.
                        if(eclipse.getSunEclipse().EclType == SunEclipseType.P){
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 5;
                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.partial_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getSunEclipse()
                                            .PartialEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getSunEclipse().MaximumEclipse.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().PartialEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getSunEclipse().Alt1) + "\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt2)
                                            + "\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt3));
                        }else if(eclipse.getSunEclipse().EclType == SunEclipseType.T){
                            // Total sun eclipse: five rows and n 7. Only three altitudes exist, so
                            // below they are separated by blank lines and land on rows 1, 3 and 5,
                            // the partial start, the middle and the partial end.
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 7;

                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.partial_begins)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.total_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n" + EclipsesActivity
                                                    .this.getString(R.string.total_ends)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getSunEclipse()
                                            .PartialEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getSunEclipse().AorTEclipseBegins.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().MaximumEclipse.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().AorTEclipseEnd.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().PartialEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getSunEclipse().Alt1) + "\n\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt2)
                                            + "\n\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt3));
                        }else{
                            // Every other sun type is shown as annular, with the same five-row
                            // height and altitude spacing as the total case but annular labels.
                            heightValue = EclipsesActivity.this.getResources()
                                    .getDimensionPixelSize(R.dimen.default_margin)
                                    * 4
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.moon_phase_image_size)
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.3541 * 2
                                    + EclipsesActivity.this.getResources()
                                            .getDimensionPixelSize(R.dimen.text_size_6)
                                            * 1.2708 * 7;
                            eclipseTitleTextView.setText(
                                    EclipsesActivity.this.getString(R.string.partial_begins)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.annular_begins)
                                            + "\n" + EclipsesActivity.this.getString(R.string.middle)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.annular_ends)
                                            + "\n"
                                            + EclipsesActivity.this.getString(R.string.partial_ends));
                            eclipseTextView.setText(
                                    EclipsesActivity.this.timeDateFormat.format(eclipse.getSunEclipse()
                                            .PartialEclipseBegins.getDate().getTime())
                                            + "\n" + EclipsesActivity.this.timeDateFormat
                                                    .format(eclipse.getSunEclipse().AorTEclipseBegins.getDate()
                                                            .getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().MaximumEclipse.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().AorTEclipseEnd.getDate().getTime())
                                            + "\n"
                                            + EclipsesActivity.this.timeDateFormat.format(eclipse
                                                    .getSunEclipse().PartialEclipseEnds.getDate().getTime()));
                            eclipseAltitudeTextView.setText(
                                    String.format("%.0f", eclipse.getSunEclipse().Alt1) + "\n\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt2)
                                            + "\n\n"
                                            + String.format("%.0f", eclipse.getSunEclipse().Alt3));
                        }
                        rootView.findViewById(R.id.melivAzimuthContainer).setVisibility(View.VISIBLE);
                    }

                    // The full height is always recorded so the view can expand to it later; the
                    // live height changes only for a row that is open.
                    rootView.setFullHeight((int) heightValue);
                    if(!rootView.isClosed()){
                        rootView.getLayoutParams().height = (int) heightValue;
                    }

                    // The row at currentEclipseIndex gets the selection background; other rows
                    // clear it explicitly, or a recycled view would keep the highlight.
                    if(EclipsesActivity.this.currentEclipseIndex == position){
                        rootView.findViewById(R.id.melivImageContainer)
                                .setBackgroundResource(R.drawable.moon_phase_selection);
                    }else{
                        rootView.findViewById(R.id.melivImageContainer).setBackgroundColor(0);
                    }

                    // A new listener per bind captures this row's eclipse. Opening closes the
                    // previously open row first and records the new one; closing clears both
                    // references. State is recorded only when open() or close() returns true.
                    rootView.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View view){
                            EclipseListItemView currentView = (EclipseListItemView) view;
                            if(currentView.isClosed()){
                                if(currentView.open()){
                                    if(openedEclipseListItemView != null){
                                        openedEclipseListItemView.close();
                                    }
                                    DeluxeMoonApp.playSound(1);

                                    openedEclipse = eclipse;
                                    openedEclipseListItemView = currentView;
                                }
                            }else{
                                if(currentView.close()){
                                    DeluxeMoonApp.playSound(0);

                                    openedEclipse = null;
                                    openedEclipseListItemView = null;
                                }
                            }
                        }
                    });

                    return rootView;
                }
            };

            this.listView.setAdapter(this.arrayAdapter);
            // Shows the jump button while the current row is outside the visible range: with first
            // visible 10, 5 visible and current 3, itemIndex is -7 and the button appears; with
            // current 12 it is 2 and the button hides.
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener(){

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i){
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount){
                    int itemIndex = currentEclipseIndex - firstVisibleItem;
                    if(itemIndex < 0 || itemIndex >= visibleItemCount){
                        EclipsesActivity.this.currentEclipseImageButton.setVisibility(View.VISIBLE);
                    }else{
                        EclipsesActivity.this.currentEclipseImageButton.setVisibility(View.GONE);
                    }
                }
            });
            // Opens the list at the current eclipse.
            this.listView.setSelection(this.currentEclipseIndex);
        }catch(Exception e){
            new Debugger(this, e, this);
        }
    }

    /**
     * Builds initialDate from the custom date or a copy of MoonContext's current date, then sets
     * the time of day on both initialDate and date from the custom time or the device clock.
     */
    public void updateOptions(){

        this.location = new Location(MoonContext.getInstance().Location.getLatitude(),
                MoonContext.getInstance().Location.getLongitude());

        Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());
        if(options.isDateSelectionCustom()){
            Calendar tempdate = options.getCustomDate();

            initialDate.set(Calendar.YEAR, tempdate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, tempdate.get(Calendar.MONTH));
            initialDate.set(Calendar.DATE, tempdate.get(Calendar.DATE));
        }else{
            // Cloned before its fields are read, so the shared MoonContext date is not touched.
            Calendar tempdate = (Calendar) MoonContext.getInstance().CurrentDate.clone();

            initialDate.set(Calendar.YEAR, tempdate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, tempdate.get(Calendar.MONTH));
            initialDate.set(Calendar.DATE, tempdate.get(Calendar.DATE));
        }

        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());
        if(options.isTimeSelectionCustom()){
            Calendar temptime = options.getCustomTime();

            initialDate.set(Calendar.HOUR_OF_DAY, temptime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, temptime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, temptime.get(Calendar.SECOND));

            date.set(Calendar.HOUR_OF_DAY, temptime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, temptime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, temptime.get(Calendar.SECOND));
        }else{

            // Current time in the same zone as date and initialDate.
            Calendar tempTime = Calendar.getInstance(timeZone);

            initialDate.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, tempTime.get(Calendar.SECOND));

            date.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, tempTime.get(Calendar.SECOND));
        }

        timeFormatSun = options.getTimeFormat();
    }

    /**
     * Only the browsed date label depends on date; the eclipse list does not.
     */
    private void updateDynamicControls(){
        textDate.setText(dateFormat.format(date.getTime()));
    }

    /**
     * Returns hours as a float: 19,800,000 ms divides to 5.5. A chosen custom offset wins;
     * otherwise the zone's offset at date is used, daylight saving included.
     */
    private float getUtcOffset(){
        float utcOffset = options.isOffsetSelectionCustom()
                ? options.getCustomOffset().getMilliseconds()
                : timeZone.getOffset(date.getTimeInMillis());

        utcOffset = utcOffset / 1000 / 60 / 60;

        return utcOffset;
    }

    /**
     * Milliseconds: the custom offset when chosen, otherwise the zone's raw offset, which leaves
     * out daylight saving.
     */
    private int getGmtOffset(){
        return options.isOffsetSelectionCustom()
                ? options.getCustomOffset().getMilliseconds()
                : timeZone.getRawOffset();
    }

    /**
     * Builds a new Location from MoonContext's current coordinates on every call.
     */
    Location getLocation(){
        return new Location(MoonContext.getInstance().Location.getLatitude(),
                MoonContext.getInstance().Location.getLongitude());
    }

    /**
     * Formats the GMT offset as sign, two-digit hours and minutes: -12,600,000 ms is 210 minutes,
     * so 3 hours and 30 minutes, giving -03:30. Zero gives +00:00.
     */
    private String getTimeZoneGmtString(){

        int gmtOffset = getGmtOffset();

        int timeZoneOffset = Math.abs(gmtOffset) / 1000 / 60;
        int hoursOffset = timeZoneOffset / 60;
        int minutesOffset = timeZoneOffset - hoursOffset * 60;

        NumberFormat numberFormatLeadingZero = new DecimalFormat("00");

        String sign = gmtOffset < 0 ? "-" : "+";

        return sign + numberFormatLeadingZero.format(hoursOffset) + ":"
                + numberFormatLeadingZero.format(minutesOffset);
    }

}
