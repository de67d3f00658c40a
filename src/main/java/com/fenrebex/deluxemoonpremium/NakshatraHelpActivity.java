/*
 * Shows the nakshatra help text with its links made clickable, and keeps a clock label updated
 * once a second while the activity is in the foreground. Each onResume reloads the location and a
 * reference date and time (user-chosen values from Options, or MoonContext's date and the current
 * time), then starts a Timer whose background thread posts Timer_Tick to the UI thread. onPause
 * clears isRunning and cancels that Timer, so ticks stop until the next resume. Tapping the date
 * label resets the working date to a copy of the reference date, and both menu buttons play a
 * sound and go back.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class NakshatraHelpActivity extends Activity {
	private static final String LOG_TAG = "RiseSetActivity";

	private TextView textDate;
	private TextView textTime;
	private Timer myTimer;
	/**
	 * Set by onResume and onPause and read by TimerMethod on the timer thread, so a tick already
	 * under way when the activity pauses posts nothing.
	 */
	boolean isRunning = false;

	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);

	private Location location;
	private TimeZone timeZone = TimeZone.getDefault();
	/**
	 * Working date; initialDate holds the reference that a tap on the date label restores.
	 */
	private Calendar date = Calendar.getInstance(timeZone);
	private Calendar initialDate= Calendar.getInstance(timeZone);
	private Options options = new Options(this);
	ImageView menuButton1;
	ImageView menuButton2;
	private TextView textHelp;

	/**
	 * Runs on the UI thread and writes the current wall-clock time in short style; any exception,
	 * such as a missing TextTime view, is dropped so the timer keeps running.
	 */
	private Runnable Timer_Tick = new Runnable() {
		@Override
		public void run() {
			try {
				textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));
			} catch (Exception e) {
				// ignore
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Immersive flags are applied here and again whenever the window regains focus, since the
		// system can clear them when focus changes.
		setFullScreenMode();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zodiac_help);

		setUpStdControls();

		textHelp = findViewById(R.id.help_text);
		if (textHelp != null) {
			textHelp.setText(R.string.help_nakshatra);
			// Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in
			// the help string into clickable spans.
			Linkify.addLinks(textHelp, Linkify.ALL);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			setFullScreenMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateOptions();
		updateDynamicControls();

		isRunning = true;
		// A cancelled java.util.Timer cannot be scheduled again, so every resume creates a new
		// one; delay 0 fills the clock at once, then every 1000 ms.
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
		if (myTimer != null) {
			myTimer.cancel();
		}
		
	}

	/**
	 * Called on the Timer's background thread; views may only be touched on the main thread, so
	 * the tick is posted there.
	 */
	private void TimerMethod() {
		if (isRunning) {
			this.runOnUiThread(Timer_Tick);
		}
	}

	private void setFullScreenMode() {
		// Applied only when the full-screen option is on; the layout flags let content draw behind
		// the hidden bars, and sticky mode brings the bars back briefly on a swipe.
		if (options.getFullScreenMode())
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| // hide nav bar
							View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	private void setUpStdControls() {
		textDate = findViewById(R.id.textDate);
		textDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(4);
				// Cloned so later edits to date cannot change initialDate.
				date = (Calendar) initialDate.clone();
				updateDynamicControls();
			}
		});

		menuButton1 = findViewById(R.id.menuButton1);
		menuButton2 = findViewById(R.id.menuButton2);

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

	/**
	 * Year, month and day go only into initialDate, while hour, minute and second go into both
	 * calendars; the date fields of date stay as they were.
	 */
	public void updateOptions() {
		location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location
				.getLongitude());

		Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());
		if (options.isDateSelectionCustom()) {
			Calendar customDate = options.getCustomDate();
			initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
			initialDate.set(Calendar.DATE, customDate.get(Calendar.DATE));
		} else {
			// Cloned so reading the fields leaves the shared CurrentDate untouched.
			Calendar currentDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
			initialDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR));
			initialDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH));
			initialDate.set(Calendar.DATE, currentDate.get(Calendar.DATE));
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

		timeFormatSun = options.getTimeFormat();
	}

	/**
	 * The zone offset includes daylight saving at the date's instant, unlike getGmtOffset's raw
	 * offset; a custom offset overrides both.
	 */
	private int getUtcOffset() {
		return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone
				.getOffset(date.getTimeInMillis());
	}

	private int getGmtOffset() {
		return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone
				.getRawOffset();
	}

	@SuppressWarnings("unused")
	private String getTimeZoneOffsetString() {
		int offsetMillis = getUtcOffset();
		// Example: -12600000 ms gives 210 minutes, 3 hours and 30 minutes left over, formatted as
		// "-03:30".
		int offsetMinutes = Math.abs(offsetMillis) / 1000 / 60;
		int offsetHours = offsetMinutes / 60;
		NumberFormat twoDigitFormat = new DecimalFormat("00");
		return (offsetMillis < 0 ? "-" : "+") + twoDigitFormat.format(offsetHours) + ":"
				+ twoDigitFormat.format(offsetMinutes - (offsetHours * 60));
	}

	private String getTimeZoneGmtString() {
		// Same format but from the standard offset without daylight saving, e.g. 19800000 ms gives
		// "+05:30".
		int offsetMillis = getGmtOffset();
		int offsetMinutes = Math.abs(offsetMillis) / 1000 / 60;
		int offsetHours = offsetMinutes / 60;
		NumberFormat twoDigitFormat = new DecimalFormat("00");
		return (offsetMillis < 0 ? "-" : "+") + twoDigitFormat.format(offsetHours) + ":"
				+ twoDigitFormat.format(offsetMinutes - (offsetHours * 60));
	}

	private void updateDynamicControls() {
	}

}
