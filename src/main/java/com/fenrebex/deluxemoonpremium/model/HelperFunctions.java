package com.fenrebex.deluxemoonpremium.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.fenrebex.deluxemoonpremium.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers only; the class is never instantiated.
 */
public abstract class HelperFunctions {
    public static final int[] DAY_OF_WEEK ={ R.string.dow1,
            R.string.dow2,
            R.string.dow3,
            R.string.dow4,
            R.string.dow5,
            R.string.dow6,
            R.string.dow7
    };
    /**
     * Compares two Calendar objects if both of them are in the same day in the calendar.
     * @param first firstCalendar
     * @param second secondCalendar
     * @return if the Calendar objects references the same day
     */
    static public boolean isEqualDays(Calendar first, Calendar second){
        // A null on either side gives false.
        boolean equal = first != null && second != null;
        return equal && (first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.MONTH) == second.get(Calendar.MONTH) && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Uses only the hour and minute fields; date and seconds are ignored, so end must be later on
     * the same day. Example: 06:45 to 18:20 gives 12 h and -25 min, borrowed to "11:35".
     */
    static public String getDurationString(Calendar start, Calendar end)
    {
        int chrHours;
        int chrMinutes;

        chrHours = end.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY);
        chrMinutes = end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE);

        if (chrMinutes<0)
        {
            chrMinutes = 60 + chrMinutes;
            chrHours--;
        }
        return String.format("%02d:%02d",chrHours,chrMinutes);
    }


    /**
     * Convert coordinates from decimal to Degree-minute-second representation.
     * @param decimal
     * @return DMS string
     */
    static public String convertDegreeToString(double decimal){

        double degree;
        double minute;
        double second;
        char sign;

        // For non-negative input sign is the char with code 0, which %c still writes into the
        // result.
        if(decimal<0)
            sign='-';
        else
            sign = 0; //on purpose
        decimal=Math.abs(decimal);
        degree=(int)decimal;
        // Parts are truncated, not rounded. Example: 12.5 gives degree 12, then 0.5 × 60 = 30
        // minutes and 0 seconds, so "12° 30' 0\"".
        decimal= (decimal - degree)* 60;
        minute=(int)decimal;
        decimal= (decimal - minute) * 60;
        second=(int)decimal;
        return String.format("%c%d° %d' %d\"", sign, (int)degree, (int)minute, (int)second);

    }



    /**
     * Get day lenght string in HH:mm format.
     * @param start Sunrise start
     * @param end Sunset end
     * @return String in "HH:mm" format.
     */
    static public String dayLengthString(Calendar start, Calendar end)
    {
        int chrHours;
        int chrMinutes;

        // Same hour/minute arithmetic as getDurationString: the date is ignored and end must fall
        // later on the same day.
        chrHours = end.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY);
        chrMinutes = end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE);

        if (chrMinutes<0)
        {
            chrMinutes = 60 + chrMinutes;
            chrHours--;
        }
        return String.format("%02d:%02d",chrHours,chrMinutes);
    }



    static public String durationString(Date start, Date end, String dayString){
        // get a millisecond difference between two dates

        long diff = end.getTime() - start.getTime();
        String diffString = null;

        // A negative difference returns null. Leftover milliseconds are dropped.
        if(diff>-1) {
            // get the difference in days, hours, minutes and seconds
            int diffDays = (int) (diff / (60 * 60 * 1000 * 24));
            //Calculate remaining duration.
            diff-=diffDays*60*60*1000*24L;
            int diffHours = (int) (diff / (60 * 60 * 1000));
            //Calculate remaining duration.
            diff-=diffHours*60*60*1000;
            int diffMin = (int) (diff / (60 * 1000));
            //Calculate remaining duration.
            diff-=diffMin*60*1000;
            int diffSec = (int) (diff / (1000));


            // Example: 90,061,000 ms with dayString "d" gives "1 d 01:01:01". Under one day the
            // day part is left out.
            if (diffDays > 0)
                diffString = String.format("%d %s %02d:%02d:%02d", diffDays, dayString, diffHours, diffMin, diffSec);
            else
                diffString = String.format("%02d:%02d:%02d", diffHours, diffMin, diffSec);
        }
        return diffString;

    }



    /**
     * Convert Dp to pixel.
     * @param dp dp value.
     * @param context - context
     * @return pixel
     */
    static public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the 1:1 baseline. Example: 16 dp at 480 dpi gives 48 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Decode Moon Bitmap from Resource.
     *
     * @param res the resources object containing the image data
     * @param resId the resource id of the image data
     * @param reqWidth required width
     * @param reqHeight required height
     *
     * @return the decoded bitmap, or null if the image data could not be decoded
     */
    static public Bitmap decodeMoonBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight){
        // Get BitmapFactory options.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Setup options to decode the bitmap.
        options.inJustDecodeBounds = false;
        // Calculate inSampleSize
        // 1200x1200 is the resource size
        options.inSampleSize = calculateInSampleSize(1200, 1200, reqWidth, reqHeight);

        return BitmapFactory.decodeResource(res,resId,options);
    }

    /**
     * Calculate the in sample size param.
     *
     * @param width resource width
     * @param height resource height
     * @param reqWidth required width
     * @param reqHeight required height
     */
    static private int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight){
        int inSampleSize = 1;
        // Doubles while both halves still exceed the request. Example: 1200 with a request of 200
        // gives 600/1 > 200, then 2, then 600/2 = 300 > 200, then 4, then 150 stops. The result is
        // 4, a 300x300 bitmap.
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static String convertCoordinateToString(float lat, float lon) {
        // Note: on lat positive values are N, negative values are S
        //       on lon positive values are E, negative values are W
        double latMin = 0;
        double lonMin = 0;
        int latDeg = (int) Math.floor(Math.abs(lat));
        int lonDeg = (int) Math.floor(Math.abs(lon));
        // The fraction of a degree, in minutes: 0.5 gives 30.
        latMin = (Math.abs(lat) - latDeg) * 60;
        lonMin = (Math.abs(lon) - lonDeg) * 60;
        // Zero counts as S and W.
        char latDir = (lat > 0) ? 'N' : 'S';
        char lonDir = (lon > 0) ? 'E' : 'W';

        // %.2f uses the default locale, so the decimal separator may be a comma.
        String str = String.format("%d°%.2f\u02c8" + "%c   %d°%.2f\u02c8" + "%c",
                latDeg, Math.abs(latMin), latDir, lonDeg, Math.abs(lonMin), lonDir);
        // Example:
        // 35°40.86ˈN   139°44.77ˈE
        return str;
    }

}
