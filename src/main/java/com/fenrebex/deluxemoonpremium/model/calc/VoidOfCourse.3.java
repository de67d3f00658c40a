package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VoidOfCourse {

    private ArrayList<TimeInterval> data = new ArrayList<>();

    public class TimeInterval {

        Calendar ends, starts;
        /**
         * Stays false for the placeholder returned when no interval is found.
         */
        boolean isValid = false;

        public TimeInterval () {
            starts = Calendar.getInstance();
            ends = Calendar.getInstance();
        }

        public TimeInterval(Calendar begins, Calendar end) {
            starts = (Calendar) begins.clone();
            ends = (Calendar) end.clone();
        }

        public TimeInterval(Date begins, Date end) {
            starts = (Calendar) Calendar.getInstance().clone();
            starts.setTime(begins);
            ends = (Calendar) Calendar.getInstance().clone();
            ends.setTime(end);
        }

        public TimeInterval(Date begins, Date end, boolean valid) {
            isValid = valid;
            starts = (Calendar) Calendar.getInstance().clone();
            starts.setTime(begins);
            ends = (Calendar) Calendar.getInstance().clone();
            ends.setTime(end);
        }

        public TimeInterval(Calendar begins, Calendar end, boolean valid) {
            isValid = valid;
            starts = (Calendar) begins.clone();
            ends = (Calendar) end.clone();
        }


        public void offset (int offsetInMilliseconds)
        {
            starts.add(Calendar.MILLISECOND, offsetInMilliseconds );
            ends.add(Calendar.MILLISECOND, offsetInMilliseconds );

        }

        public Calendar getStart () {return starts;}
        public Calendar getEnd () {return ends;}
        public boolean getIsValid () {
            return isValid;
        }
    }


    /**
     * Expects data to be non-empty and sorted, since only the first start and the last end bound
     * the range. Subtracting the offset turns local time into UTC: 13:00 local with an offset of
     * 3,600,000 ms gives 12:00.
     */
    public boolean getIsDataAvailable (Calendar dateAndTime, int utcMillisecondsOffset) {

        Calendar c = (Calendar) dateAndTime.clone();
        c.add(Calendar.MILLISECOND, utcMillisecondsOffset * -1);
        return (c.getTime().getTime() >= data.get(0).getStart().getTime().getTime()) && (c.getTime().getTime() <= data.get(data.size()-1).getEnd().getTime().getTime());
    }

    public boolean getIsVoC(Calendar dateAndTime, int utcMillisecondsOffset) {

        if (!getIsDataAvailable(dateAndTime, utcMillisecondsOffset))   return false;

        Calendar c = (Calendar) dateAndTime.clone();
        c.add(Calendar.MILLISECOND, utcMillisecondsOffset * -1);

        for (TimeInterval t : data)
            if ((c.getTime().getTime() >= t.getStart().getTime().getTime()) && (c.getTime().getTime() <= t.getEnd().getTime().getTime()) )
                return true;

        return false;
    }

    public TimeInterval getClosestVoCInterval(Calendar dateAndTime, int utcMillisecondsOffset) {

        if (!getIsDataAvailable(dateAndTime, utcMillisecondsOffset))     return new TimeInterval();

        Calendar c = (Calendar) dateAndTime.clone();
        c.add(Calendar.MILLISECOND, utcMillisecondsOffset * -1);

        // Finds the gap after interval i whose next interval ends at or after the UTC moment, and
        // returns that next interval. A moment up to the first interval's end matches no gap and
        // gets the invalid default.
        for (int i = 0; i < data.size()-1; i++)
            if ((c.getTime().getTime() > data.get(i).getEnd().getTime().getTime()) && (c.getTime().getTime() <=  data.get(i+1).getEnd().getTime().getTime()))
            {
                if (i == data.size()-1)
                    return new TimeInterval();

                // The Calendar constructor clones, so the offset below shifts only this copy and
                // never the stored interval.
                TimeInterval closest = new TimeInterval(data.get(i+1).getStart(), data.get(i+1).getEnd(), true);
                // Turns the stored UTC bounds back into the caller's local time.
                closest.offset(utcMillisecondsOffset);

                return closest;
            }

        return new TimeInterval();

    }

}
