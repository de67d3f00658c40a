/*
 * Computes the Moon's state for one moment: its ecliptic longitude and latitude, age,
 * illumination, distance, zodiac sign, lunar station and sidereal position, plus the surrounding
 * new, quarter and full moon times. newPhase turns the local time into a Julian date, runs a
 * mean-element Sun and Moon model, then takes the Sun and Moon longitudes from SunMoonCalculator
 * and applies the sidereal correction. phasehunt then brackets that moment between two new moons
 * and sets the phase. The steps share results only through instance fields. newPhase must run
 * first, because it sets the current date that phasehunt, getAge3, the station getters and
 * getMmoonBrightness all read.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * Each instance keeps the result of its last newPhase and phasehunt calls in mutable fields, so
 * one instance serves one moment at a time.
 */
public class Algo {

    /**
     * Moon age in days, from 0 up to but not including synmonth, set by newPhase.
     */
    private double age2;
    /**
     * Illuminated share in percent: 0 when the Moon and Sun longitudes coincide, 100 when they are
     * 180 degrees apart.
     */
    private double visible2;
    /**
     * Sign chosen by newPhase from the tropical or the sidereal longitude, depending on
     * useTropicalZodiac.
     */
    private ZodiacSign zodiac2;
    /**
     * Earth–Moon distance in km from the orbital ellipse. moonDist2 always holds the same value.
     */
    private double moonDist;

    /**
     * Filled by phasehunt with the lunation around the target time, already shifted by the GMT
     * offset. They are null until phasehunt succeeds.
     */
    private Calendar newMoon1Date;
    private Calendar firstQuarterDate;
    private Calendar fullMoonDate;
    private Calendar lastQuarterDate;
    private Calendar newMoon2Date;

    private MoonPhase phase1;

    /**
     * Defaults to sidereal mode: newPhase then replaces longitude2 with the sidereal longitude and
     * gives no void-of-course flag.
     */
    private boolean useTropicalZodiac = false;

    /**
     * Maps the raw elongation into the range -180 to 180, so 0 means Moon opposite Sun. Example:
     * moonAgeDeg 200 gives 200 - 180 = 20, and -170 gives 190 - 180 = 10.
     */
    public double getMoonAgeDeg() {
        return fixangle(moonAgeDeg) - 180.0;
    }

    /**
     * Only meaningful after newPhase in tropical mode; sidereal mode always leaves it false.
     */
    public boolean getVoidOfCourse() {
        return voidOfCourse;
    }

    public boolean getUseTropicalZodiac() {
        return this.useTropicalZodiac;
    }

    public void setUseTropicalZodiac(boolean value) {
        this.useTropicalZodiac = value;
    }

    public MoonPhase getPhase2() {
        return phase2;
    }

    public void setPhase2(MoonPhase value) {
        this.phase2 = value;
    }

    public double getAge2() {
        return age2;
    }

    public void setAge2(double value) {
        this.age2 = value;
    }

    public double getVisible2() {
        return visible2;
    }

    public void setVisible2(double value) {
        this.visible2 = value;
    }

    public ZodiacSign getZodiac2() {
        return zodiac2;
    }

    public void setZodiac2(ZodiacSign value) {
        this.zodiac2 = value;
    }

    /**
     * Phase class set by phasehunt, or OutOfRangeLow/High while its search is still stepping.
     */
    private MoonPhase phase2;
    /**
     * Target moment in local time, cloned in newPhase and compared against the phase dates by
     * phasehunt.
     */
    private Calendar currDate2;
    /**
     * Ecliptic longitude in degrees in [0, 360). After newPhase it is the SunMoonCalculator value,
     * or the sidereal value when the tropical flag is off.
     */
    private double longitude2;
    private double latitude2;
    /**
     * Moon longitude minus the ayanamsa and the chosen system's offset, kept in [0, 360).
     */
    private double longitudeSidereal;
    /**
     * Galactic has no case in newPhase's switch, so it adds no offset beyond the base ayanamsa.
     */
    private SiderealSystem siderealSystem = SiderealSystem.Galactic;
    private Boolean voidOfCourse = false;
    private double gmt2;

    public double getDistance() {
        return moonDist;
    }

    public Calendar getNewMoon1Date() {
        return this.newMoon1Date;
    }

    public Calendar getFirstQuarterDate() {
        return this.firstQuarterDate;
    }

    public Calendar getFullMoonDate() {
        return this.fullMoonDate;
    }

    public Calendar getLastQuarterDate() {
        return this.lastQuarterDate;
    }

    public Calendar getNewMoon2Date() {
        return this.newMoon2Date;
    }

    /**
     * Interpolates linearly between the two bracketing new moons and scales by the mean synodic
     * month. Example: a date halfway between them returns 29.53058868 * 0.5 ≈ 14.77 days. It needs
     * phasehunt to have filled both new-moon dates.
     */
    public double getAge3(Calendar dt) {
        long dt1 = newMoon1Date.getTimeInMillis();
        long dt2 = newMoon2Date.getTimeInMillis();
        long dt3 = dt.getTimeInMillis();
        // The cast makes the division floating point, so the ratio is not truncated to 0.
        return synmonth * ((dt3 - dt1) / ((double) (dt2 - dt1)));
    }

    public double getLA() {
        return (this.latitude2);
    }

    public double getLO() {
        return (this.longitude2);
    }

    public void setSiderealSystem(SiderealSystem value) {
        this.siderealSystem = value;
    }

    public SiderealSystem getSiderealSystem() {
        return siderealSystem;
    }

    public double getSiderealLO() {
        return (this.longitudeSidereal);
    }

