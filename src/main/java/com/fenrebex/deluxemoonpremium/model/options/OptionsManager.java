/*
 * Typed access to the app's private SharedPreferences file, with one key per PREFERENCES_VALUES
 * constant. Each getter reads the key named by the constant's toString and returns the caller's
 * default when the key is absent. Each setter opens an editor, writes one value and commits at
 * once. The calendarShow flag lives only in memory and is lost when the object is discarded.
 */
package com.fenrebex.deluxemoonpremium.model.options;

import android.content.Context;
import android.content.SharedPreferences;

public class OptionsManager
{
	private final String PREFS_NAME = "DeluxeMoonPreferences";
	
	/**
	 * The constant names are the stored keys, so renaming one loses the value saved under the old
	 * name.
	 */
	public enum PREFERENCES_VALUES
	{
		TIME_24_FORMAT,
		TROPICAL_ZODIAC,
		SOUND,
		MUSIC,
        LATITUDE_CUSTOM,
        LONGITUDE_CUSTOM,
		LATITUDE,
		LONGITUDE,
		LATITUDE_MAP,
		LONGITUDE_MAP,
        LOCATION_TYPE,
        ANIMATION,
        DATE_TYPE,
        CUSTOM_DATE
	}


	/**
	 * Set once in the constructor; the getters and setters each check it for null before use.
	 */
	private SharedPreferences preferences = null;
    private boolean calendarShow;

	public OptionsManager(Context context)
	{
		loadPreferences(context);
	}

    private void loadPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCalendarShow() {
        return calendarShow;
    }
    public void setCalendarShow(boolean show) {
        calendarShow = show;
    }

	public boolean getBooleanValue(PREFERENCES_VALUES option)
	{
		// The one-argument boolean getter defaults to true, while the numeric ones default to
		// zero.
		return getBooleanValue(option, true);
	}
	
	public boolean getBooleanValue(PREFERENCES_VALUES option, boolean defaultValue)
	{
		boolean value;
		
		if(preferences != null)
		{
			value = preferences.getBoolean(option.toString(), defaultValue);
		}
		else
		{
			// Without preferences the result is true, whatever default was passed.
			value = true;
		}
		
		return value;
	}
	
	public void setBooleanValue(PREFERENCES_VALUES option, boolean value)
	{
		if(preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(option.toString(), value);
			// commit writes on the calling thread and blocks until the write finishes; its boolean
			// result is not used.
			editor.commit();
		}
	}
	
	public int getIntValue(PREFERENCES_VALUES option)
	{
		return getIntValue(option, 0);
	}
	
	public int getIntValue(PREFERENCES_VALUES option, int defaultValue)
	{
		int value;
		
		if(preferences != null)
		{
			// SharedPreferences throws ClassCastException when the key holds another type, for
			// example a value saved with setLongValue.
			value = preferences.getInt(option.toString(), defaultValue);
		}
		else
		{
			value = 0;
		}
		
		return value;
	}
	
	public void setIntValue(PREFERENCES_VALUES option, int value)
	{
		if(preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(option.toString(), value);
			editor.commit();
		}
	}
	
	public float getFloatValue(PREFERENCES_VALUES option)
	{
		return getFloatValue(option, 0f);
	}
	
	public float getFloatValue(PREFERENCES_VALUES option, float defaultValue)
	{
		float value;
		
		if(preferences != null)
		{
			value = preferences.getFloat(option.toString(), defaultValue);
		}
		else
		{
			value = 0;
		}
		
		return value;
	}
	
	public void setFloatValue(PREFERENCES_VALUES option, float value)
	{
		if(preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putFloat(option.toString(), value);
			editor.commit();
		}
	}
	
	public String getStringValue(PREFERENCES_VALUES option, String defaultValue)
	{
		String value;
		
		if(preferences != null)
		{
			value = preferences.getString(option.toString(), defaultValue);
		}
		else
		{
			// This branch returns null even when a non-null default was given.
			value = null;			
		}
		
		return value;
	}
	
	public void setStringValue(PREFERENCES_VALUES option, String value)
	{
		if(preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(option.toString(), value);
			editor.commit();			
		}
	}
	
	public long getLongValue(PREFERENCES_VALUES option)
	{
		// The int literal 0 is widened to long as the default.
		return getLongValue(option, 0);
	}
	
	public long getLongValue(PREFERENCES_VALUES option, long defaultValue)
	{
		long value;
		
		if(preferences != null)
		{
			value = preferences.getLong(option.toString(), defaultValue);
		}
		else
		{
			value = 0;
		}
		
		return value;
	}
	
	public void setLongValue(PREFERENCES_VALUES option, long value)
	{
		if(preferences != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(option.toString(), value);
			editor.commit();
		}
	}
}
