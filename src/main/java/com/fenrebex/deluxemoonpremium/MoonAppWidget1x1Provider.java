/*
 * Renders a 1x1 home-screen moon widget. Each update picks a date and time from the user's options
 * or the clock, and gets the device location or a fixed fallback coordinate. It computes moon data
 * with MoonCalc and then refines it with Algo. It fills the phase icon, zodiac icon, age and
 * rise/set times, and pushes the views to every instance of the provider. Each stage sits in its
 * own try block, so a failing stage is skipped and the views set so far are still pushed.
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

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

/**
 * Implementation of App Widget functionality.
 */
public class MoonAppWidget1x1Provider extends AppWidgetProvider {

    private static final String LOG_TAG = "MoonAppWidget1x1";


    /**
     * The framework calls this with the ids to refresh. Each id runs a full calculation, but the
     * push in updateAppWidget targets the provider component, so every pass redraws all instances
     * of this widget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        Log.d(LOG_TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Logs the broadcast action, then hands it to the base class, which dispatches update
     * broadcasts to onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());
        super.onReceive(context, intent);
    }

    /**
     * Does all of its work synchronously on the calling thread. Options, the locator and the moon
     * calculation are read fresh on every call, so nothing is cached between updates.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_1x1_layout);
        Log.d(LOG_TAG, "updateAppWidget >>>");

        // Tapping the background image opens MainActivity. Request code 0 with FLAG_UPDATE_CURRENT
        // makes repeated updates reuse the same PendingIntent rather than create new ones.
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ImageBg1x1, pendingIntent);


        try {
            Options options = new Options(context);
            DateFormat timeFormat = options.getTimeFormat();

            // Both calendars start at the current instant in the default zone; c is the moment
            // every moon calculation below uses.
            TimeZone timeZone = TimeZone.getDefault();
            Calendar c = java.util.Calendar.getInstance(timeZone);
            Calendar c2 = java.util.Calendar.getInstance(timeZone);

            LocatorManager locator = LocatorManager.getInstance(context);

            MoonCalc moonCalc = new MoonCalc();
            Algo algo = new Algo();
            Location location = new Location(new Latitude(50.4862043), new Longitude(0.0));
            // The locator result replaces the initial value. When it returns null, a fixed
            // fallback coordinate is used, so the later steps always have a location.
            location = locator.getLocation();
            if (location == null) {
                location = new Location(new Latitude(50.4862043), new Longitude(30.4655908));
            }

            // A custom date copies only year, month and day, leaving the time fields to the next
            // block. Without a custom date, c keeps today's date from getInstance.
            if (options.isDateSelectionCustom()) {
                Calendar customCalendar = options.getCustomDate();
                c2.set(YEAR, customCalendar.get(YEAR));
                c2.set(MONTH, customCalendar.get(MONTH));
                c2.set(DAY_OF_MONTH, customCalendar.get(DAY_OF_MONTH));
                c.set(YEAR, customCalendar.get(YEAR));
                c.set(MONTH, customCalendar.get(MONTH));
                c.set(DAY_OF_MONTH, customCalendar.get(DAY_OF_MONTH));
            } else {
                Calendar tmpCalendar = Calendar.getInstance();
                c2.set(YEAR, tmpCalendar.get(YEAR));
                c2.set(MONTH, tmpCalendar.get(MONTH));
                c2.set(DAY_OF_MONTH, tmpCalendar.get(DAY_OF_MONTH));
            }

            // Hour, minute and second come from the custom time or from a fresh clock reading.
            // Milliseconds are never set, so they keep the value from when c was created.
            if (options.isTimeSelectionCustom()) {
                Calendar customCalendar = options.getCustomTime();
                c2.set(HOUR_OF_DAY, customCalendar.get(HOUR_OF_DAY));
                c2.set(MINUTE, customCalendar.get(MINUTE));
                c2.set(SECOND, customCalendar.get(SECOND));
                c.set(HOUR_OF_DAY, customCalendar.get(HOUR_OF_DAY));
                c.set(MINUTE, customCalendar.get(MINUTE));
                c.set(SECOND, customCalendar.get(SECOND));
            } else {
                Calendar tmpCalendar = Calendar.getInstance(timeZone);
                c2.set(HOUR_OF_DAY, tmpCalendar.get(HOUR_OF_DAY));
                c2.set(MINUTE, tmpCalendar.get(MINUTE));
                c2.set(SECOND, tmpCalendar.get(SECOND));
                c.set(HOUR_OF_DAY, tmpCalendar.get(HOUR_OF_DAY));
                c.set(MINUTE, tmpCalendar.get(MINUTE));
                c.set(SECOND, tmpCalendar.get(SECOND));
            }

            // With no custom time, c's time fields are written again from yet another clock
            // reading taken here.
            if (!options.isTimeSelectionCustom()) {
                Calendar tmpCalendar = Calendar.getInstance(timeZone);
                c.set(HOUR_OF_DAY, tmpCalendar.get(HOUR_OF_DAY));
                c.set(MINUTE, tmpCalendar.get(MINUTE));
                c.set(SECOND, tmpCalendar.get(SECOND));
            }

            // basicCalc needs only the instant. advancedCalc then adds location-dependent data,
            // such as the moonrise and moonset read further down.
            MoonInfo moonInfo = moonCalc.basicCalc(c);
            // The offset keeps its fraction, as for Algo: +5:30 (19,800,000 ms) passes 5.5.
            moonCalc.advancedCalc(moonInfo, location, getUtcOffset(options, timeZone, c) / 1000. / 60. / 60.);


            try {
                // Converts milliseconds to hours. For example, an offset of 7,200,000 ms gives
                // 7,200,000 / 1000 / 60 / 60 = 2.0.
                double gmtOffset = getUtcOffset(options, timeZone, c) / 1000.0 / 60.0 / 60.0;
                algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
                algo.setSiderealSystem(options.getSiderealZodiacSystem());

                // Algo is seeded with MoonCalc's phase, age and visibility, and newPhase and
                // phasehunt run for c. The results then overwrite those fields and add age3 and
                // zodiac. If newPhase or phasehunt throws, moonInfo keeps MoonCalc's values. A
                // throw during the copy-back leaves moonInfo partly updated.
                algo.setPhase2(moonInfo.getPhase());
                algo.setAge2(moonInfo.getAge());
                algo.setVisible2(moonInfo.getVisible());
                algo.newPhase(c, gmtOffset);
                algo.phasehunt(c, gmtOffset);
                moonInfo.setPhase(algo.getPhase2());
                moonInfo.setAge(algo.getAge2());
                moonInfo.setAge3(algo.getAge3(c));
                moonInfo.setVisible(algo.getVisible2());
                moonInfo.setZodiac(algo.getZodiac2());
            } catch (Exception ignored) {
            }

            int phaseResId;
            try {
                // Mode 0 sets resource id 0, which leaves the background without a drawable. Modes
                // 1 and 2 pick a drawable. Any other value leaves whatever the layout already
                // shows.
                switch (options.getWidgetBgMode()) {
                    case 0:
                        phaseResId = 0;
                        views.setImageViewResource(R.id.ImageBg1x1, phaseResId);
                        break;
                    case 1:
                        phaseResId = R.drawable.w_p;
                        views.setImageViewResource(R.id.ImageBg1x1, phaseResId);
                        break;
                    case 2:
                        phaseResId = R.drawable.w_g;
                        views.setImageViewResource(R.id.ImageBg1x1, phaseResId);
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {
            }


            try {
                Log.d(LOG_TAG, "views.setViewVisibility(R.id.ImageBg1x1, View.VISIBLE)");

                // Update the image moon phase

                if (location != null) {
                    // Northern latitudes use the phase's own image. Southern latitudes use the
                    // separate phase-to-icon table below.
                    if (!location.getLatitude().isSouth()) {
                        phaseResId = moonInfo.getPhase().getImageResId();
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                    } else {
                        // Unknown is checked on its own because it is not part of the else-if
                        // chain that follows; it ends up with the same icon as New.
                        if (moonInfo.getPhase() == MoonPhase.Unknown) {
                            phaseResId = R.drawable.ico_moon_1;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        }
                        if (moonInfo.getPhase() == MoonPhase.New) {
                            phaseResId = R.drawable.ico_moon_1;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.WaxingCrescent) {
                            phaseResId = R.drawable.ico_moon_6;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.FirstQuarter) {
                            phaseResId = R.drawable.ico_moon_4;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.WaxingGibbous) {
                            phaseResId = R.drawable.ico_moon_8;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.Full) {
                            phaseResId = R.drawable.ico_moon_2;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.WaningGibbous) {
                            phaseResId = R.drawable.ico_moon_7;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.LastQuarter) {
                            phaseResId = R.drawable.ico_moon_3;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        } else if (moonInfo.getPhase() == MoonPhase.WaningCrescent) {
                            phaseResId = R.drawable.ico_moon_5;
                            views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                        }
                    }
                } else {
                    phaseResId = moonInfo.getPhase().getImageResId();
                    views.setImageViewResource(R.id.ImageWidgetSmallMoon1x1, phaseResId);
                }


                // Update the image moon zodiac
                int zodiacResId = getZodiacImage(moonInfo.getZodiac());
                // The zodiac icon comes from getZodiacImage. The next line then writes the age,
                // formatted to width 4 with one decimal, so 3.456 becomes " 3.5 days".
                views.setImageViewResource(R.id.ImageWidgetZodiac1x1, zodiacResId);

                // Update moon age
                views.setTextViewText(R.id.TextWidgetAge1x1, String.format("%1$4.1f", moonInfo.getAge3()) + " days");

                // Update moon rise & set
                if (moonInfo.getMoonrise().getSet()) {
                    // The time is formatted with the user's chosen time format only when getSet()
                    // is true. Otherwise the placeholder "--:--" is shown. Moonset follows the
                    // same rule below.
                    views.setTextViewText(R.id.TextWidgetRaise1x1, timeFormat.format(moonInfo.getMoonrise().getTimeStamp().getTime()));
                } else {
                    views.setTextViewText(R.id.TextWidgetRaise1x1, "--:--");
                }
                if (moonInfo.getMoonset().getSet()) {
                    views.setTextViewText(R.id.TextWidgetSet1x1, timeFormat.format(moonInfo.getMoonset().getTimeStamp().getTime()));
                } else {
                    views.setTextViewText(R.id.TextWidgetSet1x1, "--:--");
                }
            } catch (Exception ignored) {
            }

            try {
                // Updating by ComponentName applies these views to every instance of this
                // provider, not only the id passed in.
                ComponentName thisWidget = new ComponentName(context, MoonAppWidget1x1Provider.class);
                appWidgetManager.updateAppWidget(thisWidget, views);
            } catch (Exception ignored) {
            }

        } catch (Exception ignored) {
        }
        Log.d(LOG_TAG, "updateAppWidget <<<");
    }

    /**
     * Maps Aries through Pisces to ico_z01 through ico_z12 in order. Unknown, and any value that
     * matches no branch (null included, since only == is used), returns ico_z01, the same icon as
     * Aries.
     */
    static int getZodiacImage(ZodiacSign zodiacSign) {
        int zResId = R.drawable.ico_z01;
        if (zodiacSign == ZodiacSign.Unknown) zResId = R.drawable.ico_z01;
        else if (zodiacSign == ZodiacSign.Pisces) zResId = R.drawable.ico_z12;
        else if (zodiacSign == ZodiacSign.Aries) zResId = R.drawable.ico_z01;
        else if (zodiacSign == ZodiacSign.Taurus) zResId = R.drawable.ico_z02;
        else if (zodiacSign == ZodiacSign.Gemini) zResId = R.drawable.ico_z03;
        else if (zodiacSign == ZodiacSign.Cancer) zResId = R.drawable.ico_z04;
        else if (zodiacSign == ZodiacSign.Leo) zResId = R.drawable.ico_z05;
        else if (zodiacSign == ZodiacSign.Virgo) zResId = R.drawable.ico_z06;
        else if (zodiacSign == ZodiacSign.Libra) zResId = R.drawable.ico_z07;
        else if (zodiacSign == ZodiacSign.Scorpio) zResId = R.drawable.ico_z08;
        else if (zodiacSign == ZodiacSign.Sagittarius) zResId = R.drawable.ico_z09;
        else if (zodiacSign == ZodiacSign.Capricorn) zResId = R.drawable.ico_z10;
        else if (zodiacSign == ZodiacSign.Aquarius) zResId = R.drawable.ico_z11;
        return zResId;
    }

    /**
     * Returns milliseconds. A custom offset wins; otherwise the zone's offset at c's instant is
     * used, daylight time included. A zone at raw +1:00 observing one hour of daylight time yields
     * 7,200,000.
     */
    private static int getUtcOffset(Options options, TimeZone timeZone, Calendar c) {
        int offset;
        if (options.isOffsetSelectionCustom()) {
            offset = options.getCustomOffset().getMilliseconds();
        } else {
            offset = timeZone.getOffset(c.getTimeInMillis());
        }
        return offset;
    }

    /**
     * Like getUtcOffset, but without a custom offset it returns the zone's raw offset, so daylight
     * time is never added. A zone at raw +1:00 yields 3,600,000 all year.
     */
    private static int getGmtOffset(Options options, TimeZone timeZone) {
        int offset;
        if (options.isOffsetSelectionCustom()) {
            offset = options.getCustomOffset().getMilliseconds();
        } else {
            offset = timeZone.getRawOffset();
        }
        return offset;
    }
}
