/*
 * Parses one moon day from JSON into an id and a list of categorised descriptions. The first rank
 * seen for each category is indexed in Ranks, where MoonForecast looks it up.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoonDayData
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

    public MoonDayData() {}

    public MoonDayData(JSONObject moonday)
    {
        // Any JSON error, such as a missing key, silently ends parsing and keeps the id and the
        // entries read so far.
        try
        {
            Id = (Integer) moonday.getInt("id");

            JSONArray descr = moonday.getJSONArray("description");

            for (int index = 0; index < descr.length(); index++)
            {
                JSONObject descrObject = descr.getJSONObject(index);

                String category = descrObject.getString("category");
                Integer rank = descrObject.getInt("rank");
                String description = descrObject.getString("description");

                if (category != null && !category.isEmpty())
                {
                    Description.add(new DescriptionInfo(category, rank, description));

                    // A repeated category keeps its first rank: entries (love, 3) then (love, 5)
                    // give Ranks love=3, while Description keeps both.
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

    public Set<String> getCategories()
    {
        return Ranks.keySet();
    }
}
