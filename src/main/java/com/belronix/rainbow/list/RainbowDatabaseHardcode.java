package com.belronix.rainbow.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belronix.generic.ChakLog;

import java.util.ArrayList;

public class RainbowDatabaseHardcode {
	public static final String TAG = "RainbowDatabase";

	public static final String CHANGES_ALL = "CHANGES_ALL";
	public static final String MESSAGE_STATUS_DELETED = "MESSAGE_STATUS_DELETED";
	public static final String MESSAGE_STATUS_UNDECIDED = "MESSAGE_STATUS_UNDECIDED";
	public static final String MESSAGE_STATUS_ACCPETED = "MESSAGE_STATUS_ACCEPTED";
	public static final String MESSAGE_STATUS_REJECTED = "MESSAGE_STATUS_REJECTED";

	/** COLUMN DEFAULT VALUES **/
	// Details table
	public static final String DETAILS_CHANGES_DEFAULT = CHANGES_ALL;
	/**
	 * The default item status is the same string as the normal status, so a new row counts as a
	 * normal item until it is marked purchased or deleted.
	 */
	public static final String DETAILS_ITEM_STATUS_DEFAULT = "item_status_normal";
	public static final String DETAILS_ITEM_STATUS_NORMAL = "item_status_normal";
	public static final String DETAILS_ITEM_STATUS_PURCHASED = "item_status_purchased";
	public static final String DETAILS_ITEM_STATUS_DELETED = "item_status_deleted";
	public static final int DETAILS_QUANTITY_DEFAULT = 1;
	public static final double DETAILS_PRICE_DEFAULT = 0.0;
	/**
	 * A high sort value, so rows that never got an explicit order sort after ordered ones.
	 */
	public static final int DETAILS_SORT_ORDER_DEFAULT = 9999;
	public static final int DETAILS_COLLECTED_NO = 0;
	public static final int DETAILS_COLLECTED_YES = 1;
	public static final int DETAILS_COLLECTED_DEFAULT = DETAILS_COLLECTED_NO;
	public static final int DETAILS_MULTISELECT_YES = 1;
	public static final int DETAILS_MULTISELECT_NO = 0;
	public static final int DETAILS_MULTISELECT_DEFAULT = DETAILS_MULTISELECT_NO;
	/**
	 * The four resolution states: 0 for rows of unshared lists, 1 while a shared-list row still
	 * differs from the server, and 2 or 3 once it is settled in favour of local or server data.
	 */
	public static final int DETAILS_UNRESOLVED_NO_USE_LOCAL = 2; // Resolved, keep local data
	public static final int DETAILS_UNRESOLVED_NO_USE_SERVER = 3; // Resolved, keep server data
	public static final int DETAILS_UNRESOLVED_NOT_APPLICABLE = 0; // Data does not need to resolve (belongs to non shared list)
	public static final int DETAILS_UNRESOLVED_YES = 1; // Local data belongs to a shared list and has NOT been resolved with server
	public static final int DETAILS_UNRESOLVED_DEFAULT = DETAILS_UNRESOLVED_NOT_APPLICABLE; 
	public static final int DETAILS_UPLOAD_FLAG_NO = 0; // Data does not need to be uploaded
	public static final int DETAILS_UPLOAD_FLAG_YES = 1; // Data needs to be uploaded
	/**
	 * New rows default to needing upload, so anything created locally is queued for sending.
	 */
	public static final int DETAILS_UPLOAD_FLAG_DEFAULT = DETAILS_UPLOAD_FLAG_YES; 

	// Contacts table
	public static final int CONTACTS_MULTISELECT_YES = 1;
	public static final int CONTACTS_MULTISELECT_NO = 0;
	public static final int CONTACTS_MULTISELECT_DEFAULT = CONTACTS_MULTISELECT_NO;
	
	// Deleted table
	public static final String DELETED_ITEM_STATUS_DEFAULT = DETAILS_ITEM_STATUS_DEFAULT;
	public static final int DELETED_COLLECTED_DEFAULT = DETAILS_COLLECTED_DEFAULT;
	// Master table
	public static final int MASTER_SYNC_YES = 1;
	public static final int MASTER_SYNC_NO = 0;
	public static final int MASTER_SYNC_STAT_DEFAULT = MASTER_SYNC_NO;

	public static final int MASTER_SHARE_YES = 1;
	public static final int MASTER_SHARE_NO = 0;
	public static final int MASTER_SHARE_STAT_DEFAULT = MASTER_SHARE_NO;

