package com.fenrebex.deluxemoonpremium.model.eclipses;

import java.util.ArrayList;

/**
 * Computes local circumstances of solar eclipses from the Besselian elements in a flat databank
 * laid out as SE2001 describes (placeholder at index 0, then 25 values per eclipse). The contacts
 * are found the classical way (Explanatory Supplement; Meeus, Elements of Solar Eclipses): the
 * observer's coordinates xi, eta, zeta on the fundamental plane, and an iteration on the
 * observer-to-shadow-axis distance for greatest eclipse and for the times it equals the
 * penumbral radius L1' (partial begins / ends) and the umbral radius |L2'| (central phase).
 * Instances hold per-call state in these arrays, so one instance must not run two calculations at
 * once.
 */
public class SunEclipseCalc {
    /**
     * obsvconst: [0] geodetic latitude in radians, north positive; [1] longitude in radians, east
     * negative; [2] height in metres; [3] time zone in hours, east negative; [4] current record
     * offset; [5] rho sin phi'; [6] rho cos phi' (geocentric coordinates, Earth radii).
     * For each phase array: [1] time in TD hours from t0, [2] u, [3] v (observer to shadow axis
     * on the fundamental plane), [4] a, [5] b (their hourly rates), [6] L1', [7] L2', [8] n^2,
     * [9] hour angle H in radians, [10] sin d, [11] cos d, [12] the Sun's altitude in radians and
     * [13] a flag: 0 visible, 1 phase absent, 2 below horizon.
     */
    double[] obsvconst = new double[7], c1 = new double[14], c2 = new double[14],
            mid = new double[14], c3 = new double[14], c4 = new double[14];

    /** Earth's polar / equatorial radius (flattening 1/298.257). */
    private static final double B_OVER_A = 0.996647180302104;
    /** Earth's equatorial radius in metres. */
    private static final double EARTH_RADIUS_M = 6378136.6;

    /**
     * Fills X[2..12] for the time in X[1], using the record at obsvconst[4].
     */
    private void populatecircumstances(double[] databank, double[] X) {
        int k = (int) obsvconst[4];
        double t = X[1];
        double x = ((databank[k + 6] * t + databank[k + 5]) * t + databank[k + 4]) * t + databank[k + 3];
        double y = ((databank[k + 10] * t + databank[k + 9]) * t + databank[k + 8]) * t + databank[k + 7];
        double d = (databank[k + 13] * t + databank[k + 12]) * t + databank[k + 11];
        double mu = (databank[k + 16] * t + databank[k + 15]) * t + databank[k + 14];
        double l1 = (databank[k + 19] * t + databank[k + 18]) * t + databank[k + 17];
        double l2 = (databank[k + 22] * t + databank[k + 21]) * t + databank[k + 20];
        // Hourly rates; d' and mu' in radians per hour.
        double dx = (3 * databank[k + 6] * t + 2 * databank[k + 5]) * t + databank[k + 4];
        double dy = (3 * databank[k + 10] * t + 2 * databank[k + 9]) * t + databank[k + 8];
        double dd = (2 * databank[k + 13] * t + databank[k + 12]) * Math.PI / 180;
        double dmu = (2 * databank[k + 16] * t + databank[k + 15]) * Math.PI / 180;
        d = d * Math.PI / 180;
        double sind = Math.sin(d);
        double cosd = Math.cos(d);
        // mu is reckoned from the UT Greenwich meridian; the longitude is west positive here.
        double H = mu * Math.PI / 180 - obsvconst[1];
        double sinH = Math.sin(H);
        double cosH = Math.cos(H);
        double xi = obsvconst[6] * sinH;
        double eta = obsvconst[5] * cosd - obsvconst[6] * cosH * sind;
        double zeta = obsvconst[5] * sind + obsvconst[6] * cosH * cosd;
        double dxi = dmu * obsvconst[6] * cosH;
        double deta = dmu * xi * sind - zeta * dd;
        X[2] = x - xi;
        X[3] = y - eta;
        X[4] = dx - dxi;
        X[5] = dy - deta;
        X[6] = l1 - zeta * databank[k + 23];
        X[7] = l2 - zeta * databank[k + 24];
        X[8] = X[4] * X[4] + X[5] * X[5];
        X[9] = H;
        X[10] = sind;
        X[11] = cosd;
        // The shadow axis points at the Sun, so d and H give the Sun's altitude for the
        // geodetic latitude.
        X[12] = Math.asin(Math.sin(obsvconst[0]) * sind + Math.cos(obsvconst[0]) * cosd * cosH);
        setvisibility(X);
    }

    /**
     * The Sun counts as up while its upper limb is above the horizon with standard refraction,
     * i.e. its centre's true altitude is above -0.8333 deg; between that and 0 the altitude is
     * clamped to 0 and shown as visible, as MoonEclipseCalc does for the Moon.
     */
    private void setvisibility(double[] X) {
        double altdeg = X[12] * 180 / Math.PI;
        if (altdeg < -0.8333) X[13] = 2;
        else {
            if (X[12] < 0) X[12] = 0;
            X[13] = 0;
        }
    }

