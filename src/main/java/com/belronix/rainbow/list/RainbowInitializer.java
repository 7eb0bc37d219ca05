/*
 * Runs a one-time initialization by checking a boolean stored in the app's shared preferences and
 * setting it the first time. Later calls only log that initialization has already happened.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.content.SharedPreferences;

import com.belronix.generic.ChakLog;

public class RainbowInitializer {
	public static final String TAG = RainbowInitializer.class.getSimpleName();

	public static void init(Context context) {
		if (isInitialized(context)) {
			ChakLog.d(TAG, "Already initialized");
		} else {
			ChakLog.d(TAG, "Not initialized yet");
			setInitialized(context);
		}
	}
	
	public static boolean isInitialized(Context context){
		return Preferences.getMySharedPreferences(context).getBoolean(
				"ONE_TIME_INITIALIZATION", false);
	}
	
	public static void setInitialized(Context context){
		SharedPreferences.Editor editor = Preferences.getEditor(context);
		editor.putBoolean("ONE_TIME_INITIALIZATION", true);
		// commit writes synchronously, so the flag is stored before init returns.
		editor.commit();
	}
}
