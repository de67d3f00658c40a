/*
 * Draws a home-screen widget that shows one month as a 6-by-7 grid of days, each day with a moon
 * phase image, and handles the widget's clicks. Static fields hold the shared state: date selects
 * the month on screen and is kept between broadcasts, and startDate marks today. Clicks come back
 * as broadcasts to onReceive, which moves date by a month or back to now and then redraws through
 * emitUpdate, onUpdate and updateAppWidget. updateAppWidget wires the click intents and the
 * header, and calculate fills the grid. A day-cell click carries its row and column in the action
 * string; onReceive turns them back into a date and opens MainActivity with that date stored in
 * MoonContext.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Receives both the system widget broadcasts and its own click broadcasts, because every
 * PendingIntent it builds targets this same class.
 */
public class MoonAppWidgetCalendar extends AppWidgetProvider
{
   /**
    * Only used as a prefix. Each day cell gets the action with ":row:column" appended, for example
    * "action.ACTION_OPEN_CLICK:2:5".
    */
   private static final String ACTION_OPEN_CLICK = "action.ACTION_OPEN_CLICK";
   private static final String ACTION_UPDATE_CLICK_NOW = "action.UPDATE_CLICK_NOW";
   private static final String ACTION_UPDATE_CLICK_NEXT = "action.UPDATE_CLICK_NEXT";
   private static final String ACTION_UPDATE_CLICK_PREVIOUS = "action.UPDATE_CLICK_PREVIOUS";
   private static final String LOG_TAG = "MoonCalenndarAppWidget";


   /**
    * All four id tables below are indexed [row][column] with 6 rows and 7 columns, Sunday in
    * column 0. The same i and j are written into the open-click action and read back in onReceive.
    */
   private static final int[][] smallMoonId = { { R.id.smallMoonImage11, R.id.smallMoonImage12, R.id.smallMoonImage13, R.id.smallMoonImage14, R.id.smallMoonImage15, R.id.smallMoonImage16, R.id.smallMoonImage17 },
                                    { R.id.smallMoonImage21, R.id.smallMoonImage22, R.id.smallMoonImage23, R.id.smallMoonImage24, R.id.smallMoonImage25, R.id.smallMoonImage26, R.id.smallMoonImage27 },
                                    { R.id.smallMoonImage31, R.id.smallMoonImage32, R.id.smallMoonImage33, R.id.smallMoonImage34, R.id.smallMoonImage35, R.id.smallMoonImage36, R.id.smallMoonImage37 },
                                    { R.id.smallMoonImage41, R.id.smallMoonImage42, R.id.smallMoonImage43, R.id.smallMoonImage44, R.id.smallMoonImage45, R.id.smallMoonImage46, R.id.smallMoonImage47 },
                                    { R.id.smallMoonImage51, R.id.smallMoonImage52, R.id.smallMoonImage53, R.id.smallMoonImage54, R.id.smallMoonImage55, R.id.smallMoonImage56, R.id.smallMoonImage57 },
                                    { R.id.smallMoonImage61, R.id.smallMoonImage62, R.id.smallMoonImage63, R.id.smallMoonImage64, R.id.smallMoonImage65, R.id.smallMoonImage66, R.id.smallMoonImage67 } };

   private static final int[][] bigMoonId = { { R.id.bigMoonImage11, R.id.bigMoonImage12, R.id.bigMoonImage13, R.id.bigMoonImage14, R.id.bigMoonImage15, R.id.bigMoonImage16, R.id.bigMoonImage17 },
                                    { R.id.bigMoonImage21, R.id.bigMoonImage22, R.id.bigMoonImage23, R.id.bigMoonImage24, R.id.bigMoonImage25, R.id.bigMoonImage26, R.id.bigMoonImage27 },
                                    { R.id.bigMoonImage31, R.id.bigMoonImage32, R.id.bigMoonImage33, R.id.bigMoonImage34, R.id.bigMoonImage35, R.id.bigMoonImage36, R.id.bigMoonImage37 },
                                    { R.id.bigMoonImage41, R.id.bigMoonImage42, R.id.bigMoonImage43, R.id.bigMoonImage44, R.id.bigMoonImage45, R.id.bigMoonImage46, R.id.bigMoonImage47 },
                                    { R.id.bigMoonImage51, R.id.bigMoonImage52, R.id.bigMoonImage53, R.id.bigMoonImage54, R.id.bigMoonImage55, R.id.bigMoonImage56, R.id.bigMoonImage57 },
                                    { R.id.bigMoonImage61, R.id.bigMoonImage62, R.id.bigMoonImage63, R.id.bigMoonImage64, R.id.bigMoonImage65, R.id.bigMoonImage66, R.id.bigMoonImage67 } };

