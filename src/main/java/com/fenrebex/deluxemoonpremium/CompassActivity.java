/*
 * Shows a compass dial for the moon and sun. It computes the moon's phase, zodiac sign and
 * azimuths and the sun's azimuth for a chosen date, time, place and UTC offset. It draws both
 * bodies and their rise-to-set arcs onto a dial bitmap, then turns that dial against the device
 * heading. onResume drives the flow: loadBitmaps renders the images, updateOptions fixes the time
 * and location, updateDynamicControls runs the calculations and calls paintSunAndMoon, and then
 * the orientation sensor and a one-second clock timer start. onPause stops the sensor and timer
 * and onStop recycles the bitmaps, so loadBitmaps must run again before anything is drawn.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Coordinate;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.calc.SunAzimuthCalc;
import com.fenrebex.deluxemoonpremium.model.calc.SunCalc;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class CompassActivity extends Activity {
	private static final String LOG_TAG = "CompassActivity";
	/**
	 * The composed dial. Each paintSunAndMoon call builds a new one and shows it in compassImage,
	 * and the next call or unloadBitmaps recycles it.
	 */
	Bitmap _backgroundBitmap;
	Bitmap _sunBitmap;
	Bitmap _moonBitmap;
	/**
	 * Source images for the dial face. paintSunAndMoon sizes its canvas from _compasscBgBitmap and
	 * takes its centre and radii from this bitmap's width.
	 */
	Bitmap _compassc01Bitmap;
	Bitmap _compasscBgBitmap;
	private SensorManager mSensorManager;
	private float[] mValues;
	
	ImageView menuButton1;
	ImageView menuButton2;
	ImageButton btnLeft;
	ImageButton btnRight;
	
	private Location location;
	
	private TextView textZodiac;
	
	private DateFormat dateFormat = DateFormat.getDateInstance();	
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
	private TimeZone timeZone = TimeZone.getDefault();
	
	/**
	 * The moment every calculation uses. Its day is cloned from MoonContext in setUpStdControls,
	 * and updateOptions sets its time of day.
	 */
	private Calendar date = Calendar.getInstance(timeZone); // local time zone
	/**
	 * Receives both the day and the time of day chosen in updateOptions.
	 */
	private Calendar initialDate = Calendar.getInstance(timeZone);
	
	private ImageView compassImage;
	private ImageView imageHelp;
	private ImageView imageAstro;
	private ImageView moonPhaseImage;
	private ImageView zodiacImage;
	private TextView textDate;
	private TextView textTime;
	private TextView textMoonPhase;
	private TextView textLocation;
	private TextView textAzimuth;
	private TextView textAngle;
	private TextView textLuminity;
	private TextView textMoonrise;	
	private TextView textMoonriseTime;
	private TextView textZenith;
	private TextView textZenithTime;
	private TextView textMoonset;
	private TextView textMoonsetTime;
	
	private MoonInfo mi;
	private MoonCalc mc;
	private Algo algo;
	/**
	 * True from onStart until onPause or onStop. While it is false, TimerMethod posts no clock
	 * ticks and Timer_Tick2 does not redraw.
	 */
	boolean isRunning = false;
	/**
	 * Set on each resume from whether an orientation sensor exists.
	 */
	boolean hasSensor = false;
	
	private Options options = new Options(this);
	private Timer myTimer;
	private Timer myTimer2;
	
	private double sunAzimuth=0;
	private double sunRizeAzimuth=0;
	private double sunSetAzimuth=0;
	
	private double T = 1000;
	private double T0 = 100;
	
	/**
	 * Latest heading in degrees, written by the sensor listener and reset to 0 on each resume.
	 * Timer_Tick2 passes it to updateImage.
	 */
	private float compassAngleIn = 0;
	private float compassAngleInPrev = 0;
	private double compassAngle = 0;
	private double compassAnglePrev = 0;
	private boolean isLocked = false;
	private SunAzimuthCalc sac;
	
	/**
	 * Renders a vector drawable into a new ARGB_8888 bitmap of the given pixel size by stretching
	 * the drawable's bounds over the whole canvas.
	 */
	private static Bitmap getBitmapFromVectorDrawable(VectorDrawable vectorDrawable, int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		vectorDrawable.draw(canvas);
		return bitmap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The full-screen flags are set on the decor view before the layout is inflated. They are
		// applied again whenever the window regains focus.
		setFullScreenMode();
		super.onCreate(savedInstanceState);		
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);		
		setContentView(R.layout.activity_compass);
		// setUpStdControls binds every view the later updates write to and reads the first
		// location and date from MoonContext, so it must follow setContentView.
		setUpStdControls();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// Immersive flags are reapplied each time the window gets focus back.
		if (hasFocus)
		{
			setFullScreenMode();
		}
	}
	
	protected void loadBitmaps()
	{
		try
		{
			// Bitmaps are freed first because onResume calls this on every resume, and onStop
			// frees them again.
			unloadBitmaps();
			// decodeResource scales by screen density, so the dial's pixel size, and with it every
			// radius in paintSunAndMoon, depends on the device.
			_compassc01Bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.compass_c1);
			_compasscBgBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.compass_cbg);
			
			Drawable vectorDrawable = AppCompatResources.getDrawable(this,R.drawable.ic_compass_moon);
			// Vector icons have no pixel size of their own, so each is rasterised at a fixed dp
			// size: 60 dp for the moon and 50 dp for the sun, which is 180 and 150 pixels at 480
			// dpi.
			int h = convertDpToPixel(60); 
			int w = convertDpToPixel(60); 
			_moonBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(_moonBitmap); 
			vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			vectorDrawable.draw(canvas);
			
			Drawable sunDrawable = AppCompatResources.getDrawable(this,R.drawable.ic_compass_sun);
			int sunHeight = convertDpToPixel(50); 
			int sunWidth = convertDpToPixel(50); 
			_sunBitmap = Bitmap.createBitmap(sunWidth, sunHeight, Bitmap.Config.ARGB_8888);
			Canvas sunCanvas = new Canvas(_sunBitmap); 
			sunDrawable.setBounds(0, 0, sunCanvas.getWidth(), sunCanvas.getHeight());
			sunDrawable.draw(sunCanvas);
		}
		catch (Exception ex)
		{
			// A failure here is handed to Debugger, and any bitmap not yet built stays null after
			// the unloadBitmaps call above.
			new Debugger(this, ex, true, this);
		}
	}
	
	public int convertDpToPixel(float dp)
	{
		// Scales by densityDpi/160 and truncates toward zero. For example, 5 dp at 420 dpi gives
		// 13.125, returned as 13 pixels.
		int retVal = (int) (dp * (((float)this.getResources().getDisplayMetrics().densityDpi) / 160));
		return retVal;
	}

	public float convertPixelsToDp(float px)
	{
		// Inverse of convertDpToPixel without truncation. For example, 180 px at 480 dpi gives
		// 60.0 dp.
		float retVal = (float)(px / (((float)this.getResources().getDisplayMetrics().densityDpi) / 160f));
		return retVal;
	}

	protected void paintSunAndMoon(double moonAngle, double sunAngle, double moonRize, double moonSet, double sunRize, double sunSet)
	{
		// Converts a compass azimuth, clockwise from north, to a math angle, counter-clockwise
		// from east, in radians. Azimuth 0 becomes 90° and points up; azimuth 90 becomes 0° and
		// points right.
		double moonR = (90 - moonAngle) * Math.PI / 180f;
		double circle = 360;
		// Rise and set are folded into 0–360. When the raw rise is larger, set is pushed one turn
		// on so the sweep stays positive: rise 300 and set 60 give 300 and 420, a 120° arc through
		// north.
		double moonRizeNorm = ((moonRize + circle) % circle);
		double moonSetNorm = ((moonSet + circle) % circle);
		if (moonRize > moonSet) {moonSetNorm = moonSetNorm + circle;};
		
		try
		{
		    double sunR = (90 - sunAngle) * Math.PI / 180f;
		    
			// The previous composed bitmap is recycled first, so only one exists at a time.
			if (_backgroundBitmap != null) {_backgroundBitmap.recycle();};
			_backgroundBitmap = null;
			
			// If onStop has freed _compasscBgBitmap this throws, and the catch below reports it to
			// Debugger.
			_backgroundBitmap = Bitmap.createBitmap(_compasscBgBitmap.getWidth(), _compasscBgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
			// All bitmap will be rendered on this canvas
			Canvas canvas = new Canvas(_backgroundBitmap); 

			//paint compass big circle
			canvas.drawBitmap(_compassc01Bitmap, 0, 0, null);
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setFilterBitmap(true);
			
	  	
			// Without both icons, only the dial face is drawn.
			if ((_moonBitmap != null)&&(_sunBitmap != null))
			{
				int comp = _compassc01Bitmap.getWidth();
				int moon = _moonBitmap.getWidth();
				int sun = _sunBitmap.getWidth();
				// Integer arithmetic runs before the double conversion. A 705-pixel dial gives
				// 352*370/705 = 184 for the moon track and 352*3/4 = 264 for the sun track.
				double moonRadius = comp/2*370/705;
				double sunRadius = comp/2*3/4;
				// Screen y grows downward, so the sine is subtracted: azimuth 0 puts the moon at
				// (comp/2, comp/2 - moonRadius), the top of the dial.
				double moonX = comp/2 + Math.cos(moonR) * moonRadius;
				double moonY = comp/2 - Math.sin(moonR) * moonRadius;
				double sunX = comp/2 + Math.cos(sunR) * sunRadius;
				double sunY = comp/2 - Math.sin(sunR) * sunRadius;
				canvas.drawBitmap(_compassc01Bitmap, 0,0,  null);
	            
	            
	            // draw moon light box            
	            canvas.save();
				// Canvas arcs start at 3 o'clock and run clockwise. Rotating by -90° about the
				// centre makes arc angle 0 point north, so azimuths can be passed straight to
				// drawArc. The 0.9 dp shift moves the pivot slightly down and right.
				canvas.rotate(-90f,(comp/2)+convertDpToPixel(0.9f),(comp/2)+convertDpToPixel(0.9f));
	            
				// draw sun/moon light box            
				Paint moonArcPaint = new Paint();
				moonArcPaint.setAntiAlias(true);
				// Alpha 111 of 255 gives a semi-transparent white stroke for the moon's track.
				moonArcPaint.setColor(Color.argb(111, 255, 255, 255));
				
				moonArcPaint.setStrokeWidth(convertDpToPixel(5));
				moonArcPaint.setStyle(Paint.Style.STROKE);
				moonArcPaint.setStrokeCap(Paint.Cap.ROUND);

		        // Drawn on the same circle as the moon icon, from the rise azimuth through the
		        // folded sweep to the set azimuth.
		        canvas.drawArc(new RectF((float)(comp/2-moonRadius), (float)(comp/2-moonRadius), (float)(comp/2+moonRadius), (float)(comp/2+moonRadius)), (float) moonRizeNorm, (float) (moonSetNorm-moonRizeNorm), false, moonArcPaint);

				Paint sunArcPaint = new Paint();
				sunArcPaint.setAntiAlias(true);
				int opacity=255;
				sunArcPaint.setColor(Color.argb(opacity, 255, 161, 0));
				sunArcPaint.setStrokeWidth(convertDpToPixel(5));
				sunArcPaint.setStyle(Paint.Style.STROKE);
				sunArcPaint.setStrokeCap(Paint.Cap.ROUND);

				// The sun's rise and set are used raw, without folding, so the sweep is sunSet -
				// sunRize: 60 and 300 give a 240° arc through east and south.
				canvas.drawArc(new RectF((float)(comp/2-sunRadius), (float)(comp/2-sunRadius), (float)(comp/2+sunRadius), (float)(comp/2+sunRadius)), (float) sunRize, (float) (sunSet-sunRize), false, sunArcPaint);


				//paint moon
				canvas.restore();
				// restore first undoes the rotation, so the icons go at the unrotated points
				// computed above. Each icon is centred by subtracting half its width from both x
				// and y, since the icons are square.
				canvas.drawBitmap(_moonBitmap, (int)(moonX-moon/2), (int)(moonY-moon/2),  null);
	
				//paint sun
				canvas.drawBitmap(_sunBitmap, (int)(sunX-sun/2), (int)(sunY-sun/2),  null);
			}
	        
			// Only the bitmap is replaced here; updateImage turns the whole view with setRotation.
			compassImage.setImageBitmap(_backgroundBitmap);
			}
			catch (Exception ex)
			{
				new Debugger(this, ex, false, this);
			}
	}
	
	private void TimerMethod2()
	{
		// Both sensor events and onResume come here. The work is posted to the UI thread because
		// it writes to views.
		this.runOnUiThread(Timer_Tick2);
	}

	private Runnable Timer_Tick2 = new Runnable() {
	    public void run() {
	    	try
	    	{
	    		// A tick posted before onPause finds isRunning false and leaves the dial alone.
	    		if ((!isLocked) && isRunning)
					{
		    			updateImage(compassAngleIn);
					}
	    	}
	    	catch (Exception e){};
	    }
	};

	protected void updateImage(double compassAngleIn)
	{
		{
			try
			{
				// update angle
	  			if (!hasSensor)
	  			{
	  				textAngle.setText("N/S");
	  			}
	  			else
	  			{
	  				textAngle.setText("0°");
	  			};

				// Java's % keeps the sign: 370 becomes 10 and 360 becomes 0, while a negative
				// value stays negative.
				double angle = compassAngleIn%360;
				// DecimalFormat "#" rounds half-even to a whole number, so 123.5 shows "124" and
				// 122.5 shows "122". The view is then rotated by the negative heading to keep the
				// dial's north on north: facing east (90°) turns it 90° counter-clockwise.
				textAngle.setText(new DecimalFormat("#").format(angle)+"°");
	
				// update compass orientation
				compassImage.setRotation((float) (-1*compassAngleIn));
			
			}
			catch (Exception ex)
			{
			}
		}
	}
	


	protected void unloadBitmaps()
	{
		// Each bitmap is recycled and then nulled, so a repeated call only finds nulls. That lets
		// loadBitmaps and the menu buttons call this at any time.
		if (_backgroundBitmap!=null) {_backgroundBitmap.recycle();};
		_backgroundBitmap = null;
		
		if (_compassc01Bitmap!=null) {_compassc01Bitmap.recycle();};
		_compassc01Bitmap = null;

		if (_compasscBgBitmap!=null) {_compasscBgBitmap.recycle();};
		_compasscBgBitmap = null;
		
		if (_moonBitmap!=null) {_moonBitmap.recycle();};
		_moonBitmap = null;
		
		if (_sunBitmap!=null) {_sunBitmap.recycle();};
		_sunBitmap = null;
		
	}
	

	@Override
	protected void onStart()
	{
		super.onStart();
		// Lets the clock tick and the sensor redraw write to views again.
		isRunning = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isRunning = false;
		// The bitmaps go only once the screen is hidden: a paused screen can still be drawn.
		unloadBitmaps();
	}

	/**
	 * Called when your activity's visible to the user and waiting for interaction from the user.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Order matters: the bitmaps must exist before updateDynamicControls draws the dial, and
		// updateOptions must set location and time before the calculations read them.
		loadBitmaps();
		updateOptions();
		updateDynamicControls();
		
		Sensor _compassSensor;

		// This sensor reports the azimuth in degrees in values[0], which the listener uses
		// directly as the heading.
		_compassSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		if (_compassSensor != null)
		{
			hasSensor=true;
			Log.i(LOG_TAG, "Sensor found");
			
			// Registered on every resume and unregistered in onPause, so the registrations pair
			// up.
			mSensorManager.registerListener(mySensorEventListener, _compassSensor, SensorManager.SENSOR_DELAY_NORMAL,SensorManager.SENSOR_DELAY_UI);
			
			// Resets the heading and draws the dial at 0° at once, without waiting for the first
			// sensor event.
			compassAngleIn=0;
			
			TimerMethod2();
		}
		else
		{
			// Without a sensor the dial is never rotated, and only the clock keeps updating.
			hasSensor=false;
			Log.i(LOG_TAG, "Sensor NOT found");
		}  
		
		// A new Timer is created on each resume, and onPause cancels it, which ends its thread.
		// The task starts immediately and repeats every 1000 ms.
		myTimer = new Timer();		
		myTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				TimerMethod();
			}
		}, 0, 1000);
				
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The sensor listener and the clock timer are stopped before onStop frees the bitmaps, so
		// no tick draws with recycled bitmaps.
		mSensorManager.unregisterListener(mySensorEventListener);
		// Also makes any Timer_Tick2 already queued on the UI thread skip its redraw.
		isRunning = false;
		if (myTimer!=null) {myTimer.cancel();};
		try
		{
			myTimer2.cancel();
		}
		catch (Exception ex){};
		 myTimer2 = null;
		
	}
	
	/** Called every second by the clock timer */
	private void TimerMethod()
	{
		// Runs on the Timer's own thread. The check only stops ticks from being posted while the
		// screen is stopped.
		if (isRunning)
		{
			// run timer tick on ui thread
			this.runOnUiThread(Timer_Tick);
		}

	}	
	
	// update time
	private Runnable Timer_Tick = new Runnable() {
	    public void run() {
	    	try
	    	{
				// Shows the device's current clock time in the default zone, not the chosen date,
				// time or custom offset.
				Calendar currentDate = Calendar.getInstance();
				textTime.setText(timerTimeFormat.format(currentDate.getTime()));
	    	}
	    	catch (Exception ex){};
	    }
	};

	private SensorEventListener mySensorEventListener = new SensorEventListener(){
		float [] gData = new float [3];
		float [] mData = new float [3];
		float [] rMat = new float [9];
		float [] iMat = new float [9];
		float [] orientation = new float [3];

	 	@Override
	 	public void onAccuracyChanged(Sensor arg0, int arg1) {
	 	}

	 	@Override
	 	public void onSensorChanged(SensorEvent event) {
			// Only the azimuth in the first value is read.
			compassAngleIn = event.values[0];
			
			// Every event posts a redraw, so the dial follows the sensor's delivery rate.
			TimerMethod2();
	 	}
	};

	private void setFullScreenMode()
	{
		// The window keeps its normal system bars when the option is off.
		if (options.getFullScreenMode())
		{
			// IMMERSIVE_STICKY together with HIDE_NAVIGATION and FULLSCREEN hides both bars; a
			// swipe shows them briefly. The LAYOUT flags keep the layout size stable as the bars
			// come and go.
			getWindow().getDecorView().setSystemUiVisibility(
            	View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            	| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            	| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            	| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            	| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            	| View.SYSTEM_UI_FLAG_FULLSCREEN
            	);
		}
	}
	
	private void setUpStdControls()
	{
		menuButton1 = findViewById(R.id.menuButton1);
		menuButton2 = findViewById(R.id.menuButton2);
		
	    menuButton1.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		DeluxeMoonApp.playSound(1);
	    		// Both menu buttons free the bitmaps and then go back as the system Back key
	    		// would.
	    		unloadBitmaps();
	    		onBackPressed();
	    	}
	    });
	    
		menuButton2.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		DeluxeMoonApp.playSound(1);
		    		unloadBitmaps();
		    		onBackPressed();
		    	}
		   
	    });
	    
	    textTime = findViewById(R.id.TextTime);
	    mi = new MoonInfo();
	    mc = new MoonCalc();
	    algo = new Algo();
	    sac = new SunAzimuthCalc();
	    location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
	    // Cloned so that setting the time of day in updateOptions does not change MoonContext's
	    // CurrentDate.
	    date = (Calendar)MoonContext.getInstance().CurrentDate.clone();
	    
	    imageHelp = findViewById(R.id.help);
	    // The help view is optional in the layout, and its click handler does nothing.
	    if (imageHelp != null)
	    {
	    	imageHelp.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) 
		    	{
	    	    }
			});
	    }
	    
	    textMoonPhase = findViewById(R.id.TextMoonPhase);
	    textLocation = findViewById(R.id.TextLocation);

	    compassImage = findViewById(R.id.CompassPlusImage);
	    compassImage.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    	}	    		   
	    });	    
	    textAngle = findViewById(R.id.TextAngle2);
	    moonPhaseImage = findViewById(R.id.MoonPhaseImage);
	    
	    textLuminity = findViewById(R.id.TextLuminity);

	    zodiacImage = findViewById(R.id.ZodiacImage);
	    textZodiac = findViewById(R.id.TextZodiac);

	    textAzimuth = findViewById(R.id.TextAzimuth);
	    textMoonrise = findViewById(R.id.TextMoonrise); //Moonrise, Moonset 
	    textMoonriseTime = findViewById(R.id.TextMoonriseTime);
	    textZenith = findViewById(R.id.TextZenith); //Zenith, Nadir
	    textZenithTime = findViewById(R.id.TextZenithTime);
	    textMoonset = findViewById(R.id.TextMoonset);
	    textMoonsetTime = findViewById(R.id.TextMoonsetTime);
	}	
	
	private void updateDynamicControls()
	{
		try
		{
		    // basicCalc builds a new MoonInfo for the date, and advancedCalc adds values that
		    // depend on place and offset. The offset goes from milliseconds to hours: 19800000 ms
		    // gives 5.5.
		    mi = mc.basicCalc(date);
		    mc.advancedCalc(mi, location, getUtcOffset()/1000.0/60.0/60.0);

		    //-------------------------------
		    // Calculate phases
		    try 
		    {
		    	// Set settings
		    	algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
		    	algo.setSiderealSystem(options.getSiderealZodiacSystem());
		    	
		    	// Algo is seeded with mi's phase, age and visibility, refined by newPhase and
		    	// phasehunt for the same date and offset, and its results are copied back along
		    	// with age3 and zodiac. If any of this throws, the inner catch keeps whatever mi
		    	// already holds and the update continues.
		    	algo.setPhase2(mi.getPhase());
		    	algo.setAge2(mi.getAge());
		    	algo.setVisible2(mi.getVisible());
		    	
		    	algo.newPhase(date, getUtcOffset()/1000.0/60.0/60.0);
		    	algo.phasehunt(date, getUtcOffset()/1000.0/60.0/60.0);
			    mi.setPhase(algo.getPhase2()); 
			    mi.setAge(algo.getAge2());
			    mi.setAge3(algo.getAge3(date));
			    mi.setVisible(algo.getVisible2());
			    mi.setZodiac(algo.getZodiac2());
		    }
		    catch (Exception e)
		    {
		    }
		    	
	    	// Get sun azimuth
		    sunAzimuth = sac.GetSunAzimuth(date, location, getUtcOffset()/1000.0/60.0/60.0);

		    // The sun icon uses the azimuth at the chosen moment. The arc's ends are the sun's
		    // azimuths at SunCalc's rise and set times for that day.
		    SunCalc sc = new SunCalc(date, location, getUtcOffset()/1000.0/60.0/60.0);
		    sunRizeAzimuth = sac.GetSunAzimuth(sc.getRiseTime(), location, getUtcOffset() / 1000.0 / 60.0 / 60.0);
		    sunSetAzimuth = sac.GetSunAzimuth(sc.getSetTime(), location, getUtcOffset() / 1000.0 / 60.0 / 60.0);
		    
		    textMoonPhase.setText(mi.getPhase().getStringResId()); 
		    
			try
			{
		    	textLocation.setText(location.getLatitude().toString(true) + " " + location.getLongitude().toString(true));
			}
			catch (Exception ex){};

			// A moonrise or moonset that does not occur leaves its azimuth at 0, which
			// paintSunAndMoon treats as north.
			double moonrize = 0;
			double moonset = 0;
			if (mi.getMoonrise().getSet())
			{
				moonrize = mi.getMoonrise().getAzimuth().getDoubleValue();
			}
			if (mi.getMoonset().getSet())
			{
				moonset = mi.getMoonset().getAzimuth().getDoubleValue();
			}
		    paintSunAndMoon(mi.getAzimuth().getAzimuth().getDoubleValue(),sunAzimuth,moonrize, moonset, sunRizeAzimuth, sunSetAzimuth);
		    
		    if (location!=null)
		    {
			    // In the north, each phase uses its own image resource.
			    if (!location.getLatitude().isSouth())
			    {		    	
				    // setup correct moon image
				    moonPhaseImage.setImageResource(mi.getPhase().getImageResId());
			    }
			    else
			    {
			    	// It's southern hemisphere
			    	if (mi.getPhase() == MoonPhase.Unknown)  { moonPhaseImage.setImageResource(R.drawable.ico_moon_1); }		    	
			    	else if (mi.getPhase() == MoonPhase.New) { moonPhaseImage.setImageResource(R.drawable.ico_moon_1); };
			    	// In the southern hemisphere each phase is given an icon chosen explicitly,
			    	// with Unknown and New sharing ico_moon_1. The image stays unchanged for any
			    	// other phase value.
			    	if (mi.getPhase() == MoonPhase.WaxingCrescent) { moonPhaseImage.setImageResource(R.drawable.ico_moon_6); };
			    	if (mi.getPhase() == MoonPhase.FirstQuarter)   { moonPhaseImage.setImageResource(R.drawable.ico_moon_4); };
			    	if (mi.getPhase() == MoonPhase.WaxingGibbous)  { moonPhaseImage.setImageResource(R.drawable.ico_moon_8); };
			    	if (mi.getPhase() == MoonPhase.Full)           { moonPhaseImage.setImageResource(R.drawable.ico_moon_2); };
			    	if (mi.getPhase() == MoonPhase.WaningGibbous)  { moonPhaseImage.setImageResource(R.drawable.ico_moon_7); };
			    	if (mi.getPhase() == MoonPhase.LastQuarter)    { moonPhaseImage.setImageResource(R.drawable.ico_moon_3); };
			    	if (mi.getPhase() == MoonPhase.WaningCrescent) { moonPhaseImage.setImageResource(R.drawable.ico_moon_5); };
			    	
			    }
		    }
		    else
		    {
		    	moonPhaseImage.setImageResource(mi.getPhase().getImageResId());
		    }

		    // Formats with width 4 and one decimal in the default locale: 87.34 gives "87.3 %" and
		    // 5.0 gives " 5.0 %".
		    textLuminity.setText(String.format("%1$4.1f",mi.getVisible()) + " %");

		    zodiacImage.setImageResource(getZodiacImage(mi.getZodiac()));
		    textZodiac.setText(mi.getZodiac().getStringResId());
		    
			try
			{
				String m = mi.getAzimuth().getAzimuth().toString(false);
				textAzimuth.setText(m);
			}
			catch (Exception ex){};
			
		    // select correct description (Moonrise -> Moonset) OR (Moonset -> Moonrise)
		    if ((mi.getMoonrise().getSet())&&(mi.getMoonset().getSet()))
		    {
		    	// Runs only if both moonrise and moonset occur; otherwise the three value fields
		    	// show "--:--". If set comes first, the rows swap labels and the middle row reads
		    	// nadir instead of zenith. These "time" fields hold azimuth strings, not times.
		    	if (mi.getMoonrise().getTimeStamp().getTimeInMillis() <= mi.getMoonset().getTimeStamp().getTimeInMillis())
		    	{
		    		try
		    		{
			    		String m = mi.getMoonrise().getAzimuth().toString(false);
			    		textMoonriseTime.setText(m);
		    		}
		    		catch (Exception ex){};
		    		
		    		try
		    		{
		    			String m = mi.getMoonset().getAzimuth().toString(false);
		    			textMoonsetTime.setText(m);
		    		}
		    		catch (Exception ex){};
		    		
			    	textMoonrise.setText(R.string.time_moonrise);
			    	textMoonset.setText(R.string.time_moonset);			    	
			    	textZenith.setText(R.string.zenith);
		    	}
		    	else
		    	{
		    		try
		    		{
					    String m = mi.getMoonrise().getAzimuth().toString(false);
					    textMoonsetTime.setText(m);
		    		}
		    		catch (Exception ex){};
		    		
		    		try
		    		{				    
		    			String m = mi.getMoonset().getAzimuth().toString(false);
		    			textMoonriseTime.setText(m);
		    		}
		    		catch (Exception ex){};
		    		
			    	textMoonrise.setText(R.string.time_moonset);
			    	textMoonset.setText(R.string.time_moonrise);
			    	textZenith.setText(R.string.nadir);
		    	}
		    	
			    // Midpoint of the two azimuths, folded into 0–360: 100 and 260 give 180. The
			    // inputs are not wrapped first, so 300 and 60 also give 180.
			    double zenith=(((mi.getMoonrise().getAzimuth().getDoubleValue() + mi.getMoonset().getAzimuth().getDoubleValue())/2));
			    zenith = zenith % 360;
		    	
				String m = (new Coordinate(zenith).toString(false));
				textZenithTime.setText(m);
		    	
		    }
		    else
		    {
		    	textZenithTime.setText("--:--");
		    	textMoonsetTime.setText("--:--");
		    	textMoonriseTime.setText("--:--");
		    }						    
		}
		catch (Exception ex)
		{
		}
	}
	
	
	public void updateOptions()
	{
		// Reread on every resume, so a location changed elsewhere is picked up.
		location = new Location(MoonContext.getInstance().Location.getLatitude(), MoonContext.getInstance().Location.getLongitude());
		
	    Log.d(LOG_TAG, "options.isDateSelectionCustom(): " + options.isDateSelectionCustom());

	    // setup date
	    if (options.isDateSelectionCustom())
	    {
	    	// Only year, month and day are copied here. initialDate's time of day is set in the
	    	// block below.
	    	Calendar c = options.getCustomDate();
	    	initialDate.set(Calendar.YEAR, c.get(Calendar.YEAR));
	    	initialDate.set(Calendar.MONTH, c.get(Calendar.MONTH));
	    	initialDate.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
	    }
	    else
	    {
			Calendar c = (Calendar)MoonContext.getInstance().CurrentDate.clone();
	    	initialDate.set(Calendar.YEAR, c.get(Calendar.YEAR));
	    	initialDate.set(Calendar.MONTH, c.get(Calendar.MONTH));
	    	initialDate.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
	    }
	    

	    Log.d(LOG_TAG, "options.isTimeSelectionCustom(): " + options.isTimeSelectionCustom());
	    
	    // setup time
	    if (options.isTimeSelectionCustom())
	    {
	    	Calendar c = options.getCustomTime();
	    	initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
	    	initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
	    	initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));

	    	// date gets only the time of day; its day stays as cloned in setUpStdControls.
	    	date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
	    	date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
	    	date.set(Calendar.SECOND, c.get(Calendar.SECOND));
	    }
	    else
	    {
	    	// Without a custom time, the current wall-clock time in the default zone is used.
	    	Calendar c = Calendar.getInstance(timeZone);
	    	initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
	    	initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
	    	initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));

	    	date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
	    	date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
	    	date.set(Calendar.SECOND, c.get(Calendar.SECOND));
	    }
	    
	    timeFormatSun = options.getTimeFormat();
	}
	
	private int getUtcOffset()
	{
		int retVal = 0;
		// A custom offset replaces the zone. Otherwise getOffset includes daylight saving at the
		// chosen moment, so a +1 h zone in summer time gives 7200000.
		if (options.isOffsetSelectionCustom())
		{
			// Custom
			retVal = options.getCustomOffset().getMilliseconds();
		}
		else
		{
			// Default
			retVal = timeZone.getOffset(date.getTimeInMillis());
		}
		return retVal;
	}

	private int getGmtOffset()
	{
		int retVal = 0;
		// getRawOffset ignores daylight saving, so for that same zone this stays 3600000 all year
		// unless a custom offset is set.
		if (options.isOffsetSelectionCustom())
		{
			// Custom
			retVal = options.getCustomOffset().getMilliseconds();
		}
		else
		{
			// Default
			retVal = timeZone.getRawOffset();
		}
		return retVal;
	}
	
	int getZodiacImage(ZodiacSign zodiac)
	{
		// Unknown, and any sign not listed, fall back to ico_z01, the same icon as Aries.
		int retVal = R.drawable.ico_z01;
		if (zodiac != ZodiacSign.Unknown)
		{
			if (zodiac == ZodiacSign.Pisces) { retVal = R.drawable.ico_z12; }
			else 
			if (zodiac == ZodiacSign.Aries) { retVal = R.drawable.ico_z01; }
			else
			if (zodiac == ZodiacSign.Taurus) { retVal = R.drawable.ico_z02; }
			else
			if (zodiac == ZodiacSign.Gemini) { retVal = R.drawable.ico_z03; }
			else
			if (zodiac == ZodiacSign.Cancer) { retVal = R.drawable.ico_z04; }
			else 
			if (zodiac == ZodiacSign.Leo) { retVal = R.drawable.ico_z05; }
			else
			if (zodiac == ZodiacSign.Virgo) { retVal = R.drawable.ico_z06; }
			else
			if (zodiac == ZodiacSign.Libra) { retVal = R.drawable.ico_z07; }
			else 
			if (zodiac == ZodiacSign.Scorpio) { retVal = R.drawable.ico_z08; }
			else
			if (zodiac == ZodiacSign.Sagittarius) { retVal = R.drawable.ico_z09; }
			else
			if (zodiac == ZodiacSign.Capricorn) { retVal = R.drawable.ico_z10; }
			else
			if (zodiac == ZodiacSign.Aquarius) { retVal = R.drawable.ico_z11; }
		} 
		return retVal;
	}
	

	/**
	 * @return String in format "+hh:mm"
	 */
	private String getTimeZoneOffsetString()
	{
		String retVal;
		
		// Integer division drops seconds. For example, -19800000 ms gives 330 minutes, 5 h 30 min,
		// and "-05:30"; 0 gives "+00:00".
		int offset = getUtcOffset();
		
		int offsetAbs = java.lang.Math.abs(offset);
		offsetAbs = offsetAbs/1000/60;

		int h = offsetAbs/60;
		int m = offsetAbs-h*60;
		
		DecimalFormat nf = new DecimalFormat("00");
		String sh = nf.format(h);
		String sm = nf.format(m);
		String sign = (offset < 0) ? "-" : "+";
		
		retVal = sign+ sh + ":" + sm;
		
		return retVal;
	}

	
	/**
	 * @return String in format "+hh:mm"
	 */
	private String getTimeZoneGmtString()
	{
		String retVal;
		
		// Same format as getTimeZoneOffsetString but built from the raw offset, so during daylight
		// saving it can read one hour less, for example "+01:00" against "+02:00".
		int offset = getGmtOffset();
		
		int offsetAbs = java.lang.Math.abs(offset);
		offsetAbs = offsetAbs/1000/60;

		int h = offsetAbs/60;
		int m = offsetAbs-h*60;
		
		DecimalFormat nf = new DecimalFormat("00");
		String sh = nf.format(h);
		String sm = nf.format(m);
		String sign = (offset < 0) ? "-" : "+";
		
		retVal = sign+ sh + ":" + sm;
		
		return retVal;
	}
	
}
