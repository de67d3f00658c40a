/*
 * Holds a time of day as separate hour, minute and second ints, with no range checks, and converts
 * it to and from a colon-separated store string, a Calendar on today's date, formatted text and an
 * Android TimePicker. Constructors and methods that take only hour and minute leave the second
 * field as it was, which is 0 on a new object.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

// ordinary time storage as int values

public class MTime {

    private int hour;
    private int minute;
    private int second;

    /**
     * The second stays 0, so toStoreString gives, for example, 7:30:0.
     */
    public MTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public MTime(String tsStr) {
        fromStoreString(tsStr);
    }

    /**
     * Sets only hour and minute, so the second field keeps whatever value it already held.
     */
    private void initWithNow() {
        Calendar now = Calendar.getInstance();
        this.hour = now.get(Calendar.HOUR_OF_DAY);
        this.minute = now.get(Calendar.MINUTE);
    }

    public MTime() {
        initWithNow();
    }

    /**
     * The TimePicker supplies hour and minute only, and the second is left at 0.
     */
    public MTime(TimePicker timePicker) {
        if (timePicker == null)
            throw new NullPointerException("timePicker == null");

        this.hour = timePicker.getCurrentHour();
        this.minute = timePicker.getCurrentMinute();
    }

    public MTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * An empty string falls back to the current hour and minute. Anything else must split into
     * exactly three colon-separated integers; for example, "7:30:0" gives 7, 30 and 0, and a
     * non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public void fromStoreString(String timeStr) {
        if (Utils.isStringEmpty(timeStr)) {
            initWithNow();
            return;
        }

        String[] ar = timeStr.split(":");
        if (ar.length != 3) {
            throw new IllegalArgumentException("Incorrect time format: " + timeStr);
        }

        hour = Integer.parseInt(ar[0]);
        minute = Integer.parseInt(ar[1]);
        second = Integer.parseInt(ar[2]);
    }


    /**
     * Values are not zero-padded, so 9:05 gives "9:5:0", which fromStoreString reads back
     * unchanged.
     */
    public String toStoreString() {
        return hour + ":" + minute + ":" + second;
    }

    /**
     * The date and milliseconds come from the current moment; only the three time fields are
     * replaced.
     */
    public Calendar toCalendar() {
        Calendar ret = Calendar.getInstance();
        ret.set(Calendar.HOUR_OF_DAY, hour);
        ret.set(Calendar.MINUTE, minute);
        ret.set(Calendar.SECOND, second);
        return ret;
    }

    public String toString(DateFormat timeFormat) {
        return timeFormat.format(toCalendar().getTime());
    }


    public void updateTimePicker(TimePicker timePicker) {
        if (timePicker == null)
            throw new NullPointerException("timePicker == null");

        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    public MTime copy() {
        return new MTime(this.hour, this.minute, this.second);
    }

    public void fromTimePicker(TimePicker timePicker) {
        if (timePicker == null)
            throw new NullPointerException("timePicker == null");

        this.hour = timePicker.getCurrentHour();
        this.minute = timePicker.getCurrentMinute();
    }
}
