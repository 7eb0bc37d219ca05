/*
 * Turns each received broadcast into a start of ReminderCheckingService tagged as a geo request.
 */
package com.belronix.rainbow.list.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver {

	public static final boolean DEBUG = false;
	public static final String TAG = LocationReceiver.class.getSimpleName();
	
	public static final int INTENT_ID = 9915;
	
	@Override
	public void onReceive(Context context, Intent intent) {
    	Intent service = new Intent(context, ReminderCheckingService.class);
    	service.putExtra("SERVICE_REQUEST", ReminderManager.SERVICE_REQUEST_GEO);
    	// Forwards the incoming id, or -1 when the broadcast carries none.
    	service.putExtra("BUNDLED_ID", intent.getIntExtra("BUNDLED_ID", -1));
    	context.startService(service);
	}
}
