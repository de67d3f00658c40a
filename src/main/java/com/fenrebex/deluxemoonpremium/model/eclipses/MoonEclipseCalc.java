/*
 * Turns a flat array of eclipse records into the eclipses seen from one observer. calculatefor
 * reads place and time zone into obsvconst, then walks the array in 22-value records from index 1,
 * skipping records whose type code exceeds the requested kind. For each kept record getall fills
 * the contact arrays p1, u1, u2, mid, u3, u4 and p4 with time, hour angle, declination, altitude
 * and a flag. The eclipse is reported unless every contact is absent or below the altitude limit.
 * The arrays and obsvconst[4], the current record offset, are instance state overwritten for each
 * record, so all calls on one instance share them.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

import java.util.ArrayList;

public class MoonEclipseCalc {
    /**
     * obsvconst holds latitude and longitude in radians, height, time-zone hours, record offset
     * and type limit; each contact array keeps its databank time in slot 1, hour angle in 2,
     * declination in 3, altitude in radians in 4 and a flag in 5: 0 computed, 2 below the altitude
     * limit, 1 contact absent.
     */
    double[] obsvconst = new double[6], p1 = new double[6], u1 = new double[6], u2 = new double[6],
            mid = new double[6], u3 = new double[6], u4 = new double[6], p4 = new double[6];

    ArrayList loadedtimeperiods;

    public MoonEclipseCalc() {
        loadedtimeperiods = new ArrayList();
        for (int i = 0; i < 6; i++) {
            obsvconst[i] = 0;
            p1[i] = 0;
            u1[i] = 0;
            u2[i] = 0;
            mid[i] = 0;
            u3[i] = 0;
            u4[i] = 0;
            p4[i] = 0;
        }
    }

    /**
     * Fills slots 2 to 5 of X from its time X[1] and the record at obsvconst[4], so getall must
     * set X[1] before each call.
     */
    private void populatecircumstances(double[] databank, double[] X) {
        int k = (int) obsvconst[4];
        double T = X[1];
        // M and delta are quadratics in T, in degrees, with coefficients from record slots 16 to
        // 18 and 19 to 21; d is then reused for slot 6.
        double d = databank[k + 18] * T + databank[k + 17];
        double M = databank[k + 16] + d * T;
        double a = databank[k + 21] * T + databank[k + 20];
        double delta = databank[k + 19] + a * T;
        delta = delta * Math.PI / 180;
        d = databank[k + 6];
        double deltatsec = databank[k + 2];
        double deltat = deltatsec / 3600;
        double Tminusdeltat = T - deltat;
        // Slot 6 plus the scaled time, times 15, gives degrees; subtracting M and then the
        // longitude, which is positive westward because east was negated, leaves H in radians.
        double M2 = (d + 1.00273791 * Tminusdeltat) * 15;
        double H = M2 - M;
        H = H * Math.PI / 180;
        H = H - obsvconst[1];
        X[2] = H;
        X[3] = delta;
        // Altitude from sin(alt) = sin(lat)·sin(delta) + cos(lat)·cos(delta)·cos(H).
        X[4] = Math.asin(Math.sin(obsvconst[0]) * Math.sin(delta) + Math.cos(obsvconst[0]) * Math.cos(delta) * Math.cos(H));
        // The altitude is then reduced by asin(sin(s)·cos(alt)), with s the degree value in record
        // slot 7.
        X[4] = X[4] - Math.asin(Math.sin(databank[k + 7] * Math.PI / 180) * Math.cos(X[4]));
        double altdeg = X[4] * 180 / Math.PI;
        double hoe = databank[k + 8];
        // Below slot 8's value minus 0.5667 degrees the contact is flagged 2 and keeps its
        // altitude; otherwise a negative altitude is clamped to 0 and the flag is 0.
        if (altdeg < (hoe - 0.5667)) X[5] = 2;
        else {
            if (X[4] < 0) {
                X[4] = 0;
                X[5] = 0;
            } else X[5] = 0;
        }
    }

    /**
     * p1, mid and p4 are always computed, u1 and u4 only for type codes below 3, u2 and u3 only
     * below 2; skipped contacts are flagged 1, so calculatefor writes null times and altitude -1
     * for them.
     */
    private void getall(double[] databank) {
        int k = (int) obsvconst[4];
        p1[1] = databank[k + 9];
        populatecircumstances(databank, p1);
        mid[1] = databank[k + 12];
        populatecircumstances(databank, mid);
        p4[1] = databank[k + 15];
        populatecircumstances(databank, p4);
        if (databank[k + 5] < 3) {
            u1[1] = databank[k + 10];
            populatecircumstances(databank, u1);
            u4[1] = databank[k + 14];
            populatecircumstances(databank, u4);
            if (databank[k + 5] < 2) {
                u2[1] = databank[k + 11];
                u3[1] = databank[k + 13];
                populatecircumstances(databank, u2);
                populatecircumstances(databank, u3);
            } else {
                u2[5] = 1;
                u3[5] = 1;
            }
        } else {
            u1[5] = 1;
            u2[5] = 1;
            u3[5] = 1;
            u4[5] = 1;
        }
        // Here p1, mid and p4 hold 0 or 2, so mid[5] becomes 1 only when every contact is absent
        // or below the limit, which tells calculatefor to drop the eclipse.
        if (p1[5] != 0 && u1[5] != 0 && u2[5] != 0 && mid[5] != 0 && u3[5] != 0 && u4[5] != 0 && p4[5] != 0) {
            mid[5] = 1;
        }
    }

    /**
     * jdb is the floor of slot 0 less slot 1 hours; the local hour udbst, built as in gettime,
     * moves it back one day when below 0 or forward one at 24 or more.
     */
    private CoolData getdate(double[] databank, double[] X) {
        int k = (int) obsvconst[4];
        double T = X[1];
        double timezone = (databank[k + 2] - 30) / 3600;
        double jdb = Math.floor(databank[k] - (databank[k + 1] / 24));
        double udbst = T + databank[k + 1] - obsvconst[3] - timezone;
        if (udbst < 0) {
            jdb = jdb - 1;
        }
        if (udbst >= 24) {
            jdb = jdb + 1;
        }
        return calendarDate(jdb);
    }

    /**
     * The calendar date of a Julian day number (as the floor of a Julian date), with a zero-based
     * month.
     */
    static CoolData calendarDate(double jdb) {
        CoolData cd = new CoolData();
        int myyear, mymonth, myday;
        // From 2299160 on the day is first shifted by a − floor(a/4) + 1: for 2451544, a is 15 and
        // the shift is 13.
        if (jdb >= 2299160) {
            double a = Math.floor((jdb - 1867216.25) / 36524.25);
            jdb = jdb + a - Math.floor(a / 4) + 1;
        }
        jdb = jdb + 1525;
        // Continuing that example, jdb is 2453082, c 6715, d 2452653 and e floor(429 / 30.6001) =
        // 14, so mymonth is 1, myyear is c − 4715 and the day is 429 − 428 = 1.
        double c = Math.floor((jdb - 122.1) / 365.25);
        double d = Math.floor(365.25 * c);
        double e = Math.floor((jdb - d) / 30.6001);
        d = jdb - d - Math.floor(30.6001 * e);
        if (e < 13.5) {
            mymonth = (int) (e - 1);
        } else {
            mymonth = (int) (e - 13);
        }
        if (mymonth > 2.5) {
            myyear = (int) (c - 4716);
        } else {
            myyear = (int) (c - 4715);
        }
        myday = (int) d;
        cd.Years = myyear;
        // Months is stored zero-based, so mymonth 1 becomes 0.
        cd.Months = mymonth - 1;
        cd.Days = myday;
        return cd;
    }

    /**
     * Local clock time of contact X, wrapped once into 0 to 24: udbst 25.5 becomes 1.5, giving
     * Hours 1 and Minutes floor(90 − 60) = 30.
     */
    private CoolMoonTime gettime(double[] databank, double[] X) {
        CoolMoonTime mt = new CoolMoonTime();
        int k = (int) obsvconst[4];
        double T = X[1];
        double timezone = (databank[k + 2] - 30) / 3600;
        double udbst = T + databank[k + 1] - obsvconst[3] - timezone;
        if (udbst < 0) udbst = udbst + 24;
        if (udbst >= 24) udbst = udbst - 24;
        mt.Hours = (int) Math.floor(udbst);
        mt.Minutes = (int) Math.floor(udbst * 60 - (Math.floor(udbst) * 60));
        return mt;
    }

    private double getalt(double[] X) {
        double altitude;
        // Rounds to whole degrees by floor(x + 0.5): 0.2 rad is 11.46 degrees and shows as 11.
        double showalt = Math.floor(X[4] * 180 / Math.PI + 0.5);
        altitude = showalt;
        return altitude;
    }

    private void readform(int latd, int latm, int lats, String latx,
                          int lond, int lonm, int lons, String lonx,
                          double alt,
                          int tzh, int tzm, String tzx, MoonEclipseType et) {
        readobserver(obsvconst, latd, latm, lats, latx, lond, lonm, lons, lonx, alt, tzh, tzm, tzx);
        // The requested kind's code becomes the upper bound each record's type code is compared
        // with.
        obsvconst[5] = et.getValue();
    }

    /**
     * Fills obsvconst[0..4] from the form's place and time zone, as the eclipse calculators read
     * them.
     */
    static void readobserver(double[] obsvconst, int latd, int latm, int lats, String latx,
                             int lond, int lonm, int lons, String lonx,
                             double alt,
                             int tzh, int tzm, String tzx) {
        // Dividing by 60.0 and 3600.0 keeps minutes and seconds fractional; south latitudes and
        // east longitudes are negated before conversion to radians.
        obsvconst[0] = latd + latm / 60.0 + lats / 3600.0;
        if ("S".equals(latx)) obsvconst[0] = obsvconst[0] * -1;
        obsvconst[0] = obsvconst[0] * Math.PI / 180;
        obsvconst[1] = lond + lonm / 60.0 + lons / 3600.0;
        if ("E".equals(lonx)) obsvconst[1] = obsvconst[1] * -1;
        obsvconst[1] = obsvconst[1] * Math.PI / 180;
        obsvconst[2] = alt;
        // Hours plus minutes / 60, negated for east: 5 h 30 m east gives -5.5.
        obsvconst[3] = tzm;
        obsvconst[3] = tzh + (obsvconst[3] / 60);
        if ("E".equals(tzx)) obsvconst[3] = obsvconst[3] * (-1);
        obsvconst[4] = 0;
    }

    /**
     * After index 0 the array must hold whole 22-value records, because a record starting at k
     * reads up to databank[k + 21]; index 0 itself is never read.
     */
    public ArrayList<Eclipse> calculatefor(double[] databank, int latd, int latm, int lats, String latx, int lond, int lonm, int lons, String lonx, double alt, int tzh, int tzm, String tzx, MoonEclipseType et) {
        readform(latd, latm, lats, latx, lond, lonm, lons, lonx, alt, tzh, tzm, tzx, et);
        int k = 1;
        // each eclipse record spans 22 values in the databank
        int kk = 22;
        ArrayList<Eclipse> eclipses = new ArrayList<>(databank.length);
        while (k < databank.length) {
            // With T 1, P 2 and N 4, asking for P keeps codes 1 and 2, and asking for N keeps
            // every code up to 4.
            if (databank[k + 5] <= obsvconst[5]) {
                // eclipses that may occur
                obsvconst[4] = k;
                getall(databank);
                if (mid[5] != 1) {
                    MoonEclipseResultData m = new MoonEclipseResultData();
                    m.Date = getdate(databank, p1);
                    // Any code other than 1 or 2 is reported as N.
                    if ((int) databank[k + 5] == 1) m.EclType = MoonEclipseType.T;
                    else if ((int) databank[k + 5] == 2) m.EclType = MoonEclipseType.P;
                    else m.EclType = MoonEclipseType.N;
                    m.PenMag = databank[k + 3];
                    m.UmbralMag = databank[k + 4];
                    // p1, mid and p4 always get times, even when flagged 2 below the limit.
                    m.PenEclipseBegins = gettime(databank, p1);
                    m.Alt1 = getalt(p1);
                    if (u1[5] == 1) {
                        m.PartialEclipseBegins = null;
                        m.Alt2 = -1;
                    } else {
                        m.PartialEclipseBegins = gettime(databank, u1);
                        m.Alt2 = getalt(u1);
                    }
                    if (u2[5] == 1) {
                        m.TotalEclipseBegins = null;
                        m.Alt3 = -1;
                    } else {
                        m.TotalEclipseBegins = gettime(databank, u2);
                        m.Alt3 = getalt(u2);
                    }
                    m.MidEclipse = gettime(databank, mid);
                    m.Alt4 = getalt(mid);
                    if (u3[5] == 1) {
                        m.TotalEclipseEnds = null;
                        m.Alt5 = -1;
                    } else {
                        m.TotalEclipseEnds = gettime(databank, u3);
                        m.Alt5 = getalt(u3);
                    }
                    if (u4[5] == 1) {
                        m.PartialEclipseEnds = null;
                        m.Alt6 = -1;
                    } else {
                        m.PartialEclipseEnds = gettime(databank, u4);
                        m.Alt6 = getalt(u4);
                    }
                    m.PenEclipseEnds = gettime(databank, p4);
                    m.Alt7 = getalt(p4);
                    Eclipse eclipse = new Eclipse();
                    eclipse.setMoonEclipse(m);
                    eclipses.add(eclipse);
                }
            }
            k = k + kk;
        }
        return eclipses;
    }
}
