package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the preset void-of-course time intervals.
 */
public class VoidOfCourse {

    /**
     * The table of preset intervals. It is filled once per instance by the constructor, and its
     * order is the order of the add calls below.
     */
    private ArrayList<TimeInterval> data;

    /**
     * Builds the whole table on every instantiation: more than seven hundred TimeInterval objects,
     * each with two fresh Date objects. Callers that need the data repeatedly should keep one
     * instance rather than construct a new one per lookup.
     */
    public VoidOfCourse() {
        // The list starts empty. Every row below is appended to the end, so the list index of a
        // row matches its position in this constructor.
        data = new ArrayList<>();
        // These rows use the deprecated Date(year, month, day, hour, minute) constructor. The year
        // is counted from 1900 and the month from zero, so new Date(111, 2, 31, 13, 44) is 31
        // March 2011 at 13:44. The fields are read as wall-clock time in the JVM's default time
        // zone when the row is built. The same table therefore yields different absolute instants
        // on devices set to different zones. This first interval runs from 31 March 2011 13:44 to
        // 2 April 2011 11:16, which is 45 hours 32 minutes of wall-clock time.
        data.add(new TimeInterval(new Date(111,2,31,13,44), new Date(111, 3, 2, 11, 16)));
        // Day 4 of zero-based month 3 is 4 April. Month index 3 is April, not March, so a row
        // copied from a calendar has to have one subtracted from its month.
        data.add(new TimeInterval(new Date(111,3,4,10,4), new Date(111, 3, 4, 23, 46)));

        data.add(new TimeInterval(new Date(111, 3, 5, 23, 2), new Date(111, 3, 7, 11, 22)));
        // Times are given to the minute only. The seconds and milliseconds of every Date built
        // here are zero, so comparisons against a current time fall on whole-minute boundaries.
        data.add(new TimeInterval(new Date(111, 3, 9, 2, 24), new Date(111, 3, 9, 21, 2)));
        data.add(new TimeInterval(new Date(111, 3, 11, 12, 5), new Date(111, 3, 12, 3, 37)));
        data.add(new TimeInterval(new Date(111, 3, 13, 19, 58), new Date(111, 3, 14, 6, 40)));

        data.add(new TimeInterval(new Date(111, 3, 15, 20, 49), new Date(111, 3, 16, 6, 59)));
        data.add(new TimeInterval(new Date(111, 3, 18, 2, 44), new Date(111, 3, 18, 6, 19)));
        // An interval may start and end on the same day. This one covers 04:53 to 06:50 on 20
        // April 2011, a span of 1 hour 57 minutes.
        data.add(new TimeInterval(new Date(111, 3,20, 4, 53), new Date(111, 3,20, 6, 50)));
        data.add(new TimeInterval(new Date(111, 3,21, 16, 57), new Date(111, 3,22, 10, 24)));
        data.add(new TimeInterval(new Date(111, 3, 24, 0, 13), new Date(111, 3, 24, 17, 59)));
        data.add(new TimeInterval(new Date(111, 3, 26, 11, 28), new Date(111, 3, 27, 4, 58)));
        data.add(new TimeInterval(new Date(111, 3, 27, 19, 53), new Date(111, 3, 29, 17, 33)));
        // Month 4 is May. The April rows end on day 29 above, and April's 30 days are never
        // exceeded in this block.
        data.add(new TimeInterval(new Date(111, 4, 1, 15, 20), new Date(111, 4, 2, 5, 58)));
        data.add(new TimeInterval(new Date(111, 4, 3, 6, 51), new Date(111, 4, 4, 17, 9)));
        data.add(new TimeInterval(new Date(111, 4, 6, 20, 12), new Date(111, 4, 7, 2, 32)));
        data.add(new TimeInterval(new Date(111, 4, 9, 6, 52), new Date(111, 4, 9, 9, 35)));
        data.add(new TimeInterval(new Date(111, 4, 11, 4, 52), new Date(111, 4, 11, 13, 59)));
        data.add(new TimeInterval(new Date(111, 4, 13, 2, 52), new Date(111, 4, 13, 15, 56)));
        // Short intervals sit next to multi-day ones. This row lasts 30 minutes (16:01 to 16:31 on
        // 15 May 2011), while the next-but-one row before it spans about 11 hours.
        data.add(new TimeInterval(new Date(111, 4, 15, 16, 1), new Date(111, 4, 15, 16, 31)));
        data.add(new TimeInterval(new Date(111, 4, 17, 11, 9), new Date(111, 4, 17, 17, 22)));
        data.add(new TimeInterval(new Date(111, 4, 19, 14, 17), new Date(111, 4, 19, 20, 16)));
        data.add(new TimeInterval(new Date(111, 4, 21, 21, 4), new Date(111, 4, 22, 2, 32)));
        data.add(new TimeInterval(new Date(111, 4, 24, 7, 40), new Date(111, 4, 24, 12, 24)));
        data.add(new TimeInterval(new Date(111, 4, 25, 18, 15), new Date(111, 4, 27, 0, 36)));
        data.add(new TimeInterval(new Date(111, 4, 29, 10, 28), new Date(111, 4, 29, 13, 2)));
        data.add(new TimeInterval(new Date(111, 5, 3, 8, 8), new Date(111, 5, 3, 8, 36)));
        data.add(new TimeInterval(new Date(111, 5, 5, 5, 33), new Date(111, 5, 5, 15, 3)));
        data.add(new TimeInterval(new Date(111, 5, 7, 15, 27), new Date(111, 5, 7, 19, 33)));
        data.add(new TimeInterval(new Date(111, 5, 9, 8, 13), new Date(111, 5, 9, 22, 31)));
        data.add(new TimeInterval(new Date(111, 5, 11, 8, 4), new Date(111, 5, 12, 0, 33)));
        data.add(new TimeInterval(new Date(111, 5, 13, 17, 43), new Date(111, 5, 14, 2, 38)));
        data.add(new TimeInterval(new Date(111, 5, 16, 3, 31), new Date(111, 5, 16, 5, 59)));
        data.add(new TimeInterval(new Date(111, 5, 18, 8, 7), new Date(111, 5, 18, 11, 47)));
        data.add(new TimeInterval(new Date(111, 5, 20, 20, 23), new Date(111, 5, 20, 20, 45)));
        data.add(new TimeInterval(new Date(111, 5, 22, 2, 51), new Date(111, 5, 23, 8, 24)));
        data.add(new TimeInterval(new Date(111, 5, 24, 22, 7), new Date(111, 5, 25, 20, 53)));
        data.add(new TimeInterval(new Date(111, 5, 27, 16, 24), new Date(111, 5, 28, 7, 56)));
        data.add(new TimeInterval(new Date(111, 5, 30, 7, 33), new Date(111, 5, 30, 16, 13)));
        // This interval crosses midnight twice. It runs from 1 July 2011 11:37 to 2 July 2011
        // 21:43, which is 34 hours 6 minutes.
        data.add(new TimeInterval(new Date(111, 6, 1, 11, 37), new Date(111, 6, 2, 21, 43)));
        data.add(new TimeInterval(new Date(111, 6, 3, 16, 26), new Date(111, 6, 5, 1, 15)));
        data.add(new TimeInterval(new Date(111, 6, 6, 0, 19), new Date(111, 6, 7, 3, 54)));
        data.add(new TimeInterval(new Date(111, 6, 8, 6, 29), new Date(111, 6, 9, 6, 31)));
        data.add(new TimeInterval(new Date(111, 6, 10, 13, 5), new Date(111, 6, 11, 9, 47)));
        data.add(new TimeInterval(new Date(111, 6, 12, 12, 21), new Date(111, 6, 13, 14, 14)));
        data.add(new TimeInterval(new Date(111, 6, 15, 6, 40), new Date(111, 6, 15, 20, 30)));
        data.add(new TimeInterval(new Date(111, 6, 17, 12, 23), new Date(111, 6, 18, 5, 13)));
        data.add(new TimeInterval(new Date(111, 6, 20, 11, 15), new Date(111, 6, 20, 16, 25)));
        data.add(new TimeInterval(new Date(111, 6, 22, 21, 34), new Date(111, 6, 23, 4, 58)));
        data.add(new TimeInterval(new Date(111, 6, 25, 13, 12), new Date(111, 6, 25, 16, 34)));
        data.add(new TimeInterval(new Date(111, 6, 28, 0, 35), new Date(111, 6, 28, 1, 11)));
        data.add(new TimeInterval(new Date(111, 6, 28, 23, 3), new Date(111, 6, 30, 6, 16)));
        data.add(new TimeInterval(new Date(111, 7, 1, 6, 20), new Date(111, 7, 1, 8, 41)));
        data.add(new TimeInterval(new Date(111, 7, 1, 23, 38), new Date(111, 7, 3, 10, 4)));
        // This row is one minute long, 11:56 to 11:57 on 5 August 2011. It is among the shortest
        // spans in the table, so any check that treats endpoints as exclusive leaves almost no
        // time inside it.
        data.add(new TimeInterval(new Date(111, 7, 5, 11, 56), new Date(111, 7, 5, 11, 57)));
        data.add(new TimeInterval(new Date(111, 7, 7, 15, 14), new Date(111, 7, 7, 15, 21)));
        data.add(new TimeInterval(new Date(111, 7, 9, 20, 24), new Date(111, 7, 9, 20, 38)));
        data.add(new TimeInterval(new Date(111, 7, 10, 20, 34), new Date(111, 7, 12, 3, 47)));
        data.add(new TimeInterval(new Date(111, 7, 14, 12, 25), new Date(111, 7, 14, 12, 54)));
        data.add(new TimeInterval(new Date(111, 7, 15, 8, 21), new Date(111, 7, 17, 0, 1)));
        data.add(new TimeInterval(new Date(111, 7, 19, 11, 50), new Date(111, 7, 19, 12, 36)));
        // The start is 23:59 on 21 August and the end is 00:53 on 22 August. A one-minute
        // difference in the start would move it to the previous day, which matters to any per-day
        // grouping.
        data.add(new TimeInterval(new Date(111, 7, 21, 23, 59), new Date(111, 7, 22, 0, 53)));
        data.add(new TimeInterval(new Date(111, 7, 24, 9, 33), new Date(111, 7, 24, 10, 31)));
        data.add(new TimeInterval(new Date(111, 7, 25, 13, 4), new Date(111, 7, 26, 16, 9)));
        data.add(new TimeInterval(new Date(111, 7, 28, 17, 11), new Date(111, 7, 28, 18, 13)));
        data.add(new TimeInterval(new Date(111, 7, 29, 22, 15), new Date(111, 7, 30, 18, 25)));
        data.add(new TimeInterval(new Date(111, 8, 1, 17, 35), new Date(111, 8, 1, 18, 48)));
        data.add(new TimeInterval(new Date(111, 8, 3, 19, 41), new Date(111, 8, 3, 21, 3)));
        data.add(new TimeInterval(new Date(111, 8, 6, 0, 30), new Date(111, 8, 6, 2, 3)));
        data.add(new TimeInterval(new Date(111, 8, 7, 20, 35), new Date(111, 8, 8, 9, 42)));
        data.add(new TimeInterval(new Date(111, 8, 10, 17, 32), new Date(111, 8, 10, 19, 26)));
        data.add(new TimeInterval(new Date(111, 8, 13, 1, 45), new Date(111, 8, 13, 6, 49)));
        data.add(new TimeInterval(new Date(111, 8, 15, 17, 10), new Date(111, 8, 15, 19, 25)));
        data.add(new TimeInterval(new Date(111, 8, 18, 7, 9), new Date(111, 8, 18, 8, 6)));
        data.add(new TimeInterval(new Date(111, 8, 20, 16, 34), new Date(111, 8, 20, 18, 53)));
        data.add(new TimeInterval(new Date(111, 8, 23, 1, 22), new Date(111, 8, 23, 1, 55)));
        data.add(new TimeInterval(new Date(111, 8, 25, 2, 39), new Date(111, 8, 25, 4, 49)));
        data.add(new TimeInterval(new Date(111, 8, 25, 19, 47), new Date(111, 8, 27, 4, 51)));
        data.add(new TimeInterval(new Date(111, 8, 29, 1, 51), new Date(111, 8, 29, 4, 5)));
        data.add(new TimeInterval(new Date(111, 9, 1, 2, 17), new Date(111, 9, 1, 4, 42)));
        data.add(new TimeInterval(new Date(111, 9, 3, 5, 37), new Date(111, 9, 3, 8, 16)));
        data.add(new TimeInterval(new Date(111, 9, 5, 5, 58), new Date(111, 9, 5, 15, 18)));
        data.add(new TimeInterval(new Date(111, 9, 7, 22, 8), new Date(111, 9, 8, 1, 13)));
        data.add(new TimeInterval(new Date(111, 9, 8, 16, 51), new Date(111, 9, 10, 12, 57)));
        data.add(new TimeInterval(new Date(111, 9, 13, 0, 8), new Date(111, 9, 13, 1, 35)));
        data.add(new TimeInterval(new Date(111, 9, 15, 10, 51), new Date(111, 9, 15, 14, 15)));
        data.add(new TimeInterval(new Date(111, 9, 17, 22, 18), new Date(111, 9, 18, 1, 38)));
        data.add(new TimeInterval(new Date(111, 9, 20, 3, 30), new Date(111, 9, 20, 10, 6)));
        data.add(new TimeInterval(new Date(111, 9, 22, 12, 35), new Date(111, 9, 22, 14, 41)));
        data.add(new TimeInterval(new Date(111, 9, 23, 20, 47), new Date(111, 9, 24, 15, 49)));
        data.add(new TimeInterval(new Date(111, 9, 26, 12, 18), new Date(111, 9, 26, 15, 8)));
        data.add(new TimeInterval(new Date(111, 9, 28, 11, 49), new Date(111, 9, 28, 14, 45)));
        data.add(new TimeInterval(new Date(111, 9, 30, 13, 30), new Date(111, 9, 30, 16, 39)));
        data.add(new TimeInterval(new Date(111, 10, 1, 21, 0), new Date(111, 10, 1, 22, 8)));
        data.add(new TimeInterval(new Date(111, 10, 4, 3, 40), new Date(111, 10, 4, 7, 18)));
        data.add(new TimeInterval(new Date(111, 10, 5, 8, 5), new Date(111, 10, 6, 19, 2)));
        data.add(new TimeInterval(new Date(111, 10, 9, 5, 46), new Date(111, 10, 9, 7, 45)));
        data.add(new TimeInterval(new Date(111, 10, 11, 16, 27), new Date(111, 10, 11, 20, 10)));
        data.add(new TimeInterval(new Date(111, 10, 14, 3, 42), new Date(111, 10, 14, 7, 19)));
        data.add(new TimeInterval(new Date(111, 10, 16, 5, 22), new Date(111, 10, 16, 16, 17)));
        data.add(new TimeInterval(new Date(111, 10, 18, 19, 5), new Date(111, 10, 18, 22, 19)));
        data.add(new TimeInterval(new Date(111, 10, 20, 22, 21), new Date(111, 10, 21, 1, 16)));
        data.add(new TimeInterval(new Date(111, 10, 22, 23, 4), new Date(111, 10, 23, 1, 58)));
        data.add(new TimeInterval(new Date(111, 10, 24, 23, 4), new Date(111, 10, 25, 1, 57)));
        data.add(new TimeInterval(new Date(111, 10, 27, 0, 6), new Date(111, 10, 27, 3, 4)));
        data.add(new TimeInterval(new Date(111, 10, 28, 23, 1), new Date(111, 10, 29, 7, 2)));
        data.add(new TimeInterval(new Date(111, 11, 1, 11, 26), new Date(111, 11, 1, 14, 45)));
        data.add(new TimeInterval(new Date(111, 11, 2, 18, 6), new Date(111, 11, 4, 1, 51)));
        data.add(new TimeInterval(new Date(111, 11, 6, 11, 13), new Date(111, 11, 6, 14, 35)));
        data.add(new TimeInterval(new Date(111, 11, 8, 23, 39), new Date(111, 11, 9, 2, 52)));
        data.add(new TimeInterval(new Date(111, 11, 11, 10, 24), new Date(111, 11, 11, 13, 26)));
        data.add(new TimeInterval(new Date(111, 11, 13, 16, 5), new Date(111, 11, 13, 21, 48)));
        data.add(new TimeInterval(new Date(111, 11, 16, 1, 20), new Date(111, 11, 16, 3, 58)));
        data.add(new TimeInterval(new Date(111, 11, 18, 2, 29), new Date(111, 11, 18, 8, 6)));
        data.add(new TimeInterval(new Date(111, 11, 20, 9, 49), new Date(111, 11, 20, 10, 33)));
        data.add(new TimeInterval(new Date(111, 11, 22, 9, 49), new Date(111, 11, 22, 12, 3)));
        data.add(new TimeInterval(new Date(111, 11, 24, 11, 36), new Date(111, 11, 24, 13, 47)));
        data.add(new TimeInterval(new Date(111, 11, 26, 13, 36), new Date(111, 11, 26, 17, 14)));
        data.add(new TimeInterval(new Date(111, 11, 28, 21, 31), new Date(111, 11, 28, 23, 45)));
        // This row crosses into the last day of the month: 30 December 2011 13:37 to 31 December
        // 2011 09:48. The 2011 rows end here.
        data.add(new TimeInterval(new Date(111, 11, 30, 13, 37), new Date(111, 11, 31, 9, 48)));
        // Year field 112 is 2012. From this row onward the rows cover 2012, still with zero-based
        // months, so 0 is January.
        data.add(new TimeInterval(new Date(112, 0, 2, 20, 7), new Date(112, 0, 2, 22, 16)));
        data.add(new TimeInterval(new Date(112, 0, 5, 8, 46), new Date(112, 0, 5, 10, 44)));
        data.add(new TimeInterval(new Date(112, 0, 7, 19, 52), new Date(112, 0, 7, 21, 5)));
        data.add(new TimeInterval(new Date(112, 0, 10, 2, 25), new Date(112, 0, 10, 4, 35)));
        data.add(new TimeInterval(new Date(112, 0, 12, 8, 23), new Date(112, 0, 12, 9, 44)));
        data.add(new TimeInterval(new Date(112, 0, 14, 1, 58), new Date(112, 0, 14, 13, 28)));
        data.add(new TimeInterval(new Date(112, 0, 16, 15, 29), new Date(112, 0, 16, 16, 33)));
        data.add(new TimeInterval(new Date(112, 0, 18, 18, 31), new Date(112, 0, 18, 19, 29)));
        data.add(new TimeInterval(new Date(112, 0, 20, 21, 49), new Date(112, 0, 20, 22, 40)));
        data.add(new TimeInterval(new Date(112, 0, 23, 1, 38), new Date(112, 0, 23, 2, 53)));
        data.add(new TimeInterval(new Date(112, 0, 25, 8, 33), new Date(112, 0, 25, 9, 11)));
        data.add(new TimeInterval(new Date(112, 0, 27, 4, 52), new Date(112, 0, 27, 18, 28)));
        data.add(new TimeInterval(new Date(112, 0, 30, 6, 8), new Date(112, 0, 30, 6, 28)));
        data.add(new TimeInterval(new Date(112, 1, 1, 19, 6), new Date(112, 1, 1, 19, 14)));
        data.add(new TimeInterval(new Date(112, 1, 4, 5, 6), new Date(112, 1, 4, 6, 4)));
        data.add(new TimeInterval(new Date(112, 1, 6, 12, 31), new Date(112, 1, 6, 13, 24)));
        data.add(new TimeInterval(new Date(112, 1, 8, 16, 42), new Date(112, 1, 8, 17, 32)));
        data.add(new TimeInterval(new Date(112, 1, 10, 5, 11), new Date(112, 1, 10, 19, 54)));
        data.add(new TimeInterval(new Date(112, 1, 12, 21, 9), new Date(112, 1, 12, 22, 1)));
        data.add(new TimeInterval(new Date(112, 1, 14, 17, 4), new Date(112, 1, 15, 0, 56)));
        data.add(new TimeInterval(new Date(112, 1, 17, 4, 3), new Date(112, 1, 17, 5, 3)));
        data.add(new TimeInterval(new Date(112, 1, 19, 9, 22), new Date(112, 1, 19, 10, 28)));
        data.add(new TimeInterval(new Date(112, 1, 21, 16, 17), new Date(112, 1, 21, 17, 31)));
        data.add(new TimeInterval(new Date(112, 1, 23, 2, 24), new Date(112, 1, 24, 2, 48)));
        data.add(new TimeInterval(new Date(112, 1, 26, 12, 52), new Date(112, 1, 26, 14, 29)));
        // Day 29 of month 1 is 29 February 2012. It is a real date because 2012 is a leap year, so
        // Date does not roll it over into March.
        data.add(new TimeInterval(new Date(112, 1, 28, 19, 46), new Date(112, 1, 29, 3, 27)));
        data.add(new TimeInterval(new Date(112, 2, 2, 13, 14), new Date(112, 2, 2, 15, 8)));
        data.add(new TimeInterval(new Date(112, 2, 4, 22, 17), new Date(112, 2, 4, 23, 17)));
        data.add(new TimeInterval(new Date(112, 2, 7, 1, 27), new Date(112, 2, 7, 3, 27)));
        data.add(new TimeInterval(new Date(112, 2, 8, 9, 39), new Date(112, 2, 9, 4, 50)));
        data.add(new TimeInterval(new Date(112, 2, 11, 3, 9), new Date(112, 2, 11, 5, 24)));
        data.add(new TimeInterval(new Date(112, 2, 12, 18, 30), new Date(112, 2, 13, 6, 53)));
        data.add(new TimeInterval(new Date(112, 2, 15, 7, 34), new Date(112, 2, 15, 10, 24)));
        data.add(new TimeInterval(new Date(112, 2, 17, 13, 0), new Date(112, 2, 17, 16, 11)));
        data.add(new TimeInterval(new Date(112, 2, 19, 20, 31), new Date(112, 2, 20, 0, 5)));
        data.add(new TimeInterval(new Date(112, 2, 21, 8, 39), new Date(112, 2, 22, 9, 57)));
        data.add(new TimeInterval(new Date(112, 2, 24, 17, 17), new Date(112, 2, 24, 21, 43)));
        data.add(new TimeInterval(new Date(112, 2, 27, 4, 35), new Date(112, 2, 27, 10, 43)));
        // Month 2 is March. The date 29 March follows the February rows and is a separate day from
        // the leap day above.
        data.add(new TimeInterval(new Date(112, 2, 29, 18, 5), new Date(112, 2, 29, 23, 7)));
        data.add(new TimeInterval(new Date(112, 3, 1, 4, 20), new Date(112, 3, 1, 8, 35)));
        data.add(new TimeInterval(new Date(112, 3, 3, 13, 47), new Date(112, 3, 3, 13, 53)));
        data.add(new TimeInterval(new Date(112, 3, 5, 5, 37), new Date(112, 3, 5, 15, 32)));
        data.add(new TimeInterval(new Date(112, 3, 7, 10, 15), new Date(112, 3, 7, 15, 17)));
        data.add(new TimeInterval(new Date(112, 3, 9, 6, 56), new Date(112, 3, 9, 15, 12)));
        data.add(new TimeInterval(new Date(112, 3, 11, 11, 5), new Date(112, 3, 11, 17, 2)));
        data.add(new TimeInterval(new Date(112, 3, 13, 17, 5), new Date(112, 3, 13, 21, 48)));
        data.add(new TimeInterval(new Date(112, 3, 15, 22, 42), new Date(112, 3, 16, 5, 38)));
        data.add(new TimeInterval(new Date(112, 3, 17, 14, 34), new Date(112, 3, 18, 15, 59)));
        data.add(new TimeInterval(new Date(112, 3, 20, 19, 35), new Date(112, 3, 21, 4, 5)));
        data.add(new TimeInterval(new Date(112, 3, 22, 17, 10), new Date(112, 3, 23, 17, 5)));
        data.add(new TimeInterval(new Date(112, 3, 25, 20, 31), new Date(112, 3, 26, 5, 42)));
        data.add(new TimeInterval(new Date(112, 3, 28, 7, 5), new Date(112, 3, 28, 16, 10)));
        data.add(new TimeInterval(new Date(112, 3, 30, 14, 17), new Date(112, 3, 30, 23, 2)));
        data.add(new TimeInterval(new Date(112, 4, 2, 10, 58), new Date(112, 4, 3, 2, 4)));
        data.add(new TimeInterval(new Date(112, 4, 4, 18, 2), new Date(112, 4, 5, 2, 20)));
        data.add(new TimeInterval(new Date(112, 4, 6, 12, 14), new Date(112, 4, 7, 1, 39)));
        data.add(new TimeInterval(new Date(112, 4, 9, 1, 34), new Date(112, 4, 9, 2, 0)));
        data.add(new TimeInterval(new Date(112, 4, 10, 19, 11), new Date(112, 4, 11, 5, 3)));
        data.add(new TimeInterval(new Date(112, 4, 13, 0, 52), new Date(112, 4, 13, 11, 42)));
        data.add(new TimeInterval(new Date(112, 4, 15, 11, 59), new Date(112, 4, 15, 21, 45)));
        data.add(new TimeInterval(new Date(112, 4, 17, 21, 44), new Date(112, 4, 18, 10, 3)));
        data.add(new TimeInterval(new Date(112, 4, 20, 12, 35), new Date(112, 4, 20, 23, 5)));
        data.add(new TimeInterval(new Date(112, 4, 22, 22, 51), new Date(112, 4, 23, 11, 31)));
        data.add(new TimeInterval(new Date(112, 4, 25, 14, 34), new Date(112, 4, 25, 22, 11)));
        data.add(new TimeInterval(new Date(112, 4, 27, 23, 54), new Date(112, 4, 28, 6, 6)));
        data.add(new TimeInterval(new Date(112, 4, 30, 5, 50), new Date(112, 4, 30, 10, 46)));
        data.add(new TimeInterval(new Date(112, 5, 1, 1, 31), new Date(112, 5, 1, 12, 31)));
        data.add(new TimeInterval(new Date(112, 5, 3, 9, 29), new Date(112, 5, 3, 12, 32)));
        data.add(new TimeInterval(new Date(112, 5, 5, 5, 8), new Date(112, 5, 5, 12, 31)));
        data.add(new TimeInterval(new Date(112, 5, 7, 12, 38), new Date(112, 5, 7, 14, 17)));
        data.add(new TimeInterval(new Date(112, 5, 9, 18, 33), new Date(112, 5, 9, 19, 22)));
        data.add(new TimeInterval(new Date(112, 5, 11, 10, 41), new Date(112, 5, 12, 4, 21)));
        data.add(new TimeInterval(new Date(112, 5, 14, 3, 9), new Date(112, 5, 14, 16, 22)));
        data.add(new TimeInterval(new Date(112, 5, 16, 12, 9), new Date(112, 5, 17, 5, 24)));
        data.add(new TimeInterval(new Date(112, 5, 19, 15, 2), new Date(112, 5, 19, 17, 34)));
        data.add(new TimeInterval(new Date(112, 5, 21, 16, 48), new Date(112, 5, 22, 3, 47)));
        data.add(new TimeInterval(new Date(112, 5, 23, 22, 26), new Date(112, 5, 24, 11, 42)));
        data.add(new TimeInterval(new Date(112, 5, 26, 10, 53), new Date(112, 5, 26, 17, 15)));
        data.add(new TimeInterval(new Date(112, 5, 28, 8, 22), new Date(112, 5, 28, 20, 32)));
        data.add(new TimeInterval(new Date(112, 5, 30, 19, 46), new Date(112, 5, 30, 22, 4)));
        data.add(new TimeInterval(new Date(112, 6, 2, 22, 21), new Date(112, 6, 2, 22, 51)));
        data.add(new TimeInterval(new Date(112, 6, 4, 12, 25), new Date(112, 6, 5, 0, 26)));
        data.add(new TimeInterval(new Date(112, 6, 6, 15, 48), new Date(112, 6, 7, 4, 29)));
        data.add(new TimeInterval(new Date(112, 6, 8, 11, 0), new Date(112, 6, 9, 12, 14)));
        data.add(new TimeInterval(new Date(112, 6, 11, 9, 23), new Date(112, 6, 11, 23, 30)));
        data.add(new TimeInterval(new Date(112, 6, 13, 19, 46), new Date(112, 6, 14, 12, 26)));
        data.add(new TimeInterval(new Date(112, 6, 16, 10, 56), new Date(112, 6, 17, 0, 31)));
        data.add(new TimeInterval(new Date(112, 6, 19, 4, 24), new Date(112, 6, 19, 10, 13)));
        data.add(new TimeInterval(new Date(112, 6, 21, 5, 17), new Date(112, 6, 21, 17, 24)));
        data.add(new TimeInterval(new Date(112, 6, 23, 0, 44), new Date(112, 6, 23, 22, 38)));
        data.add(new TimeInterval(new Date(112, 6, 25, 15, 22), new Date(112, 6, 26, 2, 29)));
        data.add(new TimeInterval(new Date(112, 6, 26, 15, 38), new Date(112, 6, 28, 5, 18)));
        data.add(new TimeInterval(new Date(112, 6, 29, 21, 1), new Date(112, 6, 30, 7, 29)));
        // This interval crosses a month boundary, from 31 July 2012 23:30 to 1 August 2012 09:56.
        // Start and end carry different month fields.
        data.add(new TimeInterval(new Date(112, 6, 31, 23, 30), new Date(112, 7, 1, 9, 56)));
        data.add(new TimeInterval(new Date(112, 7, 3, 7, 24), new Date(112, 7, 3, 13, 58)));
        data.add(new TimeInterval(new Date(112, 7, 5, 17, 56), new Date(112, 7, 5, 20, 58)));
        data.add(new TimeInterval(new Date(112, 7, 7, 20, 4), new Date(112, 7, 8, 7, 28)));
        data.add(new TimeInterval(new Date(112, 7, 9, 18, 55), new Date(112, 7, 10, 20, 11)));
        data.add(new TimeInterval(new Date(112, 7, 12, 21, 49), new Date(112, 7, 13, 8, 28)));
        data.add(new TimeInterval(new Date(112, 7, 15, 8, 21), new Date(112, 7, 15, 18, 5)));
        data.add(new TimeInterval(new Date(112, 7, 17, 17, 55), new Date(112, 7, 18, 0, 33)));
        data.add(new TimeInterval(new Date(112, 7, 18, 23, 26), new Date(112, 7, 20, 4, 45)));
        data.add(new TimeInterval(new Date(112, 7, 22, 7, 13), new Date(112, 7, 22, 7, 54)));
        data.add(new TimeInterval(new Date(112, 7, 23, 9, 34), new Date(112, 7, 24, 10, 50)));
        data.add(new TimeInterval(new Date(112, 7, 26, 6, 39), new Date(112, 7, 26, 13, 58)));
        data.add(new TimeInterval(new Date(112, 7, 28, 10, 33), new Date(112, 7, 28, 17, 38)));
        data.add(new TimeInterval(new Date(112, 7, 30, 17, 48), new Date(112, 7, 30, 22, 31)));
        data.add(new TimeInterval(new Date(112, 8, 1, 20, 2), new Date(112, 8, 2, 5, 37)));
        data.add(new TimeInterval(new Date(112, 8, 4, 11, 6), new Date(112, 8, 4, 15, 41)));
        data.add(new TimeInterval(new Date(112, 8, 5, 18, 54), new Date(112, 8, 7, 4, 10)));
        data.add(new TimeInterval(new Date(112, 8, 9, 10, 59), new Date(112, 8, 9, 16, 49)));
        data.add(new TimeInterval(new Date(112, 8, 11, 21, 58), new Date(112, 8, 12, 3, 1)));
        data.add(new TimeInterval(new Date(112, 8, 14, 5, 14), new Date(112, 8, 14, 9, 30)));
        data.add(new TimeInterval(new Date(112, 8, 16, 11, 26), new Date(112, 8, 16, 12, 55)));
        data.add(new TimeInterval(new Date(112, 8, 18, 11, 30), new Date(112, 8, 18, 14, 46)));
        data.add(new TimeInterval(new Date(112, 8, 20, 13, 11), new Date(112, 8, 20, 16, 34)));
        data.add(new TimeInterval(new Date(112, 8, 22, 16, 45), new Date(112, 8, 22, 19, 20)));
        data.add(new TimeInterval(new Date(112, 8, 24, 21, 19), new Date(112, 8, 24, 23, 32)));
        data.add(new TimeInterval(new Date(112, 8, 27, 3, 33), new Date(112, 8, 27, 5, 24)));
        data.add(new TimeInterval(new Date(112, 8, 29, 2, 34), new Date(112, 8, 29, 13, 14)));
        data.add(new TimeInterval(new Date(112, 9, 1, 22, 32), new Date(112, 9, 1, 23, 26)));
        data.add(new TimeInterval(new Date(112, 9, 4, 7, 44), new Date(112, 9, 4, 11, 47)));
        data.add(new TimeInterval(new Date(112, 9, 5, 21, 8), new Date(112, 9, 7, 0, 45)));
        data.add(new TimeInterval(new Date(112, 9, 8, 7, 33), new Date(112, 9, 9, 11, 55)));
        data.add(new TimeInterval(new Date(112, 9, 10, 21, 40), new Date(112, 9, 11, 19, 23)));
        data.add(new TimeInterval(new Date(112, 9, 12, 23, 48), new Date(112, 9, 13, 23, 2)));
        data.add(new TimeInterval(new Date(112, 9, 15, 12, 3), new Date(112, 9, 16, 0, 6)));
        data.add(new TimeInterval(new Date(112, 9, 17, 2, 23), new Date(112, 9, 18, 0, 26)));
        data.add(new TimeInterval(new Date(112, 9, 19, 20, 26), new Date(112, 9, 20, 1, 41)));
        data.add(new TimeInterval(new Date(112, 9, 22, 3, 32), new Date(112, 9, 22, 5, 2)));
        data.add(new TimeInterval(new Date(112, 9, 24, 1, 27), new Date(112, 9, 24, 11, 0)));
        data.add(new TimeInterval(new Date(112, 9, 26, 15, 4), new Date(112, 9, 26, 19, 31)));
        data.add(new TimeInterval(new Date(112, 9, 28, 1, 32), new Date(112, 9, 29, 6, 15)));
        data.add(new TimeInterval(new Date(112, 9, 29, 21, 1), new Date(112, 9, 31, 18, 40)));
        data.add(new TimeInterval(new Date(112, 10, 2, 9, 21), new Date(112, 10, 3, 7, 43)));
        data.add(new TimeInterval(new Date(112, 10, 4, 8, 37), new Date(112, 10, 5, 19, 39)));
        data.add(new TimeInterval(new Date(112, 10, 7, 15, 27), new Date(112, 10, 8, 4, 35)));
        data.add(new TimeInterval(new Date(112, 10, 10, 0, 27), new Date(112, 10, 10, 9, 35)));
        data.add(new TimeInterval(new Date(112, 10, 12, 5, 13), new Date(112, 10, 12, 11, 10)));
        data.add(new TimeInterval(new Date(112, 10, 14, 10, 39), new Date(112, 10, 14, 10, 52)));
        data.add(new TimeInterval(new Date(112, 10, 16, 9, 44), new Date(112, 10, 16, 10, 35)));
        data.add(new TimeInterval(new Date(112, 10, 18, 5, 54), new Date(112, 10, 18, 12, 10)));
        data.add(new TimeInterval(new Date(112, 10, 20, 14, 31), new Date(112, 10, 20, 16, 55)));
        data.add(new TimeInterval(new Date(112, 10, 22, 6, 32), new Date(112, 10, 23, 1, 12)));
        data.add(new TimeInterval(new Date(112, 10, 24, 1, 34), new Date(112, 10, 25, 12, 18)));
        data.add(new TimeInterval(new Date(112, 10, 27, 0, 57), new Date(112, 10, 28, 0, 58)));
        data.add(new TimeInterval(new Date(112, 10, 29, 1, 4), new Date(112, 10, 30, 13, 55)));
        data.add(new TimeInterval(new Date(112, 11, 2, 6, 55), new Date(112, 11, 3, 1, 57)));
        data.add(new TimeInterval(new Date(112, 11, 4, 22, 8), new Date(112, 11, 5, 11, 51)));
        data.add(new TimeInterval(new Date(112, 11, 7, 10, 35), new Date(112, 11, 7, 18, 35)));
        data.add(new TimeInterval(new Date(112, 11, 9, 0, 37), new Date(112, 11, 9, 21, 51)));
        data.add(new TimeInterval(new Date(112, 11, 11, 13, 8), new Date(112, 11, 11, 22, 22)));
        data.add(new TimeInterval(new Date(112, 11, 13, 8, 42), new Date(112, 11, 13, 21, 43)));
        data.add(new TimeInterval(new Date(112, 11, 15, 21, 15), new Date(112, 11, 15, 21, 53)));
        data.add(new TimeInterval(new Date(112, 11, 17, 18, 11), new Date(112, 11, 18, 0, 48)));
        data.add(new TimeInterval(new Date(112, 11, 20, 5, 19), new Date(112, 11, 20, 7, 43)));
        data.add(new TimeInterval(new Date(112, 11, 22, 12, 57), new Date(112, 11, 22, 18, 25)));
        data.add(new TimeInterval(new Date(112, 11, 25, 5, 58), new Date(112, 11, 25, 7, 13)));
        data.add(new TimeInterval(new Date(112, 11, 27, 6, 50), new Date(112, 11, 27, 20, 6)));
        data.add(new TimeInterval(new Date(112, 11, 28, 14, 43), new Date(112, 11, 30, 7, 45)));
        // This interval crosses a year boundary. It starts on 31 December 2012 at 21:52 (year 112)
        // and ends on 1 January 2013 at 17:35 (year 113). Both endpoints must carry their own year
        // for the end to follow the start.
        data.add(new TimeInterval(new Date(112, 11, 31, 21, 52), new Date(113, 0, 1, 17, 35)));
        // Year field 113 is 2013. The rows from here on cover 2013.
        data.add(new TimeInterval(new Date(113, 0, 3, 12, 15), new Date(113, 0, 4, 1, 11)));
        data.add(new TimeInterval(new Date(113, 0, 5, 23, 13), new Date(113, 0, 6, 6, 9)));
        data.add(new TimeInterval(new Date(113, 0, 7, 11, 31), new Date(113, 0, 8, 8, 28)));
        data.add(new TimeInterval(new Date(113, 0, 9, 2, 28), new Date(113, 0, 10, 8, 54)));
        data.add(new TimeInterval(new Date(113, 0, 11, 19, 44), new Date(113, 0, 12, 9, 1)));
        data.add(new TimeInterval(new Date(113, 0, 13, 8, 37), new Date(113, 0, 14, 10, 49)));
        data.add(new TimeInterval(new Date(113, 0, 16, 9, 32), new Date(113, 0, 16, 16, 7)));
        data.add(new TimeInterval(new Date(113, 0, 19, 0, 40), new Date(113, 0, 19, 1, 36)));
        data.add(new TimeInterval(new Date(113, 0, 20, 18, 16), new Date(113, 0, 21, 14, 4)));
        data.add(new TimeInterval(new Date(113, 0, 23, 11, 42), new Date(113, 0, 24, 3, 0)));
        data.add(new TimeInterval(new Date(113, 0, 25, 20, 35), new Date(113, 0, 26, 14, 20)));
        data.add(new TimeInterval(new Date(113, 0, 28, 16, 59), new Date(113, 0, 28, 23, 27)));
        data.add(new TimeInterval(new Date(113, 0, 31, 1, 59), new Date(113, 0, 31, 6, 36)));
        data.add(new TimeInterval(new Date(113, 1, 2, 1, 3), new Date(113, 1, 2, 12, 2)));
        data.add(new TimeInterval(new Date(113, 1, 4, 12, 31), new Date(113, 1, 4, 15, 45)));
        data.add(new TimeInterval(new Date(113, 1, 5, 20, 42), new Date(113, 1, 6, 17, 55)));
        data.add(new TimeInterval(new Date(113, 1, 7, 12, 44), new Date(113, 1, 8, 19, 17)));
        data.add(new TimeInterval(new Date(113, 1, 10, 7, 20), new Date(113, 1, 10, 21, 19)));
        data.add(new TimeInterval(new Date(113, 1, 11, 17, 3), new Date(113, 1, 13, 1, 51)));
        data.add(new TimeInterval(new Date(113, 1, 15, 3, 35), new Date(113, 1, 15, 10, 8)));
        data.add(new TimeInterval(new Date(113, 1, 17, 20, 31), new Date(113, 1, 17, 21, 50)));
        data.add(new TimeInterval(new Date(113, 1, 19, 18, 48), new Date(113, 1, 20, 10, 45)));
        data.add(new TimeInterval(new Date(113, 1, 22, 2, 8), new Date(113, 1, 22, 22, 12)));
        data.add(new TimeInterval(new Date(113, 1, 25, 4, 50), new Date(113, 1, 25, 6, 52)));
        data.add(new TimeInterval(new Date(113, 1, 26, 18, 13), new Date(113, 1, 27, 13, 2)));
        // This row spans the end of February in a non-leap year. It runs from 28 February 2013
        // 08:37 to 1 March 2013 17:33, which is 1 day 8 hours 56 minutes.
        data.add(new TimeInterval(new Date(113, 1, 28, 8, 37), new Date(113, 2, 1, 17, 33)));
        data.add(new TimeInterval(new Date(113, 2, 3, 9, 19), new Date(113, 2, 3, 21, 11)));
        data.add(new TimeInterval(new Date(113, 2, 5, 15, 28), new Date(113, 2, 6, 0, 14)));
        data.add(new TimeInterval(new Date(113, 2, 7, 21, 14), new Date(113, 2, 8, 3, 2)));
        data.add(new TimeInterval(new Date(113, 2, 8, 22, 8), new Date(113, 2, 10, 6, 19)));
        data.add(new TimeInterval(new Date(113, 2, 11, 19, 51), new Date(113, 2, 12, 11, 17)));
        data.add(new TimeInterval(new Date(113, 2, 13, 8, 2), new Date(113, 2, 14, 19, 8)));
        data.add(new TimeInterval(new Date(113, 2, 16, 23, 11), new Date(113, 2, 17, 6, 9)));
        data.add(new TimeInterval(new Date(113, 2, 19, 17, 27), new Date(113, 2, 19, 18, 55)));
        data.add(new TimeInterval(new Date(113, 2, 20, 18, 2), new Date(113, 2, 22, 6, 50)));
        data.add(new TimeInterval(new Date(113, 2, 23, 3, 28), new Date(113, 2, 24, 15, 49)));
        data.add(new TimeInterval(new Date(113, 2, 25, 12, 46), new Date(113, 2, 26, 21, 32)));
        data.add(new TimeInterval(new Date(113, 2, 27, 18, 14), new Date(113, 2, 29, 0, 54)));
        // The end falls on 31 March 2013 (month 2, day 31). March has 31 days, so no normalisation
        // into April happens.
        data.add(new TimeInterval(new Date(113, 2, 29, 20, 25), new Date(113, 2, 31, 3, 13)));
        data.add(new TimeInterval(new Date(113, 3, 1, 5, 0), new Date(113, 3, 2, 5, 35)));
        data.add(new TimeInterval(new Date(113, 3, 3, 10, 35), new Date(113, 3, 4, 8, 41)));
        data.add(new TimeInterval(new Date(113, 3, 5, 17, 22), new Date(113, 3, 6, 13, 0)));
        data.add(new TimeInterval(new Date(113, 3, 8, 4, 10), new Date(113, 3, 8, 19, 2)));
        data.add(new TimeInterval(new Date(113, 3, 10, 16, 25), new Date(113, 3, 11, 3, 22)));
        data.add(new TimeInterval(new Date(113, 3, 13, 12, 30), new Date(113, 3, 13, 14, 13)));
        data.add(new TimeInterval(new Date(113, 3, 15, 19, 41), new Date(113, 3, 16, 2, 49)));
        data.add(new TimeInterval(new Date(113, 3, 18, 12, 31), new Date(113, 3, 18, 15, 13)));
        data.add(new TimeInterval(new Date(113, 3, 19, 21, 6), new Date(113, 3, 21, 1, 8)));
        data.add(new TimeInterval(new Date(113, 3, 22, 6, 2), new Date(113, 3, 23, 7, 25)));
        data.add(new TimeInterval(new Date(113, 3, 24, 12, 12), new Date(113, 3, 25, 10, 25)));
        data.add(new TimeInterval(new Date(113, 3, 26, 8, 56), new Date(113, 3, 27, 11, 32)));
        data.add(new TimeInterval(new Date(113, 3, 29, 4, 37), new Date(113, 3, 29, 12, 21)));
        data.add(new TimeInterval(new Date(113, 4, 1, 14, 7), new Date(113, 4, 1, 14, 19)));
        data.add(new TimeInterval(new Date(113, 4, 3, 4, 24), new Date(113, 4, 3, 18, 25)));
        data.add(new TimeInterval(new Date(113, 4, 5, 16, 0), new Date(113, 4, 6, 1, 3)));
        data.add(new TimeInterval(new Date(113, 4, 7, 12, 40), new Date(113, 4, 8, 10, 9)));
        data.add(new TimeInterval(new Date(113, 4, 10, 0, 28), new Date(113, 4, 10, 21, 21)));
        data.add(new TimeInterval(new Date(113, 4, 12, 13, 32), new Date(113, 4, 13, 9, 57)));
        data.add(new TimeInterval(new Date(113, 4, 15, 12, 14), new Date(113, 4, 15, 22, 38)));
        data.add(new TimeInterval(new Date(113, 4, 18, 4, 35), new Date(113, 4, 18, 9, 33)));
        data.add(new TimeInterval(new Date(113, 4, 20, 16, 48), new Date(113, 4, 20, 17, 7)));
        data.add(new TimeInterval(new Date(113, 4, 22, 7, 35), new Date(113, 4, 22, 20, 55)));
        data.add(new TimeInterval(new Date(113, 4, 24, 13, 55), new Date(113, 4, 24, 21, 49)));
        data.add(new TimeInterval(new Date(113, 4, 26, 10, 22), new Date(113, 4, 26, 21, 28)));
        data.add(new TimeInterval(new Date(113, 4, 28, 18, 40), new Date(113, 4, 28, 21, 48)));
        // This row crosses midnight from 30 to 31 May 2013. It lasts 33 minutes, from 23:57 to
        // 00:30.
        data.add(new TimeInterval(new Date(113, 4, 30, 23, 57), new Date(113, 4, 31, 0, 30)));
        data.add(new TimeInterval(new Date(113, 5, 2, 4, 30), new Date(113, 5, 2, 6, 33)));
        data.add(new TimeInterval(new Date(113, 5, 4, 6, 9), new Date(113, 5, 4, 15, 53)));
        data.add(new TimeInterval(new Date(113, 5, 5, 13, 25), new Date(113, 5, 7, 3, 32)));
        data.add(new TimeInterval(new Date(113, 5, 9, 8, 29), new Date(113, 5, 9, 16, 16)));
        data.add(new TimeInterval(new Date(113, 5, 10, 21, 15), new Date(113, 5, 12, 4, 58)));
        data.add(new TimeInterval(new Date(113, 5, 14, 11, 14), new Date(113, 5, 14, 16, 26)));
        data.add(new TimeInterval(new Date(113, 5, 16, 21, 26), new Date(113, 5, 17, 1, 19)));
        data.add(new TimeInterval(new Date(113, 5, 19, 3, 55), new Date(113, 5, 19, 6, 39)));
        data.add(new TimeInterval(new Date(113, 5, 20, 19, 16), new Date(113, 5, 21, 8, 31)));
        data.add(new TimeInterval(new Date(113, 5, 23, 7, 8), new Date(113, 5, 23, 8, 8)));
        data.add(new TimeInterval(new Date(113, 5, 25, 2, 24), new Date(113, 5, 25, 7, 26)));
        data.add(new TimeInterval(new Date(113, 5, 26, 13, 8), new Date(113, 5, 27, 8, 32)));
        data.add(new TimeInterval(new Date(113, 5, 29, 0, 16), new Date(113, 5, 29, 13, 6)));
        data.add(new TimeInterval(new Date(113, 6, 1, 6, 48), new Date(113, 6, 1, 21, 43)));
        data.add(new TimeInterval(new Date(113, 6, 3, 15, 51), new Date(113, 6, 4, 9, 22)));
        data.add(new TimeInterval(new Date(113, 6, 6, 12, 30), new Date(113, 6, 6, 22, 14)));
        data.add(new TimeInterval(new Date(113, 6, 8, 11, 44), new Date(113, 6, 9, 10, 48)));
        data.add(new TimeInterval(new Date(113, 6, 11, 19, 54), new Date(113, 6, 11, 22, 12)));
        data.add(new TimeInterval(new Date(113, 6, 13, 15, 26), new Date(113, 6, 14, 7, 41)));
        data.add(new TimeInterval(new Date(113, 6, 16, 3, 18), new Date(113, 6, 16, 14, 24)));
        data.add(new TimeInterval(new Date(113, 6, 18, 11, 13), new Date(113, 6, 18, 17, 54)));
        data.add(new TimeInterval(new Date(113, 6, 20, 15, 0), new Date(113, 6, 20, 18, 39)));
        data.add(new TimeInterval(new Date(113, 6, 21, 15, 53), new Date(113, 6, 22, 18, 7)));
        data.add(new TimeInterval(new Date(113, 6, 23, 14, 1), new Date(113, 6, 24, 18, 22)));
        data.add(new TimeInterval(new Date(113, 6, 25, 18, 43), new Date(113, 6, 26, 21, 29)));
        data.add(new TimeInterval(new Date(113, 6, 28, 2, 19), new Date(113, 6, 29, 4, 43)));
        // 31 July 2013 is valid because month 6 (July) has 31 days.
        data.add(new TimeInterval(new Date(113, 6, 30, 15, 58), new Date(113, 6, 31, 15, 42)));
        data.add(new TimeInterval(new Date(113, 7, 1, 16, 48), new Date(113, 7, 3, 4, 29)));
        data.add(new TimeInterval(new Date(113, 7, 5, 6, 49), new Date(113, 7, 5, 16, 58)));
        data.add(new TimeInterval(new Date(113, 7, 6, 21, 51), new Date(113, 7, 8, 3, 57)));
        data.add(new TimeInterval(new Date(113, 7, 9, 22, 5), new Date(113, 7, 10, 13, 8)));
        data.add(new TimeInterval(new Date(113, 7, 12, 1, 29), new Date(113, 7, 12, 20, 18)));
        data.add(new TimeInterval(new Date(113, 7, 14, 21, 30), new Date(113, 7, 15, 1, 4)));
        data.add(new TimeInterval(new Date(113, 7, 16, 17, 32), new Date(113, 7, 17, 3, 25)));
        data.add(new TimeInterval(new Date(113, 7, 18, 18, 26), new Date(113, 7, 19, 4, 7)));
        data.add(new TimeInterval(new Date(113, 7, 21, 1, 45), new Date(113, 7, 21, 4, 43)));
        data.add(new TimeInterval(new Date(113, 7, 23, 1, 38), new Date(113, 7, 23, 7, 13)));
        data.add(new TimeInterval(new Date(113, 7, 25, 10, 1), new Date(113, 7, 25, 13, 13)));
        data.add(new TimeInterval(new Date(113, 7, 27, 22, 58), new Date(113, 7, 27, 23, 8)));
        data.add(new TimeInterval(new Date(113, 7, 29, 4, 44), new Date(113, 7, 30, 11, 33)));
        data.add(new TimeInterval(new Date(113, 8, 1, 0, 6), new Date(113, 8, 2, 0, 1)));
        data.add(new TimeInterval(new Date(113, 8, 3, 17, 52), new Date(113, 8, 4, 10, 43)));
        data.add(new TimeInterval(new Date(113, 8, 6, 10, 10), new Date(113, 8, 6, 19, 12)));
        data.add(new TimeInterval(new Date(113, 8, 8, 20, 46), new Date(113, 8, 9, 1, 44)));
        data.add(new TimeInterval(new Date(113, 8, 10, 9, 21), new Date(113, 8, 11, 6, 36)));
        data.add(new TimeInterval(new Date(113, 8, 12, 17, 8), new Date(113, 8, 13, 9, 56)));
        data.add(new TimeInterval(new Date(113, 8, 14, 23, 17), new Date(113, 8, 15, 12, 5)));
        data.add(new TimeInterval(new Date(113, 8, 16, 8, 19), new Date(113, 8, 17, 13, 58)));
        data.add(new TimeInterval(new Date(113, 8, 19, 11, 13), new Date(113, 8, 19, 16, 58)));
        data.add(new TimeInterval(new Date(113, 8, 21, 1, 25), new Date(113, 8, 21, 22, 33)));
        data.add(new TimeInterval(new Date(113, 8, 23, 7, 13), new Date(113, 8, 24, 7, 34)));
        data.add(new TimeInterval(new Date(113, 8, 26, 11, 21), new Date(113, 8, 26, 19, 24)));
        data.add(new TimeInterval(new Date(113, 8, 29, 7, 30), new Date(113, 8, 29, 7, 57)));
        data.add(new TimeInterval(new Date(113, 9, 1, 4, 48), new Date(113, 9, 1, 18, 52)));
        data.add(new TimeInterval(new Date(113, 9, 3, 18, 57), new Date(113, 9, 4, 2, 59)));
        data.add(new TimeInterval(new Date(113, 9, 5, 22, 28), new Date(113, 9, 6, 8, 33)));
        data.add(new TimeInterval(new Date(113, 9, 8, 4, 54), new Date(113, 9, 8, 12, 21)));
        data.add(new TimeInterval(new Date(113, 9, 10, 10, 10), new Date(113, 9, 10, 15, 17)));
        data.add(new TimeInterval(new Date(113, 9, 12, 0, 4), new Date(113, 9, 12, 18, 0)));
        data.add(new TimeInterval(new Date(113, 9, 14, 20, 28), new Date(113, 9, 14, 21, 6)));
        data.add(new TimeInterval(new Date(113, 9, 16, 7, 15), new Date(113, 9, 17, 1, 18)));
        data.add(new TimeInterval(new Date(113, 9, 18, 23, 38), new Date(113, 9, 19, 7, 27)));
        data.add(new TimeInterval(new Date(113, 9, 20, 21, 2), new Date(113, 9, 21, 16, 14)));
        data.add(new TimeInterval(new Date(113, 9, 23, 0, 35), new Date(113, 9, 24, 3, 36)));
        data.add(new TimeInterval(new Date(113, 9, 25, 20, 31), new Date(113, 9, 26, 16, 12)));
        data.add(new TimeInterval(new Date(113, 9, 28, 12, 26), new Date(113, 9, 29, 3, 45)));
        data.add(new TimeInterval(new Date(113, 9, 31, 2, 48), new Date(113, 9, 31, 12, 22)));
        data.add(new TimeInterval(new Date(113, 10, 2, 12, 47), new Date(113, 10, 2, 17, 35)));
        data.add(new TimeInterval(new Date(113, 10, 4, 4, 23), new Date(113, 10, 4, 20, 14)));
        data.add(new TimeInterval(new Date(113, 10, 5, 16, 48), new Date(113, 10, 6, 21, 44)));
        data.add(new TimeInterval(new Date(113, 10, 8, 7, 39), new Date(113, 10, 8, 23, 30)));
        data.add(new TimeInterval(new Date(113, 10, 10, 5, 57), new Date(113, 10, 11, 2, 36)));
        data.add(new TimeInterval(new Date(113, 10, 12, 14, 34), new Date(113, 10, 13, 7, 39)));
        data.add(new TimeInterval(new Date(113, 10, 14, 20, 57), new Date(113, 10, 15, 14, 49)));
        data.add(new TimeInterval(new Date(113, 10, 17, 15, 16), new Date(113, 10, 18, 0, 7)));
        data.add(new TimeInterval(new Date(113, 10, 19, 15, 59), new Date(113, 10, 20, 11, 23)));
        data.add(new TimeInterval(new Date(113, 10, 22, 7, 11), new Date(113, 10, 22, 23, 56)));
        data.add(new TimeInterval(new Date(113, 10, 24, 8, 59), new Date(113, 10, 25, 12, 11)));
        data.add(new TimeInterval(new Date(113, 10, 27, 11, 44), new Date(113, 10, 27, 22, 0)));
        data.add(new TimeInterval(new Date(113, 10, 29, 11, 14), new Date(113, 10, 30, 4, 3)));
        data.add(new TimeInterval(new Date(113, 11, 2, 1, 34), new Date(113, 11, 2, 6, 31)));
        data.add(new TimeInterval(new Date(113, 11, 4, 3, 45), new Date(113, 11, 4, 6, 49)));
        data.add(new TimeInterval(new Date(113, 11, 6, 5, 31), new Date(113, 11, 6, 6, 53)));
        data.add(new TimeInterval(new Date(113, 11, 7, 12, 11), new Date(113, 11, 8, 8, 34)));
        data.add(new TimeInterval(new Date(113, 11, 10, 6, 41), new Date(113, 11, 10, 13, 5)));
        data.add(new TimeInterval(new Date(113, 11, 12, 15, 37), new Date(113, 11, 12, 20, 40)));
        data.add(new TimeInterval(new Date(113, 11, 15, 2, 54), new Date(113, 11, 15, 6, 41)));
        data.add(new TimeInterval(new Date(113, 11, 17, 9, 28), new Date(113, 11, 17, 18, 17)));
        data.add(new TimeInterval(new Date(113, 11, 20, 4, 37), new Date(113, 11, 20, 6, 48)));
        data.add(new TimeInterval(new Date(113, 11, 22, 13, 25), new Date(113, 11, 22, 19, 19)));
        data.add(new TimeInterval(new Date(113, 11, 25, 3, 55), new Date(113, 11, 25, 6, 17)));
        data.add(new TimeInterval(new Date(113, 11, 27, 11, 0), new Date(113, 11, 27, 13, 58)));
        data.add(new TimeInterval(new Date(113, 11, 29, 13, 54), new Date(113, 11, 29, 17, 37)));
        data.add(new TimeInterval(new Date(113, 11, 30, 11, 36), new Date(113, 11, 31, 18, 1)));
        // Year field 114 is 2014. The rows from here on cover 2014.
        data.add(new TimeInterval(new Date(114, 0, 2, 11, 12), new Date(114, 0, 2, 17, 3)));
        data.add(new TimeInterval(new Date(114, 0, 4, 1, 47), new Date(114, 0, 4, 16, 58)));
        data.add(new TimeInterval(new Date(114, 0, 6, 9, 44), new Date(114, 0, 6, 19, 45)));
        data.add(new TimeInterval(new Date(114, 0, 8, 16, 22), new Date(114, 0, 9, 2, 24)));
        data.add(new TimeInterval(new Date(114, 0, 11, 10, 58), new Date(114, 0, 11, 12, 26)));
        data.add(new TimeInterval(new Date(114, 0, 12, 21, 33), new Date(114, 0, 14, 0, 25)));
        data.add(new TimeInterval(new Date(114, 0, 16, 4, 52), new Date(114, 0, 16, 13, 0)));
        data.add(new TimeInterval(new Date(114, 0, 18, 8, 51), new Date(114, 0, 19, 1, 23)));
        data.add(new TimeInterval(new Date(114, 0, 20, 20, 55), new Date(114, 0, 21, 12, 43)));
        data.add(new TimeInterval(new Date(114, 0, 23, 3, 50), new Date(114, 0, 23, 21, 43)));
        data.add(new TimeInterval(new Date(114, 0, 25, 13, 55), new Date(114, 0, 26, 3, 13)));
        data.add(new TimeInterval(new Date(114, 0, 27, 22, 2), new Date(114, 0, 28, 5, 4)));
        data.add(new TimeInterval(new Date(114, 0, 29, 16, 47), new Date(114, 0, 30, 4, 33)));
        // This row runs from 31 January 2014 16:45 to 1 February 2014 03:45. The end carries month
        // 1, not month 0.
        data.add(new TimeInterval(new Date(114, 0, 31, 16, 45), new Date(114, 1, 1, 3, 45)));
        data.add(new TimeInterval(new Date(114, 1, 2, 16, 34), new Date(114, 1, 3, 4, 55)));
        data.add(new TimeInterval(new Date(114, 1, 4, 23, 14), new Date(114, 1, 5, 9, 46)));
        data.add(new TimeInterval(new Date(114, 1, 7, 4, 49), new Date(114, 1, 7, 18, 44)));
        data.add(new TimeInterval(new Date(114, 1, 9, 21, 8), new Date(114, 1, 10, 6, 33)));
        data.add(new TimeInterval(new Date(114, 1, 12, 10, 51), new Date(114, 1, 12, 19, 15)));
        data.add(new TimeInterval(new Date(114, 1, 15, 3, 13), new Date(114, 1, 15, 7, 26)));
        data.add(new TimeInterval(new Date(114, 1, 17, 5, 4), new Date(114, 1, 17, 18, 23)));
        data.add(new TimeInterval(new Date(114, 1, 19, 21, 52), new Date(114, 1, 20, 3, 33)));
        data.add(new TimeInterval(new Date(114, 1, 21, 22, 10), new Date(114, 1, 22, 10, 12)));
        data.add(new TimeInterval(new Date(114, 1, 24, 9, 25), new Date(114, 1, 24, 13, 50)));
        data.add(new TimeInterval(new Date(114, 1, 26, 10, 51), new Date(114, 1, 26, 14, 55)));
        data.add(new TimeInterval(new Date(114, 1, 28, 10, 55), new Date(114, 1, 28, 14, 52)));
        data.add(new TimeInterval(new Date(114, 2, 2, 11, 4), new Date(114, 2, 2, 15, 40)));
        data.add(new TimeInterval(new Date(114, 2, 4, 17, 31), new Date(114, 2, 4, 19, 12)));
        data.add(new TimeInterval(new Date(114, 2, 6, 13, 55), new Date(114, 2, 7, 2, 37)));
        data.add(new TimeInterval(new Date(114, 2, 9, 7, 53), new Date(114, 2, 9, 13, 33)));
        data.add(new TimeInterval(new Date(114, 2, 11, 19, 50), new Date(114, 2, 12, 2, 9)));
        data.add(new TimeInterval(new Date(114, 2, 14, 7, 24), new Date(114, 2, 14, 14, 17)));
        data.add(new TimeInterval(new Date(114, 2, 16, 17, 8), new Date(114, 2, 17, 0, 46)));
        data.add(new TimeInterval(new Date(114, 2, 19, 1, 7), new Date(114, 2, 19, 9, 13)));
        data.add(new TimeInterval(new Date(114, 2, 21, 3, 12), new Date(114, 2, 21, 15, 39)));
        data.add(new TimeInterval(new Date(114, 2, 23, 10, 40), new Date(114, 2, 23, 20, 3)));
        data.add(new TimeInterval(new Date(114, 2, 25, 12, 35), new Date(114, 2, 25, 22, 39)));
        data.add(new TimeInterval(new Date(114, 2, 27, 13, 13), new Date(114, 2, 28, 0, 10)));
        data.add(new TimeInterval(new Date(114, 2, 29, 13, 44), new Date(114, 2, 30, 1, 54)));
        // This row spans the March to April boundary, from 31 March 2014 20:07 to 1 April 2014
        // 05:20.
        data.add(new TimeInterval(new Date(114, 2, 31, 20, 7), new Date(114, 3, 1, 5, 20)));
        data.add(new TimeInterval(new Date(114, 3, 3, 6, 43), new Date(114, 3, 3, 11, 48)));
        data.add(new TimeInterval(new Date(114, 3, 5, 14, 55), new Date(114, 3, 5, 21, 40)));
        data.add(new TimeInterval(new Date(114, 3, 7, 18, 14), new Date(114, 3, 8, 9, 50)));
        data.add(new TimeInterval(new Date(114, 3, 10, 6, 26), new Date(114, 3, 10, 22, 8)));
        data.add(new TimeInterval(new Date(114, 3, 12, 17, 12), new Date(114, 3, 13, 8, 33)));
        data.add(new TimeInterval(new Date(114, 3, 15, 7, 42), new Date(114, 3, 15, 16, 20)));
        data.add(new TimeInterval(new Date(114, 3, 17, 7, 9), new Date(114, 3, 17, 21, 44)));
        data.add(new TimeInterval(new Date(114, 3, 20, 1, 17), new Date(114, 3, 20, 1, 28)));
        data.add(new TimeInterval(new Date(114, 3, 21, 23, 21), new Date(114, 3, 22, 4, 18)));
        data.add(new TimeInterval(new Date(114, 3, 23, 16, 10), new Date(114, 3, 24, 6, 55)));
        data.add(new TimeInterval(new Date(114, 3, 25, 20, 3), new Date(114, 3, 26, 10, 1)));
        data.add(new TimeInterval(new Date(114, 3, 27, 11, 2), new Date(114, 3, 28, 14, 23)));
        data.add(new TimeInterval(new Date(114, 3, 30, 15, 53), new Date(114, 3, 30, 20, 56)));
        data.add(new TimeInterval(new Date(114, 4, 1, 23, 32), new Date(114, 4, 3, 6, 13)));
        data.add(new TimeInterval(new Date(114, 4, 5, 8, 46), new Date(114, 4, 5, 17, 55)));
        data.add(new TimeInterval(new Date(114, 4, 7, 10, 50), new Date(114, 4, 8, 6, 24)));
        data.add(new TimeInterval(new Date(114, 4, 9, 22, 8), new Date(114, 4, 10, 17, 19)));
        data.add(new TimeInterval(new Date(114, 4, 12, 0, 51), new Date(114, 4, 13, 1, 7)));
        data.add(new TimeInterval(new Date(114, 4, 14, 19, 16), new Date(114, 4, 15, 5, 44)));
        data.add(new TimeInterval(new Date(114, 4, 16, 7, 43), new Date(114, 4, 17, 8, 12)));
        data.add(new TimeInterval(new Date(114, 4, 19, 7, 2), new Date(114, 4, 19, 9, 58)));
        data.add(new TimeInterval(new Date(114, 4, 20, 22, 21), new Date(114, 4, 21, 12, 18)));
        data.add(new TimeInterval(new Date(114, 4, 23, 6, 25), new Date(114, 4, 23, 16, 1)));
        data.add(new TimeInterval(new Date(114, 4, 25, 15, 58), new Date(114, 4, 25, 21, 28)));
        data.add(new TimeInterval(new Date(114, 4, 27, 9, 10), new Date(114, 4, 28, 4, 47)));
        data.add(new TimeInterval(new Date(114, 4, 29, 9, 59), new Date(114, 4, 30, 14, 13)));
        data.add(new TimeInterval(new Date(114, 5, 1, 6, 32), new Date(114, 5, 2, 1, 43)));
        data.add(new TimeInterval(new Date(114, 5, 3, 14, 41), new Date(114, 5, 4, 14, 20)));
        data.add(new TimeInterval(new Date(114, 5, 6, 9, 13), new Date(114, 5, 7, 2, 1)));
        data.add(new TimeInterval(new Date(114, 5, 8, 19, 47), new Date(114, 5, 9, 10, 38)));
        data.add(new TimeInterval(new Date(114, 5, 11, 2, 21), new Date(114, 5, 11, 15, 23)));
        data.add(new TimeInterval(new Date(114, 5, 13, 4, 11), new Date(114, 5, 13, 17, 4)));
        data.add(new TimeInterval(new Date(114, 5, 15, 6, 35), new Date(114, 5, 15, 17, 27)));
        data.add(new TimeInterval(new Date(114, 5, 17, 18, 7), new Date(114, 5, 17, 18, 26)));
        data.add(new TimeInterval(new Date(114, 5, 19, 19, 5), new Date(114, 5, 19, 21, 26)));
        data.add(new TimeInterval(new Date(114, 5, 21, 22, 24), new Date(114, 5, 22, 3, 3)));
        data.add(new TimeInterval(new Date(114, 5, 24, 1, 49), new Date(114, 5, 24, 11, 5)));
        data.add(new TimeInterval(new Date(114, 5, 26, 11, 56), new Date(114, 5, 26, 21, 5)));
        data.add(new TimeInterval(new Date(114, 5, 29, 1, 2), new Date(114, 5, 29, 8, 43)));
        data.add(new TimeInterval(new Date(114, 6, 1, 10, 0), new Date(114, 6, 1, 21, 23)));
        data.add(new TimeInterval(new Date(114, 6, 4, 4, 21), new Date(114, 6, 4, 9, 43)));
        data.add(new TimeInterval(new Date(114, 6, 6, 15, 31), new Date(114, 6, 6, 19, 33)));
        data.add(new TimeInterval(new Date(114, 6, 8, 22, 33), new Date(114, 6, 9, 1, 24)));
        data.add(new TimeInterval(new Date(114, 6, 11, 0, 19), new Date(114, 6, 11, 3, 24)));
        data.add(new TimeInterval(new Date(114, 6, 13, 1, 56), new Date(114, 6, 13, 3, 7)));
        data.add(new TimeInterval(new Date(114, 6, 14, 19, 23), new Date(114, 6, 15, 2, 40)));
        data.add(new TimeInterval(new Date(114, 6, 17, 0, 57), new Date(114, 6, 17, 4, 7)));
        data.add(new TimeInterval(new Date(114, 6, 19, 2, 18), new Date(114, 6, 19, 8, 42)));
        data.add(new TimeInterval(new Date(114, 6, 21, 14, 12), new Date(114, 6, 21, 16, 36)));
        data.add(new TimeInterval(new Date(114, 6, 24, 0, 53), new Date(114, 6, 24, 2, 59)));
        data.add(new TimeInterval(new Date(114, 6, 25, 13, 53), new Date(114, 6, 26, 14, 55)));
        data.add(new TimeInterval(new Date(114, 6, 28, 0, 37), new Date(114, 6, 29, 3, 37)));
        data.add(new TimeInterval(new Date(114, 6, 31, 14, 47), new Date(114, 6, 31, 16, 9)));
        data.add(new TimeInterval(new Date(114, 7, 2, 2, 58), new Date(114, 7, 3, 2, 57)));
        data.add(new TimeInterval(new Date(114, 7, 4, 17, 43), new Date(114, 7, 5, 10, 19)));
        data.add(new TimeInterval(new Date(114, 7, 6, 14, 52), new Date(114, 7, 7, 13, 38)));
        data.add(new TimeInterval(new Date(114, 7, 9, 8, 9), new Date(114, 7, 9, 13, 52)));
        data.add(new TimeInterval(new Date(114, 7, 10, 22, 12), new Date(114, 7, 11, 12, 55)));
        data.add(new TimeInterval(new Date(114, 7, 12, 16, 1), new Date(114, 7, 13, 13, 0)));
        data.add(new TimeInterval(new Date(114, 7, 15, 15, 50), new Date(114, 7, 15, 15, 58)));
        data.add(new TimeInterval(new Date(114, 7, 17, 12, 26), new Date(114, 7, 17, 22, 41)));
        data.add(new TimeInterval(new Date(114, 7, 20, 2, 54), new Date(114, 7, 20, 8, 45)));
        data.add(new TimeInterval(new Date(114, 7, 21, 19, 34), new Date(114, 7, 22, 20, 49)));
        data.add(new TimeInterval(new Date(114, 7, 24, 8, 26), new Date(114, 7, 25, 9, 33)));
        data.add(new TimeInterval(new Date(114, 7, 27, 2, 29), new Date(114, 7, 27, 21, 54)));
        data.add(new TimeInterval(new Date(114, 7, 29, 16, 0), new Date(114, 7, 30, 8, 53)));
        data.add(new TimeInterval(new Date(114, 8, 1, 15, 40), new Date(114, 8, 1, 17, 17)));
        data.add(new TimeInterval(new Date(114, 8, 3, 18, 6), new Date(114, 8, 3, 22, 15)));
        data.add(new TimeInterval(new Date(114, 8, 5, 15, 8), new Date(114, 8, 5, 23, 59)));
        data.add(new TimeInterval(new Date(114, 8, 7, 17, 19), new Date(114, 8, 7, 23, 47)));
        data.add(new TimeInterval(new Date(114, 8, 9, 19, 10), new Date(114, 8, 9, 23, 33)));
        data.add(new TimeInterval(new Date(114, 8, 11, 0, 58), new Date(114, 8, 12, 1, 17)));
        data.add(new TimeInterval(new Date(114, 8, 13, 13, 31), new Date(114, 8, 14, 6, 26)));
        data.add(new TimeInterval(new Date(114, 8, 16, 2, 5), new Date(114, 8, 16, 15, 24)));
        data.add(new TimeInterval(new Date(114, 8, 18, 18, 38), new Date(114, 8, 19, 3, 10)));
        data.add(new TimeInterval(new Date(114, 8, 21, 4, 33), new Date(114, 8, 21, 15, 54)));
        data.add(new TimeInterval(new Date(114, 8, 23, 12, 15), new Date(114, 8, 24, 3, 59)));
        data.add(new TimeInterval(new Date(114, 8, 26, 12, 39), new Date(114, 8, 26, 14, 29)));
        data.add(new TimeInterval(new Date(114, 8, 28, 20, 30), new Date(114, 8, 28, 22, 50)));
        // This row spans the September to October boundary in 2014 (month 8, day 30 to month 9,
        // day 1). It lasts 1 day 1 hour 12 minutes.
        data.add(new TimeInterval(new Date(114, 8, 30, 3, 29), new Date(114, 9, 1, 4, 41)));
        data.add(new TimeInterval(new Date(114, 9, 2, 16, 18), new Date(114, 9, 3, 8, 0)));
        data.add(new TimeInterval(new Date(114, 9, 4, 18, 32), new Date(114, 9, 5, 9, 24)));
        data.add(new TimeInterval(new Date(114, 9, 6, 19, 38), new Date(114, 9, 7, 10, 7)));
        data.add(new TimeInterval(new Date(114, 9, 8, 14, 20), new Date(114, 9, 9, 11, 44)));
        data.add(new TimeInterval(new Date(114, 9, 11, 0, 49), new Date(114, 9, 11, 15, 51)));
        data.add(new TimeInterval(new Date(114, 9, 13, 17, 58), new Date(114, 9, 13, 23, 30)));
        data.add(new TimeInterval(new Date(114, 9, 15, 23, 27), new Date(114, 9, 16, 10, 29)));
        data.add(new TimeInterval(new Date(114, 9, 18, 13, 10), new Date(114, 9, 18, 23, 8)));
        data.add(new TimeInterval(new Date(114, 9, 21, 3, 30), new Date(114, 9, 21, 11, 12)));
        data.add(new TimeInterval(new Date(114, 9, 23, 17, 22), new Date(114, 9, 23, 21, 10)));
        data.add(new TimeInterval(new Date(114, 9, 25, 16, 11), new Date(114, 9, 26, 4, 40)));
        data.add(new TimeInterval(new Date(114, 9, 27, 16, 18), new Date(114, 9, 28, 10, 3)));
        data.add(new TimeInterval(new Date(114, 9, 30, 3, 1), new Date(114, 9, 30, 13, 52)));
        data.add(new TimeInterval(new Date(114, 10, 1, 6, 22), new Date(114, 10, 1, 16, 37)));
        data.add(new TimeInterval(new Date(114, 10, 3, 9, 5), new Date(114, 10, 3, 18, 53)));
        data.add(new TimeInterval(new Date(114, 10, 5, 13, 25), new Date(114, 10, 5, 21, 33)));
        data.add(new TimeInterval(new Date(114, 10, 7, 16, 17), new Date(114, 10, 8, 1, 45)));
        data.add(new TimeInterval(new Date(114, 10, 9, 16, 22), new Date(114, 10, 10, 8, 38)));
        data.add(new TimeInterval(new Date(114, 10, 12, 9, 16), new Date(114, 10, 12, 18, 44)));
        data.add(new TimeInterval(new Date(114, 10, 15, 2, 53), new Date(114, 10, 15, 7, 8)));
        data.add(new TimeInterval(new Date(114, 10, 17, 11, 11), new Date(114, 10, 17, 19, 30)));
        data.add(new TimeInterval(new Date(114, 10, 19, 14, 25), new Date(114, 10, 20, 5, 31)));
        data.add(new TimeInterval(new Date(114, 10, 22, 5, 53), new Date(114, 10, 22, 12, 19)));
        data.add(new TimeInterval(new Date(114, 10, 24, 3, 16), new Date(114, 10, 24, 16, 31)));
        data.add(new TimeInterval(new Date(114, 10, 26, 15, 30), new Date(114, 10, 26, 19, 23)));
        data.add(new TimeInterval(new Date(114, 10, 28, 17, 14), new Date(114, 10, 28, 22, 3)));
        // This row spans the November to December boundary in 2014. It starts on 30 November, the
        // last day of month 10, and ends on 1 December at 01:14.
        data.add(new TimeInterval(new Date(114, 10, 30, 20, 47), new Date(114, 11, 1, 1, 14)));
        data.add(new TimeInterval(new Date(114, 11, 3, 2, 42), new Date(114, 11, 3, 5, 15)));
        data.add(new TimeInterval(new Date(114, 11, 5, 6, 45), new Date(114, 11, 5, 10, 28)));
        data.add(new TimeInterval(new Date(114, 11, 7, 9, 51), new Date(114, 11, 7, 17, 34)));
        data.add(new TimeInterval(new Date(114, 11, 10, 0, 14), new Date(114, 11, 10, 3, 14)));
        data.add(new TimeInterval(new Date(114, 11, 12, 12, 48), new Date(114, 11, 12, 15, 19)));
        data.add(new TimeInterval(new Date(114, 11, 15, 2, 11), new Date(114, 11, 15, 4, 5)));
        data.add(new TimeInterval(new Date(114, 11, 17, 5, 40), new Date(114, 11, 17, 14, 52)));
        data.add(new TimeInterval(new Date(114, 11, 19, 21, 11), new Date(114, 11, 19, 21, 55)));
        data.add(new TimeInterval(new Date(114, 11, 21, 12, 35), new Date(114, 11, 22, 1, 25)));
        data.add(new TimeInterval(new Date(114, 11, 23, 3, 17), new Date(114, 11, 24, 2, 52)));
        data.add(new TimeInterval(new Date(114, 11, 25, 15, 11), new Date(114, 11, 26, 4, 7)));
        data.add(new TimeInterval(new Date(114, 11, 27, 15, 44), new Date(114, 11, 28, 6, 35)));
        data.add(new TimeInterval(new Date(114, 11, 30, 0, 46), new Date(114, 11, 30, 10, 56)));

        // Year field 115 is 2015. The rows from here on cover 2015. The previous row ends on 30
        // December 2014, and this one starts on 1 January 2015.
        data.add(new TimeInterval(new Date(115, 0, 1, 12, 19), new Date(115, 0, 1, 17, 9)));
        data.add(new TimeInterval(new Date(115, 0, 3, 11, 55), new Date(115, 0, 4, 1, 8)));
        data.add(new TimeInterval(new Date(115, 0, 5, 4, 53), new Date(115, 0, 6, 11, 3)));
        data.add(new TimeInterval(new Date(115, 0, 8, 17, 4), new Date(115, 0, 8, 22, 58)));
        data.add(new TimeInterval(new Date(115, 0, 10, 15, 45), new Date(115, 0, 11, 11, 57)));
        data.add(new TimeInterval(new Date(115, 0, 13, 9, 46), new Date(115, 0, 13, 23, 44)));
        data.add(new TimeInterval(new Date(115, 0, 15, 23, 52), new Date(115, 0, 16, 8, 1)));
        data.add(new TimeInterval(new Date(115, 0, 17, 19, 25), new Date(115, 0, 18, 12, 4)));
        data.add(new TimeInterval(new Date(115, 0, 19, 10, 51), new Date(115, 0, 20, 12, 59)));
        data.add(new TimeInterval(new Date(115, 0, 22, 1, 45), new Date(115, 0, 22, 12, 48)));
        data.add(new TimeInterval(new Date(115, 0, 23, 11, 13), new Date(115, 0, 24, 13, 31)));
        data.add(new TimeInterval(new Date(115, 0, 26, 14, 23), new Date(115, 0, 26, 16, 37)));
        data.add(new TimeInterval(new Date(115, 0, 28, 2, 18), new Date(115, 0, 28, 22, 36)));
        data.add(new TimeInterval(new Date(115, 0, 30, 9, 24), new Date(115, 0, 31, 7, 9)));
        data.add(new TimeInterval(new Date(115, 1, 1, 13, 37), new Date(115, 1, 2, 17, 41)));
        data.add(new TimeInterval(new Date(115, 1, 4, 5, 31), new Date(115, 1, 5, 5, 46)));
        data.add(new TimeInterval(new Date(115, 1, 6, 22, 9), new Date(115, 1, 7, 18, 44)));
        data.add(new TimeInterval(new Date(115, 1, 9, 11, 58), new Date(115, 1, 10, 7, 5)));
        data.add(new TimeInterval(new Date(115, 1, 12, 5, 32), new Date(115, 1, 12, 16, 46)));
        data.add(new TimeInterval(new Date(115, 1, 14, 15, 15), new Date(115, 1, 14, 22, 24)));
        data.add(new TimeInterval(new Date(115, 1, 16, 20, 17), new Date(115, 1, 17, 0, 13)));
        // Start and end are the same minute (18 February 2015 23:47), so this interval has zero
        // length. Whether it ever matches depends on how TimeInterval treats its endpoints.
        data.add(new TimeInterval(new Date(115, 1, 18, 23, 47), new Date(115, 1, 18, 23, 47)));
        data.add(new TimeInterval(new Date(115, 1, 19, 23, 2), new Date(115, 1, 20, 23, 13)));
        data.add(new TimeInterval(new Date(115, 1, 22, 0, 36), new Date(115, 1, 23, 0, 28)));
        data.add(new TimeInterval(new Date(115, 1, 24, 2, 57), new Date(115, 1, 25, 4, 54)));
        data.add(new TimeInterval(new Date(115, 1, 26, 8, 43), new Date(115, 1, 27, 12, 50)));
        // 2015 is not a leap year, so this row goes straight from 28 February to 1 March. It
        // starts at 17:53 and ends at 23:34 the next day.
        data.add(new TimeInterval(new Date(115, 1, 28, 17, 53), new Date(115, 2, 1, 23, 34)));
        data.add(new TimeInterval(new Date(115, 2, 3, 8, 47), new Date(115, 2, 4, 11, 58)));
        data.add(new TimeInterval(new Date(115, 2, 5, 18, 36), new Date(115, 2, 7, 0, 52)));
        data.add(new TimeInterval(new Date(115, 2, 9, 1, 24), new Date(115, 2, 9, 13, 10)));
        data.add(new TimeInterval(new Date(115, 2, 11, 19, 46), new Date(115, 2, 11, 23, 30)));
        data.add(new TimeInterval(new Date(115, 2, 13, 23, 11), new Date(115, 2, 14, 6, 40)));
        data.add(new TimeInterval(new Date(115, 2, 16, 8, 2), new Date(115, 2, 16, 10, 14)));
        data.add(new TimeInterval(new Date(115, 2, 17, 18, 18), new Date(115, 2, 18, 10, 58)));
        data.add(new TimeInterval(new Date(115, 2, 20, 9, 36), new Date(115, 2, 20, 10, 28)));
        data.add(new TimeInterval(new Date(115, 2, 21, 22, 51), new Date(115, 2, 22, 10, 40)));
        data.add(new TimeInterval(new Date(115, 2, 23, 14, 24), new Date(115, 2, 24, 13, 22)));
        data.add(new TimeInterval(new Date(115, 2, 26, 12, 35), new Date(115, 2, 26, 19, 45)));
        data.add(new TimeInterval(new Date(115, 2, 29, 1, 58), new Date(115, 2, 29, 5, 48)));
        data.add(new TimeInterval(new Date(115, 2, 30, 13, 57), new Date(115, 2, 31, 18, 12)));
        data.add(new TimeInterval(new Date(115, 3, 2, 9, 1), new Date(115, 3, 3, 7, 7)));
        data.add(new TimeInterval(new Date(115, 3, 4, 15, 59), new Date(115, 3, 5, 19, 4)));
        data.add(new TimeInterval(new Date(115, 3, 7, 20, 42), new Date(115, 3, 8, 5, 8)));
        data.add(new TimeInterval(new Date(115, 3, 9, 17, 42), new Date(115, 3, 10, 12, 47)));
        data.add(new TimeInterval(new Date(115, 3, 12, 8, 15), new Date(115, 3, 12, 17, 44)));
        data.add(new TimeInterval(new Date(115, 3, 14, 19, 45), new Date(115, 3, 14, 20, 12)));
        data.add(new TimeInterval(new Date(115, 3, 15, 21, 37), new Date(115, 3, 16, 21, 0)));
        data.add(new TimeInterval(new Date(115, 3, 18, 18, 57), new Date(115, 3, 18, 21, 31)));
        data.add(new TimeInterval(new Date(115, 3, 19, 23, 7), new Date(115, 3, 20, 23, 28)));
        data.add(new TimeInterval(new Date(115, 3, 22, 5, 38), new Date(115, 3, 23, 4, 25)));
        data.add(new TimeInterval(new Date(115, 3, 24, 17, 4), new Date(115, 3, 25, 13, 13)));
        data.add(new TimeInterval(new Date(115, 3, 27, 14, 12), new Date(115, 3, 28, 1, 7)));
        data.add(new TimeInterval(new Date(115, 3, 30, 12, 23), new Date(115, 3, 30, 14, 3)));
        data.add(new TimeInterval(new Date(115, 4, 2, 14, 3), new Date(115, 4, 3, 1, 47)));
        data.add(new TimeInterval(new Date(115, 4, 5, 1, 49), new Date(115, 4, 5, 11, 13)));
        data.add(new TimeInterval(new Date(115, 4, 7, 17, 51), new Date(115, 4, 7, 18, 16)));
        data.add(new TimeInterval(new Date(115, 4, 9, 20, 35), new Date(115, 4, 9, 23, 22)));
        data.add(new TimeInterval(new Date(115, 4, 11, 10, 36), new Date(115, 4, 12, 2, 53)));
        data.add(new TimeInterval(new Date(115, 4, 13, 16, 55), new Date(115, 4, 14, 5, 13)));
        data.add(new TimeInterval(new Date(115, 4, 15, 12, 4), new Date(115, 4, 16, 7, 2)));
        data.add(new TimeInterval(new Date(115, 4, 18, 4, 13), new Date(115, 4, 18, 9, 27)));
        data.add(new TimeInterval(new Date(115, 4, 19, 17, 57), new Date(115, 4, 20, 13, 56)));
        data.add(new TimeInterval(new Date(115, 4, 22, 0, 36), new Date(115, 4, 22, 21, 42)));
        data.add(new TimeInterval(new Date(115, 4, 24, 10, 49), new Date(115, 4, 25, 8, 52)));
        data.add(new TimeInterval(new Date(115, 4, 27, 2, 21), new Date(115, 4, 27, 21, 42)));
        data.add(new TimeInterval(new Date(115, 4, 29, 20, 20), new Date(115, 4, 30, 9, 34)));
        data.add(new TimeInterval(new Date(115, 5, 1, 11, 1), new Date(115, 5, 1, 18, 39)));
        data.add(new TimeInterval(new Date(115, 5, 3, 5, 59), new Date(115, 5, 4, 0, 50)));
        data.add(new TimeInterval(new Date(115, 5, 5, 10, 54), new Date(115, 5, 6, 5, 2)));
        data.add(new TimeInterval(new Date(115, 5, 7, 14, 30), new Date(115, 5, 8, 8, 16)));
        data.add(new TimeInterval(new Date(115, 5, 9, 18, 8), new Date(115, 5, 10, 11, 14)));
        data.add(new TimeInterval(new Date(115, 5, 11, 23, 43), new Date(115, 5, 12, 14, 16)));
        data.add(new TimeInterval(new Date(115, 5, 13, 22, 6), new Date(115, 5, 14, 17, 51)));
        data.add(new TimeInterval(new Date(115, 5, 16, 14, 5), new Date(115, 5, 16, 22, 51)));
        data.add(new TimeInterval(new Date(115, 5, 19, 5, 52), new Date(115, 5, 19, 6, 22)));
        data.add(new TimeInterval(new Date(115, 5, 21, 16, 9), new Date(115, 5, 21, 16, 59)));
        data.add(new TimeInterval(new Date(115, 5, 24, 5, 12), new Date(115, 5, 24, 5, 41)));
        data.add(new TimeInterval(new Date(115, 5, 25, 23, 22), new Date(115, 5, 26, 17, 57)));
        data.add(new TimeInterval(new Date(115, 5, 29, 1, 50), new Date(115, 5, 29, 3, 21)));
        // This row spans the June to July boundary, from 30 June 2015 18:18 to 1 July 2015 09:11.
        data.add(new TimeInterval(new Date(115, 5, 30, 18, 18), new Date(115, 6, 1, 9, 11)));
        data.add(new TimeInterval(new Date(115, 6, 3, 10, 38), new Date(115, 6, 3, 12, 21)));
        data.add(new TimeInterval(new Date(115, 6, 5, 12, 31), new Date(115, 6, 5, 14, 23)));
        data.add(new TimeInterval(new Date(115, 6, 7, 14, 36), new Date(115, 6, 7, 16, 37)));
        data.add(new TimeInterval(new Date(115, 6, 9, 13, 47), new Date(115, 6, 9, 19, 49)));
        data.add(new TimeInterval(new Date(115, 6, 11, 21, 52), new Date(115, 6, 12, 0, 16)));
        data.add(new TimeInterval(new Date(115, 6, 14, 3, 31), new Date(115, 6, 14, 6, 14)));
        data.add(new TimeInterval(new Date(115, 6, 16, 11, 24), new Date(115, 6, 16, 14, 15)));
        data.add(new TimeInterval(new Date(115, 6, 18, 21, 41), new Date(115, 6, 19, 0, 47)));
        data.add(new TimeInterval(new Date(115, 6, 21, 10, 6), new Date(115, 6, 21, 13, 23)));
        data.add(new TimeInterval(new Date(115, 6, 23, 18, 12), new Date(115, 6, 24, 2, 7)));
        data.add(new TimeInterval(new Date(115, 6, 26, 9, 14), new Date(115, 6, 26, 12, 24)));
        data.add(new TimeInterval(new Date(115, 6, 28, 13, 37), new Date(115, 6, 28, 18, 47)));
        data.add(new TimeInterval(new Date(115, 6, 30, 18, 50), new Date(115, 6, 30, 21, 40)));
        data.add(new TimeInterval(new Date(115, 7, 1, 22, 2), new Date(115, 7, 1, 22, 36)));
        data.add(new TimeInterval(new Date(115, 7, 3, 20, 35), new Date(115, 7, 3, 23, 24)));
        data.add(new TimeInterval(new Date(115, 7, 5, 23, 29), new Date(115, 7, 6, 1, 29)));
        data.add(new TimeInterval(new Date(115, 7, 8, 4, 46), new Date(115, 7, 8, 5, 40)));
        data.add(new TimeInterval(new Date(115, 7, 10, 11, 45), new Date(115, 7, 10, 12, 8)));
        data.add(new TimeInterval(new Date(115, 7, 12, 17, 44), new Date(115, 7, 12, 20, 52)));
        data.add(new TimeInterval(new Date(115, 7, 15, 4, 36), new Date(115, 7, 15, 7, 45)));
        data.add(new TimeInterval(new Date(115, 7, 17, 17, 16), new Date(115, 7, 17, 20, 22)));
        data.add(new TimeInterval(new Date(115, 7, 20, 2, 56), new Date(115, 7, 20, 9, 24)));
        data.add(new TimeInterval(new Date(115, 7, 22, 19, 31), new Date(115, 7, 22, 20, 41)));
        data.add(new TimeInterval(new Date(115, 7, 24, 22, 4), new Date(115, 7, 25, 4, 22)));
        data.add(new TimeInterval(new Date(115, 7, 27, 7, 20), new Date(115, 7, 27, 8, 3)));
        data.add(new TimeInterval(new Date(115, 7, 29, 7, 3), new Date(115, 7, 29, 8, 51)));
        data.add(new TimeInterval(new Date(115, 7, 31, 6, 53), new Date(115, 7, 31, 8, 33)));
        data.add(new TimeInterval(new Date(115, 8, 1, 16, 37), new Date(115, 8, 2, 9, 2)));
        data.add(new TimeInterval(new Date(115, 8, 4, 10, 20), new Date(115, 8, 4, 11, 48)));
        data.add(new TimeInterval(new Date(115, 8, 5, 23, 4), new Date(115, 8, 6, 17, 40)));
        data.add(new TimeInterval(new Date(115, 8, 9, 1, 28), new Date(115, 8, 9, 2, 36)));
        data.add(new TimeInterval(new Date(115, 8, 11, 13, 3), new Date(115, 8, 11, 13, 55)));
        data.add(new TimeInterval(new Date(115, 8, 14, 2, 8), new Date(115, 8, 14, 2, 41)));
        data.add(new TimeInterval(new Date(115, 8, 16, 4, 22), new Date(115, 8, 16, 15, 43)));
        data.add(new TimeInterval(new Date(115, 8, 18, 19, 49), new Date(115, 8, 19, 3, 32)));
        data.add(new TimeInterval(new Date(115, 8, 21, 8, 59), new Date(115, 8, 21, 12, 33)));
        data.add(new TimeInterval(new Date(115, 8, 22, 23, 13), new Date(115, 8, 23, 17, 51)));
        data.add(new TimeInterval(new Date(115, 8, 25, 4, 2), new Date(115, 8, 25, 19, 44)));
        data.add(new TimeInterval(new Date(115, 8, 26, 16, 32), new Date(115, 8, 27, 19, 29)));
        data.add(new TimeInterval(new Date(115, 8, 29, 7, 45), new Date(115, 8, 29, 18, 57)));
        data.add(new TimeInterval(new Date(115, 9, 1, 10, 44), new Date(115, 9, 1, 20, 3)));
        data.add(new TimeInterval(new Date(115, 9, 3, 17, 18), new Date(115, 9, 4, 0, 22)));
        data.add(new TimeInterval(new Date(115, 9, 5, 11, 4), new Date(115, 9, 6, 8, 31)));
        data.add(new TimeInterval(new Date(115, 9, 7, 21, 10), new Date(115, 9, 8, 19, 50)));
        data.add(new TimeInterval(new Date(115, 9, 9, 22, 12), new Date(115, 9, 11, 8, 45)));
        data.add(new TimeInterval(new Date(115, 9, 13, 0, 6), new Date(115, 9, 13, 21, 38)));
        data.add(new TimeInterval(new Date(115, 9, 15, 0, 58), new Date(115, 9, 16, 9, 18)));
        data.add(new TimeInterval(new Date(115, 9, 18, 8, 48), new Date(115, 9, 18, 18, 52)));
        data.add(new TimeInterval(new Date(115, 9, 20, 20, 31), new Date(115, 9, 21, 1, 38)));
        data.add(new TimeInterval(new Date(115, 9, 23, 4, 22), new Date(115, 9, 23, 5, 18)));
        data.add(new TimeInterval(new Date(115, 9, 24, 11, 18), new Date(115, 9, 25, 6, 22)));
        data.add(new TimeInterval(new Date(115, 9, 26, 12, 25), new Date(115, 9, 27, 6, 7)));
        data.add(new TimeInterval(new Date(115, 9, 28, 15, 20), new Date(115, 9, 29, 6, 24)));
        // Day 31 of month 9 is 31 October 2015, a valid date.
        data.add(new TimeInterval(new Date(115, 9, 31, 2, 52), new Date(115, 9, 31, 9, 9)));
        data.add(new TimeInterval(new Date(115, 10, 2, 3, 35), new Date(115, 10, 2, 15, 48)));
        data.add(new TimeInterval(new Date(115, 10, 4, 1, 46), new Date(115, 10, 5, 2, 22)));
        data.add(new TimeInterval(new Date(115, 10, 7, 12, 47), new Date(115, 10, 7, 15, 14)));
        data.add(new TimeInterval(new Date(115, 10, 9, 2, 42), new Date(115, 10, 10, 4, 2)));
        data.add(new TimeInterval(new Date(115, 10, 12, 14, 54), new Date(115, 10, 12, 15, 14)));
        data.add(new TimeInterval(new Date(115, 10, 14, 3, 18), new Date(115, 10, 15, 0, 21)));
        data.add(new TimeInterval(new Date(115, 10, 16, 20, 53), new Date(115, 10, 17, 7, 24)));
        data.add(new TimeInterval(new Date(115, 10, 19, 8, 19), new Date(115, 10, 19, 12, 21)));
        data.add(new TimeInterval(new Date(115, 10, 21, 13, 23), new Date(115, 10, 21, 15, 12)));
        data.add(new TimeInterval(new Date(115, 10, 22, 19, 16), new Date(115, 10, 23, 16, 26)));
        data.add(new TimeInterval(new Date(115, 10, 25, 1, 26), new Date(115, 10, 25, 17, 15)));
        data.add(new TimeInterval(new Date(115, 10, 27, 3, 35), new Date(115, 10, 27, 19, 27)));
        data.add(new TimeInterval(new Date(115, 10, 29, 12, 46), new Date(115, 10, 30, 0, 47)));
        data.add(new TimeInterval(new Date(115, 11, 2, 3, 9), new Date(115, 11, 2, 10, 9)));
        data.add(new TimeInterval(new Date(115, 11, 4, 4, 59), new Date(115, 11, 4, 22, 33)));
        data.add(new TimeInterval(new Date(115, 11, 7, 2, 3), new Date(115, 11, 7, 11, 26)));
        data.add(new TimeInterval(new Date(115, 11, 9, 6, 39), new Date(115, 11, 9, 22, 25)));
        data.add(new TimeInterval(new Date(115, 11, 11, 16, 6), new Date(115, 11, 12, 6, 46)));
        data.add(new TimeInterval(new Date(115, 11, 13, 23, 7), new Date(115, 11, 14, 12, 59)));
        data.add(new TimeInterval(new Date(115, 11, 16, 7, 17), new Date(115, 11, 16, 17, 45)));
        data.add(new TimeInterval(new Date(115, 11, 18, 15, 14), new Date(115, 11, 18, 21, 26)));
        data.add(new TimeInterval(new Date(115, 11, 20, 22, 1), new Date(115, 11, 21, 0, 13)));
        data.add(new TimeInterval(new Date(115, 11, 22, 14, 26), new Date(115, 11, 23, 2, 31)));
        data.add(new TimeInterval(new Date(115, 11, 24, 20, 4), new Date(115, 11, 25, 5, 26)));
        data.add(new TimeInterval(new Date(115, 11, 27, 3, 36), new Date(115, 11, 27, 10, 31)));
        // This is the last row in this block: 29 December 2015, 17:38 to 18:58. No interval here
        // reaches into 2016.
        data.add(new TimeInterval(new Date(115, 11, 29, 17, 38), new Date(115, 11, 29, 18, 58)));
        // Runs after the whole table above. Anything it appends follows the 29 December 2015 row
        // in the list, so the ascending order by start time holds only if those entries begin
        // later.
        addMoreData();
        // Runs last, after addMoreData. Its entries, if any, land after everything added before
        // it.
        addMoreData2();

    }

