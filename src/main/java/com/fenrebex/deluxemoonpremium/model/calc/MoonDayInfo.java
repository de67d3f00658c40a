/*
 * Plain holder for one moon day's values. Starts and Ends default to the moment of creation.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class MoonDayInfo {

    public int Number = 1; //numer dnia ksiezycowego
    public int Zodiac = 1;
    public double Age;
    public double Visibility;
    public Calendar Starts = Calendar.getInstance();
    public Calendar Ends = Calendar.getInstance();
    public ZodiacSign ZodiacSign;
    public MoonPhase MoonPhase;
    public int Rate;
    public boolean isSouth = false;
}
