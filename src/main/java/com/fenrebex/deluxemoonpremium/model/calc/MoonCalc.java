/*
 * Computes Moon data for a date and place and writes it into a MoonInfo. basicCalc uses only the
 * calendar date to find the Julian day, the Moon's age, illumination, named phase, approximate
 * ecliptic latitude and longitude, and zodiac sign. advancedCalc and updateAltitude take a
 * location and GMT offset and sample the Moon's right ascension and declination at local midnight,
 * noon and the next midnight through moon(). They then interpolate hour by hour and let testMoon
 * find the hour where altitude crosses the rise/set threshold. Rise/set times, azimuths, current
 * altitude and the two found-flags live in instance fields shared by riseSet, testMoon and the
 * callers, so each call overwrites the previous results on that object.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.util.Log;

import java.util.Calendar;

public class MoonCalc {

    private static final String LOG_TAG = "dmoon.MoonCalc";


    /**
     * Only year, month and day are read, so every time of the same day gives the same result. The
     * full Calendar is still stored as the timestamp.
     */
    public MoonInfo basicCalc(Calendar currentTime) {

        int day, month, year, A, alpha, B;
        double JD;
        double I, F, JA, JB, DG, twoPI;
        double PI = Math.PI;
        double phase, cycle, _illumination, _latitude;

        MoonInfo mi = new MoonInfo();
        mi.setTimeStamp(currentTime);

        twoPI = 2 * PI;

        year = currentTime.get(Calendar.YEAR);
        month = currentTime.get(Calendar.MONTH) + 1;
        day = currentTime.get(Calendar.DAY_OF_MONTH);

        // Year t0 for the Julian Date
        year -= Math.floor((12.0 - month) / 10.0);

        // Month t1 for the Julian Date
        month += 9;

        // Counting months from March puts the leap day at the end of the year. March gives 3+9=12,
        // which wraps to 0, and January gives 10 with the year already lowered by one.
        if (month >= 12) month = month - 12;

        // A counts days in whole years and alpha counts days in whole months at an average of
        // 30.6. B is the century correction, applied only to dates after the Gregorian reform. For
        // 2000-01-06 these give A=2451192, alpha=306 and B=13, so JD=2451192+306+6+59-13=2451550.
        A = (int) Math.floor((4712.0 + year) * 365.25);
        alpha = (int) Math.floor(month * 30.6 + 0.5);
        B = (int) Math.floor(Math.floor((year / 100.0 + 49.0)) * 0.75) - 38;

        JD = A + alpha;
        JD = JD + day + 59;
        if (JD > 2299160.0)
            JD = JD - B;


        mi.setJulianDate(JD);

        // Moon phase
        phase = JD - 2451550.1;
        // The offset is a reference new-Moon day and the divisor is the synodic month. For JD
        // 2451550 this gives phase ≈ -0.0034, so the fractional cycle is ≈ 0.9966 and the age is ≈
        // 29.43 days, which falls in the final New bin.
        phase /= 29.530588853;
        // fraction of the current lunar cycle (0-1)
        cycle = phase - Math.floor(phase);
        if (cycle < 0) cycle = 1 + cycle;

        phase = 29.53 * cycle;
        mi.setAge(phase);
        // Phase visible (%)
        _illumination = 50 * (1 - Math.cos((360 * phase / 29.530588853) * PI / 180)) + 0.5;
        // Illumination is 50·(1-cos θ)+0.5, where θ is the age as an angle. Age 0 gives 0.5, and
        // half a cycle (about 14.77 days) gives 100.5.
        mi.setVisible(_illumination);

        // Phase according to day
        if (phase < 1.84566) {
            // The eight bins are each about 3.69 days wide (29.53/8). The first edge sits at half
            // a bin (1.84566), so each name is centred on its nominal age and ages of 27.68 or
            // more wrap back to New.
            mi.setPhase(MoonPhase.New);
        } else if (phase < 5.53699) {
            mi.setPhase(MoonPhase.WaxingCrescent);
        } else if (phase < 9.22831) {
            mi.setPhase(MoonPhase.FirstQuarter);
        } else if (phase < 12.91963) {
            mi.setPhase(MoonPhase.WaxingGibbous);
        } else if (phase < 16.61096) {
            mi.setPhase(MoonPhase.Full);
        } else if (phase < 20.30228) {
            mi.setPhase(MoonPhase.WaningGibbous);
        } else if (phase < 23.99361) {
            mi.setPhase(MoonPhase.LastQuarter);
        } else if (phase < 27.68493) {
            mi.setPhase(MoonPhase.WaningCrescent);
        } else {
            mi.setPhase(MoonPhase.New);
        }

        // ----------------------- the zodiac position of
        // Moon
        I = cycle * 2.0 * PI;

        F = (JD - 2451562.2) / 27.55454988;
        F = F - Math.floor(F);
        if (F < 0) F = 1 + F;
        F = F * twoPI;

        JA = (JD - 2451565.2) / 27.212220817;
        JA = JA - Math.floor(JA);
        if (JA < 0) JA = 1 + JA;
        _latitude = 5.1 * Math.sin(twoPI * JA);

        JB = (JD - 2451555.8) / 27.321582241;
        JB = JB - Math.floor(JB);
        if (JB < 0) JB = 1 + JB;
        DG = (360 * JB) + (6.3 * Math.sin(F)) + (1.3 * Math.sin((2 * I) - F)) + (0.7 * Math.sin(2 * I));

        // DG is in degrees. It is 360·JB plus sine terms that add up to at most ±8.3, so it can go
        // slightly below 0 or above 360.
        mi.setLatitude(_latitude);
        mi.setLongitude(DG);

        // Moon's position in the zodiac
        if (DG < 33.18) {
            // The bands have unequal widths. Values below 33.18 and values of 348.58 or more both
            // map to Pisces, which also absorbs any DG outside 0..360.
            mi.setZodiac(ZodiacSign.Pisces);
        } else if (DG < 51.16) {
            mi.setZodiac(ZodiacSign.Aries);
        } else if (DG < 93.44) {
            mi.setZodiac(ZodiacSign.Taurus);
        } else if (DG < 119.48) {
            mi.setZodiac(ZodiacSign.Gemini);
        } else if (DG < 135.30) {
            mi.setZodiac(ZodiacSign.Cancer);
        } else if (DG < 173.34) {
            mi.setZodiac(ZodiacSign.Leo);
        } else if (DG < 224.17) {
            mi.setZodiac(ZodiacSign.Virgo);
        } else if (DG < 242.57) {
            mi.setZodiac(ZodiacSign.Libra);
        } else if (DG < 271.26) {
            mi.setZodiac(ZodiacSign.Scorpio);
        } else if (DG < 302.49) {
            mi.setZodiac(ZodiacSign.Sagittarius);
        } else if (DG < 311.72) {
            mi.setZodiac(ZodiacSign.Capricorn);
        } else if (DG < 348.58) {
            mi.setZodiac(ZodiacSign.Aquarius);
        } else {
            mi.setZodiac(ZodiacSign.Pisces);
        }

        return mi;
    }


    // Some Global Variables to transfer information between the subroutines
    double[] Rise_time = {0.0, 0.0};
    /**
     * Set_time, like Rise_time, holds [hour, minute] of the local day. The azimuths below are in
     * degrees.
     */
    double[] Set_time = {0.0, 0.0};
    double Rise_az = 0.0, Set_az = 0.0;
    double curr_az = 0.0, curr_al = 0.0;


    /**
     * moon() writes its output here: right ascension and declination in radians, and a third value
     * that callers pass on as plx.
     */
    double[] Sky = {0.0, 0.0, 0.0};

    // variables for Moon
    double[] RAn = {0.0, 0.0, 0.0};
    /**
     * RAn and Dec hold values at the start ([0]) and end ([2]) of the hour being tested, and
     * testMoon fills the midpoint Dec[1]. VHz holds the altitude-test function at those three
     * points.
     */
    double[] Dec = {0.0, 0.0, 0.0};
    double[] VHz = {0.0, 0.0, 0.0};
    double PI = 3.1415926535897932384626433832795;
    double DR = PI / 180;
    /**
     * This is the sidereal hour-angle rate in radians per solar hour: 15° per hour scaled by
     * 1.0027379.
     */
    double K1 = 15 * DR * 1.0027379;
    /**
     * riseSet clears these flags, and testMoon sets them when it finds a crossing.
     */
    boolean Moonrise, Moonset;

    /**
     * GMT is the zone offset in hours. If anything throws, the catch ends the work and leaves the
     * MoonInfo filled only up to that point.
     */
    public void advancedCalc(MoonInfo mi, Location loc, double GMT) {

        try {
            mi.setGmt(GMT);

            int lat_deg = loc.getLatitude().getDegrees();
            int lat_min = loc.getLatitude().getMinutes();
            boolean isSouth = loc.getLatitude().isSouth();
            int long_deg = loc.getLongitude().getDegrees();
            int long_min = loc.getLongitude().getMinutes();
            boolean isWest = loc.getLongitude().isWest();

            // Validate the coordinates
            if (lat_deg < 0 || lat_min >= 90 || lat_min < 0 || lat_min >= 60 || long_deg < 0 || long_deg >= 180 || long_min < 0 || long_min >= 60) {
                // out of range, nothing to calculate
            } else {
                // Degrees and minutes become decimal degrees; for example, 51°30' gives 51.5.
                // South latitudes and west longitudes then turn negative.
                double gLat = (double) lat_deg + ((double) lat_min / 60);
                double gLong = (double) long_deg + ((double) long_min / 60);


                if (isSouth) {
                    gLat = -gLat;
                }

                if (isWest) {
                    gLong = -gLong;
                }


                // Calculate moonrise and moonset
                riseSet(mi.getTimeStamp(), gLat, gLong, GMT);

                // testMoon can report hour 24 when a crossing falls at the very end of hour 23.
                // Clamping to 23:59 keeps Calendar.set on the same date.
                if ((int) Rise_time[0] == 24) {
                    Rise_time[0] = 23;
                    Rise_time[1] = 59;
                }

                if ((int) Set_time[0] == 24) {
                    Set_time[0] = 23;
                    Set_time[1] = 59;
                }

                // Only the date and time fields are set, so the milliseconds come from the current
                // moment.
                Calendar cal = Calendar.getInstance();
                cal.set(mi.getTimeStamp().get(Calendar.YEAR), mi.getTimeStamp().get(Calendar.MONTH), mi.getTimeStamp().get(Calendar.DAY_OF_MONTH), (int) Rise_time[0], (int) Rise_time[1], 0);

                Calendar cal2 = Calendar.getInstance();
                cal2.set(mi.getTimeStamp().get(Calendar.YEAR), mi.getTimeStamp().get(Calendar.MONTH), mi.getTimeStamp().get(Calendar.DAY_OF_MONTH), (int) Set_time[0], (int) Set_time[1], 0);

                // When no crossing was found, Rise_time or Set_time still holds the values it had
                // before this call. The set flag and message below mark those times as invalid.
                mi.setMoonrise(new MoonLocation(cal, new Coordinate(Rise_az), true));
                mi.setMoonset(new MoonLocation(cal2, new Coordinate(Set_az), true));

                mi.setAzimuth(new MoonLocation(mi.getTimeStamp(), new Coordinate(curr_az), true));
                mi.setAltitude(curr_al);

                //get status
                if (!Moonrise && !Moonset) {
                    // After the hourly scan, VHz[2] is the value at the end of the day. A negative
                    // value means the Moon stayed below the threshold with no rise or set at all.
                    if (VHz[2] < 0) {
                        mi.getMoonrise().setMessage("Down all day");
                        mi.getMoonset().setMessage("Down all day");
                        mi.getMoonrise().setSet(false);
                        mi.getMoonset().setSet(false);
                    } else {
                        mi.getMoonrise().setMessage("Up all day");
                        mi.getMoonset().setMessage("Up all day");
                        mi.getMoonrise().setSet(false);
                        mi.getMoonset().setSet(false);
                    }
                } else if (!Moonrise) {
                    mi.getMoonrise().setSet(false);
                    mi.getMoonrise().setMessage("--:--:--");
                } else if (!Moonset) {
                    mi.getMoonset().setSet(false);
                    mi.getMoonset().setMessage("--:--:--");
                }

            }// else loc
        } catch (Exception e) {

        }
    }


    // CALCULATE LOCAL SIDEREAL TIME (radians)
    double lst(double longitude, double jd, double zone) {
        double s;
        double pi = Math.PI;
        // s is in seconds. The terms are the day-count drift, a fixed offset, sidereal seconds for
        // the zone fraction, and longitude given as a fraction of a turn times 86400. Keeping the
        // fractional part of s/86400 gives a fraction of a sidereal day, which is then converted
        // to radians.
        s = jd * 8640184.813 / 36525 + 24110.5 + 86636.6 * zone + 86400 * longitude;
        s = s / 86400;
        s = s - Math.floor(s);
        return s * 360 * (pi / 180);
    }

    /**
     * Returns a Calendar for the current moment with hour and minute replaced by local sidereal
     * time. The longitude is in degrees, east positive, and adds longitude/15 hours. If an
     * exception occurs, the Calendar is returned unchanged.
     */
    public static Calendar getSiderealTime(Calendar currentTime, double longitude) {

        Calendar st = Calendar.getInstance();

        double day;
        double sidereal_greenwich, nut_comp;
        double siw;
        int h, m;

        try {

            double hour = currentTime.get(Calendar.HOUR_OF_DAY);
            double minute = currentTime.get(Calendar.MINUTE);

            // days since J2000.0
            day = julianDay(currentTime) - 2451545 + hour / 24 + minute / 1440;

            // nutation correction (hours)
            nut_comp = (-0.000319 * Math.sin(125.04 - 0.052954 * day) - 0.000024 * Math.sin(2 * (280.47 + 0.98565 * day))) * Math.cos(23.4393 - 0.0000004 * day);

            // This is Greenwich sidereal time in hours, growing about 24.066 hours per day since
            // J2000.0. It is reduced modulo 24 before the nutation and longitude terms are added.
            sidereal_greenwich = 18.697374558D + 24.06570982441908D * day;
            siw = sidereal_greenwich - 24 * Math.floor(sidereal_greenwich / 24) + nut_comp + longitude / 15;
            // A western longitude can push the sum below zero, and adding 24 brings it back into
            // the day.
            if (siw < 0.0D) siw += 24.0D;
            h = (int) Math.floor(siw);
            m = (int) ((siw - (double) h) * 60D);

            st.set(Calendar.HOUR_OF_DAY, h);
            st.set(Calendar.MINUTE, m);
        } catch (Exception e) { }
        return st;
    }

    /**
     * Returns the Julian day at 0h of the date, so the result ends in .5. For 2000-01-01: year
     * 1999, month 13, century 19, b=-13, giving 2452653+428+1-13-1524.5=2451544.5.
     */
    static double julianDay(Calendar currentTime) {
        int year = currentTime.get(Calendar.YEAR);
        int month = currentTime.get(Calendar.MONTH) + 1;
        int day = currentTime.get(Calendar.DAY_OF_MONTH);

        boolean gregorian;
        double b;
        double jdn;
        // Years before 1583 get no Gregorian correction (b=0).
        gregorian = (year < 1583) ? false : true;
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counted year.
        if (month == 1 || month == 2) {
            year--;
            month += 12;
        }
        double century = Math.floor((double) year / 100D);
        // Gregorian calendar correction
        b = gregorian ? 2D - century + Math.floor(century / 4D) : 0.0D;

        jdn = Math.floor(365.25D * (double) (year + 4716)) + Math.floor((month + 1) * 30.6001D) + (double) day + b - 1524.5D;
        return jdn;
    }

    /** calculate position of Moon at time jd */
    void moon(double jd, double[] Sky) {
        double x;
        // jd is in days from J2000 (callers pass julianDay-2451545 plus the zone fraction). Each
        // angle below is a turns-per-day rate times jd plus a start value. Only its fractional
        // part is kept, then scaled to radians in [0, 2π).
        double N = 0.03660110129 * jd + 0.606434;
        N = N - Math.floor(N);
        N *= 2 * Math.PI;
        double M = 0.03629164709 * jd + 0.374897;
        M = M - Math.floor(M);
        M *= 2 * Math.PI;
        double Ms = 0.0367481952 * jd + 0.259091;
        Ms = Ms - Math.floor(Ms);
        Ms *= 2 * Math.PI;
        double F = 0.03386319198 * jd + 0.827362;
        F = F - Math.floor(F);
        F *= 2 * Math.PI;
        double D = 0.347343 - 0.00014709391 * jd;
        D = D - Math.floor(D);
        D *= 2 * Math.PI;
        double L = 0.0027377785 * jd + 0.993126;
        L = L - Math.floor(L);
        L *= 2 * Math.PI;

        double x1 = Math.sin(Ms + D) * 0.39558 +
                Math.sin(Ms) * 0.082 +
                Math.sin(M - Ms - D) * 0.03257 +
                Math.sin(M + Ms + D) * 0.01092 +
                Math.sin(M - Ms) * 0.00666 -
                Math.sin(M + Ms - 2 * F + D) * 0.00644 -
                Math.sin(Ms - 2 * F + D) * 0.00331 -
                Math.sin(Ms - 2 * F) * 0.00304 -
                Math.sin(M - Ms - 2 * F - D) * 0.0024 +
                Math.sin(M + Ms) * 0.00226 -
                Math.sin(M + Ms - 2 * F) * 0.00108 -
                Math.sin(Ms - D) * 0.00079 +
                Math.sin(Ms + 2 * F + D) * 0.00078;
        x = 1 - Math.cos(M) * 0.10828 -
                Math.cos(M - 2 * F) * 0.0188 -
                Math.cos(2 * F) * 0.01479 +
                Math.cos(2 * M - 2 * F) * 0.00181 -
                Math.cos(2 * M) * 0.00147 -
                Math.cos(2 * F - L) * 0.00105 -
                Math.cos(M - 2 * F + L) * 0.00075;
        double x2 = (Math.sin(M) * 0.10478 -
                Math.sin(2 * Ms + 2 * D) * 0.04105 -
                Math.sin(M - 2 * F) * 0.0213 -
                Math.sin(2 * Ms + D) * 0.01779 +
                Math.sin(D) * 0.01774 +
                Math.sin(2 * F) * 0.00987 -
                Math.sin(M - 2 * Ms - 2 * D) * 0.00338 -
                Math.sin(L) * 0.00309 -
                Math.sin(2 * Ms) * 0.0019 -
                Math.sin(M + D) * 0.00144 -
                Math.sin(M - 2 * Ms - D) * 0.00144 -
                Math.sin(M + 2 * Ms + 2 * D) * 0.00113 -
                Math.sin(M - 2 * F + L) * 0.00094 -
                Math.sin(2 * M - 2 * F) * 0.00092) / Math.sqrt(x - x1 * x1);
        // atan(x/√(1-x²)) equals asin(x) for |x|<1. So right ascension is N plus the arcsine of
        // x2, and declination is the arcsine of x1/√x.
        Sky[0] = N + Math.atan(x2 / Math.sqrt(1 - x2 * x2));
        x2 = x1 / Math.sqrt(x);
        Sky[1] = Math.atan(x2 / Math.sqrt(1 - x2 * x2));
        Sky[2] = 60.40974 * Math.sqrt(x);
    }

    /**
     * update current azimuth and altitude of the Moon
     */
    public void updateAltitude(MoonInfo mi, Location loc, double GMT) {
        // If an exception occurs, the catch leaves the MoonInfo's azimuth and altitude as they
        // were.
        try {
            // Moonpos samples the day from local midnight, as in riseSet, and gives testMoon the
            // right ascension and declination at the start and end of the current hour.
            double[][] Moonpos = new double[3][];
            Calendar today = (Calendar) mi.getTimeStamp().clone();
            double jday = MoonCalc.julianDay(today) - 2451545;
            int hour = today.get(Calendar.HOUR_OF_DAY);
            // The zone is the negated offset, so tt is local midnight in UT days. For example, GMT
            // +2 gives tt = jday - 1/12.
            double gmt = -GMT;
            double lamda = loc.getLongitude().getDoubleValue();

            // lst expects longitude as a fraction of a full turn.
            double ad = lamda / 360;
            double t0 = lst(ad, jday, gmt / 24);

            double tt = jday + gmt / 24;

            int i;
            for (i = 0; i < 3; i++) {
                moon(tt, Sky);
                Moonpos[i] = new double[3];
                Moonpos[i][0] = Sky[0];
                Moonpos[i][1] = Sky[1];
                Moonpos[i][2] = Sky[2];
                // The three samples fall at 0, 12 and 24 hours after local midnight.
                tt += 0.50000000000000000;
            }

            // Unwrapping right ascension across 2π keeps the interpolation from jumping. For
            // example, samples of 6.2 then 0.1 become 6.2 then 0.1+2π ≈ 6.38.
            if (Moonpos[1][0] <= Moonpos[0][0]) Moonpos[1][0] += 2D * PI;
            if (Moonpos[2][0] <= Moonpos[1][0]) Moonpos[2][0] += 2D * PI;
            // With p = hour/24, the interpolated values are at the start and end of the current
            // hour. p=0, 0.5 and 1 return exactly the midnight, noon and next-midnight samples.
            RAn[0] = interpolate(Moonpos[0][0], Moonpos[1][0], Moonpos[2][0], hour / 24D);
            Dec[0] = interpolate(Moonpos[0][1], Moonpos[1][1], Moonpos[2][1], hour / 24D);
            RAn[2] = interpolate(Moonpos[0][0], Moonpos[1][0], Moonpos[2][0], (hour + 1D) / 24D);
            Dec[2] = interpolate(Moonpos[0][1], Moonpos[1][1], Moonpos[2][1], (hour + 1D) / 24D);
            // Passing k equal to the current hour makes testMoon compute curr_az and curr_al for
            // the current minute. The same call may also update the rise/set fields and flags.
            testMoon(hour, gmt, t0, loc.getLatitude().getDoubleValue(), Moonpos[1][2], today);
            mi.setAzimuth(new MoonLocation(mi.getTimeStamp(), new Coordinate(curr_az), true));
            mi.setAltitude(curr_al);
        } catch (Exception e) {
        }
    }


    /**
     * AUXILIARY FUNCTION - provides common routines for rise, transit and set
     * functions
     */
    double testMoon(int k, double zone, double t0, double phi, double plx, Calendar curr_time) {
        double y;
        double y2;
        double hourAngle;
        double[] ye = {
                0.0D, 0.0D, 0.0D
        };
        int currHour = curr_time.get(Calendar.HOUR_OF_DAY);

        int currMinute = curr_time.get(Calendar.MINUTE);

        double x1, x2;

        // End-of-hour right ascension is unwrapped past 2π so the hour angles below stay
        // continuous.
        if (RAn[2] < RAn[0]) RAn[2] += 2D * PI;

        // Hour angle is local sidereal time minus right ascension. Sidereal time advances K1 per
        // hour, so the start of hour k uses k·K1 and the end uses (k+1)·K1.
        hourAngle = (t0 - RAn[0]) + (double) k * K1;
        ye[0] = hourAngle;
        hourAngle = (t0 - RAn[2]) + (double) k * K1 + K1;
        ye[2] = hourAngle;
        hourAngle = (ye[0] + hourAngle) / 2D;
        ye[1] = hourAngle;

        Dec[1] = (Dec[2] + Dec[0]) / 2D;

        double lat_rad = (phi * DR);
        double sin_phi = Math.sin(lat_rad);
        double cos_phi = Math.cos(lat_rad);

        double st1;
        if (k == currHour) {
            st1 = Math.cos(DR * (90.567 - 41.685 / plx));

            // Hour angle and declination are interpolated linearly to the current minute inside
            // the hour.
            x1 = ye[0] + (K1 * currMinute) / 60.0;
            x2 = Dec[0] + ((Dec[2] - Dec[0]) * ((double) currMinute / 60D));

            double sindv = Math.sin(x2);
            double cosdv = Math.cos(x2);
            double sinha = Math.sin(x1);
            double cosha = Math.cos(x1);
            // Azimuth is in degrees, measured from north through east, and shifted into 0..360.
            y = Math.atan2(-cosdv * sinha, sindv * cos_phi - cosdv * sin_phi * cosha) / DR;
            if (y < 0) y += 360;
            // Subtracting st1 inside the arcsine makes curr_al read zero at the rise/set threshold
            // rather than at the geometric horizon.
            y2 = Math.asin(sindv * sin_phi + cosdv * cos_phi * cosha - st1);

            if (y2 == Double.NaN) {
                Log.i(LOG_TAG, "INVALID VALUE d4");
            }

            curr_az = y;
            curr_al = y2 / DR;

        }

        // st1 shifts the sine of altitude by an amount that depends on plx. A zero VHz then marks
        // the rise/set threshold.
        st1 = Math.cos(DR * (90.567 - 41.685 / plx));

        // VHz[0] is computed here only for the first hour. For later hours, riseSet copies the
        // previous hour's end value into VHz[0] before the call.
        if (k <= 0) {
            VHz[0] = Math.sin(Dec[0]) * sin_phi + Math.cos(Dec[0]) * cos_phi * Math.cos(ye[0]) - st1;
        }

        VHz[2] = Math.sin(Dec[2]) * sin_phi + Math.cos(Dec[2]) * cos_phi * Math.cos(ye[2]) - st1;
        VHz[1] = Math.sin(Dec[1]) * sin_phi + Math.cos(Dec[1]) * cos_phi * Math.cos(ye[1]) - st1;

        // A·E² + B·E + VHz[0] is the parabola through VHz[0], VHz[1] and VHz[2] at E = 0, 0.5 and
        // 1. Substituting E=1 gives VHz[2], and E=0.5 gives VHz[1].
        double A = 2 * VHz[2] - 4 * VHz[1] + 2 * VHz[0];
        double B = 4 * VHz[1] - 3 * VHz[0] - VHz[2];
        double D = B * B - 4 * A * VHz[0];

        // A negative discriminant means the parabola has no real root, so no crossing occurs in
        // this hour.
        if (D < 0) return VHz[2];
        D = Math.sqrt(D);

        // The root inside 0..1 is preferred. If the first root falls outside that range, the other
        // root is used.
        double E = (-B + D) / (2 * A);
        if ((E > 1) || (E < 0)) E = (-B - D) / (2 * A);

        // Adding 1/120 hour (half a minute) makes the floor below round to the nearest minute. For
        // example, k=5 and E=0.25 give 5.2583, which becomes 05:15.
        double eventHour = (double) k + E + 1 / 120D;

        double Hour = Math.floor(eventHour);
        double Min = Math.floor((eventHour - Hour) * 60);
        // The hour angle at the crossing is interpolated between the start and end of the hour,
        // and the azimuth is taken from it.
        double Nz = ye[0] + E * (ye[2] - ye[0]);
        double Az = Math.atan2(-Math.cos(Dec[1]) * Math.sin(Nz), cos_phi * Math.sin(Dec[1]) - sin_phi * Math.cos(Dec[1]) * Math.cos(Nz)) / DR;

        if (Az < 0) Az += 360;
        // Unless the sign differs between the start and end of the hour, nothing is recorded. A
        // rise is negative to positive; a set is positive to negative. A later crossing in the day
        // overwrites an earlier one.
        if (sgn(VHz[0]) == sgn(VHz[2])) return VHz[2];
        if ((VHz[0] < 0) && (VHz[2] > 0)) {
            Rise_time[0] = Hour;
            Rise_time[1] = Min;
            Rise_az = Az;
            Moonrise = true;
        }
        if ((VHz[0] > 0) && (VHz[2] < 0)) {
            Set_time[0] = Hour;
            Set_time[1] = Min;
            Set_az = Az;
            Moonset = true;
        }
        return VHz[2];
    }

    /**
     * calculate moonrise and moonset for the given day and place
     */
    void riseSet(Calendar curr_time, double phi, double lamda, double gmt) {

        int j = 0;

        // phi is latitude in degrees and lamda is longitude in degrees, both signed by
        // advancedCalc. Negating gmt gives the zone used for local midnight, as in updateAltitude.
        double zone = -gmt;

        double jday = julianDay(curr_time) - 2451545;
        sgn(zone);
        sgn(lamda);

        // Three rows, one per sample time; each row holds right ascension, declination and plx.
        double[][] Moonpos = new double[3][];
        for (int i = 0; i < 3; i++) {
            Moonpos[i] = new double[3];
            for (int j2 = 0; j2 < 3; j2++) Moonpos[i][j2] = 0.0D;

        }

        double ad = lamda / 360;
        double t0 = lst(ad, jday, zone / 24);
        double tt = jday + zone / 24;

        for (int i1 = 0; i1 < 3; i1++) {
            moon(tt, Sky);
            Moonpos[i1][0] = Sky[0];
            Moonpos[i1][1] = Sky[1];
            Moonpos[i1][2] = Sky[2];
            tt += 0.5D;
        }

        if (Moonpos[1][0] <= Moonpos[0][0]) Moonpos[1][0] += 2D * PI;
        if (Moonpos[2][0] <= Moonpos[1][0]) Moonpos[2][0] += 2D * PI;
        // The noon sample's third value serves as plx for the whole day. Flags are cleared so that
        // only crossings found in this scan count.
        double plx = Moonpos[1][2];
        RAn[0] = Moonpos[0][0];
        Dec[0] = Moonpos[0][1];
        Moonrise = false;
        Moonset = false;

        // For each hour j, the end-of-hour position is interpolated and tested. It then becomes
        // the start of hour j+1.
        for (j = 0; j < 24; j++) {
            RAn[2] = interpolate(Moonpos[0][0], Moonpos[1][0], Moonpos[2][0], (j + 1.0D) / 24D);
            Dec[2] = interpolate(Moonpos[0][1], Moonpos[1][1], Moonpos[2][1], (j + 1.0D) / 24D);
            // dtemp aliases VHz, so these writes go straight into VHz. Copying [2] into [0]
            // carries each hour's end value into the next test.
            double dtemp[] = VHz;
            dtemp[2] = testMoon(j, zone, t0, phi, plx, curr_time);
            RAn[0] = RAn[2];
            Dec[0] = Dec[2];
            dtemp[0] = dtemp[2];
        }

    }

    /**
     * Second-order Lagrangian interpolation
     */
    double interpolate(double f0, double f1, double f2, double _p) {
        // The quadratic through the three samples is evaluated at p in 0..1. p=0 gives f0, p=0.5
        // gives f1 and p=1 gives f2; for example, f = 0, 1, 4 at p=0.25 gives 0.25·(2 + 2·(-0.5))
        // = 0.25.
        double B = f1 - f0;
        double C = (f2 - f1) - B;
        return f0 + _p * (2D * B + C * (2D * _p - 1.0D));
    }

    /**
     * Returns 1 for positive, 0 for zero and -1 otherwise. NaN also gives -1 because both
     * comparisons are false.
     */
    int sgn(double v) {
        if (v > 0.0D) return 1;
        return v >= 0.0D ? 0 : -1;
    }


}
