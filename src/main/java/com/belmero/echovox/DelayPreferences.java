/*
 * Stores the echo delay in seconds in the default shared preferences under one key. Reads try the
 * value as an int first; if that throws, they parse it as a base-10 string, so a value saved as
 * text still loads. Anything unparsable falls back to the default, then to 0.
 */
package com.belmero.echovox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Application-specific preferences.
 */
public final class DelayPreferences {

	private final SharedPreferences prefs;

	public DelayPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private int readIntPref(String key, String defaultValue) {
		final String stringValue = prefs.getString(key, defaultValue);
		int ret = 0;
		try
		{
			ret = Integer.parseInt(stringValue, 10);
		}
		catch(Exception ex) {

			try
			{
				ret = Integer.parseInt(defaultValue, 10);
			}
			catch(Exception fallBackEx) {
				ret = 0;
			}
		}
		return ret;
	}

	public int getDelaySeconds() {
		int ret = 0;
		try
		{
			ret = prefs.getInt("delayBeforeEchoInSeconds", 0);
		}
		catch(Exception exRetryFix)
		{
			// fall back to a value stored as a string
			try
			{
				ret = readIntPref("delayBeforeEchoInSeconds", "0");
			}
			catch(Exception exRetryFixFailed)
			{
			}
		}
		return ret;
	}

	public void setDelaySeconds(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("delayBeforeEchoInSeconds", value);
		// commit writes synchronously, so the new delay is stored before selectDelay updates the
		// buttons.
		editor.commit();
	}
}