    /**
     * Greatest eclipse for the observer: the time when the observer is nearest the shadow axis.
     */
    private void getmid(double[] databank) {
        mid[1] = 0;
        double tau = 1;
        int iter = 0;
        while (Math.abs(tau) > 0.000001 && iter < 50) {
            populatecircumstances(databank, mid);
            tau = -(mid[2] * mid[4] + mid[3] * mid[5]) / mid[8];
            mid[1] = mid[1] + tau;
            iter++;
        }
        populatecircumstances(databank, mid);
    }

    /**
     * Iterates X[1] from greatest eclipse to the time when the observer's distance from the
     * shadow axis equals L1' (useumbra false) or |L2'| (useumbra true); sign -1 finds the
     * contact before greatest eclipse, +1 the one after. Returns false if there is no such contact.
     */
    private boolean getcontact(double[] databank, double[] X, double sign, boolean useumbra) {
        X[1] = mid[1];
        double tau = 1;
        int iter = 0;
        while (Math.abs(tau) > 0.000001 && iter < 50) {
            populatecircumstances(databank, X);
            double L = useumbra ? Math.abs(X[7]) : X[6];
            double n = Math.sqrt(X[8]);
            double s = (X[4] * X[3] - X[2] * X[5]) / (n * L);
            if (Math.abs(s) > 1) return false;
            tau = -(X[2] * X[4] + X[3] * X[5]) / X[8] + sign * Math.sqrt(1 - s * s) * L / n;
            X[1] = X[1] + tau;
            iter++;
        }
        populatecircumstances(databank, X);
        return true;
    }

    /**
     * Must run before reading any phase array. Leaves mid[13] = 1 if the observer sees no eclipse
     * (outside the penumbra, or the Sun below the horizon throughout the partial phase).
     */
    private void getall(double[] databank) {
        getmid(databank);
        double m = Math.sqrt(mid[2] * mid[2] + mid[3] * mid[3]);
        if (m >= mid[6] || !getcontact(databank, c1, -1, false) || !getcontact(databank, c4, 1, false)) {
            mid[13] = 1;
            return;
        }
        // Central phase: the observer is inside the umbra (total) or antumbra (annular).
        if (m >= Math.abs(mid[7]) || !getcontact(databank, c2, -1, true) || !getcontact(databank, c3, 1, true)) {
            c2[13] = 1;
            c3[13] = 1;
        }
        if (c1[13] != 0 && mid[13] != 0 && c4[13] != 0) {
            // The Sun may still rise and set again inside the partial phase (polar regions).
            double[] X = new double[14];
            boolean seen = false;
            for (int i = 1; i < 60 && !seen; i++) {
                X[1] = c1[1] + (c4[1] - c1[1]) * i / 60;
                populatecircumstances(databank, X);
                if (X[13] == 0) seen = true;
            }
            if (!seen) mid[13] = 1;
        }
    }

    /**
     * Local time in whole seconds after 0h of the eclipse date (the TD date of t0), rounded to
     * the nearest second; may be negative or past 86400.
     */
    private long getlocalseconds(double[] databank, double[] X) {
        int k = (int) obsvconst[4];
        double udbst = X[1] + databank[k + 1] - obsvconst[3] - databank[k + 2] / 3600;
        return Math.round(udbst * 3600);
    }

    /**
     * Julian day to calendar date, shifted by whole days when the local time leaves 0..24 h.
     */
    private CoolData getdate(double[] databank, double[] X) {
        int k = (int) obsvconst[4];
        // The Julian day number at noon of the day before the eclipse date.
        double jdb = Math.floor(databank[k] - (databank[k + 1] / 24));
        jdb = jdb + Math.floor(getlocalseconds(databank, X) / 86400.0);
        return MoonEclipseCalc.calendarDate(jdb);
    }

    private CoolSunTime gettime(double[] databank, double[] X) {
        CoolSunTime st = new CoolSunTime();
        long secs = getlocalseconds(databank, X);
        // Wraps into 0..24 h, rounded to the nearest second.
        secs = secs - (long) Math.floor(secs / 86400.0) * 86400;
        st.Hours = (int) (secs / 3600);
        st.Minutes = (int) ((secs % 3600) / 60);
        st.Sec = (int) (secs % 60);
        return st;
    }

    private CoolDuration getduration() {
        CoolDuration cd = new CoolDuration();
        long secs = Math.round((c3[1] - c2[1]) * 3600);
        cd.Minutes = (int) (secs / 60);
        cd.Sec = (int) (secs % 60);
        return cd;
    }

