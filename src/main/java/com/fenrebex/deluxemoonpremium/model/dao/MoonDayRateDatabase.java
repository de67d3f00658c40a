/*
 * Room database with only the MoonDayRate table; changing that entity requires raising version.
 */
package com.fenrebex.deluxemoonpremium.model.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {MoonDayRate.class}, version = 1, exportSchema = false)
public abstract class MoonDayRateDatabase extends RoomDatabase {
    public abstract MoonDayRateDao moonDayRatesDao();
}
