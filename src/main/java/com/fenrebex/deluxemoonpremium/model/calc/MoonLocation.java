/*
 * A moon position at one moment: the time, the azimuth, whether the event happened (set) and a
 * message. The default constructor stamps the current time and leaves azimuth null.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class MoonLocation {

    private Calendar timeStamp;
    private Coordinate azimuth;
    private boolean set = false;
    private String message = "";

    public MoonLocation(){
        this.timeStamp = Calendar.getInstance();
    }
    public MoonLocation(Calendar timeStamp, Coordinate azimuth, boolean set){
        // Cloned on the way in, but getTimeStamp returns the stored Calendar itself, so changes to
        // the returned value alter this object.
        this.timeStamp = (Calendar) timeStamp.clone();
        this.azimuth = azimuth;
        this.set = set;
    }
    public String getMessage(){
        return this.message;
    }
    public void setMessage(String msg){
        this.message = msg;
    }
    public void setSet(boolean value){
        this.set = value;
    }
    public boolean getSet(){
        return this.set;
    }
    public Calendar  getTimeStamp(){
        return this.timeStamp;
    }
    public Coordinate getAzimuth(){
        return this.azimuth;
    }
}
