/*
 * Builds the content of a home-screen widget that shows the date of the next full moon, along with
 * moonrise and moonset for that day. Each update resolves a location and a reference moment from
 * the saved Options. It asks Algo for the surrounding lunar phases and moves on to the following
 * cycle when that full moon has already passed. MoonCalc and Algo then fill a MoonInfo for the
 * full-moon date. The results go into RemoteViews, together with a background chosen in the
 * options and a tap action that opens MainActivity, and the views are pushed to the widget
 * manager.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class FullMoonAppWidgetProvider extends AppWidgetProvider
{
    private static final String LOG_TAG = "FullMoonAppWidget";

    /**
     * Runs on each update broadcast: super is called first, then every id is refreshed. Because
     * updateAppWidget pushes its views to the provider's ComponentName, each pass of the loop
     * rewrites all instances of this widget with the same content.
     */
    @Override
    public void  onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
        Log.d(LOG_TAG, "onUpdate");

        // There may be multiple widgets active, so update all of them        
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) 
        {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * Only logs the action before delegating. AppWidgetProvider's own onReceive dispatches update
     * broadcasts to onUpdate, so without the super call no refresh would happen.
     */
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());                        
        super.onReceive(context, intent);
 
    }


    /**
     * Rebuilds the widget from scratch on each call. Nothing is kept between updates, so every
     * value comes from Options, the locator and fresh clock readings.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) 
    {
        Options options;
        MoonInfo moonInfo;
        Algo algo;
        TimeZone localTZ;
        Calendar selectedDate;
        DateFormat dateFormat;
        DateFormat timeFormat;
        Calendar initialDate;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_nextfullmoon_layout);
        Log.d(LOG_TAG, "updateAppWidget >>>"); 

        // A tap on the background image opens MainActivity. Request code 0 with
        // FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and update its extras
        // rather than create a new one.
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ImageBg1x1, pendingIntent);
        
        try
        {
            // Options is read once here; the date, time, offset, zodiac and background choices
            // below all come from this instance.
            options = new Options(context);
            timeFormat = options.getTimeFormat();
            // The full-moon date is shown in the locale's short date style, while rise and set
            // times use the time format taken from Options.
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            localTZ = TimeZone.getDefault();
            selectedDate = Calendar.getInstance(localTZ);   
            initialDate = Calendar.getInstance(localTZ);   

            LocatorManager locatorManager = LocatorManager.getInstance(context);
            Location location;
            MoonCalc mCalc = new MoonCalc();

            algo = new Algo();
    
            location = new Location(new Latitude(50.4862043), new Longitude(0.0));
    
            // A last known location from LocatorManager is preferred. When it returns null, the
            // fixed coordinates below are used instead, so location is never null when it reaches
            // advancedCalc.
            Location last = locatorManager.getLocation();

            if (last != null)
            {
                location = last;
            }
            else
            {
                location = new Location(new Latitude(50.4862043), new Longitude(30.4655908));
            }
    
            // DATE             
            if(options.isDateSelectionCustom())
            {
                // A custom date copies only year, month and day, which leaves the time fields to
                // the TIME step below.
                Calendar customDate = options.getCustomDate();            
                initialDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
                initialDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
                initialDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DAY_OF_MONTH));
                selectedDate.set(Calendar.YEAR, customDate.get(Calendar.YEAR));
                selectedDate.set(Calendar.MONTH, customDate.get(Calendar.MONTH));
                selectedDate.set(Calendar.DAY_OF_MONTH, customDate.get(Calendar.DAY_OF_MONTH));
            }
            else
            {
                // Only initialDate needs today's date here, since selectedDate already holds it
                // from Calendar.getInstance(localTZ).
                Calendar currentDate = Calendar.getInstance();
                initialDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR));
                initialDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH));
                initialDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH));
            }                 
            
            // TIME             
            if(options.isTimeSelectionCustom())
            {
                // A custom time replaces hours, minutes and seconds on both calendars;
                // milliseconds keep the value from when the calendars were created.
                Calendar customTime = options.getCustomTime();  
                
                initialDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
                initialDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
                initialDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));                
                selectedDate.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
                selectedDate.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
                selectedDate.set(Calendar.SECOND, customTime.get(Calendar.SECOND));

            }
            else
            {
                Calendar currentDate = Calendar.getInstance(localTZ);
                initialDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
                initialDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
                initialDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));                
                selectedDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
                selectedDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
                selectedDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
            }                   
            
            // Without a custom time, selectedDate's time is set again from a fresh clock reading,
            // so the phase search starts from the current moment on the chosen day.
            if(!options.isTimeSelectionCustom())
            {
                Calendar currentDate = Calendar.getInstance(localTZ);
                selectedDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
                selectedDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
                selectedDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
            }
            
            {         
                // Converts milliseconds to hours for phasehunt, so 3,600,000 ms becomes 1.0.
                // Without a custom offset it is taken at selectedDate's instant, so daylight
                // saving applies when that date falls inside it.
                double offset = getUtcOffset(options, localTZ, selectedDate) / 1000.0 / 60.0 / 60.0;       
                algo.phasehunt(selectedDate, offset);
            }

            Calendar dayAfterLastNewMoon;

            // Once this cycle's full moon has passed, search the next cycle
            if(selectedDate.getTimeInMillis() >= algo.getFullMoonDate().getTimeInMillis())             
            {                
                // Because the check is >=, a moment exactly at the full moon already counts as
                // past, and the next one is shown. The second search starts three days after the
                // later new moon from the first phasehunt, with its offset recomputed for that new
                // date.
                dayAfterLastNewMoon = algo.getNewMoon2Date();
                dayAfterLastNewMoon.add(Calendar.DAY_OF_MONTH, +3);   
                // The (double) cast applies to the int before dividing, so fractions survive:
                // -12,600,000 ms gives -3.5 hours.
                algo.phasehunt(dayAfterLastNewMoon, (double)getUtcOffset(options, localTZ, dayAfterLastNewMoon) / 1000 / 60 / 60);
                selectedDate = algo.getFullMoonDate();
            }
            else
            {
                // Both branches end with selectedDate at the full-moon moment, which every later
                // calculation and the displayed date use.
                selectedDate = algo.getFullMoonDate();
            }

            // basicCalc fills a MoonInfo for the full-moon moment, and advancedCalc adds the
            // location- and offset-dependent data. The moonrise and moonset read further down come
            // from this MoonInfo.
            moonInfo = mCalc.basicCalc(selectedDate);
                        
            {
                // 19,800,000 ms gives 5.5 hours.
                double offset = getUtcOffset(options, localTZ, selectedDate) / 1000d / 60 / 60;                   
                mCalc.advancedCalc(moonInfo, location, offset);                    
            }        
            
            try
            {
                // Algo receives the zodiac settings plus MoonCalc's phase, age and visibility,
                // then newPhase recalculates them for selectedDate, and the results are copied
                // back into moonInfo. If a step throws, moonInfo keeps whatever values were set
                // before it, and rendering continues.
                algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
                algo.setSiderealSystem(options.getSiderealZodiacSystem());
                algo.setPhase2(moonInfo.getPhase());
                algo.setAge2(moonInfo.getAge());
                algo.setVisible2(moonInfo.getVisible());

                algo.newPhase(selectedDate,  (double)getUtcOffset(options, localTZ, selectedDate) / 1000 / 60 / 60);               

                moonInfo.setPhase(algo.getPhase2());                
                moonInfo.setAge(algo.getAge2());
                moonInfo.setAge3(algo.getAge3(selectedDate));
                moonInfo.setVisible(algo.getVisible2());
                moonInfo.setZodiac(algo.getZodiac2());

            }
            catch(Exception ex) 
            {

            }
    
            try
            {
                // Mode 0 removes the background image by passing resource id 0, and modes 1 and 2
                // pick one of two drawables. Any other value leaves the layout's image unchanged.
                int backgroundType = options.getWidgetBgMode();
              
                switch(backgroundType)
                {          
                    case 0:
                        views.setImageViewResource(R.id.ImageBg1x1, 0);
                        break;
                    case 1:
                        views.setImageViewResource(R.id.ImageBg1x1, R.drawable.w_p);
                        break;
                    case 2:
                        views.setImageViewResource(R.id.ImageBg1x1, R.drawable.w_g);
                        break;
                }
            }
            catch(Exception ex) 
            {

            }
                        
            try
            {
                Log.d(LOG_TAG, "views.setViewVisibility(R.id.ImageBg1x1, View.VISIBLE)");                
                
                // The text view named for age shows the full-moon date here.
                views.setTextViewText(R.id.TextWidgetAge1x1, dateFormat.format(selectedDate.getTime()));
                
                // When getSet is false, getTimeStamp is not read and a "--:--" placeholder is
                // shown instead.
                if(moonInfo.getMoonrise().getSet())
                {
                    views.setTextViewText(R.id.TextWidgetRaise1x1, timeFormat.format(moonInfo.getMoonrise().getTimeStamp().getTime()));
                }
                else
                {
                    views.setTextViewText(R.id.TextWidgetRaise1x1, "--:--");
                }
    
                if(moonInfo.getMoonset().getSet())
                {
                    views.setTextViewText(R.id.TextWidgetSet1x1, timeFormat.format(moonInfo.getMoonset().getTimeStamp().getTime()));
                }
                else
                {
                    views.setTextViewText(R.id.TextWidgetSet1x1, "--:--");
                }
            }
            catch(Exception ex) 
            {

            }

            // Pushing by ComponentName sends these views to every instance of this provider, not
            // only to appWidgetId.
            try
            {
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(new ComponentName(context, FullMoonAppWidgetProvider.class), views);
            }
            catch(Exception ex) 
            {

            }
            Log.d(LOG_TAG, "updateAppWidget <<<");              
        }
        catch(Exception ex) 
        {
            // An exception in the setup steps before the push lands here, so the widget keeps its
            // previous content for this round.
            Log.d(LOG_TAG, "updateAppWidget <<<");              
        }

    }

    /**
     * Maps a sign to its icon. Unknown, Aries and any value not listed, null included, all give
     * ico_z01; the other signs follow in order up to ico_z12 for Pisces.
     */
    static int getZodiacImage(ZodiacSign zodiac)
    {
        int image = R.drawable.ico_z01;

        if (zodiac == ZodiacSign.Unknown)
        {
            image = R.drawable.ico_z01;
        }
        else if (zodiac == ZodiacSign.Aries)
        {
            image = R.drawable.ico_z01;
        }
        else if (zodiac == ZodiacSign.Taurus)
        {
            image = R.drawable.ico_z02;
        }
        else if (zodiac == ZodiacSign.Gemini)
        {
            image = R.drawable.ico_z03;
        }
        else if (zodiac == ZodiacSign.Cancer)
        {
            image = R.drawable.ico_z04;
        }
        else if (zodiac == ZodiacSign.Leo)
        {
            image = R.drawable.ico_z05;
        }
        else if (zodiac == ZodiacSign.Virgo)
        {
            image = R.drawable.ico_z06;
        }
        else if (zodiac == ZodiacSign.Libra)
        {
            image = R.drawable.ico_z07;
        }
        else if (zodiac == ZodiacSign.Scorpio)
        {
            image = R.drawable.ico_z08;
        }
        else if (zodiac == ZodiacSign.Sagittarius)
        {
            image = R.drawable.ico_z09;
        }
        else if (zodiac == ZodiacSign.Capricorn)
        {
            image = R.drawable.ico_z10;
        }
        else if (zodiac == ZodiacSign.Aquarius)
        {
            image = R.drawable.ico_z11;
        }
        else if (zodiac == ZodiacSign.Pisces)
        {
            image = R.drawable.ico_z12;
        }

        return image;
    }

    /**
     * Returns milliseconds: the custom offset when one is chosen, otherwise the zone's full offset
     * at the calendar's instant, daylight saving included.
     */
    private static int getUtcOffset(Options options, TimeZone localTZ, Calendar calendar)
    {
        if(options.isOffsetSelectionCustom())
        {
            return options.getCustomOffset().getMilliseconds();
        }
        else
        {
            return localTZ.getOffset(calendar.getTimeInMillis());
        }
    }

    /**
     * Unlike getUtcOffset, the non-custom case uses the raw offset, which leaves out daylight
     * saving. In a zone at +1 hour during summer time it gives 3,600,000 rather than 7,200,000.
     */
    private static int getGmtOffset(Options options, TimeZone localTZ)
    {
        if(options.isOffsetSelectionCustom())
        {
            return options.getCustomOffset().getMilliseconds();
        }
        else
        {
            return localTZ.getRawOffset();
        }        
    }    

}
