package com.belronix.rainbow.list.sync;

import android.content.Context;

import com.belronix.rainbow.list.social.LoginManager;

/**
 * Decides whether syncing may run. Only the login state counts for now.
 */
public class GateKeeper {

	public static final String TAG = GateKeeper.class.getSimpleName();
	public static boolean DEBUG = false;

	public static int LOGIN_STATUS_NOT_LOGGED_IN = 0;
	public static int LOGIN_STATUS_LOGGED_IN = 1;
	public static int LOGIN_STATUS_DONT_CARE = 2;

	private Context context;
	
	public GateKeeper(Context context) {
		this.context = context;
	}

	// Check if all conditions are met to allow syncing, the following conditions 
	// must be met:
	// 	1. User is logged in
	//
	public static boolean allowSyncing(Context context) {
		boolean isLoggedIn = LoginManager.isLoggedInSync(context);
		if (isLoggedIn) {
			return true;
		} else {
			return false;
		}
	}
		
}
