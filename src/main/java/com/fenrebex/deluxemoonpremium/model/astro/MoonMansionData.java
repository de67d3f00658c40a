/*
 * Parses one lunar mansion from JSON into four text fields and a list of categorised descriptions.
 * The first rank seen for each category is kept in Ranks.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoonMansionData
{
    public int Id;
    public String LunarMansion;
    public String Manzil;
    public String Meaning;
    public String Lord;
    public ArrayList<DescriptionInfo> Description = new ArrayList<>();
    public Map<String, Integer> Ranks = new HashMap<>();

    public MoonMansionData() {}

    public MoonMansionData(JSONObject moonMansion)
    {
        // The top-level fields are read in order, before the descriptions. A missing key such as
        // lord throws, and with the error swallowed, later fields stay null and both collections
        // stay empty.
        try
        {
            Id = moonMansion.getInt("id");
            LunarMansion = moonMansion.getString("mansion");
            Manzil = moonMansion.getString("manzil");
            Meaning = moonMansion.getString("meaning");
            Lord = moonMansion.getString("lord");

            JSONArray descr = moonMansion.getJSONArray("description");

            for (int index = 0; index < descr.length(); index++)
            {
                JSONObject descrObject = descr.getJSONObject(index);

                String category = descrObject.getString("category");
                Integer rank = descrObject.getInt("rank");
                String description = descrObject.getString("description");

                if (category != null && !category.isEmpty())
                {
                    Description.add(new DescriptionInfo(category, rank, description));

                    // A repeated category is still added to Description but keeps its first rank
                    // in Ranks.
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
     * Returns the key set view of Ranks, so each category appears once and later changes to Ranks
     * show through.
     */
    public Set<String> getCategories()
    {
        return Ranks.keySet();
    }
}
