/*
 * Room builds this: getAll reads every rating, insert adds one with a generated uid, and delete
 * removes by primary key.
 */
package com.fenrebex.deluxemoonpremium.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MoonDayRateDao {
    @Query("SELECT * FROM MoonDayRate")
    List<MoonDayRate> getAll();

    @Insert
    void insert(MoonDayRate moonDayRate);

    @Delete
    void delete(MoonDayRate moonDayRate);
}
