/*
 * A time offset in hours and minutes. It converts to milliseconds and to and from a stored
 * "hour:minute" string.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

public class Offset {

    private int hour;
    private int minute;

    /**
     * Copies both fields, so the copy and the source change independently; copy() uses this.
     */
    public Offset(Offset sourceOffset){
        this.hour = sourceOffset.hour;
        this.minute = sourceOffset.minute;
    }
    /**
     * Fields start at 0, and an empty string leaves them that way.
     */
    public Offset(String offsetInStoreMode){
        fromStoreString(offsetInStoreMode);
    }

    public Offset(){

    }
    public Offset(int hour, int minute){
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour(){
        return this.hour;
    }
    public int getMinute(){
        return this.minute;
    }
    public void setHour(int hour){
        this.hour = hour;
    }
    public void setMinute(int minute){
        this.minute = minute;
    }

    /**
     * Hours and minutes carry one sign, the minus of either field. For example, 5:30 gives
     * 19,800,000 and -3:30 gives -12,600,000.
     */
    public int getMilliseconds(){
        int sign = (hour < 0 || minute < 0) ? -1 : 1;
        return sign * (Math.abs(hour) * 3600000 + Math.abs(minute) * 60000);
    }

    public String toString() {
        return toStoreString();
    }

    /**
     * Input that Utils.isStringEmpty reports empty changes nothing. Fewer than two parts throws
     * IllegalArgumentException. Parts after the second are ignored. Non-numeric parts make
     * parseInt throw NumberFormatException.
     */
    public void fromStoreString(String storeString){
        if (Utils.isStringEmpty(storeString)) return;

        String[] parts = storeString.split(":");
        if (parts.length < 2) { throw new IllegalArgumentException("Incorrect coordinate format: " + storeString); }

        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1]);
    }
    public String toStoreString() {
        // Round-trips with fromStoreString: Offset(-3, 30) gives "-3:30", which parses back to
        // hour -3, minute 30.
        return hour + ":" + minute;
    }
    public Offset copy() {
        return new Offset(this);
    }
}
