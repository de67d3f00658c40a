// Stand-in for the outside SunMoonCalculator that Algo.newPhase calls, written here from that caller:
// geocentric apparent ecliptic longitudes of the Sun and the Moon for a UT date and time, from a
// low-precision solar theory and the main periodic terms of the lunar theory (about 0.01 degree).
package com.fenrebex.deluxemoonpremium.model.calc;

public class SunMoonCalculator {

    /** One body's result; eclipticLongitude is in radians, 0 to 2 pi. */
    public static class Position {
        public double eclipticLongitude;
    }

    public Position sun = new Position();
    public Position moon = new Position();

    /** Julian centuries of UT since J2000.0. */
    private final double t;

    /**
     * The observer's longitude and latitude (radians) do not change geocentric longitudes.
     */
    public SunMoonCalculator(int year, int month, int day, int h, int m, int s, double obsLon, double obsLat) {
        if (month < 3) {
            year--;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        double jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5
                + (h + m / 60.0 + s / 3600.0) / 24.0;
        t = (jd - 2451545.0) / 36525.0;
    }

    public void calcSunAndMoon() {
        double omega = Math.toRadians(125.04452 - 1934.136261 * t);
        double nutation = -0.00478 * Math.sin(omega);

        // Sun: mean longitude and anomaly with the equation of the centre, less aberration.
        double ms = Math.toRadians(357.52911 + 35999.05029 * t);
        double c = (1.914602 - 0.004817 * t) * Math.sin(ms) + (0.019993 - 0.000101 * t) * Math.sin(2 * ms)
                + 0.000289 * Math.sin(3 * ms);
        sun.eclipticLongitude = normalize(280.46646 + 36000.76983 * t + c - 0.00569 + nutation);

        // Moon: mean elements and the largest periodic terms in longitude (units of 1e-6 degree).
        double lm = 218.3164477 + 481267.88123421 * t;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t);
        double e = 1 - 0.002516 * t;
        double sum = 6288774 * Math.sin(mp) + 1274027 * Math.sin(2 * d - mp) + 658314 * Math.sin(2 * d)
                + 213618 * Math.sin(2 * mp) - 185116 * e * Math.sin(ms) - 114332 * Math.sin(2 * f)
                + 58793 * Math.sin(2 * d - 2 * mp) + 57066 * e * Math.sin(2 * d - ms - mp)
                + 53322 * Math.sin(2 * d + mp) + 45758 * e * Math.sin(2 * d - ms) - 40923 * e * Math.sin(ms - mp)
                - 34720 * Math.sin(d) - 30383 * e * Math.sin(ms + mp) + 15327 * Math.sin(2 * d - 2 * f)
                - 12528 * Math.sin(mp + 2 * f) + 10980 * Math.sin(mp - 2 * f) + 10675 * Math.sin(4 * d - mp)
                + 10034 * Math.sin(3 * mp) + 8548 * Math.sin(4 * d - 2 * mp) - 7888 * e * Math.sin(2 * d + ms - mp)
                - 6766 * e * Math.sin(2 * d + ms) - 5163 * Math.sin(d - mp) + 4987 * e * Math.sin(d + ms)
                + 4036 * e * Math.sin(2 * d - ms + mp);
        moon.eclipticLongitude = normalize(lm + sum / 1e6 + nutation);
    }

    private static double normalize(double degrees) {
        double r = degrees % 360.0;
        return Math.toRadians(r < 0 ? r + 360.0 : r);
    }
}
