package com.fenrebex.deluxemoonpremium.model.eclipses;

import java.util.Calendar;

/*Структура, содержащая время точности до секунд*/
public class CoolSunTime {
    public int Hours, Minutes, Sec;        // Minutes - точность до минут, точность до секунд + Sec

    @Override
    public String toString() {
        // No padding: 14:05:09 prints as "14_5_9".
        return Hours + "_" + Minutes + "_" + Sec;
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // After clear() the date stays at the epoch. Unlike CoolMoonTime, seconds are set here as
        // well.
        calendar.clear();

        calendar.set(Calendar.HOUR_OF_DAY, Hours);
        calendar.set(Calendar.MINUTE, Minutes);
        calendar.set(Calendar.SECOND, Sec);
        return calendar;
    }
}
