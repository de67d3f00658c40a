/*
 * Draws the home-screen moon-phase widget. Each update builds one RemoteViews from the widget
 * layout and makes a tap on the moon image open MainActivity. It takes the date and time from the
 * saved Options, or from the clock when they are not set, and runs MoonCalc and then Algo at that
 * instant and location. The illuminated percentage and whether the phase is waxing pick a drawable
 * by name, and that one set of views is sent to every instance of this provider. getUtcOffset uses
 * a custom offset from Options when one is set, and otherwise the device zone's offset at the
 * calculation instant; getZodiacImage maps a sign to an icon.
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
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Реализация класс для начального меню
 */
public class MoonPhaseAppWidgetProvider extends AppWidgetProvider
{
	private static final String LOG_TAG = "MoonPhaseAppWidget";

    /**
     * Each id in appWidgetIds runs a full updateAppWidget pass, and each pass sends its views to
     * all instances through the provider's ComponentName.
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
	 * Only adds logging; super.onReceive is what routes update broadcasts to onUpdate, so the
	 * widget stops refreshing if that call is removed.
	 */
	public void onReceive(Context context, Intent intent)
	{
		Log.d(LOG_TAG, "OnReceive:Action: "+intent.getAction());
		
		super.onReceive(context, intent);
	}
	
	/**
	 * An exception anywhere in the outer try skips the final updateAppWidget call, so the widget
	 * keeps its previous image rather than showing a partial one.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moonphase_appwidget_layout);
		
		Log.d(LOG_TAG, "updateAppWidget >>>");
		
		// При нажатии на виджет открывается приложение
		Intent btnClick = new Intent(context, MainActivity.class);
		
		// Request code 0 with FLAG_UPDATE_CURRENT makes every update reuse the same PendingIntent
		// and replace its extras, rather than adding a new one each time.
		PendingIntent pendingIntentBtnClick = PendingIntent.getActivity
		(
				context, 
				0, 
				btnClick, 
				PendingIntent.FLAG_UPDATE_CURRENT
		);
		
		// обработкичка нажатия
		views.setOnClickPendingIntent(R.id.ImageWidgetBigMoon2, pendingIntentBtnClick);

		
		try
		{
			Options options = new Options(context);
			
			options.getTimeFormat();
			Location thisLocation;
			TimeZone tz = TimeZone.getDefault();
			// calendar starts at the current instant in the default zone; the blocks below
			// overwrite its date and time fields from the settings, and calendar is the instant
			// passed to every calculation.
			Calendar calendar = Calendar.getInstance( tz );
			Calendar _base_calendar = Calendar.getInstance( tz );
			
			LocatorManager mgr = LocatorManager.getInstance(context);
			
			MoonCalc mc = new MoonCalc();
			Algo algo = new Algo();
			
			Location replaceLoc = new Location(new Latitude(50.4862043), new Longitude(0));
			
			// A null result selects the fallback coordinates in the else branch, so replaceLoc is
			// never null when it reaches advancedCalc.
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
				// Only year, month and day are copied here; the hour, minute and second are set by
				// the time block that follows.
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
				// calendar already holds today's date from Calendar.getInstance(tz), so in this
				// case only _base_calendar is given the date fields.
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
				// Hour, minute and second come from the setting, and the milliseconds keep the
				// value from when the calendar was created.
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

			
			// Reads the clock a second time and writes the result into calendar again, so calendar
			// ends up with the time at this step and not the time from the block above.
			if (options.isTimeSelectionCustom() == false)
			{
				Calendar _now = Calendar.getInstance(tz);
				
				// Старые расчеты
				calendar.set(Calendar.HOUR_OF_DAY, _now.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, _now.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, _now.get(Calendar.SECOND));
			}
			
			// The offset is converted from ms to hours, e.g. 10800000 ms → 10800 s → 3.0 h, and a
			// +5:30 zone gives 5.5 to advancedCalc as to Algo below.
			MoonInfo info = mc.basicCalc(calendar);
			double time_zone_offset = getUtcOffset(options, tz, calendar) / 1000.0;
			time_zone_offset = time_zone_offset / 60.0 / 60.0 /*h*/;
			// advancedCalc works on the MoonInfo that basicCalc produced and adds the location and
			// the offset in hours, so it has to run after basicCalc.
			mc.advancedCalc(info, replaceLoc, time_zone_offset);
			
