/*
 * Holds app-wide state in one shared instance: the chosen and current dates, display flags, a
 * location starting at Location(50.0, 0.0), a VoidOfCourse object and a map of per-day calendar
 * notes. Notes are keyed by a number built from year, month and day only, so two Calendars on the
 * same day at different times share one entry. getCalendarDayInfo creates and stores an entry on
 * first request, and updateCalendarDayInfo merges into it.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Singleton class with all global informations.
 */
public class MoonContext {

    public MoonContext(){

        this.Date = Calendar.getInstance();
        this.CurrentDate = Calendar.getInstance();

        this.Location = new Location(50.0, 0.0);

        CalendarNotes = new HashMap<Long, CalendarDayInfo>();
        Voc = new VoidOfCourse();
    }

    /**
     * -1 means no moon day has been set yet.
     */
    public int CurrentMoonDay = -1;
    public boolean ExactTime = false;
    public boolean Mode720p = false;
    public Calendar Date;
    public Calendar CurrentDate;

    public Calendar CalendarDate;
    public Calendar EditCalendarDate;
    public ZodiacSign EditCalendarZodiac;
    public double EditCalendarAge;
    public boolean CalendarDateSet;

    public Location Location;
    private Map<Long, CalendarDayInfo> CalendarNotes;
    public VoidOfCourse Voc;

    public Context Ctx;
    public boolean PhasesMode;
    public TimeZone CurrentTimeZone;
    static MoonContext instance;
    /**
     * Created on the first call; each later call returns that same object.
     */
    public static MoonContext getInstance(){
        if( instance == null )
            instance = new MoonContext();
        return instance;
    }

    public boolean containsCalendarDayInfo(Calendar date) {
        return this.CalendarNotes.containsKey(getHash(date));
    }

    long getHash(Calendar date) {
        // Month is zero-based. For 15 March 2024: 2024*372 = 752928, plus 2*31 = 62, plus 15,
        // gives 753005. Month*31+day runs 1 to 372, so no two dates collide. The sum is computed
        // as int and widened.
        return date.get(Calendar.YEAR)*31*12 + date.get(Calendar.MONTH)*31 + date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the stored object itself, so edits to it change the map entry. A miss stores a new
     * entry holding a clone of the date, so later changes to the caller's Calendar cannot move it.
     */
    public CalendarDayInfo getCalendarDayInfo(Calendar date){
        if (this.CalendarNotes.containsKey(getHash(date)))
            return CalendarNotes.get(getHash(date));

        CalendarDayInfo cdi = new CalendarDayInfo();
        cdi.setDate((Calendar)date.clone());
        CalendarNotes.put(getHash(cdi.getDate()),cdi);
        return cdi;
    }

    /**
     * An existing entry keeps its identity and date and takes color, note, zodiac and age from
     * cdi. Otherwise cdi itself, not a copy, is stored.
     */
    public void updateCalendarDayInfo(CalendarDayInfo cdi ){
        if (this.CalendarNotes.containsKey(getHash(cdi.getDate()))){
            CalendarDayInfo storedCdi = CalendarNotes.get(getHash(cdi.getDate()));
            storedCdi.setColor(cdi.getColor());
            storedCdi.setNote(cdi.getNote());
            storedCdi.setZodiac(cdi.getZodiac());
            storedCdi.setAge(cdi.getAge());

        }else{
            CalendarNotes.put(getHash(cdi.getDate()),cdi);
        }
    }

    public void saveCalendarNotes() {
    }

    public void loadCalendarNotes() {
    }

}
