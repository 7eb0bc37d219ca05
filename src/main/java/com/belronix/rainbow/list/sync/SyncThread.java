/*
 * Runs the periodic sync cycle on its own looper thread. run() prepares a looper, creates a
 * handler bound to it and schedules SyncTask after SYNC_INTERVAL. Each pass runs preparation,
 * message handling, download and upload in that order when GateKeeper allows it, then reposts
 * itself while the running flag is set. setRunning(false) stops the reposting after the current
 * pass. forceResume posts a fresh pass and needs run() to have created the handler first.
 */
package com.belronix.rainbow.list.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.sync.managers.DownloadManager;
import com.belronix.rainbow.list.sync.managers.PreparationManager;
import com.belronix.rainbow.list.sync.managers.UploadManager;

public class SyncThread extends Thread {
	public static final String TAG = SyncThread.class.getSimpleName();
	public static final boolean DEBUG = false;

	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	private Messenger messenger;
	
	private PreparationManager prepMgr;
	private UploadManager uploadMgr;
	private DownloadManager downloadMgr;
	private MessageAgent messageAgent;
	
	private SyncTask syncTask;
	private Handler handler; 
	private boolean running = true;

	/**
	 * The managers and message agent are built once, on the caller's thread, and reused for every
	 * pass.
	 */
	public SyncThread(Context context, Messenger messenger) {
		super(TAG);
		this.context = context;
		this.resolver = context.getContentResolver();
		this.resolverIf = ResolverInterface.getInstance();
		this.messenger = messenger;

		setName(TAG);

		syncTask = new SyncTask();
		uploadMgr = new UploadManager(context);
		downloadMgr = new DownloadManager(context);
		prepMgr = new PreparationManager(context);
		messageAgent = new MessageAgent(context, messenger);
	}

	@Override
	public void run() {
		ChakLog.d(TAG, DEBUG, "SyncThread run()");
		try {
			// If setRunning(false) is called before start(), run() returns without a looper and
			// the thread ends.
			if (running) {
				if (handler == null) {
					//The handler is created on this thread's own looper.
					Looper.prepare();
					handler = new Handler();
					handler.postDelayed(syncTask, SyncSettings.SYNC_INTERVAL);
					// Looper.loop() blocks this thread and runs each posted pass until the looper
					// quits.
					Looper.loop();
				}
			} else {
				ChakLog.d(TAG, DEBUG, "Don't post. Thread interrupted.");
			}
		} catch (Exception e) { //Be safe and catch any uncaught exception
		}
	}

	public void setRunning(boolean value) {
		running = value;
	}

	//To force resume, call this method.
	public void forceResume() {
		// handler stays null until run() reaches its looper setup, so a call before then throws
		// NullPointerException.
		handler.postDelayed(syncTask, SyncSettings.SYNC_INTERVAL);
	}

	private class SyncTask implements Runnable {
		@Override
		public void run() {
			if (GateKeeper.allowSyncing(context)) {
				prepare();
				handleMessages();
				download();
				upload();
			}
			
			// The flag is checked only after a pass, so a pass already under way finishes after a
			// pause. Passes start at least 5000 ms apart.
			if (running) {
				handler.postDelayed(syncTask, SyncSettings.SYNC_INTERVAL);
			}
		}
		
		private void handleMessages() {
			messageAgent.handleMessages();
		}
		
		private void download() {
			downloadMgr.download();
		}
		
		private void upload() {
			uploadMgr.upload();
		}
		
		private void prepare() {
			prepMgr.prepare();
		}
	}
}
