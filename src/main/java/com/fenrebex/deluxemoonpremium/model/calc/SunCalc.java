/*
 * Computes sunrise and sunset for one date and place, and offers helpers for an approximate solar
 * longitude, a zodiac sign and the dates of the four seasons. Each constructor stores the
 * latitude, longitude, offset and date and then calls Update. Update runs Calculate for both
 * directions and caches the results as seconds after midnight. setZenithOffset reruns Update, but
 * getDate hands out the stored Calendar, so edits to it are not reflected in the cached times. The
 * static getSeazonInfo turns polynomial Julian days into Calendars through CalculateDate.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

/**
 * Sunrise and sunset calculator.
 */
public class SunCalc
{
    // Julian day number and date (yyyymmdd) of the last day of the Julian calendar
    static long LASTJULJDN = 2299160;
    static long LASTJULDATE = 15821004L;
    private static final String LOG_TAG = "SUNCALC";

    /**
     * Hours added to universal time in Calculate; the default constructor sets 1.
     */
    private double utcOffset;
    private double latitude;
    private double longitude;

    private Calendar date;
    /**
     * Seconds after midnight in the offset's time, from 0 to 86400; only Update sets these.
     */
    private int sunriseTime;
    private int sunsetTime;

    /**
     * The Zenith to use, defaults to {@link ZenithValue#Official}.
     */
    private ZenithValue zenith = ZenithValue.Official;

    /**
     * Default Constructor
     */
    public SunCalc()
    {
        // Defaults: latitude and longitude 0, an offset of one hour, and the current moment.
        latitude = 0;
        longitude = 0;
        this.utcOffset = 1;
        this.date = Calendar.getInstance();
        // Fills the cached times; the getters read only those cached values.
        this.Update();
    }

    /**
     * Constructor
     *
     * @param location  The user's location.
     * @param utcOffset The time zone offset in hours.
     */
    public SunCalc( Location location, double utcOffset )
    {
        this.latitude = location.getLatitude().getDoubleValue();
        this.longitude = location.getLongitude().getDoubleValue();
        this.utcOffset = utcOffset;
        this.date = Calendar.getInstance();
        this.Update();
    }

    /**
     * Constructor
     *
     * @param location  The user's location.
     * @param utcOffset The time zone offset in hours.
     * @param date    The day we want sunrise and sunset for.
     */
    public SunCalc( Calendar date, Location location, double utcOffset )
    {
        this.latitude = location.getLatitude().getDoubleValue();
        this.longitude = location.getLongitude().getDoubleValue();
        this.utcOffset = utcOffset;
        // Cloned so that later changes to the caller's Calendar do not alter this instance's date.
        this.date = (Calendar)date.clone();
        this.Update();
    }

    /**
     * Returns the event time in seconds after midnight for the stored date, place, zenith and
     * offset. Only the day of year is taken from date, so its year and time of day play no part.
     */
    private int Calculate( SunDirection direction )
    {
        int d = date.get(Calendar.DAY_OF_YEAR);
        double lngHour = longitude / 15d;
        double t = 0.0;
        // Approximate event time in days: sunrise assumes 6 h and sunset 18 h, shifted by
        // longitude hours. For example, day 100 at longitude 30 gives lngHour 2 and a sunrise t of
        // 100 + 4/24 ≈ 100.167.
        if( direction == SunDirection.Sunrise )
            t = d + ( ( 6d - lngHour ) / 24d );
        else
            t = d + ( ( 18d - lngHour ) / 24d );

        // Mean anomaly in degrees, derived from t.
        double m = ( 0.9856d * t ) - 3.289d;
        // True longitude in degrees: the mean anomaly plus two sine corrections and a fixed term,
        // reduced to [0, 360) on the next line.
        double l = m + ( 1.916d * Math.sin( Deg2Rad( m ) ) ) + ( 0.02d * Math.sin( Deg2Rad( 2d * m ) ) ) + 282.634d;
        l = FixValue( l, 0d, 360d );

        // Right ascension from the longitude, through atan of a scaled tangent, then reduced to
        // [0, 360).
        double ra = Math.atan( 0.91764d * Math.tan( Deg2Rad( l ) ) );
        ra = FixValue( Rad2Deg( ra ), 0d, 360d );

        // Math.atan only returns values in (-90, 90), so ra can land in a different quadrant from
        // l; adding the quadrant difference fixes that. For example, l = 200 gives ra ≈ 18.5,
        // quadrants 180 and 0, so ra becomes ≈ 198.5.
        double Lquadrant = Math.floor( l / 90d ) * 90d;
        double RAquadrant = Math.floor( ra / 90d ) * 90d;
        ra = ra + ( Lquadrant - RAquadrant );
        // Degrees to hours, at 15 degrees per hour.
        ra = ra / 15d; //#hours

        // Sine of the declination derived from l; the cosine follows through asin.
        double sinDec = 0.39782d * Math.sin( Deg2Rad( l ) );
        double cosDec = Math.cos( Math.asin( sinDec ) );

        // The zenith is stored in thousandths of a degree: 90833 gives 90.833 degrees.
        double cosH = ( Math.cos( Deg2Rad( (double)zenith.getValue() / 1000d ) ) - ( sinDec * Math.sin( Deg2Rad( latitude ) ) ) ) / ( cosDec * Math.cos(
                Deg2Rad( latitude ) ) );
        // When cosH lies outside [-1, 1], the sun does not reach the zenith angle that day.
        // Math.acos then yields NaN, FixValue returns it unchanged, and Math.round turns it into
        // 0.
        double H = 0.0;

        // Sunrise takes the hour angle on the rising side, 360 minus the arccosine; sunset uses
        // the arccosine itself.
        if( direction == SunDirection.Sunrise )
            H = 360d - Rad2Deg( Math.acos( cosH ) );
        else
            H = Rad2Deg( Math.acos( cosH ) );
        H /= 15d;

        // Local mean time of the event, in hours.
        double T = H + ra - ( 0.06571d * t ) - 6.622d;
        // Removes the longitude to get universal time, adds utcOffset and wraps into [0, 24), e.g.
        // T = 6.5, lngHour 2 and offset 3 give 7.5.
        double UT = FixValue( T - lngHour + utcOffset, 0d, 24d );

        // Hours to whole seconds, e.g. 7.5 gives 27000.
        return (int)Math.round( UT * 3600D );
    }

