/*
 * Draws a home-screen widget that shows the lunar day number, when that day starts and ends, and a
 * moon phase icon. Each update builds a moment from the saved date and time options or the device
 * clock, and takes the place from LocatorManager. It runs MoonCalc and then Algo to get the phase,
 * and GetMoonDay to find the lunar day. Calculations take the offset in hours, derived from the
 * milliseconds returned by getUtcOffset. Display options pick the background, 12- or 24-hour times
 * and mirrored icons for southern latitudes, and the finished RemoteViews go to AppWidgetManager.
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

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds no state of its own; every update rebuilds the views from the Options and the moon
 * calculations, so each refresh reflects the settings saved at that moment.
 */
public class MoonDayAppWidgetProvider extends AppWidgetProvider
{
	private static final String LOG_TAG = "MoonDayAppWidget";

	@Override
	public void onUpdate (Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		Log.d(LOG_TAG, "onUpdate");

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		for (int i = 0; i < appWidgetIds.length; i++)
		{
			updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
		}
	}

	@Override
	public void onReceive (Context context, Intent intent)
	{
		Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());

		super.onReceive(context, intent);
	}

	public static void updateAppWidget (Context context, final AppWidgetManager appWidgetManager, int appWidgetId)
	{
		// A fresh RemoteViews is built on each call, so any view the code below does not set keeps
		// the value given in the layout.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_moon_day_1_1);

		// Tapping the widget opens the astro screen for premium users, otherwise the subscribe screen
		Intent subscribeActivityIntent = new Intent(context, SubscribeActivity.class);

		Intent astroActivityIntent = new Intent(context, AdvancedAstroActivity.class);

		// The premium check runs on every update, so a change in premium status reaches the tap
		// target only at the next update.
		views.setOnClickPendingIntent(R.id.ImageBg, PendingIntent
				.getActivity(context, 0, DeluxeMoonApp.isPremiumEnabled() ? astroActivityIntent : subscribeActivityIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		Log.d(LOG_TAG, "updateAppWidget >>>");

		try
		{
			Options options;
			options = new Options(context);

			options.getTimeFormat();

			TimeZone tz;
			// The device's default zone is used both to read the current clock and, unless a
			// custom offset is chosen, to derive the UTC offset.
			tz = TimeZone.getDefault();

			Calendar calendarSimple = Calendar.getInstance(tz);

			Calendar calendar2 = Calendar.getInstance(tz);

			LocatorManager locatorManager;
			locatorManager = LocatorManager.getInstance(context);

			MoonCalc advanced = new MoonCalc();
			Algo algo = new Algo();
			Location mLocation = new Location(new Latitude(50.4862043), new Longitude(0.0));

			mLocation = locatorManager.getLocation();
			// With no location from LocatorManager, a fixed coordinate pair is used so the
			// moonrise and zodiac calculations still have a place to work with.
			if (mLocation == null)
			{
				mLocation = new Location(new Latitude(50.4862043),
						new Longitude(30.4655908));
			}

			Calendar calcUtcCalendar;

			// A custom date replaces only year, month and day; the hour, minute and second are set
			// by the time block below, and milliseconds keep whatever value they had when the
			// calendar was created.
			if (options.isDateSelectionCustom())
			{
				Calendar customCalendar;
				customCalendar = options.getCustomDate();

				calendar2.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
				calendar2.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
				calendar2.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));

				calendarSimple.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
				calendarSimple.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
				calendarSimple.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));
			}
			else
			{
				Calendar localCalendar = Calendar.getInstance();

				calendar2.set(Calendar.YEAR, localCalendar.get(Calendar.YEAR));
				calendar2.set(Calendar.MONTH, localCalendar.get(Calendar.MONTH));
				calendar2.set(Calendar.DAY_OF_MONTH, localCalendar.get(Calendar.DAY_OF_MONTH));
			}

			// The time of day comes either from the saved custom time or from a fresh read of the
			// clock in tz, so calendarSimple always ends up with a complete date and time.
			if (options.isTimeSelectionCustom())
			{
				Calendar customTime = options.getCustomTime();

				calendar2.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
				calendar2.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
				calendar2.set(Calendar.SECOND, customTime.get(Calendar.SECOND));

				calendarSimple.set(Calendar.HOUR_OF_DAY, customTime.get(Calendar.HOUR_OF_DAY));
				calendarSimple.set(Calendar.MINUTE, customTime.get(Calendar.MINUTE));
				calendarSimple.set(Calendar.SECOND, customTime.get(Calendar.SECOND));
			}
			else
			{
				Calendar localCalendar = Calendar.getInstance(tz);

				calendar2.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
				calendar2.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
				calendar2.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));

				calendarSimple.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
				calendarSimple.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
				calendarSimple.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));
			}

			if (!options.isTimeSelectionCustom())
			{
				Calendar localCalendar = Calendar.getInstance(tz);

				calendarSimple.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
				calendarSimple.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
				calendarSimple.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));
			}

			// Despite its name, this calendar holds wall-clock fields in tz; the offset is passed
			// separately as hours to each calculation.
			calcUtcCalendar = calendarSimple;

			MoonInfo result = advanced.basicCalc(calcUtcCalendar);
			// The offset in hours keeps its fraction, so +5:30 (19800000 ms) gives 5.5 here, as
			// in the calls below.
			advanced.advancedCalc(result, mLocation,
					getUtcOffset(options, tz, calcUtcCalendar) / 1000.0 / 60.0 / 60.0);

			try
			{
				// Algo is configured and seeded with MoonCalc's phase, age and visibility before
				// newPhase and phasehunt run, and is read back only afterwards, so result ends up
				// with whatever state those two calls leave in algo.
				algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
				algo.setSiderealSystem(options.getSiderealZodiacSystem());

				algo.setPhase2(result.getPhase());
				algo.setAge2(result.getAge());
				algo.setVisible2(result.getVisible());

				algo.newPhase(calcUtcCalendar, getUtcOffset(options, tz, calcUtcCalendar) / 1000.0 / 60.0 / 60.0);
				algo.phasehunt(calcUtcCalendar, getUtcOffset(options, tz, calcUtcCalendar) / 1000.0 / 60.0 / 60.0);

				result.setPhase(algo.getPhase2());
				result.setAge(algo.getAge2());
				result.setAge3(algo.getAge3(calcUtcCalendar));
				result.setVisible(algo.getVisible2());
				result.setZodiac(algo.getZodiac2());
			}
			catch (Exception e)
			{
			}

			try
			{
				// Mode 0 passes resource id 0 for all three images, modes 1 and 2 pick between two
				// backgrounds with the same star layers, and any other value leaves the layout's
				// images as they are.
				int widgetBg = options.getWidgetBgMode();

				switch (widgetBg)
				{
					case 0:

						views.setImageViewResource(R.id.ImageBg, 0x00000000);
						views.setImageViewResource(R.id.ImageStars1, 0x00000000);
						views.setImageViewResource(R.id.ImageStars2, 0x00000000);

						break;

					case 1:

						views.setImageViewResource(R.id.ImageBg, R.drawable.widget_new_bg_b);
						views.setImageViewResource(R.id.ImageStars1, R.drawable.stars3);
						views.setImageViewResource(R.id.ImageStars2, R.drawable.stars4);

						break;
					case 2:

						views.setImageViewResource(R.id.ImageBg, R.drawable.widget_new_bg_g);
						views.setImageViewResource(R.id.ImageStars1, R.drawable.stars3);
						views.setImageViewResource(R.id.ImageStars2, R.drawable.stars4);

						break;
				}
			}
			catch (Exception e)
			{
			}

			try
			{
				// The AM/PM views are shown only in 12-hour mode, where the marker is formatted
				// into them separately from the time.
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

				MoonDayInfo moonDayInfo;
				// The lunar day is computed for the same moment and offset as the phase above, so
				// the icon and the day number describe the same instant.
				moonDayInfo = GetMoonDay(options, mLocation, calcUtcCalendar,
						getUtcOffset(options, tz, calcUtcCalendar) / 1000.0 / 60.0 / 60.0);

				views.setTextViewText(R.id.textDay, "" + moonDayInfo.Number);

				int startDate;
				int endDate;

				// Only the day of the month is shown, followed by a slash, so a lunar day starting
				// on the 14th reads "14/" before its time.
				startDate = moonDayInfo.Starts.get(Calendar.DAY_OF_MONTH);
				endDate = moonDayInfo.Ends.get(Calendar.DAY_OF_MONTH);

				SimpleDateFormat sdfTime;
				SimpleDateFormat sdfAmPm;

				String strTime;
				String strTimeEnd;
				String strAmPm;
				String strAmPmEnd;

				views.setTextViewText(R.id.textDateStart, (startDate) + "/");
				views.setTextViewText(R.id.textDateEnd, (endDate) + "/");

				if (!options.isUse24h())
				{
					// For a start at 18:05, "h:mm" gives "6:05" and "a" gives the locale's PM
					// marker. These SimpleDateFormat instances use the default time zone, so times
					// are shown in that zone.
					sdfTime = new SimpleDateFormat("h:mm");
					sdfAmPm = new SimpleDateFormat("a");

					strTime = sdfTime.format(moonDayInfo.Starts.getTime());
					strTimeEnd = sdfTime.format(moonDayInfo.Ends.getTime());

					views.setTextViewText(R.id.textTimeStart, strTime);
					views.setTextViewText(R.id.textTimeEnd, strTimeEnd);

					strAmPm = sdfAmPm.format(moonDayInfo.Starts.getTime());
					strAmPmEnd = sdfAmPm.format(moonDayInfo.Ends.getTime());

					views.setTextViewText(R.id.textTimeStartAmPm, strAmPm);
					views.setTextViewText(R.id.textTimeEndAmPm, strAmPmEnd);
				}
				else
				{
					sdfTime = new SimpleDateFormat("HH:mm");

					strTime = sdfTime.format(moonDayInfo.Starts.getTime());
					strTimeEnd = sdfTime.format(moonDayInfo.Ends.getTime());

					views.setTextViewText(R.id.textTimeStart, strTime);
					views.setTextViewText(R.id.textTimeEnd, strTimeEnd);
				}

				if (options != null && mLocation != null)
				{
					// Northern latitudes map the phases in order to phase_icon_0 through
					// phase_icon_7.
					if (!mLocation.getLatitude().isSouth())
					{
						if (result.getPhase() == MoonPhase.Unknown)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_0);
						}
						else if (result.getPhase() == MoonPhase.New)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_0);
						}
						else if (result.getPhase() == MoonPhase.WaxingCrescent)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_1);
						}
						else if (result.getPhase() == MoonPhase.FirstQuarter)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_2);
						}
						else if (result.getPhase() == MoonPhase.WaxingGibbous)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_3);
						}
						else if (result.getPhase() == MoonPhase.Full)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_4);
						}
						else if (result.getPhase() == MoonPhase.WaningGibbous)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_5);
						}
						else if (result.getPhase() == MoonPhase.LastQuarter)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_6);
						}
						else if (result.getPhase() == MoonPhase.WaningCrescent)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_7);
						}
					}
					else
					{
						// Southern hemisphere sees the phases mirrored
						if (result.getPhase() == MoonPhase.Unknown)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_0);
						}
						else if (result.getPhase() == MoonPhase.New)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_0);
						}
						else if (result.getPhase() == MoonPhase.WaxingCrescent)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_7);
						}
						else if (result.getPhase() == MoonPhase.FirstQuarter)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_6);
						}
						else if (result.getPhase() == MoonPhase.WaxingGibbous)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_5);
						}
						else if (result.getPhase() == MoonPhase.Full)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_4);
						}
						else if (result.getPhase() == MoonPhase.WaningGibbous)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_3);
						}
						else if (result.getPhase() == MoonPhase.LastQuarter)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_2);
						}
						else if (result.getPhase() == MoonPhase.WaningCrescent)
						{
							views.setImageViewResource(R.id.ImageWidgetMoonPhase, R.drawable.phase_icon_1);
						}
					}
				}
				else
				{
					// A phase for which no branch above matches leaves the layout's default icon.
					if (result != null && result.getPhase() != null)
					{
						views.setImageViewResource(R.id.ImageWidgetMoonPhase, result.getPhase().getImageResId());
					}
				}
			}
			catch (Exception e)
			{
			}

			// The views are applied through the provider's ComponentName rather than through
			// appWidgetId.
			ComponentName thisWidget = new ComponentName(context, MoonDayAppWidgetProvider.class);
			// Instruct the widget manager to update the widget

			appWidgetManager.updateAppWidget(thisWidget, views);
		}
		catch (Exception e)
		{
		}

		Log.d(LOG_TAG, "updateAppWidget <<<");
	}

	/**
	 * Finds which lunar day contains moonDay by building a list of day boundaries between the
	 * previous and the next new moon, then picking the last boundary not after moonDay. The
	 * calendar passed in is cloned before Algo runs, and the returned Starts and Ends are clones
	 * of the boundary calendars.
	 */
	static MoonDayInfo GetMoonDay (Options options, Location mLocation, Calendar moonDay, double timeZoneGMT)
	{
		MoonCalc advanced = new MoonCalc();
		Algo algo = new Algo();

		Calendar calculatingvalue;
		MoonDayInfo res = new MoonDayInfo();

		calculatingvalue = (Calendar) moonDay.clone();

		algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
		algo.setSiderealSystem(options.getSiderealZodiacSystem());

		algo.newPhase(calculatingvalue, timeZoneGMT);
		algo.phasehunt(calculatingvalue, timeZoneGMT);

		Calendar lastNewMoon, nextNewMoon;

		// These two dates bracket the lunar month: the new moon before moonDay and the one after
		// it.
		lastNewMoon = algo.getNewMoon1Date();
		nextNewMoon = algo.getNewMoon2Date();

		// Moon day boundaries: the new moon followed by each moonrise up to the next new moon
		ArrayList<Calendar> moonDaysInterval = new ArrayList<Calendar>();

		// MoonCalc here gives the moonrise on the new moon's day, which decides whether that
		// moonrise counts as the first day boundary.
		MoonInfo result = advanced.basicCalc(lastNewMoon);
		advanced.advancedCalc(result, mLocation, timeZoneGMT);

		res.ZodiacSign = algo.getZodiac2();
		res.Age = algo.getAge2();

		// Maps the zodiac enum to a number from Aries = 1 to Pisces = 12; a value with no case
		// leaves res.Zodiac at its default.
		switch (algo.getZodiac2())
		{
			case Pisces:
				res.Zodiac = 12;
				break;

			case Aries:
				res.Zodiac = 1;
				break;

			case Taurus:
				res.Zodiac = 2;
				break;

			case Gemini:
				res.Zodiac = 3;
				break;

			case Cancer:
				res.Zodiac = 4;
				break;

			case Leo:
				res.Zodiac = 5;
				break;

			case Virgo:
				res.Zodiac = 6;
				break;

			case Libra:
				res.Zodiac = 7;
				break;

			case Scorpio:
				res.Zodiac = 8;
				break;

			case Sagittarius:
				res.Zodiac = 9;
				break;

			case Capricorn:
				res.Zodiac = 10;
				break;

			case Aquarius:
				res.Zodiac = 11;
				break;
		}

		// A moonrise before the new moon on that day belongs to the previous lunar month, so only
		// a later moonrise is kept as the end of the first day.
		if (algo.getNewMoon1Date().getTimeInMillis() < result.getMoonrise().getTimeStamp().getTimeInMillis())
		{
			moonDaysInterval.add((Calendar) algo.getNewMoon1Date().clone());
			moonDaysInterval.add((Calendar) result.getMoonrise().getTimeStamp().clone());
		}
		else
		{
			moonDaysInterval.add((Calendar) algo.getNewMoon1Date().clone());
		}

		// Steps one day at a time from the last new moon, adding each day's moonrise when getSet
		// says one was found. A moonrise that falls after the next new moon is preceded in the
		// list by that new moon, so the month change is also a boundary. The loop ends once the
		// stepping date passes the next new moon.
		do
		{
			lastNewMoon.add(Calendar.DAY_OF_MONTH, 1);
			result = advanced.basicCalc(lastNewMoon);
			advanced.advancedCalc(result, mLocation, timeZoneGMT);

			if (result.getMoonrise().getSet())
			{
				if (result.getMoonrise().getTimeStamp().getTimeInMillis() > algo.getNewMoon2Date()
						.getTimeInMillis())
				{
					moonDaysInterval.add((Calendar) algo.getNewMoon2Date().clone());
				}

				moonDaysInterval.add((Calendar) result.getMoonrise().getTimeStamp().clone());
			}
		}
		while (lastNewMoon.getTimeInMillis() < algo.getNewMoon2Date().getTimeInMillis());

		// These defaults need at least two boundaries, since get(1) throws
		// IndexOutOfBoundsException otherwise; they stand when moonDay lies before every boundary,
		// and res.Number then stays at its default.
		res.Starts = (Calendar) moonDaysInterval.get(0).clone();
		res.Ends = (Calendar) moonDaysInterval.get(1).clone();

		// Each boundary at or before moonDay overwrites the answer, so the last one wins. With
		// boundaries new moon 10:00, moonrise 18:00 and next moonrise 18:40, a moonDay at 20:00
		// the first evening gives Number 2, Starts 18:00 and Ends 18:40.
		for (int i = 0; i < moonDaysInterval.size(); i++)
		{
			if (moonDay.getTimeInMillis() >= moonDaysInterval.get(i).getTimeInMillis())
			{
				res.Number = i + 1;

				res.Starts = (Calendar) moonDaysInterval.get(i).clone();

				// The last boundary has no successor in the list, so the next new moon closes that
				// lunar day.
				if (i == moonDaysInterval.size() - 1)
				{
					res.Ends = (Calendar) nextNewMoon.clone();
				}
				else
				{
					res.Ends = (Calendar) moonDaysInterval.get(i + 1).clone();
				}
			}
		}

		return res;
	}

	/**
	 * Get utc offset in milliseconds, either the custom offset selected in the app or
	 * the time zone's offset at the given date.
	 */
	private static int getUtcOffset (Options options, TimeZone tz, Calendar calendar)
	{
		int calcUtcOffset;

		if (options.isOffsetSelectionCustom())
		{
			calcUtcOffset = options.getCustomOffset().getMilliseconds();
		}
		else
		{
			calcUtcOffset = tz.getOffset(calendar.getTimeInMillis()); // Considering Daylight Saving Time (DST)
		}

		return calcUtcOffset;
	}

	/**
	 * Unlike getUtcOffset, the zone branch returns the raw offset, leaving out daylight saving; a
	 * custom offset is returned the same way by both methods.
	 */
	private static int getGmtOffset (Options options, TimeZone tz)
	{
		int calcGmtOffset;

		if (options.isOffsetSelectionCustom())
		{
			calcGmtOffset = options.getCustomOffset().getMilliseconds();
		}
		else
		{
			calcGmtOffset = tz.getRawOffset(); // Raw GMT offset
		}

		return calcGmtOffset;
	}
}
