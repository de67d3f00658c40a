/*
 * Activity screen that shows, for one selected day, the moon's zodiac image and name and texts
 * chosen by sign, element group and phase. onCreate copies MoonContext's current date into
 * initialDate and date and wires the controls. onResume then runs updateOptions, which sets
 * location and the time of day, before updateDynamicControls calls Calculate and GetMoonDay and
 * fills the views from the resulting mdi. Between onResume and onPause a one-second timer
 * refreshes a clock text on the UI thread. The arrow buttons shift date by one day, and tapping
 * the date resets it to initialDate.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class GardenActivity extends Activity {
	private static final String LOG_TAG = "RiseSetActivity";
	
	
	/**
	 * Built from MoonContext in updateOptions and read by GetMoonDay and getMoonPhaseImage; it is
	 * null until the first onResume.
	 */
	private Location location;

	/**
	 * True only between onResume and onPause; TimerMethod checks it so that ticks arriving after a
	 * pause post nothing to the UI.
	 */
	boolean isRunning=false;

	
	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	/**
	 * Short time format used by Timer_Tick for the on-screen clock.
	 */
	private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
	
	/**
	 * The device default zone, captured when the activity is built; it supplies the offsets and
	 * the current time of day.
	 */
	private TimeZone timeZone=TimeZone.getDefault();
	/**
	 * The day being shown; the arrows move it and updateOptions sets only its time of day.
	 */
	private Calendar date = Calendar.getInstance(timeZone);
	/**
	 * Reference day that a tap on the date returns to; updateOptions rewrites its date and time
	 * fields on every resume.
	 */
	private Calendar initialDate = Calendar.getInstance(timeZone);
	private Options options = new Options(this);

	/**
	 * Zero-based copy of mdi.Number written by Calculate; for example, moon day 1 is stored as 0.
	 */
	private int moonDay=1;

	/**
	 * Zero-based copy of mdi.Zodiac written by Calculate, so Aries (1) becomes 0.
	 */
	private int moonZodiac=1;
	/**
	 * Latest GetMoonDay result; updateDynamicControls reads its ZodiacSign and MoonPhase.
	 */
	MoonDayInfo mdi;
	
	private TextView textDate;
	private TextView textTime;
	
	ImageButton btnLeft;
	ImageButton btnRight;
	Button sendEmailButton;
	
	ImageView menuButton1;
	ImageView menuButton2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Also re-applied in onWindowFocusChanged each time the window regains focus.
		setFullScreenMode();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_garden);		
		options.incrementGardenStartCount();		
		// Cloned so that stepping through days never changes the shared MoonContext date; date is
		// a separate clone, so resetting it later leaves initialDate alone.
		initialDate=((Calendar)MoonContext.getInstance().CurrentDate.clone());
		date=(Calendar)initialDate.clone();
		

		setUpStdControls();
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
        	setFullScreenMode();
        }
    }
	
	 @Override
	    protected void onResume() {
		 	super.onResume();
		 	 // Must run before updateDynamicControls, because Calculate needs the location and
		 	 // time of day that this sets.
		 	 updateOptions();
			 updateDynamicControls();
		 	 isRunning=true;
			 // A fresh Timer is made on each resume because onPause cancels the old one, and a
			 // cancelled java.util.Timer cannot schedule again. The first tick fires at once, then
			 // every 1000 ms on the timer's own thread.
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
	    	isRunning=false;
	    	
			 if(myTimer!=null) {
				 myTimer.cancel();
			 }
			 
	    }

	 private Timer myTimer;

	 /**
	  * Posted to the UI thread because views may only be changed there; it writes the current
	  * device time, and any exception is swallowed.
	  */
	 private Runnable Timer_Tick = new Runnable() {
			public void run() {
				try{
					 textTime.setText(timerTimeFormat.format(Calendar.getInstance().getTime()));	
					
				}catch(Exception e){
				}
			 	
			}
		};
		

    /**
     * Runs on the timer thread and hands the clock update to the UI thread only while the activity
     * is running.
     */
    private void TimerMethod()
    {
    	if(isRunning){
    		this.runOnUiThread(Timer_Tick);
    	}
       
    }
	
	private void setFullScreenMode(){
		 // Only when the option is on; the flags hide the status and navigation bars, and sticky
		 // immersive mode lets a swipe show them for a while.
		 if (options.getFullScreenMode()){
			 getWindow().getDecorView().setSystemUiVisibility(
			            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			            | View.SYSTEM_UI_FLAG_FULLSCREEN
			            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);		
		 }
	}
	
	
	/**
	 * Looks up the views and attaches listeners; every listener plays a sound through
	 * DeluxeMoonApp before acting.
	 */
	private void setUpStdControls(){
		btnLeft=findViewById(R.id.imageBtnLeft);		
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(0);
				backButtonClicked();
			}
		});	
		btnRight= findViewById(R.id.imageBtnRight);	
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(0);
				forwardButtonClicked();
			}
		});
		
		textDate=findViewById(R.id.textDate);
		textDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the date jumps back to a copy of initialDate, so later steps never
				// change the reference day.
				DeluxeMoonApp.playSound(4);
				date=(Calendar)initialDate.clone();
				updateDynamicControls();
			}
		});

		menuButton1=findViewById(R.id.menuButton1);
		menuButton2=findViewById(R.id.menuButton2);
		// Both menu buttons behave like the Back key.
		menuButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				GardenActivity.this.onBackPressed();
			}
		});
		menuButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				GardenActivity.this.onBackPressed();
			}
		});			
		textTime=findViewById(R.id.TextTime);

		sendEmailButton = findViewById(R.id.btn_email);
		sendEmailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeluxeMoonApp.playSound(1);
				sendEmail();
			}
		});
		}
	
	
	/**
	 * Despite the called method's name, this steps the shown date back by a single day.
	 */
	void backButtonClicked() {
		prevMonth();
	}
	
	
	void forwardButtonClicked() {
		nextMonth();
	}
	


	public void nextMonth() {
		try{								
			 // Calendar rolls the month and year over, so 31 January plus one day gives 1
			 // February; any failure is passed to Debugger rather than crashing.
			 date.add(Calendar.DAY_OF_MONTH, 1);
			 updateDynamicControls();
		}catch(Exception e){
			Debugger d=new Debugger(this,e,this);
		}
	}
	public void prevMonth() {
		try{
			date.add(Calendar.DAY_OF_MONTH, -1);
			updateDynamicControls();
		}catch(Exception e){
			Debugger d=new Debugger(this,e,this);
		}
	}

	public void Calculate(){		
		 try { 	
			 	// The offset in milliseconds becomes hours, for example 7,200,000 / 1000 / 60 / 60
			 	// = 2.0. If this throws, the exception is only logged and mdi keeps its previous
			 	// value.
			 	mdi=GetMoonDay(date, getUtcOffset()/1000.0/60.0/60.0);
			 	moonDay=mdi.Number-1;
				moonZodiac=mdi.Zodiac-1;
		} catch (Exception e) {
			Log.d(LOG_TAG,e.toString());
		}		
	}
	
	// Moon days start at the new moon and at each following moonrise until the next new moon
	MoonDayInfo GetMoonDay(Calendar currentDay,double timeZoneUTC){
		// Works in two stages: it finds the new moons before and after the day, then lists the
		// start of every moon day between them and picks the one containing currentDay.
		MoonCalc mc=new MoonCalc();
		Algo algo=new Algo(); 
		MoonDayInfo res=new MoonDayInfo();
		// The copy goes to Algo, while the untouched currentDay is kept for the final comparison
		// against moon-day starts.
		Calendar currentDayUtc=(Calendar)currentDay.clone();
		algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
		algo.setSiderealSystem(options.getSiderealZodiacSystem());
		algo.newPhase(currentDayUtc,timeZoneUTC);
		algo.phasehunt(currentDayUtc,timeZoneUTC);
		// The loop below advances newmoon1 day by day, so it serves as the walking cursor, and
		// newmoon2 is the end of the lunation.
		Calendar newmoon1=algo.getNewMoon1Date();
		Calendar newmoon2=algo.getNewMoon2Date();
		
		ArrayList<Calendar> moonRises=new ArrayList<Calendar>();
		
		
		// Moon data for the new-moon day itself, giving that day's moonrise.
		MoonInfo mi=mc.basicCalc(newmoon1);					
		mc.advancedCalc (mi,location,timeZoneUTC);
		
		res.ZodiacSign=algo.getZodiac2();
		res.Age=algo.getAge2();
		res.MoonPhase=algo.getPhase2();		
		
		// Numbers the sign 1 to 12 starting at Aries; Unknown leaves Zodiac at its default value,
		// and Calculate subtracts 1 from it.
		switch (algo.getZodiac2()) {
		case Pisces: res.Zodiac=12;break;
		case Aries: res.Zodiac=1;break;
		case Taurus: res.Zodiac=2;break;
		case Gemini: res.Zodiac=3;break;
		case Cancer: res.Zodiac=4;break;
		case Leo: res.Zodiac=5;break;
		case Virgo: res.Zodiac=6;break;
		case Libra: res.Zodiac=7;break;
		case Scorpio: res.Zodiac=8;break;
		case Sagittarius: res.Zodiac=9;break;
		case Capricorn: res.Zodiac=10;break;
		case Aquarius: res.Zodiac=11;break;
		default:break;
		}
		
		// If that day's moonrise follows the new moon, it already opens moon day 2; otherwise only
		// the new moon is listed.
		if(algo.getNewMoon1Date().getTimeInMillis()<mi.getMoonrise().getTimeStamp().getTimeInMillis()){
			moonRises.add(algo.getNewMoon1Date());
			moonRises.add(mi.getMoonrise().getTimeStamp());
		}
		else{
			moonRises.add(algo.getNewMoon1Date());
		}
		
		// Advances one day at a time until the cursor passes the second new moon, adding each
		// day's moonrise when one occurs (getSet). A rise after the second new moon first has that
		// new moon inserted before it. The body runs at least once.
		do{
			newmoon1.add(Calendar.DAY_OF_MONTH, 1);
			mi=mc.basicCalc(newmoon1);
			mc.advancedCalc (mi,location,timeZoneUTC);
			if(mi.getMoonrise().getSet()){
				if(mi.getMoonrise().getTimeStamp().getTimeInMillis()>algo.getNewMoon2Date().getTimeInMillis()){
					moonRises.add(algo.getNewMoon2Date());
				}
				moonRises.add(mi.getMoonrise().getTimeStamp());
			}
			
		}while(newmoon1.getTimeInMillis()<algo.getNewMoon2Date().getTimeInMillis());
		
		// Keeps the last start not after currentDay, numbering moon days from 1. Example: starts
		// [new moon, rise A, rise B] with currentDay between A and B gives Number 2, Starts A,
		// Ends B. If currentDay precedes every start, Number, Starts and Ends keep their defaults.
		for(int i=0;i<moonRises.size();i++){
			if(currentDay.getTimeInMillis()>=moonRises.get(i).getTimeInMillis()){
				res.Number=i+1;
				res.Starts=(Calendar)moonRises.get(i).clone();
				// The final moon day ends at the second new moon.
				if(i==moonRises.size()-1){
					res.Ends=(Calendar)newmoon2.clone();
				}
				else{
					res.Ends=(Calendar)moonRises.get(i+1).clone();
				}
			}
		}
		
		return res;
	}
	 
    /**
     * Recomputes mdi first, then fills each view that exists in the layout from it.
     */
    private void updateDynamicControls(){
		Calculate();
		if(textDate!=null){
			// Day and full month name in the default locale, for example "05 March".
			final DateFormat format = new SimpleDateFormat("dd MMMM");
            textDate.setText(format.format(date.getTime()));
		}
		
		ImageView MoonZodiacImage=findViewById(R.id.MoonZodiacImage);
		if(MoonZodiacImage!=null){
				int id=getZodiacImage(mdi.ZodiacSign);
				MoonZodiacImage.setImageResource(id);
		}
		
		TextView TextMoonZodiacName1=findViewById(R.id.TextMoonZodiacName1);
		if(TextMoonZodiacName1!=null){					
				TextMoonZodiacName1.setText(mdi.ZodiacSign.getStringResId());
				
		}

		TextView text_a=findViewById(R.id.text_a);
		if(text_a!=null){					
				text_a.setText(getZodiacResID(mdi.ZodiacSign));
				Linkify.addLinks(text_a, Linkify.ALL);
				
		}
		
		TextView text_b=findViewById(R.id.text_b);
		if(text_b!=null){		
			// Five entries, indexed by getZodiacGroup's result 0 to 4.
			int[] arrayb={
			R.string.g_b_1,
			R.string.g_b_2,
			R.string.g_b_3,
			R.string.g_b_4,
			R.string.g_b_5,
			};
				text_b.setText(arrayb[getZodiacGroup(mdi.ZodiacSign)]);
				Linkify.addLinks(text_b, Linkify.ALL);
				
		}
		
		TextView text_c=findViewById(R.id.text_c);
		if(text_c!=null){					
			// Phases from New through WaxingGibbous pick the first text, and Full through
			// WaningCrescent the second; any other phase blanks the view.
			switch(mdi.MoonPhase){
			case New:
			case WaxingCrescent:
			case FirstQuarter:
			case WaxingGibbous:
				text_c.setText(R.string.g_c_1);
				break;
			case Full:
			case WaningGibbous:
			case LastQuarter:
			case WaningCrescent:
				text_c.setText(R.string.g_c_2);
				break;
			default:
				text_c.setText("");
				break;					
			}
			Linkify.addLinks(text_c, Linkify.ALL);
				
		}
		
		TextView text_d=findViewById(R.id.text_d);
		if(text_d!=null){					
			// Splits the cycle into four pairs of phases, each with its own text.
			switch(mdi.MoonPhase){
			case New:
			case WaxingCrescent:
				text_d.setText(R.string.g_d_1);
				break;
			case FirstQuarter:
			case WaxingGibbous:
				text_d.setText(R.string.g_d_2);
				break;
			case Full:
			case WaningGibbous:
				text_d.setText(R.string.g_d_3);
				break;
			case LastQuarter:
			case WaningCrescent:
				text_d.setText(R.string.g_d_4);
				break;
			default:
				text_d.setText("");
				break;				
			}
			Linkify.addLinks(text_d, Linkify.ALL);
				
		}
	}
    
    /**
     * Sets location from MoonContext, then takes the calendar date of initialDate from the custom
     * date or the current context date. The time of day for both initialDate and date comes from
     * the custom time or from now, so the day already chosen in date survives a resume.
     */
    public void updateOptions(){
		location=new Location(MoonContext.getInstance().Location.getLatitude(),
				MoonContext.getInstance().Location.getLongitude());
		
		Log.d(LOG_TAG,"options.isDateSelectionCustom(): "+options.isDateSelectionCustom());
		if(options.isDateSelectionCustom()){		
			Calendar cd=options.getCustomDate();
			 initialDate.set(Calendar.YEAR, cd.get(Calendar.YEAR));
			 initialDate.set(Calendar.MONTH, cd.get(Calendar.MONTH));
			 initialDate.set(Calendar.DAY_OF_MONTH, cd.get(Calendar.DAY_OF_MONTH));			 
		}
		else{
			Calendar cd=(Calendar)MoonContext.getInstance().CurrentDate.clone();
			 initialDate.set(Calendar.YEAR, cd.get(Calendar.YEAR));
			 initialDate.set(Calendar.MONTH, cd.get(Calendar.MONTH));
			 initialDate.set(Calendar.DAY_OF_MONTH, cd.get(Calendar.DAY_OF_MONTH));
		}
		
		Log.d(LOG_TAG,"options.isTimeSelectionCustom(): "+options.isTimeSelectionCustom());
		if(options.isTimeSelectionCustom()){		
			Calendar ct=options.getCustomTime();			
			initialDate.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
			initialDate.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
			initialDate.set(Calendar.SECOND, ct.get(Calendar.SECOND));
			date.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
			date.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
			date.set(Calendar.SECOND, ct.get(Calendar.SECOND));
		}
		else{
			Calendar ct=Calendar.getInstance(timeZone);
			initialDate.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
			initialDate.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
			initialDate.set(Calendar.SECOND, ct.get(Calendar.SECOND));
			date.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
			date.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
			date.set(Calendar.SECOND, ct.get(Calendar.SECOND));
		}
		
		timeFormatSun=options.getTimeFormat();
	}
    
    /**
     * The custom offset, or the zone offset at date including daylight saving; for a +1 zone in
     * summer that is 7,200,000 ms, where getGmtOffset would give 3,600,000.
     */
    private int getUtcOffset(){
		if(options.isOffsetSelectionCustom()){
			return options.getCustomOffset().getMilliseconds();
		}
		else{					
			return timeZone.getOffset(date.getTimeInMillis());
		}
	}  
    
    private int getGmtOffset(){
		if(options.isOffsetSelectionCustom()){
			return options.getCustomOffset().getMilliseconds();
		}
		else{					
			return timeZone.getRawOffset();
		}
	}  
	
	/**
	 * Renders the offset as a sign followed by hh:mm; for example -19,800,000 ms is 330 minutes,
	 * or 5 h 30, giving "-05:30", and zero gives "+00:00".
	 */
	private String getTimeZoneOffsetString(){
		int mUTC=getUtcOffset();
		int iUTC=(int)Math.abs(mUTC);
		int iMinutes=iUTC/1000/60;
		int iHours=iMinutes/60;
		int iRMinutes=iMinutes-iHours*60;
		NumberFormat formatter = new DecimalFormat("00");
		String res="";
		if(mUTC<0){
			res+="-";
		}
		else{
			res+="+";
		}
		res+=formatter.format(iHours);
		res+=":";
		res+=formatter.format(iRMinutes);
		return res;
	}
    
    /**
     * Same format, but built from the raw offset that excludes daylight saving.
     */
    private String getTimeZoneGmtString(){
		int mUTC=getGmtOffset();
		int iUTC=(int)Math.abs(mUTC);
		int iMinutes=iUTC/1000/60;
		int iHours=iMinutes/60;
		int iRMinutes=iMinutes-iHours*60;
		NumberFormat formatter = new DecimalFormat("00");
		String res="";
		if(mUTC<0){
			res+="-";
		}
		else{
			res+="+";
		}
		res+=formatter.format(iHours);
		res+=":";
		res+=formatter.format(iRMinutes);
		return res;
	}

	
	
	
	/**
	 * Truncates phase to an index clamped to the 28 entries, using a mirrored order for southern
	 * latitudes; phase 3.7 gives index 3, which is mc03 in the north and mc22 in the south.
	 */
	int getMoonPhaseImage(double phase){	
		
		int[] drawables;
		if(location!=null&& location.getLatitude().isSouth()){
			drawables=new int[]{R.drawable.mc26,R.drawable.mc25,R.drawable.mc23,R.drawable.mc22,R.drawable.mc21,R.drawable.mc20,R.drawable.mc19,R.drawable.mc18,R.drawable.mc17,R.drawable.mc16,R.drawable.mc15,
					R.drawable.mc14,R.drawable.mc13,R.drawable.mc13,R.drawable.mc13,R.drawable.mc12,R.drawable.mc11,R.drawable.mc10,R.drawable.mc09,R.drawable.mc08,R.drawable.mc07,R.drawable.mc06,
					R.drawable.mc05,R.drawable.mc04,R.drawable.mc03,R.drawable.mc02,R.drawable.mc01,R.drawable.mc26};
		}
		else{
			drawables=new int[]{R.drawable.mc26,R.drawable.mc01,R.drawable.mc02,R.drawable.mc03,R.drawable.mc04,R.drawable.mc05,
					R.drawable.mc06,R.drawable.mc07,R.drawable.mc08,R.drawable.mc09,R.drawable.mc10,R.drawable.mc11,R.drawable.mc12,
					R.drawable.mc13,R.drawable.mc13,R.drawable.mc13,R.drawable.mc14,R.drawable.mc15,R.drawable.mc16,R.drawable.mc17,R.drawable.mc18,R.drawable.mc19,R.drawable.mc20,
					R.drawable.mc21,R.drawable.mc22,R.drawable.mc23,R.drawable.mc25,R.drawable.mc26};	
		}			
		int imagenum=(int)phase;
		if(imagenum<0){
			imagenum=0;
		}
		if(imagenum>=drawables.length){
			imagenum=drawables.length-1;
		}	
		return drawables[imagenum];
	}
	
	int getZodiacImage(ZodiacSign sign){
		// Unknown, and any sign not matched below, falls back to the Aries image.
		int res=R.drawable.zodiac_aries;
		if(sign==ZodiacSign.Unknown){
			res=R.drawable.zodiac_aries;
		}
		else if(sign==ZodiacSign.Pisces){
			res=R.drawable.zodiac_pisces;
		}
		else if(sign==ZodiacSign.Aries){
			res=R.drawable.zodiac_aries;
		}
		else if(sign==ZodiacSign.Taurus){
			res=R.drawable.zodiac_taurus;
		}
		else if(sign==ZodiacSign.Gemini){
			res=R.drawable.zodiac_gemini;
		}
		else if(sign==ZodiacSign.Cancer){
			res=R.drawable.zodiac_cancer;
		}
		else if(sign==ZodiacSign.Leo){
			res=R.drawable.zodiac_leo;
		}
		else if(sign==ZodiacSign.Virgo){
			res=R.drawable.zodiac_virgo;
		}
		else if(sign==ZodiacSign.Libra){
			res=R.drawable.zodiac_libra;
		}
		else if(sign==ZodiacSign.Scorpio){
			res=R.drawable.zodiac_scorpius;
		}
		else if(sign==ZodiacSign.Sagittarius){
			res=R.drawable.zodiac_sagittarius;
		}
		else if(sign==ZodiacSign.Capricorn){
			res=R.drawable.zodiac_capricornus;
		}
		else if(sign==ZodiacSign.Aquarius){
			res=R.drawable.zodiac_aquarius;
		}
		return res;
	}
	
	int getZodiacResID(ZodiacSign sign){
		
		// The string numbers run from Aries 1 to Pisces 12, with g_a_1 as the fallback.
		int res=R.string.g_a_1;
		if(sign==ZodiacSign.Unknown){
			res=R.string.g_a_1;
		}
		else if(sign==ZodiacSign.Pisces){
			res=R.string.g_a_12;
		}
		else if(sign==ZodiacSign.Aries){
			res=R.string.g_a_1;
		}
		else if(sign==ZodiacSign.Taurus){
			res=R.string.g_a_2;
		}
		else if(sign==ZodiacSign.Gemini){
			res=R.string.g_a_3;
		}
		else if(sign==ZodiacSign.Cancer){
			res=R.string.g_a_4;
		}
		else if(sign==ZodiacSign.Leo){
			res=R.string.g_a_5;
		}
		else if(sign==ZodiacSign.Virgo){
			res=R.string.g_a_6;
		}
		else if(sign==ZodiacSign.Libra){
			res=R.string.g_a_7;
		}
		else if(sign==ZodiacSign.Scorpio){
			res=R.string.g_a_8;
		}
		else if(sign==ZodiacSign.Sagittarius){
			res=R.string.g_a_9;
		}
		else if(sign==ZodiacSign.Capricorn){
			res=R.string.g_a_10;
		}
		else if(sign==ZodiacSign.Aquarius){
			res=R.string.g_a_11;
		}
		return res;
	}
	
	// Element group of the sign: 0 water, 1 earth, 2 air, 3 fire, 4 unknown
	int getZodiacGroup(ZodiacSign sign){
		
		// The value 4 covers Unknown and any unmatched sign, and selects the fifth text in
		// updateDynamicControls.
		int res=4;
		if(sign==ZodiacSign.Unknown){
			res=4;
		}
		else if(sign==ZodiacSign.Pisces){
			res=0;
		}
		else if(sign==ZodiacSign.Aries){
			res=3;
		}
		else if(sign==ZodiacSign.Taurus){
			res=1;
		}
		else if(sign==ZodiacSign.Gemini){
			res=2;
		}
		else if(sign==ZodiacSign.Cancer){
			res=0;
		}
		else if(sign==ZodiacSign.Leo){
			res=3;
		}
		else if(sign==ZodiacSign.Virgo){
			res=1;
		}
		else if(sign==ZodiacSign.Libra){
			res=2;
		}
		else if(sign==ZodiacSign.Scorpio){
			res=0;
		}
		else if(sign==ZodiacSign.Sagittarius){
			res=3;
		}
		else if(sign==ZodiacSign.Capricorn){
			res=1;
		}
		else if(sign==ZodiacSign.Aquarius){
			res=2;
		}
		
		
		return res;
		
	}
	
	public void sendEmail(){
		// SENDTO with mailto data makes only email apps eligible to handle the intent.
		Intent intent=new Intent(Intent.ACTION_SENDTO);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Deluxe Moon Premium for Android");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.setData(Uri.parse("mailto:support@vendor.example"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			this.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// no email app: the tap does nothing
		}
	}
}
