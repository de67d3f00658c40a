/*
 * Shows a single date that the user steps back and forth a month at a time, next to a clock
 * refreshed every second. The starting day comes from a custom date in Options or from the shared
 * MoonContext, and its time of day from a custom time or the current clock. updateOptions rebuilds
 * this starting point on create and on every resume. Month steps move only the displayed date, and
 * tapping the date label resets it to the starting point. The offset helpers turn a custom offset
 * or the default zone into milliseconds and a signed hours:minutes string.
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
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class FullMoonNamesActivity extends Activity
{    
    private static final String LOG_TAG = "FullMoonNamesActivity";
    /**
     * Created anew in each onResume and cancelled in onPause, since a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer myTimer;
    /**
     * Checked on the timer thread, so a tick already in flight after onPause does not post to the
     * UI.
     */
    boolean isRunning = false;
    private Location location;
    private TextView textDate;
    private TextView textTime;

    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);

    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * date is what the screen shows and what the month buttons change; initialDate is the starting
     * point that tapping the date label restores.
     */
    private Calendar date = Calendar.getInstance(timeZone);
    private Calendar initialDate = Calendar.getInstance(timeZone);
    ImageView menuButton1;
    ImageView menuButton2;
    
    private Options options = new Options(this);

	ImageButton btnLeft;
    ImageButton btnRight;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Applied before the layout is set and again whenever the window regains focus, since the
        // system can bring the bars back while focus is elsewhere.
        setFullScreenMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_moon_names);
        setUpStdControls();
        // The screen opens on the day handed over through MoonContext (or the custom date)
        updateOptions();
        // Cloning keeps the two calendars separate, so month steps on date never move the reset
        // point.
        date = (Calendar) initialDate.clone();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        
        super.onWindowFocusChanged(hasFocus);
        
        if (hasFocus) {	   
            setFullScreenMode();
	    } 
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        // updateOptions only sets the time of day on date, so the month the user stepped to
        // survives a pause and resume, while initialDate is refreshed.
        updateOptions();
        updateDynamicControls();

        isRunning = true;
        //set a new Timer
        myTimer = new Timer();
    
        //schedule the timer, after the first 0ms the TimerTask will run every 1000ms
        myTimer.schedule(new TimerTask() 
        {
            @Override
            public void run() 
            {
                // Timer threads must not touch views, so each tick goes through TimerMethod to the
                // UI thread.
                TimerMethod();
            }
        }, 0, 1000); 
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        isRunning = false;
        if (myTimer!= null)
        {
            myTimer.cancel();        
        }
    }

    /**
     * Runs on the timer's background thread every second; posting Timer_Tick is skipped once
     * isRunning is false.
     */
    private void TimerMethod()
    {
        if (isRunning)
        {
            this.runOnUiThread(Timer_Tick);
        }
    }

    private Runnable Timer_Tick = new Runnable() {
        public void run() 
        {

            try
            {
                // Shows the current clock time in short style, independent of date and of any
                // custom time.
                textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));
            }
            catch(Exception ex)
            {
                
            }

        }
    };

    private void setFullScreenMode()
    {
        // Only when the option is on. The sticky immersive flags hide status and navigation bars
        // and let them reappear briefly on a swipe, while the layout flags keep content laid out
        // as if the bars were hidden.
        if(options.getFullScreenMode())
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void setUpStdControls()
    {
        
        btnLeft = findViewById(R.id.imageBtnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                DeluxeMoonApp.playSound(0);
                backButtonClicked();
            }

          });

        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {   
                DeluxeMoonApp.playSound(0);
                forwardButtonClicked();
            }
          });

        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                DeluxeMoonApp.playSound(4);
                // Tapping the date returns to the starting point, using a clone so later month
                // steps leave initialDate untouched.
                date = (Calendar)initialDate.clone();
                updateDynamicControls();
            }
        });
    
        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        menuButton1.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            { 
                DeluxeMoonApp.playSound(1);
                // Both menu buttons leave the screen through the back action after playing the
                // same sound.
                onBackPressed();
            }
        });
        menuButton2.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            { 
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);
    }

    void backButtonClicked()
    {
    	prevMonth();
    }

    void forwardButtonClicked()
    {
    	nextMonth();
    }

    public void nextMonth()
    {
        try
        {
            // Calendar.add clamps the day to the new month's length: stepping forward from 31
            // January gives 28 or 29 February, and later steps keep that shorter day. Any
            // exception is handed to Debugger.
            date.add(Calendar.MONTH, +1);
            updateDynamicControls();            
        }
        catch(Exception ex)
        {
            new Debugger(this, ex, this);
        }

    }

    public void prevMonth()
    {
        try
        {
            date.add(Calendar.MONTH, -1);
            updateDynamicControls();    
        }
        catch(Exception ex)
        {
            new Debugger(this, ex, this);
        }

    }

    public void updateOptions()
    {

        // A new Location is built from the MoonContext singleton's latitude and longitude each
        // time options are refreshed.
        location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());

        Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());     

        // DATE             
        if(options.isDateSelectionCustom())
        {
            Calendar customDate = options.getCustomDate();            
            initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DAY_OF_MONTH));
        }
        else
        {
            // Without a custom date, the day comes from MoonContext's current date, read from a
            // clone so the shared calendar is not modified.
            Calendar currentDate = (Calendar)MoonContext.getInstance().CurrentDate.clone();
            initialDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH));
        }                 

        Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());     
      
        
        // TIME             
        if(options.isTimeSelectionCustom())
        {
            // The time of day goes to both calendars, while the date part goes to initialDate
            // only, which is why date keeps its stepped month.
            Calendar customTime = options.getCustomTime();        
            initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
            
            date.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
        }
        else
        {
            Calendar currentDate = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));

            date.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
        }                

        // TIME FORMAT
        timeFormatSun = options.getTimeFormat();
    }

    /**
     * Milliseconds from a custom offset, or from the default zone at date's instant, so daylight
     * saving follows the shown date.
     */
    private int getUtcOffset()
    {
        if(options.isOffsetSelectionCustom())
        {
            return options.getCustomOffset().getMilliseconds();
        }
        else
        {
            return timeZone.getOffset(date.getTimeInMillis());
        }
    }

    /**
     * Returns the raw zone offset, without daylight saving, when no custom offset is set.
     */
    private int getGmtOffset()
    {
        if(options.isOffsetSelectionCustom())
        {
            return options.getCustomOffset().getMilliseconds();
        }
        else
        {
            return timeZone.getRawOffset();
        }        
    }    

    /**
     * Takes the sign first, then splits the absolute value into hours and minutes. For example,
     * -19,800,000 ms gives sign "-" and 330 minutes, which is 5 hours 30 minutes, so the result is
     * "-05:30"; zero gives "+00:00".
     */
    private String getTimeZoneOffsetString()
    {
        int offset = getUtcOffset();

        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        int diffMinutes = offset / 1000 / 60;
        int diffHours = diffMinutes / 60;
        diffMinutes = diffMinutes - diffHours * 60;
        NumberFormat dec2places = new DecimalFormat("00");
        return sign + dec2places.format(diffHours) + ":" + dec2places.format(diffMinutes);
    }

    /**
     * Same formatting as getTimeZoneOffsetString, applied to getGmtOffset's value.
     */
    private String getTimeZoneGmtString()
    {
        int offset = getGmtOffset();

        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        int diffMinutes = offset / 1000 / 60;
        int diffHours = diffMinutes / 60;
        diffMinutes = diffMinutes - diffHours * 60;
        NumberFormat dec2places = new DecimalFormat("00");
        return sign + dec2places.format(diffHours) + ":" + dec2places.format(diffMinutes);
    }

    private void updateDynamicControls()
    {
        // Only the date label is refreshed, in the locale's default date style.
        textDate.setText(dateFormat.format(date.getTime()));
    }
}
