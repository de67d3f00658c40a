/*
 * An angle held both as sign, degrees, minutes and seconds and as a decimal doubleValue. It can be
 * built from a decimal number, from whole-number parts, by copying, or from a colon-separated
 * store string. getDoubleValue multiplies sign by doubleValue, so the double constructor keeps
 * doubleValue as a magnitude with the sign held apart, while the int constructors keep sign at 1
 * and put the sign into doubleValue. equals compares sign and the three parts only. Latitude and
 * Longitude extend it with a hemisphere flag.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.text.TextUtils;

public class Coordinate {
	private double doubleValue;
	private int sign = 1;
	private int minutes;
	private int degrees;
	private int seconds;

	public Coordinate() {

	}

	public Coordinate(final double coordValue) {
		double value = coordValue;
		double remainder = 0.0D;
		// Zero gives sign 0, so getDoubleValue then returns 0.
		doubleValue = Math.abs(coordValue);
		sign = (int) Math.signum(coordValue);

		value = Math.abs(value);
		degrees = (int) Math.floor(value);
		remainder = value - degrees;
		remainder *= 60.0D;
		minutes = (int) Math.floor(remainder);
		remainder -= Math.floor(remainder);
		remainder *= 60.0D;
		// Adds half a second so the floor rounds to the nearest second. Example: 1.99999 gives 1
		// degree, 59 minutes and 59.96 seconds, which rounds to 60, and the carry below turns this
		// into 2° 0' 0".
		remainder += 0.5D;
		seconds = (int) Math.floor(remainder);
		// carry rounded-up seconds into minutes and degrees
		if (seconds == 60) {
			++minutes;
			seconds = 0;
			if (minutes == 60) {
				++degrees;
				minutes = 0;
			}
		}
	}

	/**
	 * The int constructors leave sign at 1, so a negative value has to come in through degrees,
	 * and the minutes and seconds then count away from zero with them: -10, 30 gives -10.5. This
	 * one leaves seconds at 0.
	 */
	public Coordinate(final int degrees, final int minutes) {
		this.doubleValue = degrees + Math.copySign(minutes / 60.0, degrees);
		this.degrees = degrees;
		this.minutes = minutes;
	}

	public Coordinate(final int degrees, final int minutes, final int seconds) {
		// Example: -10, 30, 36 gives -10 - (0.5 + 0.01) = -10.51. A degree value of 0 gives a
		// positive result whatever the minutes and seconds are.
		this.doubleValue = (degrees + Math.copySign(minutes / 60.0 + seconds / 3600.0, degrees));
		this.degrees = degrees;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public Coordinate(Coordinate item) {
		this.doubleValue = item.doubleValue;
		this.sign = item.sign;
		this.degrees = item.degrees;
		this.minutes = item.minutes;
		this.seconds = item.seconds;
	}

	public Coordinate(String storeString) {
		this.fromStoreString(storeString);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Coordinate that = (Coordinate) o;

		if (sign != that.sign) return false;
		if (degrees != that.degrees) return false;
		if (minutes != that.minutes) return false;
		return seconds == that.seconds;

	}

	@Override
	public String toString() {
		return toString(false);
	}

	public String toString(boolean shortString) {
		int coordinate = Math.abs(degrees);
		StringBuilder builder = new StringBuilder();
		// Only sign decides the minus; degrees are printed as their absolute value. Example: sign
		// -1 with 10, 30, 0 prints -10° 30' 0".
		if (sign < 0) {
			builder.append("-");
		}
		builder.append(coordinate).append("° ");
		builder.append(minutes).append("' ");
		if (!shortString) {
			builder.append(seconds).append("\"");
		}
		return builder.toString();
	}

	public String toStringEx() {
		return toStringEx(false);
	}

	/**
	 * Prints no sign and no spaces, as in 10°30'0"; the subclasses add a hemisphere letter
	 * instead.
	 */
	public String toStringEx(boolean shortString) {
		int coordinate = Math.abs(degrees);
		StringBuilder builder = new StringBuilder();
		builder.append(coordinate).append("°");
		builder.append(minutes).append("'");
		if (!shortString) builder.append(seconds).append("\"");
		return builder.toString();
	}

	public double getDoubleValue() {
		return sign * doubleValue;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getDegrees() {
		return degrees;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getSign() {
		return sign;
	}

	/**
	 * Changes only this part; doubleValue, and so this class's getDoubleValue, keeps its old
	 * value.
	 */
	public void setDegrees(int degrees) {
		this.degrees = degrees;
	}


	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void fromStoreString(String storeString) {
		// An empty string leaves every field as it was.
		if (TextUtils.isEmpty(storeString)) return;

		String[] array = storeString.split(":");
		// Fields after the fourth are ignored here; the subclasses read the fifth.
		if (array.length < 4) {
			throw new IllegalArgumentException("Incorrect coordinate format: " + storeString);
		}
		this.sign = Integer.parseInt(array[0]);
		this.degrees = Integer.parseInt(array[1]);
		this.minutes = Integer.parseInt(array[2]);
		this.seconds = Integer.parseInt(array[3]);

		// doubleValue is rebuilt from degrees with their own sign, while the stored sign is kept
		// apart, so getDoubleValue returns sign times this value.
		doubleValue = degrees + Math.copySign(minutes / 60.0 + seconds / 3600.0, degrees);
	}

	public String toStoreString() {
		return sign + ":" + degrees + ":" + minutes + ":" + seconds;
	}
}
