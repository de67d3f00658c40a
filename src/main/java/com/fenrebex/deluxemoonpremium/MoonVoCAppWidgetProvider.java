/*
 * Draws the void-of-course widget. Each update builds the widget_voc_1_1 views and sends taps on
 * the background to MainActivity. It chooses the calculation instant and location from Options the
 * same way the phase widget does, then refreshes the moon data through MoonCalc and Algo. Next it
 * applies one of three background styles and shows or hides the AM/PM fields for the 12/24-hour
 * setting. It then asks the shared VoidOfCourse object for the closest interval and fills in the
 * start and end texts. GetMoonDay is separate: it walks from one new moon to the next, collects
 * moonrises as lunar-day starts, and returns the lunar day that contains a given moment.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.VoidOfCourse;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Реализация класс для начального меню
 */
public class MoonVoCAppWidgetProvider extends AppWidgetProvider
{
	private static final String LOG_TAG = "MoonVocAppWidget";

    /**
     * Each id runs a full updateAppWidget pass, and each pass sends its views to all instances
     * through the provider's ComponentName.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
    	Log.d(LOG_TAG, "onUpdate");
    	
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds)
        {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

	/**
	 * Only adds logging; super.onReceive routes update broadcasts to onUpdate, and the widget
	 * stops refreshing without it.
	 */
	public void onReceive(Context context, Intent intent)
	{
		Log.d(LOG_TAG, "OnReceive:Action: "+intent.getAction());
		
		super.onReceive(context, intent);
	}
	
	/**
	 * The inner try blocks let the background section and the interval texts fail on their own;
	 * only an exception outside them skips the final push, which leaves the widget as it was.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_voc_1_1);
		
		// При нажатии на виджет открывается приложение
		Intent btnClick = new Intent(context, MainActivity.class);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every update and
		// replaces its extras.
		PendingIntent pendingIntentBtnClick = PendingIntent.getActivity
		(
				context, 
				0, 
				btnClick, 
				PendingIntent.FLAG_UPDATE_CURRENT
		);
		
		// обработкичка нажатия
		views.setOnClickPendingIntent(R.id.ImageBg, pendingIntentBtnClick);
		
		Log.d(LOG_TAG, "updateAppWidget >>>");

		
		try
		{
			Options options = new Options(context);
			
			options.getTimeFormat();
			Location thisLocation;
			TimeZone tz = TimeZone.getDefault();
			// calendar is the instant every calculation below uses; the date and time blocks
			// overwrite its fields with custom values from Options or with the current clock.
			Calendar calendar = Calendar.getInstance( tz );
			Calendar _base_calendar = Calendar.getInstance( tz );
			
			LocatorManager mgr = LocatorManager.getInstance(context);
			
			MoonCalc mc = new MoonCalc();
			Algo algo = new Algo();
			
			Location replaceLoc = new Location(new Latitude(50.4862043), new Longitude(0));
			
			// A null location selects the fallback coordinates in the else branch, so replaceLoc
			// is never null when it is used.
			thisLocation = mgr.getLocation();
			
			if (thisLocation != null)
			{
				replaceLoc = thisLocation;
			}
			else
			{
				// Заглушка на случай, если координаты не определятся: Киев
				replaceLoc = new Location(new Latitude(50.4862043), new Longitude(30.4655908));
			}
			
			
			// Если в настройках прописана ручная дата устанавлиавем на расчет ру-
			// ную дату
			if (options.isDateSelectionCustom())
			{
				// Only the date fields are copied here; the time block that follows sets hour,
				// minute and second.
				Calendar customCalendar = options.getCustomDate();
				
				// Новые расчеты
				_base_calendar.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
				_base_calendar.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
				_base_calendar.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));
				
				// Старые расчеты
				calendar.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
				calendar.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
				calendar.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));
			}
			else
			{
				// Для новых расчетов
				Calendar _now = Calendar.getInstance();
				_base_calendar.set(Calendar.YEAR, _now.get(Calendar.YEAR));
				_base_calendar.set(Calendar.MONTH, _now.get(Calendar.MONTH));
				_base_calendar.set(Calendar.DAY_OF_MONTH, _now.get(Calendar.DAY_OF_MONTH));
			}
			
			
			// Если в настройках прописана ручная время устанавлиавем на расчет ру-
			// ное время
			if (options.isTimeSelectionCustom())
			{
				// Время
				Calendar customCalendar = options.getCustomTime();
				_base_calendar.set(Calendar.HOUR_OF_DAY, customCalendar.get(Calendar.HOUR_OF_DAY));
				_base_calendar.set(Calendar.MINUTE , customCalendar.get(Calendar.MINUTE));
				_base_calendar.set(Calendar.SECOND , customCalendar.get(Calendar.SECOND));
				
				// Старые расчеты
				calendar.set(Calendar.HOUR_OF_DAY, customCalendar.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, customCalendar.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, customCalendar.get(Calendar.SECOND));
			}
			else
			{
				Calendar _now = Calendar.getInstance(tz);
				_base_calendar.set(Calendar.HOUR_OF_DAY, _now.get(Calendar.HOUR_OF_DAY));
				_base_calendar.set(Calendar.MINUTE, _now.get(Calendar.MINUTE));
				_base_calendar.set(Calendar.SECOND, _now.get(Calendar.SECOND));
				
				// Старые расчеты
				calendar.set(Calendar.HOUR_OF_DAY, _now.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, _now.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, _now.get(Calendar.SECOND));
			}

			
			// Reads the clock again and overwrites calendar's time, so the instant used is the
			// time at this step.
			if (options.isTimeSelectionCustom() == false)
			{
				Calendar _now = Calendar.getInstance(tz);
				
				// Старые расчеты
				calendar.set(Calendar.HOUR_OF_DAY, _now.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, _now.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, _now.get(Calendar.SECOND));
			}
			
			MoonInfo info = mc.basicCalc(calendar);
			// ms → hours, e.g. 7200000 → 2.0. advancedCalc and Algo get the fractional value.
			double time_zone_offset = getUtcOffset(options, tz, calendar) / 1000.0;
			time_zone_offset = time_zone_offset / 60.0 / 60.0 /*h*/;
			// Runs after basicCalc on the same MoonInfo and gets the offset in hours, while the
			// VoidOfCourse calls further down get it in milliseconds.
			mc.advancedCalc(info, replaceLoc, time_zone_offset);
			