			try
			{
				// Algo is given the MoonCalc phase, age and visibility, runs newPhase and
				// phasehunt for the same instant, and its results overwrite info; if any step
				// throws, info keeps the MoonCalc values and an image is still chosen.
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
			
			
			int selectedMoonImageId = android.R.color.transparent;
			double visible = 0.5;
			
			// Широта. [с] - -90 градусов (южное полушарие). Экватор 0 градусов. 
			// Север (северное полушарие) - +90 градусов
			boolean is_southern_hemisphere = false;
			
			if (replaceLoc != null)
			{
				is_southern_hemisphere = replaceLoc.getLatitude().isSouth();
			}
			
			// The limits below treat visible as a percentage: 0.5 or less shows mb0, and 99 or
			// more shows mb100.
			visible = info.getVisible();
			
			
			// Подготовим имя файла
			MoonPhase moon_phase = info.getPhase();
			if (visible <= 0.50)
			{
				selectedMoonImageId = R.drawable.mb0;
			}
			else if (visible >= 99.00)
			{
				selectedMoonImageId = R.drawable.mb100;
			}
			else
			{
				// Example: visible 37.8 floors to 37, is under 42 so it becomes 45, then odd
				// rounds down to 44, giving mb44 or mbp44. Visible 0.6 gives 0 then 8, formatted
				// as mb08.
				int phase_step = (int) Math.floor
				(
						info.getVisible()
				);
				
				// Значения меньше 42 сдвигаем на 8
				if (phase_step < 42)
				{
					phase_step += 8;
				}
				
				// Нечетные значения округляем вниз до четных
				if (phase_step % 2 != 0)
				{
					phase_step = phase_step / 2 * 2;
				}
				
				
				String _file_sample;
				
				// The waxing phases and Full use the mb images; any other MoonPhase value uses the
				// mbp set.
				if
				(
					(moon_phase == MoonPhase.WaxingCrescent) || /*Молодая*/
					(moon_phase == MoonPhase.WaxingGibbous) || /*Прибывающая*/
					(moon_phase == MoonPhase.FirstQuarter) || /*первая четверть*/
					(moon_phase == MoonPhase.Full) /*полнолуние*/
				)
				{
					_file_sample = "mb";
				}
				else
				{
					_file_sample = "mbp";
				}
				
				// The resource is found by name at run time, e.g. "drawable/mbp44"; getIdentifier
				// returns 0 when no drawable has that name.
				selectedMoonImageId = context.getResources().getIdentifier
					(
							String.format("drawable/"+_file_sample+"%02d", phase_step), 
							null , 
							context.getPackageName() 
					);
			}
			
			
			views.setImageViewResource
			(
					R.id.ImageWidgetBigMoon2, 
					selectedMoonImageId
			);
			
			ComponentName thisWidget = new ComponentName(context, MoonPhaseAppWidgetProvider.class);
			// With a ComponentName, updateAppWidget replaces the views of every instance of this
			// provider, whatever appWidgetId was passed in.
			appWidgetManager.updateAppWidget(thisWidget, views);
		}
		catch (Exception e)
		{}
		
		Log.d(LOG_TAG, "updateAppWidget <<<");
	}
	
	/***
	 * Функция для приведения знака зодиака к изображению
	 * @param sign Знак зодиака
	 * @return Возвращает идентификатор изображения
	 */
	static int getZodiacImage(ZodiacSign sign)
	{
		// Aries maps to ico_z01 and so on in zodiac order up to Pisces at ico_z12. Unknown, and
		// any sign not listed here, keeps this default, which is the Aries icon.
		int img = R.drawable.ico_z01;

		if (sign == ZodiacSign.Unknown)
		{ }
		else if (sign == ZodiacSign.Pisces)
		{
			img = R.drawable.ico_z12;
		}
		else if (sign == ZodiacSign.Aries)
		{
			img = R.drawable.ico_z01;
		}
		else if (sign == ZodiacSign.Taurus)
		{
			img = R.drawable.ico_z02;
		}
		else if (sign == ZodiacSign.Gemini)
		{
			img = R.drawable.ico_z03;
		}
		else if (sign == ZodiacSign.Cancer)
		{
			img = R.drawable.ico_z04;
		}
		else if (sign == ZodiacSign.Leo)
		{
			img = R.drawable.ico_z05;
		}
		else if (sign == ZodiacSign.Virgo)
		{
			img = R.drawable.ico_z06;
		}
		else if (sign == ZodiacSign.Libra)
		{
			img = R.drawable.ico_z07;
		}
		else if (sign == ZodiacSign.Scorpio)
		{
			img = R.drawable.ico_z08;
		}
		else if (sign == ZodiacSign.Sagittarius)
		{
			img = R.drawable.ico_z09;
		}
		else if (sign == ZodiacSign.Capricorn)
		{
			img = R.drawable.ico_z10;
		}
		else if (sign == ZodiacSign.Aquarius)
		{
			img = R.drawable.ico_z11;
		}
		
		return img;
	}

	/**
	 * Returns milliseconds east of UTC. A custom offset wins; otherwise the result is the zone's
	 * offset at calendar's instant, with daylight saving included.
	 */
	private static int getUtcOffset ( Options options, TimeZone tz, Calendar calendar )
	{
		if ( options.isOffsetSelectionCustom() ) 
				return options.getCustomOffset().getMilliseconds();
		else
				return tz.getOffset(calendar.getTimeInMillis());
	}

	/**
	 * Unlike getUtcOffset, the non-custom case uses getRawOffset, which leaves out daylight
	 * saving. For example, a zone at +2 in winter and +3 in summer returns 7200000 all year.
	 */
	private static int getGmtOffset ( Options options, TimeZone tz ) 
	{
		if ( options.isOffsetSelectionCustom() ) 
			return options.getCustomOffset().getMilliseconds();
		else
			return tz.getRawOffset();
	}
	
}
