/*
 * Draws the next-new-moon home-screen widget. On every update it builds a reference date and time
 * from Options (custom or current), asks Algo.phasehunt for the surrounding new moons and picks
 * the first one not before that date. It then computes moonrise and moonset for that day at the
 * located position (or fixed fallback coordinates) and writes the date, the rise and set times and
 * the chosen background into RemoteViews. Each refinement or drawing stage has its own try block,
 * so a failure there leaves the other stages' results in place; a failure outside those blocks
 * skips the push to the widget manager.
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

/**
 * Implementation of App Widget functionality.
 */
public class NewMoonAppWidgetProvider extends AppWidgetProvider {

	private static final String LOG_TAG = "NewMoonAppWidget";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.d(LOG_TAG, "onUpdate");
		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Every id gets the same rendering; updateAppWidget targets the provider as a whole.
		for (int appWidgetId : appWidgetIds)
			updateAppWidget(context, appWidgetManager, appWidgetId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());
		super.onReceive(context, intent);
	}

	/**
	 * Builds the views and pushes them in one pass; all errors are swallowed, and a push takes
	 * place only if nothing outside the inner try blocks fails.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_nextnewmoon_layout);
		Log.d(LOG_TAG, "updateAppWidget >>>");

		// Tapping the background opens MainActivity; FLAG_UPDATE_CURRENT makes an existing
		// matching PendingIntent take this intent's extras.
		views.setOnClickPendingIntent(R.id.ImageBg1x1,
				PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT));

		try {
			Options options = new Options(context);
			DateFormat timeFormat = options.getTimeFormat();
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

			TimeZone timeZone = TimeZone.getDefault();
			Calendar date = Calendar.getInstance(timeZone);
			Calendar initialDate = Calendar.getInstance(timeZone);
			
			LocatorManager locatorManager = LocatorManager.getInstance(context);
			
			MoonCalc moonCalculator = new MoonCalc();
			Algo algo = new Algo();
			new Location(new Latitude(50.4862043), new Longitude(0.0));

			Location location = locatorManager.getLocation();
			// With no located position the widget falls back to these fixed coordinates.
			if ( location == null )
				location = new Location(new Latitude(50.4862043), new Longitude(30.4655908));
			
			// With a custom date both calendars take it; otherwise only initialDate is reset,
			// while date already holds today from getInstance.
			if( options.isDateSelectionCustom() ) {
				Calendar customDate = options.getCustomDate();
				initialDate.set( Calendar.YEAR, customDate.get( Calendar.YEAR));
				initialDate.set( Calendar.MONTH, customDate.get( Calendar.MONTH));
				initialDate.set( Calendar.DATE, customDate.get( Calendar.DATE));				
				date.set( Calendar.YEAR, customDate.get( Calendar.YEAR));
				date.set( Calendar.MONTH, customDate.get( Calendar.MONTH));
				date.set( Calendar.DATE, customDate.get( Calendar.DATE));
			} else {
				Calendar currentDate = Calendar.getInstance();
				initialDate.set( Calendar.YEAR, currentDate.get( Calendar.YEAR));
				initialDate.set( Calendar.MONTH, currentDate.get( Calendar.MONTH));
				initialDate.set( Calendar.DATE, currentDate.get( Calendar.DATE));
			}
			if( options.isTimeSelectionCustom() ) {
				Calendar customTime = options.getCustomTime();
				initialDate.set( Calendar.HOUR_OF_DAY, customTime.get( Calendar.HOUR_OF_DAY));
				initialDate.set( Calendar.MINUTE, customTime.get( Calendar.MINUTE));
				initialDate.set( Calendar.SECOND, customTime.get( Calendar.SECOND));
				date.set( Calendar.HOUR_OF_DAY, customTime.get( Calendar.HOUR_OF_DAY));
				date.set( Calendar.MINUTE, customTime.get( Calendar.MINUTE));
				date.set( Calendar.SECOND, customTime.get( Calendar.SECOND));
			} else {
				Calendar newTime = Calendar.getInstance(timeZone); 
				initialDate.set( Calendar.HOUR_OF_DAY, newTime.get( Calendar.HOUR_OF_DAY));
				initialDate.set( Calendar.MINUTE, newTime.get( Calendar.MINUTE));
				initialDate.set( Calendar.SECOND, newTime.get( Calendar.SECOND));
				
				date.set( Calendar.HOUR_OF_DAY, newTime.get( Calendar.HOUR_OF_DAY));
				date.set( Calendar.MINUTE, newTime.get( Calendar.MINUTE));
				date.set( Calendar.SECOND, newTime.get( Calendar.SECOND));
				
			}
			if ( ! options.isTimeSelectionCustom() ) {
				Calendar newTime = Calendar.getInstance(timeZone); 
				date.set( Calendar.HOUR_OF_DAY, newTime.get( Calendar.HOUR_OF_DAY));
				date.set( Calendar.MINUTE, newTime.get( Calendar.MINUTE));
				date.set( Calendar.SECOND, newTime.get( Calendar.SECOND));
			}

			MoonInfo matchInfo;

			// phasehunt takes the reference date and the UTC offset in hours and fills the two
			// new-moon dates read below.
			algo.phasehunt( date, getUtcOffset(options, timeZone, date) / 1000d / 60 / 60);			
			Calendar newMoonDate;
			// Picks the next new moon: if date is 10 March and the first new moon is 1 March, the
			// second is used; a date equal to the first keeps the first.
			if ( date.getTimeInMillis()>algo.getNewMoon1Date().getTimeInMillis()  )
				newMoonDate = algo.getNewMoon2Date();
			else
				newMoonDate = algo.getNewMoon1Date();
			
			// basicCalc gives phase data for the new-moon instant; advancedCalc adds rise and set
			// for the location, using the offset valid at newMoonDate so daylight saving on that
			// day applies.
			matchInfo = moonCalculator.basicCalc(newMoonDate);
			// A +5:30 offset is passed as 5.5.
			moonCalculator.advancedCalc(matchInfo, location, getUtcOffset(options, timeZone, newMoonDate) / 1000d / 60 / 60);
			
			try {
				// Algo refines phase, age, visibility and zodiac under the tropical or the chosen
				// sidereal system and writes them back; if this throws, the basicCalc values stay.
				algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
				algo.setSiderealSystem(options.getSiderealZodiacSystem());
				algo.setPhase2(matchInfo.getPhase());
				algo.setAge2(matchInfo.getAge());
				algo.setVisible2(matchInfo.getVisible());
				algo.newPhase(newMoonDate, getUtcOffset(options, timeZone, newMoonDate) / 1000d / 60 / 60);

				matchInfo.setPhase(algo.getPhase2());
				matchInfo.setAge(algo.getAge2());
				matchInfo.setAge3(algo.getAge3(newMoonDate));
				matchInfo.setVisible(algo.getVisible2());
				matchInfo.setZodiac(algo.getZodiac2());
			} catch (Exception e1) { }			

			try {
				// Any mode other than 0, 1 or 2 leaves the layout's own background.
				switch (options.getWidgetBgMode()) // 0 - None, 1 - Starry night,  2 - grass
				{
					case  0:
						views.setImageViewResource(R.id.ImageBg1x1, 0);
						break;
					case  1:
						views.setImageViewResource(R.id.ImageBg1x1, R.drawable.w_p);  // starry night
						break;
					case  2:
						views.setImageViewResource(R.id.ImageBg1x1, R.drawable.w_g);  // grass
						break;
				}
			} catch (Exception e) { }

			try {
				Log.d(LOG_TAG, "views.setViewVisibility(R.id.ImageBg1x1, View.VISIBLE)");
				
				views.setTextViewText(R.id.TextWidgetAge1x1, dateFormat.format(newMoonDate.getTime()));
				
				// When no moonrise or moonset is found that day, getSet is false and "--:--" is
				// shown.
				if (matchInfo.getMoonrise().getSet())
					views.setTextViewText(R.id.TextWidgetRaise1x1, timeFormat.format(matchInfo.getMoonrise()
							.getTimeStamp().getTime()));
				else
					views.setTextViewText(R.id.TextWidgetRaise1x1, "--:--");

				if (matchInfo.getMoonset().getSet())
					views.setTextViewText(R.id.TextWidgetSet1x1, timeFormat.format(matchInfo.getMoonset().getTimeStamp()
							.getTime()));
				else
					views.setTextViewText(R.id.TextWidgetSet1x1, "--:--");

			} catch (Exception e) { }

			try {
				
				// Pushing by ComponentName updates every instance of this provider with the same
				// views.
				appWidgetManager.updateAppWidget(new ComponentName(context, NewMoonAppWidgetProvider.class), views);
			} catch (Exception e) { }
			
		} catch (Exception e) { }
		Log.d(LOG_TAG, "updateAppWidget <<<");
	}

	/**
	 * Maps signs in order Aries to Pisces onto ico_z01 to ico_z12; Unknown and any other value
	 * fall back to ico_z01.
	 */
	static int getZodiacImage(ZodiacSign sign) {
		int iresid = R.drawable.ico_z01;
		if (sign == ZodiacSign.Unknown)
			iresid = R.drawable.ico_z01;
		else if (sign == ZodiacSign.Pisces)
			iresid = R.drawable.ico_z12;
		else if (sign == ZodiacSign.Aries)
			iresid = R.drawable.ico_z01;
		else if (sign == ZodiacSign.Taurus)
			iresid = R.drawable.ico_z02;
		else if (sign == ZodiacSign.Gemini)
			iresid = R.drawable.ico_z03;
		else if (sign == ZodiacSign.Cancer)
			iresid = R.drawable.ico_z04;
		else if (sign == ZodiacSign.Leo)
			iresid = R.drawable.ico_z05;
		else if (sign == ZodiacSign.Virgo)
			iresid = R.drawable.ico_z06;
		else if (sign == ZodiacSign.Libra)
			iresid = R.drawable.ico_z07;
		else if (sign == ZodiacSign.Scorpio)
			iresid = R.drawable.ico_z08;
		else if (sign == ZodiacSign.Sagittarius)
			iresid = R.drawable.ico_z09;
		else if (sign == ZodiacSign.Capricorn)
			iresid = R.drawable.ico_z10;
		else if (sign == ZodiacSign.Aquarius)
			iresid = R.drawable.ico_z11;

		return iresid;
	}

	/**
	 * Offset at the given instant, including daylight saving, in milliseconds; a custom offset
	 * from Options takes priority.
	 */
	private static int getUtcOffset(Options options, TimeZone timeZone, Calendar date) {
		return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone
				.getOffset(date.getTimeInMillis());
	}

	@SuppressWarnings("unused")
	private static int getGmtOffset(Options options, TimeZone timeZone) {
		return options.isOffsetSelectionCustom() ? options.getCustomOffset().getMilliseconds() : timeZone
				.getRawOffset();
	}
}
