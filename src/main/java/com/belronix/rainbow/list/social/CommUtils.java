/*
 * Shows the shared error dialogs for server calls through GenericDialog, each with an ERROR title
 * and a fixed message.
 */
package com.belronix.rainbow.list.social;

import android.support.v4.app.FragmentActivity;

import com.belronix.generic.GenericDialog;

public class CommUtils {
	public static final String TYPE_ERROR = "ERROR";
	public static final String TYPE_INFO = "INFO";
	
	public static void showNoResponseError(FragmentActivity activity, String tag) {
		// The caller's tag plus a per-error suffix gives each dialog its own tag, so different
		// errors from one screen stay distinct.
		GenericDialog.showDialog(activity, tag.concat("_ERROR_NO_RESPONSE"), "ERROR", "No response from server");
	}
	
	public static void showUnrecognizedResponseError(FragmentActivity activity, String tag) {
		GenericDialog.showDialog(activity, tag.concat("_ERROR_UNRECOGNIZED_RESPONSE"), "ERROR", "Unrecognized server response");
	}
	
	public static void showLoginRequiredError(FragmentActivity activity, String tag) {
		GenericDialog.showDialog(activity, tag.concat("_ERROR_LOGIN_REQUIRED"), "ERROR", "Login required");
	}
}