			try
			{
				// If Algo throws, the empty catch lets the method go on, so the background and the
				// interval texts are still set.
				algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
				algo.setSiderealSystem(options.getSiderealZodiacSystem());
				algo.setPhase2(info.getPhase());
				algo.setAge2(info.getAge());
				algo.setVisible2(info.getVisible());
				
				algo.newPhase(calendar, getUtcOffset(options, tz, calendar)/1000.0/60.0/60.0);
				algo.phasehunt(calendar, getUtcOffset(options, tz, calendar)/1000.0/60.0/60.0);
				
				info.setPhase(algo.getPhase2());
				info.setAge(algo.getAge2());
				info.setAge3(algo.getAge3(calendar));
				info.setVisible(algo.getVisible2());
				info.setZodiac(algo.getZodiac2());
			}
			catch (Exception e)
			{ }
			
			try
			{
				// Mode 0 clears the background and both star images by setting resource 0. Modes 1
				// and 2 differ only in the background drawable. Any other value leaves the images
				// the layout already has.
				int widgetBg = options.getWidgetBgMode();
				
				switch (widgetBg)
				{
				case 0:
					views.setImageViewResource
					(
							R.id.ImageBg, 
							0
					);
					views.setImageViewResource
					(
							R.id.ImageStars1, 
							0
					);
					views.setImageViewResource
					(
							R.id.ImageStars2, 
							0
					);
					break;
					
				case 1:
					views.setImageViewResource
					(
							R.id.ImageBg, 
							R.drawable.widget_new_bg_b
					);
					views.setImageViewResource
					(
							R.id.ImageStars1, 
							R.drawable.stars3
					);
					views.setImageViewResource
					(
							R.id.ImageStars2, 
							R.drawable.stars4
					);
					break;
					
				case 2:
					views.setImageViewResource
					(
							R.id.ImageBg, 
							R.drawable.widget_new_bg_g
					);
					views.setImageViewResource
					(
							R.id.ImageStars1, 
							R.drawable.stars3
					);
					views.setImageViewResource
					(
							R.id.ImageStars2, 
							R.drawable.stars4
					);
					break;
				}
			}
			catch(Exception e)
			{
				
			}
			
			
			try
			{
				// GONE takes the AM/PM views out of the layout so they use no space in 24-hour
				// mode; VISIBLE brings them back when the setting changes.
				if (options.isUse24h())
				{
					views.setViewVisibility(R.id.textTimeStartAmPm, View.GONE);
					views.setViewVisibility(R.id.textTimeEndAmPm, View.GONE);
				}
				else
				{
					views.setViewVisibility(R.id.textTimeStartAmPm, View.VISIBLE);
					views.setViewVisibility(R.id.textTimeEndAmPm, View.VISIBLE);
				}
				
				// VoidOfCourse comes from the MoonContext singleton, so its state is shared with
				// the rest of the app. All three calls get the offset in milliseconds from
				// getUtcOffset.
				final VoidOfCourse voc = MoonContext.getInstance().Voc;
				boolean dataAvailable = voc.getIsDataAvailable(calendar, getUtcOffset(options, tz, calendar));
				voc.getIsVoC(calendar, getUtcOffset(options, tz, calendar));
				VoidOfCourse.TimeInterval timeInterval = voc.getClosestVoCInterval(calendar, getUtcOffset(options, tz, calendar));
				
				
				// timeInterval is read only when data is available; otherwise the dash
				// placeholders in the else branch fill every field.
				if (dataAvailable)
				{
					
					// Only the day of the month is shown, followed by a slash; day 7 gives "7/".
					int dateStart = timeInterval.getStart().get(Calendar.DATE);
					int dateEnd = timeInterval.getEnd().get(Calendar.DATE);
					
					views.setTextViewText(R.id.textDateStart, ""+dateStart+"/");
					views.setTextViewText(R.id.textDateEnd, ""+dateEnd+"/");
					
					if (options.isUse24h() == false)
					{
						// SimpleDateFormat formats in the device's default zone and locale. A
						// start at 15:05 shows as "3:05" with "PM" in the separate AM/PM view.
						SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm");
						SimpleDateFormat sdfAmPm = new SimpleDateFormat("a");
						
						String sTS = sdfTime.format(timeInterval.getStart().getTime());
						String sTE = sdfTime.format(timeInterval.getEnd().getTime());
						
						views.setTextViewText(R.id.textTimeStart, sTS);
						views.setTextViewText(R.id.textTimeEnd, sTE);
						
						String sTS_ampm = sdfAmPm.format(timeInterval.getStart().getTime());
						String sTE_ampm = sdfAmPm.format(timeInterval.getEnd().getTime());
						
						views.setTextViewText(R.id.textTimeStartAmPm, sTS_ampm);
						views.setTextViewText(R.id.textTimeEndAmPm, sTE_ampm);
					}
					else
					{
						// "HH:mm" gives 24-hour text with a leading zero, e.g. "09:40".
						SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
						
						String sTS = sdfTime.format(timeInterval.getStart().getTime());
						String sTE = sdfTime.format(timeInterval.getEnd().getTime());
						
						views.setTextViewText(R.id.textTimeStart, sTS);
						views.setTextViewText(R.id.textTimeEnd, sTE);
					}
				}
				else
				{
					// The AM/PM views are set to empty text so no stale marker stays after a
					// switch to placeholders.
					views.setTextViewText(R.id.textDateStart, "--/");
					views.setTextViewText(R.id.textTimeStart, "--:--");
					views.setTextViewText(R.id.textTimeStartAmPm, "");
					views.setTextViewText(R.id.textDateEnd, "--/");
					views.setTextViewText(R.id.textTimeEnd, "--:--");
					views.setTextViewText(R.id.textTimeEndAmPm, "");
				}
			}
			catch(Exception e)
			{ }
			