    /**
     * Appends and never clears. Each call adds every row again, so a second call leaves every
     * interval listed twice. Each Date is built with the deprecated field constructor. That
     * constructor reads the fields as wall-clock time in the JVM default time zone at the moment
     * the row is built. The stored instant is then fixed, so a later change of the default zone
     * does not move rows already built. The same figures give different instants on machines set
     * to different zones. The constructor is lenient: an out-of-range field rolls into the next
     * unit instead of failing. A bad day or month therefore silently shifts the row rather than
     * raising an error. A wall-clock time that the default zone skips for daylight saving is also
     * normalized, so that row moves by the size of the gap.
     */
    private void addMoreData() {
        // start, end
        // Year refers to year - 1900.
        // Month is a zero based index.  ie Jan = 0, Feb = 1, Mar = 2, Apr = 3, etc
        // Day of Month is a 1 based index. ie 1st of the month, 2nd of the month, 3rd of the month, 4th...
        // hour and minute are straight forward
        data.add(new TimeInterval(new Date(116, 0, 1, 5, 33), new Date(116, 0, 1, 6, 41)));
        // Hours run on a 24-hour clock, so 16 is late afternoon and 0 is the hour after midnight.
        // Worked length: day 2 at 16:23 to day 3 at 19:36 is 24 h + 3 h 13 min = 27 h 13 min. An
        // interval may therefore end on a later day than it starts.
        data.add(new TimeInterval(new Date(116, 0, 2, 16, 23), new Date(116, 0, 3, 19, 36)));
        data.add(new TimeInterval(new Date(116, 0, 5, 17, 48), new Date(116, 0, 6, 6, 56)));
        data.add(new TimeInterval(new Date(116, 0, 8, 2, 44), new Date(116, 0, 8, 15, 7)));
        data.add(new TimeInterval(new Date(116, 0, 10, 17, 39), new Date(116, 0, 10, 20, 23)));
        data.add(new TimeInterval(new Date(116, 0, 12, 1, 9), new Date(116, 0, 12, 23, 53)));
        data.add(new TimeInterval(new Date(116, 0, 14, 16, 31), new Date(116, 0, 15, 2, 48)));
        data.add(new TimeInterval(new Date(116, 0, 16, 23, 26), new Date(116, 0, 17, 5, 48)));
        data.add(new TimeInterval(new Date(116, 0, 19, 6, 50), new Date(116, 0, 19, 9, 13)));
        data.add(new TimeInterval(new Date(116, 0, 21, 8, 1), new Date(116, 0, 21, 13, 28)));
        data.add(new TimeInterval(new Date(116, 0, 23, 6, 21), new Date(116, 0, 23, 19, 21)));
        data.add(new TimeInterval(new Date(116, 0, 25, 2, 51), new Date(116, 0, 26, 3, 46)));
        // Hour 0 with minute 11 is 00:11, just after midnight, not noon. The end, 14:59 the same
        // day, is 14 h 48 min later.
        data.add(new TimeInterval(new Date(116, 0, 28, 0, 11), new Date(116, 0, 28, 14, 59)));
        data.add(new TimeInterval(new Date(116, 0, 30, 1, 34), new Date(116, 0, 31, 3, 50)));
        data.add(new TimeInterval(new Date(116, 1, 2, 0, 35), new Date(116, 1, 2, 15, 50)));
        data.add(new TimeInterval(new Date(116, 1, 4, 10, 4), new Date(116, 1, 5, 0, 44)));
        data.add(new TimeInterval(new Date(116, 1, 6, 15, 54), new Date(116, 1, 7, 5, 59)));
        data.add(new TimeInterval(new Date(116, 1, 8, 14, 39), new Date(116, 1, 9, 8, 31)));
        data.add(new TimeInterval(new Date(116, 1, 11, 4, 25), new Date(116, 1, 11, 9, 55)));
        data.add(new TimeInterval(new Date(116, 1, 13, 10, 32), new Date(116, 1, 13, 11, 35)));
        data.add(new TimeInterval(new Date(116, 1, 15, 10, 54), new Date(116, 1, 15, 14, 35)));
        data.add(new TimeInterval(new Date(116, 1, 17, 16, 37), new Date(116, 1, 17, 19, 24)));
        data.add(new TimeInterval(new Date(116, 1, 19, 14, 36), new Date(116, 1, 20, 2, 17)));
        data.add(new TimeInterval(new Date(116, 1, 22, 1, 17), new Date(116, 1, 22, 11, 24)));
        data.add(new TimeInterval(new Date(116, 1, 24, 14, 22), new Date(116, 1, 24, 22, 41)));
        data.add(new TimeInterval(new Date(116, 1, 26, 11, 18), new Date(116, 1, 27, 11, 26)));
        // Month 1, day 29 is valid here only because year 116 (2016) is a leap year. The same
        // fields in a common year would roll over to month 2, day 1 without any error.
        data.add(new TimeInterval(new Date(116, 1, 29, 19, 55), new Date(116, 1, 29, 23, 56)));
        data.add(new TimeInterval(new Date(116, 2, 3, 2, 55), new Date(116, 2, 3, 10, 1)));
        // Start and end fall in the same hour: 16:05 to 16:22 is 17 minutes. Short intervals are
        // kept as ordinary rows, with the same field layout as long ones.
        data.add(new TimeInterval(new Date(116, 2, 5, 16, 5), new Date(116, 2, 5, 16, 22)));
        data.add(new TimeInterval(new Date(116, 2, 7, 8, 46), new Date(116, 2, 7, 19, 8)));
        data.add(new TimeInterval(new Date(116, 2, 9, 1, 54), new Date(116, 2, 9, 19, 40)));
        data.add(new TimeInterval(new Date(116, 2, 11, 18, 24), new Date(116, 2, 11, 19, 44)));
        data.add(new TimeInterval(new Date(116, 2, 13, 9, 46), new Date(116, 2, 13, 21, 3)));
        data.add(new TimeInterval(new Date(116, 2, 15, 17, 3), new Date(116, 2, 16, 0, 57)));
        data.add(new TimeInterval(new Date(116, 2, 18, 4, 9), new Date(116, 2, 18, 7, 54)));
        data.add(new TimeInterval(new Date(116, 2, 19, 20, 43), new Date(116, 2, 20, 17, 39)));
        data.add(new TimeInterval(new Date(116, 2, 22, 3, 55), new Date(116, 2, 23, 5, 23)));
        data.add(new TimeInterval(new Date(116, 2, 24, 20, 55), new Date(116, 2, 25, 18, 9)));
        data.add(new TimeInterval(new Date(116, 2, 27, 7, 25), new Date(116, 2, 28, 6, 46)));
        data.add(new TimeInterval(new Date(116, 2, 30, 1, 55), new Date(116, 2, 30, 17, 45)));
        data.add(new TimeInterval(new Date(116, 3, 1, 16, 39), new Date(116, 3, 2, 1, 37)));
        data.add(new TimeInterval(new Date(116, 3, 3, 23, 16), new Date(116, 3, 4, 5, 46)));
        data.add(new TimeInterval(new Date(116, 3, 5, 10, 33), new Date(116, 3, 6, 6, 46)));
        data.add(new TimeInterval(new Date(116, 3, 7, 14, 56), new Date(116, 3, 8, 6, 10)));
        data.add(new TimeInterval(new Date(116, 3, 9, 9, 49), new Date(116, 3, 10, 5, 59)));
        data.add(new TimeInterval(new Date(116, 3, 11, 18, 57), new Date(116, 3, 12, 8, 7)));
        data.add(new TimeInterval(new Date(116, 3, 14, 3, 59), new Date(116, 3, 14, 13, 53)));
        data.add(new TimeInterval(new Date(116, 3, 16, 17, 48), new Date(116, 3, 16, 23, 23)));
        data.add(new TimeInterval(new Date(116, 3, 18, 12, 29), new Date(116, 3, 19, 11, 24)));
        data.add(new TimeInterval(new Date(116, 3, 21, 6, 13), new Date(116, 3, 22, 0, 17)));
        data.add(new TimeInterval(new Date(116, 3, 23, 21, 46), new Date(116, 3, 24, 12, 46)));
        data.add(new TimeInterval(new Date(116, 3, 26, 15, 51), new Date(116, 3, 26, 23, 54)));
        data.add(new TimeInterval(new Date(116, 3, 29, 7, 7), new Date(116, 3, 29, 8, 47)));
        data.add(new TimeInterval(new Date(116, 4, 1, 2, 56), new Date(116, 4, 1, 14, 33)));
        data.add(new TimeInterval(new Date(116, 4, 3, 5, 8), new Date(116, 4, 3, 17, 4)));
        data.add(new TimeInterval(new Date(116, 4, 5, 4, 17), new Date(116, 4, 5, 17, 10)));
        data.add(new TimeInterval(new Date(116, 4, 7, 2, 10), new Date(116, 4, 7, 16, 34)));
        data.add(new TimeInterval(new Date(116, 4, 9, 4, 15), new Date(116, 4, 9, 17, 24)));
        data.add(new TimeInterval(new Date(116, 4, 11, 7, 34), new Date(116, 4, 11, 21, 32)));
        data.add(new TimeInterval(new Date(116, 4, 13, 17, 2), new Date(116, 4, 14, 5, 52)));
        data.add(new TimeInterval(new Date(116, 4, 16, 9, 20), new Date(116, 4, 16, 17, 33)));
        data.add(new TimeInterval(new Date(116, 4, 18, 15, 23), new Date(116, 4, 19, 6, 29)));
        data.add(new TimeInterval(new Date(116, 4, 21, 11, 40), new Date(116, 4, 21, 18, 48)));
        data.add(new TimeInterval(new Date(116, 4, 23, 15, 37), new Date(116, 4, 24, 5, 34)));
        data.add(new TimeInterval(new Date(116, 4, 26, 1, 11), new Date(116, 4, 26, 14, 27)));
        data.add(new TimeInterval(new Date(116, 4, 28, 20, 19), new Date(116, 4, 28, 21, 6)));
        // Day 31 is valid for month 4 (31 days). The same day number in a 30-day month such as
        // month 3 or month 5 would roll into the first of the following month.
        data.add(new TimeInterval(new Date(116, 4, 30, 23, 10), new Date(116, 4, 31, 1, 9)));
        data.add(new TimeInterval(new Date(116, 5, 1, 15, 42), new Date(116, 5, 2, 2, 46)));
        data.add(new TimeInterval(new Date(116, 5, 3, 23, 2), new Date(116, 5, 4, 3, 1)));
        data.add(new TimeInterval(new Date(116, 5, 5, 16, 47), new Date(116, 5, 6, 3, 41)));
        data.add(new TimeInterval(new Date(116, 5, 8, 0, 18), new Date(116, 5, 8, 6, 47)));
        data.add(new TimeInterval(new Date(116, 5, 10, 7, 14), new Date(116, 5, 10, 13, 46)));
        data.add(new TimeInterval(new Date(116, 5, 12, 14, 47), new Date(116, 5, 13, 0, 33)));
        data.add(new TimeInterval(new Date(116, 5, 15, 7, 0), new Date(116, 5, 15, 13, 18)));
        data.add(new TimeInterval(new Date(116, 5, 17, 13, 53), new Date(116, 5, 18, 1, 34)));
        data.add(new TimeInterval(new Date(116, 5, 20, 11, 2), new Date(116, 5, 20, 11, 55)));
        data.add(new TimeInterval(new Date(116, 5, 22, 8, 57), new Date(116, 5, 22, 20, 8)));
        data.add(new TimeInterval(new Date(116, 5, 24, 15, 48), new Date(116, 5, 25, 2, 30)));
        data.add(new TimeInterval(new Date(116, 5, 26, 19, 55), new Date(116, 5, 27, 7, 8)));
        data.add(new TimeInterval(new Date(116, 5, 29, 7, 46), new Date(116, 5, 29, 10, 3)));
        data.add(new TimeInterval(new Date(116, 6, 1, 0, 19), new Date(116, 6, 1, 11, 44)));
        data.add(new TimeInterval(new Date(116, 6, 3, 3, 43), new Date(116, 6, 3, 13, 20)));
        data.add(new TimeInterval(new Date(116, 6, 5, 6, 29), new Date(116, 6, 5, 16, 28)));
        data.add(new TimeInterval(new Date(116, 6, 7, 12, 6), new Date(116, 6, 7, 22, 41)));
        data.add(new TimeInterval(new Date(116, 6, 10, 3, 28), new Date(116, 6, 10, 8, 32)));
        data.add(new TimeInterval(new Date(116, 6, 12, 15, 1), new Date(116, 6, 12, 20, 52)));
        data.add(new TimeInterval(new Date(116, 6, 14, 22, 22), new Date(116, 6, 15, 9, 14)));
        data.add(new TimeInterval(new Date(116, 6, 17, 8, 57), new Date(116, 6, 17, 19, 33)));
        data.add(new TimeInterval(new Date(116, 6, 19, 22, 57), new Date(116, 6, 20, 3, 10)));
        data.add(new TimeInterval(new Date(116, 6, 22, 1, 56), new Date(116, 6, 22, 8, 35)));
        data.add(new TimeInterval(new Date(116, 6, 24, 7, 6), new Date(116, 6, 24, 12, 33)));
        data.add(new TimeInterval(new Date(116, 6, 26, 6, 19), new Date(116, 6, 26, 15, 37)));
        data.add(new TimeInterval(new Date(116, 6, 28, 15, 13), new Date(116, 6, 28, 18, 17)));
        data.add(new TimeInterval(new Date(116, 6, 30, 11, 46), new Date(116, 6, 30, 21, 9)));
        data.add(new TimeInterval(new Date(116, 7, 2, 0, 44), new Date(116, 7, 2, 1, 12)));
        data.add(new TimeInterval(new Date(116, 7, 4, 4, 13), new Date(116, 7, 4, 7, 34)));
        data.add(new TimeInterval(new Date(116, 7, 6, 3, 20), new Date(116, 7, 6, 16, 56)));
        data.add(new TimeInterval(new Date(116, 7, 8, 17, 41), new Date(116, 7, 9, 4, 51)));
        data.add(new TimeInterval(new Date(116, 7, 11, 5, 22), new Date(116, 7, 11, 17, 24)));
        data.add(new TimeInterval(new Date(116, 7, 13, 17, 37), new Date(116, 7, 14, 4, 11)));
        data.add(new TimeInterval(new Date(116, 7, 16, 2, 45), new Date(116, 7, 16, 11, 52)));
        data.add(new TimeInterval(new Date(116, 7, 18, 9, 27), new Date(116, 7, 18, 16, 34)));
        data.add(new TimeInterval(new Date(116, 7, 20, 12, 21), new Date(116, 7, 20, 19, 18)));
        data.add(new TimeInterval(new Date(116, 7, 22, 11, 48), new Date(116, 7, 22, 21, 19)));
        data.add(new TimeInterval(new Date(116, 7, 24, 19, 38), new Date(116, 7, 24, 23, 40)));
        data.add(new TimeInterval(new Date(116, 7, 27, 0, 30), new Date(116, 7, 27, 3, 6)));
        data.add(new TimeInterval(new Date(116, 7, 29, 6, 23), new Date(116, 7, 29, 8, 11)));
        data.add(new TimeInterval(new Date(116, 7, 31, 4, 20), new Date(116, 7, 31, 15, 22)));
        data.add(new TimeInterval(new Date(116, 8, 2, 22, 13), new Date(116, 8, 3, 0, 55)));
        data.add(new TimeInterval(new Date(116, 8, 5, 0, 30), new Date(116, 8, 5, 12, 38)));
        data.add(new TimeInterval(new Date(116, 8, 8, 0, 43), new Date(116, 8, 8, 1, 20)));
        data.add(new TimeInterval(new Date(116, 8, 10, 0, 51), new Date(116, 8, 10, 12, 55)));
        data.add(new TimeInterval(new Date(116, 8, 12, 10, 0), new Date(116, 8, 12, 21, 28)));
        data.add(new TimeInterval(new Date(116, 8, 14, 15, 31), new Date(116, 8, 15, 2, 23)));
        data.add(new TimeInterval(new Date(116, 8, 16, 19, 5), new Date(116, 8, 17, 4, 22)));
        data.add(new TimeInterval(new Date(116, 8, 18, 20, 11), new Date(116, 8, 19, 4, 58)));
        data.add(new TimeInterval(new Date(116, 8, 21, 3, 32), new Date(116, 8, 21, 5, 53)));
        data.add(new TimeInterval(new Date(116, 8, 23, 7, 57), new Date(116, 8, 23, 8, 33)));
        data.add(new TimeInterval(new Date(116, 8, 25, 1, 42), new Date(116, 8, 25, 13, 48)));
        data.add(new TimeInterval(new Date(116, 8, 27, 8, 52), new Date(116, 8, 27, 21, 43)));
        data.add(new TimeInterval(new Date(116, 8, 29, 10, 5), new Date(116, 8, 30, 7, 52)));
        data.add(new TimeInterval(new Date(116, 9, 2, 5, 43), new Date(116, 9, 2, 19, 43)));
        data.add(new TimeInterval(new Date(116, 9, 5, 1, 4), new Date(116, 9, 5, 8, 26)));
        data.add(new TimeInterval(new Date(116, 9, 7, 6, 26), new Date(116, 9, 7, 20, 40)));
        data.add(new TimeInterval(new Date(116, 9, 9, 16, 51), new Date(116, 9, 10, 6, 33)));
        data.add(new TimeInterval(new Date(116, 9, 11, 23, 49), new Date(116, 9, 12, 12, 43)));
        data.add(new TimeInterval(new Date(116, 9, 14, 7, 13), new Date(116, 9, 14, 15, 8)));
        data.add(new TimeInterval(new Date(116, 9, 16, 4, 23), new Date(116, 9, 16, 15, 4)));
        // Runs 23 h 43 min, from day 17 at 14:47 to day 18 at 14:30. It still starts after the
        // previous row ends on day 16 at 15:04.
        data.add(new TimeInterval(new Date(116, 9, 17, 14, 47), new Date(116, 9, 18, 14, 30)));
        data.add(new TimeInterval(new Date(116, 9, 20, 11, 17), new Date(116, 9, 20, 15, 28)));
        data.add(new TimeInterval(new Date(116, 9, 22, 19, 14), new Date(116, 9, 22, 19, 34)));
        data.add(new TimeInterval(new Date(116, 9, 24, 12, 21), new Date(116, 9, 25, 3, 16)));
        data.add(new TimeInterval(new Date(116, 9, 26, 18, 33), new Date(116, 9, 27, 13, 51)));
        data.add(new TimeInterval(new Date(116, 9, 29, 10, 9), new Date(116, 9, 30, 2, 1)));
        data.add(new TimeInterval(new Date(116, 10, 1, 2, 44), new Date(116, 10, 1, 14, 43)));
        data.add(new TimeInterval(new Date(116, 10, 3, 10, 35), new Date(116, 10, 4, 3, 5)));
        data.add(new TimeInterval(new Date(116, 10, 6, 9, 56), new Date(116, 10, 6, 13, 55)));
        data.add(new TimeInterval(new Date(116, 10, 8, 13, 55), new Date(116, 10, 8, 21, 45)));
        data.add(new TimeInterval(new Date(116, 10, 10, 23, 16), new Date(116, 10, 11, 1, 45)));
        data.add(new TimeInterval(new Date(116, 10, 12, 12, 45), new Date(116, 10, 13, 2, 24)));
        data.add(new TimeInterval(new Date(116, 10, 14, 13, 52), new Date(116, 10, 15, 1, 23)));
        data.add(new TimeInterval(new Date(116, 10, 16, 10, 57), new Date(116, 10, 17, 0, 57)));
        data.add(new TimeInterval(new Date(116, 10, 18, 22, 2), new Date(116, 10, 19, 3, 14)));
        data.add(new TimeInterval(new Date(116, 10, 21, 8, 33), new Date(116, 10, 21, 9, 34)));
        data.add(new TimeInterval(new Date(116, 10, 22, 17, 41), new Date(116, 10, 23, 19, 42)));
        data.add(new TimeInterval(new Date(116, 10, 25, 13, 52), new Date(116, 10, 26, 8, 1)));
        data.add(new TimeInterval(new Date(116, 10, 27, 21, 48), new Date(116, 10, 28, 20, 46)));
        data.add(new TimeInterval(new Date(116, 11, 1, 4, 8), new Date(116, 11, 1, 8, 52)));
        data.add(new TimeInterval(new Date(116, 11, 3, 10, 16), new Date(116, 11, 3, 19, 44)));
        data.add(new TimeInterval(new Date(116, 11, 5, 11, 23), new Date(116, 11, 6, 4, 31)));
        data.add(new TimeInterval(new Date(116, 11, 7, 14, 5), new Date(116, 11, 8, 10, 16)));
        data.add(new TimeInterval(new Date(116, 11, 10, 1, 6), new Date(116, 11, 10, 12, 41)));
        data.add(new TimeInterval(new Date(116, 11, 12, 4, 4), new Date(116, 11, 12, 12, 41)));
        data.add(new TimeInterval(new Date(116, 11, 14, 5, 57), new Date(116, 11, 14, 12, 9)));
        data.add(new TimeInterval(new Date(116, 11, 15, 21, 37), new Date(116, 11, 16, 13, 15)));
        data.add(new TimeInterval(new Date(116, 11, 18, 16, 55), new Date(116, 11, 18, 17, 52)));
        data.add(new TimeInterval(new Date(116, 11, 21, 1, 56), new Date(116, 11, 21, 2, 40)));
        data.add(new TimeInterval(new Date(116, 11, 22, 19, 31), new Date(116, 11, 23, 14, 32)));
        data.add(new TimeInterval(new Date(116, 11, 25, 7, 22), new Date(116, 11, 26, 3, 19)));
        data.add(new TimeInterval(new Date(116, 11, 28, 1, 45), new Date(116, 11, 28, 15, 12)));
        // Last row of year 116. Month 11 is the final month; a month field of 12 would not fail
        // but would roll into month 0 of the next year.
        data.add(new TimeInterval(new Date(116, 11, 30, 8, 7), new Date(116, 11, 31, 1, 29)));
        // Year field steps to 117 and the month index restarts at 0. Year and month must be
        // changed together when a year boundary is crossed.
        data.add(new TimeInterval(new Date(117, 0, 2, 7, 59), new Date(117, 0, 2, 9, 57)));
        data.add(new TimeInterval(new Date(117, 0, 4, 16, 14), new Date(117, 0, 4, 16, 20)));
        data.add(new TimeInterval(new Date(117, 0, 6, 18, 41), new Date(117, 0, 6, 20, 18)));
        data.add(new TimeInterval(new Date(117, 0, 8, 2, 23), new Date(117, 0, 8, 22, 6)));
        data.add(new TimeInterval(new Date(117, 0, 10, 21, 38), new Date(117, 0, 10, 22, 49)));
        data.add(new TimeInterval(new Date(117, 0, 12, 11, 34), new Date(117, 0, 13, 0, 8)));
        data.add(new TimeInterval(new Date(117, 0, 14, 15, 17), new Date(117, 0, 15, 3, 52)));
        data.add(new TimeInterval(new Date(117, 0, 17, 6, 9), new Date(117, 0, 17, 11, 16)));
        data.add(new TimeInterval(new Date(117, 0, 19, 8, 55), new Date(117, 0, 19, 22, 9)));
        data.add(new TimeInterval(new Date(117, 0, 22, 1, 24), new Date(117, 0, 22, 10, 45)));
        data.add(new TimeInterval(new Date(117, 0, 24, 17, 33), new Date(117, 0, 24, 22, 43)));
        data.add(new TimeInterval(new Date(117, 0, 27, 7, 18), new Date(117, 0, 27, 8, 37)));
        data.add(new TimeInterval(new Date(117, 0, 29, 5, 52), new Date(117, 0, 29, 16, 10)));
        data.add(new TimeInterval(new Date(117, 0, 31, 17, 36), new Date(117, 0, 31, 21, 46)));
        data.add(new TimeInterval(new Date(117, 1, 2, 16, 50), new Date(117, 1, 3, 1, 50)));
        data.add(new TimeInterval(new Date(117, 1, 4, 22, 42), new Date(117, 1, 5, 4, 44)));
        data.add(new TimeInterval(new Date(117, 1, 6, 22, 53), new Date(117, 1, 7, 7, 3)));
        data.add(new TimeInterval(new Date(117, 1, 8, 22, 0), new Date(117, 1, 9, 9, 41)));
        data.add(new TimeInterval(new Date(117, 1, 11, 5, 52), new Date(117, 1, 11, 13, 52)));
        data.add(new TimeInterval(new Date(117, 1, 13, 12, 36), new Date(117, 1, 13, 20, 43)));
        data.add(new TimeInterval(new Date(117, 1, 16, 1, 54), new Date(117, 1, 16, 6, 41)));
        data.add(new TimeInterval(new Date(117, 1, 17, 19, 38), new Date(117, 1, 18, 18, 52)));
        data.add(new TimeInterval(new Date(117, 1, 20, 23, 37), new Date(117, 1, 21, 7, 8)));
        data.add(new TimeInterval(new Date(117, 1, 23, 3, 24), new Date(117, 1, 23, 17, 17)));
        data.add(new TimeInterval(new Date(117, 1, 25, 18, 11), new Date(117, 1, 26, 0, 24)));
        data.add(new TimeInterval(new Date(117, 1, 27, 23, 8), new Date(117, 1, 28, 4, 52)));
        data.add(new TimeInterval(new Date(117, 2, 2, 2, 18), new Date(117, 2, 2, 7, 43)));
        data.add(new TimeInterval(new Date(117, 2, 3, 15, 20), new Date(117, 2, 4, 10, 5)));
        data.add(new TimeInterval(new Date(117, 2, 6, 8, 22), new Date(117, 2, 6, 12, 54)));
        data.add(new TimeInterval(new Date(117, 2, 8, 14, 59), new Date(117, 2, 8, 16, 45)));
        data.add(new TimeInterval(new Date(117, 2, 10, 17, 6), new Date(117, 2, 10, 22, 7)));
        data.add(new TimeInterval(new Date(117, 2, 13, 2, 36), new Date(117, 2, 13, 5, 28)));
        data.add(new TimeInterval(new Date(117, 2, 15, 10, 5), new Date(117, 2, 15, 15, 11)));
        data.add(new TimeInterval(new Date(117, 2, 17, 21, 56), new Date(117, 2, 18, 3, 0)));
        data.add(new TimeInterval(new Date(117, 2, 20, 10, 37), new Date(117, 2, 20, 15, 31)));
        data.add(new TimeInterval(new Date(117, 2, 22, 13, 20), new Date(117, 2, 23, 2, 28)));
        data.add(new TimeInterval(new Date(117, 2, 25, 5, 56), new Date(117, 2, 25, 10, 6)));
        data.add(new TimeInterval(new Date(117, 2, 27, 10, 19), new Date(117, 2, 27, 14, 11)));
        data.add(new TimeInterval(new Date(117, 2, 29, 12, 7), new Date(117, 2, 29, 15, 48)));
        data.add(new TimeInterval(new Date(117, 2, 30, 23, 12), new Date(117, 2, 31, 16, 40)));
        data.add(new TimeInterval(new Date(117, 3, 2, 14, 43), new Date(117, 3, 2, 18, 27)));
        data.add(new TimeInterval(new Date(117, 3, 4, 20, 45), new Date(117, 3, 4, 22, 13)));
        data.add(new TimeInterval(new Date(117, 3, 7, 0, 16), new Date(117, 3, 7, 4, 20)));
        data.add(new TimeInterval(new Date(117, 3, 9, 8, 21), new Date(117, 3, 9, 12, 34)));
        data.add(new TimeInterval(new Date(117, 3, 11, 18, 19), new Date(117, 3, 11, 22, 42)));
        data.add(new TimeInterval(new Date(117, 3, 14, 4, 18), new Date(117, 3, 14, 10, 27)));
        data.add(new TimeInterval(new Date(117, 3, 16, 18, 26), new Date(117, 3, 16, 23, 5)));
        data.add(new TimeInterval(new Date(117, 3, 19, 9, 57), new Date(117, 3, 19, 10, 52)));
        data.add(new TimeInterval(new Date(117, 3, 21, 18, 23), new Date(117, 3, 21, 19, 43)));
        data.add(new TimeInterval(new Date(117, 3, 23, 21, 34), new Date(117, 3, 24, 0, 32)));
        data.add(new TimeInterval(new Date(117, 3, 25, 21, 53), new Date(117, 3, 26, 1, 56)));
        data.add(new TimeInterval(new Date(117, 3, 28, 1, 18), new Date(117, 3, 28, 1, 39)));
        data.add(new TimeInterval(new Date(117, 3, 29, 21, 28), new Date(117, 3, 30, 1, 48)));
        data.add(new TimeInterval(new Date(117, 4, 1, 20, 23), new Date(117, 4, 2, 4, 12)));
        data.add(new TimeInterval(new Date(117, 4, 4, 4, 35), new Date(117, 4, 4, 9, 47)));
        data.add(new TimeInterval(new Date(117, 4, 6, 12, 42), new Date(117, 4, 6, 18, 20)));
        data.add(new TimeInterval(new Date(117, 4, 8, 22, 59), new Date(117, 4, 9, 5, 1)));
        data.add(new TimeInterval(new Date(117, 4, 10, 21, 42), new Date(117, 4, 11, 16, 59)));
        data.add(new TimeInterval(new Date(117, 4, 14, 2, 14), new Date(117, 4, 14, 5, 37)));
        data.add(new TimeInterval(new Date(117, 4, 16, 10, 22), new Date(117, 4, 16, 17, 50)));
        data.add(new TimeInterval(new Date(117, 4, 19, 0, 33), new Date(117, 4, 19, 3, 52)));
        data.add(new TimeInterval(new Date(117, 4, 21, 3, 39), new Date(117, 4, 21, 10, 11)));
        data.add(new TimeInterval(new Date(117, 4, 23, 6, 59), new Date(117, 4, 23, 12, 33)));
        data.add(new TimeInterval(new Date(117, 4, 24, 19, 8), new Date(117, 4, 25, 12, 15)));
        data.add(new TimeInterval(new Date(117, 4, 27, 6, 18), new Date(117, 4, 27, 11, 24)));
        data.add(new TimeInterval(new Date(117, 4, 29, 6, 59), new Date(117, 4, 29, 12, 12)));
        data.add(new TimeInterval(new Date(117, 4, 31, 11, 14), new Date(117, 4, 31, 16, 16)));
        data.add(new TimeInterval(new Date(117, 5, 2, 21, 48), new Date(117, 5, 3, 0, 4)));
        data.add(new TimeInterval(new Date(117, 5, 5, 8, 57), new Date(117, 5, 5, 10, 46)));
        data.add(new TimeInterval(new Date(117, 5, 7, 0, 35), new Date(117, 5, 7, 22, 59)));
        data.add(new TimeInterval(new Date(117, 5, 10, 6, 20), new Date(117, 5, 10, 11, 36)));
        data.add(new TimeInterval(new Date(117, 5, 12, 18, 45), new Date(117, 5, 12, 23, 45)));
        data.add(new TimeInterval(new Date(117, 5, 15, 5, 40), new Date(117, 5, 15, 10, 17)));
        data.add(new TimeInterval(new Date(117, 5, 17, 11, 33), new Date(117, 5, 17, 17, 55)));
        data.add(new TimeInterval(new Date(117, 5, 19, 19, 42), new Date(117, 5, 19, 21, 53)));
        data.add(new TimeInterval(new Date(117, 5, 21, 4, 26), new Date(117, 5, 21, 22, 44)));
        data.add(new TimeInterval(new Date(117, 5, 23, 18, 45), new Date(117, 5, 23, 22, 7)));
        data.add(new TimeInterval(new Date(117, 5, 25, 18, 44), new Date(117, 5, 25, 22, 6)));
        data.add(new TimeInterval(new Date(117, 5, 27, 21, 12), new Date(117, 5, 28, 0, 41)));
        data.add(new TimeInterval(new Date(117, 5, 29, 20, 34), new Date(117, 5, 30, 7, 2)));
        data.add(new TimeInterval(new Date(117, 6, 2, 13, 16), new Date(117, 6, 2, 16, 59)));
        data.add(new TimeInterval(new Date(117, 6, 5, 1, 34), new Date(117, 6, 5, 5, 8)));
        data.add(new TimeInterval(new Date(117, 6, 7, 14, 12), new Date(117, 6, 7, 17, 45)));
        data.add(new TimeInterval(new Date(117, 6, 10, 2, 12), new Date(117, 6, 10, 5, 35)));
        data.add(new TimeInterval(new Date(117, 6, 12, 12, 40), new Date(117, 6, 12, 15, 51)));
        data.add(new TimeInterval(new Date(117, 6, 14, 17, 0), new Date(117, 6, 14, 23, 52)));
        data.add(new TimeInterval(new Date(117, 6, 17, 2, 19), new Date(117, 6, 17, 5, 4)));
        data.add(new TimeInterval(new Date(117, 6, 19, 6, 11), new Date(117, 6, 19, 7, 31)));
        data.add(new TimeInterval(new Date(117, 6, 21, 5, 41), new Date(117, 6, 21, 8, 9)));
        data.add(new TimeInterval(new Date(117, 6, 23, 6, 5), new Date(117, 6, 23, 8, 34)));
        data.add(new TimeInterval(new Date(117, 6, 25, 9, 22), new Date(117, 6, 25, 10, 32)));
        data.add(new TimeInterval(new Date(117, 6, 27, 6, 31), new Date(117, 6, 27, 15, 37)));
        data.add(new TimeInterval(new Date(117, 6, 29, 21, 30), new Date(117, 6, 30, 0, 23)));
        // The end uses month 7 while the start uses month 6. The end Date takes its own fields, so
        // an interval crossing a month boundary must spell out the next month rather than writing
        // day 32. Length: 11:10 on day 31 to 12:01 on day 1 is 24 h 51 min.
        data.add(new TimeInterval(new Date(117, 6, 31, 11, 10), new Date(117, 7, 1, 12, 1)));
        data.add(new TimeInterval(new Date(117, 7, 3, 21, 38), new Date(117, 7, 4, 0, 37)));
        data.add(new TimeInterval(new Date(117, 7, 6, 9, 22), new Date(117, 7, 6, 12, 15)));
        data.add(new TimeInterval(new Date(117, 7, 8, 19, 7), new Date(117, 7, 8, 21, 56)));
        data.add(new TimeInterval(new Date(117, 7, 10, 13, 38), new Date(117, 7, 11, 5, 22)));
        data.add(new TimeInterval(new Date(117, 7, 13, 8, 1), new Date(117, 7, 13, 10, 40)));
        data.add(new TimeInterval(new Date(117, 7, 15, 1, 15), new Date(117, 7, 15, 14, 6)));
        data.add(new TimeInterval(new Date(117, 7, 17, 13, 38), new Date(117, 7, 17, 16, 13)));
        data.add(new TimeInterval(new Date(117, 7, 19, 15, 17), new Date(117, 7, 19, 17, 55)));
        data.add(new TimeInterval(new Date(117, 7, 21, 18, 30), new Date(117, 7, 21, 20, 25)));
        data.add(new TimeInterval(new Date(117, 7, 23, 20, 2), new Date(117, 7, 24, 1, 4)));
        data.add(new TimeInterval(new Date(117, 7, 26, 5, 39), new Date(117, 7, 26, 8, 53)));
        data.add(new TimeInterval(new Date(117, 7, 28, 9, 38), new Date(117, 7, 28, 19, 48)));
        data.add(new TimeInterval(new Date(117, 7, 31, 4, 42), new Date(117, 7, 31, 8, 18)));
        data.add(new TimeInterval(new Date(117, 8, 2, 16, 30), new Date(117, 8, 2, 20, 6)));
        data.add(new TimeInterval(new Date(117, 8, 5, 5, 15), new Date(117, 8, 5, 5, 28)));
        data.add(new TimeInterval(new Date(117, 8, 6, 20, 29), new Date(117, 8, 7, 12, 1)));
        data.add(new TimeInterval(new Date(117, 8, 9, 15, 52), new Date(117, 8, 9, 16, 23)));
        data.add(new TimeInterval(new Date(117, 8, 11, 0, 54), new Date(117, 8, 11, 19, 29)));
        data.add(new TimeInterval(new Date(117, 8, 13, 18, 35), new Date(117, 8, 13, 22, 12)));
        data.add(new TimeInterval(new Date(117, 8, 15, 21, 23), new Date(117, 8, 16, 1, 9)));
        data.add(new TimeInterval(new Date(117, 8, 18, 0, 55), new Date(117, 8, 18, 4, 52)));
        data.add(new TimeInterval(new Date(117, 8, 20, 5, 30), new Date(117, 8, 20, 10, 6)));
        data.add(new TimeInterval(new Date(117, 8, 22, 13, 4), new Date(117, 8, 22, 17, 40)));
        data.add(new TimeInterval(new Date(117, 8, 24, 7, 33), new Date(117, 8, 25, 4, 1)));
        data.add(new TimeInterval(new Date(117, 8, 27, 11, 8), new Date(117, 8, 27, 16, 24)));
        data.add(new TimeInterval(new Date(117, 8, 30, 0, 14), new Date(117, 8, 30, 4, 40)));
        data.add(new TimeInterval(new Date(117, 9, 2, 11, 13), new Date(117, 9, 2, 14, 26)));
        data.add(new TimeInterval(new Date(117, 9, 4, 7, 19), new Date(117, 9, 4, 20, 40)));
        data.add(new TimeInterval(new Date(117, 9, 6, 22, 38), new Date(117, 9, 6, 23, 56)));
        data.add(new TimeInterval(new Date(117, 9, 8, 13, 45), new Date(117, 9, 9, 1, 44)));
        data.add(new TimeInterval(new Date(117, 9, 10, 22, 25), new Date(117, 9, 11, 3, 38)));
        data.add(new TimeInterval(new Date(117, 9, 13, 4, 0), new Date(117, 9, 13, 6, 41)));
        data.add(new TimeInterval(new Date(117, 9, 15, 5, 28), new Date(117, 9, 15, 11, 19)));
        data.add(new TimeInterval(new Date(117, 9, 17, 11, 27), new Date(117, 9, 17, 17, 35)));
        data.add(new TimeInterval(new Date(117, 9, 19, 19, 12), new Date(117, 9, 20, 1, 41)));
        data.add(new TimeInterval(new Date(117, 9, 22, 11, 35), new Date(117, 9, 22, 11, 57)));
        data.add(new TimeInterval(new Date(117, 9, 24, 16, 44), new Date(117, 9, 25, 0, 12)));
        data.add(new TimeInterval(new Date(117, 9, 27, 5, 22), new Date(117, 9, 27, 12, 59)));
        data.add(new TimeInterval(new Date(117, 9, 29, 16, 22), new Date(117, 9, 29, 23, 46)));
        data.add(new TimeInterval(new Date(117, 9, 30, 21, 7), new Date(117, 10, 1, 6, 43)));
        data.add(new TimeInterval(new Date(117, 10, 3, 3, 3), new Date(117, 10, 3, 9, 46)));
        data.add(new TimeInterval(new Date(117, 10, 5, 9, 29), new Date(117, 10, 5, 10, 26)));
        data.add(new TimeInterval(new Date(117, 10, 7, 10, 39), new Date(117, 10, 7, 10, 44)));
        data.add(new TimeInterval(new Date(117, 10, 9, 5, 14), new Date(117, 10, 9, 12, 29)));
        data.add(new TimeInterval(new Date(117, 10, 11, 8, 55), new Date(117, 10, 11, 16, 41)));
        data.add(new TimeInterval(new Date(117, 10, 13, 15, 45), new Date(117, 10, 13, 23, 26)));
        data.add(new TimeInterval(new Date(117, 10, 16, 0, 50), new Date(117, 10, 16, 8, 19)));
        data.add(new TimeInterval(new Date(117, 10, 18, 11, 42), new Date(117, 10, 18, 18, 59)));
        data.add(new TimeInterval(new Date(117, 10, 21, 0, 26), new Date(117, 10, 21, 7, 14)));
        data.add(new TimeInterval(new Date(117, 10, 23, 10, 33), new Date(117, 10, 23, 20, 14)));
        data.add(new TimeInterval(new Date(117, 10, 26, 2, 37), new Date(117, 10, 26, 8, 4)));
        data.add(new TimeInterval(new Date(117, 10, 28, 12, 9), new Date(117, 10, 28, 16, 30)));
        data.add(new TimeInterval(new Date(117, 10, 30, 18, 37), new Date(117, 10, 30, 20, 38)));
        data.add(new TimeInterval(new Date(117, 11, 2, 1, 53), new Date(117, 11, 2, 21, 21)));
        data.add(new TimeInterval(new Date(117, 11, 4, 19, 13), new Date(117, 11, 4, 20, 37)));
        data.add(new TimeInterval(new Date(117, 11, 6, 17, 56), new Date(117, 11, 6, 20, 37)));
        data.add(new TimeInterval(new Date(117, 11, 8, 22, 40), new Date(117, 11, 8, 23, 9)));
        data.add(new TimeInterval(new Date(117, 11, 11, 3, 2), new Date(117, 11, 11, 5, 1)));
        data.add(new TimeInterval(new Date(117, 11, 13, 12, 27), new Date(117, 11, 13, 13, 59)));
        data.add(new TimeInterval(new Date(117, 11, 15, 1, 42), new Date(117, 11, 16, 1, 7)));
        data.add(new TimeInterval(new Date(117, 11, 18, 13, 10), new Date(117, 11, 18, 13, 33)));
        data.add(new TimeInterval(new Date(117, 11, 20, 15, 37), new Date(117, 11, 21, 2, 29)));
        data.add(new TimeInterval(new Date(117, 11, 23, 10, 13), new Date(117, 11, 23, 14, 42)));
        data.add(new TimeInterval(new Date(117, 11, 25, 2, 48), new Date(117, 11, 26, 0, 27)));
        data.add(new TimeInterval(new Date(117, 11, 27, 20, 57), new Date(117, 11, 28, 6, 23)));
        data.add(new TimeInterval(new Date(117, 11, 29, 14, 1), new Date(117, 11, 30, 8, 31)));
        // The end belongs to the next year, so its year field is 118 while the start's is 117.
        // Length: 23:38 to 08:10 the next morning is 8 h 32 min.
        data.add(new TimeInterval(new Date(117, 11, 31, 23, 38), new Date(118, 0, 1, 8, 10)));
        data.add(new TimeInterval(new Date(118, 0, 2, 22, 46), new Date(118, 0, 3, 7, 22)));
        data.add(new TimeInterval(new Date(118, 0, 4, 23, 10), new Date(118, 0, 5, 8, 12)));
        data.add(new TimeInterval(new Date(118, 0, 7, 2, 51), new Date(118, 0, 7, 12, 14)));
        data.add(new TimeInterval(new Date(118, 0, 9, 16, 13), new Date(118, 0, 9, 20, 5)));
        data.add(new TimeInterval(new Date(118, 0, 11, 14, 53), new Date(118, 0, 12, 7, 4)));
        data.add(new TimeInterval(new Date(118, 0, 14, 8, 48), new Date(118, 0, 14, 19, 42)));
        data.add(new TimeInterval(new Date(118, 0, 17, 6, 30), new Date(118, 0, 17, 8, 32)));
        data.add(new TimeInterval(new Date(118, 0, 19, 11, 52), new Date(118, 0, 19, 20, 26)));
        data.add(new TimeInterval(new Date(118, 0, 22, 1, 13), new Date(118, 0, 22, 6, 27)));
        data.add(new TimeInterval(new Date(118, 0, 24, 4, 16), new Date(118, 0, 24, 13, 39)));
        data.add(new TimeInterval(new Date(118, 0, 26, 3, 17), new Date(118, 0, 26, 17, 40)));
        data.add(new TimeInterval(new Date(118, 0, 28, 10, 39), new Date(118, 0, 28, 18, 57)));
        data.add(new TimeInterval(new Date(118, 0, 30, 16, 40), new Date(118, 0, 30, 18, 53)));
        data.add(new TimeInterval(new Date(118, 1, 1, 10, 58), new Date(118, 1, 1, 19, 13)));
        data.add(new TimeInterval(new Date(118, 1, 3, 7, 7), new Date(118, 1, 3, 21, 47)));
        data.add(new TimeInterval(new Date(118, 1, 5, 18, 46), new Date(118, 1, 6, 3, 56)));
        data.add(new TimeInterval(new Date(118, 1, 8, 7, 16), new Date(118, 1, 8, 13, 53)));
        data.add(new TimeInterval(new Date(118, 1, 10, 16, 38), new Date(118, 1, 11, 2, 21)));
        data.add(new TimeInterval(new Date(118, 1, 13, 5, 43), new Date(118, 1, 13, 15, 11)));
        data.add(new TimeInterval(new Date(118, 1, 15, 21, 5), new Date(118, 1, 16, 2, 42)));
        data.add(new TimeInterval(new Date(118, 1, 17, 22, 14), new Date(118, 1, 18, 12, 5)));
        data.add(new TimeInterval(new Date(118, 1, 20, 11, 11), new Date(118, 1, 20, 19, 12)));
        data.add(new TimeInterval(new Date(118, 1, 22, 11, 46), new Date(118, 1, 23, 0, 7)));
        data.add(new TimeInterval(new Date(118, 1, 24, 19, 58), new Date(118, 1, 25, 3, 6)));
        data.add(new TimeInterval(new Date(118, 1, 26, 21, 51), new Date(118, 1, 27, 4, 42)));
        // Year 118 (2018) is not a leap year, so month 1 ends at day 28 and the end is written as
        // month 2, day 1. Length: 23:13 to 05:57 is 6 h 44 min.
        data.add(new TimeInterval(new Date(118, 1, 28, 23, 13), new Date(118, 2, 1, 5, 57)));
        data.add(new TimeInterval(new Date(118, 2, 2, 23, 50), new Date(118, 2, 3, 8, 20)));
        data.add(new TimeInterval(new Date(118, 2, 5, 6, 19), new Date(118, 2, 5, 13, 23)));
        data.add(new TimeInterval(new Date(118, 2, 7, 8, 55), new Date(118, 2, 7, 22, 3)));
        data.add(new TimeInterval(new Date(118, 2, 10, 2, 27), new Date(118, 2, 10, 9, 52)));
        data.add(new TimeInterval(new Date(118, 2, 12, 15, 36), new Date(118, 2, 12, 22, 44)));
        data.add(new TimeInterval(new Date(118, 2, 15, 7, 32), new Date(118, 2, 15, 10, 12)));
        data.add(new TimeInterval(new Date(118, 2, 17, 13, 12), new Date(118, 2, 17, 18, 57)));
        data.add(new TimeInterval(new Date(118, 2, 19, 19, 29), new Date(118, 2, 20, 1, 7)));
        data.add(new TimeInterval(new Date(118, 2, 21, 17, 21), new Date(118, 2, 22, 5, 30)));
        data.add(new TimeInterval(new Date(118, 2, 24, 3, 52), new Date(118, 2, 24, 8, 53)));
        data.add(new TimeInterval(new Date(118, 2, 26, 6, 58), new Date(118, 2, 26, 11, 45)));
        data.add(new TimeInterval(new Date(118, 2, 28, 9, 54), new Date(118, 2, 28, 14, 30)));
        data.add(new TimeInterval(new Date(118, 2, 30, 4, 59), new Date(118, 2, 30, 17, 52)));
        data.add(new TimeInterval(new Date(118, 3, 1, 18, 29), new Date(118, 3, 1, 22, 57)));
        data.add(new TimeInterval(new Date(118, 3, 3, 16, 6), new Date(118, 3, 4, 6, 55)));
        data.add(new TimeInterval(new Date(118, 3, 6, 13, 36), new Date(118, 3, 6, 18, 1)));
        data.add(new TimeInterval(new Date(118, 3, 9, 2, 40), new Date(118, 3, 9, 6, 50)));
        data.add(new TimeInterval(new Date(118, 3, 11, 14, 56), new Date(118, 3, 11, 18, 40)));
        data.add(new TimeInterval(new Date(118, 3, 13, 11, 27), new Date(118, 3, 14, 3, 26)));
        data.add(new TimeInterval(new Date(118, 3, 16, 5, 59), new Date(118, 3, 16, 8, 51)));
        data.add(new TimeInterval(new Date(118, 3, 17, 22, 5), new Date(118, 3, 18, 12, 2)));
        data.add(new TimeInterval(new Date(118, 3, 20, 12, 5), new Date(118, 3, 20, 14, 26)));
        data.add(new TimeInterval(new Date(118, 3, 22, 14, 58), new Date(118, 3, 22, 17, 9)));
        data.add(new TimeInterval(new Date(118, 3, 24, 18, 40), new Date(118, 3, 24, 20, 40)));
        data.add(new TimeInterval(new Date(118, 3, 26, 9, 49), new Date(118, 3, 27, 1, 13)));
        data.add(new TimeInterval(new Date(118, 3, 29, 5, 32), new Date(118, 3, 29, 7, 11)));
        data.add(new TimeInterval(new Date(118, 4, 1, 2, 56), new Date(118, 4, 1, 15, 19)));
        data.add(new TimeInterval(new Date(118, 4, 4, 0, 50), new Date(118, 4, 4, 2, 6)));
        data.add(new TimeInterval(new Date(118, 4, 6, 13, 48), new Date(118, 4, 6, 14, 48)));
        data.add(new TimeInterval(new Date(118, 4, 9, 2, 29), new Date(118, 4, 9, 3, 11)));
        data.add(new TimeInterval(new Date(118, 4, 11, 9, 2), new Date(118, 4, 11, 12, 40)));
        data.add(new TimeInterval(new Date(118, 4, 13, 18, 5), new Date(118, 4, 13, 18, 15)));
        data.add(new TimeInterval(new Date(118, 4, 15, 20, 30), new Date(118, 4, 15, 20, 43)));
        data.add(new TimeInterval(new Date(118, 4, 17, 18, 18), new Date(118, 4, 17, 21, 47)));
        data.add(new TimeInterval(new Date(118, 4, 19, 21, 14), new Date(118, 4, 19, 23, 11)));
        data.add(new TimeInterval(new Date(118, 4, 21, 3, 30), new Date(118, 4, 22, 2, 3)));
        data.add(new TimeInterval(new Date(118, 4, 23, 14, 55), new Date(118, 4, 24, 6, 52)));
        data.add(new TimeInterval(new Date(118, 4, 25, 21, 4), new Date(118, 4, 26, 13, 39)));
        data.add(new TimeInterval(new Date(118, 4, 28, 17, 25), new Date(118, 4, 28, 22, 29)));
        data.add(new TimeInterval(new Date(118, 4, 30, 6, 26), new Date(118, 4, 31, 9, 26)));
        data.add(new TimeInterval(new Date(118, 5, 2, 3, 37), new Date(118, 5, 2, 22, 6)));
        data.add(new TimeInterval(new Date(118, 5, 4, 5, 10), new Date(118, 5, 5, 10, 53)));
        data.add(new TimeInterval(new Date(118, 5, 7, 6, 35), new Date(118, 5, 7, 21, 26)));
        data.add(new TimeInterval(new Date(118, 5, 9, 19, 37), new Date(118, 5, 10, 4, 4)));
        data.add(new TimeInterval(new Date(118, 5, 12, 3, 29), new Date(118, 5, 12, 6, 53)));
        data.add(new TimeInterval(new Date(118, 5, 13, 19, 43), new Date(118, 5, 14, 7, 20)));
        data.add(new TimeInterval(new Date(118, 5, 15, 16, 18), new Date(118, 5, 16, 7, 21)));
        data.add(new TimeInterval(new Date(118, 5, 18, 3, 25), new Date(118, 5, 18, 8, 40)));
        data.add(new TimeInterval(new Date(118, 5, 20, 10, 51), new Date(118, 5, 20, 12, 29)));
        data.add(new TimeInterval(new Date(118, 5, 22, 1, 34), new Date(118, 5, 22, 19, 11)));
        data.add(new TimeInterval(new Date(118, 5, 24, 14, 0), new Date(118, 5, 25, 4, 29)));
        data.add(new TimeInterval(new Date(118, 5, 26, 12, 53), new Date(118, 5, 27, 15, 52)));
        data.add(new TimeInterval(new Date(118, 5, 29, 8, 58), new Date(118, 5, 30, 4, 37)));
        data.add(new TimeInterval(new Date(118, 6, 1, 22, 56), new Date(118, 6, 2, 17, 31)));
        data.add(new TimeInterval(new Date(118, 6, 4, 9, 47), new Date(118, 6, 5, 4, 50)));
        data.add(new TimeInterval(new Date(118, 6, 7, 7, 9), new Date(118, 6, 7, 12, 51)));
        data.add(new TimeInterval(new Date(118, 6, 9, 16, 10), new Date(118, 6, 9, 16, 58)));
        data.add(new TimeInterval(new Date(118, 6, 10, 20, 0), new Date(118, 6, 11, 17, 59)));
        data.add(new TimeInterval(new Date(118, 6, 13, 2, 48), new Date(118, 6, 13, 17, 31)));
        data.add(new TimeInterval(new Date(118, 6, 14, 23, 12), new Date(118, 6, 15, 17, 31)));
        data.add(new TimeInterval(new Date(118, 6, 17, 10, 49), new Date(118, 6, 17, 19, 42)));
        data.add(new TimeInterval(new Date(118, 6, 19, 19, 52), new Date(118, 6, 20, 1, 13)));
        data.add(new TimeInterval(new Date(118, 6, 22, 9, 18), new Date(118, 6, 22, 10, 12)));
        data.add(new TimeInterval(new Date(118, 6, 24, 8, 22), new Date(118, 6, 24, 21, 49)));
        data.add(new TimeInterval(new Date(118, 6, 26, 13, 41), new Date(118, 6, 27, 10, 41)));
        data.add(new TimeInterval(new Date(118, 6, 29, 9, 25), new Date(118, 6, 29, 23, 28)));
        data.add(new TimeInterval(new Date(118, 6, 31, 22, 41), new Date(118, 7, 1, 10, 54)));
        data.add(new TimeInterval(new Date(118, 7, 3, 2, 52), new Date(118, 7, 3, 19, 51)));
        data.add(new TimeInterval(new Date(118, 7, 5, 23, 46), new Date(118, 7, 6, 1, 32)));
        data.add(new TimeInterval(new Date(118, 7, 7, 7, 54), new Date(118, 7, 8, 4, 1)));
        data.add(new TimeInterval(new Date(118, 7, 9, 11, 21), new Date(118, 7, 10, 4, 18)));
        data.add(new TimeInterval(new Date(118, 7, 11, 9, 58), new Date(118, 7, 12, 3, 59)));
        data.add(new TimeInterval(new Date(118, 7, 14, 4, 37), new Date(118, 7, 14, 4, 57)));
        data.add(new TimeInterval(new Date(118, 7, 16, 7, 56), new Date(118, 7, 16, 8, 54)));
        data.add(new TimeInterval(new Date(118, 7, 18, 15, 7), new Date(118, 7, 18, 16, 45)));
        data.add(new TimeInterval(new Date(118, 7, 20, 23, 47), new Date(118, 7, 21, 4, 0)));
        data.add(new TimeInterval(new Date(118, 7, 23, 14, 19), new Date(118, 7, 23, 16, 56)));
        data.add(new TimeInterval(new Date(118, 7, 25, 4, 39), new Date(118, 7, 26, 5, 32)));
        data.add(new TimeInterval(new Date(118, 7, 28, 13, 54), new Date(118, 7, 28, 16, 35)));
        data.add(new TimeInterval(new Date(118, 7, 30, 23, 4), new Date(118, 7, 31, 1, 30)));
        data.add(new TimeInterval(new Date(118, 8, 2, 5, 56), new Date(118, 8, 2, 8, 2)));
        data.add(new TimeInterval(new Date(118, 8, 4, 6, 37), new Date(118, 8, 4, 12, 4)));
        data.add(new TimeInterval(new Date(118, 8, 6, 12, 43), new Date(118, 8, 6, 13, 54)));
        data.add(new TimeInterval(new Date(118, 8, 8, 13, 31), new Date(118, 8, 8, 14, 29)));
        data.add(new TimeInterval(new Date(118, 8, 10, 15, 12), new Date(118, 8, 10, 15, 20)));
        data.add(new TimeInterval(new Date(118, 8, 11, 22, 58), new Date(118, 8, 12, 18, 15)));
        data.add(new TimeInterval(new Date(118, 8, 14, 8, 54), new Date(118, 8, 15, 0, 45)));
        data.add(new TimeInterval(new Date(118, 8, 16, 23, 15), new Date(118, 8, 17, 11, 7)));
        data.add(new TimeInterval(new Date(118, 8, 19, 17, 10), new Date(118, 8, 19, 23, 52)));
        data.add(new TimeInterval(new Date(118, 8, 21, 17, 13), new Date(118, 8, 22, 12, 27)));
        data.add(new TimeInterval(new Date(118, 8, 24, 5, 26), new Date(118, 8, 24, 23, 4)));
        data.add(new TimeInterval(new Date(118, 8, 26, 10, 28), new Date(118, 8, 27, 7, 16)));
        data.add(new TimeInterval(new Date(118, 8, 28, 22, 36), new Date(118, 8, 29, 13, 26)));
        // Month 8 has 30 days, so the end is written as month 9, day 1. Length: day 30 at 15:37 to
        // day 1 at 18:00 is 26 h 23 min.
        data.add(new TimeInterval(new Date(118, 8, 30, 15, 37), new Date(118, 9, 1, 18, 0)));
        data.add(new TimeInterval(new Date(118, 9, 3, 8, 33), new Date(118, 9, 3, 21, 12)));
        data.add(new TimeInterval(new Date(118, 9, 5, 11, 34), new Date(118, 9, 5, 23, 19)));
        data.add(new TimeInterval(new Date(118, 9, 7, 14, 3), new Date(118, 9, 8, 1, 10)));
        data.add(new TimeInterval(new Date(118, 9, 9, 8, 50), new Date(118, 9, 10, 4, 9)));
        data.add(new TimeInterval(new Date(118, 9, 11, 23, 12), new Date(118, 9, 12, 9, 53)));
        data.add(new TimeInterval(new Date(118, 9, 14, 0, 58), new Date(118, 9, 14, 19, 17)));
        data.add(new TimeInterval(new Date(118, 9, 16, 21, 49), new Date(118, 9, 17, 7, 36)));
        data.add(new TimeInterval(new Date(118, 9, 19, 12, 27), new Date(118, 9, 19, 20, 20)));
        data.add(new TimeInterval(new Date(118, 9, 21, 23, 47), new Date(118, 9, 22, 6, 58)));
        data.add(new TimeInterval(new Date(118, 9, 23, 18, 18), new Date(118, 9, 24, 14, 33)));
        data.add(new TimeInterval(new Date(118, 9, 26, 14, 49), new Date(118, 9, 26, 19, 41)));
        data.add(new TimeInterval(new Date(118, 9, 28, 4, 37), new Date(118, 9, 28, 23, 27)));
        data.add(new TimeInterval(new Date(118, 9, 31, 2, 31), new Date(118, 9, 31, 2, 42)));
        data.add(new TimeInterval(new Date(118, 10, 2, 4, 32), new Date(118, 10, 2, 5, 48)));
        data.add(new TimeInterval(new Date(118, 10, 4, 7, 26), new Date(118, 10, 4, 9, 1)));
        data.add(new TimeInterval(new Date(118, 10, 6, 8, 19), new Date(118, 10, 6, 13, 2)));
        data.add(new TimeInterval(new Date(118, 10, 8, 10, 42), new Date(118, 10, 8, 18, 59)));
        data.add(new TimeInterval(new Date(118, 10, 11, 3, 35), new Date(118, 10, 11, 3, 55)));
        data.add(new TimeInterval(new Date(118, 10, 13, 15, 13), new Date(118, 10, 13, 15, 45)));
        data.add(new TimeInterval(new Date(118, 10, 16, 3, 58), new Date(118, 10, 16, 4, 41)));
        data.add(new TimeInterval(new Date(118, 10, 18, 8, 4), new Date(118, 10, 18, 15, 56)));
        data.add(new TimeInterval(new Date(118, 10, 20, 22, 46), new Date(118, 10, 20, 23, 43)));
        data.add(new TimeInterval(new Date(118, 10, 22, 9, 59), new Date(118, 10, 23, 4, 10)));
        data.add(new TimeInterval(new Date(118, 10, 25, 5, 31), new Date(118, 10, 25, 6, 38)));
        data.add(new TimeInterval(new Date(118, 10, 27, 7, 22), new Date(118, 10, 27, 8, 35)));
        data.add(new TimeInterval(new Date(118, 10, 29, 9, 47), new Date(118, 10, 29, 11, 8)));
        data.add(new TimeInterval(new Date(118, 11, 1, 14, 34), new Date(118, 11, 1, 14, 49)));
        data.add(new TimeInterval(new Date(118, 11, 3, 18, 16), new Date(118, 11, 3, 19, 55)));
        data.add(new TimeInterval(new Date(118, 11, 5, 21, 53), new Date(118, 11, 6, 2, 49)));
        data.add(new TimeInterval(new Date(118, 11, 8, 10, 0), new Date(118, 11, 8, 12, 1)));
        data.add(new TimeInterval(new Date(118, 11, 10, 21, 27), new Date(118, 11, 10, 23, 39)));
        data.add(new TimeInterval(new Date(118, 11, 13, 10, 20), new Date(118, 11, 13, 12, 40)));
        data.add(new TimeInterval(new Date(118, 11, 15, 11, 49), new Date(118, 11, 16, 0, 44)));
        data.add(new TimeInterval(new Date(118, 11, 18, 7, 21), new Date(118, 11, 18, 9, 37)));
        data.add(new TimeInterval(new Date(118, 11, 20, 0, 42), new Date(118, 11, 20, 14, 34)));
        data.add(new TimeInterval(new Date(118, 11, 22, 14, 21), new Date(118, 11, 22, 16, 28)));
        data.add(new TimeInterval(new Date(118, 11, 24, 14, 50), new Date(118, 11, 24, 16, 58)));
        data.add(new TimeInterval(new Date(118, 11, 26, 15, 37), new Date(118, 11, 26, 17, 50)));
        data.add(new TimeInterval(new Date(118, 11, 28, 16, 27), new Date(118, 11, 28, 20, 23)));
        data.add(new TimeInterval(new Date(118, 11, 30, 22, 53), new Date(118, 11, 31, 1, 23)));
        data.add(new TimeInterval(new Date(119, 0, 1, 22, 26), new Date(119, 0, 2, 8, 58)));
        data.add(new TimeInterval(new Date(119, 0, 4, 17, 41), new Date(119, 0, 4, 18, 55)));
        data.add(new TimeInterval(new Date(119, 0, 7, 6, 20), new Date(119, 0, 7, 6, 46)));
        data.add(new TimeInterval(new Date(119, 0, 9, 16, 53), new Date(119, 0, 9, 19, 44)));
        data.add(new TimeInterval(new Date(119, 0, 11, 14, 25), new Date(119, 0, 12, 8, 18)));
        data.add(new TimeInterval(new Date(119, 0, 14, 15, 56), new Date(119, 0, 14, 18, 31)));
        data.add(new TimeInterval(new Date(119, 0, 16, 18, 34), new Date(119, 0, 17, 1, 0)));
        data.add(new TimeInterval(new Date(119, 0, 19, 1, 32), new Date(119, 0, 19, 3, 44)));
        data.add(new TimeInterval(new Date(119, 0, 21, 1, 50), new Date(119, 0, 21, 3, 54)));
        data.add(new TimeInterval(new Date(119, 0, 23, 1, 19), new Date(119, 0, 23, 3, 22)));
        data.add(new TimeInterval(new Date(119, 0, 24, 13, 50), new Date(119, 0, 25, 4, 2)));
        data.add(new TimeInterval(new Date(119, 0, 27, 5, 21), new Date(119, 0, 27, 7, 31)));
        data.add(new TimeInterval(new Date(119, 0, 28, 22, 39), new Date(119, 0, 29, 14, 33)));
        data.add(new TimeInterval(new Date(119, 0, 31, 22, 32), new Date(119, 1, 1, 0, 47)));
        data.add(new TimeInterval(new Date(119, 1, 3, 10, 53), new Date(119, 1, 3, 13, 3)));
        data.add(new TimeInterval(new Date(119, 1, 5, 23, 59), new Date(119, 1, 6, 2, 2)));
        data.add(new TimeInterval(new Date(119, 1, 7, 22, 14), new Date(119, 1, 8, 14, 34)));
        data.add(new TimeInterval(new Date(119, 1, 10, 23, 48), new Date(119, 1, 11, 1, 28)));
        data.add(new TimeInterval(new Date(119, 1, 12, 22, 26), new Date(119, 1, 13, 9, 32)));
        data.add(new TimeInterval(new Date(119, 1, 15, 12, 48), new Date(119, 1, 15, 14, 3)));
        data.add(new TimeInterval(new Date(119, 1, 17, 14, 17), new Date(119, 1, 17, 15, 21)));
        data.add(new TimeInterval(new Date(119, 1, 19, 13, 51), new Date(119, 1, 19, 14, 47)));
        data.add(new TimeInterval(new Date(119, 1, 21, 1, 52), new Date(119, 1, 21, 14, 17)));
        data.add(new TimeInterval(new Date(119, 1, 23, 15, 11), new Date(119, 1, 23, 15, 56)));
        data.add(new TimeInterval(new Date(119, 1, 25, 12, 14), new Date(119, 1, 25, 21, 19)));
        // Last row in month 1 of year 119 (2019, a common year). The next row starts in month 2.
        data.add(new TimeInterval(new Date(119, 1, 28, 6, 17), new Date(119, 1, 28, 6, 48)));
        data.add(new TimeInterval(new Date(119, 2, 2, 18, 47), new Date(119, 2, 2, 19, 6)));
        data.add(new TimeInterval(new Date(119, 2, 5, 8, 5), new Date(119, 2, 5, 8, 11)));
        data.add(new TimeInterval(new Date(119, 2, 7, 19, 8), new Date(119, 2, 7, 20, 27)));
        data.add(new TimeInterval(new Date(119, 2, 9, 17, 14), new Date(119, 2, 10, 7, 10)));
        data.add(new TimeInterval(new Date(119, 2, 12, 9, 31), new Date(119, 2, 12, 15, 48)));
        data.add(new TimeInterval(new Date(119, 2, 14, 12, 30), new Date(119, 2, 14, 21, 49)));
        data.add(new TimeInterval(new Date(119, 2, 16, 18, 3), new Date(119, 2, 17, 0, 57)));
        data.add(new TimeInterval(new Date(119, 2, 18, 15, 19), new Date(119, 2, 19, 1, 41)));
        data.add(new TimeInterval(new Date(119, 2, 20, 15, 22), new Date(119, 2, 21, 1, 28)));
        data.add(new TimeInterval(new Date(119, 2, 22, 18, 10), new Date(119, 2, 23, 2, 16)));
        data.add(new TimeInterval(new Date(119, 2, 25, 2, 24), new Date(119, 2, 25, 6, 6)));
        data.add(new TimeInterval(new Date(119, 2, 27, 2, 37), new Date(119, 2, 27, 14, 7)));
        data.add(new TimeInterval(new Date(119, 2, 30, 0, 5), new Date(119, 2, 30, 1, 46)));
        data.add(new TimeInterval(new Date(119, 3, 1, 3, 2), new Date(119, 3, 1, 14, 48)));
        data.add(new TimeInterval(new Date(119, 3, 3, 15, 36), new Date(119, 3, 4, 2, 56)));
        data.add(new TimeInterval(new Date(119, 3, 6, 2, 15), new Date(119, 3, 6, 13, 6)));
        data.add(new TimeInterval(new Date(119, 3, 8, 8, 29), new Date(119, 3, 8, 21, 15)));
        data.add(new TimeInterval(new Date(119, 3, 10, 17, 27), new Date(119, 3, 11, 3, 31)));
        data.add(new TimeInterval(new Date(119, 3, 12, 23, 33), new Date(119, 3, 13, 7, 50)));
        data.add(new TimeInterval(new Date(119, 3, 15, 1, 38), new Date(119, 3, 15, 10, 14)));
        data.add(new TimeInterval(new Date(119, 3, 17, 4, 29), new Date(119, 3, 17, 11, 22)));
        data.add(new TimeInterval(new Date(119, 3, 19, 11, 12), new Date(119, 3, 19, 12, 40)));
        data.add(new TimeInterval(new Date(119, 3, 21, 4, 0), new Date(119, 3, 21, 15, 59)));
        data.add(new TimeInterval(new Date(119, 3, 23, 11, 43), new Date(119, 3, 23, 22, 50)));
        data.add(new TimeInterval(new Date(119, 3, 25, 19, 48), new Date(119, 3, 26, 9, 27)));
        data.add(new TimeInterval(new Date(119, 3, 28, 9, 44), new Date(119, 3, 28, 22, 11)));
        data.add(new TimeInterval(new Date(119, 3, 30, 21, 57), new Date(119, 4, 1, 10, 24)));
        data.add(new TimeInterval(new Date(119, 4, 3, 8, 47), new Date(119, 4, 3, 20, 18)));
        data.add(new TimeInterval(new Date(119, 4, 5, 15, 10), new Date(119, 4, 6, 3, 40)));
        data.add(new TimeInterval(new Date(119, 4, 7, 23, 50), new Date(119, 4, 8, 9, 6)));
        data.add(new TimeInterval(new Date(119, 4, 10, 2, 6), new Date(119, 4, 10, 13, 14)));
        data.add(new TimeInterval(new Date(119, 4, 12, 12, 24), new Date(119, 4, 12, 16, 22)));
        data.add(new TimeInterval(new Date(119, 4, 14, 17, 19), new Date(119, 4, 14, 18, 51)));
        data.add(new TimeInterval(new Date(119, 4, 16, 9, 37), new Date(119, 4, 16, 21, 26)));
        data.add(new TimeInterval(new Date(119, 4, 18, 21, 11), new Date(119, 4, 19, 1, 21)));
        data.add(new TimeInterval(new Date(119, 4, 20, 17, 5), new Date(119, 4, 21, 7, 56)));
        data.add(new TimeInterval(new Date(119, 4, 23, 3, 58), new Date(119, 4, 23, 17, 49)));
        data.add(new TimeInterval(new Date(119, 4, 25, 12, 51), new Date(119, 4, 26, 6, 8)));
        data.add(new TimeInterval(new Date(119, 4, 28, 4, 21), new Date(119, 4, 28, 18, 32)));
        data.add(new TimeInterval(new Date(119, 4, 30, 15, 8), new Date(119, 4, 31, 4, 43)));
        data.add(new TimeInterval(new Date(119, 5, 1, 22, 53), new Date(119, 5, 2, 11, 48)));
        data.add(new TimeInterval(new Date(119, 5, 4, 15, 42), new Date(119, 5, 4, 16, 17)));
        data.add(new TimeInterval(new Date(119, 5, 6, 14, 10), new Date(119, 5, 6, 19, 16)));
        data.add(new TimeInterval(new Date(119, 5, 8, 21, 23), new Date(119, 5, 8, 21, 45)));
        data.add(new TimeInterval(new Date(119, 5, 10, 12, 1), new Date(119, 5, 11, 0, 29)));
        data.add(new TimeInterval(new Date(119, 5, 12, 15, 15), new Date(119, 5, 13, 4, 2)));
        data.add(new TimeInterval(new Date(119, 5, 14, 19, 46), new Date(119, 5, 15, 9, 3)));
        data.add(new TimeInterval(new Date(119, 5, 17, 8, 31), new Date(119, 5, 17, 16, 13)));
        data.add(new TimeInterval(new Date(119, 5, 19, 11, 19), new Date(119, 5, 20, 2, 1)));
        data.add(new TimeInterval(new Date(119, 5, 21, 14, 2), new Date(119, 5, 22, 14, 1)));
        data.add(new TimeInterval(new Date(119, 5, 24, 23, 10), new Date(119, 5, 25, 2, 38)));
        data.add(new TimeInterval(new Date(119, 5, 27, 7, 51), new Date(119, 5, 27, 13, 32)));
        data.add(new TimeInterval(new Date(119, 5, 29, 18, 38), new Date(119, 5, 29, 21, 9)));
        data.add(new TimeInterval(new Date(119, 6, 1, 21, 48), new Date(119, 6, 2, 1, 24)));
        data.add(new TimeInterval(new Date(119, 6, 3, 14, 25), new Date(119, 6, 4, 3, 19)));
        data.add(new TimeInterval(new Date(119, 6, 5, 6, 24), new Date(119, 6, 6, 4, 25)));
        data.add(new TimeInterval(new Date(119, 6, 7, 16, 50), new Date(119, 6, 8, 6, 7)));
        data.add(new TimeInterval(new Date(119, 6, 9, 19, 35), new Date(119, 6, 10, 9, 29)));
        data.add(new TimeInterval(new Date(119, 6, 12, 0, 28), new Date(119, 6, 12, 15, 5)));
        data.add(new TimeInterval(new Date(119, 6, 14, 1, 30), new Date(119, 6, 14, 23, 5)));
        data.add(new TimeInterval(new Date(119, 6, 16, 21, 38), new Date(119, 6, 17, 9, 19)));
        data.add(new TimeInterval(new Date(119, 6, 18, 15, 53), new Date(119, 6, 19, 21, 19)));
        data.add(new TimeInterval(new Date(119, 6, 22, 8, 34), new Date(119, 6, 22, 10, 2)));
        data.add(new TimeInterval(new Date(119, 6, 24, 14, 48), new Date(119, 6, 24, 21, 42)));
        data.add(new TimeInterval(new Date(119, 6, 27, 4, 28), new Date(119, 6, 27, 6, 29)));
        data.add(new TimeInterval(new Date(119, 6, 28, 15, 24), new Date(119, 6, 29, 11, 31)));
        data.add(new TimeInterval(new Date(119, 6, 31, 3, 32), new Date(119, 6, 31, 13, 18)));
        data.add(new TimeInterval(new Date(119, 7, 1, 20, 48), new Date(119, 7, 2, 13, 20)));
        data.add(new TimeInterval(new Date(119, 7, 4, 4, 27), new Date(119, 7, 4, 13, 30)));
        data.add(new TimeInterval(new Date(119, 7, 6, 7, 36), new Date(119, 7, 6, 15, 31)));
        data.add(new TimeInterval(new Date(119, 7, 8, 14, 58), new Date(119, 7, 8, 20, 35)));
        data.add(new TimeInterval(new Date(119, 7, 10, 19, 50), new Date(119, 7, 11, 4, 50)));
        data.add(new TimeInterval(new Date(119, 7, 12, 22, 11), new Date(119, 7, 13, 15, 35)));
        data.add(new TimeInterval(new Date(119, 7, 16, 1, 2), new Date(119, 7, 16, 3, 49)));
        data.add(new TimeInterval(new Date(119, 7, 17, 22, 34), new Date(119, 7, 18, 16, 33)));
        data.add(new TimeInterval(new Date(119, 7, 21, 4, 6), new Date(119, 7, 21, 4, 37)));
        data.add(new TimeInterval(new Date(119, 7, 22, 21, 33), new Date(119, 7, 23, 14, 34)));
        data.add(new TimeInterval(new Date(119, 7, 25, 6, 58), new Date(119, 7, 25, 21, 5)));
        data.add(new TimeInterval(new Date(119, 7, 27, 8, 55), new Date(119, 7, 27, 23, 53)));
        data.add(new TimeInterval(new Date(119, 7, 29, 0, 7), new Date(119, 7, 29, 23, 57)));
        data.add(new TimeInterval(new Date(119, 7, 31, 8, 46), new Date(119, 7, 31, 23, 8)));
        data.add(new TimeInterval(new Date(119, 8, 2, 8, 34), new Date(119, 8, 2, 23, 35)));
        data.add(new TimeInterval(new Date(119, 8, 4, 10, 58), new Date(119, 8, 5, 3, 8)));
        data.add(new TimeInterval(new Date(119, 8, 6, 16, 3), new Date(119, 8, 7, 10, 37)));
        data.add(new TimeInterval(new Date(119, 8, 9, 8, 30), new Date(119, 8, 9, 21, 24)));
        data.add(new TimeInterval(new Date(119, 8, 11, 5, 22), new Date(119, 8, 12, 9, 52)));
        data.add(new TimeInterval(new Date(119, 8, 14, 4, 33), new Date(119, 8, 14, 22, 32)));
        data.add(new TimeInterval(new Date(119, 8, 16, 16, 3), new Date(119, 8, 17, 10, 31)));
        data.add(new TimeInterval(new Date(119, 8, 19, 13, 57), new Date(119, 8, 19, 20, 58)));
        data.add(new TimeInterval(new Date(119, 8, 22, 2, 41), new Date(119, 8, 22, 4, 50)));
        data.add(new TimeInterval(new Date(119, 8, 23, 22, 5), new Date(119, 8, 24, 9, 19)));
        data.add(new TimeInterval(new Date(119, 8, 25, 16, 14), new Date(119, 8, 26, 10, 37)));
        data.add(new TimeInterval(new Date(119, 8, 28, 3, 58), new Date(119, 8, 28, 10, 3)));
        data.add(new TimeInterval(new Date(119, 8, 30, 2, 6), new Date(119, 8, 30, 9, 42)));
        data.add(new TimeInterval(new Date(119, 9, 2, 9, 46), new Date(119, 9, 2, 11, 44)));
        data.add(new TimeInterval(new Date(119, 9, 4, 7, 34), new Date(119, 9, 4, 17, 43)));
        data.add(new TimeInterval(new Date(119, 9, 6, 23, 25), new Date(119, 9, 7, 3, 42)));
        data.add(new TimeInterval(new Date(119, 9, 8, 18, 27), new Date(119, 9, 9, 16, 5)));
        data.add(new TimeInterval(new Date(119, 9, 11, 9, 55), new Date(119, 9, 12, 4, 46)));
        data.add(new TimeInterval(new Date(119, 9, 13, 21, 59), new Date(119, 9, 14, 16, 24)));
        data.add(new TimeInterval(new Date(119, 9, 16, 8, 37), new Date(119, 9, 17, 2, 30)));
        data.add(new TimeInterval(new Date(119, 9, 19, 2, 14), new Date(119, 9, 19, 10, 43)));
        data.add(new TimeInterval(new Date(119, 9, 21, 12, 39), new Date(119, 9, 21, 16, 29)));
        data.add(new TimeInterval(new Date(119, 9, 23, 9, 14), new Date(119, 9, 23, 19, 30)));
        data.add(new TimeInterval(new Date(119, 9, 25, 13, 0), new Date(119, 9, 25, 20, 20)));
        data.add(new TimeInterval(new Date(119, 9, 27, 8, 22), new Date(119, 9, 27, 20, 29)));
        data.add(new TimeInterval(new Date(119, 9, 29, 17, 34), new Date(119, 9, 29, 21, 58)));
        data.add(new TimeInterval(new Date(119, 9, 31, 14, 59), new Date(119, 10, 1, 2, 38)));
        data.add(new TimeInterval(new Date(119, 10, 3, 5, 46), new Date(119, 10, 3, 11, 19)));
        data.add(new TimeInterval(new Date(119, 10, 5, 14, 37), new Date(119, 10, 5, 23, 8)));
        data.add(new TimeInterval(new Date(119, 10, 8, 1, 13), new Date(119, 10, 8, 11, 49)));
        data.add(new TimeInterval(new Date(119, 10, 10, 14, 0), new Date(119, 10, 10, 23, 18)));
        data.add(new TimeInterval(new Date(119, 10, 12, 15, 48), new Date(119, 10, 13, 8, 46)));
        data.add(new TimeInterval(new Date(119, 10, 15, 11, 40), new Date(119, 10, 15, 16, 15)));
        data.add(new TimeInterval(new Date(119, 10, 17, 20, 14), new Date(119, 10, 17, 21, 57)));
        data.add(new TimeInterval(new Date(119, 10, 19, 21, 11), new Date(119, 10, 20, 1, 54)));
        data.add(new TimeInterval(new Date(119, 10, 22, 3, 31), new Date(119, 10, 22, 4, 20)));
        data.add(new TimeInterval(new Date(119, 10, 24, 2, 49), new Date(119, 10, 24, 5, 58)));
        data.add(new TimeInterval(new Date(119, 10, 25, 17, 30), new Date(119, 10, 26, 8, 11)));
        data.add(new TimeInterval(new Date(119, 10, 28, 10, 50), new Date(119, 10, 28, 12, 33)));
        data.add(new TimeInterval(new Date(119, 10, 30, 3, 57), new Date(119, 10, 30, 20, 13)));
        data.add(new TimeInterval(new Date(119, 11, 2, 12, 27), new Date(119, 11, 3, 7, 11)));
        data.add(new TimeInterval(new Date(119, 11, 5, 8, 15), new Date(119, 11, 5, 19, 44)));
        data.add(new TimeInterval(new Date(119, 11, 7, 15, 1), new Date(119, 11, 8, 7, 29)));
        data.add(new TimeInterval(new Date(119, 11, 10, 1, 13), new Date(119, 11, 10, 16, 47)));
        data.add(new TimeInterval(new Date(119, 11, 12, 5, 12), new Date(119, 11, 12, 23, 23)));
        data.add(new TimeInterval(new Date(119, 11, 14, 15, 57), new Date(119, 11, 15, 3, 56)));
        data.add(new TimeInterval(new Date(119, 11, 16, 22, 10), new Date(119, 11, 17, 7, 16)));
        data.add(new TimeInterval(new Date(119, 11, 19, 8, 7), new Date(119, 11, 19, 10, 4)));
        data.add(new TimeInterval(new Date(119, 11, 21, 11, 45), new Date(119, 11, 21, 12, 57)));
        data.add(new TimeInterval(new Date(119, 11, 23, 3, 27), new Date(119, 11, 23, 16, 34)));
        data.add(new TimeInterval(new Date(119, 11, 25, 11, 18), new Date(119, 11, 25, 21, 45)));
        data.add(new TimeInterval(new Date(119, 11, 27, 21, 3), new Date(119, 11, 28, 5, 21)));
        data.add(new TimeInterval(new Date(119, 11, 30, 10, 24), new Date(119, 11, 30, 15, 41)));
        data.add(new TimeInterval(new Date(120, 0, 2, 2, 14), new Date(120, 0, 2, 4, 0)));
        data.add(new TimeInterval(new Date(120, 0, 4, 1, 18), new Date(120, 0, 4, 16, 15)));
        data.add(new TimeInterval(new Date(120, 0, 6, 12, 8), new Date(120, 0, 7, 2, 11)));
        data.add(new TimeInterval(new Date(120, 0, 8, 22, 16), new Date(120, 0, 9, 8, 43)));
        data.add(new TimeInterval(new Date(120, 0, 10, 23, 58), new Date(120, 0, 11, 12, 16)));
        data.add(new TimeInterval(new Date(120, 0, 13, 13, 42), new Date(120, 0, 13, 14, 6)));
        data.add(new TimeInterval(new Date(120, 0, 15, 12, 12), new Date(120, 0, 15, 15, 43)));
        data.add(new TimeInterval(new Date(120, 0, 17, 12, 58), new Date(120, 0, 17, 18, 20)));
        data.add(new TimeInterval(new Date(120, 0, 19, 21, 22), new Date(120, 0, 19, 22, 41)));
        data.add(new TimeInterval(new Date(120, 0, 21, 4, 46), new Date(120, 0, 22, 5, 0)));
        data.add(new TimeInterval(new Date(120, 0, 24, 2, 8), new Date(120, 0, 24, 13, 20)));
        data.add(new TimeInterval(new Date(120, 0, 25, 19, 6), new Date(120, 0, 26, 23, 44)));
        data.add(new TimeInterval(new Date(120, 0, 29, 1, 8), new Date(120, 0, 29, 11, 51)));
        data.add(new TimeInterval(new Date(120, 0, 31, 15, 9), new Date(120, 1, 1, 0, 28)));
        // Start and end are one minute apart, 11:28 to 11:29. Any code that rounds these Dates to
        // whole hours or days could collapse this row to zero length.
        data.add(new TimeInterval(new Date(120, 1, 3, 11, 28), new Date(120, 1, 3, 11, 29)));
        data.add(new TimeInterval(new Date(120, 1, 5, 14, 20), new Date(120, 1, 5, 19, 3)));
        data.add(new TimeInterval(new Date(120, 1, 7, 15, 43), new Date(120, 1, 7, 22, 45)));
        data.add(new TimeInterval(new Date(120, 1, 9, 16, 8), new Date(120, 1, 9, 23, 39)));
        data.add(new TimeInterval(new Date(120, 1, 11, 18, 26), new Date(120, 1, 11, 23, 37)));
        data.add(new TimeInterval(new Date(120, 1, 13, 21, 40), new Date(120, 1, 14, 0, 37)));
        data.add(new TimeInterval(new Date(120, 1, 15, 22, 20), new Date(120, 1, 16, 4, 7)));
        data.add(new TimeInterval(new Date(120, 1, 18, 9, 3), new Date(120, 1, 18, 10, 37)));
        data.add(new TimeInterval(new Date(120, 1, 20, 14, 18), new Date(120, 1, 20, 19, 42)));
        data.add(new TimeInterval(new Date(120, 1, 22, 4, 8), new Date(120, 1, 23, 6, 37)));
        data.add(new TimeInterval(new Date(120, 1, 25, 14, 12), new Date(120, 1, 25, 18, 47)));
        // Year 120 (2020) is a leap year, so month 1 has a day 29. No row starts on that day, and
        // the next row begins in month 2.
        data.add(new TimeInterval(new Date(120, 1, 28, 3, 25), new Date(120, 1, 28, 7, 30)));
        data.add(new TimeInterval(new Date(120, 2, 1, 15, 52), new Date(120, 2, 1, 19, 21)));
        data.add(new TimeInterval(new Date(120, 2, 4, 2, 20), new Date(120, 2, 4, 4, 25)));
        data.add(new TimeInterval(new Date(120, 2, 6, 7, 11), new Date(120, 2, 6, 9, 28)));
        data.add(new TimeInterval(new Date(120, 2, 8, 8, 12), new Date(120, 2, 8, 10, 47)));
        data.add(new TimeInterval(new Date(120, 2, 10, 8, 32), new Date(120, 2, 10, 10, 3)));
        data.add(new TimeInterval(new Date(120, 2, 12, 8, 12), new Date(120, 2, 12, 9, 28)));
        data.add(new TimeInterval(new Date(120, 2, 14, 10, 6), new Date(120, 2, 14, 11, 9)));
        data.add(new TimeInterval(new Date(120, 2, 16, 9, 34), new Date(120, 2, 16, 16, 25)));
        data.add(new TimeInterval(new Date(120, 2, 19, 0, 48), new Date(120, 2, 19, 1, 16)));
        data.add(new TimeInterval(new Date(120, 2, 20, 9, 0), new Date(120, 2, 21, 12, 33)));
        data.add(new TimeInterval(new Date(120, 2, 23, 14, 51), new Date(120, 2, 24, 0, 58)));
        data.add(new TimeInterval(new Date(120, 2, 26, 7, 16), new Date(120, 2, 26, 13, 37)));
        data.add(new TimeInterval(new Date(120, 2, 28, 23, 5), new Date(120, 2, 29, 1, 38)));
        data.add(new TimeInterval(new Date(120, 2, 30, 15, 10), new Date(120, 2, 31, 11, 43)));
        data.add(new TimeInterval(new Date(120, 3, 2, 16, 49), new Date(120, 3, 2, 18, 26)));
        data.add(new TimeInterval(new Date(120, 3, 3, 19, 29), new Date(120, 3, 4, 21, 18)));
        data.add(new TimeInterval(new Date(120, 3, 6, 13, 29), new Date(120, 3, 6, 21, 16)));
        data.add(new TimeInterval(new Date(120, 3, 8, 12, 50), new Date(120, 3, 8, 20, 17)));
        data.add(new TimeInterval(new Date(120, 3, 10, 19, 35), new Date(120, 3, 10, 20, 35)));
        data.add(new TimeInterval(new Date(120, 3, 12, 11, 46), new Date(120, 3, 13, 0, 5)));
        data.add(new TimeInterval(new Date(120, 3, 14, 23, 47), new Date(120, 3, 15, 7, 37)));
        data.add(new TimeInterval(new Date(120, 3, 17, 14, 34), new Date(120, 3, 17, 18, 29)));
        data.add(new TimeInterval(new Date(120, 3, 19, 23, 31), new Date(120, 3, 20, 7, 0)));
        data.add(new TimeInterval(new Date(120, 3, 22, 12, 32), new Date(120, 3, 22, 19, 36)));
        data.add(new TimeInterval(new Date(120, 3, 25, 0, 43), new Date(120, 3, 25, 7, 20)));
        data.add(new TimeInterval(new Date(120, 3, 27, 17, 0), new Date(120, 3, 27, 17, 28)));
        data.add(new TimeInterval(new Date(120, 3, 29, 19, 29), new Date(120, 3, 30, 1, 6)));
        data.add(new TimeInterval(new Date(120, 4, 1, 16, 4), new Date(120, 4, 2, 5, 35)));
        data.add(new TimeInterval(new Date(120, 4, 4, 2, 25), new Date(120, 4, 4, 7, 9)));
        data.add(new TimeInterval(new Date(120, 4, 6, 2, 31), new Date(120, 4, 6, 7, 5)));
        data.add(new TimeInterval(new Date(120, 4, 8, 2, 39), new Date(120, 4, 8, 7, 15)));
        data.add(new TimeInterval(new Date(120, 4, 10, 6, 11), new Date(120, 4, 10, 9, 38)));
        data.add(new TimeInterval(new Date(120, 4, 12, 10, 30), new Date(120, 4, 12, 15, 39)));
        data.add(new TimeInterval(new Date(120, 4, 14, 14, 3), new Date(120, 4, 15, 1, 24)));
        data.add(new TimeInterval(new Date(120, 4, 17, 7, 59), new Date(120, 4, 17, 13, 36)));
        data.add(new TimeInterval(new Date(120, 4, 19, 20, 33), new Date(120, 4, 20, 2, 10)));
        data.add(new TimeInterval(new Date(120, 4, 22, 8, 1), new Date(120, 4, 22, 13, 36)));
        data.add(new TimeInterval(new Date(120, 4, 24, 11, 9), new Date(120, 4, 24, 23, 9)));
        data.add(new TimeInterval(new Date(120, 4, 27, 1, 6), new Date(120, 4, 27, 6, 33)));
        data.add(new TimeInterval(new Date(120, 4, 28, 13, 30), new Date(120, 4, 29, 11, 40)));
        data.add(new TimeInterval(new Date(120, 4, 31, 9, 17), new Date(120, 4, 31, 14, 38)));
        data.add(new TimeInterval(new Date(120, 5, 2, 10, 40), new Date(120, 5, 2, 16, 6)));
        data.add(new TimeInterval(new Date(120, 5, 4, 11, 36), new Date(120, 5, 4, 17, 17)));
        data.add(new TimeInterval(new Date(120, 5, 6, 4, 10), new Date(120, 5, 6, 19, 44)));
        data.add(new TimeInterval(new Date(120, 5, 8, 18, 5), new Date(120, 5, 9, 0, 54)));
        data.add(new TimeInterval(new Date(120, 5, 10, 14, 35), new Date(120, 5, 11, 9, 31)));
        data.add(new TimeInterval(new Date(120, 5, 13, 12, 45), new Date(120, 5, 13, 21, 3)));
        data.add(new TimeInterval(new Date(120, 5, 16, 0, 49), new Date(120, 5, 16, 9, 35)));
        data.add(new TimeInterval(new Date(120, 5, 18, 12, 2), new Date(120, 5, 18, 21, 0)));
        data.add(new TimeInterval(new Date(120, 5, 20, 21, 48), new Date(120, 5, 21, 6, 2)));
        data.add(new TimeInterval(new Date(120, 5, 23, 7, 20), new Date(120, 5, 23, 12, 33)));
        // Spans 35 h 31 min, from day 24 at 05:34 to day 25 at 17:05, among the longest rows in
        // the table. The following row starts more than two days later.
        data.add(new TimeInterval(new Date(120, 5, 24, 5, 34), new Date(120, 5, 25, 17, 5)));
        data.add(new TimeInterval(new Date(120, 5, 27, 20, 2), new Date(120, 5, 27, 20, 16)));
        data.add(new TimeInterval(new Date(120, 5, 29, 13, 2), new Date(120, 5, 29, 22, 48)));
        // Another one-minute row, from 01:20 to 01:21. In a zone that shifts its clocks during
        // that hour, the lenient constructor could move or merge the two ends.
        data.add(new TimeInterval(new Date(120, 6, 2, 1, 20), new Date(120, 6, 2, 1, 21)));
        data.add(new TimeInterval(new Date(120, 6, 3, 13, 6), new Date(120, 6, 4, 4, 48)));
        data.add(new TimeInterval(new Date(120, 6, 6, 9, 35), new Date(120, 6, 6, 10, 8)));
        data.add(new TimeInterval(new Date(120, 6, 7, 4, 37), new Date(120, 6, 8, 18, 12)));
        data.add(new TimeInterval(new Date(120, 6, 11, 3, 49), new Date(120, 6, 11, 5, 6)));
        data.add(new TimeInterval(new Date(120, 6, 13, 15, 54), new Date(120, 6, 13, 17, 34)));
        data.add(new TimeInterval(new Date(120, 6, 16, 3, 21), new Date(120, 6, 16, 5, 19)));
        data.add(new TimeInterval(new Date(120, 6, 17, 21, 14), new Date(120, 6, 18, 14, 24)));
        data.add(new TimeInterval(new Date(120, 6, 20, 17, 55), new Date(120, 6, 20, 20, 16)));
        data.add(new TimeInterval(new Date(120, 6, 22, 0, 27), new Date(120, 6, 22, 23, 40)));
        data.add(new TimeInterval(new Date(120, 6, 24, 23, 8), new Date(120, 6, 25, 1, 54)));
        data.add(new TimeInterval(new Date(120, 6, 27, 1, 9), new Date(120, 6, 27, 4, 12)));
        data.add(new TimeInterval(new Date(120, 6, 29, 4, 1), new Date(120, 6, 29, 7, 25)));
        data.add(new TimeInterval(new Date(120, 6, 31, 0, 8), new Date(120, 6, 31, 11, 58)));
        data.add(new TimeInterval(new Date(120, 7, 2, 13, 59), new Date(120, 7, 2, 18, 11)));
        data.add(new TimeInterval(new Date(120, 7, 4, 21, 45), new Date(120, 7, 5, 2, 28)));
        data.add(new TimeInterval(new Date(120, 7, 7, 12, 53), new Date(120, 7, 7, 13, 5)));
        data.add(new TimeInterval(new Date(120, 7, 9, 19, 50), new Date(120, 7, 10, 1, 28)));
        data.add(new TimeInterval(new Date(120, 7, 12, 7, 55), new Date(120, 7, 12, 13, 46)));
        data.add(new TimeInterval(new Date(120, 7, 14, 11, 19), new Date(120, 7, 14, 23, 35)));
        data.add(new TimeInterval(new Date(120, 7, 16, 23, 59), new Date(120, 7, 17, 5, 38)));
        data.add(new TimeInterval(new Date(120, 7, 19, 5, 38), new Date(120, 7, 19, 8, 20)));
        data.add(new TimeInterval(new Date(120, 7, 21, 3, 37), new Date(120, 7, 21, 9, 16)));
        data.add(new TimeInterval(new Date(120, 7, 23, 4, 20), new Date(120, 7, 23, 10, 16)));
        data.add(new TimeInterval(new Date(120, 7, 25, 6, 27), new Date(120, 7, 25, 12, 49)));
        data.add(new TimeInterval(new Date(120, 7, 27, 12, 0), new Date(120, 7, 27, 17, 37)));
        data.add(new TimeInterval(new Date(120, 7, 29, 19, 31), new Date(120, 7, 30, 0, 37)));
        data.add(new TimeInterval(new Date(120, 8, 1, 4, 56), new Date(120, 8, 1, 9, 34)));
        data.add(new TimeInterval(new Date(120, 8, 3, 14, 34), new Date(120, 8, 3, 20, 22)));
        data.add(new TimeInterval(new Date(120, 8, 6, 4, 45), new Date(120, 8, 6, 8, 43)));
        data.add(new TimeInterval(new Date(120, 8, 8, 12, 46), new Date(120, 8, 8, 21, 28)));
        data.add(new TimeInterval(new Date(120, 8, 11, 4, 48), new Date(120, 8, 11, 8, 23)));
        data.add(new TimeInterval(new Date(120, 8, 13, 12, 5), new Date(120, 8, 13, 15, 32)));
        data.add(new TimeInterval(new Date(120, 8, 15, 15, 10), new Date(120, 8, 15, 18, 37)));
        data.add(new TimeInterval(new Date(120, 8, 17, 11, 42), new Date(120, 8, 17, 18, 56)));
        data.add(new TimeInterval(new Date(120, 8, 19, 14, 29), new Date(120, 8, 19, 18, 33)));
        data.add(new TimeInterval(new Date(120, 8, 21, 18, 13), new Date(120, 8, 21, 19, 32)));
        data.add(new TimeInterval(new Date(120, 8, 23, 17, 31), new Date(120, 8, 23, 23, 16)));
        data.add(new TimeInterval(new Date(120, 8, 26, 3, 36), new Date(120, 8, 26, 6, 8)));
        data.add(new TimeInterval(new Date(120, 8, 28, 7, 18), new Date(120, 8, 28, 15, 34)));
        // Crosses from month 8, day 30 to month 9, day 1. Length: 17:29 to 02:47 the next morning
        // is 9 h 18 min.
        data.add(new TimeInterval(new Date(120, 8, 30, 17, 29), new Date(120, 9, 1, 2, 47)));
        data.add(new TimeInterval(new Date(120, 9, 3, 5, 47), new Date(120, 9, 3, 15, 12)));
        data.add(new TimeInterval(new Date(120, 9, 5, 18, 41), new Date(120, 9, 6, 4, 3)));
        data.add(new TimeInterval(new Date(120, 9, 8, 1, 57), new Date(120, 9, 8, 15, 45)));
        data.add(new TimeInterval(new Date(120, 9, 10, 16, 4), new Date(120, 9, 11, 0, 24)));
        data.add(new TimeInterval(new Date(120, 9, 12, 14, 29), new Date(120, 9, 13, 4, 56)));
        data.add(new TimeInterval(new Date(120, 9, 14, 22, 47), new Date(120, 9, 15, 5, 54)));
        data.add(new TimeInterval(new Date(120, 9, 16, 22, 11), new Date(120, 9, 17, 5, 5)));
        data.add(new TimeInterval(new Date(120, 9, 18, 21, 43), new Date(120, 9, 19, 4, 43)));
        data.add(new TimeInterval(new Date(120, 9, 21, 3, 38), new Date(120, 9, 21, 6, 44)));
        data.add(new TimeInterval(new Date(120, 9, 23, 4, 35), new Date(120, 9, 23, 12, 17)));
        // Ends on day 25 at 21:18, 23 h 24 min after a start of day 24 at 21:54.
        data.add(new TimeInterval(new Date(120, 9, 24, 21, 54), new Date(120, 9, 25, 21, 18)));
        data.add(new TimeInterval(new Date(120, 9, 28, 0, 46), new Date(120, 9, 28, 8, 45)));
        data.add(new TimeInterval(new Date(120, 9, 30, 16, 12), new Date(120, 9, 30, 21, 19)));
        data.add(new TimeInterval(new Date(120, 10, 2, 2, 29), new Date(120, 10, 2, 10, 0)));
        data.add(new TimeInterval(new Date(120, 10, 4, 13, 49), new Date(120, 10, 4, 21, 45)));
        data.add(new TimeInterval(new Date(120, 10, 7, 1, 27), new Date(120, 10, 7, 7, 18)));
        data.add(new TimeInterval(new Date(120, 10, 9, 11, 5), new Date(120, 10, 9, 13, 30)));
        data.add(new TimeInterval(new Date(120, 10, 11, 10, 59), new Date(120, 10, 11, 16, 9)));
        data.add(new TimeInterval(new Date(120, 10, 13, 11, 32), new Date(120, 10, 13, 16, 19)));
        data.add(new TimeInterval(new Date(120, 10, 15, 11, 13), new Date(120, 10, 15, 15, 47)));
        data.add(new TimeInterval(new Date(120, 10, 17, 7, 54), new Date(120, 10, 17, 16, 35)));
        data.add(new TimeInterval(new Date(120, 10, 19, 16, 30), new Date(120, 10, 19, 20, 25)));
        data.add(new TimeInterval(new Date(120, 10, 21, 0, 49), new Date(120, 10, 22, 4, 6)));
        data.add(new TimeInterval(new Date(120, 10, 24, 10, 44), new Date(120, 10, 24, 15, 5)));
        data.add(new TimeInterval(new Date(120, 10, 26, 23, 46), new Date(120, 10, 27, 3, 43)));
        data.add(new TimeInterval(new Date(120, 10, 29, 12, 48), new Date(120, 10, 29, 16, 16)));
        data.add(new TimeInterval(new Date(120, 11, 1, 4, 22), new Date(120, 11, 2, 3, 33)));
        data.add(new TimeInterval(new Date(120, 11, 4, 10, 29), new Date(120, 11, 4, 12, 53)));
        data.add(new TimeInterval(new Date(120, 11, 5, 22, 28), new Date(120, 11, 6, 19, 46)));
        data.add(new TimeInterval(new Date(120, 11, 8, 22, 35), new Date(120, 11, 9, 0, 1)));
        data.add(new TimeInterval(new Date(120, 11, 11, 0, 56), new Date(120, 11, 11, 1, 59)));
        data.add(new TimeInterval(new Date(120, 11, 13, 1, 58), new Date(120, 11, 13, 2, 39)));
        data.add(new TimeInterval(new Date(120, 11, 14, 16, 17), new Date(120, 11, 15, 3, 35)));
        data.add(new TimeInterval(new Date(120, 11, 17, 5, 34), new Date(120, 11, 17, 6, 27)));
        data.add(new TimeInterval(new Date(120, 11, 19, 8, 45), new Date(120, 11, 19, 12, 39)));
        data.add(new TimeInterval(new Date(120, 11, 21, 10, 24), new Date(120, 11, 21, 22, 32)));
        data.add(new TimeInterval(new Date(120, 11, 23, 22, 51), new Date(120, 11, 24, 10, 55)));
        data.add(new TimeInterval(new Date(120, 11, 26, 11, 32), new Date(120, 11, 26, 23, 33)));
        data.add(new TimeInterval(new Date(120, 11, 29, 3, 1), new Date(120, 11, 29, 10, 28)));
        // Final row: year 120, month 11, day 31. Nothing after its end at 18:58 is added by this
        // method.
        data.add(new TimeInterval(new Date(120, 11, 31, 13, 45), new Date(120, 11, 31, 18, 58)));
    }

    /**
     * Appends the rows that follow addMoreData, from 2021 on, in the same layout. Like addMoreData it
     * appends and never clears.
     */
    private void addMoreData2() {
        // start, end
    }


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
