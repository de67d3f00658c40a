/*
 * Holds process-wide state as statics. onCreate builds the Options manager, the VoidOfCourse
 * calculator, a SoundPool with seven loaded clips, the looping background music and the Room
 * database, and most static methods read what onCreate stored, so calling them earlier meets
 * nulls. Activity pause and resume callbacks count transitions, then decide after a 500 ms delay
 * whether the app left or returned to the foreground, stopping or restarting the music.
 * getCurrentCalendar merges the user's custom date and time settings into the current time.
 * updateAppWidgets redraws every placed home-screen widget, and further statics expose sound,
 * permission and premium settings.
 */
package com.fenrebex.deluxemoonpremium.model;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.fenrebex.deluxemoonpremium.FullMoonAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.MoonAppWidget1x1Provider;
import com.fenrebex.deluxemoonpremium.MoonAppWidgetCalendar;
import com.fenrebex.deluxemoonpremium.MoonAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.MoonDayAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.MoonPhaseAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.MoonVoCAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.NewMoonAppWidgetProvider;
import com.fenrebex.deluxemoonpremium.Options;
import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.calc.VoidOfCourse;
import com.fenrebex.deluxemoonpremium.model.dao.MoonDayRateDatabase;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class DeluxeMoonApp extends Application {
    private static final String LOG_TAG = "DM_APP";
    /**
     * Stays null until onCreate sets it. getCurrentCalendar, playMusic, playSound and the premium
     * methods all dereference it without a check.
     */
    private static Options optionsManagerInstance;
    private static VoidOfCourse voidOfCourse;
    //Context is referencing to the Application Context instead of the View Context!!!!
    static private Context context;
    /**
     * The order sets the indexes: playSound(i) plays the clip loaded from entry i, so valid
     * indexes run from 0 to 6.
     */
    private static final int[] soundResourceID = new int[]   {R.raw.sound1,
                                                                            R.raw.sound2,
                                                                            R.raw.sound3,
                                                                            R.raw.sound4,
                                                                            R.raw.sound5,
                                                                            R.raw.sound6,
                                                                            R.raw.sound7};


    /**
     * Runs parallel to soundResourceID and holds the ids returned by SoundPool.load. Entries stay
     * 0 until onCreate fills them.
     */
    private static int[] soundID = new int[soundResourceID.length];
    /**
     * Null while no music plays. playMusic creates a player only when this is null, and stopMusic
     * releases it and clears the field, so at most one player exists at a time.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Null before onCreate, a case playSound checks for.
     */
    private static SoundPool soundPool;
    private static boolean stopMusic = false;
    /**
     * Starts true, so the first activity resume schedules no check and the music started in
     * onCreate keeps playing.
     */
    private static boolean inForeground = true;
    /**
     * Counts activity resumes and pauses since start. When pauses have caught up with resumes, no
     * activity remains resumed.
     */
    private static long resumed = 0;
    private static long paused = 0;

    /**
     * Get instance of the Options Manager.
     * @return Options Manager
     */
    public static Options getOptionsManagerInstance() { return optionsManagerInstance; }


    public static VoidOfCourse getVoidOfCourse() { return voidOfCourse; }


    /**
     * Returns Current Calendar.
     *
     * @return current calendar, with the custom date and time applied when custom date or time selection is enabled
     */
    public static Calendar getCurrentCalendar(){
        TimeZone tz = TimeZone.getDefault();
        // Starts from now, so any field not overwritten below, such as milliseconds and the time
        // zone, keeps its current value.
        Calendar currentCalendar = Calendar.getInstance();

        // Outside custom date and time modes the system "now" is returned untouched.
        if(optionsManagerInstance.isDateSelectionCustom() || optionsManagerInstance.isTimeSelectionCustom()){

            //Custom date selection mode enabled
            if(optionsManagerInstance.isDateSelectionCustom()){
                //Set custom date
                Calendar tmpCustomDateCalendar = optionsManagerInstance.getCustomDate();
                // Example with custom date on and custom time off: year, month and day come from
                // getCustomDate, then the time step's else branch copies hour, minute and second
                // from a fresh system calendar.
                currentCalendar.set(Calendar.YEAR, tmpCustomDateCalendar.get(Calendar.YEAR));
                currentCalendar.set(Calendar.MONTH, tmpCustomDateCalendar.get(Calendar.MONTH));
                currentCalendar.set(Calendar.DAY_OF_MONTH, tmpCustomDateCalendar.get(Calendar.DAY_OF_MONTH));
            }else{
                //Set System date
                Calendar systemTmpCalendar = Calendar.getInstance();
                // Reached only when custom time alone is enabled, and copies today's date from a
                // second system calendar.
                currentCalendar.set(Calendar.YEAR, systemTmpCalendar.get(Calendar.YEAR));
                currentCalendar.set(Calendar.MONTH, systemTmpCalendar.get(Calendar.MONTH));
                currentCalendar.set(Calendar.DAY_OF_MONTH, systemTmpCalendar.get(Calendar.DAY_OF_MONTH));
            }

            //Custom time selection mode enabled
            if(optionsManagerInstance.isTimeSelectionCustom()){
                Calendar tmpCustomTimeCalendar = optionsManagerInstance.getCustomTime();
                //Set custom time
                currentCalendar.set(Calendar.HOUR_OF_DAY, tmpCustomTimeCalendar.get(Calendar.HOUR_OF_DAY));
                currentCalendar.set(Calendar.MINUTE, tmpCustomTimeCalendar.get(Calendar.MINUTE));
                currentCalendar.set(Calendar.SECOND, tmpCustomTimeCalendar.get(Calendar.SECOND));
            }else{
                //Set system time
                Calendar systemTmpCalendar = Calendar.getInstance(tz);
                // tz is the default zone, so these are local-clock fields, the same zone
                // currentCalendar already uses.
                currentCalendar.set(Calendar.HOUR_OF_DAY, systemTmpCalendar.get(Calendar.HOUR_OF_DAY));
                currentCalendar.set(Calendar.MINUTE, systemTmpCalendar.get(Calendar.MINUTE));
                currentCalendar.set(Calendar.SECOND, systemTmpCalendar.get(Calendar.SECOND));
            }

        }
        return currentCalendar;
    }


    /**
     * Order matters here, because context and optionsManagerInstance must exist before playMusic,
     * which reads both. If any step throws, Debugger receives the exception and the method returns
     * before the database is built, leaving db null.
     */
    @Override
    public void onCreate() {


        try {

            super.onCreate();
            this.context = getApplicationContext();

            optionsManagerInstance = new Options(this);
            optionsManagerInstance.initAppID();
            voidOfCourse = new VoidOfCourse();

            // A limit of one stream means at most one clip sounds at a time.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

            // Fills soundID in the same order as soundResourceID. SoundPool loads asynchronously,
            // so a clip played before its load finishes may stay silent.
            for (int i = 0; i < soundResourceID.length; i++)
                soundID[i] = soundPool.load(getApplicationContext(), soundResourceID[i], 1);


            // Starts the looping music at launch when Options has music enabled.
            playMusic();

            DeluxeMoonApp.this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityResumed(Activity activity) {
                    ++resumed;
                    if (!inForeground) {
                        // Each check runs on its own Timer thread rather than the main thread,
                        // which is why foregroundOrBackground is synchronized.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                foregroundOrBackground();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Example: activity A is resumed (resumed 1, paused 0). Opening B pauses A
                    // (paused 1) and schedules a check, then B resumes (resumed 2). When the check
                    // runs, paused 1 < resumed 2, so the music keeps playing. Leaving B later
                    // makes paused 2 >= resumed 2, and the next check stops the music.
                    ++paused;
                    if (inForeground) {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                foregroundOrBackground();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });

        }catch (Exception e){
            new Debugger(this, e, this);
            return;
        }

        try {
            // Failures here are swallowed, leaving db null. allowMainThreadQueries lets DAO calls
            // run on the UI thread without Room throwing for main-thread access.
            db = Room.databaseBuilder(getApplicationContext(),
                    MoonDayRateDatabase.class, "moon-day-rates").allowMainThreadQueries().build();
        } catch (Exception e) {
        }

    }

    /**
     * Copies the live "moon-day-rates" database file to a file of the same name in
     * Environment.getDataDirectory(). It does this only when that directory reports writable and
     * the source exists. Errors are printed and ignored.
     */
    private void backupDBFile() {
        try {
            Log.d(LOG_TAG, "backupDBFile >>>");
            File sd = Environment.getDataDirectory();
            if (sd.canWrite()) {

                // Get the path of the current database file
                String currentSystemDBPath = this.getDatabasePath("moon-day-rates").getAbsolutePath();
                File currentDB = new File(currentSystemDBPath);
                File backupDB = new File(sd, "moon-day-rates");

                // Check if exists
                if (currentDB.exists()) {
                    Log.d(LOG_TAG, "Currennt DB exists!");
                    // Copies the whole file in one transferFrom call starting at offset 0.
                    // FileOutputStream truncates an existing backup of the same name first.
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    Log.d(LOG_TAG, "File copied.");
                } else {
                    Log.d(LOG_TAG, "NO Currennt DB!");
                }
            } else {
                Log.d(LOG_TAG, "Can't write to data directory!");
            }
            Log.d(LOG_TAG, "backupDBFile <<<");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Room database for moon-day rates, set at the end of onCreate. It is null if building
     * failed or onCreate returned early.
     */
    static public MoonDayRateDatabase db;


    /**
     * Does the reverse of backupDBFile, without the writability check. It overwrites the live
     * database file with the same-named backup in the data directory, and a missing backup leaves
     * everything unchanged. Errors are printed and ignored.
     */
    private void restoreDBFile() {

        try {
            Log.d(LOG_TAG, "restoreDBFile >>>");
            File sd = Environment.getDataDirectory();


            // Get the path of the current database file
            String currentSystemDBPath = this.getDatabasePath("moon-day-rates").getAbsolutePath();
            File currentDB = new File(currentSystemDBPath);
            File backupDB = new File(sd, "moon-day-rates");

            // Check if exists
            if (backupDB.exists()) {
                Log.d(LOG_TAG, "backupDB exists!");
                FileChannel src = new FileInputStream(backupDB).getChannel();
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                Log.d(LOG_TAG, "File copied.");
            } else {
                Log.d(LOG_TAG, "backupDB DB!");
            }


            Log.d(LOG_TAG, "restoreDBFile <<<");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the counters as they stand when the delayed check runs. Pauses at least equal to
     * resumes moves the app to the background and stops the music, and more resumes than pauses
     * brings it back and restarts the music. The inForeground tests make each transition act once,
     * even when several checks fire.
     */
    private static synchronized void foregroundOrBackground() {

        if (paused>=resumed && inForeground) {
            inForeground = false;
            stopMusic();
        } else if ((resumed>paused && !inForeground)) {
            inForeground = true;
            playMusic();
        }
    }


    /**
     * Null until onCreate stores it. It is the application context, which outlives any activity.
     */
    public static Context getAppContext() {
        return DeluxeMoonApp.context;
    }


    /**
     * For each of the eight widget provider classes, asks AppWidgetManager for the ids of the
     * placed widgets and redraws each one through that provider's static updateAppWidget. An
     * exception from any provider skips all the remaining ones and is ignored.
     */
    public static void updateAppWidgets(){
        try {
            Context context = DeluxeMoonApp.getAppContext();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids;

            //Moon 1x1
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonAppWidget1x1Provider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonAppWidget1x1Provider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //Moon Phase
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonPhaseAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonPhaseAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //Moon
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //New Moon
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, NewMoonAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    NewMoonAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //Full Moon
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, FullMoonAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    FullMoonAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }


            //Moon Calendar
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonAppWidgetCalendar.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonAppWidgetCalendar.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //Moon Day Widget
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonDayAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonDayAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

            //Moon Void Of Course Widget
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MoonVoCAppWidgetProvider.class));
            if (ids.length > 0) {
                for (int appWidgetId : ids)
                    MoonVoCAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
            }

        }catch(Exception e){ }
    }

    /**
     * Does nothing when music is disabled or a player already exists, so repeated calls from
     * onCreate and the foreground checks never start a second loop. Any failure is passed to
     * Debugger.
     */
    static public synchronized void playMusic(){
        try {

            if (optionsManagerInstance.getIsMusicEnabled() && mediaPlayer==null) {

                mediaPlayer = MediaPlayer.create(context, R.raw.my_first_attempt);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

            }
        }catch(Exception e){
            new Debugger(context, e, context);
        }
    }

    /**
     * soundIndex indexes soundID, so it must be 0 to 6. The clip plays once at full volume on both
     * channels, with priority 0, no loop and normal rate, and nothing happens while sound is
     * disabled.
     */
    static public void playSound(int soundIndex){
       if (optionsManagerInstance.getIsSoundEnabled() && soundPool!=null) {

            soundPool.play(soundID[soundIndex], 1, 1, 0, 0, 1);
        }

    }

    /**
     * A released player cannot be reused, so the field is cleared and the next playMusic builds a
     * new one.
     */
    static public synchronized void stopMusic(){
        try {
            if(mediaPlayer!=null) {
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }catch (Exception e){
            new Debugger(context, e, context);
        }
    }


    /**
     * True only when both fine and coarse location are granted, so granting just one of them still
     * returns false.
     */
    static public boolean hasLocationPermission(){
        return    ContextCompat.checkSelfPermission(DeluxeMoonApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(DeluxeMoonApp.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    static public boolean isPremiumEnabled(){
        return optionsManagerInstance.isPremiumEnabled();
    }

    static public boolean isTrialEnabled(){
        return optionsManagerInstance.isTrialEnabled();
    }

    static public void setPremiumExpirationDate(Calendar cal){
        optionsManagerInstance.setPremiumExpirationDate(cal);
    }

    static public void resetPremiumExpirationDate(){
        Calendar cal = Calendar.getInstance();
        // Long.MIN_VALUE is the earliest instant a Date can hold, and it is stored as the
        // expiration through Options.
        cal.setTime(new Date(Long.MIN_VALUE));
        optionsManagerInstance.setPremiumExpirationDate(cal);
        // Clears the stored active purchase order id along with the expiration.
        optionsManagerInstance.setActivePurchaseOrderId("");
    }

}
