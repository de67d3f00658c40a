/*
 * Computes the sun's azimuth or altitude, in degrees, for a local date and time at a Location.
 * Each public method turns the local time into universal time by removing the zone offset, builds
 * a day number with FNday, and then calls FNsun. FNsun writes the mean longitude L, the mean
 * anomaly g, the right ascension RA and the declination delta into fields. The method then reads
 * those fields to form the hour angle and rotate the sun's direction into the observer's horizon
 * frame. Because intermediate results live in instance fields, FNsun must run before L, RA or
 * delta are read, and calls on one instance must not overlap.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

public class SunAzimuthCalc {
    private static final String LOG_TAG = "SUNAZIMUTHCALC";
    /**
     * Scratch vector shared by FNsun and the public methods: FNsun leaves orbit coordinates here,
     * and the caller then overwrites them with the equatorial direction before the horizon
     * rotation.
     */
    double x, y, z;
    double L;     // mean longitude, 0 to 2*PI
    double g;     // mean anomaly, 0 to 2*PI
    double daylen; // Local apparent daylength, in hours (assuming level ground)
    double RA; // Right Ascension, degrees
    double delta; // declination, radians
    /**
     * Conversion constants: multiply by degs to go from radians to degrees, and by rads for the
     * reverse.
     */
    double pi = Math.PI;
    double tpi = 2 * pi;
    double degs = 180 / pi;
    double rads = pi / 180;
    /**
     * Used only by dayLength, where half the diameter plus the refraction widen the day slightly.
     */
    double SunDia = 0.53;   // apparent sun diameter, degrees
    double AirRefr = 34.0 / 60.0;		// atmospheric refraction, degrees

    /**
     * Returns the azimuth in degrees within [0, 360); as a side effect it also updates daylen, x,
     * y, z and every field set by FNsun.
     */
    public double GetSunAzimuth(Calendar date, Location location, double timeZoneGMT) {

        // Starts from the epoch instant so that only year through minute come from the caller's
        // date; the seconds of date are dropped.
        Calendar gmt = Calendar.getInstance();
        gmt.setTimeInMillis(0);
        gmt.set(Calendar.YEAR, date.get(Calendar.YEAR));
        gmt.set(Calendar.MONTH, date.get(Calendar.MONTH));
        gmt.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DATE));
        gmt.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
        gmt.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
        // Shifting by the negated offset turns local time into universal time, and Calendar
        // carries into the neighbouring day, e.g. 01:30 on the 5th at offset 3 moves by -180
        // minutes to 22:30 on the 4th.
        gmt.add(Calendar.MINUTE, (int) Math.round(-timeZoneGMT * 60));

        int y = gmt.get(Calendar.YEAR);
        int m = gmt.get(Calendar.MONTH) + 1;
        int d = gmt.get(Calendar.DAY_OF_MONTH);
        // Fractional hours of universal time, e.g. 22:30 gives 22.5; this h feeds both the day
        // number and the sidereal time.
        float h = ((float) gmt.get(Calendar.HOUR_OF_DAY)) + ((float) gmt.get(Calendar.MINUTE)) / 60;

        double dayNumber = FNday(y, m, d, h);    //  the day number of the time
        // Besides returning the ecliptic longitude, this call sets L, RA and delta, which the next
        // lines depend on.
        double sunLongitude = FNsun(dayNumber);    //  Compute solar position ec

            // Sidereal time in hours: L in degrees divided by 15, plus 12, plus the UT hour, plus
            // the observer's longitude divided by 15.
            double siderealTime = (L * degs / 15 + 12 + h + location.getLongitude().getDoubleValue() / 15);
            // Hour angle in degrees: the sidereal time converted back to degrees, minus the right
            // ascension.
            double HA = (siderealTime * 15) - RA;

            // Unit vector of the sun in the hour-angle frame; FNrange only reduces the angle and
            // leaves the sine and cosine unchanged.
            this.x = Math.cos(FNrange(rads * HA)) * Math.cos(delta);
            this.y = Math.sin(FNrange(rads * HA)) * Math.cos(delta);
            this.z = Math.sin(delta);
            // rotate to the horizon system of the observer
            double xh = this.x * Math.sin(location.getLatitude().getDoubleValue() * rads) - this.z * Math.cos(location.getLatitude().getDoubleValue() * rads);
            double yh = this.y;
            double zh = this.x * Math.cos(location.getLatitude().getDoubleValue() * rads) + this.z * Math.sin(location.getLatitude().getDoubleValue() * rads);
            // atan2 gives a value in (-pi, pi]; adding pi and reducing yields [0, 2pi), e.g. atan2
            // = -pi/2 becomes pi/2, which is 90 degrees.
            double sunAzimuth = FNrange(Math.atan2(yh, xh) + pi);

            double sunAltitude = Math.asin(zh); // altitude, radians

            double eq1 = (23.4393 * rads - rads * 3.563E-7 * dayNumber);
            double RADecAlpha = Math.atan2(Math.cos(eq1) * Math.sin(sunLongitude), Math.cos(sunLongitude));

        // The angle in radians is turned into degrees, divided by 15 per hour and doubled for both
        // halves of the day, hence 7.5; dl = pi/2 gives 90 / 7.5 = 12 hours.
        daylen = dayLength(location.getLatitude().getDoubleValue(), delta);
        daylen = degs * daylen / 7.5;
        // Values under 0.0001 hour are set to exactly zero.
        if (daylen < 0.0001) daylen = 0.0;

        location.getLongitude().getDoubleValue();
        location.getLongitude().getDoubleValue();
        location.getLatitude().getDoubleValue();

        return (sunAzimuth * degs);
    }

    /**
     * Same pipeline as GetSunAzimuth, but returns the altitude in degrees from the arcsine of the
     * vertical component; it also overwrites daylen and the shared fields.
     */
    public double GetSunAltitude(Calendar date, Location location, double timeZoneGMT) {

        Calendar gmt = Calendar.getInstance();
        gmt.setTimeInMillis(0);
        gmt.set(Calendar.YEAR, date.get(Calendar.YEAR));
        gmt.set(Calendar.MONTH, date.get(Calendar.MONTH));
        gmt.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DATE));
        gmt.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
        gmt.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
        gmt.add(Calendar.MINUTE, (int) Math.round(-timeZoneGMT * 60));

        int y = gmt.get(Calendar.YEAR);
        int m = gmt.get(Calendar.MONTH) + 1;
        int d = gmt.get(Calendar.DAY_OF_MONTH);
        float h = ((float) gmt.get(Calendar.HOUR_OF_DAY)) + ((float) gmt.get(Calendar.MINUTE)) / 60;

        double dayNumber = FNday(y, m, d, h);    //  the day number of the time
        double sunLongitude = FNsun(dayNumber);    //  Compute solar position ec

            double siderealTime = (L * degs / 15 + 12 + h + location.getLongitude().getDoubleValue() / 15);
            double HA = (siderealTime * 15) - RA;

            this.x = Math.cos(FNrange(rads * HA)) * Math.cos(delta);
            this.y = Math.sin(FNrange(rads * HA)) * Math.cos(delta);
            this.z = Math.sin(delta);
            // rotate to the horizon system of the observer
            double xh = this.x * Math.sin(location.getLatitude().getDoubleValue() * rads) - this.z * Math.cos(location.getLatitude().getDoubleValue() * rads);
            double yh = this.y;
            double zh = this.x * Math.cos(location.getLatitude().getDoubleValue() * rads) + this.z * Math.sin(location.getLatitude().getDoubleValue() * rads);
            double sunAzimuth = FNrange(Math.atan2(yh, xh) + pi);

            // Math.asin keeps the result between -90 and 90 degrees; a negative value means the
            // sun is below the horizon.
            double sunAltitude = Math.asin(zh) * degs; // altitude, degrees

            double eq1 = (23.4393 * rads - rads * 3.563E-7 * dayNumber);
            double RADecAlpha = Math.atan2(Math.cos(eq1) * Math.sin(sunLongitude), Math.cos(sunLongitude));

        daylen = dayLength(location.getLatitude().getDoubleValue(), delta);
        daylen = degs * daylen / 7.5;
        if (daylen < 0.0001) daylen = 0.0;

        location.getLongitude().getDoubleValue();
        location.getLongitude().getDoubleValue();
        location.getLatitude().getDoubleValue();

        return (sunAltitude);
}



    /**
     * Builds a day count from integer year, month and day using Java integer division, which
     * truncates toward zero. The term (m + 9) / 12 is 0 for January and February and 1 from March
     * on, e.g. m = 3 gives 12 / 12 = 1.
     */
    double FNday(int y, int m, int d, float h) {
        //  the day number of the time
        long luku = -7 * (y + (m + 9) / 12) / 4 + 275 * m / 9 + d;
        luku += (long) y * 367 - 730530;
        // The hour adds its share of one day, e.g. h = 12 adds 0.5.
        return luku + h / 24d;
    }

    /**
     * Reduces an angle in radians to [0, 2pi). The cast to long truncates toward zero, so a
     * negative input leaves a negative remainder that is then lifted by tpi: -pi/2 gives b = -0.25
     * and a = -pi/2, then 3pi/2; 5pi gives b = 2.5 and a = pi.
     */
    double FNrange(double x) {
        double b = x / tpi;
        double a = tpi * (b - (long)(b));
        if (a < 0) a += tpi;
        return a;
    }

    /**
     * Returns an angle in radians that the callers turn into daylen hours; it grows with the
     * product of the tangents of declination and latitude.
     */
    double dayLength(double lat, double dec ) {
        double sr = 0;
        // sun radius plus refraction, radians
        if (lat >= 0)
            sr = rads * (SunDia / 2 + AirRefr);
        else
            sr = -rads * (SunDia / 2 + AirRefr);

        double sHourAngle =Math.tan(dec + sr) * Math.tan(lat * rads);

        // Clamping anything above 0.99999 to 1 makes the arcsine pi/2, so dl = pi and daylen
        // becomes 24 hours; a product of 0 gives pi/2, which is 12 hours.
        double dl = Math.asin((sHourAngle > 0.99999) ? 1.0 : sHourAngle) + (pi / 2);   // Daylength, ...radians
        return dl;
    }


    /**
     * Works in degrees for the anomaly and longitude, stores L and g in radians within [0, 2pi),
     * leaves RA in degrees and delta in radians, and overwrites x and y along the way.
     */
    double FNsun(double d)   //  Compute solar position: sets RA and delta, returns the ecliptic longitude
    {
        double ecl;     //obliquity of the ecliptic
        double wg = 282.9404 + 4.70935E-5 * d; //longitude perihelion, degrees
        double mg = 356.047 + 0.9856002585 * d; //mean anomaly, degrees

        // Mean longitude is the perihelion longitude plus the mean anomaly, reduced to [0, 2pi) in
        // radians.
        L = FNrange(wg * rads + rads * mg);
        g = FNrange(rads * mg);
        double e = 0.016709 - 1.151E-9 * d; //eccentricity
        ecl = 23.4393 * rads - rads * 3.563E-7 * d;
        // A one-step approximation in degrees: degs turns the e-scaled radian term into degrees
        // before it is added to mg.
        double long1 = mg + degs * e * Math.sin(g) * (1.0 + e * Math.cos(g)); //eccentric anomaly
        long1 = degs * FNrange(long1 * rads);
        // Position in the orbital plane, with the minor axis scaled by sqrt(1 - e*e).
        x = Math.cos(long1 * rads) - e;
        y = Math.sin(long1 * rads) * Math.sqrt(1.0 - e * e);
        double r = Math.sqrt(x * x + y * y); //solar distance (AU)
        double v = Math.atan2(y, x) * degs; //true anomaly
        double lon = v + wg;           //solar longitude
        // Brings lon back under 360 with a single subtraction; the sine and cosine below give the
        // same values either way.
        if (lon > 360) lon -= 360;
        x = r * Math.cos(lon * rads);
        y = r * Math.sin(lon * rads);
        // Rotates the ecliptic vector about the x axis by the obliquity to get the equatorial y
        // and z.
        double yequat = y * Math.cos(ecl);
        double zequat = y * Math.sin(ecl);
        // RA is computed in radians and converted to degrees two lines below, while delta stays in
        // radians.
        RA = Math.atan2(yequat, x);
        delta = Math.atan2(zequat, Math.sqrt(x * x + yequat * yequat));
        RA *= degs;
        // Adds two sine terms in g to the mean longitude and reduces the sum to [0, 2pi).
        return FNrange(L + rads * 1.915 * Math.sin(g) + rads * 0.02 * Math.sin(2 * g));
    }

}