    /**
     * Uses longitude2, which is sidereal unless tropical mode is on. Example: 100 degrees / 12.857
     * = 7.78, so index 7 (Annathra). An index outside 0–27 falls back to the first station.
     */
    public MoonStation getMoonstation() {
        int value = (int) (this.longitude2 / 12.857142857142858);
        return (value >= 0 && value < MoonStatios.length) ? MoonStatios[value] : MoonStatios[0];
    }

    /**
     * The remainder is the offset inside the current station. Example: 100 - 7 * 12.857 = 10.0
     * degrees.
     */
    public Coordinate getPositionInMoonstation() {

        double x = this.longitude2 % 12.857142857142858; // 360 / 28 degrees per station

        return new Coordinate(x);
    }

    public Nakshatra getNakshatra() {
        // Example: a sidereal longitude of 100 gives 100 / 13.333 = 7.5, so index 7 (Pushya).
        // Out-of-range indexes fall back to the first entry.
        int value = (int) (this.longitudeSidereal / 13.333333333333334);
        return (value >= 0 && value < Nakshatras.length) ? Nakshatras[value] : Nakshatras[0];
    }

    /**
     * Offset within the current 13°20' span, wrapped in a Coordinate.
     */
    public Coordinate getPositionInNakshatra() {

        double x = this.longitudeSidereal % 13.333333333333334; // 360 / 27 degrees per nakshatra

        return new Coordinate(x);
    }

    /**
     * Ordered so that index i covers longitudes from i * 360/28 up to the next station; the order
     * must match getMoonstation's division.
     */
    public MoonStation[] MoonStatios = new MoonStation[]{
            MoonStation.Alnath,
            MoonStation.Albotain,
            MoonStation.Azoraya,
            MoonStation.Aldebaran,
            MoonStation.Almices,
            MoonStation.Athaya,
            MoonStation.Aldirah,
            MoonStation.Annathra,
            MoonStation.Atarf,
            MoonStation.Algebha,
            MoonStation.Azobra,
            MoonStation.Acarfa,
            MoonStation.Alahue,
            MoonStation.Azimech,
            MoonStation.Argafra,
            MoonStation.Azubene,
            MoonStation.Alichil,
            MoonStation.Alcalb,
            MoonStation.Exaula,
            MoonStation.Nahaym,
            MoonStation.Elbelda,
            MoonStation.Caadaldeba,
            MoonStation.Caadebolach,
            MoonStation.Caadacohot,
            MoonStation.Caadalhacbia,
            MoonStation.Almiquedam,
            MoonStation.AlgarfAlmuehar,
            MoonStation.Arrexhe
    };

    /**
     * Ordered so that index i covers sidereal longitudes from i * 360/27; 27 entries match
     * getNakshatra's divisor.
     */
    public Nakshatra[] Nakshatras = new Nakshatra[]{
            Nakshatra.Aswini,
            Nakshatra.Bharani,
            Nakshatra.Krittika,
            Nakshatra.Rohini,
            Nakshatra.Mrigashira,
            Nakshatra.Ardra,
            Nakshatra.Punarvasu,
            Nakshatra.Pushya,
            Nakshatra.Ashlesha,
            Nakshatra.Magha,
            Nakshatra.PurvaPhalguni,
            Nakshatra.UttaraPhalguni,
            Nakshatra.Hasta,
            Nakshatra.Chitra,
            Nakshatra.Swati,
            Nakshatra.Vishakha,
            Nakshatra.Anuradha,
            Nakshatra.Jyeshtha,
            Nakshatra.Mula,
            Nakshatra.PurvaAshadha,
            Nakshatra.UttaraAshadha,
            Nakshatra.Shravana,
            Nakshatra.Dhanishtha,
            Nakshatra.Shatabhisha,
            Nakshatra.PurvaBhadra,
            Nakshatra.UttaraBhadra,
            Nakshatra.Revati
    };


    private double pi = Math.PI;
    /**
     * Julian date subtracted in newPhase, so the mean elements below are measured in days from
     * this instant.
     */
    private double epoch = 2444238.5;
    private double elonge = 278.833540; //Ecliptic longitude of the Sun at epoch
    private double elongp = 282.596403; //Ecliptic longitude of the Sun at perigee
    private double eccent = 0.016718;//Eccentricity of Earth's orbit
    private double sunsmax = 1.495985e8;  //Semi-major axis of Earth's orbit, km
    private double sunangsiz = 0.533128; //Sun's angular size, degrees at 1 AU
    private double mmlong = 64.975464;//Mean longitude of the Moon
    private double mmlongp = 349.383063; //Mean longitude of the perigee
    private double mlnode = 151.950429; //Mean longitude of the node
    private double minc = 5.145396; //Inclination of the Moon's orbit
    private double mecc = 0.054900; //Eccentricity of the Moon's orbit
    private double mangsiz = 0.518100; //Moon's angular size at distance a from Earth
    private double msmax = 384401; //Semi-major axis of Moon's orbit, km
    private double mparallax = 0.950700; //Earth's equatorial radius / distance to Moon a
    /**
     * Used by meanphase, truephase, getAge3 and newPhase to convert between lunation counts,
     * degrees and days.
     */
    private double synmonth = 29.53058868; //Synodic month, mean time from new Moon to new Moon
    private double kmean = 0.985647332099084;
    private double kec = 1.016860111821630;
    /**
     * Convergence limit, in radians, for kepler's iteration.
     */
    private double EPSILON = 0.000001;
    private double torad = 0.017453292519943;
    private double todeg = (double) (180 / Math.PI);


    /**
     * Reduces any angle into [0, 360) using floor, so negative input wraps upward. Example: -30
     * becomes -30 - 360 * (-1) = 330, and 725 becomes 5.
     */
    public double fixangle(double a) {
        return a - 360 * (Math.floor(a / 360));
    }

