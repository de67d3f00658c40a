package com.fenrebex.deluxemoonpremium.model.calc;

public class Offset {

    private int hour;
    private int minute;

    public Offset(Offset sourceOffset){
        this.hour = sourceOffset.hour;
        this.minute = sourceOffset.minute;
    }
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
     * Each field adds with its own sign. For example, 5:30 gives 19,800,000. Hours and minutes of
     * opposite signs partly cancel.
     */
    public int getMilliseconds(){
        return (hour * 3600000) +(minute * 60000);
    }

    public String toString() {
        return toStoreString();
    }

    /**
     * Empty input leaves hour and minute unchanged. Fewer than two colon parts throws
     * IllegalArgumentException, and a non-numeric part throws NumberFormatException. Parts after
     * the second are ignored.
     */
    public void fromStoreString(String storeString){
        if (Utils.isStringEmpty(storeString)) return;

        String[] parts = storeString.split(":");
        if (parts.length < 2) { throw new IllegalArgumentException("Incorrect coordinate format: " + storeString); }

        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1]);
    }
    /**
     * Writes the fields unpadded, so 5 hours 5 minutes becomes "5:5". That string parses back to
     * the same values.
     */
    public String toStoreString() {
        return hour + ":" + minute;
    }
    public Offset copy() {
        return new Offset(this);
    }
}
