/*
 * Receives the repeating alarm broadcast that MessageChecker.modifyCheck schedules. It passes that
 * broadcast's SHOW_NOTIFICATION flag to MessageCheckingService, so each check runs inside the
 * service rather than in onReceive.
 */
package com.belronix.rainbow.list.social.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {

	public static final String TAG = MessageReceiver.class.getSimpleName();
	public static final int intentId = 55235667;

	@Override
	public void onReceive(Context context, Intent intent) {
		// If the key is missing, getInt returns 0, which equals NOTIFICATION_NO.
		int notification = intent.getExtras().getInt(MessageChecker.SHOW_NOTIFICATION);
		Intent serviceIntent = new Intent(context, MessageCheckingService.class);
		serviceIntent.putExtra(MessageChecker.SHOW_NOTIFICATION, notification);
		context.startService(serviceIntent);
	}

}
