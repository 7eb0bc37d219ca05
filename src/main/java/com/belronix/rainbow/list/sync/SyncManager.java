/*
 * Keeps the on/off syncing flag in preferences and turns server JSON into ListInfo records.
 * Toggling or setting the flag writes the preference first and then runs the matching SyncEnabler
 * operation. extractListInfo(JSONObject) pulls the "data" array and hands it to the array
 * overload, which converts each element through convertJsonToListInfo. Missing, malformed or empty
 * input gives null, not an empty list.
 */
package com.belronix.rainbow.list.sync;

import android.content.Context;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.sync.datastruct.ListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncManager {
	public static final String TAG = SyncManager.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	public static final String LIST_UID_COL_NAME = "list_uid";
	
	/**
	 * Integer codes returned by getIntegerFromSyncPref.
	 */
	public static int SYNC_STAT_DISABLE_SYNC = 0;
	public static int SYNC_STAT_ENABLE_SYNC = 1;
	
	//Converts the syncing preference to an integer.
	public static final int getIntegerFromSyncPref(Context context) {
		// Starts from the disabled code so only a true preference changes it: false gives 0, true
		// gives 1.
		int result = SYNC_STAT_DISABLE_SYNC;
		boolean isEnable = isSyncingEnabled(context);
		
		if (isEnable) {
			result = SYNC_STAT_ENABLE_SYNC;
		}
		
		return result;
	}
	
	/**
	 * Reads the current flag and calls the opposite setter, which writes the new value before it
	 * acts.
	 */
	public static final void toggleSyncing(Context context) {
		if (isSyncingEnabled(context)) {
			disableSyncing(context);
		} else {
			enableSyncing(context);
		}
	}
	
	public static final void enableSyncing(Context context) {
		// The preference is written before SyncEnabler runs, so isSyncingEnabled already reports
		// the new state during the operation.
		setSyncingPreference(context, true);
		SyncEnabler syncEnabler = new SyncEnabler(context);
		syncEnabler.performOp(SyncEnabler.ENABLE_SYNC);
	}
	
	public static final void disableSyncing(Context context) {
		ChakLog.d(TAG, DEBUG, "disableSyncing()");

		setSyncingPreference(context, false);
		SyncEnabler syncEnabler = new SyncEnabler(context);
		syncEnabler.performOp(SyncEnabler.DISABLE_SYNC);
	}
	
	private static final void setSyncingPreference(Context context, boolean isEnable) {
		Preferences.putBoolean(context, "ENABLE_SYNCING", isEnable);
	}
	
	public static final boolean isSyncingEnabled(Context context) {
		// Until the key is first written, SyncSettings.ENABLE_SYNCING_DEFAULT (false) is returned.
		return Preferences.getBoolean(context, "ENABLE_SYNCING", SyncSettings.ENABLE_SYNCING_DEFAULT);
	}

	/**
	 * The catch takes any Exception, so a null jsonObj or one with no "data" array both return
	 * null.
	 */
	public static ArrayList<ListInfo> extractListInfo(JSONObject jsonObj) {
		ArrayList<ListInfo> listArray = null;
		JSONArray data = null;
		boolean validData = true;
		
		try {
			data = jsonObj.getJSONArray("data");
		}catch (Exception e) {
			validData = false;
		}
		
		if (validData) {
			listArray = extractListInfo(data);
		}
		
		return listArray;
	}

	public static ArrayList<ListInfo> extractListInfo(JSONArray jsonArray) {
		ArrayList<ListInfo> listArray = null;

		// A null or zero-length array returns null, so callers must null-check the result.
		if (jsonArray != null && jsonArray.length() > 0) {
			listArray = new ArrayList<ListInfo>();

			for (int i = 0; i < jsonArray.length(); i++) {
				boolean addOnError = false; //Adding list on error?
				JSONObject jsonObj = null;

				try {
					// getJSONObject throws JSONException when element i is not an object, and that
					// element is skipped.
					jsonObj = jsonArray.getJSONObject(i);

					if (jsonObj == null) {
						continue;
					}
				}catch (JSONException e) {
					if (addOnError) {
						listArray.add(convertJsonToListInfo(jsonObj));
					}
					continue;
				}

				// convertJsonToListInfo returns null on a bad element, and that null is still
				// added as an entry.
				listArray.add(convertJsonToListInfo(jsonObj));
			}
		}

		return listArray;
	}

	/**
	 * Reads "sender", "msg_id" and "msg_type" into one ListInfo. For example,
	 * {"sender":"Groceries","msg_id":"a1","msg_type":7} gives listName "Groceries", listUid "a1"
	 * and latestItemUid 7. Any missing key, or a msg_type that is not an integer, makes the whole
	 * result null.
	 */
	public static ListInfo convertJsonToListInfo(JSONObject jsonObj) {
		ListInfo listInfo = new ListInfo();
		/*
		 * JSON format
		 * "sender" = "List Name"
		 * "msg_id" = <MessageID>
		 * "msg_type" = <LatestItemIdServer>
		 */
		
		try {
		listInfo.listName = jsonObj.getString("sender"); //listName
		listInfo.listUid = jsonObj.getString("msg_id"); //listUid
		listInfo.latestItemUid = jsonObj.getInt("msg_type"); //latestItemUid
		}catch (JSONException e) {
			listInfo = null;
		}
		
		return listInfo;
	}
}
