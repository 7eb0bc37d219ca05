/*
 * Reacts to a broadcast that carries a boolean "connected" extra. When the extra is true, it waits
 * five seconds and then asks MessageChecker to restart its message-checking cycle if the user is
 * logged in. When the extra is false or missing, it stops checking at once.
 */
package com.belronix.rainbow.list.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.social.message.MessageChecker;

/**
 * Listens to connectivity change events; for invoking message checking agent
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
	public static final boolean DEBUG = false; 
	/**
	 * Milliseconds to wait after a connected broadcast before the message check restarts.
	 */
	private static final int DELAY_REESTABLISH = 5000;
	/**
	 * Timeout in milliseconds that is passed to MessageChecker when the cycle is restarted.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	public static final String TAG = ConnectivityChangeReceiver.class.getSimpleName();
	@Override
	public void onReceive(final Context context, final Intent intent) {
		ChakLog.d(TAG, "onReceive()");
		// The Handler binds to the looper of the thread running onReceive, so the delayed Runnable
		// runs on that thread after onReceive has returned.
		Handler handler = new Handler();
		// A missing extra reads as false, so such a broadcast stops checking.
		boolean connected = intent.getBooleanExtra("connected", false);
		if(connected) {
			Runnable reestablish = new Runnable() {
				
				@Override
				public void run() {
					MessageChecker.establishCycleIfLoggedIn(context, MessageChecker.NOTIFICATION_NO, CONNECTION_TIMEOUT);
				}
			};
			handler.postDelayed(reestablish, DELAY_REESTABLISH);
		}
		else
			MessageChecker.stopCheck(context);
	}
	
	/**
	 * Sends MESSAGE_CONNECTED with both int arguments set to zero; a RemoteException from a target
	 * that is gone is swallowed.
	 */
	private void notifyRainbowListConnected(Messenger messenger){
		Message msg = Message.obtain(null, RainbowListActivity.MESSAGE_CONNECTED, 0, 0, null);
        try {
        	messenger.send(msg);
        } catch(RemoteException ex) {}
	}
	
	/**
	 * Same as the connected variant, but sends MESSAGE_DISCONNECTED.
	 */
	private void notifyRainbowListDisconnected(Messenger messenger){
		Message msg = Message.obtain(null, RainbowListActivity.MESSAGE_DISCONNECTED, 0, 0, null);
        try {
        	messenger.send(msg);
        } catch(RemoteException ex) {}
	}

}