    /**
     * Recomputes both cached times from the current fields; it has to run again whenever the
     * zenith, place or date change.
     */
    private void Update()
    {
        this.sunriseTime = Calculate( SunDirection.Sunrise );
        this.sunsetTime = Calculate( SunDirection.Sunset );
    }

    public double getLongitude()
    {
        return (this.longitude);
    }

    public double getLatitude()
    {
        return (this.latitude);
    }

    /**
     * Returns the stored instance itself, not a copy.
     */
    public Calendar getDate()
    {
        return (this.date);
    }

    public double getUtcOffset()
    {
        return (this.utcOffset);
    }

    public int getRiseTimeSec()
    {
        return (this.sunriseTime);
    }

    public int getSetTimeSec()
    {
        return (this.sunsetTime);
    }

    /**
     * Copies the stored date, clears the clock fields and writes the cached sunrise as hour and
     * minute; seconds are dropped, so 27000 becomes 07:30.
     */
    public Calendar getRiseTime()
    {
        Calendar temp = (Calendar)this.date.clone();
        temp.set( Calendar.HOUR, 0 );
        temp.set( Calendar.MINUTE, 0 );
        temp.set( Calendar.SECOND, 0 );
        temp.set( Calendar.MILLISECOND, 0 );
        int hour = this.sunriseTime / 3600;
        int min = (this.sunriseTime / 60) - (hour * 60);
        temp.set( Calendar.HOUR_OF_DAY, hour );
        temp.set( Calendar.MINUTE, min );
        return (temp);
    }

    public Calendar getSetTime()
    {
        // Same construction as getRiseTime, using the cached sunset seconds.
        Calendar temp = (Calendar)this.date.clone();
        temp.set( Calendar.HOUR, 0 );
        temp.set( Calendar.MINUTE, 0 );
        temp.set( Calendar.SECOND, 0 );
        temp.set( Calendar.MILLISECOND, 0 );
        int hour = this.sunsetTime / 3600;
        int min = (this.sunsetTime / 60) - (hour * 60);
        temp.set( Calendar.HOUR_OF_DAY, hour );
        temp.set( Calendar.MINUTE, min );
        return (temp);
    }

    /**
     * @return the zenith
     */
    public ZenithValue getZenithOffset()
    {
        return zenith;
    }

    /**
     * Set the value at which we want to use to measure the sunrise and sunset amount.
     * This will default to {@link ZenithValue#Official}
     *
     * @param zenith the zenith to set
     */
    public void setZenithOffset( ZenithValue zenith )
    {
        // Rerunning Update keeps the cached times in step with the new zenith.
        this.zenith = zenith;
        this.Update();
    }

