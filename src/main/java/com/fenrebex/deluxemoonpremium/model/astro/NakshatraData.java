/*
 * Parses one nakshatra from JSON into an id, six text fields and categorised descriptions, keeping
 * the first rank per category in Ranks.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NakshatraData
{
    public int Id;
    public String LunarMansion;
    public String Manzil;
    public String Meaning;
    public String Lord;
    public String Gem;
    public String Purpose;
    public ArrayList<DescriptionInfo> Description = new ArrayList<>();
    public Map<String, Integer> Ranks = new HashMap<>();

    public NakshatraData() {}

    public NakshatraData(JSONObject nakshatra)
    {
        try
        {
            Id = nakshatra.getInt("id");
            LunarMansion = nakshatra.getString("mansion");
            // manzil is read with optString, so its absence does not abort parsing. Every other
            // key here uses a throwing getter.
            Manzil = nakshatra.optString("manzil");
            Meaning = nakshatra.getString("meaning");
            Lord = nakshatra.getString("lord");
            Gem = nakshatra.getString("gem");
            // A missing gem or purpose throws, and with the error swallowed, Description and Ranks
            // stay empty even when the JSON has descriptions.
            Purpose = nakshatra.getString("purpose");

            JSONArray descr = nakshatra.getJSONArray("description");

            for (int index = 0; index < descr.length(); index++)
            {
                JSONObject descrObject = descr.getJSONObject(index);

                String category = descrObject.getString("category");
                Integer rank = descrObject.getInt("rank");
                String description = descrObject.getString("description");

                if (category != null && !category.isEmpty())
                {
                    Description.add(new DescriptionInfo(category, rank, description));

                    // The first rank wins: ranks 2 then 4 for one category store 2, while both
                    // entries stay in Description.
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
