/*
 * Shows a month of moon data as a grid of 42 day cells (six rows of seven) with a detail panel for
 * the selected day, and lets the user page months, switch between phase and zodiac views, and pick
 * a day. Each month's per-day DayInformation is computed by calculateDayInfo on a worker thread,
 * cached by month, and handed to the UI thread, which fills the cells and the panel. The shown
 * month (calendarDay), the selected day and cell, the offset (utc) and the location are fields
 * shared by the click handlers, setInfo and the computation, while calendarStatus records how far
 * the current month has got. onCreate must find the views and build the cells before the first
 * month is requested, and onResume and onPause start and stop a one-second clock and restart an
 * interrupted computation. A long press on a day stores it in MoonContext and closes the screen.
 */
package com.fenrebex.deluxemoonpremium;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.HelperFunctions;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Coordinate;
import com.fenrebex.deluxemoonpremium.model.calc.DayInformation;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields are written on the UI thread; lastDays, lastDayInformation, moonInfo and
 * calendarStatus are also written by calendarInitThread during a month computation.
 */
public class CalendarActivity extends AppCompatActivity {

    private static final String LOG_TAG = "CalendarActivity";
    Locale locale = Locale.getDefault();
    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
    String pattern = "MMMM, yyyy";
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, dateFormatSymbols);
    /**
     * The 26 phase images, decoded once in initCalendarCells into one Bitmap array that is handed
     * unchanged to every cell.
     */
    private final static int[] MOON_PHASE = new int[]{
			R.drawable.mc01, R.drawable.mc02, R.drawable.mc03, R.drawable.mc04, R.drawable.mc05, R.drawable.mc06, R.drawable.mc07, R.drawable.mc08, R.drawable.mc09, R.drawable.mc10, R.drawable.mc11, R.drawable.mc12, R.drawable.mc13,
			R.drawable.mc14, R.drawable.mc15, R.drawable.mc16, R.drawable.mc17, R.drawable.mc18, R.drawable.mc19, R.drawable.mc20, R.drawable.mc21, R.drawable.mc22, R.drawable.mc23, R.drawable.mc24, R.drawable.mc25, R.drawable.mc26};
    /**
     * The twelve sign images, starting with Pisces, decoded once in this order and passed as one
     * array to every cell.
     */
    private final static int[] ZODIAC_IMAGE = new int[]{
            R.drawable.zodiac_pisces, R.drawable.zodiac_aries, R.drawable.zodiac_taurus, R.drawable.zodiac_gemini, R.drawable.zodiac_cancer, R.drawable.zodiac_leo, R.drawable.zodiac_virgo, R.drawable.zodiac_libra,
            R.drawable.zodiac_scorpius, R.drawable.zodiac_sagittarius, R.drawable.zodiac_capricornus, R.drawable.zodiac_aquarius};
    /**
     * Bundle key under which onSaveInstanceState writes the zodiac flag.
     */
    private final String ZODIAC_KEY = "zodiac";
    ImageButton btnLeft;
    ImageButton btnRight;
    /**
     * Set true in onResume and false in onPause; timer ticks that arrive while it is false post
     * nothing to the UI thread.
     */
    boolean isRunning = false;
    ImageView menuButton1;
    ImageView menuButton2;
    /**
     * True while the zodiac view (layout4) is shown instead of the phase view; pushed to every
     * cell by switchView and by each displayCalendar pass.
     */
    private boolean zodiac;
    private boolean fragmentAnimates;
    private TextView textDate;
    private TextView textTime;
    private TextView textLuminity;
    private TextView textMoonPhase;
    private TextView textAge;
    private TextView textAgeDays;
    private TextView textAgeDescription;
    private TextView textMoonrise;
    private TextView textMoonset;
    private TextView textZenith;
    private TextView textMoonriseTime;
    private TextView textMoonsetTime;
    private TextView textZenithTime;
    private ProgressBar progressBar;
    /**
     * Month being shown: only its month and year build the grid and the cache key, but its instant
     * also decides the time-zone offset in getUTC and getUtcOffset, and a cell click moves it to
     * the clicked day.
     */
    private Calendar calendarDay;
    private Location currentLocation;
    /**
     * Day highlighted in the grid and described in the panel; it may lie outside the shown month,
     * in which case no cell is selected.
     */
    private Calendar selectedDay;
    private DayInformation selectedDayInformation;
    private CalendarCell selectedCell;
    /**
     * Offset as returned by getUTC, in milliseconds; setInfo compares it with a new value to
     * decide whether the month must be recalculated.
     */
    private float utc;
    private SimpleDateFormat timeDateFormat;
    private SimpleDateFormat dateDateFormat;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private TextView zodiacTextView;
    private TextView zodiacTextMoonriseSign;
    private TextView zodiacCenterText;
    private TextView zodiacTextMoonsetSign;
    private TextView zodiacTextMoonriseAngle;
    private TextView zodiacTextTransitTime;
    private TextView zodiacTextTransit;
    private TextView zodiacTextMoonsetAngle;
    /**
     * Hand-off arrays: initCalendar(Calendar) fills them on the worker thread, and the worker
     * reads and nulls them inside the same synchronized block.
     */
    private DayInformation[] lastDayInformation;
    private Calendar[] lastDays;
    /**
     * Copy of the date the screen opened with; tapping the title returns both the shown month and
     * the selection to it.
     */
    private Calendar startDate;
    /**
     * Month lists keyed by month index followed by year, created on the first store; each list
     * holds one DayInformation per day of the month in day order, so day d sits at index d - 1.
     */
    private HashMap<String, ArrayList<DayInformation>> calculationCache;
    private MoonInfo moonInfo;
    private MoonCalc moonCalc;
    private Algo algo;
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private TimeZone timeZone = TimeZone.getDefault();
    private Options options = new Options(this);
    /**
     * Worker computing a month not yet cached, null when none runs; onPause and any newer request
     * interrupt it.
     */
    private Thread calendarInitThread;
    private Timer myTimer;
    /**
     * The six grid rows; initCalendarCells gives each row seven cells.
     */
    private final LinearLayout[] calendarRowLinearLayouts = new LinearLayout[6];
    private Algo zodiacAlgo;
    private CalendarStatus calendarStatus = CalendarStatus.NOT_INITIALIZED;
    /**
     * The 42 cells in grid order, row by row; index i of this list matches index i of the days and
     * dayInformation arrays passed to displayCalendar.
     */
    private ArrayList<CalendarCell> currentCells;
    /**
     * Taps on the cell already selected, and on blank cells outside the month whose day or
     * information is null, are ignored.
     */
    private final CalendarCell.OnClickCellListener onClickCellListener = new CalendarCell.OnClickCellListener() {

        @Override
        public void onClick(CalendarCell cell) {
            if (cell != selectedCell && cell.getDay() != null && cell.getDayInformation() != null) {
                selectCell(cell);
                // Runs after selectCell so selectedDay already holds the tapped day; calendarDay
                // moves to that day, which is in the shown month, so the grid and its cache key
                // stay the same.
                calendarChangeDate((Calendar) selectedDay.clone(), selectedDayInformation);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive full-screen flags are applied before super.onCreate and the layout, and
        // applied again in onWindowFocusChanged.
        if (options.getFullScreenMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        moonInfo = new MoonInfo();
        moonCalc = new MoonCalc();
        algo = new Algo();
        // Copies, so paging months never alters the shared CurrentDate; startDate keeps the
        // opening date for the title tap.
        calendarDay = (Calendar) MoonContext.getInstance().CurrentDate.clone();
        startDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);
        // Both menu buttons behave the same: a click sound, then the same exit as the system back
        // button.
        menuButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });
        menuButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });
        zodiacTextView = findViewById(R.id.TextZodiac);
        // Tapping the zodiac label flips between the phase view and the zodiac view.
        zodiacTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView();
            }
        });
        textTime = findViewById(R.id.TextTime);
        textLuminity = findViewById(R.id.TextLuminity);
        textMoonPhase = findViewById(R.id.TextMoonPhase);
        textAge = findViewById(R.id.TextAge);
        textAgeDays = findViewById(R.id.TextAgeDays);
        textMoonrise = findViewById(R.id.TextMoonrise);
        textMoonriseTime = findViewById(R.id.TextMoonriseTime);
        textZenith = findViewById(R.id.TextZenith);
        textZenithTime = findViewById(R.id.TextZenithTime);
        textMoonset = findViewById(R.id.TextMoonset);
        textMoonsetTime = findViewById(R.id.TextMoonsetTime);
        layout3 = findViewById(R.id.constraintLayout3);
        layout4 = findViewById(R.id.constraintLayout4);
        zodiacTextMoonriseSign = findViewById(R.id.zodiacTextMoonriseSign);
        zodiacCenterText = findViewById(R.id.zodiacCenterText);
        zodiacTextMoonsetSign = findViewById(R.id.zodiacTextMoonsetSign);
        zodiacTextMoonriseAngle = findViewById(R.id.zodiacTextMoonriseAngle);
        zodiacTextTransitTime = findViewById(R.id.zodiacTextTransitTime);
        zodiacTextTransit = findViewById(R.id.zodiacTextTransit);
        zodiacTextMoonsetAngle = findViewById(R.id.zodiacTextMoonsetAngle);
        // The phase view (layout3) is shown first, matching zodiac starting as false.
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.GONE);
        // Order matters: setInfo stores the offset and location the computation needs, setOutlets
        // finds textDate, progressBar and the row layouts, initDateFormats creates timeDateFormat
        // for the panel, and initCalendarCells must fill currentCells before the first month is
        // displayed.
        try {
            // calendarStatus is still NOT_INITIALIZED here, so setInfo only stores the values;
            // getDay returns the CurrentDate object itself, so selectedDay starts out as that same
            // shared Calendar.
            setInfo(getDay(), getUTC(), getLocation());
            setOutlets();
            initDateFormats();
            setListeners();
            initCalendarCells();
            initCalendarInBackground();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied whenever the window regains focus, so the system bars are hidden
        // again after something else had focus.
        if (hasFocus && options.getFullScreenMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Restarts only a month that onPause interrupted; after a normal onCreate the status
            // has already moved past NOT_INITIALIZED, so no second computation starts.
            if (calendarStatus == CalendarStatus.NOT_INITIALIZED) {
                initCalendarInBackground();
            }
            try {
                // The zodiac toggle label is shown only when the astro-info option is on.
                if (options.isShowAstroInfo()) {
                    zodiacTextView.setVisibility(View.VISIBLE);
                } else {
                    zodiacTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            isRunning = true;
            // A fresh Timer on every resume, because onPause cancels the previous one and a
            // cancelled java.util.Timer accepts no new tasks.
            myTimer = new Timer();
            // First tick immediately, then one every 1000 ms until onPause cancels the timer.
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    TimerMethod();
                }

            }, 0, 1000);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Only a running computation resets the status; a month already displayed stays
            // INITIALIZED and is not rebuilt when the screen resumes.
            if (calendarInitThread != null) {
                calendarInitThread.interrupt();
                calendarInitThread = null;
                calendarStatus = CalendarStatus.NOT_INITIALIZED;
            }
            isRunning = false;
            if (myTimer != null)
                myTimer.cancel();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        if (isRunning)
            this.runOnUiThread(Timer_Tick);
    }

    /**
     * Writes the current wall-clock time in the locale's short time format; any exception is
     * swallowed so a failing tick does nothing.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.
            try {
                textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));
            } catch (Exception ex) {
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the view flag is written; the month and selection are not stored in the bundle.
        outState.putBoolean(ZODIAC_KEY, zodiac);
    }

    void backButtonClicked() {
        prevMonth();
    }

    void forwardButtonClicked() {
        nextMonth();
    }

    /**
     * Calendar.add keeps the date valid, for example day 31 plus one month becomes the last day of
     * a 30-day month; only month and year matter for the grid.
     */
    public void nextMonth() {

        try {
            calendarDay.add(Calendar.MONTH, 1);
            // The panel is cleared first because selectedDay does not change, and in the new month
            // it usually has no cell, so displayCalendar finds no information and leaves the panel
            // as it is.
            resetDayInfo();
            // Uses the cached list when this month was computed before, otherwise starts a worker.
            initCalendarInBackground();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    public void prevMonth() {

        try {
            calendarDay.add(Calendar.MONTH, -1);
            resetDayInfo();
            initCalendarInBackground();
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Flips the view flag, pushes it to every cell, then swaps the two panels; the label always
     * names the view a tap would switch to.
     */
    public void switchView() {
        zodiac = !zodiac;
        for (CalendarCell cell : currentCells) {
            cell.setZodiac(zodiac);
        }
        if (zodiac) {
            DeluxeMoonApp.playSound(0);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.VISIBLE);
            zodiacTextView.setText(R.string.phase);
        } else {
            DeluxeMoonApp.playSound(1);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.GONE);
            zodiacTextView.setText(R.string.zodiac_label);
        }
    }

    /**
     * Stores a new day, offset and location, and decides whether that needs a full recalculation
     * or only a new selection.
     */
    public void setInfo(Calendar day, float utc, Location location) {
        try {
            // Once a month is shown, a different offset or location makes its computed days stale,
            // so the month is rebuilt with the new values.
            if (calendarStatus == CalendarStatus.INITIALIZED) {
                if (utc != this.utc || !currentLocation.equals(location)) {
                    selectedDay = day;
                    currentLocation = location;
                    this.utc = utc;
                    initCalendarInBackground();
                } else if (!HelperFunctions.isEqualDays(selectedDay, day)) {
                    selectedDay = day;
                    for (CalendarCell cell : currentCells) {
                        if (cell.isEnabled() && HelperFunctions.isEqualDays(cell.getDay(), day)) {
                            selectCell(cell);
                            return;
                        }
                    }
                    // With null, selectCell clears selectedDayInformation before reading it back
                    // through getDayInfo, so the panel keeps whatever it showed.
                    selectCell(null);
                }
            } else {
                // Before the first display the values are only stored; the next
                // initCalendarInBackground reads them.
                selectedDay = day;
                currentLocation = location;
                this.utc = utc;
                if (calendarDay == null) {
                    calendarDay = (Calendar) day.clone();
                }
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    private void setListeners() {
    }

    private void setOutlets() {
        try {
            textDate = findViewById(R.id.textDate);
            // Tapping the month title jumps back to the opening date, both as the shown month and
            // as the selection, and rebuilds the grid.
            textDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(4);
                    calendarDay = (Calendar) startDate.clone();
                    selectedDay = (Calendar) startDate.clone();
                    initCalendarInBackground();
                }
            });
            progressBar = findViewById(R.id.cfProgressBar);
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
            // Row order here is the order in which initCalendarCells fills the rows with cells.
            calendarRowLinearLayouts[0] = findViewById(R.id.cfCalendarRow1LinearLayout);
            calendarRowLinearLayouts[1] = findViewById(R.id.cfCalendarRow2LinearLayout);
            calendarRowLinearLayouts[2] = findViewById(R.id.cfCalendarRow3LinearLayout);
            calendarRowLinearLayouts[3] = findViewById(R.id.cfCalendarRow4LinearLayout);
            calendarRowLinearLayouts[4] = findViewById(R.id.cfCalendarRow5LinearLayout);
            calendarRowLinearLayouts[5] = findViewById(R.id.cfCalendarRow6LinearLayout);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Returns the shared CurrentDate object itself rather than a copy, so any change made through
     * the result is also seen by MoonContext.
     */
    Calendar getDay() {
		return MoonContext.getInstance().CurrentDate;
	}
	
	/**
	 * A new Location built from the current latitude and longitude, so the activity's copy is a
	 * separate object from the one in MoonContext; setInfo compares the two with equals.
	 */
	Location getLocation() {
		return new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
	}

    /**
     * Custom offset when the settings choose one, else the default zone's offset at the shown
     * month's instant, so daylight saving on that date is included; the value is in milliseconds,
     * for example +2:00 gives 7,200,000.
     */
    float getUTC() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getOffset(calendarDay.getTimeInMillis());
    }

    /**
     * Stores a copy of the given day as calendarDay and keeps its information; the caller's
     * Calendar is not kept.
     */
    void calendarChangeDate(Calendar calendar, DayInformation dayInformation) {
        calendarDay = (Calendar) calendar.clone();
        selectedDayInformation = dayInformation;
    }

    /**
     * Unmarks the old cell first, so at most one cell is drawn as selected, then updates
     * selectedDay, its information and the panel from the new cell.
     */
    private void selectCell(CalendarCell cell) {
        try {
            if (selectedCell != null) {
                selectedCell.setSelected(false);
            }
            if (cell != null) {
                cell.setSelected(true);
                selectedDay = cell.getDay();
                selectedDayInformation = cell.getDayInformation();
                selectedCell = cell;
                showSelectedDayInfo(selectedDay, selectedDayInformation);
            } else {
                selectedDayInformation = null;
                selectedCell = null;
                showSelectedDayInfo(selectedDay, getDayInfo());
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    private void initDateFormats() {
        try {
            if (options.isUse24h()) {
                // 24-hour output, for example 14:05.
                timeDateFormat = new SimpleDateFormat("HH:mm");
            } else {
                // 12-hour output such as 02:05 PM; US symbols keep the AM/PM marker in English
                // whatever the device locale.
                timeDateFormat = new SimpleDateFormat("hh:mm aa");
                timeDateFormat.setDateFormatSymbols(DateFormatSymbols.getInstance(Locale.US));
            }
            dateDateFormat = new SimpleDateFormat("dd/MM");
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Builds the four paints, decodes all images once, creates the 42 cells with shared paints and
     * bitmaps, and spreads them over the six rows.
     */
    private void initCalendarCells() {
        try {
            Typeface typeface = Typeface.DEFAULT;
            Paint cellPaint = new Paint();
            cellPaint.setColor(Color.parseColor("#609BC9"));
            cellPaint.setTypeface(typeface);
            cellPaint.setTextAlign(Paint.Align.RIGHT);
            Paint selectedPaint = new Paint();
            selectedPaint.setColor(Color.parseColor("#FF9326"));
            selectedPaint.setTypeface(typeface);
            selectedPaint.setTextAlign(Paint.Align.RIGHT);
            Paint importantPaint = new Paint();
            importantPaint.setColor(Color.WHITE);
            importantPaint.setTypeface(typeface);
            importantPaint.setTextAlign(Paint.Align.RIGHT);
            Paint selectedCirclePaint = new Paint();
            selectedCirclePaint.setColor(Color.parseColor("#406C91BE"));
            // Each resource is decoded a single time; all cells receive the same arrays instead of
            // decoding their own.
            Bitmap[] moonImages = new Bitmap[MOON_PHASE.length];
            for (int p = 0; p < moonImages.length; p++) {
                moonImages[p] = BitmapFactory.decodeResource(getResources(), MOON_PHASE[p]);
            }

            Bitmap[] zodiacImages = new Bitmap[ZODIAC_IMAGE.length];
            for (int p = 0; p < zodiacImages.length; p++) {
                zodiacImages[p] = BitmapFactory.decodeResource(getResources(), ZODIAC_IMAGE[p]);
            }
            currentCells = new ArrayList<CalendarCell>();
            // 42 cells are six weeks of seven days, enough for any month however its first day
            // falls.
            for (int p = 0; p < 42; p++) {
                CalendarCell calendarCell = new CalendarCell(this);
                calendarCell.initCell(cellPaint, importantPaint, selectedPaint, selectedCirclePaint, moonImages, zodiacImages);
                calendarCell.setOnClickListener(onClickCellListener);
                // A long press hands the pressed day back through MoonContext.CalendarDate with
                // CalendarDateSet as the flag, then closes this screen.
                calendarCell.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            CalendarCell calendarCell = (CalendarCell) view;
                            // For a blank cell getDay() is null, so clone throws; the catch
                            // returns false and the screen stays open.
                            MoonContext.getInstance().CalendarDate = (Calendar) calendarCell.getDay().clone();
                            MoonContext.getInstance().CalendarDateSet = true;
                            DeluxeMoonApp.playSound(0);
                            CalendarActivity.this.finish();
                            return true;
                        } catch (Exception ex) {
                            return false;
                        }
                    }
                });
                currentCells.add(calendarCell);
            }
            // step counts the cells placed in the current row; after the seventh it wraps to 0 and
            // the next row starts, so cells 0 to 6 go to row 0 and 35 to 41 to row 5.
            int linearLayoutCount = 0;
            int step = 0;
            for (CalendarCell cell : currentCells) {
                calendarRowLinearLayouts[linearLayoutCount].addView(cell);
                step++;
                step %= 7;
                if (step == 0) {
                    linearLayoutCount++;
                }
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Shows the spinner and the month title, then lays out the month from the cache or starts a
     * worker to compute it.
     */
    private void initCalendarInBackground() {
        try {
            showProgressBar();
            // Abbreviated month name and year, set again on every request so the title always
            // names calendarDay.
            DateFormat dateFormat = new SimpleDateFormat("MMM, yyyy");
            textDate.setText(dateFormat.format(calendarDay.getTime()));
            calendarStatus = CalendarStatus.IS_INITIALIZED;
            // Month index followed by the year, with no separator; initCalendar(Calendar) stores
            // under the same format, so a stored month is found again here.
            String key = String.format("%d%d", calendarDay.get(Calendar.MONTH), calendarDay.get(Calendar.YEAR));
            ArrayList<DayInformation> dayInfo = getMonthInfo(key);
            // A month still being computed is no longer the one shown, so its result is dropped.
            if (calendarInitThread != null) {
                calendarInitThread.interrupt();
            }
            // A cached month is laid out at once on the calling thread, with no worker and no
            // wait.
            if (dayInfo != null) {
                initCalendar(dayInfo);
            } else {
                // A copy, so paging while the worker runs, which changes calendarDay, cannot
                // change the month being computed.
                final Calendar month = (Calendar) calendarDay.clone();
                calendarInitThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final Calendar[] days;
                        final DayInformation[] dayInformation;
                        // One month is computed at a time, on its own copy of the month, and its
                        // arrays are taken and cleared before the next computation refills them.
                        synchronized (CalendarActivity.this) {
                            initCalendar(month);
                            days = lastDays;
                            dayInformation = lastDayInformation;
                            lastDays = null;
                            lastDayInformation = null;
                        }
                        // The results are posted to the UI thread because views must only be
                        // touched there. An interrupted thread (by onPause, which then leaves
                        // NOT_INITIALIZED for onResume, or by a newer month) changes nothing. A
                        // month posted before a step is shown only if the title still names it.
                        if (!Thread.currentThread().isInterrupted()) {
                            calendarStatus = CalendarStatus.PREPEARED;
                        }
                        if (!Thread.currentThread().isInterrupted() && !fragmentAnimates && progressBar != null) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (month.get(Calendar.MONTH) == calendarDay.get(Calendar.MONTH) && month.get(Calendar.YEAR) == calendarDay.get(Calendar.YEAR)) {
                                        endInitCalendar(days, dayInformation);
                                    }
                                }
                            });
                        }
                        // Clears the field only if no newer worker has taken its place in the
                        // meantime.
                        if (calendarInitThread == Thread.currentThread()) {
                            calendarInitThread = null;
                        }
                    }
                });
                calendarInitThread.start();
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Lays out a cached month without recalculating: the same grid walk as initCalendar(Calendar),
     * but each day's information is read from the list by day of month.
     */
    private void initCalendar(ArrayList<DayInformation> dayInfo) {
        try {
            if (calendarDay == null || currentLocation == null) {
                return;
            }
            Calendar tempDay = DeluxeMoonApp.getCurrentCalendar();
            // The five-argument set gives 00:00 on the 1st of the shown month.
            tempDay.set(calendarDay.get(Calendar.YEAR), calendarDay.get(Calendar.MONTH), 1, 0, 0);
            int firstDay = tempDay.getFirstDayOfWeek();
            // Backs up to the first day of the week row: with Sunday (1) first and the 1st on a
            // Wednesday (4) the difference is -3, three days back; with Monday (2) first and the
            // 1st on a Sunday (1), 1 becomes 1 - 7 = -6, six days back.
            if (tempDay.get(Calendar.DAY_OF_WEEK) != firstDay) {
                int dayDifference = firstDay - tempDay.get(Calendar.DAY_OF_WEEK);
                tempDay.add(Calendar.DAY_OF_MONTH, (dayDifference > 0 ? dayDifference - 7 : dayDifference));
            }
            // Cells outside the month keep null in both arrays and are passed to their cells that
            // way.
            Calendar[] days = new Calendar[42];
            DayInformation[] dayInformation = new DayInformation[43];
            for (int i = 0; i < 42; i++) {
                if (tempDay.get(Calendar.MONTH) == calendarDay.get(Calendar.MONTH)) {
                    Calendar calendar = (Calendar) tempDay.clone();
                    // The cached list is in day order, so day of month d is at index d - 1.
                    DayInformation cachedDayInformation = dayInfo.get(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                    days[i] = calendar;
                    dayInformation[i] = cachedDayInformation;
                }
                tempDay.add(Calendar.DAY_OF_MONTH, 1);
            }
            endInitCalendar(days, dayInformation);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Runs on calendarInitThread and computes every day of the month of calendarDay, a copy of the
     * field taken when the computation started. It leaves the grid
     * in lastDays and lastDayInformation for the UI-thread post to display, and stores the month
     * list in the cache. The arrays are allocated before the null check, so an early return still
     * hands empty arrays to the post.
     */
    private void initCalendar(Calendar calendarDay) {
        try {
            ArrayList<DayInformation> dayInfoList = new ArrayList<DayInformation>();
            lastDays = new Calendar[42];
            lastDayInformation = new DayInformation[43];
            if (calendarDay == null || currentLocation == null) {
                return;
            }
            boolean tropicalZodiac = options.isUseTropicalZodiac();
            Calendar tempDay = DeluxeMoonApp.getCurrentCalendar();
            // Keeps the time of day that the settings select rather than midnight, so each day is
            // calculated at that time of day. The cached path uses 00:00 and only needs the date part.
            tempDay.set(calendarDay.get(Calendar.YEAR), calendarDay.get(Calendar.MONTH), 1);
            int firstDay = tempDay.getFirstDayOfWeek();
            // Same backing-up rule as the cached path, so both paths place each day in the same
            // cell.
            if (tempDay.get(Calendar.DAY_OF_WEEK) != firstDay) {
                int dayDifference = firstDay - tempDay.get(Calendar.DAY_OF_WEEK);
                tempDay.add(Calendar.DAY_OF_MONTH, (dayDifference > 0 ? dayDifference - 7 : dayDifference));
            }
            // Only days of this month are calculated and appended, which keeps dayInfoList in day
            // order as the cached path expects.
            for (int i = 0; i < 42; i++) {
                if (tempDay.get(Calendar.MONTH) == calendarDay.get(Calendar.MONTH)) {
                    Calendar calendar = (Calendar) tempDay.clone();
                    DayInformation dayInformation = calculateDayInfo(calendar, currentLocation, utc, tropicalZodiac);
                    dayInfoList.add(dayInformation);
                    lastDays[i] = calendar;
                    lastDayInformation[i] = dayInformation;
                }
                tempDay.add(Calendar.DAY_OF_MONTH, 1);
            }
            String key = String.format("%d%d", calendarDay.get(Calendar.MONTH), calendarDay.get(Calendar.YEAR));
            // Stored even if the worker was interrupted meanwhile, so a later request for this
            // month uses the cache.
            setMonthInfo(key, dayInfoList);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Last step of both paths, on the UI thread: fill the cells, hide the spinner and set
     * INITIALIZED, the status setInfo waits for before reacting to changes.
     */
    private void endInitCalendar(Calendar[] days, DayInformation[] dayInformation) {
        try {
            displayCalendar(days, dayInformation);
            hideProgressBar();
            calendarStatus = CalendarStatus.INITIALIZED;
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Clears the selection, then gives each cell its day, its information and whether it is
     * selectedDay; the panel is refreshed from the match, and selectedCell stays null when
     * selectedDay is not in the grid.
     */
    private void displayCalendar(Calendar[] days, DayInformation[] dayInformation) {
        try {
            selectedDayInformation = null;
            selectedCell = null;
            // Null arrays, possible when a worker ends early, leave the cells as they were but the
            // selection already cleared.
            if (currentCells == null || days == null || dayInformation == null) {
                return;
            }
            for (int i = 0; i < currentCells.size(); i++) {
                if (HelperFunctions.isEqualDays(days[i], selectedDay)) {
                    selectedDayInformation = dayInformation[i];
                    selectedCell = currentCells.get(i);
                    currentCells.get(i).setInformation(days[i], dayInformation[i], true, zodiac);
                } else {
                    currentCells.get(i).setInformation(days[i], dayInformation[i], false, zodiac);
                }
            }
            showSelectedDayInfo(selectedDay, selectedDayInformation);
            int firstDay = calendarDay.getFirstDayOfWeek() - 1;
            for (int i = 0; i < 7; i++) {
                firstDay++;
                if (firstDay > 6) {
                    firstDay = 0;
                }
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    private void showProgressBar() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    private void hideProgressBar() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Returns whatever selection information the last selectCell or displayCalendar stored, which
     * may be null.
     */
    DayInformation getDayInfo() {
        return selectedDayInformation;
    }

    private void displayVoidOfCourse(Calendar calendar) {
        try {
            // Works on a copy, so the year shift below does not move the caller's Calendar, which
            // is also used for the zodiac panel.
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.YEAR, -1900);
            DeluxeMoonApp.getVoidOfCourse().getClosestVoCInterval(calendar, (int) (utc * 3600000));
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Placeholder texts for both views, used when paging leaves no day to describe.
     */
    private void resetDayInfo() {
        textLuminity.setText("N/A");
        textMoonPhase.setText("");
        textAge.setText("N/A");
        textAgeDays.setText("");
        textMoonriseTime.setText("--:--");
        textMoonsetTime.setText("--:--");
        textZenithTime.setText("--:--");
        zodiacTextMoonriseSign.setText("N/A");
        zodiacCenterText.setText("");
        zodiacTextMoonsetSign.setText("N/A");
        zodiacTextMoonriseAngle.setText("--:--");
        zodiacTextTransitTime.setText("");
        zodiacTextTransit.setText("");
        zodiacTextMoonsetAngle.setText("--:--");
    }

    /**
     * Does nothing for null information, so the panel keeps its previous text or placeholders.
     */
    private void showSelectedDayInfo(Calendar calendar, DayInformation dayInformation) {
        if (dayInformation != null) {
            try {
                ZodiacSign zodiacSign = dayInformation.getZodiacSign();
                switch (zodiacSign) {
                    case Aries:
                        break;
                    case Taurus:
                        break;
                    case Gemini:
                        break;
                    case Cancer:
                        break;
                    case Leo:
                        break;
                    case Virgo:
                        break;
                    case Libra:
                        break;
                    case Scorpio:
                        break;
                    case Sagittarius:
                        break;
                    case Aquarius:
                        break;
                    case Pisces:
                        break;
                }
                // %1$4.1f pads to at least four characters with one decimal: 5.0 shows as " 5.0 %"
                // and 42.0 as "42.0 %".
                textLuminity.setText(String.format("%1$4.1f", dayInformation.getMoonVisibility()) + " %");
                textMoonPhase.setText(dayInformation.getMoonPhase().getStringResId());
                double age = dayInformation.getMoonAge();
                // Age in days with one decimal, for example 12.44 shows as 12.4.
                textAge.setText(String.format("%.1f", age));
                textAgeDays.setText(R.string.days);
                MoonInfo mi = dayInformation.MoonInfo;
                // Moonset is shown first when the moon sets before it rises, or when it does not rise this day
                if ((mi.getMoonrise().getSet() && mi.getMoonset().getSet() && (mi.getMoonrise().getTimeStamp().getTimeInMillis() > mi.getMoonset().getTimeStamp().getTimeInMillis())) || !mi.getMoonrise().getSet()) {
                    // In this branch the rows swap roles: the upper row (textMoonrise) gets the
                    // moonset label and time, and the lower row the moonrise, so the set is listed
                    // first.
                    if (mi.getMoonrise().getSet()) {
                        textMoonsetTime.setText(timeDateFormat.format(mi.getMoonrise().getTimeStamp().getTime()));
                    } else {
                        textMoonsetTime.setText("--:--");
                    }
                    textMoonset.setText(R.string.moonrise);
                    if (mi.getMoonset().getSet()) {
                        textMoonriseTime.setText(timeDateFormat.format(mi.getMoonset().getTimeStamp().getTime()));
                    } else {
                        textMoonriseTime.setText("--:--");
                    }
                    textMoonrise.setText(R.string.moonset);

                    if (mi.getMoonrise().getSet() && mi.getMoonset().getSet()) {
                        // Midpoint between set and rise, while the moon is below the horizon,
                        // hence the nadir label: set 08:00 and rise 20:00 give 14:00.
                        long dateNadir = (mi.getMoonset().getTimeStamp().getTimeInMillis() + mi.getMoonrise().getTimeStamp().getTimeInMillis()) / 2;
                        Date date = new Date(dateNadir);
                        textZenithTime.setText(timeDateFormat.format(date));
                    } else {
                        textZenithTime.setText("--:--");
                    }
                    textZenith.setText(R.string.nadir);
                } else {
                    // Normal order, with rise in the upper row and set in the lower row.
                    if (mi.getMoonrise().getSet()) {
                        textMoonriseTime.setText(timeDateFormat.format(mi.getMoonrise().getTimeStamp().getTime()));
                    } else {
                        textMoonriseTime.setText("--:--");

                    }
                    textMoonrise.setText(R.string.moonrise);
                    if (mi.getMoonset().getSet()) {
                        textMoonsetTime.setText(timeDateFormat.format(mi.getMoonset().getTimeStamp().getTime()));
                    } else {
                        textMoonsetTime.setText("--:--");

                    }
                    textMoonset.setText(R.string.moonset);

                    if (mi.getMoonrise().getSet() && mi.getMoonset().getSet()) {
                        // Midpoint between rise and set, the zenith: rise 09:00 and set 21:00 give
                        // 15:00; either time missing shows --:-- instead.
                        long dateZenith = (mi.getMoonrise().getTimeStamp().getTimeInMillis() + mi.getMoonset().getTimeStamp().getTimeInMillis()) / 2;
                        Date date = new Date(dateZenith);
                        textZenithTime.setText(timeDateFormat.format(date));
                    } else {
                        textZenithTime.setText("--:--");
                    }
                    textZenith.setText(R.string.zenith);
                }
                dayInformation.getMoonPhase().ordinal();
                displayMoonTime(dayInformation);
                displayVoidOfCourse(calendar);
                // The zodiac view is filled from selectedDay rather than from the calendar
                // parameter; in every call made here the two are the same day.
                displayZodiacInfo(dayInformation);
            } catch (Exception ex) {
                new Debugger(this, ex, this);
            }
        }
    }

    private void displayMoonTime(DayInformation dayInformation) {
    }

    /**
     * Finds the moon's sign at this day's midnight (midnightLongitude) and at the next midnight
     * (nextMidnightLongitude), and estimates when the sign border is crossed. The angles are shown
     * as degrees within the sign (longitude % 30).
     */
    private void displayZodiacInfo(DayInformation dayInformation) {
        // A separate Algo instance, so the shared algo used by calculateDayInfo is not changed by
        // these lookups.
        Algo tAlgo = new Algo();
        tAlgo.setUseTropicalZodiac(options.isUseTropicalZodiac());
        tAlgo.setSiderealSystem(options.getSiderealZodiacSystem());
        Calendar c = (Calendar) selectedDay.clone();
        // Midnight of the selected day in its own time zone; the next day's midnight comes from
        // the same copy one day later.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Offset converted from milliseconds to hours, as in calculateDayInfo.
        tAlgo.newPhase(c, getUtcOffset() / 1000d / 60d / 60d);
        double midnightLongitude = tAlgo.getLO();
        // Degrees within the sign: a longitude of 47 becomes 17, that is 17 degrees into the sign.
        Coordinate midnightCoordinate = new Coordinate(midnightLongitude % 30d);
        ZodiacSign midnightSign = tAlgo.getZodiac2();
        Calendar nextDay = (Calendar) c.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        tAlgo.newPhase(nextDay, getUtcOffset() / 1000d / 60d / 60d);
        double nextMidnightLongitude = tAlgo.getLO();
        Coordinate nextMidnightCoordinate = new Coordinate(nextMidnightLongitude % 30d);
        ZodiacSign nextMidnightSign = tAlgo.getZodiac2();
        // Handles the wrap past 360 degrees. With midnightLongitude = 355 and nextMidnightLongitude
        // = 8, nextMidnightLongitude becomes 368, part = 12 and targetDeg = 360. The crossing is
        // then (360 - 355) / (368 - 355) = 5/13 of the day after midnight, about 9 h 14 min.
        if (nextMidnightLongitude < midnightLongitude)
            nextMidnightLongitude += 360d;
        // part is the 30-degree sign holding the next-midnight longitude and targetDeg its lower
        // border: 40 gives part 1 and border 30.
        int part = (int) nextMidnightLongitude / 30;
        double targetDeg = part * 30;
        // Linear interpolation of the moment the longitude reaches the sign border
        long midnightMillis = c.getTimeInMillis();
        long crossingOffsetMillis = (long) ((nextDay.getTimeInMillis() - midnightMillis) * (targetDeg - midnightLongitude) / (nextMidnightLongitude - midnightLongitude));
        // A GregorianCalendar in the default zone; only its instant matters, and timeDateFormat
        // shows it in the same default zone.
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(crossingOffsetMillis + midnightMillis);
        LinearLayout changeLayout = findViewById(R.id.changeLayout);
        // When the sign changes during the day the linear estimate is refined to the minute by
        // huntForZodiac; otherwise the change row is hidden.
        if (midnightSign != nextMidnightSign) {
            changeLayout.setVisibility(View.VISIBLE);
            calendar = huntForZodiac(calendar, midnightSign, nextMidnightSign);
        } else {
            changeLayout.setVisibility(View.INVISIBLE);
        }
        zodiacTextMoonriseSign.setText(midnightSign.getStringResId());
        zodiacCenterText.setText("");
        zodiacTextMoonsetSign.setText(nextMidnightSign.getStringResId());
        zodiacTextMoonriseAngle.setText(midnightCoordinate.toString());
        zodiacTextTransitTime.setText(timeDateFormat.format(calendar.getTime()));
        zodiacTextTransit.setText(R.string.astro_sign_change);
        zodiacTextMoonsetAngle.setText(nextMidnightCoordinate.toString());
        // Rechecks the position two minutes after the shown crossing and only writes it to the
        // debug log; nothing on screen depends on it.
        calendar.add(Calendar.MINUTE, 2);
        tAlgo.newPhase(calendar, getUtcOffset() / 1000d / 60d / 60d);
        double laterLongitude = tAlgo.getLO();
        Coordinate laterCoordinate = new Coordinate(laterLongitude);
        ZodiacSign laterSign = tAlgo.getZodiac2();
        Log.d(LOG_TAG, "laterLongitude: " + laterCoordinate.toString());
        Log.d(LOG_TAG, "laterSign: " + laterSign.toString());
    }

    /**
     * Moves baseTime itself, not a copy. It steps back 10 minutes at a time until the sign is fromSign,
     * then forward 1 minute at a time until it becomes toSign. The result is the first whole minute
     * in toSign found after that point.
     */
    private Calendar huntForZodiac(Calendar baseTime, ZodiacSign fromSign, ZodiacSign toSign) {
        Calendar c = baseTime;
        Algo tAlgo = new Algo();
        tAlgo.setUseTropicalZodiac(options.isUseTropicalZodiac());
        tAlgo.setSiderealSystem(options.getSiderealZodiacSystem());
        // Ten-minute steps back until the sign is fromSign, so the forward search below starts
        // before the border.
        while (tAlgo.getZodiac2() != fromSign) {
            c.add(Calendar.MINUTE, -10);
            tAlgo.newPhase(c, getUtcOffset() / 1000d / 60d / 60d);
        }
        // One-minute steps forward, each recomputing the position with the current offset in
        // hours, until the moon reports toSign.
        while (tAlgo.getZodiac2() != toSign) {
            c.add(Calendar.MINUTE, 1);
            tAlgo.newPhase(c, getUtcOffset() / 1000d / 60d / 60d);
        }
        return c;
    }

    /**
     * Maps each of the twelve signs to its image; id stays -1 for a value that matches none of the
     * cases.
     */
    private int getZodiacResImageId(ZodiacSign zodiacSign) {
        int id = -1;
        switch (zodiacSign) {
            case Aries:
                id = R.drawable.zodiac_aries;
                break;
            case Taurus:
                id = R.drawable.zodiac_taurus;
                break;
            case Gemini:
                id = R.drawable.zodiac_gemini;
                break;
            case Cancer:
                id = R.drawable.zodiac_cancer;
                break;
            case Leo:
                id = R.drawable.zodiac_leo;
                break;
            case Virgo:
                id = R.drawable.zodiac_virgo;
                break;
            case Libra:
                id = R.drawable.zodiac_libra;
                break;
            case Scorpio:
                id = R.drawable.zodiac_scorpius;
                break;
            case Sagittarius:
                id = R.drawable.zodiac_sagittarius;
                break;
            case Capricorn:
                id = R.drawable.zodiac_capricornus;
                break;
            case Aquarius:
                id = R.drawable.zodiac_aquarius;
                break;
            case Pisces:
                id = R.drawable.zodiac_pisces;
                break;
        }
        return id;
    }

    /**
     * Creates the map on first use; a null key or list is ignored, and a key already present is
     * overwritten with the new list.
     */
    public void setMonthInfo(String key, ArrayList<DayInformation> dayInfo) {
        try {
            if (calculationCache == null) {
                calculationCache = new HashMap<String, ArrayList<DayInformation>>();
            }
            if (key != null && dayInfo != null) {
                calculationCache.put(key, dayInfo);
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
    }

    /**
     * Returns the cached month if present, else null.
     */
    ArrayList<DayInformation> getMonthInfo(String key) {
        try {
            if (calculationCache != null && key != null) {
                return calculationCache.get(key);
            }
        } catch (Exception ex) {
            new Debugger(this, ex, this);
        }
        return null;
    }

    /**
     * Uses the shared moonCalc and algo, and replaces the moonInfo field on each call. The offset
     * is converted from milliseconds to hours: +5:30 is 19,800,000 ms, which is 5.5 hours.
     */
    DayInformation calculateDayInfo(Calendar calendar, Location location, double utc, boolean tropicalZodiac) {
        DayInformation dayInformation = new DayInformation();
        // basicCalc gives the base values for this instant, and advancedCalc is then applied with
        // the location and the offset in hours.
        moonInfo = moonCalc.basicCalc(calendar);
        moonCalc.advancedCalc(moonInfo, location, getUtcOffset() / 1000d / 60d / 60d);
        // Algo then recalculates phase, age, visibility and sign under the current zodiac
        // settings; if any step throws, the error is swallowed, and when that happens before the
        // setters moonInfo keeps moonCalc's values.
        try {
            algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
            algo.setSiderealSystem(options.getSiderealZodiacSystem());
            algo.setPhase2(moonInfo.getPhase());
            algo.setAge2(moonInfo.getAge());
            algo.setVisible2(moonInfo.getVisible());
            algo.newPhase(calendar, getUtcOffset() / 1000d / 60d / 60d);
            algo.phasehunt(calendar, getUtcOffset() / 1000d / 60d / 60d);
            moonInfo.setPhase(algo.getPhase2());
            moonInfo.setAge(algo.getAge2());
            moonInfo.setAge3(algo.getAge3(calendar));
            moonInfo.setVisible(algo.getVisible2());
            moonInfo.setZodiac(algo.getZodiac2());
        } catch (Exception ex) {
        }
        // The DayInformation is built whether or not the Algo step succeeded, from whatever
        // moonInfo holds at this point.
        dayInformation.MoonInfo = moonInfo;
        dayInformation.setMoonPhase(moonInfo.getPhase());
        dayInformation.setZodiacSign(moonInfo.getZodiac());
        dayInformation.setMoonAge(moonInfo.getAge3());
        dayInformation.setMoonVisibility(moonInfo.getVisible());
        return dayInformation;
    }

    /**
     * Same value as getUTC, as an int in milliseconds; every caller divides it down to hours.
     */
    private int getUtcOffset() {
        return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone.getOffset(calendarDay.getTimeInMillis());
    }

    /**
     * NOT_INITIALIZED before any month or after onPause stops a worker; IS_INITIALIZED once a
     * month is requested; PREPEARED when the worker has finished; INITIALIZED once the cells show
     * it. Only INITIALIZED lets setInfo react, and only NOT_INITIALIZED makes onResume restart.
     */
    private enum CalendarStatus {
        NOT_INITIALIZED,
        INITIALIZED,
        IS_INITIALIZED,
        PREPEARED;
    }
}