   private static final int[][] dayTextId = { { R.id.dayText11, R.id.dayText12, R.id.dayText13, R.id.dayText14, R.id.dayText15, R.id.dayText16, R.id.dayText17 },
                                    { R.id.dayText21, R.id.dayText22, R.id.dayText23, R.id.dayText24, R.id.dayText25, R.id.dayText26, R.id.dayText27 },
                                    { R.id.dayText31, R.id.dayText32, R.id.dayText33, R.id.dayText34, R.id.dayText35, R.id.dayText36, R.id.dayText37 },
                                    { R.id.dayText41, R.id.dayText42, R.id.dayText43, R.id.dayText44, R.id.dayText45, R.id.dayText46, R.id.dayText47 },
                                    { R.id.dayText51, R.id.dayText52, R.id.dayText53, R.id.dayText54, R.id.dayText55, R.id.dayText56, R.id.dayText57 },
                                    { R.id.dayText61, R.id.dayText62, R.id.dayText63, R.id.dayText64, R.id.dayText65, R.id.dayText66, R.id.dayText67 } };

   private static final int[][] relativeLayoutId = { { R.id.relativeLayout11, R.id.relativeLayout12, R.id.relativeLayout13, R.id.relativeLayout14, R.id.relativeLayout15, R.id.relativeLayout16, R.id.relativeLayout17 },
                                         { R.id.relativeLayout21, R.id.relativeLayout22, R.id.relativeLayout23, R.id.relativeLayout24, R.id.relativeLayout25, R.id.relativeLayout26, R.id.relativeLayout27 },
                                         { R.id.relativeLayout31, R.id.relativeLayout32, R.id.relativeLayout33, R.id.relativeLayout34, R.id.relativeLayout35, R.id.relativeLayout36, R.id.relativeLayout37 },
                                         { R.id.relativeLayout41, R.id.relativeLayout42, R.id.relativeLayout43, R.id.relativeLayout44, R.id.relativeLayout45, R.id.relativeLayout46, R.id.relativeLayout47 },
                                         { R.id.relativeLayout51, R.id.relativeLayout52, R.id.relativeLayout53, R.id.relativeLayout54, R.id.relativeLayout55, R.id.relativeLayout56, R.id.relativeLayout57 },
                                         { R.id.relativeLayout61, R.id.relativeLayout62, R.id.relativeLayout63, R.id.relativeLayout64, R.id.relativeLayout65, R.id.relativeLayout66, R.id.relativeLayout67 } };

   /**
    * Holds 26 moon images. calculate picks one in proportion to the moon's age in days.
    */
   private static final int[] moonPhaseIDs = {R.drawable.mc01, R.drawable.mc02, R.drawable.mc03, R.drawable.mc04, R.drawable.mc05
           , R.drawable.mc06, R.drawable.mc07, R.drawable.mc08, R.drawable.mc09, R.drawable.mc10, R.drawable.mc11, R.drawable.mc12
           , R.drawable.mc13, R.drawable.mc14, R.drawable.mc15, R.drawable.mc16
           , R.drawable.mc17, R.drawable.mc18, R.drawable.mc19, R.drawable.mc20, R.drawable.mc21, R.drawable.mc22
           , R.drawable.mc23, R.drawable.mc24, R.drawable.mc25, R.drawable.mc26};


   /**
    * Filled by calculate with one entry per day of the shown month. Cells outside the month stay
    * null.
    */
   private static MoonInfo[][] moonInfo = new MoonInfo[6][7];
   /**
    * Read once when the class loads. All later Calendar instances here use this zone, except the
    * one calendar built in calculate.
    */
   private static TimeZone timeZone = TimeZone.getDefault();
   /**
    * The month shown on the widget. Only its year and month are read when drawing. It lives only
    * in memory, so it starts again from the current month whenever the class is loaded anew.
    */
   public static Calendar date = Calendar.getInstance(timeZone);
   // today, taken again at each redraw.
   private static Calendar startDate = Calendar.getInstance(timeZone);

