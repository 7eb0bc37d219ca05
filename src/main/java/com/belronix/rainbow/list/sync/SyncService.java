package com.belronix.rainbow.list.sync;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;

/**
 * Bound-only service. One SyncThread lives across unbind and rebind and is paused or resumed
 * through the running flag.
 */
public class SyncService extends Service {
	public static final String TAG = SyncService.class.getSimpleName();
	
	public static final String EXTRA_MESSENGER = "com.belronix.rainbow.list.sync.SyncService.EXTRA_MESSENGER";
	public static final int MSG_PAUSE = 0;
	public static final int MSG_RESUME = 1;

	private Messenger localMessenger; //For messages from Activity to Sync Service, i.e. SyncActivity -> SyncService.ServiceHandler. 
	private Messenger activityMessenger; //For messages from Sync Service to Activity, i.e. SyncService -> whatever is activityMessenger. 
	private SyncThread syncThread;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starting this service with startService() always fails with an exception.
		throw new ChakException(TAG + " does not support startService()");
	}

	//The sync thread is started on bind; startService() is not supported.
	@Override
	public IBinder onBind(Intent intent) {
		ChakLog.d(TAG, "onBind()");
		// The binding intent must carry a Messenger under EXTRA_MESSENGER.
		activityMessenger = (Messenger) intent.getExtras().get(EXTRA_MESSENGER);
		localMessenger = new Messenger(new ServiceHandler());
		
		// Only one thread is created per service instance. A later bind resumes it instead of
		// starting another.
		if (syncThread == null) {
			syncThread = new SyncThread(this, activityMessenger);
			syncThread.start();
		} else {
			syncThread.setRunning(true);
		}
		
		return localMessenger.getBinder();
	}

	public boolean onUnbind (Intent intent) {
		ChakLog.d(TAG, "onUnbind()");

		//No other interactions with Sync Service, let it go
		//  and set running to false.
		syncThread.setRunning(false);
		// Returning true makes the system call onRebind, not onBind, on the next bind.
		return true;
	}
	
	@Override
	public void onRebind(Intent intent) {
		ChakLog.d(TAG, "onRebind()");
		// Only this field changes. SyncThread and its MessageAgent keep the messenger they were
		// built with.
		activityMessenger = (Messenger) intent.getExtras().get(EXTRA_MESSENGER);
		syncThread.setRunning(true);
	}
	
	@Override
	public void onDestroy() {
		ChakLog.d(TAG, "onDestroy()");
		// With running false, SyncTask stops re-posting itself after its current round.
		syncThread.setRunning(false);
		syncThread.interrupt();
		syncThread = null;
	}
	
	//Incoming Message Handler: From Activity to Sync Service.
	class ServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ChakLog.d(TAG, "ServiceHandler -> handleMsg code: " + msg.what);
			
			switch (msg.what) {
			case MSG_PAUSE:
				syncThread.setRunning(false);
				break;
			case MSG_RESUME:
				syncThread.setRunning(true);
				// After a pause the repeating chain has stopped, so a new post is needed to
				// restart it.
				syncThread.forceResume();
				break;
			}
		}
	}
}
