/*
 * Turns syncing on or off by running the database and command work on an AsyncTask. Enabling does
 * the following: makes sure the device has a UUID, marks unsynced lists as master-synced, and for
 * each row of the master cursor sends an enable command. For that row it then either flags the
 * list's items for detail upload or asks for an upload signal. Disabling marks all lists as not
 * synced and sends one device-disable command. Commands are not sent directly; each one is handed
 * to a new CommandManager.
 */
package com.belronix.rainbow.list.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.DeviceManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.sync.managers.CommandManager;

public class SyncEnabler {

	public static final String TAG = SyncEnabler.class.getSimpleName();
	private static final boolean DEBUG = false;

	public static final int ENABLE_SYNC = 1;
	public static final int DISABLE_SYNC = 0;

	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	public SyncEnabler(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
	}
	
	public void performOp(int operation) {
		// Any value other than ENABLE_SYNC runs the disable path, including values that are
		// neither constant.
		if (operation == ENABLE_SYNC) {
			ChakLog.d(TAG, DEBUG, "performOp() - opType is ENABLE_SYNC");
			SyncEnableTask syncEnableTask = new SyncEnableTask();
			// doInBackground ignores the single empty-string parameter.
			syncEnableTask.execute(new String[] {""});
		} else {
			ChakLog.d(TAG, DEBUG, "performOp() - opType is DISABLE_SYNC");
			SyncDisableTask syncDisableTask = new SyncDisableTask();
			syncDisableTask.execute(new String[] {""});
		}
	}
	
	private class SyncEnableTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
        	// This runs before the loop, which reads the device UUID when building upload-signal
        	// commands.
        	DeviceManager.setDeviceUuidIfNotExist(context);
            CommandManager cmdMgr = new CommandManager(context);
			ListManager listMgr = new ListManager(context);
			ItemManager itemMgr = new ItemManager(context);
			// Only lists that are not yet synced are changed here, and this happens before the
			// master cursor is read.
			listMgr.setMasterSyncStatForAllThatIsUnsynced(RainbowDatabase.MASTER_SYNC_YES);
			Cursor cursor = resolverIf.getAllItemsInMaster(resolver);
			while (cursor.moveToNext()) {
                // Columns are read by position, so indexes 9 (list UID) and 1 (list name) depend
                // on the column order of the cursor's query.
                String listUid = cursor.getString(9);
                String listName = cursor.getString(1);
				// The data is "uid;name"; for example, list UID abc and name Groceries give
				// "abc;Groceries".
				cmdMgr.issueOutboundCommand("CMD_TYPE_OUTBOUND_ENABLE_SYNC", listUid + ";" + listName);
				// column 11 holds the details upload flag
				if (cursor.getInt(11) == 0) {
					// A flag of 0 makes the items of this list marked for upload. Any other value
					// instead sends an upload-signal request with data "deviceUuid;listUid".
					itemMgr.setDetailsUploadFlagByListUid(listUid, RainbowDatabase.DETAILS_UPLOAD_FLAG_YES);
					ChakLog.d(TAG, DEBUG, "SyncGateKeeper set upload flag to true");
				} else {
					cmdMgr.issueOutboundCommand("CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL", DeviceManager.getDeviceUuid(context) + ";" + listUid);
				}
			}
			cursor.close();
			
            // The result is null and the task has no onPostExecute, so the caller receives no
            // completion signal.
            return null;
        }
    }
	
	private class SyncDisableTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            ListManager listMgr = new ListManager(context);
            // Unlike the enable path, this clears the sync status of every list, not only the
            // unsynced ones.
            listMgr.setMasterSyncStatForAll(RainbowDatabase.MASTER_SYNC_NO);
            // The disable command is for the whole device, so it carries empty data.
            issueOutboundCommand("CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE", "");
            return null;
        }
    }
	
	/**
	 * A new CommandManager is created for each call; it is not kept as a field.
	 */
	private void issueOutboundCommand(String command, String data) {
        CommandManager cmdMgr = new CommandManager(context);
		cmdMgr.issueOutboundCommand(command, data);
	}
	
	
}