    /**
     * Approximates the solar longitude in degrees as 360/365 of the days elapsed since March 21 of
     * the date's year.
     */
    public double getLambdaSun()
    {
        int lDays = 0;
        ZodiacSign sign = ZodiacSign.Unknown;
        // Only year, month and day are set, so the clock fields keep the current time. Only
        // DAY_OF_YEAR is read, which for March 21 is 80 in a common year and 81 in a leap year.
        Calendar tmp = Calendar.getInstance();
        tmp.set( Calendar.YEAR, date.get( Calendar.YEAR ) );
        tmp.set( Calendar.MONTH, Calendar.MARCH );
        tmp.set( Calendar.DAY_OF_MONTH, 21 );

        lDays = date.get( Calendar.DAY_OF_YEAR ) - tmp.get( Calendar.DAY_OF_YEAR );

        // Dates before March 21 wrap into the previous cycle. For example, January 1 in a common
        // year gives 1 - 80 = -79, which becomes 286, so the result is 286 * 360 / 365 ≈ 282.1
        // degrees.
        if( lDays < 0 )
            lDays = 365 + lDays;

        int lambda = (lDays * 360);
        return lambda / 365d;

    }

    /**
     * Picks a sign from the same day-based longitude as getLambdaSun. The tropical table starts
     * Aries at 0 and uses inclusive upper bounds. The sidereal table is shifted back by one sign,
     * with Pisces for 0 to 30 and exclusive bounds, so 45 degrees is Taurus when tropic is true
     * and Aries when it is false.
     */
    public ZodiacSign getZodiac( boolean tropic )
    {

        int lDays = 0;
        ZodiacSign sign = ZodiacSign.Unknown;
        Calendar tmp = Calendar.getInstance();
        tmp.set( Calendar.YEAR, date.get( Calendar.YEAR ) );
        tmp.set( Calendar.MONTH, Calendar.MARCH );
        tmp.set( Calendar.DAY_OF_MONTH, 21 );

        lDays = date.get( Calendar.DAY_OF_YEAR ) - tmp.get( Calendar.DAY_OF_YEAR );

        if( lDays < 0 )
            lDays = 365 + lDays;

        int lambda = (lDays * 360);
        double delta = lambda / 365d;

        // if this isn't a tropic sign, then assume a sidereal sign
        if( tropic )
        {
            // Тропический гороскоп
            if( delta <= 30d )
                sign = ZodiacSign.Aries;
            else if( delta <= 60d )
                sign = ZodiacSign.Taurus;
            else if( delta <= 90d )
                sign = ZodiacSign.Gemini;
            else if( delta <= 120d )
                sign = ZodiacSign.Cancer;
            else if( delta <= 150d )
                sign = ZodiacSign.Leo;
            else if( delta <= 180d )
                sign = ZodiacSign.Virgo;
            else if( delta <= 210d )
                sign = ZodiacSign.Libra;
            else if( delta <= 240d )
                sign = ZodiacSign.Scorpio;
            else if( delta <= 270d )
                sign = ZodiacSign.Sagittarius;
            else if( delta <= 300d )
                sign = ZodiacSign.Capricorn;
            else if( delta <= 330d )
                sign = ZodiacSign.Aquarius;
            else if( delta <= 360d )
                sign = ZodiacSign.Pisces;
            else
                sign = ZodiacSign.Aries;
        }
        else
        {
            // Сидерический гороскоп
            if( delta < 30d )
                sign = ZodiacSign.Pisces;
            else if( delta < 60d )
                sign = ZodiacSign.Aries;
            else if( delta < 90d )
                sign = ZodiacSign.Taurus;
            else if( delta < 120d )
                sign = ZodiacSign.Gemini;
            else if( delta < 150d )
                sign = ZodiacSign.Cancer;
            else if( delta < 180d )
                sign = ZodiacSign.Leo;
            else if( delta < 210d )
                sign = ZodiacSign.Virgo;
            else if( delta < 240d )
                sign = ZodiacSign.Libra;
            else if( delta < 270d )
                sign = ZodiacSign.Scorpio;
            else if( delta < 300d )
                sign = ZodiacSign.Sagittarius;
            else if( delta < 330d )
                sign = ZodiacSign.Capricorn;
            else if( delta < 360d )
                sign = ZodiacSign.Aquarius;
            else
                sign = ZodiacSign.Pisces;
        }

        return sign;
    }

