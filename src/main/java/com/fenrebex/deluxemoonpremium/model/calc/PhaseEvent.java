package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class PhaseEvent {
    private MoonPhase moonPhase; // moonphase
    private Date date;  //date
    private boolean mainEvent;

    /**
     * Returns the year's phase events sorted by date. Each main phase is followed one day later by
     * its intermediate phase, flagged as not main.
     */
    public static ArrayList<PhaseEvent> calcFromYear(int year, double timeZone) {
        Algo algo = new Algo();
        Calendar cDate = Calendar.getInstance();

        ArrayList<PhaseEvent> result = new ArrayList<>();

        // Runs 14 times, one lunation each, from the one in progress on 1 January: 14 lunations
        // reach past the year's end, and any extras are trimmed below. Only year, month and day
        // are set, so the time of day stays at the current moment.
        cDate.set(year, 0, 1);
        for(int lunation=0; lunation <= 13; lunation ++){
            algo.phasehunt(cDate, timeZone);

            result.add(new PhaseEvent(MoonPhase.Full, algo.getFullMoonDate().getTime(), true));
            result.add(new PhaseEvent(MoonPhase.WaningGibbous, new Date(algo.getFullMoonDate().getTimeInMillis() + MILLISECONDS_IN_DAY), false));

            result.add(new PhaseEvent(MoonPhase.FirstQuarter, algo.getFirstQuarterDate().getTime(), true));
            result.add(new PhaseEvent(MoonPhase.WaxingGibbous, new Date(algo.getFirstQuarterDate().getTimeInMillis() + MILLISECONDS_IN_DAY), false));

            // Each lunation adds the new moon that ends it, and only the first also the one that
            // begins it, so no new moon is added twice.
            if (lunation == 0) {
                result.add(new PhaseEvent(MoonPhase.New, algo.getNewMoon1Date().getTime(), true));
                result.add(new PhaseEvent(MoonPhase.WaxingCrescent, new Date(algo.getNewMoon1Date().getTimeInMillis() + MILLISECONDS_IN_DAY), false));
            }

            result.add(new PhaseEvent(MoonPhase.LastQuarter, algo.getLastQuarterDate().getTime(), true));
            result.add(new PhaseEvent(MoonPhase.WaningCrescent, new Date(algo.getLastQuarterDate().getTimeInMillis() + MILLISECONDS_IN_DAY), false));

            result.add(new PhaseEvent(MoonPhase.New, algo.getNewMoon2Date().getTime(), true));
            result.add(new PhaseEvent(MoonPhase.WaxingCrescent, new Date(algo.getNewMoon2Date().getTimeInMillis() + MILLISECONDS_IN_DAY), false));
            // A day after that new moon lies in the next lunation.
            cDate.setTimeInMillis(algo.getNewMoon2Date().getTimeInMillis() + MILLISECONDS_IN_DAY);
        }

        // Sorting brings every out-of-year event to one end of the list or the other, which the
        // trimming below relies on.
        Collections.sort(result, new Comparator<PhaseEvent>() {
            @Override
            public int compare(PhaseEvent lhs, PhaseEvent rhs) {
                return lhs.date.compareTo(rhs.date);
            }
        });

        // removing phases at both ends of the list that do not belong to the requested year
        int index = 0;
        ArrayList<PhaseEvent> phasesToRemove = new ArrayList<>();
        while (index < result.size()) {
            Calendar c = Calendar.getInstance();
            c.setTime(result.get(index).date);
            if (c.get(Calendar.YEAR) != year) {
                phasesToRemove.add(result.get(index));
                index++;
            } else {
                break;
            }
        }

        index = result.size() - 1;
        while (index >= 0) {
            Calendar c = Calendar.getInstance();
            c.setTime(result.get(index).date);
            if (c.get(Calendar.YEAR) != year) {
                phasesToRemove.add(result.get(index));
                index--;
            } else {
                break;
            }
        }

        // Removal matches object identity. If every event lies outside the year, both scans
        // collect all of them and the result is empty.
        for (PhaseEvent p : phasesToRemove) {
            result.remove(p);
        }
        return result;
    }

    public void setMoonPhase(MoonPhase phase) {
        this.moonPhase = phase;
    }


    public void setDate(Date date) {
        this.date = date;
    }


    public MoonPhase getMoonPhase() {
        return moonPhase;
    }


    public Date getDate() {
        return date;
    }

    public boolean isMainEvent() {
        return mainEvent;
    }

    public void setMainEvent(boolean mainEvent) {
        this.mainEvent = mainEvent;
    }


    /**
     * Equals 86,400,000, which is small enough for plain int multiplication.
     */
    private static final long MILLISECONDS_IN_DAY = 1000 * 60 * 60 * 24;

    public PhaseEvent(MoonPhase moonPhase, Date date, boolean isMainEvent) {
        this.moonPhase = moonPhase;
        this.date = date;
        this.mainEvent = isMainEvent;
    }

    @Override
    public String toString() {
        return "PhaseEvent{" +
                "moonPhase=" + moonPhase +
                ", date=" + date +
                '}';
    }
}
