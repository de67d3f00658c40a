/*
 * Parses one zodiac sign entry from JSON into an id and categorised descriptions, indexing the
 * first rank per category in Ranks.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoonZodiacData
{
    public Integer Id = 0;
    /**
     * Starts and Ends are not set by the JSON constructor and stay null unless assigned
     * afterwards.
     */
    public Calendar Starts;
    public Calendar Ends;

    public ArrayList<DescriptionInfo> Description = new ArrayList<>();
    public Map<String, Integer> Ranks = new HashMap<>();

    public MoonZodiacData() {}

    public MoonZodiacData(JSONObject zodiacSign)
    {
        try
        {
            // Id starts at 0, so a missing id key leaves it 0. The exception also leaves the whole
            // try, so no descriptions are read.
            Id = (Integer) zodiacSign.getInt("id");

            JSONArray descr = zodiacSign.getJSONArray("description");

            for (int index = 0; index < descr.length(); index++)
            {
                JSONObject descrObject = descr.getJSONObject(index);

                String category = descrObject.getString("category");
                Integer rank = descrObject.getInt("rank");
                String description = descrObject.getString("description");

                if (category != null && !category.isEmpty())
                {
                    Description.add(new DescriptionInfo(category, rank, description));

                    if (!Ranks.containsKey(category))
                    {
                        Ranks.put(category, rank);
                    }
                }
            }
        }

        catch (Exception e)
        {

        }
    }

    /**
     * Categories come from the keys of Ranks, so each appears once even when several description
     * entries share it.
     */
    public Set<String> getCategories()
    {
        return Ranks.keySet();
    }
}
