/*
 * Wraps the app's default SharedPreferences in typed getters and setters for user settings: where
 * location comes from, custom date, time and offset, clock format, zodiac system, widget and
 * wallpaper look, feature toggles, launch counters, premium and trial state, and full moon names.
 * Every accessor goes through the generic helpers at the end, which fetch the preferences again
 * from the stored context on each call, so an instance caches no values and several instances see
 * the same data. Mode choices are stored as strings and turned into small integer codes by the
 * get...DetectionType methods. initAppID is meant to run at startup, before the trial and
 * installation queries.
 */
package com.fenrebex.deluxemoonpremium;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MDate;
import com.fenrebex.deluxemoonpremium.model.calc.MTime;
import com.fenrebex.deluxemoonpremium.model.calc.Offset;
import com.fenrebex.deluxemoonpremium.model.calc.SiderealSystem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class Options {
	/**
	 * Becomes true only inside initAppID when no app id was stored yet; nothing in this class sets
	 * it back to false.
	 */
	public Boolean firstRun = false;
	private Context context;
	public Options(Context context) {
		this.context = context;
	}

	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The three checks compare against the stored string, so a value that is none of the three
	 * makes all of them false, while getLocationDetectionType would report 0.
	 */
	public boolean isLocationDetectionAutomatic() {
		return getLocationDetection().equals("Automatic");
	}

	public boolean isLocationDetectionCountry() {
		return getLocationDetection().equals("Country");
	}

	public boolean isLocationDetectionCoordinates() {
		return getLocationDetection().equals("Coordinates");
	}

	public void setLocationDetectionAutomatic() {
		setStringValue("locationDetection", "Automatic");
	}

	public void setLocationDetectionCountry() {
		setStringValue("locationDetection", "Country");
	}

	public void setLocationDetectionCoordinates() {
		setStringValue("locationDetection", "Coordinates");
	}

	public String getLocationCountry() {
		return getStringValue("locationCountry", "Albania");
	}
	public void setLocationCountry(String value) {
		setStringValue("locationCountry", value);
	}

	/**
	 * Both halves are read back in the format that setLocationCoordinates writes through
	 * toStoreString; when nothing was saved, empty strings are passed to the constructors.
	 */
	public Location getLocationCoordinates() {
		String latitude = getSharedPreferences().getString("locationLatitude", "");
		Latitude laty = new Latitude(latitude);
		String longitude = getSharedPreferences().getString("locationLongitude", "");
		Longitude lonx = new Longitude(longitude);

		return new Location(laty, lonx);
	}

	public void setLocationCoordinates(Latitude laty, Longitude lonx) {
		String latitude = laty.toStoreString();
		String longitude = lonx.toStoreString();

		setStringValue("locationLatitude", latitude);
		setStringValue("locationLongitude", longitude);
	}

	/**
	 * The last known position uses its own keys, so saving it never overwrites the coordinates
	 * chosen by the user.
	 */
	public void setLastLocationCoordinates(Latitude laty, Longitude lonx) {
		String latitude = laty.toStoreString();
		String longitude = lonx.toStoreString();

		setStringValue("lastlocationLatitude", latitude);
		setStringValue("lastlocationLongitude", longitude);
	}

	public Location getLastLocationCoordinates() {
		String latitude = getSharedPreferences().getString("lastlocationLatitude", "");
		Latitude laty = new Latitude(latitude);
		String longitude = getSharedPreferences().getString("lastlocationLongitude", "");
		Longitude lonx = new Longitude(longitude);

		return new Location(laty, lonx);
	}


	/**
	 * Code 0 is Automatic and also any unrecognized value, 1 is Coordinates and 2 is Country; for
	 * example, a stored "Country" fails the first test and passes the second, giving 2.
	 */
	public int getLocationDetectionType()
	{
		int type = 0;
		if (getLocationDetection().equals("Coordinates"))
			type = 1;
		if (getLocationDetection().equals("Country"))
			type = 2;

		return type;
	}

	public String getLocationDetection() {
		return getSharedPreferences().getString("locationDetection", "Automatic");
	}

	public boolean isDateSelectionSystem() {
		return getDateSelection().equals("System");
	}

	public boolean isDateSelectionCustom() {
		return getDateSelection().equals("Custom");
	}

	public void setDateSelectionSystem() {
		setStringValue("dateSelection", "System");
	}

	public void setDateSelectionCustom() {
		setStringValue("dateSelection", "Custom");
	}

	/**
	 * Returns 1 only for "Custom"; the default "System" and any other string give 0.
	 */
	public int getDateDetectionType()
	{
		int type = 0;
		if (isDateSelectionCustom())
			type = 1;

		return type;
	}

	public String getDateSelection() {
		return getSharedPreferences().getString("dateSelection", "System");
	}

	/**
	 * When no custom date was saved, it falls back to the current moment, so callers always
	 * receive a Calendar and never null.
	 */
	public Calendar getCustomDate() {
		String date = getSharedPreferences().getString("customDate", "");
		if (!date.isEmpty()) {
			MDate mdate = new MDate(date);
			return mdate.toCalendar();
		} else {
			Calendar nowTime = Calendar.getInstance();
			return (Calendar) nowTime.clone();
		}
	}

	public void setCustomDate(MDate date) {
		setStringValue("customDate", date.toStoreString());
	}

	public boolean isTimeSelectionSystem() {
		return getTimeSelection().equals("System");
	}

	public boolean isTimeSelectionCustom() {
		return getTimeSelection().equals("Custom");
	}

	public void setTimeSelectionSystem() {
		setStringValue("timeSelection", "System");
	}

	public void setTimeSelectionCustom() {
		setStringValue("timeSelection", "Custom");
	}

	public int getTimeDetectionType()
	{
		int type = 0;
		if (isTimeSelectionCustom())
			type = 1;

		return type;
	}

	public String getTimeSelection() {
		return getSharedPreferences().getString("timeSelection", "System");
	}

	/**
	 * Like getCustomDate, an unset value yields the current time instead of null.
	 */
	public Calendar getCustomTime() {
		String time = getSharedPreferences().getString("customTime", "");
		if (!time.isEmpty()) {
			MTime mtime = new MTime(time);
			return mtime.toCalendar();
		} else {
			Calendar nowTime = Calendar.getInstance();
			return (Calendar) nowTime.clone();
		}
	}

	public void setCustomTime(MTime time) {
		setStringValue("customTime", time.toStoreString());
	}

	/**
	 * Same coding as the date and time types: 1 for "Custom", otherwise 0.
	 */
	public int getOffsetDetectionType()
	{
		int type = 0;
		if (isOffsetSelectionCustom())
			type = 1;

		return type;
	}

	public boolean isOffsetSelectionSystem() {
		return getOffsetSelection().equals("System");
	}

	public boolean isOffsetSelectionCustom() {
		return getOffsetSelection().equals("Custom");
	}

	public void setOffsetSelectionSystem() {
		setStringValue("offsetSelection", "System");
	}

	public void setOffsetSelectionCustom() {
		setStringValue("offsetSelection", "Custom");
	}

	public String getOffsetSelection() {
		return getSharedPreferences().getString("offsetSelection", "System");
	}

	/**
	 * Unlike date and time, this has no fallback branch; an unset value passes an empty string to
	 * Offset.
	 */
	public Offset getCustomOffset() {
		String offset = getSharedPreferences().getString("customOffset", "");
		return new Offset(offset);
	}

	public void setCustomOffset(Offset off) {
		setStringValue("customOffset", off.toStoreString());
	}

	public boolean isUse24h() {
		return getSharedPreferences().getBoolean("use24h", false);
	}


	public void setUse24h(boolean value) {
		setBooleanValue("use24h", value);
	}

	/**
	 * Defaults to true, so the tropical zodiac is used until the user turns it off.
	 */
	public boolean isUseTropicalZodiac()
	{

		return getSharedPreferences().getBoolean("useTropicalZodiac", true);

	};

	/**
	 * The stored ids do not follow the enum's order, for example Lahiri is 3 and Raman is 1, and
	 * getSiderealZodiacSystem must map them back the same way. Any value without a case, Galactic
	 * included, is stored as 0. Round trip example: Takra is stored as 4, and 4 is read back as
	 * Takra.
	 */
	public void setSiderealZodiacSystem(SiderealSystem sys) {

		int sysnum = 0;

		switch (sys)
		{
			case Lahiri: sysnum = 3;
						break;
			case Raman: sysnum = 1;
						break;
			case Krishnamurti :	sysnum = 2;
								break;
			case Takra :	sysnum = 4;
							break;
			case FaganBradley :	sysnum = 5;
								break;
			case Babylonian :	sysnum = 6;
								break;
			case DeLuce :	sysnum = 7;
								break;
			case LarryEly :	sysnum = 8;
								break;

			default:
				sysnum = 0; // Stored as Galactic
				break;
		}

		setSiderealZodiacSystemId(sysnum);
	}

	public SiderealSystem getSiderealZodiacSystem()
	{
		// Galactic is the starting value, so id 0 and any id with no case below, such as 9 or a
		// negative number, read back as Galactic.
		SiderealSystem sys = SiderealSystem.Galactic;
		int sysId = getSiderealZodiacSystemId();

		switch (sysId)
		{
			case 3: sys = SiderealSystem.Lahiri;
					break;
			case 1: sys = SiderealSystem.Raman;
					break;
			case 2: sys = SiderealSystem.Krishnamurti;
					break;
			case 4: sys = SiderealSystem.Takra;
					break;
			case 5: sys = SiderealSystem.FaganBradley;
					break;
			case 6: sys = SiderealSystem.Babylonian;
					break;
			case 7: sys = SiderealSystem.DeLuce;
					break;
			case 8: sys = SiderealSystem.LarryEly;
					break;
		}

		return sys;
	}

	public void setSiderealZodiacSystemId(int sysnum)
	{
		setIntValue("siderealZodiacSystem", sysnum);
	};

	public int getSiderealZodiacSystemId()
	{
		return getIntValue("siderealZodiacSystem", 0);
	};

	public void setUseTropicalZodiac(boolean value)
	{
		setBooleanValue("useTropicalZodiac", value);
	}

   /**
    * Mode 2 means a grayscale background; the default mode is 1, so grayscale stays off until a
    * mode is stored.
    */
   public boolean isUseWidgetGrayscaleBg() {
       return getWidgetBgMode() == 2;
   }

    public int getWidgetBgMode() {
        return getIntValue("widgetBgMode", 1);
    }

	public void setWidgetBgMode(int value) {
        setIntValue("widgetBgMode", value);
	}

	public boolean isShowAstroInfo() {
		return getSharedPreferences().getBoolean("showAstroInfo", true);
	}

	public void setShowAstroInfo(boolean value) {
		setBooleanValue("showAstroInfo", value);
	}

	/**
	 * Reads the same key and default as getFullScreenMode further down, so the two always agree.
	 */
	public boolean isFullScreenMode() {
		return getSharedPreferences().getBoolean("fullscreenmode", true);
	}

	public DateFormat getTimeFormat() {
		return getTimeFormat(isUse24h());
	}

	public DateFormat getTimeFormatEx() {
		return getTimeFormatEx(isUse24h());
	}

	/**
	 * Each call builds a new formatter in the default locale: "HH:mm" shows 14:05, while "hh:mm a"
	 * shows 02:05 followed by the AM/PM marker.
	 */
	public static DateFormat getTimeFormat(boolean use24) {
		return new SimpleDateFormat(use24 ? "HH:mm" : "hh:mm a");
	}
	/**
	 * Same as getTimeFormat but with seconds added.
	 */
	public static DateFormat getTimeFormatEx(boolean use24) {
		return new SimpleDateFormat(use24 ? "HH:mm:ss" : "hh:mm:ss a");
	}

	public boolean getIsAnimationEnabled(){
		return getBooleanValue("animation", true);
	}

	public void setIsAnimationEnabled(boolean value){
		setBooleanValue("animation", value);
	}

	public boolean getIsSoundEnabled(){
		return getBooleanValue("sound", true);
	}

	public void setIsSoundEnabled(boolean value){
		setBooleanValue("sound", value);
	}

	public boolean getIsMusicEnabled(){
		return getBooleanValue("music", false);
	}

	public void setIsMusicEnabled(boolean value){
		setBooleanValue("music", value);
	}

	public boolean getFullScreenMode(){
		return getBooleanValue("fullscreenmode", true);
	}

	public void setFullScreenMode(boolean value){
		setBooleanValue("fullscreenmode", value);
	}

	public boolean getWallpapersBigMoon(){
		return getBooleanValue("wallpapers_BigMoon", false);
	}

	public void setWallpapersBigMoon(boolean value){
		setBooleanValue("wallpapers_BigMoon", value);
	}

	public int getWallpapersMoonOffsetX(){
		return getIntValue("wallpapers_moon_offsetX", 0);
	}

	public void setWallpapersMoonOffsetX(int value){
		setIntValue("wallpapers_moon_offsetX", value);
	}

	public int getWallpapersMoonOffsetY(){
		return getIntValue("wallpapers_moon_offsetY", 0);
	}

	public void setWallpapersMoonOffsetY(int value){
		setIntValue("wallpapers_moon_offsetY", value);
	}
	
	/**
	 * A scale of 1 is the default when no value was stored.
	 */
	public float getWallpapersMoonScale(){
		return getFloatValue("wallpapers_moon_scale", 1);
	}

	public void setWallpapersMoonScale(float value){
		setFloatValue("wallpapers_moon_scale", value);
	}

	/**
	 * Counters that were never stored read as 1, so the first increment stores 2; initAppID stores
	 * 0 for the main counter when the version changes, and the next increment after that stores 1.
	 */
	public void incrementMainStartCount() {
		setMainStartCount(getMainStartCount() + 1);
	}

	public int getMainStartCount() {
		return getIntValue("mainStartCount", 1);
	}

	public void setMainStartCount(int value){
		setIntValue("mainStartCount", value);
	}

	public void incrementAstroStartCount() {
		setAstroStartCount(getAstroStartCount() + 1);
	}

	public int getAstroStartCount() {
		return getIntValue("astroStartCount", 1);
	}

	public void setAstroStartCount(int value){
		setIntValue("astroStartCount", value);
	}

	public void incrementGardenStartCount() {
		setGardenStartCount(getGardenStartCount() + 1);
	}

	public int getGardenStartCount() {
		return getIntValue("gardenStartCount", 1);
	}

	public void setGardenStartCount(int value){
		setIntValue("gardenStartCount", value);
	}

	/**
	 * Holds "na" until a value is set; this class does not restrict what strings are stored.
	 */
	public String getRated(){
		return getStringValue("rated", "na");
	}

	public void setRated(String value){
		setStringValue("rated", value);
	}

	public Boolean getTrialMessageShown(){
		return getBooleanValue("trialMessageShown", false);
	}

	public void setTrialMessageShown(Boolean value){
		setBooleanValue("trialMessageShown", value);
	}

	public Boolean getTrialExpiredShown() {
		return getBooleanValue("trialExpiredShown", false);
	}

	public void setTrialExpiredShown(Boolean value) {
		setBooleanValue("trialExpiredShown", value);
	}

	/**
	 * A stored 0 counts as "no date". In that case the result is set to Long.MIN_VALUE
	 * milliseconds, which compares earlier than any current time, so isPremiumEnabled returns
	 * false.
	 */
	public Calendar getPremiumExpirationDate() {
		long date = getLongValue("expDate", 0);
		if (date != 0) {
			Calendar expDate = Calendar.getInstance();
			expDate.setTimeInMillis(date);
			return expDate;
		}
		Calendar expDate = Calendar.getInstance();
		expDate.setTime(new Date(Long.MIN_VALUE));
		return expDate;
	}

	public void setPremiumExpirationDate(Calendar date) {
		setLongValue("expDate", date.getTimeInMillis());
	}

	/**
	 * Only an expiration strictly after the current time counts; an exact match to the
	 * millisecond, or no stored date, means premium is off.
	 */
	public boolean isPremiumEnabled() {
		Calendar now = Calendar.getInstance();
		Calendar exp = getPremiumExpirationDate();
		return exp.compareTo(now) > 0; //exp is after now
	}

	public String getActivePurchaseOrderId() {
		return getStringValue("activePurchaseOrderId", "");
	}

	public void setActivePurchaseOrderId(String appId) {
		setStringValue("activePurchaseOrderId", appId);
	}

	/**
	 * Runs the first-run setup only while no app id is stored. It stores the id first, so later
	 * calls skip this branch. It then stamps the installation date and starts the trial.
	 * Independently, a version name that differs from the last stored one is saved, and the main
	 * start counter is set to 0. Any exception is caught and ignored, so the steps after the
	 * failing one are skipped.
	 */
	public void initAppID() {
		try {
			boolean firstRun = getAppID().isEmpty();
			if (firstRun) {
				this.firstRun = true;
				setAppID(UUID.randomUUID().toString());
				setStringValue("appInstallationDate", new MDate().toStoreString());
				initAppTrial();
			}

			// On a fresh install the stored last version defaults to "1.0", so the counter reset
			// happens unless the installed version is also named "1.0".
			String currentVersion = getAppVersion();
			if (!currentVersion.equals(getLastAppVersion())) {
				setLastAppVersion(currentVersion);
				setMainStartCount(0);
			}
		} catch (Exception e) {}
	}

	public String getAppID() {
		return getStringValue("appID", "");
	}

	public void setAppID(String value) {
		setStringValue("appID", value);
	}

	/**
	 * Returns "1.0" when the package lookup throws; the value matches the default of
	 * getLastAppVersion.
	 */
	public String getAppVersion() {
		String result = "1.0";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			result = pInfo.versionName;
		} catch (Exception e) {
		}
		return result;
	}

	public String getLastAppVersion() {
		return getStringValue("lastAppVersion", "1.0");
	}

	public void setLastAppVersion(String value) {
		setStringValue("lastAppVersion", value);
	}

	/**
	 * Falls back to the current date when nothing was stored, which makes getDaysSinceInstallation
	 * return 0.
	 */
	public Calendar getAppInstallationDate() {
		String date = getSharedPreferences().getString("appInstallationDate", "");
		if (!date.isEmpty()) {
			MDate mdate = new MDate(date);
			Calendar nowDate = mdate.toCalendar();
			return nowDate;
		} else {
			Calendar nowDate = Calendar.getInstance();
			return (Calendar) nowDate.clone();
		}
	}

	/**
	 * Counts days as 365 times the year plus the day of the year, then subtracts. Example: from
	 * day 365 of year Y to day 1 of year Y+1 gives 365*(Y+1)+1 minus (365*Y+365), which is 1. Any
	 * exception yields 1.
	 */
	public int getDaysSinceInstallation() {
		try {
			Calendar startDate = getAppInstallationDate();
			Calendar nowDate = Calendar.getInstance();
			int daySpan = 365 *startDate.get(Calendar.YEAR) + startDate.get(Calendar.DAY_OF_YEAR);
			int daynow = 365 *nowDate.get(Calendar.YEAR) + nowDate.get(Calendar.DAY_OF_YEAR);
			daySpan = daynow - daySpan;
			return daySpan;
		} catch (Exception e) {
			return 1;
		}
	}
	/**
	 * Records today, in MDate's storage format, as the trial start; initAppID calls it only on
	 * first run.
	 */
	public void initAppTrial() {
		setStringValue("appTrialStartDate", new MDate().toStoreString());
	}

	public Calendar getAppTrialStartDate() {
		String date = getSharedPreferences().getString("appTrialStartDate", "");
		if (!date.isEmpty()) {
			MDate mdate = new MDate(date);
			Calendar nowDate = mdate.toCalendar();
			return nowDate;
		} else {
			Calendar nowDate = Calendar.getInstance();
			return (Calendar) nowDate.clone();
		}
	}

	/**
	 * The trial counts as active on days 0, 1 and 2 after its start, and ends from day 3 on.
	 */
	public boolean isTrialEnabled() {
		return getDaysSinceTrialStarted() <= 2;
	}

	/**
	 * Three minus the elapsed days, never below zero: day 0 gives 3, day 2 gives 1, and day 3 or
	 * later gives 0, in step with isTrialEnabled turning false.
	 */
	public int trialDaysLeft() {
		int result = 3 - getDaysSinceTrialStarted();
		return result < 0 ? 0 : result;
	}

	/**
	 * Uses the same 365-per-year day arithmetic as getDaysSinceInstallation. On an exception it
	 * returns 10, which is past the trial window, so the trial reads as over with 0 days left.
	 */
	public int getDaysSinceTrialStarted() {
		try {
			Calendar startDate = getAppTrialStartDate();
			Calendar nowDate = Calendar.getInstance();
			int daySpan = 365 *startDate.get(Calendar.YEAR) + startDate.get(Calendar.DAY_OF_YEAR);
			int daynow = 365 *nowDate.get(Calendar.YEAR) + nowDate.get(Calendar.DAY_OF_YEAR);
			daySpan = daynow - daySpan;
			return daySpan;
		} catch (Exception e) {
			return 10;
		}
	}

	public boolean getUseFullMoonNames() {
		return getBooleanValue("fullMoonNames", false);
	}

	public void setUseFullMoonNames(boolean value) {
		setBooleanValue("fullMoonNames", value);
	}

	public int getFullMoonNameCategory() {
		return getIntValue("fullMoonNameCategory", 1);
	}

	public void setFullMoonNameCategory(int value) {
		setIntValue("fullMoonNameCategory", value);
	}

	/**
	 * The month is a zero-based index into the comma-separated list of names for the chosen
	 * category. For example, category 3 and month 1 return the second entry of moon_names_3. If
	 * names are turned off, or the category or month is out of range, the plain full moon label is
	 * returned. Strings come from the application context, not from the context held by this
	 * object.
	 */
	public String getFullMoonName(int month) {

		if (getUseFullMoonNames()) {
			int[] cats = {
					R.string.moon_phase_full,
					R.string.moon_names_1,
					R.string.moon_names_2,
					R.string.moon_names_3,
					R.string.moon_names_4,
					R.string.moon_names_5,
					R.string.moon_names_6,
					R.string.moon_names_7,
					R.string.moon_names_8,
					R.string.moon_names_9,
			};

			int cati = getFullMoonNameCategory();
			// Index 0 is the plain label rather than a list of names, so only 1 up to
			// cats.length-1 selects a category.
			if (cati > 0 && cati < cats.length) {
				String categoryNames = DeluxeMoonApp.getAppContext().getString(cats[cati]);
				String[] names = categoryNames.split(",");
				if (month >= 0 && month < names.length) {
					return names[month];
				} else {
					return DeluxeMoonApp.getAppContext().getString(R.string.moon_phase_full);
				}
			} else {
				return DeluxeMoonApp.getAppContext().getString(R.string.moon_phase_full);
			}

		} else {
			return DeluxeMoonApp.getAppContext().getString(R.string.moon_phase_full);
		}
	}

	public int getAppIconID() {
		return getIntValue("appIconID", 0);
	}

	public void setAppIconID(int value) {
		setIntValue("appIconID", value);
	}

	///region Settings Helpers
	public boolean getBooleanValue(String key, boolean defaultValue) {
		// Each helper fetches the default preferences anew. A key stored with one type must be
		// read back with the getter for that same type, otherwise SharedPreferences throws
		// ClassCastException.
		return getSharedPreferences().getBoolean(key, defaultValue);
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor prefsPrivateEditor = getSharedPreferences().edit();
		prefsPrivateEditor.putBoolean(key, value);
		// commit writes to storage synchronously on the calling thread; its boolean result is not
		// checked here or in the other setters.
		prefsPrivateEditor.commit();
	}

	/**
	 * The one-argument getters use 0 as the default value.
	 */
	public int getIntValue(String key) {
		return getIntValue(key, 0);
	}

	public int getIntValue(String key, int defaultValue) {
		return getSharedPreferences().getInt(key, defaultValue);
	}

	public void setIntValue(String key, int value) {
		SharedPreferences.Editor prefsPrivateEditor = getSharedPreferences().edit();
		prefsPrivateEditor.putInt(key, value);
		prefsPrivateEditor.commit();
	}

	public float getFloatValue(String key) {
		return getFloatValue(key, 0);
	}

	public float getFloatValue(String key, float defaultValue) {
		return getSharedPreferences().getFloat(key, defaultValue);
	}

	public void setFloatValue(String key, float value) {
		SharedPreferences.Editor prefsPrivateEditor = getSharedPreferences().edit();
		prefsPrivateEditor.putFloat(key, value);
		prefsPrivateEditor.commit();
	}

	public String getStringValue(String key, String defaultValue) {
		return getSharedPreferences().getString(key, defaultValue);
	}

	public void setStringValue(String key, String value) {
		Editor prefsPrivateEditor = getSharedPreferences().edit();
		prefsPrivateEditor.putString(key.toString(), value);
		prefsPrivateEditor.commit();
	}

	public long getLongValue(String key) {
		return getLongValue(key, 0);
	}

	public long getLongValue(String key, long defaultValue) {
		return getSharedPreferences().getLong(key.toString(), defaultValue);
	}

	public void setLongValue(String key, long value) {
		Editor prefsPrivateEditor = getSharedPreferences().edit();
		prefsPrivateEditor.putLong(key.toString(), value);
		prefsPrivateEditor.commit();
	}
	///endregion


}