   /**
    * Request code 0 is shared by every intent. The intents still stay separate because their
    * actions differ, and intent matching compares actions. FLAG_UPDATE_CURRENT replaces the extras
    * of an existing match.
    */
   private static PendingIntent getPendingSelfIntent(Context context, String action)
   {
      Intent intent = new Intent(context, MoonAppWidgetCalendar.class);
      intent.setAction(action);
      return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   }

   private void emitUpdate(Context context)
   {

      // Looks up every placed instance of this provider, so a click redraws all of them, not only
      // the one that was tapped.
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
      int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
      onUpdate(context, appWidgetManager, appWidgetIds);
   }


   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
   {
      Log.d(LOG_TAG, "onUpdate >>>");

      // updateAppWidget does the drawing for each id. It pushes its views to the provider's
      // ComponentName, so each call redraws every instance.
      super.onUpdate(context, appWidgetManager, appWidgetIds);

      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_calendar_layout);

      for (int appWidgetId : appWidgetIds)
      {
         updateAppWidget(context, appWidgetManager, appWidgetId);
      }
      Log.d(LOG_TAG, "onUpdate <<<");
   }

   /**
    * A null action does not match any of the equals checks and reaches startsWith, which throws.
    * The outer catch logs that exception, as it does parse errors and failed activity starts.
    */
   @Override
   public void onReceive(Context context, Intent intent)
   {
      try
      {
         Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());

         // Lets the base class send the standard widget broadcasts, such as update requests, to
         // onUpdate. Custom actions fall through to the checks below.
         super.onReceive(context, intent);

         if (ACTION_UPDATE_CLICK_NEXT.equals(intent.getAction()))
         {
            // Calendar.add keeps the day valid. For example, 31 January plus one month becomes the
            // last day of February, and only the month matters for drawing.
            date.add(Calendar.MONTH, 1);
            emitUpdate(context);
         } else if (ACTION_UPDATE_CLICK_PREVIOUS.equals(intent.getAction()))
         {
            date.add(Calendar.MONTH, -1);
            emitUpdate(context);
         } else if (ACTION_UPDATE_CLICK_NOW.equals(intent.getAction()))
         {
            // Replaces the shared date with the current moment, which also resets the day and
            // time.
            date = Calendar.getInstance(timeZone);
            emitUpdate(context);
         } else if (intent.getAction().startsWith(ACTION_OPEN_CLICK))
         {
            Log.d(LOG_TAG, "Step1...");

            // startsWith is used because the action carries the cell coordinates after the prefix.
            String str = intent.getAction();

            // Splitting "action.ACTION_OPEN_CLICK:1:3" gives three parts: the prefix, the row "1"
            // and the column "3". Anything shorter is ignored by the length check.
            String[] strs = str.split(":");

            Log.d(LOG_TAG, "Step2");

            if (strs.length > 2)
            {
               Log.d(LOG_TAG, "Step3 [" + strs[1] + "][" + strs[2] +"]" );
               int i = Integer.parseInt(strs[1]);
               int j = Integer.parseInt(strs[2]);
               Log.d(LOG_TAG, "OnReceive:Action: i=" + i + "j=" + j);
               int year = date.get(Calendar.YEAR);
               int month = date.get(Calendar.MONTH);

               // Built from the shown month, not from today. The day is set to 1 before any get,
               // so a current day of 31 cannot roll into the next month when the target month is
               // shorter.
               Calendar calendar = Calendar.getInstance(timeZone);

               calendar.set(Calendar.YEAR, year);
               calendar.set(Calendar.MONTH, month);
               calendar.set(Calendar.DAY_OF_MONTH, 1);
               // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. This matches the column
               // layout, where the first day sits in column DOW - 1.
               int DOW = calendar.get(Calendar.DAY_OF_WEEK);
               // Turns the grid cell back into a day of the month. If the month starts on a
               // Wednesday (DOW 4), cell 0,3 gives 0 + 4 - 4 + 1 = 1, and cell 1,0 gives 7 + 1 - 4
               // + 1 = 5, the following Sunday.
               int nDate = (i * 7) + (j + 1) - DOW + 1;
               Log.d(LOG_TAG, "OnReceive:Action: DOW =" + DOW);

               Log.d(LOG_TAG, "OnReceive:Action: DATE Y=" + year + " M= " + month + " D= " + nDate);

               // Cells before day 1 or after the month's last day give dates outside the month.
               // For those cells the code falls back to today instead of a rolled-over date.
               if (nDate >= 1 && nDate <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
               {
                  calendar.set(Calendar.DAY_OF_MONTH, nDate);
               } else
               {
                  calendar = Calendar.getInstance(timeZone);
               }

               Log.d(LOG_TAG, "Starting intent....");

               Intent activityIntent = new Intent(context, MainActivity.class);
               activityIntent.setAction(Intent.ACTION_MAIN);
               activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
               // Needed because a broadcast receiver's context has no activity task to start the
               // activity in.
               activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // The chosen day and the flag go into the shared MoonContext singleton before
               // startActivity is called.
               MoonContext.getInstance().CalendarDate = (Calendar) calendar.clone();
               MoonContext.getInstance().CalendarDateSet = true;


               context.startActivity(activityIntent);

            }
         }
      } catch (Exception e)
      {
         Log.d(LOG_TAG, "OnReceive:Action: EXCEPTION " + e.toString());
      }
   }


   public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
   {
      Log.d(LOG_TAG, "updateAppWidget( " + appWidgetId+  " ) >>>");
      try
      {
         // A fresh RemoteViews is built from the layout on every redraw, so every click intent and
         // cell state must be set again below.
         RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_calendar_layout);
         Log.d(LOG_TAG, "step1...");

         remoteViews.setOnClickPendingIntent(R.id.widget_calenndar_mfNextDayButton, getPendingSelfIntent(context, ACTION_UPDATE_CLICK_NEXT));
         remoteViews.setOnClickPendingIntent(R.id.widget_calenndar_DateTextView, getPendingSelfIntent(context, ACTION_UPDATE_CLICK_NOW));
         remoteViews.setOnClickPendingIntent(R.id.widget_calenndar_mfPrevDayButton, getPendingSelfIntent(context, ACTION_UPDATE_CLICK_PREVIOUS));

         Log.d(LOG_TAG, "step2...");

         for (int i = 0; i < 6; i++)
            for (int j = 0; j < 7; j++)
            {
               // Each of the 42 cells gets its own action, with its row and column in the action
               // string. onReceive parses these back to work out the day.
               remoteViews.setOnClickPendingIntent(relativeLayoutId[i][j], MoonAppWidgetCalendar.getPendingSelfIntent(context, ACTION_OPEN_CLICK +":" + i + ":" + j));
            }

         Log.d(LOG_TAG, "step3...");
         Intent appIntent = new Intent(context, MainActivity.class);
         // A tap on the grid outside the cell layouts opens MainActivity directly, without
         // choosing a date.
         PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
         remoteViews.setOnClickPendingIntent(R.id.calendarGrid, appPendingIntent);
         Log.d(LOG_TAG, "step4...");

         try
         {
            // "MMMM, yyyy" remains the format only if building the stand-alone month pattern "LLLL
            // yyyy" throws. In that case the empty catch keeps the first format.
            DateFormat dateFormat = new SimpleDateFormat("MMMM, yyyy");
            try
            {
               dateFormat = new SimpleDateFormat("LLLL yyyy");
            } catch (Exception e)
            {
            }

            String monthYear ;
            monthYear= dateFormat.format(date.getTime());
            // Upper-cases the month header, for example "MARCH 2024".
            remoteViews.setTextViewText(R.id.widget_calenndar_DateTextView, monthYear.toUpperCase());
            Log.d(LOG_TAG, "step5...");

            // Must run before updateAppWidget. Every cell's visibility, text and colors are set on
            // this RemoteViews, which is then sent in one update.
            calculate(context, remoteViews);

            Log.d(LOG_TAG, "step6...");
            setCells(remoteViews);
            Log.d(LOG_TAG, "step7...");
            // Instruct the widget manager to update the widget
            ComponentName componentName;
            componentName = new ComponentName(context, MoonAppWidgetCalendar.class);

            // Sends the views to every instance of this provider, not just the appWidgetId that
            // was passed in.
            appWidgetManager.updateAppWidget(componentName, remoteViews);
            Log.d(LOG_TAG, "step8...");

         } catch (Exception e)
         {
            Log.d(LOG_TAG, "updateAppWidget EXCEPTION: " + e.toString());
         }

         Log.i(LOG_TAG, "updateAppWidget <<<");
      } catch (Exception e)
      {
         Log.d(LOG_TAG, "updateAppWidget EXCEPTION: " + e.toString());
      }
   }

   private static void  setCells(RemoteViews remoteViews)
   {
   }

   /**
    * Fills the grid for the month in date. Each day's moon data comes from MoonCalc and is then
    * refined by Algo using the zodiac and UTC offset settings from Options. Any exception stops
    * the fill, is logged, and leaves the remaining cells hidden.
    */
   private static void calculate(Context context, RemoteViews remoteViews)
   {
      try
      {

         Options options = new Options(context);
         MoonCalc calc = new MoonCalc();
         Algo algo = new Algo();

         LocatorManager locatorManager = LocatorManager.getInstance(context);

         Location tempLocation = new Location(new Latitude(50.4862043), new Longitude(0));
         if (locatorManager.getLocation() == null)
            tempLocation = new Location(new Latitude(50.4862043), new Longitude(30.4655908));

         Calendar cal = Calendar.getInstance();
         // Refreshes today on every redraw, so the highlight moves at midnight once the widget is
         // drawn again.
         startDate = Calendar.getInstance(timeZone);
         cal.set(Calendar.YEAR, date.get(Calendar.YEAR));
         cal.set(Calendar.MONTH, date.get(Calendar.MONTH));
         // Day 1 is set before any get, so the loop starts at the first of the shown month
         // whatever today's day is.
         cal.set(Calendar.DAY_OF_MONTH, 1);

         // All 42 cells are reset first. Cells before day 1 and after the last day stay hidden
         // with the default white text and a transparent background.
         for (int i = 0; i < 6; i++)
            for (int j = 0; j < 7; j++)
            {
               moonInfo[i][j] = null;
               hideCell(remoteViews, i, j);
            }

         // column of the first day of the month (Sunday first)
         int j = (cal.get(Calendar.DAY_OF_WEEK) - 1);

         // Row i starts at 0. A 31-day month that begins on Saturday starts at column 6 and ends
         // in row 5, so six rows are always enough.
         int i = 0;
         // Stops at the first day of the next month, because cal is moved forward one day per
         // loop.
         while (cal.get(Calendar.MONTH) == date.get(Calendar.MONTH))
         {
            // If any refinement step below throws, the values from basicCalc are kept for this
            // day.
            MoonInfo info = calc.basicCalc(cal);
            try
            {
               algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
               algo.setSiderealSystem(options.getSiderealZodiacSystem());
               algo.setPhase2(info.getPhase());
               algo.setAge2(info.getAge());
               algo.setVisible2(info.getVisible());
               // getUtcOffset returns milliseconds, and dividing by 1000, 60 and 60 turns that
               // into hours. For example, 7200000 ms becomes 2.0. Each call gets its own clone of
               // cal.
               algo.newPhase(cal, getUtcOffset(options, timeZone, (Calendar) cal.clone()) / 1000. / 60. / 60.);
               algo.phasehunt(cal, getUtcOffset(options, timeZone, (Calendar) cal.clone()) / 1000. / 60. / 60.);
               info.setPhase(algo.getPhase2());
               info.setAge(algo.getAge2());
               info.setAge3(algo.getAge3(cal));
               info.setVisible(algo.getVisible2());
               info.setZodiac(algo.getZodiac2());
            } catch (Exception e)
            {
               Log.d(LOG_TAG, "updateAppWidget EXCEPTION: " + e.toString());

            }
            moonInfo[i][j] = info;
            int moonId = 0;
            // Only the four principal phases get the small phase icon, blue day text and, on newer
            // systems, a circle background.
            if (moonInfo[i][j].getPhase() == MoonPhase.New || moonInfo[i][j].getPhase() == MoonPhase.Full ||
                    moonInfo[i][j].getPhase() == MoonPhase.FirstQuarter || moonInfo[i][j].getPhase() == MoonPhase.LastQuarter)
            {
               remoteViews.setViewVisibility(smallMoonId[i][j],View.VISIBLE);
               remoteViews.setImageViewResource(smallMoonId[i][j],moonInfo[i][j].getPhase().getImageResId());

               remoteViews.setTextColor(dayTextId[i][j], Color.parseColor("#609BC9"));
               // The circle backgrounds are applied only when the API level is above 23. Older
               // systems get just the icon and the colored text.
               if (Build.VERSION.SDK_INT > 23)
               {
                  if(moonInfo[i][j].getPhase() == MoonPhase.New || moonInfo[i][j].getPhase() == MoonPhase.Full)
                  {
                     remoteViews.setInt(relativeLayoutId[i][j], "setBackgroundResource", R.drawable.ic_white_circle);
                  }
                  else
                  {
                     remoteViews.setInt(relativeLayoutId[i][j], "setBackgroundResource", R.drawable.ic_blue_circle);
                  }
               }

            }

            // Scales the age onto the 26 images. Age 14.8 gives 26 / 29.6 × 14.8 = 13.0, which is
            // image mc14. Age 29.5 gives 25.9, which truncates to 25, image mc26.
            moonId = (int) (((double)moonPhaseIDs.length / 29.6) * moonInfo[i][j].getAge());
            // Ages of 29.6 days or more would give index 26. The remainder wraps that back to 0.
            moonId = moonId % moonPhaseIDs.length;
            remoteViews.setViewVisibility(bigMoonId[i][j],View.VISIBLE);
            remoteViews.setImageViewResource(bigMoonId[i][j], moonPhaseIDs[moonId]);

            // Date here....
            remoteViews.setViewVisibility(dayTextId[i][j], View.VISIBLE);
            remoteViews.setTextViewText(dayTextId[i][j], "" + cal.get(Calendar.DATE));

            // Checked after the phase coloring, so today's orange overrides a blue or white phase
            // highlight.
            if (startDate.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) &&
                    startDate.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                    startDate.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
            {
               // Case todays date:
               remoteViews.setTextColor(dayTextId[i][j], Color.parseColor("#FF9326"));
               // As with the phase circles, the orange circle is used only when the API level is
               // above 23.
               if (Build.VERSION.SDK_INT > 23)
               {
                  remoteViews.setInt(relativeLayoutId[i][j], "setBackgroundResource", R.drawable.ic_orange_circle);
               }

            }

            // Moves one column to the right, and wraps to column 0 of the next row after Saturday.
            j++;
            if (j > 6)
            {
               j = 0;
               i++;
            }
            cal.add(Calendar.DATE, 1);

         }
      } catch (Exception e)
      {
         Log.d(LOG_TAG, "calculate EXCEPTION: " + e.toString());
      }

   }

   /**
    * Puts a cell back to its blank look. calculate calls it for all cells before drawing, so
    * highlights from the previous month do not remain.
    */
   private static void hideCell(RemoteViews remoteViews, int i, int j)
   {
      // Hide widget....
      remoteViews.setViewVisibility(smallMoonId[i][j], View.GONE);
      remoteViews.setViewVisibility(bigMoonId[i][j], View.GONE);
      remoteViews.setViewVisibility(dayTextId[i][j], View.GONE);
      remoteViews.setTextColor(dayTextId[i][j], Color.WHITE);
      // RemoteViews can only reach setBackgroundResource by name through setInt, so the color
      // resource id is passed as its int argument.
      remoteViews.setInt(relativeLayoutId[i][j], "setBackgroundResource", R.color.colorTransparent);

   }

   /**
    * Returns the offset from UTC in milliseconds. A custom offset from the options wins over the
    * zone. Otherwise the zone's offset at cal's instant is used, which includes daylight saving on
    * that date.
    */
   private static int getUtcOffset(Options options, TimeZone tz, Calendar cal)
   {
      int offset;
      if (options.isOffsetSelectionCustom())
         offset = options.getCustomOffset().getMilliseconds();
      else
         offset = tz.getOffset(cal.getTimeInMillis());

      return offset;
   }



}
