/*
 * Builds a lookup table from a country name to a representative latitude and longitude in decimal
 * degrees and a default offset from UTC in milliseconds, where 3600000 is one hour. The
 * constructor fills the map one entry at a time. After that, getCountryByName and getCountryNames
 * only read it, so the table does not change once construction ends. Countries that span several
 * offsets also carry an array of TimeZone records, each with its own offset and point, while
 * single-offset countries leave that array null. Country and TimeZone are non-static inner
 * classes, so every instance is tied to the Countries object that created it.
 */
package com.fenrebex.deluxemoonpremium.model.locator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countries {
    /**
     * Keyed by the same string as each Country's name: in every entry below the key equals
     * getName(), whether it is passed as c.getName() or as a literal. HashMap keeps one value per
     * key, so a later put with a name already present would replace the earlier Country without
     * any error.
     */
    private Map<String, Countries.Country> countryMap = new HashMap<>();

    public Countries() {
        // One reusable variable holds each new Country just long enough to put it in the map. The
        // map keeps its own reference, so reassigning c never alters an entry already stored.
        Countries.Country c;
        //Name, Latitude, Longitude, Offset
        c = new Country("Afghanistan", 33, 65, 16200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Albania", 41, 20, 3600000L);
        countryMap.put(c.getName(), c);
        // The int literal 0 widens to the long offset parameter, the same as writing 0L.
        c = new Country("Algeria", 28, 3, 0);
        countryMap.put(c.getName(), c);
        c = new Country("Andorra", 42.5, 1.5, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Angola", -12.5, 18.5, 3600000L);
        countryMap.put(c.getName(), c);
        // Minutes are turned into fractions of a degree. The 60.0 forces floating-point division;
        // 10 / 60 would be integer division and give 0. The whole sum is negated, so -(63 + 10 /
        // 60.0) is about -63.167, not -62.833.
        c = new Country("Anguilla", 18.25, -(63 + 10 / 60.0), -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Antigua and B.", 17.05, -(61 + 48 / 60.0), -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Argentina", -34, -64, -10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Armenia", 40, 45, 14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Aruba", 12.5, -(69 + 58 / 60.0), -14400000L);
        // The literal key "Aruba" is identical to the name given to the constructor, so a lookup
        // with getName() still finds this entry.
        countryMap.put("Aruba", c);
        // In each TimeZone call the offset comes first, then latitude and longitude; Country puts
        // the offset last. Swapping the order would still compile, because int and long both widen
        // to double, and would store a millisecond count as a coordinate.
        Countries.TimeZone[] timeZones = {new TimeZone(36000000L, -27, 146),
                new TimeZone(34200000L, -27, 133),
                new TimeZone(28800000L, -27, 122)};
        // The country's own point and offset, -27, 146 and 36000000 (10 h), repeat timeZones[0].
        // Code that reads only getDefaultOffset therefore sees the same value as the first zone.
        c = new Country("Australia", -27, 146, 36000000L, timeZones);
        countryMap.put(c.getName(), c);
        // The .0 on the numerator also makes the division floating-point, so 47 + 20.0 / 60 is
        // about 47.333 and 13 + 20.0 / 60 is about 13.333.
        c = new Country("Austria", 47 + 20.0 / 60, 13 + 20.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Azerbaijan", 40.5, 47.5, 14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bahamas", 24.25, -76, -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bahrain", 26, 50.55, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bangladesh", 24, 90, 21600000L);
        countryMap.put(c.getName(), c);
        // Negating the whole sum keeps both the degree and the minute parts on the negative side:
        // -(59 + 32.0 / 60) is about -59.533.
        c = new Country("Barbados", 13 + 10.0 / 60, -(59 + 32.0 / 60), -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Belarus", 53, 28, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Belgium", 50 + 50.0 / 60, 4, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Belize", 17.25, -(88 + 45.0 / 60), -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Benin", 9.5, 2 + 15.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bermuda", 32 + 20.0 / 60, -(64 + 45.0 / 60), -14400000L);
        countryMap.put(c.getName(), c);
        // 19800000 ms is 5.5 h.
        c = new Country("Bhutan", 27.5, 90.5, 19800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bolivia", -17, -65, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bosnia", 44, 18, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Botswana", -22, 24, 7200000L);
        countryMap.put(c.getName(), c);
        // Three zones at -3 h, -4 h and -5 h, each with its own point. The Brazil entry below
        // repeats the first one as its own values.
        Countries.TimeZone[] bZones = {new Countries.TimeZone(-10800000L, -12, -44),
                new Countries.TimeZone(-14400000L, -6, -55),
                new Countries.TimeZone(-18000000L, -9, -70)};
        // -10800000 is -3 h, and the coordinates -12, -44 match bZones[0].
        c = new Countries.Country("Brazil", -12, -44, -10800000L, bZones);
        countryMap.put(c.getName(), c);
        c = new Country("Brunei", 4 + 30.0 / 60, 114 + 40.0 / 60, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Bulgaria", 43, 25, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Burkina Faso", 13, -2, 0);
        countryMap.put("Burkina Faso", c);
        c = new Country("Burundi", -3.5, 30, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Cambodia", 13, 105, 25200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Cameroon", 6, 12, 3600000L);
        countryMap.put(c.getName(), c);
        Countries.TimeZone[] cZones = {
                new Countries.TimeZone(-14400000L, 51, -66),  // Canada Atlantic Time
                new Countries.TimeZone(-18000000L, 51, -76),  // Canada Eastern
                new Countries.TimeZone(-21600000L, 51, -94), // Canada Central
                new Countries.TimeZone(-25200000L, 51, -110), // Canada Mountain
                new Countries.TimeZone(-28800000L, 51, -120), // Canada Pacific
        };
        // The default offset -14400000 (-4 h) and the coordinates 51, -66 are the same values as
        // the first zone in cZones.
        c = new Countries.Country("Canada", 51, -66, -14400000L, cZones);
        countryMap.put(c.getName(), c);
        c = new Country("Cape Verde", 16, -24, -3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Cayman Isl.", 19 + 30.0 / 60, -(80 + 30.0 / 60), -18000000L);
        countryMap.put(c.getName(), c);
        // The key is the short form "CAR". Strings sort by char code, and capital A (65) comes
        // before lowercase a (97), so getCountryNames lists "CAR" before "Cambodia" even though it
        // is put later.
        c = new Country("CAR", 7, 21, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Chad", 15, 19, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Chile", -30, -71, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("China", 35, 105, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Columbia", 4, -72, -18000000L);
        countryMap.put(c.getName(), c);
        // Subtracting the minutes moves the latitude further from zero: -12 - 10.0 / 60 is about
        // -12.167.
        c = new Country("Comoros", -12 - 10.0 / 60, 44 + 15.0 / 60, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Congo", -1, 15, 3600000L);
        countryMap.put(c.getName(), c);
        // -21 - 14.0 / 60 is about -21.233, and -(159 + 46.0 / 60) is about -159.767. The offset
        // -36000000 is -10 h.
        c = new Country("Cook Isl.", -21 - 14.0 / 60, -(159 + 46.0 / 60), -36000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Costa Rica", 10, -84, -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Croatia", 45 + 10.0 / 60, 15 + 30.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Cuba", 21 + 30.0 / 60, -80, -10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Cyprus", 35, 33, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Czech Rep.", 49 + 45.0 / 60, 15 + 30.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        // Two zones at +2 h and +1 h on the same latitude, 0. The Congo (Zaire) entry below takes
        // the first zone's values as its own.
        Countries.TimeZone[] congoZaire = {
                new TimeZone(7200000L, 0, 16),
                new TimeZone(3600000L, 0, 26)
        };
        c = new Country("Congo (Zaire)", 0, 16, 7200000L, congoZaire);
        countryMap.put(c.getName(), c);

        c = new Country("Denmark", 56, 10, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Djibouti", 11.5, 43, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Dominica", 15 + 25.0 / 60, -(61 + 20.0 / 60), -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Dominican Rep.", 19, -(70 + 40.0 / 60), -14400000L);
        countryMap.put("Dominican Rep.", c);
        c = new Country("Ecuador", -2, -77.5, -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Egypt", 27, 30, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Salvador", 13 + 50.0 / 60, -(88 + 55.0 / 60), -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Equatorial Guinea", 2, 10, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Eritrea", 15, 39, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Estonia", 59, 26, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Ethiopia", 8, 38, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Falkland Isl.", -51 - 45.0 / 60, -59, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Fiji", -18, 175, 43200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Finland", 64, 26, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("France", 48 + 52.0 / 60, 2 + 2.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("French Guiana", 4, -53, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("French Polynesia", -15, -140, -36000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Gabon", -1, 11 + 45.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Georgia", 42, 43.5, 14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Germany", 51, 9, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Ghana", 8, -2, 0);
        countryMap.put("Ghana", c);
        c = new Country("Gibraltar", 36 + 8.0 / 60, -(5 + 21.0 / 60), 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Greece", 39, 22, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Greenland", 72, -40, -10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Grenada", 12 + 7.0 / 60, -(61 + 40.0 / 60), -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Guadeloupe", 16+15.0/60, -(61+35.0/60.0), -14400000L);
        countryMap.put("Guadeloupe", c);
        // Here the divisor carries the .0: the int 28 is divided by the double 60.0, giving about
        // 0.467, so the latitude is about 13.467.
        c = new Country("Guam", 13 + 28 / 60.0, 144 + 47 / 60.0, 36000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Guatemala", 15 + 30.0 / 60, -(90 + 15.0 / 60), -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Guinea Bissau", 12, -15, -3600000L);
        countryMap.put("Guinea Bissau", c);
        c = new Country("Guinea", 11, -10, 0);
        countryMap.put("Guinea", c);
        c = new Country("Guyana", 5, -59, -10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Haiti", 19, -(72 + 25.0 / 60), -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Honduras", 15, -86.5, -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Hong Kong", 22 + 15 / 60.0, 114 + 10 / 60.0, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Hungary", 47, 20, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Iceland", 65, -18, 0);
        countryMap.put("Iceland", c);
        c = new Country("India", 20, 77, 19800000L);
        countryMap.put(c.getName(), c);
        // Three zones at +9 h, +8 h and +7 h. Only the last has a different latitude, -1, and the
        // first matches the Indonesia entry below.
        Countries.TimeZone[] indoTimeZones = {
                new TimeZone(32400000L, 0, 127),
                new TimeZone(28800000L, 0, 113),
                new TimeZone(25200000L, -1, 102)
        };
        c = new Country("Indonesia", 0, 127, 32400000L, indoTimeZones);
        countryMap.put(c.getName(), c);
        // 12600000 ms is 3.5 h.
        c = new Country("Iran", 32, 53, 12600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Iraq", 33, 44, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Ireland", 53, -8, 0);
        countryMap.put("Ireland", c);
        c = new Country("Israel", 31+30/60.0, 34+45/60.0, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Italy", 42 + 50.0 / 60, 12 + 50.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Ivory Coast", 8, -5, 0);
        countryMap.put("Ivory Coast", c);
        c = new Country("Jamaica", 18.25, -77.5, -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Japan", 36, 138, 32400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Jordan", 31, 36, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Kazakhstan", 48, 68, 21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Kenya", 1, 38, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Kiribati", 1 + 25.0 / 60, 173, 43200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Korea, North", 40, 127, 32400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Korea, South", 37, 127.5, 32400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Kuwait", 29.5, 45.75, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Kyrgyzstan", 41, 75, 21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Laos", 18, 105, 25200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Latvia", 57, 25, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Lebanon", 33 + 50.0 / 60, 35 + 50.0 / 60, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Lesotho", -29.5, 28.5, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Liberia", 6.5, -9.5, 0);
        countryMap.put("Liberia", c);
        c = new Country("Libya", 25.0, 17.0, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Liechtenstein", 47 + 16.0 / 60, 9 + 32.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Lithuania", 56, 24, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Luxembourg", 49 + 45.0 / 60, 6 + 10.0 / 60, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Macau", 22 + 10.0 / 60, 113 + 33.0 / 60, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Macedonia", 41 + 50.0 / 60, 22, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Madagascar", -20, 47, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Malawi", -13.5, 34, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Malaysia", 2.5, 112.5, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Maldives", 3+15.0/60, 73, 18000000L);
        countryMap.put("Maldives", c);
        // 0 / 60.0 is 0.0, so the point is exactly 17.0, -4.0.
        c = new Country("Mali", 17 + 0 / 60.0, -4 + 0 / 60.0, 0);
        countryMap.put("Mali", c);
        c = new Country("Malta", 35+50/60.0, 14+35/60.0, 3600000L);
        countryMap.put("Malta",c);
        c = new Country("Mariana Isl.", 15 + 12.0 / 60, 145 + 45.0 / 60, 36000000L);
        countryMap.put("Mariana Isl.", c);
        c = new Country("Marshall Isl.", 9, 168, 36000000L);
        countryMap.put("Marshall Isl.", c);
        c = new Country("Martinique", 14+40/60.0, -61, -14400000L);
        countryMap.put("Martinique", c);
        c = new Country("Mauritania", 20, -12, 0);
        countryMap.put(c.getName(), c);
        c = new Country("Mayotte", -12 - 50.0 / 60, 45 + 10.0 / 60, 10800000L);
        countryMap.put(c.getName(), c);

        // Three zones at -6 h, -7 h and -8 h, with latitudes that differ per zone. The trailing
        // comma after the last element is allowed in a Java array initializer and adds no element,
        // so the array has length 3.
        Countries.TimeZone[] mexicoZones = {
                new TimeZone(-21600000L, 23, -102),
                new TimeZone(-25200000L, 25, -108),
                new TimeZone(-28800000L, 30, -115),
        };
        // The point 23, -102 and the offset -21600000 (-6 h) repeat mexicoZones[0].
        c = new Country("Mexico", 23, -102, -21600000L, mexicoZones);

        countryMap.put(c.getName(), c);
        c = new Country("Micronesia", 6 + 55.0 / 60, 158 + 15.0 / 60, 36000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Moldova", 47, 29, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Monaco", 43+44/60.0, 7+24/60.0, 3600000L);
        countryMap.put("Monaco", c);
        c = new Country("Mongolia", 46, 105, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Montserrat", 16 + 45 / 60.0, -62.2, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Morocco", 32, -5, 0);
        countryMap.put(c.getName(), c);
        c = new Country("Mozambique", -18 - 15.0 / 60, 35, 7200000L);
        countryMap.put(c.getName(), c);
        // 23400000 ms is 6.5 h.
        c = new Country("Burma", 22, 98, 23400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Namibia", -22, 17, 7200000L);
        countryMap.put(c.getName(), c);
        // -0 is just the int zero, so the latitude is -0 - 32.0 / 60, about -0.533.
        c = new Country("Nauru", -0 - 32.0 / 60, 166 + 55.0 / 60, 43200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Nepal", 28, 84, 19800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Netherlands", 52.5, 5.75, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("New Caledonia", -21.5, 165.5, 39600000L);
        countryMap.put(c.getName(), c);
        c = new Country("New Zealand", -41, 174, 43200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Nicaragua", 13, -85, -21600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Niger", 16, 8, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Nigeria", 10, 8, 3600000L);
        countryMap.put(c.getName(), c);
        // Both parts are negative and subtracted, so -169 - 52.0 / 60 is about -169.867.
        c = new Country("Niue", -19 - 2.0 / 60, -169 - 52.0 / 60, -39600000L);
        countryMap.put(c.getName(), c);
        // 41400000 ms is 11.5 h. The latitude -29 - 2.0 / 60 is about -29.033, and 167 + 57 / 60.0
        // is 167.95.
        c = new Country("Norfolk", -29 - 2.0 / 60, 167+57/60.0, 41400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Norway", 62, 10, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Oman", 21, 57, 14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Pakistan", 30, 70, 18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Palau", 7+30/60.0, 134+30/60.0, 32400000L);
        countryMap.put("Palau", c);
        c = new Country("Palestine", 31+25/60.0, 34+20/60.0, 7200000L);
        countryMap.put("Palestine", c);
        c = new Country("Panama", 9, -80, -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Papua New Guinea", -6, 147, 36000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Paraguay", -23, -58, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Peru", -10, -76, -18000000L);
        countryMap.put(c.getName(), c);
        c = new Country("Philippines", 13, 122, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Poland", 52, 20, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Portugal", 39+30/60.0, -8, 0);
        countryMap.put("Portugal",c);
        c = new Country("Puerto Rico", 18.25, -66.5, -14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Qatar", 25 + 30.0 / 60, 51 + 15.0 / 60, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Reunion", -21-6/60.0, 55+36/60.0, 14400000L);
        countryMap.put("Reunion", c);
        c = new Country("Romania", 46, 25, 7200000L);
        countryMap.put(c.getName(), c);
        // Ten zones whose offsets rise in 1 h steps from 10800000 (3 h) to 43200000 (12 h). Each
        // zone has its own point, and the first is reused as the Russia entry's own values.
        Countries.TimeZone[] russiaZones = {
                new TimeZone(10800000L, 55, 37),
                new TimeZone(14400000L, 56, 44),
                new TimeZone(18000000L, 57, 56),
                new TimeZone(21600000L, 61, 73),
                new TimeZone(25200000L, 63, 87),
                new TimeZone(28800000L, 64, 98),
                new TimeZone(32400000L, 67, 115),
                new TimeZone(36000000L, 56, 145),
                new TimeZone(39600000L, 64, 157),
                new TimeZone(43200000L, 59, 174)
        };
        c = new Country("Russia", 55, 37, 10800000L, russiaZones);
        countryMap.put(c.getName(), c);
        c = new Country("Rwanda", -2, 30, 7200000L);
        countryMap.put(c.getName(), c);
        // Both coordinates use subtraction, giving about -13.583 and -172.333. The offset 46800000
        // is +13 h.
        c = new Country("Samoa", -13 - 35.0 / 60, -172 - 20.0 / 60, 46800000L);
        countryMap.put(c.getName(), c);
        c = new Country("San Marino", 43+46/60.0, 12+25/60.0, 3600000L);
        countryMap.put("San Marino", c);
        c = new Country("Sao Tome and Principe", 1, 7, 0);
        countryMap.put("Sao Tome and Principe", c);
        c = new Country("Saudi Arabia", 25, 45, 10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Senegal", 14, -14, 0);
        countryMap.put("Senegal", c);
        c = new Country("Serbia", 44, 21, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Seychelles", -4 - 35.0 / 60, 55 + 40.0 / 60, 14400000L);
        countryMap.put(c.getName(), c);
        c = new Country("Sierra Leone", 8.5, -11.5, 0);
        countryMap.put("Sierra Leone", c);
        c = new Country("Singapore", 1 + 22.0 / 60, 103 + 48.0 / 60, 28800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Slovakia", 48+40/60.0, 19+30/60.0, 3600000L);
        countryMap.put("Slovakia", c);
        c = new Country("Slovenia", 46+7/60.0, 14+49/60.0, 3600000L);
        countryMap.put("Slovenia", c);
        c = new Country("Solomon Isl.", -8, 159, 39600000L);
        countryMap.put("Solomon Isl.", c);
        c = new Country("Somalia", 10, 49, 10800000L);
        countryMap.put("Somalia", c);
        c = new Country("South Africa", -29, 24, 7200000L);
        countryMap.put("South Africa", c);
        c = new Country("Spain", 40, -4, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Sri Lanka", 7, 81, 19800000L);
        countryMap.put("Sri Lanka", c);
        // -15 - 56 / 60.0 is about -15.933, and -5 - 42 / 60.0 is -5.7.
        c = new Country("St Helena", -15-56/60.0, -5-42/60.0, 0);
        countryMap.put("St Helena", c);
        c = new Country("St Kitts and Nevia", 17+20/60.0, -62-45/60.0, -14400000L);
        countryMap.put("St Kitts and Nevia", c);
        c = new Country("St Lucia", 13+53/60.0, -60-58/60.0, -14400000L);
        countryMap.put("St Lucia", c);
        c = new Country("Sudan", 15, 30, 7200000L);
        countryMap.put("Sudan", c);
        c = new Country("Surinam", 4, -56, -10800000L);
        countryMap.put(c.getName(), c);
        c = new Country("Swaziland", -26.5, 31.5, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Sweden", 62, 15, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Switzerland", 47, 8, 3600000L);
        countryMap.put(c.getName(), c);
        c = new Country("Syria", 35, 38, 7200000L);
        countryMap.put(c.getName(), c);
        c = new Country("Taiwan", 23+30/60.0, 121, 28800000L);
        countryMap.put("Taiwan",c);
        c = new Country("Tajikistan", 39, 71, 21600000L);
        countryMap.put("Tajikistan", c);
        c = new Country("Tanzania", -6, 35, 10800000L);
        countryMap.put("Tanzania", c);
        c = new Country("Thailand", 15, 100, 25200000L);
        countryMap.put("Thailand", c);
        c = new Country("Gambia", 13 + 28.0 / 60, -(16 + 34.0 / 60), 0);
        countryMap.put(c.getName(), c);
        c = new Country("Togo", 8, 1 + 10.0 / 60, 0);
        countryMap.put("Togo", c);
        c = new Country("Tonga", -20, -175, 46800000L);
        countryMap.put("Tonga", c);
        c = new Country("Trinidad and Tobago", 11, -61, -14400000L);
        countryMap.put("Trinidad and Tobago", c);
        // This entry carries the same point and offset as "Trinidad and Tobago" but is a separate
        // key and a separate Country object. Both names appear in getCountryNames, and each lookup
        // returns its own object with equal values.
        c = new Country("Mayaro", 11, -61, -14400000L);
        countryMap.put("Mayaro", c);
        c = new Country("Tunisia", 34, 9, 3600000L);
        countryMap.put("Tunisia", c);
        c = new Country("Turkey", 39, 35, 7200000L);
        countryMap.put("Turkey", c);
        c = new Country("Turkmenistan", 40, 60, 18000000L);
        countryMap.put("Turkmenistan", c);
        c = new Country("Turks and Caicos Isl.", 21+45/60.0, -71-35/60.0, -18000000L);
        countryMap.put("Turks and Caicos Isl.", c);
        c = new Country("Tuvalu", -8, 178, 43200000L);
        countryMap.put("Tuvalu", c);
        c = new Country("Uganda", 1, 32, 10800000L);
        countryMap.put("Uganda", c);
        c = new Country("Ukraine", 49, 32, 7200000L);
        countryMap.put("Ukraine", c);
        c = new Country("United Arab Emirates", 24, 54, 14400000L);
        countryMap.put("United Arab Emirates", c);
        c = new Country("United Kingdom", 54, -2, 0);
        countryMap.put("United Kingdom", c);
        c = new Country("Uruguay", -33, -56, -10800000L);
        countryMap.put("Uruguay", c);

        // Six zones whose offsets fall in 1 h steps from -5 h to -10 h, each with its own latitude
        // and longitude.
        Countries.TimeZone[] usaZones = {
                new TimeZone(-18000000L, 38, -76),
                new TimeZone(-21600000L, 39, -94),
                new TimeZone(-25200000L, 40, -110),
                new TimeZone(-28800000L, 31, -119),
                new TimeZone(-32400000L, 65, -151),
                new TimeZone(-36000000L, 19, -155)
        };
        // The point 38, -76 and the offset -18000000 (-5 h) repeat usaZones[0].
        c = new Country("USA", 38, -76, -18000000L, usaZones);
        countryMap.put("USA", c);
        c = new Country("Uzbekistan", 41, 64, 21600000L);
        countryMap.put("Uzbekistan", c);
        c = new Country("Vanuatu", -16, 167, 39600000L);
        countryMap.put("Vanuatu", c);
        c = new Country("Venezuela", 8, -66, -14400000L);
        countryMap.put("Venezuela", c);
        c = new Country("Vietnam", 16, 106, 25200000L);
        countryMap.put("Vietnam", c);
        c = new Country("Wallis and Futuna", -13 - 18.0 / 60, -176 - 12.0 / 60, 43200000L);
        countryMap.put("Wallis and Futuna", c);
        c = new Country("Western Sahara", 24+30/60.0, -13, 0);
        countryMap.put("Western Sahara", c);
        c = new Country("Yemen", 15, 48, 10800000L);
        countryMap.put("Yemen", c);
        c = new Country("Zambia", -15, 30, 7200000L);
        countryMap.put("Zambia", c);
        c = new Country("Zimbabwe", -20, 30, 7200000L);
        countryMap.put("Zimbabwe", c);
    }

    /**
     * Looks up by exact, case-sensitive string equality on the map key, so "usa" or a name with a
     * trailing space finds nothing and returns null. A null name also returns null, since HashMap
     * accepts a null key for lookup. Callers must check for null before using the result.
     */
    public Country getCountryByName(String name) {
        return countryMap.get(name);
    }

    /**
     * All the names that getCountryByName takes, sorted.
     */
    public List<String> getCountryNames() {
        // Copying the key set into a new ArrayList builds a fresh list on every call. Sorting it,
        // or any change the caller makes later, never touches countryMap.
        List<String> names = new ArrayList<>(countryMap.keySet());
        // Natural String order compares char by char, and a string that is a prefix of another
        // sorts first. So "Guinea" comes before "Guinea Bissau", and "Korea, North" before "Korea,
        // South".
        Collections.sort(names);
        return names;
    }

    /**
     * Holds one country's representative point, default offset in milliseconds and optional zone
     * array. Fields are set only in the constructors and read through getters. As a non-static
     * inner class it can only be created with an enclosing Countries instance, as the constructor
     * above does implicitly through this.
     */
    public class Country {
        private String name;
        private double latitude, longitude;
        private long defaultOffset;
        /**
         * Stays null when the four-argument constructor is used; it is set only by the
         * five-argument one.
         */
        private TimeZone timeZones[];

        /**
         * Used for single-offset countries; timeZones keeps its default value, null.
         */
        public Country(String name, double latitude, double longitude, long defaultOffset) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.defaultOffset = defaultOffset;
        }

        /**
         * Stores the given array reference itself, so the array must not be reused for another
         * country after this call.
         */
        public Country(String name, double latitude, double longitude, long defaultOffset,
                       TimeZone[] timeZones) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.defaultOffset = defaultOffset;
            this.timeZones = timeZones;
        }

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getDefaultOffset() {
            return defaultOffset;
        }

        /**
         * Returns the stored array itself, or null for a country built without zones, so callers
         * must check for null. Writing into the returned array changes this Country's data.
         */
        public TimeZone[] getTimeZones() {
            return timeZones;
        }
    }

    /**
     * One offset region inside a country: its own offset in milliseconds and a representative
     * point. Like Country it is an inner class, so it is built inside a Countries instance.
     */
    public class TimeZone {
        private double latitude, longitude;
        private long defaultOffset;

        /**
         * The parameter order (offset, latitude, longitude) differs from Country's, where the
         * offset comes last.
         */
        public TimeZone(long defaultOffset, double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.defaultOffset = defaultOffset;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * Although named like Country's field, this is the offset for this zone alone. For
         * example, the last Russia zone returns 43200000, which is 12 h.
         */
        public long getDefaultOffset() {
            return defaultOffset;
        }

    }

}
