/*
 * An IntentService started by MessageReceiver; on its worker thread it reads the SHOW_NOTIFICATION
 * flag and runs one MessageChecker check, which reports back through its CommTask listener.
 */
package com.belronix.rainbow.list.social.message;

import android.app.IntentService;
import android.content.Intent;

public class MessageCheckingService extends IntentService {

	public static final String TAG = MessageCheckingService.class.getSimpleName();
	public static final int intentId = 88864;
	
	public MessageCheckingService() {
		super("MessageCheckingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// If the key is missing, getInt returns 0, which equals NOTIFICATION_NO.
		int showNotification = intent.getExtras().getInt(MessageChecker.SHOW_NOTIFICATION);
		MessageChecker msgChecker = new MessageChecker(this, showNotification);
		msgChecker.check();
	}
}
