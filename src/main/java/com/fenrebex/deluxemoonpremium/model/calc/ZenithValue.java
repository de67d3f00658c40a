package com.fenrebex.deluxemoonpremium.model.calc;

/**
 * Used for calculating the sunrise and sunset.  This is used similar to that of different twilight values
 *
 */
public enum ZenithValue {
	/**
	 * Values are thousandths of a degree. SunCalc divides by 1000, so 90833 means 90.833 degrees
	 * (90° 50').
	 */
	Official(90833),
	Civil(96000),
	Nautical(102000),
	Astronomical(108000);
	
	private int value;
	
	ZenithValue(int value) {
		this.value = value;
	}
	
	/**
	 * Get the value to be used in the calculation
	 * 
	 * @return the value
	 */
	public int getValue() {
		return this.value;
	}
}
