/*
 * Runs reminder checks on the IntentService worker thread, one intent at a time, reading the
 * SERVICE_REQUEST extra (time request by default) and passing it with the intent to
 * ReminderManager.checkReminder.
 */
package com.belronix.rainbow.list.reminder;

import android.app.IntentService;
import android.content.Intent;

public class ReminderCheckingService extends IntentService {
	public static final String TAG = ReminderCheckingService.class
			.getSimpleName();
	public static final boolean DEBUG = false;

	public static final int intentId = 88864;

	public ReminderCheckingService() {
		super("ReminderCheckingService");
	}

	@SuppressWarnings("null")
	@Override
	protected void onHandleIntent(Intent intent) {
		int serviceRequest = intent.getIntExtra("SERVICE_REQUEST", ReminderManager.SERVICE_REQUEST_TIME);

		ReminderManager rm = new ReminderManager(this);

		rm.checkReminder(serviceRequest, intent);
	}
	

}
