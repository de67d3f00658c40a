/*
 * Wraps one eclipse result, lunar or solar, and turns it into a start time and a shareable text
 * summary. getDate builds a Calendar from the result's date and the time of its first listed
 * phase, preferring the lunar result when both are set. getShareString begins with that date, then
 * picks by eclipse kind and type which phases to print. Each printed phase has its time and, for
 * most, an altitude. Phase times come from each phase object's own getDate and are formatted in
 * 24-hour or 12-hour style as the caller asks.
 */
package com.fenrebex.deluxemoonpremium.model.eclipses;

import android.content.Context;

import com.fenrebex.deluxemoonpremium.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Both fields start null; getDate and getShareString read the lunar one first and fall back to the
 * solar one.
 */
public class Eclipse {

    private MoonEclipseResultData moonEclipse; // лунное затмение
    private SunEclipseResultData sunEclipse; // солнечное затмение

    public MoonEclipseResultData getMoonEclipse() {
        return moonEclipse;
    }

    /**
     * Nothing clears sunEclipse here, so once a lunar result is set it decides getDate and
     * getShareString even if a solar one is also set.
     */
    public void setMoonEclipse(MoonEclipseResultData moonEclipse) {
        this.moonEclipse = moonEclipse;
    }

    public SunEclipseResultData getSunEclipse() {
        return sunEclipse;
    }

    /**
     * Setting this has no effect on either method while moonEclipse is non-null.
     */
    public void setSunEclipse(SunEclipseResultData sunEclipse) {
        this.sunEclipse = sunEclipse;
    }