	public static final String MASTER_FAV_STAT_FAV = "fav_status_fav";
	public static final String MASTER_FAV_STAT_NOT_FAV = "fav_status_not_fav";
	public static final String MASTER_FAV_STAT_DEFAULT = MASTER_FAV_STAT_NOT_FAV;

	public static final int MASTER_COMPLETED_YES = 1;
	public static final int MASTER_COMPLETED_NO = 0;
	public static final int MASTER_COMPLETED_DEFAULT = MASTER_COMPLETED_NO;

	// Messages table
	public static final int MESSAGES_UNREAD_YES = 1;
	public static final int MESSAGES_UNREAD_NO = 0;
	public static final int MESSAGES_UNREAD_DEFAULT = MESSAGES_UNREAD_YES;

	// Reminders table
	public static final int REMINDER_DATETIME_TRIGGERED_YES = 1;
	public static final int REMINDER_DATETIME_TRIGGERED_NO = 0;
	public static final int REMINDER_DATETIME_TRIGGERED_DEFAULT = REMINDER_DATETIME_TRIGGERED_NO;

	public static final int REMINDER_TRIGGERED_YES = 1;
	public static final int REMINDER_TRIGGERED_NO = 0;
	public static final int REMINDER_TRIGGERED_DEFAULT = REMINDER_TRIGGERED_NO;

	public static final int REMINDER_LOCATION_TRIGGERED_YES = 1;
	public static final int REMINDER_LOCATION_TRIGGERED_NO = 0;
	public static final int REMINDER_LOCATION_TRIGGERED_DEFAULT = REMINDER_LOCATION_TRIGGERED_NO;

	public static final int REMINDER_DATETIME_ENABLED_YES = 1;
	public static final int REMINDER_DATETIME_ENABLED_NO = 0;
	public static final int REMINDER_DATETIME_ENABLED_DEFAULT = REMINDER_DATETIME_ENABLED_YES;

	public static final int REMINDER_ENABLED_YES = 1;
	public static final int REMINDER_ENABLED_NO = 0;
	public static final int REMINDER_ENABLED_DEFAULT = REMINDER_ENABLED_YES;

	public static final int REMINDER_LOCATION_ENABLED_YES = 1;
	public static final int REMINDER_LOCATION_ENABLED_NO = 0;
	public static final int REMINDER_LOCATION_ENABLED_DEFAULT = REMINDER_LOCATION_ENABLED_NO;

	// Update trigger: marks a details row for upload whenever it changes
	public static final String DETAILS_UPDATE_TRIGGER_NAME = "details_update_trigger";
	/**
	 * Dropping by name first lets the trigger be recreated with a changed body, since the create
	 * command below does nothing if a trigger of that name already exists.
	 */
	public static final String DETAILS_UPDATE_TRIGGER_DROP_CMD = "DROP TRIGGER IF EXISTS "
			+ DETAILS_UPDATE_TRIGGER_NAME;
	/**
	 * Fires only on updates that leave upload_flag unchanged and then sets it to 1, so any
	 * ordinary edit queues the row for upload, while an update that itself changes upload_flag is
	 * kept as written.
	 */
	public static final String DETAILS_UPDATE_TRIGGER_CREATE_CMD = "CREATE TRIGGER IF NOT EXISTS "
			+ "details_update_trigger"
			+ " AFTER UPDATE ON "
			+ "details"
			+ " WHEN old."
			+ "upload_flag"
			+ " = new."
			+ "upload_flag"
			+ " BEGIN "
			+ "UPDATE "
			+ "details"
			+ " SET "
			+ "upload_flag"
			+ " = 1 WHERE _id = new._id; END;";

	public static final int COMMAND_STATUS_DEFAULT = 0;
	
	public RainbowDatabaseHardcode(Context context) {

	}

	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Every SQL string comes from the caller; renameCmd must move tableName to TEMP_TABLE and
	 * dropTempTableCmd must drop TEMP_TABLE, because the insert built here reads from TEMP_TABLE
	 * by that name.
	 */
	public void upgrade(SQLiteDatabase db, String tableName, String TEMP_TABLE,
			String[] colList, String createCmd, String renameCmd,
			String dropTempTableCmd) {
		// Detect if need upgrade
		String[] existingCols = getExistingColumns(db, tableName);
		// Prepare obj and for upgradeRequired check
		UpgradeInfo info = requireUpgrade(existingCols, colList);

		ChakLog.d(TAG, "Upgrade" + tableName);
		// Three outcomes: a wanted column is missing (rebuild), the table has no columns at all
		// (create), or every wanted column already exists (nothing to do).
		if (info.requireUpgrade) {
			// Build Insert command

			String INSERT_CMD = buildInsertCmd(tableName, TEMP_TABLE,
					info.reusableCols);
			Log.d(TAG, "Table: " + tableName + " requires update.");
			// Rename old table, create the new one, copy reusable columns, drop the old one
			db.execSQL(renameCmd);
			db.execSQL(createCmd);
			db.execSQL(INSERT_CMD);
			db.execSQL(dropTempTableCmd);
		} else {
			if (info.createNew) {
				Log.d(TAG, "Table: " + tableName + " needs to be created.");
				db.execSQL(createCmd);
			} else {
				Log.d(TAG, "Table: " + tableName
						+ " doesn't requires update.");
			}
		}
	}

