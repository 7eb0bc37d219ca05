package com.belronix.rainbow.list.appwidget;

import android.content.Context;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;

public class AppWidgetPreference {

	public static final String TAG = AppWidgetPreference.class.getSimpleName();
	public static final boolean DEBUG = false;

	/***
	 * This is the key prefix to save the id of the active list in the
	 * preferences
	 */
	public static final String ACTIVE_LIST = "com.belronix.rainbow.list.appwidget.AppWidgetPreference.ACTIVE_LIST";

	/**
	 * One key per widget instance. For example, widget id 7 maps to ACTIVE_LIST + ".7", so widgets
	 * can show different lists.
	 */
	static private String getActiveListKey(int mAppWidgetId) {
		return ACTIVE_LIST + "." + mAppWidgetId;
	}

	/***
	 * Saves the id of the active list into the preferences.
	 * 
	 * @param _id
	 */
	public static void setActiveList(Context context, int mAppWidgetId, int _id) {
		String preference_key = getActiveListKey(mAppWidgetId);

		Preferences.putInt(context, getActiveListKey(mAppWidgetId), _id);

		ChakLog.d(TAG, "setActiveList() key: " + preference_key + " _id: "
				+ _id);
	}

	/***
	 * Gets the id of the active list from the preferences
	 * 
	 * @return the id of the active list, return -1 if none is saved
	 */
	public static int getActiveList(Context context, int mAppWidgetId) {
		int _id = -1;

		String preference_key = getActiveListKey(mAppWidgetId);

		ChakLog.d(TAG, "getActiveList() key: " + preference_key);

		// Gives -1 when nothing was saved for this widget id.
		_id = Preferences.getInt(context, preference_key, -1);

		return _id;
	}
	
	/**
	 * commit() writes synchronously. Call this when a widget is removed so its key does not stay
	 * in the preferences.
	 */
	public static void deleteRecord(Context context, int mAppWidgetId) {
		Preferences.getEditor(context).remove(getActiveListKey(mAppWidgetId)).commit();	
	}

}
