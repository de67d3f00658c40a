/*
 * Holds a year, a zero-based month and a day, as Calendar and DatePicker use them. It converts
 * them to and from a year:month:day store string, a Calendar, a DatePicker and localized date
 * text. No range checks are made, so values are passed on as given.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

public class MDate {

	private int year;
	private int month;
	private int day;

	public MDate() {
		initWithToday();
	}

	public MDate(DatePicker datePicker) {
		if (datePicker == null) throw new NullPointerException("datePicker == null");
		this.year = datePicker.getYear();
		this.month = datePicker.getMonth();
		this.day = datePicker.getDayOfMonth();
	}

	public MDate(String storeString) {
		fromStoreString(storeString);
	}

	public MDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	private void initWithToday(){
		Calendar today = Calendar.getInstance();
		this.year = today.get(Calendar.YEAR);
		this.month = today.get(Calendar.MONTH);
		this.day = today.get(Calendar.DAY_OF_MONTH);
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void fromStoreString(String storeString) {
		// An empty store string resets the date to today rather than failing.
		if (Utils.isStringEmpty(storeString)){
			initWithToday();
			return;
		}
		String[] array = storeString.split(":");
		// Exactly three fields are needed, and a non-number among them throws
		// NumberFormatException.
		if (array.length != 3) {
			throw new IllegalArgumentException("Incorrect date format: " + storeString);
		}

		this.year = Integer.parseInt(array[0]);
		this.month = Integer.parseInt(array[1]);
		this.day = Integer.parseInt((array[2]));
	}

	public String toStoreString() {
		return year + ":" + month + ":" + day;
	}

	public Calendar toCalendar() {
		// Starts from the current moment, so the time of day is that of the call; Calendar's
		// default leniency rolls an out-of-range day into the following month.
		Calendar result = Calendar.getInstance();
		result.set(Calendar.YEAR, this.year);
		result.set(Calendar.MONTH, this.month);
		result.set(Calendar.DAY_OF_MONTH, this.day);
		return result;
	}

	@Override
	public String toString() {
		// Formatted with the default locale's default date style.
		return DateFormat.getDateInstance().format(this.toCalendar().getTime());
	}

	public void updateDatePicker(DatePicker datePicker) {
		if (datePicker == null) throw new NullPointerException("datePicker == null");
		datePicker.updateDate(year, month, day);
	}

	public void fromDatePicker(DatePicker datePicker) {
		if (datePicker == null) throw new NullPointerException("datePicker == null");
		this.year = datePicker.getYear();
		this.month = datePicker.getMonth();
		this.day = datePicker.getDayOfMonth();
	}

	public MDate copy(){
		return new MDate(year, month, day);
	}
}
