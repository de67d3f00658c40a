/*
 * Coordinate with a south flag that, instead of the inherited sign, decides the sign of
 * getDoubleValue, the letter in toString and the fifth store-string field.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.text.TextUtils;

public class Latitude extends Coordinate {
	private static final String SOUTHERN = "S";
	private static final String NORTHERN = "N";

	private boolean south = false;

	public Latitude() {
		super();
	}

	public Latitude(double latVal) {
		super(latVal);
		south = false;
		// A negative value also gets sign -1 from super, but the degrees stay positive.
		if (Math.signum(latVal) < 0.0D) {
			south = true;
		}
	}

	public Latitude(int degrees, int minutes, boolean south) {
		super(degrees, minutes);
		this.south = south;
	}

	public Latitude(Latitude item) {
		super(item);
		south = item.south;

	}

	/**
	 * The implicit no-argument super constructor runs first, then the overriding fromStoreString.
	 */
	public Latitude(String storeString) {
		this.fromStoreString(storeString);
	}

	@Override
	public String toString(boolean shortString) {
		String coord = super.toStringEx(shortString);
		return south ? coord + SOUTHERN : coord + NORTHERN;
	}

	public boolean isSouth() {
		return south;
	}

	@Override
	public double getDoubleValue() {
		// Seconds are left out and the flag alone gives the sign: 10° 30' 45" south gives -10.5.
		double result = Math.abs(super.getDegrees()) + (Math.abs(super.getMinutes()) / (double) 60);
		if (this.south) {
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
			throw new IllegalArgumentException("Incorrect latitude format: " + storeString);
		}
		south = Boolean.parseBoolean(array[4]);
	}

	@Override
	public String toStoreString() {
		return new StringBuilder(super.toStoreString()).append(":").append(this.south).toString();
	}

	public String getSorN() {
		return getSorN(south);
	}

	public static String getSorN(boolean south){
		return south ? "S" : "N";
	}


	public void setSorN(String SorN) {
		// Any value other than exactly "S", including null, means north.
		south = SOUTHERN.equals(SorN);
	}

	public Latitude copy(){
		return new Latitude(this);
	}

	public void flipSN(){
		south = !south;
	}
}
