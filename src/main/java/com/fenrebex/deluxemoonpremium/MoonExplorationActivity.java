/*
 * Shows a date header that can be stepped a month at a time, a clock that updates every second,
 * and a block of text whose web addresses, email addresses and phone numbers become clickable
 * links. onCreate builds the controls, fills initialDate through updateOptions and starts date as
 * a copy of it. Each onResume applies Options again, which changes only the time of day of date,
 * redraws the header and starts a Timer whose ticks run on the UI thread; onPause cancels it.
 * Tapping the date text returns date to initialDate.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MoonExplorationActivity extends Activity {
	private static final String LOG_TAG = "MoonExplorationActivity";

	private TextView textDate;
	private TextView textTime;
	ImageButton btnLeft;
	ImageButton btnRight;
	ImageView menuButton1;
	ImageView menuButton2;


	private Location location;

	/**
	 * A cancelled java.util.Timer cannot be rescheduled, so onResume always creates a new one and
	 * onPause cancels it.
	 */
	private Timer myTimer;
	/**
	 * Once onPause clears this flag, a tick that was already under way posts nothing to the UI
	 * thread.
	 */
	boolean isRunning = false;


	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);

	private TimeZone timeZone = TimeZone.getDefault();
	/**
	 * onCreate replaces this with a copy of initialDate; after that, month steps change it and
	 * updateOptions rewrites only its time of day.
	 */
	private Calendar date = Calendar.getInstance(timeZone);
	/**
	 * The day that a tap on the date text brings back; updateOptions rebuilds it on every call.
	 */
	private Calendar initialDate = Calendar.getInstance(timeZone);

	private Options options = new Options(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullScreenMode();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_exploration);
		setUpStdControls();
		// The screen opens on the day handed over through MoonContext (or the custom date)
		updateOptions();
		// A copy, so later month steps on date do not move initialDate.
		date = (Calendar) initialDate.clone();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flags are requested again whenever the window regains focus.
		if (hasFocus) {
			setFullScreenMode();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// updateOptions runs before the redraw so the date text reflects the current Options.
		updateOptions();
		updateDynamicControls();
		isRunning = true;
		myTimer = new Timer();
		// The first tick runs at once, then one every 1000 ms until onPause cancels the Timer.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer thread; the view update itself is posted to the UI
				// thread.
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
		if(isRunning)
			this.runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			try {
				// A fresh Calendar, so the clock shows the present time rather than the day being
				// browsed.
				Calendar now = Calendar.getInstance();
				textTime.setText(timerTimeFormat.format(now.getTime()));
			} catch (Exception except) {} // nothing to do
		}
	};

	private void setFullScreenMode() {
		// The immersive-sticky flags hide the system bars only when options enable full screen.
		if(options.getFullScreenMode()) {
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
				MoonExplorationActivity.this.onBackPressed();
			}
		});
		menuButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				MoonExplorationActivity.this.onBackPressed();
			}
		});
		textTime = findViewById(R.id.TextTime);
		TextView explorationText = findViewById(R.id.ExplorationText);
		// Linkify.ALL makes every kind of link pattern it recognises in the text clickable.
		Linkify.addLinks(explorationText, Linkify.ALL);
	}

	void backButtonClicked() {
		prevMonth();
	}

	void forwardButtonClicked() {
		nextMonth();
	}

	public void nextMonth() {
		try {
			// Calendar clamps the day to the length of the target month, so 31 March steps forward
			// to 30 April.
			date.add(Calendar.MONTH, 1);
			updateDynamicControls();
		} catch (Exception except) {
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

	public void updateOptions() {
		location = new Location(
				MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());

		Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());

		if (options.isDateSelectionCustom()) {
			Calendar customDate = options.getCustomDate();
			initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
			initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DATE));
		} else {
			// The date comes from the shared MoonContext calendar, copied before it is read.
			Calendar current = (Calendar)MoonContext.getInstance().CurrentDate.clone();
			initialDate.set(Calendar.YEAR, current.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, current.get(Calendar.MONTH));
			initialDate.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DATE));
		}

		Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());

		// With a custom time, both calendars take its hour, minute and second; date keeps its own
		// day.
		if (options.isTimeSelectionCustom()) {
			Calendar customTime = options.getCustomTime();
			initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
			initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
			initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
			date.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
			date.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
			date.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
		} else {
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

	private int getUtcOffset()  {
		int offset = 0;
		if (options.isOffsetSelectionCustom()) {
			Offset customOffset = options.getCustomOffset();
			offset = customOffset.getMilliseconds();
		} else {
			// The non-custom branch includes daylight saving time at the instant held in date.
			offset = timeZone.getOffset(date.getTimeInMillis());
		}
		return offset;
	}

	private int getGmtOffset()  {
		int offset = 0;
		if (options.isOffsetSelectionCustom()) {
			Offset customOffset = options.getCustomOffset();
			offset = customOffset.getMilliseconds();
		} else {
			// The non-custom branch uses the standard offset only, without daylight saving time.
			offset = timeZone.getRawOffset();
		}
		return offset;
	}

	private String getTimeZoneOffsetString() {
		int offset = getUtcOffset();
		String sign = offset < 0 ? "-" : "+";
		// For an offset of 19800000 ms this gives 330 minutes, so 5 hours and 30 minutes, and the
		// result is "+05:30".
		int minutes = Math.abs(offset) / 1000 / 60;
		int hours = minutes / 60;
		minutes -= hours * 60;
		NumberFormat formatter = new DecimalFormat("00");
		return sign + formatter.format(hours) + ":" + formatter.format(minutes);
	}

	private String getTimeZoneGmtString() {
		int offset = getGmtOffset();
		String sign = offset < 0 ? "-" : "+";
		int minutes = Math.abs(offset) / 1000 / 60;
		int hours = minutes / 60;
		minutes -= hours * 60;
		NumberFormat formatter = new DecimalFormat("00");
		return sign + formatter.format(hours) + ":" + formatter.format(minutes);
	}

}
