/*
 * Holds one day's moon and sun values and provides static helpers that compute them. Each helper
 * builds a new Algo, calls newPhase and, when moon-day data is needed, phasehunt with the same
 * calendar and hour offset, then reads results from it. calculateDayInfo also runs MoonCalc for
 * moonrise, moonset and position and SunCalc for sunrise and sunset, and fills a fresh
 * DayInformation directly. getMoonDay and nextMoonDayTime split the span between the two new moons
 * found by phasehunt into equal moon days.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.Range;

import java.util.Calendar;
import java.util.Date;

public class DayInformation {
    public MoonInfo MoonInfo;

    private ZodiacSign zodiacSign;
    private double moonVisibility;

    /**
     * Copied from the location's latitude in calculateDayInfo.
     */
    private boolean south = false;

    public ZodiacSign getZodiacSign() {
        return zodiacSign;
    }

    public void setSouth(boolean south) {
        this.south = south;
    }

    public boolean isSouth() {
        return south;
    }

    public DayInformation() {
    }

    private double moonAge;
    private MoonPhase moonPhase;
    private MoonLocation moonRise;
    private MoonLocation moonSet;
    private MoonLocation moonAzimuth;
    private double moonElevation;
    private double moonDistance;
    private double moonEclipticLatitude;
    private double moonEclipticLongitude;

    private Calendar siderealTime;

    private Calendar sunRise;
    private Calendar sunSet;

    private Calendar solarTime;

    public double getMoonVisibility() {
        return moonVisibility;
    }

    public double getMoonAge() {
        return moonAge;
    }

    public MoonPhase getMoonPhase() {
        return moonPhase;
    }

    public MoonLocation getMoonRise() {
        return moonRise;
    }

    public MoonLocation getMoonSet() {
        return moonSet;
    }

    public MoonLocation getMoonAzimuth() {
        return moonAzimuth;
    }

    public double getMoonElevation() {
        return moonElevation;
    }

    public double getMoonDistance() {
        return moonDistance;
    }

    public double getMoonEclipticLatitude() {
        return moonEclipticLatitude;
    }

    public double getMoonEclipticLongitude() {
        return moonEclipticLongitude;
    }

    public Calendar getSiderealTime() {
        return siderealTime;
    }

    public Calendar getSunRise() {
        return sunRise;
    }

    public Calendar getSunSet() {
        return sunSet;
    }

    public Calendar getSolarTime() {
        return solarTime;
    }

    public void setZodiacSign(ZodiacSign zodiacSign) {
        this.zodiacSign = zodiacSign;
    }

    public void setMoonVisibility(double moonVisibility) {
        this.moonVisibility = moonVisibility;
    }

    public void setMoonAge(double moonAge) {
        this.moonAge = moonAge;
    }

    public void setMoonPhase(MoonPhase moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setMoonRise(MoonLocation moonRise) {
        this.moonRise = moonRise;
    }

    public void setMoonSet(MoonLocation moonSet) {
        this.moonSet = moonSet;
    }

    public void setMoonAzimuth(MoonLocation moonAzimuth) {
        this.moonAzimuth = moonAzimuth;
    }

    public void setMoonElevation(double moonElevation) {
        this.moonElevation = moonElevation;
    }

    public void setMoonDistance(double moonDistance) {
        this.moonDistance = moonDistance;
    }

    public void setMoonEclipticLatitude(double moonEclipticLatitude) {
        this.moonEclipticLatitude = moonEclipticLatitude;
    }

    public void setMoonEclipticLongitude(double moonEclipticLongitude) {
        this.moonEclipticLongitude = moonEclipticLongitude;
    }

    public void setSiderealTime(Calendar siderealTime) {
        this.siderealTime = siderealTime;
    }

    public void setSunRise(Calendar sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(Calendar sunSet) {
        this.sunSet = sunSet;
    }

    public void setSolarTime(Calendar solarTime) {
        this.solarTime = solarTime;
    }

    /**
     * Takes the sidereal system from the app's options manager, and calls only newPhase before
     * reading getZodiac2.
     */
    public static ZodiacSign getZodiac(Calendar calendar, double totalOffsetInHours, boolean useTropicalZodiac) {
        Algo algo = new Algo();
        algo.setUseTropicalZodiac(useTropicalZodiac);
        algo.setSiderealSystem(DeluxeMoonApp.getOptionsManagerInstance().getSiderealZodiacSystem());
        algo.newPhase(calendar, totalOffsetInHours);
        return algo.getZodiac2();
    }

    public static Range<Date, Integer> getMoonDay(Calendar calendar, double totalOffsetInHours) {

        Algo algo = new Algo();
        algo.newPhase(calendar, totalOffsetInHours);
        algo.phasehunt(calendar, totalOffsetInHours);
        // Truncates the age, so an age of 5.8 gives moon day 5.
        int moonDay = (int)algo.getAge3(calendar);
        int nextMoonDay = moonDay + 1;
        Range<Date, Integer> result;

        // Moon day 0 starts at the first new moon itself and moon day 29 ends at the second new
        // moon; every other edge is interpolated.
        if (moonDay == 0){
            result = new Range<Date, Integer>(algo.getNewMoon1Date().getTime(), new Date(interpolateMoonDay(algo, nextMoonDay)));
        }else {
            if (nextMoonDay == 30) {
                result =  new Range<Date, Integer>(new Date(interpolateMoonDay(algo, moonDay)), algo.getNewMoon2Date().getTime());
            } else {
                result =  new Range<Date, Integer>(new Date(interpolateMoonDay(algo, moonDay)), new Date(interpolateMoonDay(algo, nextMoonDay)));
            }
        }

        // The Range carries the moon-day number as its description.
        result.setDescription(moonDay);
        return  result;
    }

    public static Date nextMoonDayTime(Calendar calendar, double totalOffsetInHours){
        Algo algo = new Algo();
        algo.newPhase(calendar, totalOffsetInHours);
        algo.phasehunt(calendar, totalOffsetInHours);
        int moonAge = (int)algo.getAge3(calendar);
        int nextMoonDay = moonAge + 1;
        // The next day number is 30 only while the age is in day 29, and then the next day begins
        // at the second new moon.
        if (nextMoonDay == 0){
            return algo.getNewMoon1Date().getTime();
        }else {
            return nextMoonDay == 30
                    ? algo.getNewMoon2Date().getTime()
                    : new Date(interpolateMoonDay(algo, nextMoonDay));
        }
    }

    public static DayInformation calculateDayInfo(Calendar calendar, Location location, double totalOffsetInHours, boolean useTropicalZodiac) {
        DayInformation result = new DayInformation();

        Algo algo = new Algo();
        algo.setUseTropicalZodiac(useTropicalZodiac);
        algo.setSiderealSystem(DeluxeMoonApp.getOptionsManagerInstance().getSiderealZodiacSystem());
        algo.newPhase(calendar, totalOffsetInHours);
        algo.phasehunt(calendar, totalOffsetInHours);

        // Only the latitude's south flag is kept from the location here; the full location goes to
        // MoonCalc and SunCalc below.
        result.south = location.getLatitude().isSouth();

        result.zodiacSign = algo.getZodiac2();
        result.moonAge = algo.getAge3(calendar);
        result.moonVisibility = algo.getVisible2();
        result.moonPhase = algo.getPhase2();

        result.moonDistance = algo.getDistance();
        result.moonEclipticLatitude = algo.getLA();
        result.moonEclipticLongitude = algo.getLO();

        MoonCalc mooncalc = new MoonCalc();

        // advancedCalc takes the MoonInfo that basicCalc returns, and moonrise, moonset, azimuth
        // and altitude are read from it only after both calls.
        MoonInfo moonInfo = mooncalc.basicCalc(calendar);
        mooncalc.advancedCalc(moonInfo, location, totalOffsetInHours);

        result.moonRise = moonInfo.getMoonrise();
        result.moonSet = moonInfo.getMoonset();

        result.moonAzimuth = moonInfo.getAzimuth();
        result.moonElevation = moonInfo.getAltitude();

        result.siderealTime = MoonCalc.getSiderealTime(calendar, location.getLongitude().getDoubleValue());
        // Moves the sidereal time back by the offset in whole seconds; an offset of 2.5 hours
        // subtracts 9000 seconds.
        result.siderealTime.add(Calendar.SECOND, -(int)(totalOffsetInHours * 3600));

        SunCalc sunCalc = new SunCalc(calendar, location, totalOffsetInHours);
        result.sunRise = sunCalc.getRiseTime();
        result.sunSet = sunCalc.getSetTime();

        // Midpoint of sunrise and sunset in seconds, using integer division. Example: a rise at
        // 21600 (06:00) and a set at 66600 (18:30) give 44100, which is 900 seconds after noon.
        int solarTimeSeconds = (sunCalc.getRiseTimeSec() + sunCalc.getSetTimeSec())/2;
        //calculate seconds offset from 12:00
        solarTimeSeconds = solarTimeSeconds - (12 * 3600);
        // Starts from the current moment, not from the calendar passed in, and shifts it back by
        // the noon offset, so the example above gives now minus 900 seconds.
        result.solarTime = Calendar.getInstance();
        result.solarTime.add(Calendar.SECOND, - solarTimeSeconds);
        return result;
    }

    /**
     * Returns the start of a moon day in epoch milliseconds. The span between the two new moons is
     * divided by the constant and multiplied by the day number, so a span longer than the constant
     * in days makes each moon day slightly longer than a day: a 29.8-day span gives about 1.009
     * days per moon day.
     */
    private static long interpolateMoonDay(Algo algo, int moonDay){
        long newMoon1 = algo.getNewMoon1Date().getTime().getTime();
        long nextNewMoon = algo.getNewMoon2Date().getTime().getTime();

        long dateInterval = (nextNewMoon - newMoon1);
        double resultInterval =(dateInterval/29.53058868) * moonDay;

        return newMoon1 + (long)resultInterval;
    }
}
