/*
 * Reads and writes a boolean preference that says whether the device id is used; it reads as
 * enabled when nothing has been stored.
 */
package com.belronix.rainbow.list.debug;

import android.content.Context;

import com.belronix.rainbow.list.Preferences;

public class DebugHelper {
	public static final String PREF_USE_DEVICE_ID = "PREF_USE_DEVICE_ID";
	/**
	 * These flags are not final, so reassigning them changes both the values written and the
	 * default that isDeviceIdEnabled returns.
	 */
	public static boolean ENABLE_DEVICE_ID = true;
	public static boolean DISABLE_DEVICE_ID = false;
	public static boolean isDeviceIdEnabled(Context context) {
		return Preferences.getBoolean(context, PREF_USE_DEVICE_ID, ENABLE_DEVICE_ID);
	}
	
	public static void enableDeviceId(Context context) {
		Preferences.putBoolean(context, PREF_USE_DEVICE_ID, ENABLE_DEVICE_ID);
	}
	
	public static void disableDeviceId(Context context) {
		Preferences.putBoolean(context, PREF_USE_DEVICE_ID, DISABLE_DEVICE_ID);
	}
}
