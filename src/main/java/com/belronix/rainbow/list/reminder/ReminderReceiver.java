/*
 * Handles each broadcast it receives by starting ReminderCheckingService with SERVICE_REQUEST set
 * to SERVICE_REQUEST_TIME, and does no other work itself.
 */
package com.belronix.rainbow.list.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belronix.generic.ChakLog;

public class ReminderReceiver extends BroadcastReceiver {

	public static final boolean DEBUG = false;
	public static final String TAG = ReminderReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ChakLog.d(TAG, DEBUG, "onReceive");
		Intent service = new Intent(context, ReminderCheckingService.class);
		service.putExtra(ReminderManager.SERVICE_REQUEST, ReminderManager.SERVICE_REQUEST_TIME);
		context.startService(service);
	}
}