    /**
     * Gives the eclipse start in the default time zone; with neither result set it returns the
     * cleared Calendar, which stands for the epoch.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so seconds and milliseconds stay zero after the
        // five-field set below.
        calendar.clear();

        if (moonEclipse != null) {
            // Lunar start is the penumbral begin, the first phase every lunar case lists; Months
            // is Calendar's zero-based month, so Months 3, Days 4 and a 21:01 start gives 4 April
            // at 21:01.
            calendar.set(
                    moonEclipse.Date.Years,
                    moonEclipse.Date.Months,
                    moonEclipse.Date.Days,
                    moonEclipse.PenEclipseBegins.Hours,
                    moonEclipse.PenEclipseBegins.Minutes);
        } else if (sunEclipse != null) {
            // Solar start is the partial begin, the first phase every solar case lists.
            calendar.set(
                    sunEclipse.Date.Years,
                    sunEclipse.Date.Months,
                    sunEclipse.Date.Days,
                    sunEclipse.PartialEclipseBegins.Hours,
                    sunEclipse.PartialEclipseBegins.Minutes);
        }

        return calendar;
    }

    /**
     * Returns "" when context is null, since every label comes from string resources.
     */
    public String getShareString(Context context, boolean twentyFourHour) {
        StringBuilder builder = new StringBuilder();

        if (context != null) {
            // MM prints the month one-based, so a stored Months of 3 shows as "04", e.g. "04.04"
            // followed by the four-digit year.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            builder.append(format.format(getDate().getTime()));

            // Each phase time ends in ". " before its altitude label: 21:05 prints as "21:05. "
            // or, in an English locale, "09:05 PM. ".
            if (twentyFourHour) {
                // HH runs 0 to 23; hh runs 1 to 12 and needs the aa marker to tell morning from
                // evening.
                format = new SimpleDateFormat("HH:mm. ");
            } else {
                format = new SimpleDateFormat("hh:mm aa. ");
            }

            // The else branch reads sunEclipse directly, so one of the two results has to be set
            // for a non-null context.
            if (moonEclipse != null) {
                // Total, partial and penumbral lunar cases share the header and magnitude line and
                // print seven, five or three phases; a type with no case adds nothing after the
                // date.
                switch (moonEclipse.EclType) {
                    case T:
                        // The header follows the date on the same line: type label, then the lunar
                        // label, both upper-cased in the default locale.
                        builder.append(" ");
                        builder.append(context.getString(R.string.total).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.moon_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.penumbral_mag));
                        builder.append(" ");
                        // Magnitudes print with three decimals, so 1.2345 becomes "1.235"; the
                        // decimal separator follows the default locale.
                        builder.append(String.format("%.3f", moonEclipse.PenMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.umbral_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", moonEclipse.UmbralMag));
                        builder.append(".\n");

                        // Each phase line is label, time, altitude label, then the altitude
                        // rounded to a whole number, so 23.6 prints as "24".
                        builder.append(context.getString(R.string.penumbral_begins));
                        builder.append(" ");
                        // The phase Calendar's hour and minute are all this format prints; it and
                        // the Calendar use the default time zone, so the stored hour prints
                        // unchanged.
                        builder.append(format.format(moonEclipse.PenEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt1));
                        builder.append("\n");

                        // Partial begin and end lines appear only in the total and partial cases,
                        // with Alt2 and Alt6.
                        builder.append(context.getString(R.string.partial_begins));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PartialEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt2));
                        builder.append("\n");

                        // Only the total case prints the total begin and end, with Alt3 and Alt5.
                        builder.append(context.getString(R.string.total_begins));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.TotalEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt3));
                        builder.append("\n");

                        // Mid-eclipse uses Alt4 in all three lunar cases, so each Alt number
                        // belongs to a phase, not to a position in the list.
                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.MidEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt4));
                        builder.append("\n");

                        // Closes the total phase opened above, with Alt5.
                        builder.append(context.getString(R.string.total_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.TotalEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt5));
                        builder.append("\n");

                        builder.append(context.getString(R.string.partial_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PartialEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt6));
                        builder.append("\n");

                        // Penumbral end closes every lunar case, with Alt7.
                        builder.append(context.getString(R.string.penumbral_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PenEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt7));
                        builder.append("\n");
                        break;
                    // Partial lunar: same lines as total minus the total begin and end, so Alt3
                    // and Alt5 are not printed.
                    case P:
                        builder.append(" ");
                        builder.append(context.getString(R.string.partial).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.moon_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.penumbral_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", moonEclipse.PenMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.umbral_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", moonEclipse.UmbralMag));
                        builder.append(".\n");

                        builder.append(context.getString(R.string.penumbral_begins));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PenEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt1));
                        builder.append("\n");

                        // Partial begin with Alt2, as in the total case.
                        builder.append(context.getString(R.string.partial_begins));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PartialEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt2));
                        builder.append("\n");

                        // Middle keeps Alt4 even though it is the third line here.
                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.MidEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt4));
                        builder.append("\n");

                        // Partial end with Alt6, as in the total case.
                        builder.append(context.getString(R.string.partial_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PartialEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt6));
                        builder.append("\n");

                        builder.append(context.getString(R.string.penumbral_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PenEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt7));
                        builder.append("\n");
                        break;
                    // Penumbral-only lunar: just penumbral begin, middle and end, with Alt1, Alt4
                    // and Alt7.
                    case N:
                        builder.append(" ");
                        builder.append(context.getString(R.string.penumbral).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.moon_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.penumbral_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", moonEclipse.PenMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.umbral_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", moonEclipse.UmbralMag));
                        builder.append(".\n");

                        // Penumbral begin, the same time getDate uses for the start.
                        builder.append(context.getString(R.string.penumbral_begins));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PenEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt1));
                        builder.append("\n");

                        // Middle with Alt4, the second of the three lines here.
                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.MidEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt4));
                        builder.append("\n");

                        builder.append(context.getString(R.string.penumbral_ends));
                        builder.append(" ");
                        builder.append(format.format(moonEclipse.PenEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", moonEclipse.Alt7));
                        builder.append("\n");
                        break;
                }
            } else {
                // Solar cases print eclipse magnitude and obscuration instead of the two lunar
                // magnitudes, and use Alt1 to Alt3 for partial begin, maximum and partial end.
                switch (sunEclipse.EclType) {
                    case T:
                        builder.append(" ");
                        builder.append(context.getString(R.string.total).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.solar_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.eclipse_mag));
                        builder.append(" ");
                        // Three decimals, as for the lunar magnitudes.
                        builder.append(String.format("%.3f", sunEclipse.EclipseMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.obscured));
                        builder.append(" ");
                        builder.append(String.format("%.3f", sunEclipse.EclipseObs));
                        builder.append(".\n");

                        // Partial begin with Alt1, the same time getDate uses for the start.
                        builder.append(context.getString(R.string.partial_begins));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt1));
                        builder.append("\n");

                        // The total begin comes from AorTEclipseBegins and prints with no
                        // altitude.
                        builder.append(context.getString(R.string.total_begins));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.AorTEclipseBegins.getDate().getTime()));
                        builder.append("\n");

                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        // Only the maximum line adds an azimuth after its altitude, both rounded
                        // to whole numbers.
                        builder.append(format.format(sunEclipse.MaximumEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt2));
                        builder.append(" ");
                        builder.append(context.getString(R.string.az));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Azi));
                        builder.append("\n");

                        // The total end comes from AorTEclipseEnd, also with no altitude.
                        builder.append(context.getString(R.string.total_ends));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.AorTEclipseEnd.getDate().getTime()));
                        builder.append("\n");

                        // Partial end with Alt3 closes each of the three solar cases.
                        builder.append(context.getString(R.string.partial_ends));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt3));
                        builder.append("\n");
                        break;
                    // Annular: the same lines as total, with annular labels on the AorT begin and
                    // end times.
                    case A:
                        builder.append(" ");
                        builder.append(context.getString(R.string.annular).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.solar_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.eclipse_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", sunEclipse.EclipseMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.obscured));
                        builder.append(" ");
                        builder.append(String.format("%.3f", sunEclipse.EclipseObs));
                        builder.append(".\n");

                        builder.append(context.getString(R.string.partial_begins));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt1));
                        builder.append("\n");

                        // Same AorTEclipseBegins field as the total case, under the annular label.
                        builder.append(context.getString(R.string.annular_begins));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.AorTEclipseBegins.getDate().getTime()));
                        builder.append("\n");

                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.MaximumEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt2));
                        builder.append(" ");
                        builder.append(context.getString(R.string.az));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Azi));
                        builder.append("\n");

                        // Same AorTEclipseEnd field as the total case, under the annular label.
                        builder.append(context.getString(R.string.annular_ends));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.AorTEclipseEnd.getDate().getTime()));
                        builder.append("\n");

                        builder.append(context.getString(R.string.partial_ends));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt3));
                        builder.append("\n");
                        break;
                    // Partial solar: no AorT lines, leaving partial begin, maximum and partial
                    // end.
                    case P:
                        builder.append(" ");
                        builder.append(context.getString(R.string.partial).toUpperCase());
                        builder.append(" ");
                        builder.append(context.getString(R.string.solar_eclipse).toUpperCase());
                        builder.append("\n");
                        builder.append(context.getString(R.string.eclipse_mag));
                        builder.append(" ");
                        builder.append(String.format("%.3f", sunEclipse.EclipseMag));
                        builder.append(". ");
                        builder.append(context.getString(R.string.obscured));
                        builder.append(" ");
                        builder.append(String.format("%.3f", sunEclipse.EclipseObs));
                        builder.append(".\n");

                        builder.append(context.getString(R.string.partial_begins));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseBegins.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt1));
                        builder.append("\n");

                        // Maximum with Alt2 and azimuth, as in the other solar cases.
                        builder.append(context.getString(R.string.middle));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.MaximumEclipse.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt2));
                        builder.append(" ");
                        builder.append(context.getString(R.string.az));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Azi));
                        builder.append("\n");

                        builder.append(context.getString(R.string.partial_ends));
                        builder.append(" ");
                        builder.append(format.format(sunEclipse.PartialEclipseEnds.getDate().getTime()));
                        builder.append(context.getString(R.string.alt));
                        builder.append(" ");
                        builder.append(String.format("%.0f", sunEclipse.Alt3));
                        builder.append("\n");
                        break;
                }
            }
        }

        // After any matched case the text ends with a newline; with a null context this is the
        // empty builder.
        return builder.toString();
    }
}
