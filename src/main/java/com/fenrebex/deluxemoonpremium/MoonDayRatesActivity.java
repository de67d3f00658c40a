/*
 * Shows a date header with month arrows, a clock that updates every second, and a swipeable list
 * of MoonDayRate rows loaded from the app database; tapping the zodiac label switches the list
 * between all rows and the rows for the current moon day. onCreate builds the views and loads the
 * list once. Each onResume reads Options into initialDate and into the time of day of date,
 * redraws the header and starts a Timer whose ticks are posted to the UI thread; onPause stops it.
 * date is the day on screen, and initialDate is the day a tap on the date text returns to.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.dao.MoonDayRate;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.view.MoonDayRatesAdapter;
import com.fenrebex.deluxemoonpremium.view.SwipeToDeleteCallback;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MoonDayRatesActivity extends Activity {
	private static final String LOG_TAG = "RiseSetActivity";
	
	private TextView textDate;
	private TextView textTime;
	private TextView zodiacTextView;
	ImageButton btnLeft;
	ImageButton btnRight;
	ImageView menuButton1;
	ImageView menuButton2;

	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private MoonDayRatesAdapter mAdapter;

	private Location location;

	/**
	 * A new Timer is created on every onResume and cancelled on every onPause; a cancelled
	 * java.util.Timer cannot schedule further tasks, so it is never reused.
	 */
	private Timer myTimer;
	/**
	 * TimerMethod checks this flag on the timer thread, so a tick that fires after onPause posts
	 * nothing.
	 */
	boolean isRunning = false;

	/**
	 * Each tap on the zodiac label flips this flag; it starts false, the state in which switchView
	 * passes -1 to the adapter.
	 */
	private boolean todayOnly = false;
	
	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	/**
	 * The clock uses the SHORT style, so the one-second timer often rewrites the same text.
	 */
	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	/**
	 * updateOptions replaces this with the format from Options.
	 */
	private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
	
	private TimeZone timeZone = TimeZone.getDefault();
	/**
	 * The day on screen. Month steps change it in place, and updateOptions rewrites only its time
	 * of day, so a month the user chose survives pause and resume.
	 */
	private Calendar date = Calendar.getInstance(timeZone);
	/**
	 * updateOptions rebuilds this reference day from the custom or MoonContext date plus the
	 * custom or current time.
	 */
	private Calendar initialDate = Calendar.getInstance(timeZone);

	private Options options = new Options(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags are requested before the content view exists; onWindowFocusChanged
		// requests them again later.
		setFullScreenMode();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdr);
		setUpStdControls();

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		// The rows are read only here; onResume does not reload them.
		List<MoonDayRate> itemList = DeluxeMoonApp.db.moonDayRatesDao().getAll();

		mAdapter = new MoonDayRatesAdapter(itemList);
		recyclerView.setAdapter(mAdapter);

		// Swipe gestures on rows go to SwipeToDeleteCallback, which holds the same adapter the
		// RecyclerView shows.
		ItemTouchHelper.SimpleCallback simpleCallback = new SwipeToDeleteCallback(mAdapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
		itemTouchHelper.attachToRecyclerView(recyclerView);

		zodiacTextView = findViewById(R.id.TextZodiac);
		zodiacTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchView();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs only when focus is gained, so the full-screen flags are requested again each
		// time the window comes back to the front.
		if (hasFocus) {
			setFullScreenMode();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// updateOptions must run first so that updateDynamicControls draws the refreshed date.
		updateOptions();
		updateDynamicControls();
		isRunning = true;
		myTimer = new Timer();
		// The delay of 0 shows the clock at once on resume; after that it ticks every 1000 ms.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's background thread, so it must not touch views directly.
				TimerMethod();
			}
		}, 0, 1000);
	} 

	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
		if (myTimer != null)
			myTimer.cancel();
	}  

	private void TimerMethod() {
		// TextView updates must happen on the UI thread, so the tick is posted there.
		if(isRunning)
			this.runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			try {
				// A fresh Calendar rather than date, so the clock shows the real time whatever day
				// is being browsed.
				Calendar now = Calendar.getInstance();
				textTime.setText(timerTimeFormat.format(now.getTime()));
			} catch (Exception except) {} // nothing to do
		}
	};

	private void setFullScreenMode() {
		// When the option is off, nothing here clears flags that were set earlier.
		if(options.getFullScreenMode()) {
			// The immersive-sticky flags hide the status and navigation bars, and the LAYOUT flags
			// place the content behind them so it does not shift when a swipe brings the bars
			// back.
			this.getWindow().getDecorView().setSystemUiVisibility(
	            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	            |View.SYSTEM_UI_FLAG_FULLSCREEN
			);
		}
	}
	
	private void setUpStdControls() {
		// link next/prev buttons
		btnLeft = findViewById(R.id.imageBtnLeft);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DeluxeMoonApp.playSound(0);
				backButtonClicked();
			}
		});
		btnRight = findViewById(R.id.imageBtnRight);
		btnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DeluxeMoonApp.playSound(0);
				forwardButtonClicked();
			}
		});
		textDate = findViewById(R.id.textDate);
		textDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeluxeMoonApp.playSound(4);
				// A copy, so later month steps on date leave initialDate unchanged.
				date = (Calendar) initialDate.clone();
				updateDynamicControls();
			}
		});

		// button clicks
		menuButton1 = findViewById(R.id.menuButton1);
		menuButton2 = findViewById(R.id.menuButton2);
		menuButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				// Both menu buttons leave the screen through the normal back-press handling.
				MoonDayRatesActivity.this.onBackPressed();
			}
		});
		menuButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				MoonDayRatesActivity.this.onBackPressed();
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

	public void nextMonth() {
		try {
			// Calendar keeps the day inside the new month. From 31 January this gives 28 or 29
			// February, and stepping back then lands on the 28th or 29th of January, not the 31st.
			date.add(Calendar.MONTH, 1);
			updateDynamicControls();
		} catch (Exception except) {
			// An exception from the step or the redraw goes to Debugger instead of leaving the
			// click handler.
			new Debugger (this, except, this);
		}
	}

	public void prevMonth() {
		try {
			date.add(Calendar.MONTH, -1);
			updateDynamicControls();
		} catch (Exception except) {
			new Debugger (this, except, this);
		}
	}

	private void switchView(){
		// With todayOnly true, the adapter gets the current moon day, or -1 if that is not positive,
		// and the label shows mdr_all. With it false, the adapter gets -1 and the label shows
		// mdr_today.
		todayOnly =! todayOnly;
		if (todayOnly) {
			DeluxeMoonApp.playSound(0);
			zodiacTextView.setText(R.string.mdr_all);
			// This is read from the shared MoonContext at the moment of the tap, not derived from
			// date.
			int moonDay = MoonContext.getInstance().CurrentMoonDay;
			if (moonDay > 0) {
				mAdapter.viewItemsForDay(moonDay);
			} else  {
				mAdapter.viewItemsForDay(-1);
			}
		} else {
			DeluxeMoonApp.playSound(1);
			zodiacTextView.setText(R.string.mdr_today);
			mAdapter.viewItemsForDay(-1);
		}
	}

	public void updateOptions() {
		location = new Location(
				MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());

		Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());

		if (options.isDateSelectionCustom()) {
			Calendar customDate = options.getCustomDate();
			// Only the calendar date is set here; the time of day comes in the next block. DATE
			// and DAY_OF_MONTH are the same Calendar field.
			initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
			initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DATE));
		} else {
			Calendar current = (Calendar)MoonContext.getInstance().CurrentDate.clone();
			initialDate.set(Calendar.YEAR, current.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, current.get(Calendar.MONTH));
			initialDate.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DATE));
		}

		Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());

		// Both calendars get the same hour, minute and second, but date keeps its own year, month
		// and day.
		if (options.isTimeSelectionCustom()) {
			Calendar customTime = options.getCustomTime();
			initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
			initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
			initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
			date.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
			date.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
			date.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
		} else {
			// The current clock time in this screen's time zone; the milliseconds of both
			// calendars are left as they were.
			Calendar current = Calendar.getInstance(timeZone);
			initialDate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
			initialDate.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
			initialDate.set(Calendar.SECOND, current.get(Calendar.SECOND));
			date.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
			date.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
			date.set(Calendar.SECOND, current.get(Calendar.SECOND));
		}

		timeFormatSun = options.getTimeFormat();
	}

	private void updateDynamicControls() {
		textDate.setText(dateFormat.format(date.getTime()));
	}

	/**
	 * Returns the custom offset if one is chosen. Otherwise it returns the zone's offset at the
	 * instant held in date, which includes daylight saving time if that applies then.
	 */
	private int getUtcOffset()  {
		int offset = 0;
		if (options.isOffsetSelectionCustom()) {
			Offset customOffset = options.getCustomOffset();
			offset = customOffset.getMilliseconds();
		} else {
			offset = timeZone.getOffset(date.getTimeInMillis());
		}
		return offset;
	}

	/**
	 * Unlike getUtcOffset, the non-custom branch returns the raw standard offset and ignores
	 * daylight saving time.
	 */
	private int getGmtOffset()  {
		int offset = 0;
		if (options.isOffsetSelectionCustom()) {
			Offset customOffset = options.getCustomOffset();
			offset = customOffset.getMilliseconds();
		} else {
			offset = timeZone.getRawOffset();
		}
		return offset;
	}

	private String getTimeZoneOffsetString() {
		int offset = getUtcOffset();
		String sign = offset < 0 ? "-" : "+";
		// Example: -12600000 ms gives 210 minutes, which is 3 hours and 30 minutes, so the result
		// is "-03:30". Integer division drops any seconds, and 0 gives "+00:00".
		int minutes = Math.abs(offset) / 1000 / 60;
		int hours = minutes / 60;
		minutes -= hours * 60;
		// Each part is padded to two digits.
		NumberFormat formatter = new DecimalFormat("00");
		return sign + formatter.format(hours) + ":" + formatter.format(minutes);
	}

	private String getTimeZoneGmtString() {
		int offset = getGmtOffset();
		// Same formatting as getTimeZoneOffsetString, applied to the offset from getGmtOffset.
		String sign = offset < 0 ? "-" : "+";
		int minutes = Math.abs(offset) / 1000 / 60;
		int hours = minutes / 60;
		minutes -= hours * 60;
		NumberFormat formatter = new DecimalFormat("00");
		return sign + formatter.format(hours) + ":" + formatter.format(minutes);
	}

}
