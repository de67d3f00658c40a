/*
 * Result holder for one moon calculation: age, Julian date, zodiac sign, station, phase,
 * visibility, ecliptic position, rise, set and azimuth, and a GMT offset. Callers fill it through
 * setters and read it back through getters. Longitude and latitude are stored as doubles and
 * wrapped in new Longitude or Latitude objects on each read. Age has two sources, and getAge
 * prefers age3 whenever it is nonzero.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class MoonInfo {
    private double age;
    private double age3 = 0.0;
    private double julianDate;
    private ZodiacSign zodiac;
    private MoonStation moonStation;
    private MoonPhase phase;
    private double visible;
    private double longitude;
    private double latitude;
    
    private Calendar timeStamp;
    private double gmt;
    /**
     * Rise, set and azimuth start as MoonLocation objects stamped with the creation time, so their
     * getters never return null unless a setter passes null.
     */
    private MoonLocation moonrise = new MoonLocation();
    private MoonLocation moonset = new MoonLocation();
    private MoonLocation azimuth = new MoonLocation();
    public double sunLongitude = 0.0;
    private double altitude = 0.0;

    public MoonInfo() {
    }

    public void setJulianDate(double julianDate) {
        this.julianDate = julianDate;
    }

    public double getJulianDate() {
        return julianDate;
    }

    public void setTimeStamp(Calendar dt) {
        // Cloned both here and in getTimeStamp, so neither side can alter the other's Calendar.
        // getTimeStamp fails with a NullPointerException if this was never called.
        this.timeStamp = (Calendar) dt.clone();
    }
    public void setAge(double age) {
        this.age = age;
    }
    public void setAge3(double age3){this.age3 = age3;}
    public void setVisible(double visible) {
        this.visible = visible;
    }
    public void setPhase(MoonPhase phase) {
        this.phase = phase;
    }
    public Longitude getLongitude() {
        return new Longitude(this.longitude);
    }
    public void setLongitude(double longitude){
        this.longitude = longitude;
    }
    public Latitude getLatitude() {
        return new Latitude(this.latitude);
    }
    public void setLatitude(double la){
        this.latitude = la;
    }

    public void setZodiac(ZodiacSign zodiacSign){
        this.zodiac = zodiacSign;
    }
    public Coordinate getPositionInZodiacSign() {
        // Degrees within the current 30-degree sign, e.g. 75.5 gives 15.5. Java's % keeps the
        // sign, so -10 gives -10.
        double positionInSign = this.longitude % 30;

        return new Coordinate(positionInSign);
    }

    /*
    GMT
     */
    public void setGmt(double gmt){this.gmt = gmt;}
    public double getGmt(){
        return this.gmt;
    }
    public double getUtcInMiliseconds(){
        // Hours to milliseconds, e.g. 2.5 gives 9,000,000.
        return this.gmt*3600*1000;
    }
    public Calendar getTimeStamp(){ return (Calendar) this.timeStamp.clone();}

    public void setMoonrise(MoonLocation moonrise){
        // Stores the reference as given, as do setMoonset and setAzimuth.
        this.moonrise = moonrise;
    }
    public void setMoonset(MoonLocation moonset){
        this.moonset = moonset;
    }
    public void setAzimuth(MoonLocation value){ this.azimuth = value;}
    public void setAltitude(double value){ this.altitude = value;}
    public MoonLocation getMoonrise(){
        return this.moonrise;
    }
    public MoonLocation getMoonset(){
        return this.moonset;
    }
    public MoonLocation getAzimuth() { return this.azimuth;}
    public double getAltitude(){return this.altitude;}

    public double getAge(){
        // 0.0 counts as unset, so an age3 of exactly zero falls back to age.
        if(this.age3 != 0.0)
            return this.age3;
        else
            return this.age;
    }
    public double getAge3(){
        return this.age3;
    }
    public ZodiacSign getZodiac(){
        return this.zodiac;
    }
    public MoonPhase getPhase(){
        return  this.phase;
    }
    public double getVisible(){return this.visible;}
}