    public double dsin(double x) {
        return Math.sin(torad * x);
    }

    public double dcos(double x) {
        return Math.cos(torad * x);
    }

    /**
     * Newton iteration on E - e·sin E = M with Earth's eccentricity. The argument is in degrees
     * and is converted once; the loop stops when the residual is at most EPSILON.
     */
    public double kepler(double m) {
        // Solve Kepler's equation for the eccentric anomaly, in radians
        double u = m = torad * m;
        double delta;

        do {
            delta = u - eccent * Math.sin(u) - m;
            // Newton step: the residual divided by the derivative 1 - e·cos E.
            u = u - delta / (1 - eccent * Math.cos(u));
        }

        while (Math.abs(delta) > EPSILON);
        return u;
    }

    /**
     * Mean Julian date of lunation k. sdate only sets the century count t, and k alone picks which
     * new moon is returned.
     */
    public double meanphase(double sdate, double k) {
        // Julian centuries from JD 2415020, the same 1900 base used in truephase.
        double t = (sdate - 2415020) / 36525;
        double t2 = t * t;
        double As = (double) 0.0001178 * t2;
        double Bs = (double) 1.55e-07 * (t * t2);
        double Bm = synmonth * k;
        double Am = 0.00033 * dsin(166.56 + 132.87 * t - 0.009173 * t2);
        return 2415020.75933 + Bm + As - Bs + Am;
    }

    /**
     * Corrected Julian date of the phase given as a fraction of lunation k. Only fractions within
     * 0.01 of 0, 0.25, 0.5 or 0.75 are handled; any other fraction returns -1, for example 0.1.
     */
    public double truephase(double k, double pPhase) {
        //pPhase = Phase of the Moon, as a fraction (0.0-1.0)
        boolean apcorr = false;

        // Lunation number plus fraction: k = 10 with 0.5 aims at the full moon of lunation 10.
        k = k + pPhase;           //Add phase to new moon time
        // 1236.85 lunations per Julian century turns k into the time t used by the polynomial
        // terms.
        double t = k / 1236.85;         //Time in Julian centuries from 1900 January 0.5
        double t2 = t * t;              //Square for frequent use
        double t3 = t2 * t;             //Cube for frequent use
        // Mean phase time before the periodic corrections. This is the same polynomial as
        // meanphase, but driven by k alone.
        double pt = 2415020.75933 + synmonth * k
                + 0.0001178 * t2
                - 0.000000155 * t3
                + (0.00033 * dsin(166.56 + 132.87 * t - 0.009173 * t2)); //Mean time of phase
        double m = 359.2242 + 29.10535608 * k
                - 0.0000333 * t2
                - 0.00000347 * t3;    //Sun's mean anomaly
        double mprime = 306.0253 + 385.81691806 * k
                + 0.0107306 * t2
                + 0.00001236 * t3;    //Moon's mean anomaly
        double f = 21.2964 + 390.67050646 * k
                - 0.0016528 * t2
                - 0.00000239 * t3;    //Moon's argument of latitude

        // New and full moon share one correction series. The quarters use the series below plus a
        // sign-flipped constant term.
        if (pPhase < 0.01 || Math.abs(pPhase - 0.5) < 0.01) {
            /* Corrections for New and Full Moon */
            pt += (0.1734 - 0.000393 * t) * dsin(m)
                    + 0.0021 * dsin(2 * m)
                    - 0.4068 * dsin(mprime)
                    + 0.0161 * dsin(2 * mprime)
                    - 0.0004 * dsin(3 * mprime)
                    + 0.0104 * dsin(2 * f)
                    - 0.0051 * dsin(m + mprime)
                    - 0.0074 * dsin(m - mprime)
                    + 0.0004 * dsin(2 * f + m)
                    - 0.0004 * dsin(2 * f - m)
                    - 0.0006 * dsin(2 * f + mprime)
                    + 0.0010 * dsin(2 * f - mprime)
                    + 0.0005 * dsin(m + 2 * mprime);
            apcorr = true;
        } else if (Math.abs(pPhase - 0.25) < 0.01 || Math.abs(pPhase - 0.75) < 0.01) {

            pt += (0.1721 - 0.0004 * t) * dsin(m)
                    + 0.0021 * dsin(2 * m)
                    - 0.6280 * dsin(mprime)
                    + 0.0089 * dsin(2 * mprime)
                    - 0.0004 * dsin(3 * mprime)
                    + 0.0079 * dsin(2 * f)
                    - 0.0119 * dsin(m + mprime)
                    - 0.0047 * dsin(m - mprime)
                    + 0.0003 * dsin(2 * f + m)
                    - 0.0004 * dsin(2 * f - m)
                    - 0.0006 * dsin(2 * f + mprime)
                    + 0.0021 * dsin(2 * f - mprime)
                    + 0.0003 * dsin(m + 2 * mprime)
                    + 0.0004 * dsin(m - mprime + mprime)
                    - 0.0003 * dsin(2 * m + mprime);
            // Fractions below 0.5 are the first quarter, so 0.25 takes this branch and 0.75 takes
            // the other.
            if (pPhase < 0.5) {
                /*     First quarter correction     */
                pt += 0.0028
                        - 0.0004 * dcos(m)
                        + 0.0003 * dcos(mprime);
            } else {
                /*     Last quarter correction      */
                pt += -0.0028
                        + 0.0004 * dcos(m)
                        - 0.0003 * dcos(mprime);
            }
            apcorr = true;
        }

        // -1 marks an unsupported fraction; phasehunt only passes the four supported ones.
        if (!apcorr) {
            pt = -1;
        }
        return pt;
    }