    private double getalt(double[] X) {
        // Rounds to the nearest whole degree.
        return Math.floor(X[12] * 180 / Math.PI + 0.5);
    }

    /**
     * The Sun's azimuth in whole degrees, from north through east.
     */
    private double getazi(double[] X) {
        double sinphi = Math.sin(obsvconst[0]);
        double cosphi = Math.cos(obsvconst[0]);
        double azi = Math.atan2(-X[11] * Math.sin(X[9]), X[10] * cosphi - X[11] * Math.cos(X[9]) * sinphi);
        azi = azi * 180 / Math.PI;
        if (azi < 0) azi = azi + 360;
        azi = Math.floor(azi + 0.5);
        if (azi >= 360) azi = azi - 360;
        return azi;
    }

    /**
     * Fraction of the Sun's diameter covered at greatest eclipse.
     */
    private double getmagnitude() {
        double m = Math.sqrt(mid[2] * mid[2] + mid[3] * mid[3]);
        return (mid[6] - m) / (mid[6] + mid[7]);
    }

    /**
     * Fraction of the Sun's disc area covered at greatest eclipse. On the fundamental plane the
     * Sun's radius scales as (L1' + L2') / 2 and the Moon's as (L1' - L2') / 2.
     */
    private double getobscuration() {
        double m = Math.sqrt(mid[2] * mid[2] + mid[3] * mid[3]);
        double rs = (mid[6] + mid[7]) / 2;
        double rm = (mid[6] - mid[7]) / 2;
        if (m >= rs + rm) return 0;
        if (m <= rm - rs) return 1;
        if (m <= rs - rm) return (rm * rm) / (rs * rs);
        double a1 = Math.acos((m * m + rs * rs - rm * rm) / (2 * m * rs));
        double a2 = Math.acos((m * m + rm * rm - rs * rs) / (2 * m * rm));
        double area = rs * rs * a1 + rm * rm * a2
                - 0.5 * Math.sqrt((-m + rs + rm) * (m + rs - rm) * (m - rs + rm) * (m + rs + rm));
        return area / (Math.PI * rs * rs);
    }

    private void readform(int latd, int latm, int lats, String latx,
                          int lond, int lonm, int lons, String lonx,
                          double alt,
                          int tzh, int tzm, String tzx) {
        MoonEclipseCalc.readobserver(obsvconst, latd, latm, lats, latx, lond, lonm, lons, lonx, alt, tzh, tzm, tzx);
        // Geocentric coordinates of the observer on the reference ellipsoid.
        double u = Math.atan(B_OVER_A * Math.tan(obsvconst[0]));
        obsvconst[5] = B_OVER_A * Math.sin(u) + (alt / EARTH_RADIUS_M) * Math.sin(obsvconst[0]);
        obsvconst[6] = Math.cos(u) + (alt / EARTH_RADIUS_M) * Math.cos(obsvconst[0]);
    }

    public ArrayList<Eclipse> calculatefor(double[] databank, int latd, int latm, int lats, String latx, int lond, int lonm, int lons, String lonx, double alt, int tzh, int tzm, String tzx) {
        readform(latd, latm, lats, latx, lond, lonm, lons, lonx, alt, tzh, tzm, tzx);
        // Records start at index 1, so they sit at 1, 26, 51, and so on.
        int k = 1;
        // each eclipse record spans 25 values in the databank
        int kk = 25;
        ArrayList<Eclipse> eclipses = new ArrayList<>();
        while (k + kk <= databank.length) {
            obsvconst[4] = k;
            getall(databank);
            if (mid[13] != 1) {
                SunEclipseResultData s = new SunEclipseResultData();
                // The date is taken at partial begin, which Eclipse.getDate pairs it with.
                s.Date = getdate(databank, c1);
                s.PartialEclipseBegins = gettime(databank, c1);
                s.MaximumEclipse = gettime(databank, mid);
                s.PartialEclipseEnds = gettime(databank, c4);
                if (c2[13] == 1) {
                    s.EclType = SunEclipseType.P;
                    s.AorTEclipseBegins = null;
                    s.AorTEclipseEnd = null;
                    s.AorTEclipseDuration = null;
                } else {
                    s.EclType = mid[7] < 0 ? SunEclipseType.T : SunEclipseType.A;
                    s.AorTEclipseBegins = gettime(databank, c2);
                    s.AorTEclipseEnd = gettime(databank, c3);
                    s.AorTEclipseDuration = getduration();
                }
                s.Azi = getazi(mid);
                s.Alt1 = getalt(c1);
                s.Alt2 = getalt(mid);
                s.Alt3 = getalt(c4);
                s.EclipseMag = getmagnitude();
                s.EclipseObs = getobscuration();
                Eclipse eclipse = new Eclipse();
                eclipse.setSunEclipse(s);
                eclipses.add(eclipse);
            }
            k = k + kk;
        }
        return eclipses;
    }
}
