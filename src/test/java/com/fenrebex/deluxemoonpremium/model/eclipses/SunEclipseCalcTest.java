/*
 * Runs SunEclipseCalc.calculatefor over the SE2001 data for London and Reykjavik, with each place
 * given as degrees, minutes, seconds and a hemisphere letter. The tests check which dates appear
 * for London and the local details of 12 August 2026. Two helpers turn the result list into dates
 * and fetch one eclipse by its date.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Local circumstances from SE2001, in UT (zone 0). Expected values are astronomy-engine's
 * SearchLocalSolarEclipse for the same places.
 */
public class SunEclipseCalcTest {
    private static List<String> dates(List<Eclipse> eclipses) {
        List<String> dates = new ArrayList<>();
        for (Eclipse e : eclipses) {
            CoolData d = e.getSunEclipse().Date;
            // Months counts from zero, so one is added to get dates like "2025-03-29".
            dates.add(String.format("%04d-%02d-%02d", d.Years, d.Months + 1, d.Days));
        }
        return dates;
    }

    private static SunEclipseResultData find(List<Eclipse> eclipses, String date) {
        // If the date is missing, indexOf gives -1 and get throws, so the test fails with an
        // exception instead of an assertion message.
        return eclipses.get(dates(eclipses).indexOf(date)).getSunEclipse();
    }

    @Test
    public void eclipsesNotSeenFromThePlaceAreLeftOut() {
        // London is given as 51°30'0" N and 0°7'0" W.
        List<String> london = dates(new SunEclipseCalc().calculatefor(SE2001.Data, 51, 30, 0, "N", 0, 7, 0, "W", 0.0, 0, 0, "W"));
        assertTrue(london.contains("2025-03-29"));
        // 17 February 2026: London lies outside the penumbra.
        assertFalse(london.contains("2026-02-17"));
        // 8 April 2024: the penumbra reaches London only after sunset.
        assertFalse(london.contains("2024-04-08"));
    }

    @Test
    public void onlyAPlaceInTheUmbraGetsCentralTimes() {
        SunEclipseResultData london = find(new SunEclipseCalc().calculatefor(SE2001.Data, 51, 30, 0, "N", 0, 7, 0, "W", 0.0, 0, 0, "W"), "2026-08-12");
        assertEquals(SunEclipseType.P, london.EclType);
        // The eclipse is partial here, so every annular-or-total time is null instead of zero.
        assertNull(london.AorTEclipseBegins);
        assertNull(london.AorTEclipseEnd);
        assertNull(london.AorTEclipseDuration);
        // 18·60 + 13 = 1093 minutes, i.e. 18:13 UT; this check compares whole minutes with no
        // tolerance.
        assertEquals(18 * 60 + 13, london.MaximumEclipse.Hours * 60 + london.MaximumEclipse.Minutes);
        // The obscured fraction must lie between 0.908 and 0.918.
        assertEquals(0.913, london.EclipseObs, 0.005);

        // Reykjavik is inside the path of totality: 17:48:05 to 17:49:10 UT.
        SunEclipseResultData reykjavik = find(new SunEclipseCalc().calculatefor(SE2001.Data, 64, 9, 0, "N", 21, 56, 0, "W", 0.0, 0, 0, "W"), "2026-08-12");
        assertEquals(SunEclipseType.T, reykjavik.EclType);
        assertNotNull(reykjavik.AorTEclipseBegins);
        // 17·3600 + 48·60 + 5 = 64085 s and the end is 64150 s, each with a ten-second tolerance.
        assertEquals(17 * 3600 + 48 * 60 + 5, reykjavik.AorTEclipseBegins.Hours * 3600 + reykjavik.AorTEclipseBegins.Minutes * 60 + reykjavik.AorTEclipseBegins.Sec, 10);
        assertEquals(17 * 3600 + 49 * 60 + 10, reykjavik.AorTEclipseEnd.Hours * 3600 + reykjavik.AorTEclipseEnd.Minutes * 60 + reykjavik.AorTEclipseEnd.Sec, 10);
        // The 65 s of totality gives a minutes field of 1; the remaining 5 seconds are not
        // checked.
        assertEquals(1, reykjavik.AorTEclipseDuration.Minutes);
    }
}
