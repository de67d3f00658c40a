/*
 * Holds a time of day to the minute; getDate sets only hour and minute on a cleared Calendar, so
 * the date part is the Calendar epoch and only the time carries meaning.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

import java.util.Calendar;

/*Структура, содержащая время точности до минут*/
public class CoolMoonTime {
    public int Hours, Minutes;

    @Override
    public String toString() {
        return Hours + "_" + Minutes;
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Calendar.HOUR_OF_DAY, Hours);
        calendar.set(Calendar.MINUTE, Minutes);
        return calendar;
    }
}
