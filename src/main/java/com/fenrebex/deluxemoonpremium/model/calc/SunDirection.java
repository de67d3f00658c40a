package com.fenrebex.deluxemoonpremium.model.calc;

/**
 * Used to determine what direction the sun is going.
 * 
 */
public enum SunDirection {
	/**
	 * Selects the 6 h or 18 h starting guess in SunCalc.Calculate.
	 */
	Sunrise,
	Sunset;
}
