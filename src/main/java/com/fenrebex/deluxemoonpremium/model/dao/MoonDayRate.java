package com.fenrebex.deluxemoonpremium.model.dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A rating given to a moon day; rateDate is epoch milliseconds.
 */
@Entity
public class MoonDayRate {
    @PrimaryKey(autoGenerate = true)
    public int uid;
    public int moonday;
    public int rate;
    public long rateDate;
}