			ComponentName thisWidget = new ComponentName(context, MoonVoCAppWidgetProvider.class);
			// With a ComponentName, every instance of this provider gets the same views.
			appWidgetManager.updateAppWidget(thisWidget, views);
		}
		catch (Exception e)
		{}
		
		Log.d(LOG_TAG, "updateAppWidget <<<");
	}
	
	
	/**
	 * Algo gives the new moons around currentDay, and the loop then adds each later moonrise in
	 * time order. The result's Number is the 1-based position of the last start at or before
	 * currentDay. Ends is the next start, or the second new moon for the last day.
	 */
	static MoonDayInfo GetMoonDay(Options options, Location location, Calendar currentDay, double timeZoneOffset)
	{
		MoonCalc mc = new MoonCalc();
		Algo algo = new Algo();
		MoonDayInfo mdi = new MoonDayInfo();
		
		// Algo works on a copy, so nothing it does to its argument changes currentDay, which is
		// compared with the starts at the end.
		Calendar calculationsDate = (Calendar) currentDay.clone();
		
		algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
		algo.setSiderealSystem(options.getSiderealZodiacSystem());
		algo.newPhase(calculationsDate, timeZoneOffset);
		algo.phasehunt(calculationsDate, timeZoneOffset);
		
		Calendar _newmoon1 = algo.getNewMoon1Date();
		Calendar _newmoon2 = algo.getNewMoon2Date();
		
		Calendar then = _newmoon1;
		ArrayList<Calendar> list = new ArrayList<Calendar>();
		
		MoonInfo info = mc.basicCalc(then);
		mc.advancedCalc(info, location, timeZoneOffset);
		
		mdi.ZodiacSign = algo.getZodiac2();
		mdi.Age = algo.getAge2();
		
		// Maps Aries to 1 through Pisces to 12; a sign with no case here leaves mdi.Zodiac at its
		// prior value.
		switch (algo.getZodiac2())
		{
		case Pisces:
			mdi.Zodiac = 12;
			break;
			
		case Aries:
			mdi.Zodiac = 1;
			break;
			
		case Taurus:
			mdi.Zodiac = 2;
			break;
			
		case Gemini:
			mdi.Zodiac = 3;
			break;
			
		case Cancer:
			mdi.Zodiac = 4;
			break;
			
		case Leo:
			mdi.Zodiac = 5;
			break;
			
		case Virgo:
			mdi.Zodiac = 6;
			break;
			
		case Libra:
			mdi.Zodiac = 7;
			break;
			
		case Scorpio:
			mdi.Zodiac = 8;
			break;
			
		case Sagittarius:
			mdi.Zodiac = 9;
			break;
			
		case Capricorn:
			mdi.Zodiac = 10;
			break;
			
		case Aquarius:
			mdi.Zodiac = 11;
			break;
		}
		
		
		// info is for the new moon's own date. If the new moon comes before that date's moonrise,
		// both start lunar days; otherwise only the new moon is recorded.
		if (algo.getNewMoon1Date().getTimeInMillis() < info.getMoonrise().getTimeStamp().getTimeInMillis())
		{
			list.add((Calendar) algo.getNewMoon1Date().clone());
			list.add((Calendar) info.getMoonrise().getTimeStamp().clone());
		}
		else
		{
			list.add((Calendar) algo.getNewMoon1Date().clone());
		}
			
		// Перебираем сутки до следующего новолуния
		do
		{
			// then moves forward one calendar day per pass, and a moonrise is added only on dates
			// where getSet() reports one.
			then.add(Calendar.DATE, 1);
			info = mc.basicCalc(then);
			mc.advancedCalc(info, location, timeZoneOffset);
			
			if (info.getMoonrise().getSet())
			{
				// Если восход позже следующего новолуния, сначала добавляем
				// момент новолуния
				if (info.getMoonrise().getTimeStamp().getTimeInMillis() > algo.getNewMoon2Date().getTimeInMillis())
				{
					list.add((Calendar) algo.getNewMoon2Date().clone());
				}
				
				list.add((Calendar) info.getMoonrise().getTimeStamp().clone());
			}
			
		}	// Время не дошло до конца отрезка
		while (then.getTimeInMillis() < algo.getNewMoon2Date().getTimeInMillis());
		
		// В списке собраны начала лунных дней: новолуние и восходы Луны

		// Установка границ
		mdi.Starts = (Calendar) list.get(0).clone();
		// These defaults, together with Starts above, stay only when currentDay is before every
		// start, in which case Number keeps its initial value; list.get(1) needs at least two
		// starts.
		mdi.Ends = (Calendar) list.get(1).clone();
		
		int _current_index = 0;
		
		// The loop never breaks, so the last start at or before currentDay wins. With starts at
		// hours 0, 26 and 51 after the new moon and currentDay at hour 40, the result is i=1,
		// Number 2, Ends at hour 51.
		for (int i=0;i<list.size();i++)
		{
			if (currentDay.getTimeInMillis() >= list.get(i).getTimeInMillis())
			{
				_current_index = i;
				_current_index++;
				mdi.Number = _current_index;
				
				mdi.Starts = (Calendar) list.get(i).clone();
				
				// Последний лунный день заканчивается следующим новолунием
				if (i == (list.size() - 1))
				{
					mdi.Ends = (Calendar) _newmoon2.clone();
				}
				else
				{
					mdi.Ends = (Calendar) list.get(_current_index).clone();
				}
			}
		}
		
		return mdi;
	}
	
	/**
	 * Milliseconds east of UTC: the custom offset when that setting is on, otherwise the zone's
	 * offset at calendar's instant, with daylight saving included.
	 */
	private static int getUtcOffset ( Options options, TimeZone tz, Calendar calendar )
	{
		if ( options.isOffsetSelectionCustom() ) 
				return options.getCustomOffset().getMilliseconds();
		else
				return tz.getOffset(calendar.getTimeInMillis());
	}
}
