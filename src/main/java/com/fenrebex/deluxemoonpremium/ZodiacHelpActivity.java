/*
 * While the screen is resumed, a Timer thread ticks every second and, only while isRunning is set,
 * posts Timer_Tick to the UI thread to update the clock. Pausing clears the flag and cancels the
 * timer, so each resume starts a new one. The full-screen flags are applied on create and again on
 * each return of window focus. Both menu buttons play the click sound and go back.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Help screen that shows the zodiac help text of its layout and a clock that refreshes every
 * second. NakshatraHelpActivity reuses this layout with its own text.
 */
public class ZodiacHelpActivity extends Activity {

	private TextView textTime;
	/**
	 * Made anew on each resume because a cancelled java.util.Timer cannot schedule again.
	 */
	private Timer myTimer;
	/**
	 * Read on the timer thread, so a tick that fires after onPause posts nothing.
	 */
	boolean isRunning = false;

	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

	private Options options = new Options(this);
	ImageView menuButton1;
	ImageView menuButton2;

	/**
	 * Runs on the UI thread and shows the current time in the locale's short style.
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
		setFullScreenMode();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zodiac_help);

		setUpStdControls();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the flags each time the window regains focus.
		if (hasFocus)
			setFullScreenMode();
	}

	@Override
	protected void onResume() {
		super.onResume();

		isRunning = true;
		myTimer = new Timer();
		// No delay before the first run, so the clock shows at once, then every 1000 ms.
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
	 * Called on the Timer's own thread, and views may be changed only on the UI thread, hence the
	 * post.
	 */
	private void TimerMethod() {
		if (isRunning) {
			this.runOnUiThread(Timer_Tick);
		}
	}

	private void setFullScreenMode() {
		if (options.getFullScreenMode())
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| // hide nav bar
							View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	private void setUpStdControls() {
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

}
