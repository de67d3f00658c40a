/*
 * Contract for month data stored and fetched under a string key, plus the UTC offset as a float,
 * the location, the selected day and that day's information.
 */
package com.fenrebex.deluxemoonpremium;

import com.fenrebex.deluxemoonpremium.model.calc.DayInformation;
import com.fenrebex.deluxemoonpremium.model.calc.Location;

import java.util.ArrayList;
import java.util.Calendar;

public interface MainActivityHandler {
	ArrayList<DayInformation> getMonthInfo(String key);
	void setMonthInfo(String key, ArrayList<DayInformation> monthInfo);
	float getUTC();
	Location getLocation();
	Calendar getDay();
	DayInformation getDayInfo();
}