    /**
     * Returns a Calendar built from the current time with only the hour and minute replaced by
     * sidereal time. The day, seconds and milliseconds stay at their current values. Errors leave
     * that Calendar unchanged.
     */
    public Calendar getSiderealTime(Calendar date, double longitude) {
        Calendar result = Calendar.getInstance();

        try {
            // Days since JD 2451545.0; ucttoj already counts the time of day.
            double d = ucttoj(date) - 2451545.0;

            // Obliquity and nutation terms give the equation of the equinoxes, in hours, added to
            // the mean sidereal time.
            double obl = 23.4393 - 0.0000004 * d;
            double eqeq = -0.000319 * Math.sin((125.04 - 0.052954 * d) * torad)
                    - 0.000024 * Math.sin(2 * (280.47 + 0.98565 * d) * torad);
            eqeq *= Math.cos(obl * torad);
            double gmst = 18.697374558 + 24.06570982441908 * d;
            // Removes whole days so the mean sidereal time falls in [0, 24) before the
            // adjustments.
            double i = Math.floor(gmst / 24);
            gmst = gmst - i * 24;
            // Subtracts longitude / 15 hours, so longitude 15 moves the result back one hour.
            gmst = gmst + eqeq - longitude / 15.0;
            // Only the negative side wraps; a small eqeq or a westward shift can push the value
            // below 0.
            if (gmst < 0) {
                gmst = gmst + 24;
            }
            // The fractional hour becomes truncated minutes. Example: 13.758 gives 13:45.
            int hours = (int) Math.floor(gmst);
            result.set(Calendar.HOUR_OF_DAY, hours);
            result.set(Calendar.MINUTE, (int) ((gmst - hours) * 60));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Julian date from the Calendar's own field values with no zone conversion, so callers shift
     * to UT first. Example: 2000-01-01 12:00:00 gives y = 1999, m = 13, b = -13, and 2452653 + 428
     * + 1 - 13 - 1524.5 + 0.5 = 2451545.0.
     */
    public double ucttoj(Calendar ut) {
        long year = ut.get(Calendar.YEAR);
        int mo = ut.get(Calendar.MONTH) + 1;
        int d = ut.get(Calendar.DATE);
        int h = ut.get(Calendar.HOUR_OF_DAY);
        int minute = ut.get(Calendar.MINUTE);
        int s = ut.get(Calendar.SECOND);

        long y = year;
        int m = mo;

        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counted year.
        if (mo <= 2) {
            y = year - 1;
            m = mo + 12;
        }

        /* See if dates are in Julian or Gregorian calendar */
        int b = 0;
        // With 1-based months, the Gregorian term b applies from year 1582, month 9, day 5 onward;
        // earlier dates keep b = 0.
        if (year >= 1582 && (year != 1582 || mo >= 9 && (mo != 9 || d >= 5))) { /* Gregorian Calendar */
            int a = (int) (y / 100);
            b = 2 - a + a / 4;
        }
        // Both day terms are truncated separately before the fractional time of day is added.
        return (long) ((y + 4716) * 365.25) + (int) ((m + 1) * 30.6001) + d + b - 1524.5
                + (s + (minute + h * 60L) * 60L) / 86400.0;
    }

    /**
     * Inverse of ucttoj. Example: 2451545.0 gives z = 2451545 and f = 0.5, then a = 15, c = 429
     * and e = 14, so 2000-01-01 at 12:00:00. The Calendar is in the device's default zone with
     * those field values.
     */
    public Calendar jyear(double td) {
        // Converts a Julian date to a calendar date and time
        double z, f, a, b, alpha, c, e;

        // Julian days start at noon; adding 0.5 makes whole numbers fall on midnight.
        td += 0.5;
        z = Math.floor(td);
        f = td - z;
        // Days from 2299161 onward get the Gregorian century correction.
        if (!(z < 2299161.0)) {
            a = Math.floor((z - 1867216.25) / 36524.25);
            z = z + 1 + a - Math.floor(a / 4.0);
        }
        b = z + 1524;
        alpha = Math.floor((b - 122.1) / 365.25);
        c = b - Math.floor(365.25 * alpha);
        e = Math.floor(c / 30.6001);
        // The day's fraction f is truncated away here; the time comes separately from total.
        int day = (int) (c - Math.floor(30.6001 * e) + f);
        int mn = (int) (e < 14 ? e - 1.0 : e - 13.0);
        long yr = (long) (alpha - (mn > 2 ? 4716.0 : 4715.0));
        // Seconds into the day, rounded to the nearest second. A value of 86400 gives hour 24,
        // which the lenient Calendar carries into the next day.
        long total = (long) ((td - Math.floor(td)) * 86400.0 + 0.5);
        int hr = (int) (total / 3600);
        int min = (int) ((total / 60) % 60);
        int sec = (int) (total % 60);

        Calendar d = Calendar.getInstance();
        // Calendar months are 0-based, so mn is decreased by one.
        d.set((int) yr, mn - 1, day, hr, min, sec);
        return d;
    }

    /**
     * Finds the lunation whose new moons bracket currDate2, fills the five phase dates and sets
     * phase2. currDate2 comes from newPhase; without it the first comparison throws and the catch
     * leaves the fields as they were.
     */
    public void phasehunt(Calendar date, double currOffsetGMT) {
        try {
            // Search date that gets stepped a day at a time; the caller's Calendar is never
            // modified.
            Calendar newDate = (Calendar) date.clone();

            double[] phases = {0, 0, 0, 0, 0};

            do {
                // Julian date of the search date, read as given. The later minute shift converts
                // the phase times back to local time.
                double sdate = ucttoj(newDate);

                // Calculate (very roughly) the lunation number of the cycle that starts before the target date - 45 days
                double k1 = Math.floor((newDate.get(Calendar.YEAR) + newDate.get(Calendar.MONTH) * 0.08333333333333333 - 1900d) * 12.3685d);

                // Starting 45 days early lets the forward loop begin before the target; meanphase
                // uses adate only for its century term.
                double adate = sdate + 0.5d - 45d;
                // k1 uses the 0-based month, so January adds nothing and December adds 11/12 of a
                // year.
                double nt1 = meanphase(adate, k1);
                adate = nt1;
                double k2;

                // Search until we find the first new moon occurring after the selected time
                while (true) {
                    // Advances one lunation per pass until the mean new moon nt2 is past sdate, so
                    // k1 is the last lunation starting at or before it. A first estimate already
                    // past sdate also stops the loop.
                    adate += synmonth;
                    k2 = k1 + 1;
                    double nt2 = meanphase(adate, k2);
                    // Stops when sdate lies between two mean new moons, or when even nt1 is later
                    // than sdate; the outer loop then steps the date.
                    if ((nt1 <= sdate && nt2 > sdate) || nt1 > sdate) break;
                    nt1 = nt2;
                    k1 = k2;
                }

                // Convert the phase numbers to real phases to the maximum accuracy of the algorithm

                phases[0] = truephase(k1, 0d);
                // k1 gives the new, quarter and full moons of this cycle; k2 = k1 + 1 gives the
                // closing new moon.
                phases[1] = truephase(k1, 0.25d);
                phases[2] = truephase(k1, 0.5d);
                phases[3] = truephase(k1, 0.75d);
                phases[4] = truephase(k2, 0d);

                // Hours to minutes, truncated. Example: an offset of 5.5 gives 330 minutes added
                // to each UT phase time.
                int minutes = (int) (60 * currOffsetGMT);

                // jyear returns a fresh Calendar each time, so the add calls change only this
                // result.
                this.newMoon1Date = jyear(phases[0]);
                this.newMoon1Date.add(Calendar.MINUTE, minutes);
                this.firstQuarterDate = jyear(phases[1]);
                this.firstQuarterDate.add(Calendar.MINUTE, minutes);
                this.fullMoonDate = jyear(phases[2]);
                this.fullMoonDate.add(Calendar.MINUTE, minutes);
                this.lastQuarterDate = jyear(phases[3]);
                this.lastQuarterDate.add(Calendar.MINUTE, minutes);
                this.newMoon2Date = jyear(phases[4]);
                this.newMoon2Date.add(Calendar.MINUTE, minutes);


                // Strict comparisons put a target exactly on a phase instant in none of these
                // intervals; the same-day checks below then set the phase.
                if (this.currDate2.getTimeInMillis() > newMoon1Date.getTimeInMillis() &&
                        this.currDate2.getTimeInMillis() < firstQuarterDate.getTimeInMillis())
                    this.phase2 = MoonPhase.WaxingCrescent;
                else if (this.currDate2.getTimeInMillis() > firstQuarterDate.getTimeInMillis() &&
                        this.currDate2.getTimeInMillis() < fullMoonDate.getTimeInMillis())
                    this.phase2 = MoonPhase.WaxingGibbous;
                else if (this.currDate2.getTimeInMillis() > fullMoonDate.getTimeInMillis() &&
                        this.currDate2.getTimeInMillis() < lastQuarterDate.getTimeInMillis())
                    this.phase2 = MoonPhase.WaningGibbous;
                else if (this.currDate2.getTimeInMillis() > lastQuarterDate.getTimeInMillis() &&
                        this.currDate2.getTimeInMillis() < newMoon2Date.getTimeInMillis())
                    this.phase2 = MoonPhase.WaningCrescent;


                // just date compare for transition days..
                Date currDateTmp1 = new Date(this.currDate2.get(Calendar.YEAR), this.currDate2.get(Calendar.MONTH), this.currDate2.get(Calendar.DATE));
                // Year, month and day are rebuilt into Date objects built the same way, so equal
                // calendar days compare equal whatever their times.
                Date lastQuarterTmp2 = new Date(lastQuarterDate.get(Calendar.YEAR), lastQuarterDate.get(Calendar.MONTH), lastQuarterDate.get(Calendar.DATE));


                // A same-day match overrides the interval result, checked in the order last
                // quarter, full, first quarter, then either new moon.
                if (currDateTmp1.getTime() == lastQuarterTmp2.getTime())
                    this.phase2 = MoonPhase.LastQuarter;
                else {
                    Date fullMoonDateTmp4 = new Date(fullMoonDate.get(Calendar.YEAR), fullMoonDate.get(Calendar.MONTH), fullMoonDate.get(Calendar.DATE));
                    if (currDateTmp1.getTime() == fullMoonDateTmp4.getTime())
                        this.phase2 = MoonPhase.Full;
                    else {
                        Date firstQuarterDateTmp3 = new Date(firstQuarterDate.get(Calendar.YEAR), firstQuarterDate.get(Calendar.MONTH), firstQuarterDate.get(Calendar.DATE));
                        if (currDateTmp1.getTime() == firstQuarterDateTmp3.getTime())
                            this.phase2 = MoonPhase.FirstQuarter;
                        else {
                            Date newMoonDate1Tmp5 = new Date(newMoon1Date.get(Calendar.YEAR), newMoon1Date.get(Calendar.MONTH), newMoon1Date.get(Calendar.DATE));
                            if (currDateTmp1.getTime() == newMoonDate1Tmp5.getTime())
                                this.phase2 = MoonPhase.New;
                            else {
                                Date newMoonDate2Tmp6 = new Date(newMoon2Date.get(Calendar.YEAR), newMoon2Date.get(Calendar.MONTH), newMoon2Date.get(Calendar.DATE));
                                if (currDateTmp1.getTime() == newMoonDate2Tmp6.getTime())
                                    this.phase2 = MoonPhase.New;
                            }
                        }
                    }
                }

                // A target outside the bracket moves the search date by one day and repeats the
                // whole calculation until the lunation encloses it.
                if (this.currDate2.getTimeInMillis() < newMoon1Date.getTimeInMillis()) {
                    this.phase2 = MoonPhase.OutOfRangeLow;
                    // Stepping earlier eventually makes the loop pick the previous lunation, whose
                    // new moons bracket the target.
                    newDate.add(Calendar.DAY_OF_MONTH, -1);
                } else if (this.currDate2.getTimeInMillis() > newMoon2Date.getTimeInMillis()) {
                    this.phase2 = MoonPhase.OutOfRangeHigh;
                    newDate.add(Calendar.DAY_OF_MONTH, +1);
                } else {
                    break;
                }
            } while (this.currDate2.getTimeInMillis() < newMoon1Date.getTimeInMillis() || this.currDate2.getTimeInMillis() > newMoon2Date.getTimeInMillis());

        } catch (Exception e) {}
    }

    public double moonDist2;
    public double sunLongitude = 0;
    public double phaseAngle2;
    public double sunDist2;
    public double elevation2;

    /**
     * offsetGMT is in hours, local time minus UT. Results go to instance fields; an exception is
     * logged and leaves the fields set before it with new values and the rest with old ones.
     */
    public void newPhase(Calendar d, double offsetGMT) {

        try {
            // Kept in local time for phasehunt's comparisons.
            this.currDate2 = (Calendar) d.clone();
            Calendar newDate = (Calendar) this.currDate2.clone();

            // Converts local time to UT. Example: offset 2 subtracts 120 minutes.
            newDate.add(Calendar.MINUTE, -(int) (offsetGMT * 60));

            // Days since the epoch
            double Day = ucttoj(newDate) - 0.2 - epoch;

            // Mean anomaly of the Sun
            double Mlong = fixangle(fixangle(kmean * Day) + elonge - elongp);
            // Eccentric anomaly, in radians, of the Sun's apparent orbit for the mean anomaly
            // Mlong.
            double E2 = kepler(Mlong);
            // True Anomaly:
            double V = 2d * todeg * Math.atan(kec * Math.tan(E2 / 2));
            // Sun's Longitude =
            double Lsun = fixangle(V + elongp);
            // Sun's radius vector =
            double Rsun = (1 + (eccent * Math.cos(torad * (V)))) / (1 - (eccent * eccent));

            // Rsun is the inverse of the distance in semi-major-axis units, so dividing the
            // semi-major axis gives km.
            sunDist2 = sunsmax / Rsun;

            // Moon's mean longitude
            double Ml = fixangle(13.1763966 * Day + mmlong);
            // Moon's mean anomaly
            double Mm = fixangle(Ml - 0.1114041 * Day - (mmlongp));
            // Moon's Ascending Node Mean Longitude
            double Mn = fixangle(mlnode - 0.0529539 * Day);

            // Evection
            double Ev = 1.2739 * Math.sin(torad * (2 * (Ml - Lsun) - (Mm)));
            // Annual equation
            double Ae = 0.1858 * Math.sin(torad * (Mlong));

            double A3 = 0.37 * Math.sin(torad * (Mlong));
            // The mean anomaly corrected by evection and the annual terms; the equation of the
            // centre below uses it.
            double Mmprime = Mm + Ev - Ae - A3;

            // Equation of the Centre
            double Ec = 6.2886 * Math.sin(torad * (Mmprime));

            double A4 = 0.214 * Math.sin(torad * (2 * Mmprime));
            // Longitude corrected by evection, centre and annual terms; the variation below uses
            // its angle from the Sun.
            double Jprime = Ml + Ev + Ec - Ae + A4;

            // Variation
            double V2 = 0.6583 * Math.sin(torad * (2 * (Jprime - Lsun)));

            // True Longitude of the Moon
            double Jtrue = (Jprime + V2);

            // Corrected longitude of the node
            double Fi = Mn - 0.16 * Math.sin(torad * (Mlong));

            // Ecliptic longitude and latitude from the orbital position
            double y = Math.sin(torad * (Jtrue - Fi)) * Math.cos(torad * (minc));
            // Projects the orbit onto the ecliptic using the inclination minc; atan2 keeps the
            // correct quadrant.
            double x = Math.cos(torad * (Jtrue - Fi));
            // Provisional value; the SunMoonCalculator longitude replaces it below.
            this.longitude2 = todeg * Math.atan2(y, x) + Fi;
            this.latitude2 = todeg * (Math.asin(Math.sin(torad * (Jtrue - Fi)) * Math.sin(torad * (minc))));

            // Age of the Moon in degrees
            this.moonAgeDeg = Jtrue - Lsun;
            // Raw elongation in degrees, not reduced to [0, 360).
            this.phaseAngle2 = this.moonAgeDeg;
            // Elongation to days. Example: 90 degrees gives 29.53058868 / 4 ≈ 7.38 days.
            this.age2 = (double)(synmonth * (fixangle(this.phaseAngle2) / 360));
            // 50 · (1 - cos) gives 0 at elongation 0, 50 at 90 and 100 at 180.
            this.visible2 = 50 * (1 - Math.cos(torad * (this.moonAgeDeg)));
            // Polar equation of the lunar ellipse with the true anomaly Mmprime + Ec.
            this.moonDist2 = this.moonDist = msmax * (1 - (mecc * mecc)) / (1 + mecc * Math.cos(torad * (Mmprime + Ec)));
            this.longitude2 = fixangle(this.longitude2);

            SunMoonCalculator smc = null;

            // The observer is fixed at latitude 0, longitude 0, converted to radians before the
            // calculator gets them.
            Location loc = new Location(new Latitude(0d), new Longitude(0d));
            double loLong = loc.getLongitude().getDoubleValue();
            double laLat = loc.getLatitude().getDoubleValue();
            // from Degrees to Radians:

            double degToRad = Math.PI / 180.0;
            loLong *= degToRad;
            laLat *= degToRad;

            int syear = newDate.get(Calendar.YEAR);
            int smonth = newDate.get(Calendar.MONTH) + 1;
            int sday = newDate.get(Calendar.DATE);
            int shour = newDate.get(Calendar.HOUR_OF_DAY);
            int sminute = newDate.get(Calendar.MINUTE);
            int ssecond = newDate.get(Calendar.SECOND);

            // Takes UT date parts, since newDate has already been shifted by offsetGMT.
            smc = new SunMoonCalculator(syear, smonth, sday, shour, sminute, ssecond, loLong, laLat);
            smc.calcSunAndMoon();

            // deg
            this.sunLongitude = smc.sun.eclipticLongitude * todeg;

            // Java's % keeps the sign, so a negative remainder gets 360 added to land in [0, 360).
            this.sunLongitude = this.sunLongitude % 360d;
            if (this.sunLongitude < 0) this.sunLongitude += 360d;

            // deg
            this.longitude2 = smc.moon.eclipticLongitude * todeg;

            // Moon longitude from the calculator replaces the model value and is used for the
            // zodiac and sidereal steps.
            this.longitude2 = this.longitude2 % 360d;
            if (this.longitude2 < 0) this.longitude2 += 360d;

            // using approximate formula for the ayanamsa:
            Coordinate jd = new Coordinate(25, 0, 0);
            double jdD = jd.getDoubleValue();

            double atl = (double)(syear - 2000);
            // The ayanamsa is the Coordinate value plus a term that grows with year - 2000 and the
            // 1-based month.
            jdD += (atl + (smonth / 12d)) / 71.58808194739284;

            new Coordinate(jdD);

            double ayannamsa = jdD;
            // Adding 360 before % keeps the sidereal longitude in [0, 360) for a longitude in
            // range and an ayanamsa below 360.
            this.longitudeSidereal = (this.longitude2 - ayannamsa + 360d) % 360d;

            Coordinate z = new Coordinate(0, 0, 0);
            // Each case applies a fixed extra offset: most systems add theirs, DeLuce and LarryEly
            // subtract theirs.
            switch (this.siderealSystem) {
                case Raman:
                    z = new Coordinate(2, 35, 35);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case Krishnamurti:
                    z = new Coordinate(1, 14, 17);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case Lahiri:
                    z = new Coordinate(1, 8, 49);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case Takra:
                    z = new Coordinate(0, 29, 59);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case FaganBradley:
                    z = new Coordinate(0, 15, 48);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case Babylonian:
                    z = new Coordinate(0, 12, 48);
                    this.longitudeSidereal = (this.longitudeSidereal + z.getDoubleValue() + 360d) % 360d;
                    break;
                case DeLuce:
                    z = new Coordinate(2, 48, 20);
                    this.longitudeSidereal = (this.longitudeSidereal - z.getDoubleValue() + 360d) % 360d;
                    break;
                case LarryEly:
                    z = new Coordinate(3, 0, 13);
                    this.longitudeSidereal = (this.longitudeSidereal - z.getDoubleValue() + 360d) % 360d;
                    break;
                default:
                    break;
            }

            // In tropical mode the sign uses the calculator longitude; the flag marks the first
            // and last 3 degrees of a sign. Example: 31 is Taurus and lies below 33, so it is
            // flagged.
            double currLong = this.longitude2;
            voidOfCourse = false;

            // Upper bounds are inclusive here: exactly 30 is Aries, and 0 is Aries and flagged.
            if (this.useTropicalZodiac) { // Tropical
                if (currLong <= 30) {
                    this.zodiac2 = ZodiacSign.Aries;
                    if (currLong < 3 || currLong > 27) this.voidOfCourse = true;
                } else if (currLong <= 60) {
                    this.zodiac2 = ZodiacSign.Taurus;
                    if (currLong < 33 || currLong > 57) this.voidOfCourse = true;
                } else if (currLong <= 90) {
                    this.zodiac2 = ZodiacSign.Gemini;
                    if (currLong < 63 || currLong > 87) this.voidOfCourse = true;
                } else if (currLong <= 120) {
                    this.zodiac2 = ZodiacSign.Cancer;
                    if (currLong < 93 || currLong > 117) this.voidOfCourse = true;
                } else if (currLong <= 150) {
                    this.zodiac2 = ZodiacSign.Leo;
                    if (currLong < 123 || currLong > 147) this.voidOfCourse = true;
                } else if (currLong <= 180) {
                    this.zodiac2 = ZodiacSign.Virgo;
                    if (currLong < 153 || currLong > 177) this.voidOfCourse = true;
                } else if (currLong <= 210) {
                    this.zodiac2 = ZodiacSign.Libra;
                    if (currLong < 183 || currLong > 207) this.voidOfCourse = true;
                } else if (currLong <= 240) {
                    this.zodiac2 = ZodiacSign.Scorpio;
                    if (currLong < 213 || currLong > 237) this.voidOfCourse = true;
                } else if (currLong <= 270) {
                    this.zodiac2 = ZodiacSign.Sagittarius;
                    if (currLong < 243 || currLong > 267) this.voidOfCourse = true;
                } else if (currLong <= 300) {
                    this.zodiac2 = ZodiacSign.Capricorn;
                    if (currLong < 273 || currLong > 297) this.voidOfCourse = true;
                } else if (currLong <= 330) {
                    this.zodiac2 = ZodiacSign.Aquarius;
                    if (currLong < 303 || currLong > 327) this.voidOfCourse = true;
                } else if (currLong <= 360) {
                    this.zodiac2 = ZodiacSign.Pisces;
                    if (currLong < 333 || currLong > 357) this.voidOfCourse = true;
                }
            } else { // Sidereal
                voidOfCourse = false;
                currLong = this.longitudeSidereal;
                // Lower bounds are inclusive in sidereal mode, the opposite of the tropical
                // branch, so exactly 30 is Taurus.
                if		(currLong <  30) 	{	this.zodiac2 = ZodiacSign.Aries; 		}
                else if (currLong <  60) 	{	this.zodiac2 = ZodiacSign.Taurus; 		}
                else if (currLong <  90) 	{	this.zodiac2 = ZodiacSign.Gemini; 		}
                else if (currLong <  120) 	{	this.zodiac2 = ZodiacSign.Cancer; 		}
                else if (currLong <  150) 	{	this.zodiac2 = ZodiacSign.Leo;			}
                else if (currLong <  180) 	{	this.zodiac2 = ZodiacSign.Virgo;		}
                else if (currLong <  210) 	{	this.zodiac2 = ZodiacSign.Libra; 		}
                else if (currLong <  240) 	{	this.zodiac2 = ZodiacSign.Scorpio; 		}
                else if (currLong <  270) 	{	this.zodiac2 = ZodiacSign.Sagittarius; 	}
                else if (currLong <  300) 	{	this.zodiac2 = ZodiacSign.Capricorn; 	}
                else if (currLong <  330) 	{	this.zodiac2 = ZodiacSign.Aquarius; 		}
                else if (currLong <  360) 	{	this.zodiac2 = ZodiacSign.Pisces; 		}
            }

            // In sidereal mode longitude2 becomes the sidereal value, which getMoonstation and
            // getLO then return.
            if (!this.useTropicalZodiac) {
                this.longitude2 = this.longitudeSidereal;
                // The Sun is shifted by the base ayanamsa alone; the +360 before % keeps it
                // non-negative.
                sunLongitude = sunLongitude - ayannamsa + 360d;
                sunLongitude = sunLongitude % 360d;
            }
        } catch (Exception exx) {
            Log.d("ALGO","Exception! "+exx.toString());
        }
    }

    /**
     * Moon's visual brightness.
     *
     * @param phase_angle,    phase angle in radians
     * @param moon_dist,      geocentric lunar distance in kilometers
     * @param moon_elevation, lunar elevation in radians
     * @param sun_dist,       heliocentric sun distance in kilometers
     * @return brightness of the moon
     */
    public static double moon_brightness(double phase_angle, double moon_dist, double moon_elevation, double sun_dist) {

        // A Moon below the horizon returns 0 with no further terms computed.
        if (moon_elevation < .0) {
            return 0.0;
        }

        // Phase factor from 14 at phase angle 0 down to 0 at ±π. With getMoonAgeDeg, angle 0 is
        // Moon opposite Sun.
        double illuminated = 7 * (Math.cos(Math.abs(phase_angle)) + 1);
        // Distance is clamped to 356400–407000 km, and 50600 is that span, so the factor runs from
        // 1.0 to 1.3.
        double distance = 1.0 + 0.3 * (Math.max(356400.0, Math.min(moon_dist, 407000.0)) - 356400.0) / 50600.0;
        // Sun distance is clamped to its own span of 2459176 km, so the factor runs from 1.0 to
        // 1.1.
        double solar = 1.0 + 0.1 * (Math.max(147097512.0, Math.min(sun_dist, 149556688.0)) - 147097512.0) / 2459176.0;
        // Equal to 0.7 · sin² of the elevation: 0 at the horizon, 0.7 at the zenith. Example: full
        // moon, zenith, both distances at minimum gives 14 · 1 · 1 · 0.7 = 9.8.
        double extinction = 0.35 * (1.0 - Math.cos(moon_elevation * 2));
        double moon_brightness = illuminated * distance * solar * extinction;

        return (moon_brightness < 0 ? 0 : moon_brightness);
    }

    /**
     * Combines this instance's last newPhase results with the altitude from mi, treated as
     * degrees.
     */
    public double getMmoonBrightness(MoonInfo mi) {
        // Phase angle 0 is Moon opposite Sun, the brightest case in moon_brightness.
        double phaseAngle = (getMoonAgeDeg() * Math.PI) / 180d;
        double elevation = (mi.getAltitude() * Math.PI) / 180d;

        // NaN values are only logged. A NaN elevation fails the < 0 test, and the NaN reaches the
        // result.
        if (Double.isNaN(phaseAngle))
            Log.i("BRIGHTNESS: ","INVALID VALUE phaseAngle");
        if (Double.isNaN(elevation))
            Log.i("BRIGHTNESS: ","INVALID VALUE elevation");

        // moonDist2 and sunDist2 come from the last newPhase call.
        return moon_brightness(phaseAngle, this.moonDist2, elevation, this.sunDist2);
    }

    /**
     * Unix seconds to Julian date. Example: 0 gives 2440587.5, and 86400 gives 2440588.5.
     */
    public double jtime(double seconds) {// Converts Unix time in seconds to a Julian date
        return (seconds / 86400) + 2440587.5;
    }

    /**
     * Set by newPhase to the Moon's true longitude minus the Sun's longitude, not normalized;
     * getMoonAgeDeg reduces it.
     */
    double moonAgeDeg;

}