    /**
     * Returns the dates of the four seasonal points of a year, each from a polynomial Julian day
     * in q, the number of millennia since 2000. For example, year 2000 gives q = 0, so spring is
     * Julian day 2451623.80984.
     */
    public static SeasonInfo getSeazonInfo( int year, int utcOffsetMs )
    {
        SeasonInfo tmp = new SeasonInfo();
        double julius = 0.0D;
        double q = (year - 2000D) / 1000D;

        julius = (365242.37404D * q) + (2451623.80984D) + (0.05169D * q * q) - (0.00411D * q * q * q) - (0.00057D * q * q * q * q);
        // utcOffsetMs is applied in milliseconds inside CalculateDate.
        tmp.spring = CalculateDate( julius, utcOffsetMs );

        julius = (365241.62603D * q) + (2451716.56767D) + (0.00325D * q * q) + (0.00888D * q * q * q) - (0.0003D * q * q * q * q);
        tmp.summer = CalculateDate( julius, utcOffsetMs );

        julius = (365242.01767D * q) + (2451810.21715D) - (0.11575D * q * q) + (0.00337D * q * q * q) + (0.00078D * q * q * q * q);
        tmp.autumn = CalculateDate( julius, utcOffsetMs );

        julius = (365242.74049D * q) + (2451900.05952D) - (0.06223D * q * q) - (0.00823D * q * q * q) + (0.00032D * q * q * q * q);
        tmp.winter = CalculateDate( julius, utcOffsetMs );

        return (tmp);
    }

    // Converts a Julian day into a calendar date, shifted by the given offset in milliseconds.
    static Calendar CalculateDate( double jdn, int utcOffsetMs )
    {
        long gregflag = 0;
        long cycle = 0;
        boolean julian = false;
        // the Julian day starts at noon
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis( 0 );
        // After the floor, frac holds the fraction of the civil day, e.g. 2451623.80984 gives jdn2
        // = 2451624 and frac = 0.30984.
        double frac = jdn + 0.5D;
        int jdn2 = (int)Math.floor( frac );
        frac = frac - jdn2;

        // days up to LASTJULJDN use the Julian calendar
        julian = jdn2 <= LASTJULJDN;
        // Both branches only swap the constants of one integer algorithm; the steps after them are
        // shared.
        if( julian )
        {
            gregflag = 68607; // use Julian --> years divisible by 4
            cycle = 146100;
        }
        else // Gregorian
        {
            gregflag = 68569;
            cycle = 146097;
        }

        // Integer steps with truncating long division rebuild year, month and day from the day
        // number. Tracing jdn2 = 2451624 gives century 69, del1 19, temp 0, del2 50, monthIndex 1,
        // day 20, year 2000 and month 3.
        long del1 = jdn2 + gregflag;
        long century = del1 * 4L / cycle;
        del1 = del1 - (cycle * century + 3L) / 4L;
        long temp = (1L + del1) * 4000L / 1461001L;
        long del2 = del1 - 1461L * temp / 4L + 31L;
        long monthIndex = del2 * 80L / 2447L;
        int day = (int)(del2 - 2447L * monthIndex / 80L);
        long yearCarry = monthIndex / 11L;
        int year = (int)((century - 49L) * 100L + temp + yearCarry);
        int month = (int)(monthIndex + 2L - 12L * yearCarry);
        // Fraction of a day to hours and minutes, both truncated; 0.30984 gives 7.436 hours, so
        // 07:26.
        frac = frac * 24D;
        int hour = (int)frac;
        int min = (int)((frac - hour) * 60D);
        // there is no year 0
        if( year <= 0 )
            year--;

        tmp.set( Calendar.YEAR, year );
        tmp.set( Calendar.MONTH, month - 1 );
        tmp.set( Calendar.DAY_OF_MONTH, day );
        tmp.set( Calendar.HOUR_OF_DAY, hour );
        tmp.set( Calendar.MINUTE, min );
        // The fields were set as wall-clock values in the default time zone; the offset then
        // shifts that moment.
        tmp.add( Calendar.MILLISECOND, utcOffsetMs );

        return tmp;
    }

    private static double Deg2Rad( double degree )
    {
        return (Math.PI * degree / 180.0d);
    }

    /**
     * Combines degrees, minutes and seconds into decimal degrees and applies the sign of degrees
     * to the whole value, e.g. (-12, 30, 0) gives -12.5.
     */
    public static double DegreesToAngle( double degrees, double min,
                                         double sec )
    {
        if( degrees < 0 )
        {
            return (degrees - (min / 60d) - (sec / 3600d));
        }
        return (degrees + (min / 60d) + (sec / 3600d));
    }

    /**
     * Wraps value into [min, max) by repeated steps of the span, e.g. -30 in [0, 360) becomes 330
     * and 24 in [0, 24) becomes 0. The number of loop passes grows with the distance from the
     * range, and NaN passes through unchanged.
     */
    private static double FixValue( double value, double min, double max )
    {
        while( value < min )
            value += (max - min);
        while( value >= max )
            value -= (max - min);

        return value;
    }

    private static double Rad2Deg( double radians )
    {
        return (180.0 * radians / Math.PI);
    }
}
