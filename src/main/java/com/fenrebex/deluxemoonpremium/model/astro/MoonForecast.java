/*
 * Parses a whole forecast object into four lists (moon days, zodiac signs, mansions, nakshatras)
 * and looks entries up by id. The lists are filled in that fixed order. Each element constructor
 * swallows its own errors, so a malformed element still adds an object holding whatever fields
 * parsed. The lookups are linear scans that return the first match.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoonForecast
{
    public ArrayList<MoonDayData> MoonDays = new ArrayList<>();
    public ArrayList<MoonZodiacData> ZodiacSigns = new ArrayList<>();
    public ArrayList<MoonMansionData> MoonMansions = new ArrayList<>();
    public ArrayList<NakshatraData> Nakshatras = new ArrayList<>();

    public MoonForecast() {}

    public MoonForecast(JSONObject foreacastObject)
    {
        // Only a missing or non-array section key, or a non-object element, throws here, and it
        // stops every later section. A missing zodiacsigns key, for example, leaves ZodiacSigns,
        // MoonMansions and Nakshatras empty while MoonDays stays filled.
        try
        {
            // Moon Days

            JSONArray moonDaysArray = foreacastObject.getJSONArray("moondays");

            for (int index = 0; index < moonDaysArray.length(); index++)
            {
                JSONObject moonDayObj = (JSONObject)moonDaysArray.get(index);
                MoonDayData moonDay = new MoonDayData(moonDayObj);
                MoonDays.add(moonDay);
            }

            // Zodiac Signs

            JSONArray zodiacSignsArray = foreacastObject.getJSONArray("zodiacsigns");

            for (int index = 0; index < zodiacSignsArray.length(); index++)
            {
                JSONObject zodiacSignObj = (JSONObject)zodiacSignsArray.get(index);
                MoonZodiacData zodiacSign = new MoonZodiacData(zodiacSignObj);
                ZodiacSigns.add(zodiacSign);
            }

            // Moon Mansions

            JSONArray moonMansionsArray = foreacastObject.getJSONArray("mansions");

            for (int index = 0; index < moonMansionsArray.length(); index++)
            {
                JSONObject moonMansionObj = (JSONObject)moonMansionsArray.get(index);
                MoonMansionData moonMansion = new MoonMansionData(moonMansionObj);
                MoonMansions.add(moonMansion);
            }

            // Nakshatras

            JSONArray nakshatrasArray = foreacastObject.getJSONArray("nakshatras");

            for (int index = 0; index < nakshatrasArray.length(); index++)
            {
                JSONObject nakshatraObj = (JSONObject)nakshatrasArray.get(index);
                NakshatraData nakshatra = new NakshatraData(nakshatraObj);
                Nakshatras.add(nakshatra);
            }
        }

        catch (Exception e) {

        }
    }

    /**
     * Returns the first day whose Id equals moonDayID, or null when none does; Id is unboxed for
     * the comparison.
     */
    public MoonDayData getMoonDay(int moonDayID)
    {
        for (MoonDayData md : MoonDays)
        {
            if (md.Id == moonDayID)
            {
                return md;
            }
        }

        return null;
    }

    /**
     * Returns the category's rank for the first day with the given id. It returns -1 when no day
     * matches or that day lacks the category. The break means later days with the same id are
     * never checked.
     */
    public int getMoonDayCategoryRank(int moonDayID, String category)
    {
        for (MoonDayData md : MoonDays)
        {
            if (md.Id == moonDayID)
            {
                if (md.Ranks.containsKey(category))
                {
                    return md.Ranks.get(category);
                }

                break;
            }
        }

        return -1;
    }

    /**
     * Uses the same first-match scan as getMoonDay; null means no sign with that id was parsed.
     */
    public MoonZodiacData getZodiacSign(int zodiacID)
    {
        for (MoonZodiacData zodiacSign: ZodiacSigns)
        {
            if (zodiacSign.Id == zodiacID)
            {
                return zodiacSign;
            }
        }

        return null;
    }

    public MoonMansionData getMoonMansion(int moonMansionID)
    {
        for (MoonMansionData moonMansion : MoonMansions)
        {
            if (moonMansion.Id == moonMansionID)
            {
                return moonMansion;
            }
        }

        return null;
    }

    public NakshatraData getNakshatra(int nakshatraID)
    {
        for (NakshatraData nakshatra : Nakshatras)
        {
            if (nakshatra.Id == nakshatraID)
            {
                return nakshatra;
            }
        }

        return null;
    }
}
