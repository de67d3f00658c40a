package com.fenrebex.deluxemoonpremium.model.calc;

import java.util.Calendar;

/**
 * Helpful utilities for the sun calculations.
 * 
 */
public class Utils {
	public static final String STORE_SEPARATOR = ":";

	/**
	 * Private constructors.  This class is not meant to be instantiated.
	 */
	private Utils() {
	}

	/**
	 * Determines if the string is null or empty.
	 * @param value the string to test.
	 * @return true if the string is considered to be empty, false otherwise.
	 */
	public static boolean isStringEmpty(String value) {
		// A string of only whitespace also counts as empty.
		return ((value == null) || (value.trim().length() == 0));
	}
	
	/**
	 * Compares the day portion of the {@link Calendar}
	 * @param val1 the first value
	 * @param val2 the second value
	 * @return true if the day of month, year and month match
	 */
	public static boolean isDayEqual(Calendar val1, Calendar val2) {
		// Each calendar reports its fields in its own time zone. The same instant can therefore
		// compare unequal when the zones differ.
		return (isFieldEqual(val1, val2, Calendar.YEAR) &&
				isFieldEqual(val1, val2, Calendar.MONTH) &&
				isFieldEqual(val1, val2, Calendar.DATE));
	}
	
	/**
	 * Compare the specified field in both calendars.
	 * @param val1 the first value
	 * @param val2 the second value
	 * @param field the field to compare
	 * @return true if the field is the same in both {@link Calendar} instances
	 */
	public static boolean isFieldEqual(Calendar val1, Calendar val2, int field) {
		// A null calendar throws NullPointerException.
		return (val1.get(field) == val2.get(field));
	}
}
