/*
 * Plain holder for a year, month and day, printed as "Years_Months_Days"; getDate gives midnight
 * of that day, and Months goes to Calendar unchanged, so 0 means January.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

import java.util.Calendar;

/*Структура, содержащая дату*/
public class CoolData {
    public int Years, Months, Days;

    @Override
    public String toString() {
        return Years + "_" + Months + "_" + Days;
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Years, Months, Days);
        return calendar;
    }
}
