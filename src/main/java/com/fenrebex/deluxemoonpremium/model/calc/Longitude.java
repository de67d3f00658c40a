/*
 * Coordinate with a west flag that, instead of the inherited sign, decides the sign of
 * getDoubleValue, the E or W letter in toString and the fifth store-string field.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.text.TextUtils;

public class Longitude extends Coordinate {

	private static final String EASTERN = "E";
	private static final String WESTERN = "W";

	private boolean west = false;

	public Longitude() {
		super();
	}

	public Longitude(double longDouble) {
		super(longDouble);
		west = false;
		// A negative value also gets sign -1 from super, but the degrees stay positive.
		if (Math.signum(longDouble) < 0.0) {
			west = true;
		}
	}

	public Longitude(Longitude item) {
		super(item);
		west = item.west;

	}

	public Longitude(int degrees, int minutes, boolean west) {
		super(degrees, minutes);
		this.west = west;
	}

	public Longitude(String storeString) {
		this.fromStoreString(storeString);

	}

	@Override
	public String toString(boolean shortString) {
		return new StringBuilder(super.toStringEx(shortString)).append(getWorE()).toString();
	}

	public boolean isWest() {
		return west;
	}

	@Override
	public double getDoubleValue() {
		// Seconds are left out and the flag alone gives the sign: 20° 15' west gives -20.25.
		double result = Math.abs(super.getDegrees()) + (Math.abs(super.getMinutes()) / (double) 60);
		if (this.west) {
			result *= -1;
		}
		return result;
	}

	@Override
	public void fromStoreString(String storeString) {
		if (TextUtils.isEmpty(storeString))
			return;

		super.fromStoreString(storeString);
		String[] array = storeString.split(":");
		// Four-field strings pass the super check but fail here; parseBoolean gives true only for
		// "true" in any letter case.
		if (array.length < 5) {
			throw new IllegalArgumentException("Incorrect longitude format: " + storeString);
		}
		this.west = Boolean.parseBoolean(array[4]);
	}

	@Override
	public String toStoreString() {
		return new StringBuilder(super.toStoreString()).append(":").append(this.west).toString();
	}

	public String getWorE() {
		return getWorE(this.west);
	}

	public static String getWorE(boolean west) {
		return west ? WESTERN : EASTERN;
	}

	public void setWorE(String WorE) {
		// Any value other than exactly "W", including null, means east.
		this.west = WESTERN.equals(WorE);
	}

	public Longitude copy(){
		return new Longitude(this);
	}

	public void flipWE(){
		this.west = !this.west;
	}
}
