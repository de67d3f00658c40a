/*
 * Holds one description entry read from forecast JSON: its category, numeric rank and text.
 */
package com.fenrebex.deluxemoonpremium.model.astro;

public class DescriptionInfo {
    public String Category;
    public Integer Rank;
    public String Description;

    public DescriptionInfo(String category, Integer rank, String description) {
        Category = category;
        Rank = rank;
        Description = description;
    }
}