	/**
	 * Joins the shared columns into the same list on both sides, e.g. [_id, name] gives "INSERT
	 * INTO details (_id, name) SELECT _id, name FROM temp". Columns that exist only in the new
	 * table take their defaults.
	 */
	public String buildInsertCmd(String tableName, String TEMP_TABLE,
			ArrayList<String> reusableCols) {
		String str = "";
		for (int i = 0; i < reusableCols.size(); i++) {
			String col = reusableCols.get(i);
			str = str + col;
			if (i != reusableCols.size() - 1) {
				str = str + ", ";
			}
		}
		return "INSERT INTO " + tableName + " (" + str + ") SELECT "
				+ str + " FROM " + TEMP_TABLE;
	}

	/**
	 * Only wanted columns that are missing trigger an upgrade; extra columns in the existing table
	 * do not. With existing {_id, name} and wanted {_id, name, price}, reusableCols is [_id, name]
	 * and requireUpgrade is true. With existing {_id, name, price} and wanted {_id, name}, no
	 * upgrade is reported and price stays.
	 */
	public UpgradeInfo requireUpgrade(String[] existingCol, String[] newCol) {
		UpgradeInfo info = new UpgradeInfo();
		info.requireUpgrade = false;

		if (existingCol == null) {
			ChakLog.d(TAG, "exingCol is null");
		}
		ChakLog.d(TAG, "exingCol length is " + existingCol.length);
		// If table has existing columns, test if upgrade is required
		if (existingCol.length > 0) {
			// The order of reusableCols follows the wanted list, not the table's own column order.
			for (String newColName : newCol) {
				ChakLog.d(TAG, "Comparing new col: " + newColName);
				boolean equalAtLeastOnce = false;
				for (String oldColName : existingCol) {
					if (oldColName.equals(newColName)) {
						info.reusableCols.add(oldColName);
						equalAtLeastOnce = true;
					}
				}
				if (!equalAtLeastOnce) {
					info.requireUpgrade = true;
				}
			}
		} else {
			// Table does not exists yet. Need to create a new one
			info.createNew = true;
			info.requireUpgrade = false;
		}

		if (info.requireUpgrade)
			ChakLog.d(TAG, "requireUpgrade");
		else if (info.createNew)
			ChakLog.d(TAG, "createNew");
		return info;
	}

	public String[] getExistingColumns(SQLiteDatabase db, String tableName) {
		String testQuery = "PRAGMA table_info(" + tableName + ")";
		Cursor c = db.rawQuery(testQuery, null);
		// The array is sized from the row count before reading, so each column name gets exactly
		// one slot.
		String[] col = new String[c.getCount()];
		int x = 0;
		while (c.moveToNext()) {
			ChakLog.d(TAG, "Column Name: " + c.getString(1));
			col[x] = c.getString(1);
			x++;
		}
		c.close();
		return col;
	}

	/**
	 * Result of requireUpgrade: requireUpgrade and createNew are never both set, and reusableCols
	 * holds the columns that are safe to copy during a rebuild.
	 */
	class UpgradeInfo {
		boolean requireUpgrade = false;
		boolean createNew = false;
		ArrayList<String> reusableCols = new ArrayList<String>();
	}

	class TableColumn {
		boolean use = false;
		String name = "";

		TableColumn(String name) {
			this.name = name;

		}
	}

	/**
	 * Turns a column name list into TableColumn entries, each starting with use set to false.
	 */
	class DbTable extends ArrayList<TableColumn> {
		DbTable(String[] colList) {
			for (String col : colList) {
				this.add(new TableColumn(col));
			}
		}
	}
	

	/**
	 * Preference keys for remembering which list is active.
	 */
	public class Misc{
		public static final String ACTIVE_LIST_UID_KEY = "active_list_uid"; // Uid of active list
		public static final String ACTIVE_LIST_KEY = "active_list";
	}
	
}
