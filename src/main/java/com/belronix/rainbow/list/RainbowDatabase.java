/*
 * Defines the whole SQLite schema of the list database as string constants and keeps an installed
 * copy in step with it through SQLiteOpenHelper. Each table has column-name constants, zero-based
 * index constants that follow the order of its projection array, the projection array itself, and
 * CREATE, RENAME-to-_TEMP and DROP-_TEMP command strings. On a fresh file onCreate runs every
 * CREATE statement. On an older file onUpgrade passes each table to upgrade, which reads the live
 * columns with getExistingColumns and compares them with the projection in requireUpgrade. It then
 * leaves the table alone, creates it, or rebuilds it and copies the shared columns with the
 * statement from buildInsertCmd. The details table also carries an update trigger, which is
 * dropped and recreated once that table has been handled.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.belronix.generic.ChakLog;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when the stored
 * version is below DATABASE_VERSION. Each projection array must list exactly the columns of its
 * CREATE string, because upgrade treats the projection as the target schema: a column left out of
 * it is neither detected as missing nor copied during a rebuild.
 */
public class RainbowDatabase extends SQLiteOpenHelper{
	/**
	 * The file is created under the app's private databases directory. Its stored version is
	 * compared with DATABASE_VERSION, so a schema change reaches existing installs only when that
	 * number is raised.
	 */
	private static final String DATABASE_NAME = "rainbow_list.db"; 
	//Database version
	private static final int DATABASE_VERSION = 5; 
	/**
	 * Log tag shared by the android Log calls and the ChakLog calls in this class.
	 */
	private static final String TAG = "RainbowDatabase";
	/**
	 * Turns a column-name array into a list of TableColumn entries in the same order, each with
	 * use set to false; an empty array gives an empty list.
	 */
	class DbTable extends ArrayList<TableColumn>{
		DbTable(String[] columnList){
			super();
			for(String col: columnList){
				this.add(new TableColumn(col));
			}
		}
	}
	/**
	 * Pairs one column name with a use flag; the constructor replaces the empty default name, and
	 * use stays false unless a caller sets it.
	 */
	class TableColumn{
		TableColumn(String colName){
			name = colName;
		}
		String name = "";
		boolean use = false;
	}
	
	/**
	 * Holds key strings only; because the fields are compile-time constants, they are read as
	 * RainbowDatabase.Misc.ACTIVE_LIST_KEY without any instance of the inner class.
	 */
	public class Misc{
		public static final String ACTIVE_LIST_KEY = "active_list";							
		public static final String ACTIVE_LIST_UID_KEY = "active_list_uid";
	}

	/**
	 * Reused below as DETAILS_CHANGES_DEFAULT, so a details row whose changes column holds this
	 * string is marked as changed in every field.
	 */
	public static final String CHANGES_ALL = "CHANGES_ALL";

	// Master database tables
	public static final String MASTER_TABLE_NAME = "master";
	/**
	 * Uses BaseColumns._ID ("_id"), the row-id name Android cursor adapters look for; every table
	 * in this class follows the same pattern as an AUTOINCREMENT primary key.
	 */
	public static final String MASTER__ID = BaseColumns._ID;
	public static final String MASTER_NAME = "name";
	public static final String MASTER_COLOR = "color";
	public static final String MASTER_FAV_STAT = "fav_stat";
	/**
	 * Stored in a TEXT NOT NULL column, so callers write and parse the percentage as a string.
	 */
	public static final String MASTER_PERCENT_COMPLETION = "percent_completion";
	/**
	 * The three master datetime columns are TEXT NOT NULL; the format is whatever callers write,
	 * because the schema does not check it.
	 */
	public static final String MASTER_DATETIME_CREATED = "datetime_created";
	public static final String MASTER_DATETIME_MODIFIED  = "datetime_modified";
	public static final String MASTER_DATETIME_COMPLETED = "datetime_completed";
	/**
	 * INTEGER holding MASTER_COMPLETED_NO (0) or MASTER_COMPLETED_YES (1).
	 */
	public static final String MASTER_COMPLETED = "completed";
	/**
	 * The same name "list_uid" also appears in details, deleted, deletedSharedMaster, messages,
	 * pending_requests and reminder, which lets those rows be matched to a master row by string
	 * equality.
	 */
	public static final String MASTER_LIST_UID = "list_uid";
	public static final String MASTER_USERS = "users";
	public static final String MASTER_SHARE_STAT = "share_stat";
	public static final String MASTER_SYNC_STAT = "sync_stat";
	
	// Master fav status
	public static final String MASTER_FAV_STAT_NOT_FAV = "fav_status_not_fav";
	/**
	 * fav_stat stores one of these two strings rather than a 0/1 flag, so comparisons must use
	 * equals on the text.
	 */
	public static final String MASTER_FAV_STAT_FAV = "fav_status_fav";
	
	// Master complete stat
	public static final int MASTER_COMPLETED_NO = 0;
	public static final int MASTER_COMPLETED_YES = 1;
	
	// Master share stat
	public static final int MASTER_SHARE_NO = 0;
	public static final int MASTER_SHARE_YES = 1;
	
	// Master sync stat
	public static final int MASTER_SYNC_NO = 0;
	public static final int MASTER_SYNC_YES = 1;
	
	// Master list default values
	public static final int MASTER_COMPLETED_DEFAULT = MASTER_COMPLETED_NO;
	/**
	 * None of these defaults appear as DEFAULT clauses in CREATE_MASTER_TABLE; a row receives them
	 * only when the code that inserts it writes them explicitly.
	 */
	public static final String MASTER_FAV_STAT_DEFAULT = MASTER_FAV_STAT_NOT_FAV;
	public static final int MASTER_SHARE_STAT_DEFAULT = MASTER_SHARE_NO;
	public static final int MASTER_SYNC_STAT_DEFAULT = MASTER_SYNC_NO;
	
	// Master list table column index
	public static final int MASTER__ID_INDEX = 0;
	/**
	 * Each index is the column's position in MASTER_PROJECTION. For example
	 * cursor.getString(MASTER_NAME_INDEX) reads name only from a cursor queried with that
	 * projection, so reordering the array means renumbering these.
	 */
	public static final int MASTER_NAME_INDEX = 1;
	public static final int MASTER_COLOR_INDEX = 2;
	public static final int MASTER_FAV_STAT_INDEX = 3;
	public static final int MASTER_PERCENT_COMPLETION_INDEX = 4;
	public static final int MASTER_DATETIME_CREATED_INDEX = 5;
	public static final int MASTER_DATETIME_MODIFIED_INDEX = 6;
	public static final int MASTER_DATETIME_COMPLETED_INDEX = 7;
	public static final int MASTER_COMPLETED_INDEX = 8;
	public static final int MASTER_LIST_UID_INDEX = 9;
	public static final int MASTER_USERS_INDEX = 10;
	public static final int MASTER_SHARE_STAT_INDEX = 11;
	public static final int MASTER_SYNC_STAT_INDEX = 12;
	
	// Master list projections and selection command
	public static final String[] MASTER_PROJECTION = new String[]{	
		MASTER__ID,
		MASTER_NAME,
		MASTER_COLOR,
		MASTER_FAV_STAT,
		MASTER_PERCENT_COMPLETION,
		MASTER_DATETIME_CREATED,
		MASTER_DATETIME_MODIFIED,
		MASTER_DATETIME_COMPLETED,
		MASTER_COMPLETED,
		MASTER_LIST_UID,
		MASTER_USERS,
		MASTER_SHARE_STAT,
		MASTER_SYNC_STAT
	};
	
	// Shared master database tables
	public static final String DELETEDSHAREDMASTER_TABLE_NAME = "deletedSharedMaster";
	/**
	 * Records of shared lists removed locally, keyed by list_uid, with the list name kept as TEXT
	 * NOT NULL.
	 */
	public static final String DELETEDSHAREDMASTER__ID = BaseColumns._ID;
	public static final String DELETEDSHAREDMASTER_LIST_UID = "list_uid";
	public static final String DELETEDSHAREDMASTER_NAME = "name";

	// Shared master list table column index
	public static final int DELETEDSHAREDMASTER__ID_INDEX = 0;
	/**
	 * Positions within DELETEDSHAREDMASTER_PROJECTION: 0 _id, 1 list_uid, 2 name.
	 */
	public static final int DELETEDSHAREDMASTER_LIST_UID_INDEX = 1;
	public static final int DELETEDSHAREDMASTER_NAME_INDEX = 2;
		
	// Shared Master list projections and selection command
	public static final String[] DELETEDSHAREDMASTER_PROJECTION = new String[]{	
		DELETEDSHAREDMASTER__ID,
		DELETEDSHAREDMASTER_LIST_UID,
		DELETEDSHAREDMASTER_NAME
	};

	// Details database table
	public static final String DETAILS_TABLE_NAME = "details";
	/**
	 * A details row is one list item; the first ten columns after _id are NOT NULL in
	 * CREATE_DETAILS_TABLE, so an insert must supply all of them.
	 */
	public static final String DETAILS__ID = BaseColumns._ID;
	public static final String DETAILS_LIST_NAME = "list_name";
	public static final String DETAILS_ITEM_NAME = "item_name";
	/**
	 * Holds one of the three DETAILS_ITEM_STATUS_* strings.
	 */
	public static final String DETAILS_ITEM_STATUS = "item_status";
	public static final String DETAILS_QUANTITY = "quantity";
	public static final String DETAILS_NOTES = "notes";
	/**
	 * All photo paths for an item are kept in this single TEXT NOT NULL column; how several paths
	 * are joined is up to the code that writes it.
	 */
	public static final String DETAILS_PHOTO_PATHS = "photo_paths";
	public static final String DETAILS_DATETIME_CREATED = "datetime_created"; 
	public static final String DETAILS_DATETIME_COMPLETED = "datetime_completed";
	public static final String DETAILS_COLLECTED = "collected";
	public static final String DETAILS_SORT_ORDER = "sort_order";
	public static final String DETAILS_PRICE = "price";
	public static final String DETAILS_MULTISELECT = "multiselect";
	/**
	 * details_update_trigger sets this to 1 whenever a row is updated without this column
	 * changing.
	 */
	public static final String DETAILS_UPLOAD_FLAG = "upload_flag";
	public static final String DETAILS_ITEM_ID = "item_id";
	/**
	 * TEXT column whose default value is CHANGES_ALL.
	 */
	public static final String DETAILS_CHANGES = "changes";
	/**
	 * Holds one of the four DETAILS_UNRESOLVED_* codes, 0 through 3.
	 */
	public static final String DETAILS_UNRESOLVED = "unresolved";
	public static final String DETAILS_UNRESOLVED_DETAILS = "unresolved_details";
	public static final String DETAILS_DATETIME_MODIFIED = "datetime_modified";
	public static final String DETAILS_LIST_UID = "list_uid";
	
	
	// Details item status
	public static final String DETAILS_ITEM_STATUS_NORMAL = "item_status_normal";
	/**
	 * Items are marked by status string instead of being removed from the table.
	 */
	public static final String DETAILS_ITEM_STATUS_PURCHASED = "item_status_purchased";
	public static final String DETAILS_ITEM_STATUS_DELETED = "item_status_deleted";
	
	// Details multiselect
	public static final int DETAILS_MULTISELECT_NO = 0;
	public static final int DETAILS_MULTISELECT_YES = 1;

	// Details upload flag
	public static final int DETAILS_UPLOAD_FLAG_NO = 0;
	public static final int DETAILS_UPLOAD_FLAG_YES = 1;
	
	// Details unresolved
	public static final int DETAILS_UNRESOLVED_NOT_APPLICABLE = 0;
	public static final int DETAILS_UNRESOLVED_YES = 1;
	public static final int DETAILS_UNRESOLVED_NO_USE_LOCAL = 2; // Used localData
	public static final int DETAILS_UNRESOLVED_NO_USE_SERVER = 3; // Used serverData
	
	// Details collected
	public static final int DETAILS_COLLECTED_NO = 0;
	/**
	 * Integer 0/1 flag for the collected column, which is NOT NULL in the schema.
	 */
	public static final int DETAILS_COLLECTED_YES = 1;
	
	// Details default values
	public static final String DETAILS_ITEM_STATUS_DEFAULT = DETAILS_ITEM_STATUS_NORMAL;
	/**
	 * As with master, these defaults exist only in Java; CREATE_DETAILS_TABLE declares no DEFAULT
	 * clauses.
	 */
	public static final int DETAILS_QUANTITY_DEFAULT = 1;
	/**
	 * Under an ascending sort_order query, items written with 9999 come after any item given a
	 * smaller explicit order.
	 */
	public static final int DETAILS_SORT_ORDER_DEFAULT = 9999;
	/**
	 * Equals DETAILS_UPLOAD_FLAG_YES, so an item inserted with the default starts out flagged.
	 */
	public static final int DETAILS_UPLOAD_FLAG_DEFAULT = 1;
	public static final int DETAILS_COLLECTED_DEFAULT = 0;
	/**
	 * Goes into a column declared DOUBLE, which SQLite stores with REAL affinity.
	 */
	public static final double DETAILS_PRICE_DEFAULT = 0;
	public static final int DETAILS_MULTISELECT_DEFAULT = 0;
	public static final String DETAILS_CHANGES_DEFAULT = RainbowDatabase.CHANGES_ALL;
	public static final int DETAILS_UNRESOLVED_DEFAULT = 0;
	
	// Details table column index
	public static final int DETAILS__ID_INDEX = 0;
	/**
	 * Positions within DETAILS_PROJECTION; the projection has 20 entries, so
	 * DETAILS_LIST_UID_INDEX 19 is the last.
	 */
	public static final int DETAILS_LIST_NAME_INDEX = 1;
	public static final int DETAILS_ITEM_NAME_INDEX = 2;
	public static final int DETAILS_ITEM_STATUS_INDEX = 3;
	public static final int DETAILS_QUANTITY_INDEX= 4;
	public static final int DETAILS_NOTES_INDEX = 5;
	public static final int DETAILS_PHOTO_PATHS_INDEX = 6;
	public static final int DETAILS_DATETIME_CREATED_INDEX = 7;
	public static final int DETAILS_DATETIME_COMPLETED_INDEX = 8;
	public static final int DETAILS_COLLECTED_INDEX = 9;
	public static final int DETAILS_SORT_ORDER_INDEX = 10;
	public static final int DETAILS_PRICE_INDEX = 11;
	public static final int DETAILS_MULTISELECT_INDEX = 12;
	public static final int DETAILS_UPLOAD_FLAG_INDEX = 13;
	public static final int DETAILS_ITEM_ID_INDEX = 14;
	public static final int DETAILS_CHANGES_INDEX = 15;
	public static final int DETAILS_UNRESOLVED_INDEX = 16;
	public static final int DETAILS_UNRESOLVED_DETAILS_INDEX = 17;
	public static final int DETAILS_DATETIME_MODIFIED_INDEX = 18;
	public static final int DETAILS_LIST_UID_INDEX = 19;
	
	// Details projections and selection command
	public static final String[] DETAILS_PROJECTION = new String[]{	
		DETAILS__ID,
		DETAILS_LIST_NAME,
		DETAILS_ITEM_NAME,
		DETAILS_ITEM_STATUS,
		DETAILS_QUANTITY,
		DETAILS_NOTES,
		DETAILS_PHOTO_PATHS,
		DETAILS_DATETIME_CREATED,
		DETAILS_DATETIME_COMPLETED,
		DETAILS_COLLECTED,
		DETAILS_SORT_ORDER,
		DETAILS_PRICE,
		DETAILS_MULTISELECT,
		DETAILS_UPLOAD_FLAG,
		DETAILS_ITEM_ID,
		DETAILS_CHANGES,
		DETAILS_UNRESOLVED,
		DETAILS_UNRESOLVED_DETAILS,
		DETAILS_DATETIME_MODIFIED,
		DETAILS_LIST_UID
	};	
	
	/**
	 * The trigger built from this name runs after any UPDATE on details whose old and new
	 * upload_flag are equal, and sets that row's flag to 1. For example, renaming an item with
	 * flag 0 leaves it at 1, while an UPDATE that changes the flag from 1 to 0 skips the trigger.
	 * The inner UPDATE does not fire the trigger again, because SQLite leaves recursive triggers
	 * off by default.
	 */
	public static final String DETAILS_UPDATE_TRIGGER_NAME = "details_update_trigger";
	
	// Create trigger Command for updating upload flag in database when other values updated
	public static final String DETAILS_UPDATE_TRIGGER_CREATE_CMD = 
		"CREATE TRIGGER IF NOT EXISTS " + DETAILS_UPDATE_TRIGGER_NAME   + 
		" AFTER UPDATE ON " + DETAILS_TABLE_NAME + 
		" WHEN old." + DETAILS_UPLOAD_FLAG + " = new." + DETAILS_UPLOAD_FLAG + 
		" BEGIN"  +
		" UPDATE " + DETAILS_TABLE_NAME + " SET " + DETAILS_UPLOAD_FLAG + " = 1" + " WHERE " +  DETAILS__ID + " = " + "new." + DETAILS__ID  +
		"; END;";
	
	// Drop trigger command for updating upload flag in database when other values updated
	public static final String DETAILS_UPDATE_TRIGGER_DROP_CMD = 
		"DROP TRIGGER IF EXISTS " + DETAILS_UPDATE_TRIGGER_NAME;
	
	
	// Messages Table
	public static final String MESSAGES_TABLE_NAME = "messages";
	/**
	 * messages columns are all nullable, so any of them may come back null from a cursor.
	 */
	public static final String MESSAGES__ID = BaseColumns._ID;
	public static final String MESSAGES_MSG_ID = "msg_id";
	public static final String MESSAGES_SENDER= "sender";
	public static final String MESSAGES_DATE = "date";
	public static final String MESSAGES_MSG_TYPE = "msg_type";
	public static final String MESSAGES_MSG = "msg";
	public static final String MESSAGES_LIST_UID = "list_uid";
	public static final String MESSAGES_STATUS = "status";
	public static final String MESSAGES_UNREAD = "unread";						// yes, no
	
	// Messages msg status
	public static final String MESSAGE_STATUS_UNDECIDED = "MESSAGE_STATUS_UNDECIDED";				
	/**
	 * These four strings are the values stored in the status TEXT column.
	 */
	public static final String MESSAGE_STATUS_ACCPETED = "MESSAGE_STATUS_ACCEPTED";	
	public static final String MESSAGE_STATUS_REJECTED = "MESSAGE_STATUS_REJECTED";
	public static final String MESSAGE_STATUS_DELETED = "MESSAGE_STATUS_DELETED";
	
	// Messages table default values
	public static final int MESSAGES_UNREAD_DEFAULT = RainbowDatabase.MESSAGES_UNREAD_YES;
	
	// Messages table index
	public static final int MESSAGES__ID_INDEX = 0;
	/**
	 * Positions within MESSAGES_PROJECTION, 0 through 8.
	 */
	public static final int MESSAGES_MSG_ID_INDEX = 1;
	public static final int MESSAGES_SENDER_INDEX = 2;
	public static final int MESSAGES_DATE_INDEX = 3;
	public static final int MESSAGES_MSG_TYPE_INDEX = 4;
	public static final int MESSAGES_MSG_INDEX = 5;
	public static final int MESSAGES_LIST_UID_INDEX = 6;
	public static final int MESSAGES_STATUS_INDEX = 7;
	public static final int MESSAGES_UNREAD_INDEX = 8;
	
	// Messages Unread
	public static final int MESSAGES_UNREAD_NO = 0;
	/**
	 * 0/1 values stored in the INTEGER unread column; MESSAGES_UNREAD_DEFAULT above points at the
	 * YES value.
	 */
	public static final int MESSAGES_UNREAD_YES = 1;
	
	// Messages developer desired projection
	public static final String[] MESSAGES_PROJECTION = new String[]{
		MESSAGES__ID,
		MESSAGES_MSG_ID,
		MESSAGES_SENDER,
		MESSAGES_DATE,
		MESSAGES_MSG_TYPE,
		MESSAGES_MSG,
		MESSAGES_LIST_UID,
		MESSAGES_STATUS,
		MESSAGES_UNREAD
	};

	// Deleted List table　column
	public static final String DELETED_TABLE_NAME = "deleted";
	/**
	 * deleted keeps items removed from lists and mirrors a subset of the details columns under the
	 * same names, such as list_name, item_name, item_id and upload_flag.
	 */
	public static final String DELETED__ID = BaseColumns._ID;
	/**
	 * The first five deleted columns after _id are NOT NULL in CREATE_DELETED_TABLE; the rest may
	 * be null.
	 */
	public static final String DELETED_LIST_NAME = "list_name";
	public static final String DELETED_ITEM_NAME = "item_name";
	public static final String DELETED_QUANTITY = "quantity";
	public static final String DELETED_DATETIME_CREATED = "datetime_created";
	public static final String DELETED_DATETIME_COMPLETED = "datetime_completed";
	public static final String DELETED_LIST_UID = "list_uid";
	public static final String DELETED_ITEM_STATUS = "item_status";
	public static final String DELETED_COLLECTED = "collected";
	public static final String DELETED_ITEM_ID = "item_id";
	public static final String DELETED_UPLOAD_FLAG = "upload_flag";
	public static final String DELETED_DATETIME_MODIFIED = "datetime_modified";

	// Deleted list item status
	public static final String DELETED_ITEM_STATUS_DEFAULT = "item_status_normal";
	
	// Deleted list collected
	public static final int DELETED_COLLECTED_DEFAULT = 0;
	
	// Deleted list table index
	public static final int DELETED__ID_INDEX = 0;
	/**
	 * Positions within DELETED_PROJECTION, 0 through 11.
	 */
	public static final int DELETED_LIST_NAME_INDEX = 1;
	public static final int DELETED_ITEM_NAME_INDEX = 2;
	public static final int DELETED_QUANTITY_INDEX = 3;
	public static final int DELETED_DATETIME_CREATED_INDEX = 4;
	public static final int DELETED_DATETIME_COMPLETED_INDEX = 5;
	public static final int DELETED_LIST_UID_INDEX = 6;
	public static final int DELETED_ITEM_STATUS_INDEX = 7;
	public static final int DELETED_COLLECTED_INDEX = 8;
	public static final int DELETED_ITEM_ID_INDEX = 9;
	public static final int DELETED_UPLOAD_FLAG_INDEX = 10;
	public static final int DELETED_DATETIME_MODIFIED_INDEX = 11;
	
	
	// Deleted List developer desired projections
	public static final String[] DELETED_PROJECTION = new String[]{
		DELETED__ID,
		DELETED_LIST_NAME,
		DELETED_ITEM_NAME,
		DELETED_QUANTITY,
		DELETED_DATETIME_CREATED,
		DELETED_DATETIME_COMPLETED,
		DELETED_LIST_UID,
		DELETED_ITEM_STATUS,
		DELETED_COLLECTED,
		DELETED_ITEM_ID,
		DELETED_UPLOAD_FLAG,
		DELETED_DATETIME_MODIFIED
	};
	
	
	// Misc Table
	public static final String MISC_TABLE_NAME = "misc";
	/**
	 * A key/value table whose value column is INTEGER NOT NULL, so only numbers belong in it.
	 */
	public static final String MISC__ID = BaseColumns._ID;
	public static final String MISC_KEY = "key";
	public static final String MISC_VALUE = "value";
	
	// Misc table index
	public static final int MISC__ID_INDEX = 0;
	public static final int MISC_KEY_INDEX = 1;
	public static final int MISC_VALUE_INDEX = 2;
	
	// Misc developer desired projections
	public static final String[] MISC_PROJECTION = new String[]{
			MISC__ID,
			MISC_KEY,
			MISC_VALUE
	};
	
	// RawData TABLE
	public static final String RAWDATA_TABLE_NAME = "rawData";
	/**
	 * Every rawData column except _id is NOT NULL, and both dates are stored as TEXT.
	 */
	public static final String RAWDATA__ID = BaseColumns._ID;
	public static final String RAWDATA_ITEM_CLASS = "item_class";
	public static final String RAWDATA_QUANTITY = "quantity";
	public static final String RAWDATA_DATE_CREATED = "date_created";
	public static final String RAWDATA_DATE_PURCHASED = "date_purchased";
	
	// RawData table index
	public static final int RAWDATA__ID_INDEX = 0;
	public static final int RAWDATA_ITEM_CLASS_INDEX = 1;
	public static final int RAWDATA_QUANTITY_INDEX = 2;
	public static final int RAWDATA_DATE_CREATED_INDEX = 3;
	public static final int RAWDATA_DATE_PURCHASED_INDEX = 4;
	
	// RawData developer desired projection
	public static final String[] RAWDATA_PROJECTION = new String[]{
			RAWDATA__ID,
			RAWDATA_ITEM_CLASS,
			RAWDATA_QUANTITY,
			RAWDATA_DATE_CREATED,
			RAWDATA_DATE_PURCHASED
	};

	//svmLocations table
	public static final String SVMLOCATIONS_TABLE_NAME = "svmLocations";
	/**
	 * Pairs a filename with an item class string; both are TEXT NOT NULL.
	 */
	public static final String SVMLOCATIONS__ID = BaseColumns._ID;
	public static final String SVMLOCATIONS_FILENAME = "filename";
	public static final String SVMLOCATIONS_ITEMCLASS = "itemclass";

	// svmLocations table index
	public static final int SVMLOCATIONS__ID_INDEX = 0;
	public static final int SVMLOCATIONS_FILENAME_INDEX = 1;
	public static final int SVMLOCATIONS_ITEMCLASS_INDEX = 2;
	
	// SVM developer desired projection
	public static final String[] SVMLOCATIONS_PROJECTION = new String[]{
			SVMLOCATIONS__ID,
			SVMLOCATIONS_FILENAME,
			SVMLOCATIONS_ITEMCLASS
	};
	
	/**
	 * All three barcode columns after _id are TEXT NOT NULL.
	 */
	public static final String BARCODES_TABLE_NAME = "barcodes";
	public static final String BARCODES__ID = BaseColumns._ID;
	public static final String BARCODES_CODE = "code";
	public static final String BARCODES_FORMAT = "format";	
	public static final String BARCODES_PRODUCT_NAME = "product_name";
	
	// Barcodes table index
	public static final int BARCODES__ID_INDEX = 0;
	public static final int BARCODES_CODE_INDEX = 1;
	public static final int BARCODES_FORMAT_INDEX = 2;
	public static final int BARCODES_PRODUCT_NAME_INDEX = 3;
	
	// Barcodes developer desired projection
	public static final String[] BARCODES_PROJECTION = new String[]{
			BARCODES__ID,
			BARCODES_CODE,
			BARCODES_FORMAT,
			BARCODES_PRODUCT_NAME
	};
	
	// Contacts Table
	public static final String CONTACTS_TABLE_NAME = "contacts";
	/**
	 * Contacts keep a name and a 0/1 multiselect flag, both nullable.
	 */
	public static final String CONTACTS__ID = BaseColumns._ID;
	public static final String CONTACTS_NAME = "name";
	public static final String CONTACTS_MULTISELECT = "multiselect";
	
	// Contacts index
	public static final int CONTACTS__ID_INDEX = 0;
	public static final int CONTACTS_NAME_INDEX = 1;
	public static final int CONTACTS_MULTISELECT_INDEX = 2;

	// Contacts multiselect
	public static final int CONTACTS_MULTISELECT_NO = 0;
	/**
	 * Defaults to CONTACTS_MULTISELECT_NO through CONTACTS_MULTISELECT_DEFAULT.
	 */
	public static final int CONTACTS_MULTISELECT_YES = 1;
	
	// Contacts multiselect default value
	public static final int CONTACTS_MULTISELECT_DEFAULT = CONTACTS_MULTISELECT_NO;
	
	// Contacts projection
	public static final String[] CONTACTS_PROJECTION = new String[]{
			CONTACTS__ID,
			CONTACTS_NAME,
			CONTACTS_MULTISELECT
	};
	
	// Pending requests table
	public static final String PENDING_REQUESTS_TABLE_NAME = "pending_requests";
	/**
	 * Each pending request pairs a sharee string with a list_uid; both are nullable TEXT.
	 */
	public static final String PENDING_REQUESTS__ID = BaseColumns._ID;
	public static final String PENDING_REQUESTS_SHAREE = "sharee";
	public static final String PENDING_REQUESTS_LIST_UID = "list_uid";
	
	// Pending requests table index
	public static final int PENDING_REQUESTS__ID_INDEX = 0;
	public static final int PENDING_REQUESTS_SHAREE_INDEX = 1;
	public static final int PENDING_REQUESTS_LIST_UID_INDEX = 2;
	
	// Pending requests developer desired projection
	public static final String[] PENDING_REQUESTS_PROJECTION = new String[]{
			PENDING_REQUESTS__ID,
			PENDING_REQUESTS_SHAREE,
			PENDING_REQUESTS_LIST_UID
	};
	
	// Command table
	public static final String COMMAND_TABLE_NAME = "command";
	/**
	 * Commands store a server-side id, a command string, its detail text, and INTEGER direction
	 * and status values.
	 */
	public static final String COMMAND__ID = BaseColumns._ID;
	public static final String COMMAND_SERVER_CMD_ID = "server_cmd_id";
	public static final String COMMAND_CMD = "cmd";
	public static final String COMMAND_DETAIL = "detail";
	public static final String COMMAND_DIRECTION = "direction";
	public static final String COMMAND_STATUS = "status";
	
	// Command index
	public static final int COMMAND__ID_INDEX = 0;
	public static final int COMMAND_SERVER_CMD_ID_INDEX = 1;
	public static final int COMMAND_CMD_INDEX = 2;
	public static final int COMMAND_DETAIL_INDEX = 3;
	public static final int COMMAND_DIRECTION_INDEX = 4;
	public static final int COMMAND_STATUS_INDEX = 5;
	
	// Command projection
	public static final String[] COMMAND_PROJECTION = new String[]{
			COMMAND__ID,
			COMMAND_SERVER_CMD_ID,
			COMMAND_CMD,
			COMMAND_DETAIL,
			COMMAND_DIRECTION,
			COMMAND_STATUS
	};
	
	/**
	 * Status value written for a new command row; the schema itself gives status no default.
	 */
	public static final int COMMAND_STATUS_DEFAULT = 0;
	
	// Item History Table
	public static final String ITEM_HISTORY_TABLE_NAME = "item_history";
	/**
	 * One row per item name, with an INTEGER frequency and a last-added value kept as TEXT.
	 */
	public static final String ITEM_HISTORY__ID = BaseColumns._ID;
	public static final String ITEM_HISTORY_NAME = "name";
	public static final String ITEM_HISTORY_FREQ = "freq";
	public static final String ITEM_HISTORY_LAST_ADDED = "last_added";
	
	// Item History table index
	public static final int ITEM_HISTORY__ID_INDEX = 0;
	public static final int ITEM_HISTORY_NAME_INDEX = 1;
	public static final int ITEM_HISTORY_FREQ_INDEX = 2;
	public static final int ITEM_HISTORY_LAST_ADDED_INDEX = 3;
	
	// Item History projection
	public static final String[] ITEM_HISTORY_PROJECTION = new String[]{
			ITEM_HISTORY__ID,
			ITEM_HISTORY_NAME,
			ITEM_HISTORY_FREQ,	
			ITEM_HISTORY_LAST_ADDED
	};
	
	// Reminder Table
	public static final String REMINDER_TABLE_NAME = "reminder";
	/**
	 * A reminder has an overall enabled/triggered pair plus separate enabled/triggered pairs for
	 * its datetime and its location, all stored as INTEGER 0/1.
	 */
	public static final String REMINDER__ID = BaseColumns._ID;
	public static final String REMINDER_ENABLED = "enabled";
	public static final String REMINDER_TRIGGERED = "triggered";
	public static final String REMINDER_REMINDER_ID = "reminder_id";
	public static final String REMINDER_LIST_UID = "list_uid";
	public static final String REMINDER_DATETIME = "datetime";
	public static final String REMINDER_DATETIME_ENABLED = "datetime_enabled";
	public static final String REMINDER_DATETIME_TRIGGERED = "datetime_triggered";
	/**
	 * Declared INTEGER in CREATE_REMINDER_TABLE, unlike the TEXT datetime column.
	 */
	public static final String REMINDER_LOCATION = "location";
	public static final String REMINDER_LOCATION_ENABLED = "location_enabled";
	public static final String REMINDER_LOCATION_TRIGGERED = "location_triggered";
	public static final String REMINDER_TIME_TRIGGER = "time_trigger";
	public static final String REMINDER_DISTANCE_TRIGGER = "distance_trigger";
	public static final String REMINDER_NOTE = "note";
	
	// Reminder Enabled
	public static final int REMINDER_ENABLED_NO = 0;
	public static final int REMINDER_ENABLED_YES = 1;
	
	// Reminder Triggered
	public static final int REMINDER_TRIGGERED_NO = 0;
	public static final int REMINDER_TRIGGERED_YES = 1;
	
	//Reminder Datetime Enabled
	public static final int REMINDER_DATETIME_ENABLED_NO = 0;
	public static final int REMINDER_DATETIME_ENABLED_YES = 1;
	
	//Reminder Datetime Triggered
	public static final int REMINDER_DATETIME_TRIGGERED_NO = 0;
	public static final int REMINDER_DATETIME_TRIGGERED_YES = 1;
	
	// Reminder Location Enabled
	public static final int REMINDER_LOCATION_ENABLED_NO = 0;
	public static final int REMINDER_LOCATION_ENABLED_YES = 1;
	
	// Reminder Location Triggered
	public static final int REMINDER_LOCATION_TRIGGERED_NO = 0;
	public static final int REMINDER_LOCATION_TRIGGERED_YES = 1;
	
	// Reminder Default Values
	public static final int REMINDER_ENABLED_DEFAULT = REMINDER_ENABLED_YES;
	/**
	 * Taken together, a new reminder defaults to enabled, with its datetime part on, its location
	 * part off, and nothing triggered.
	 */
	public static final int REMINDER_TRIGGERED_DEFAULT = REMINDER_TRIGGERED_NO;
	public static final int REMINDER_DATETIME_ENABLED_DEFAULT = REMINDER_DATETIME_ENABLED_YES;
	public static final int REMINDER_DATETIME_TRIGGERED_DEFAULT = REMINDER_DATETIME_TRIGGERED_NO;
	public static final int REMINDER_LOCATION_ENABLED_DEFAULT = REMINDER_LOCATION_ENABLED_NO;
	public static final int REMINDER_LOCATION_TRIGGERED_DEFAULT = REMINDER_LOCATION_TRIGGERED_NO;
	
	// Reminder Table Index
	public static final int REMINDER__ID_INDEX = 0;
	public static final int REMINDER_ENABLED_INDEX = 1;
	public static final int REMINDER_TRIGGERED_INDEX = 2;
	public static final int REMINDER_REMINDER_ID_INDEX = 3;
	public static final int REMINDER_LIST_UID_INDEX = 4;
	public static final int REMINDER_DATETIME_INDEX = 5;
	public static final int REMINDER_DATETIME_ENABLED_INDEX = 6;
	public static final int REMINDER_DATETIME_TRIGGERED_INDEX = 7;
	public static final int REMINDER_LOCATION_INDEX = 8;
	public static final int REMINDER_LOCATION_ENABLED_INDEX = 9;
	public static final int REMINDER_LOCATION_TRIGGERED_INDEX = 10;
	public static final int REMINDER_TIME_TRIGGER_INDEX = 11;
	public static final int REMINDER_DISTANCE_TRIGGER_INDEX = 12;
	public static final int REMINDER_NOTE_INDEX = 13;
	
	// Reminder developer desired projection
	public static final String[] REMINDER_PROJECTION = new String[]{
			REMINDER__ID,
			REMINDER_ENABLED,
			REMINDER_TRIGGERED,
			REMINDER_REMINDER_ID,
			REMINDER_LIST_UID,
			REMINDER_DATETIME,
			REMINDER_DATETIME_ENABLED,
			REMINDER_DATETIME_TRIGGERED,
			REMINDER_LOCATION,
			REMINDER_LOCATION_ENABLED,
			REMINDER_LOCATION_TRIGGERED,
			REMINDER_TIME_TRIGGER,
			REMINDER_DISTANCE_TRIGGER,
			REMINDER_NOTE
	};

	// Meta Table
	public static final String META_TABLE_NAME = "meta";
	/**
	 * Generic key/value table in which both key and val are TEXT, unlike misc, whose value column
	 * is INTEGER.
	 */
	public static final String META__ID = BaseColumns._ID;
	public static final String META_KEY = "key";
	public static final String META_VAL = "val";
	
	// Meta table index
	public static final int META__ID_INDEX = 0;
	public static final int META_KEY_INDEX = 1;
	public static final int META_VAL_INDEX = 2;
	
	// Meta developer desired projection
	public static final String[] META_PROJECTION = new String[]{
			META__ID,
			META_KEY,
			META_VAL
	};
	
	// Location Table
	public static final String LOCATION_TABLE_NAME = "location";
	/**
	 * lon and lat are stored as TEXT, so callers convert to and from numbers themselves.
	 */
	public static final String LOCATION__ID = BaseColumns._ID;
	public static final String LOCATION_NAME = "name";
	public static final String LOCATION_LON = "lon";
	public static final String LOCATION_LAT = "lat";
	
	// Location table index
	public static final int LOCATION__ID_INDEX = 0;
	public static final int LOCATION_NAME_INDEX = 1;
	public static final int LOCATION_LON_INDEX = 2;
	public static final int LOCATION_LAT_INDEX = 3;
	
	// Location developer desired projection
	public static final String[] LOCATION_PROJECTION = new String[]{
			LOCATION__ID,
			LOCATION_NAME,
			LOCATION_LON,
			LOCATION_LAT
	};

	// Creation command
	private static final String CREATE_MASTER_TABLE = "CREATE TABLE " + MASTER_TABLE_NAME + " (" + 
    		MASTER__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		MASTER_NAME + " TEXT NOT NULL, " +
    		MASTER_COLOR + " INTEGER NOT NULL, "+ 
    		MASTER_FAV_STAT+ " TEXT NOT NULL, " +
    		MASTER_PERCENT_COMPLETION + " TEXT NOT NULL, " + 
    		MASTER_DATETIME_CREATED + " TEXT NOT NULL, " +
    		MASTER_DATETIME_MODIFIED + " TEXT NOT NULL, " +
    		MASTER_DATETIME_COMPLETED + " TEXT NOT NULL, " +
    		MASTER_COMPLETED + " INTEGER, " + 
    		MASTER_LIST_UID + " TEXT, " +
    		MASTER_USERS + " TEXT, " +
    		MASTER_SHARE_STAT + " INTEGER, "+
    		MASTER_SYNC_STAT + " INTEGER" + ")";
	
	/**
	 * The table names in these CREATE strings come from the constants above, so renaming a table
	 * constant changes both the schema and the matching RENAME and DROP strings.
	 */
	private static final String CREATE_DELETEDSHAREDMASTER_TABLE = "CREATE TABLE " + DELETEDSHAREDMASTER_TABLE_NAME + " (" + 
    		DELETEDSHAREDMASTER__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		DELETEDSHAREDMASTER_LIST_UID + " TEXT, " +
    		DELETEDSHAREDMASTER_NAME + " TEXT NOT NULL" + ")";
	
	/**
	 * Drops the live table, whereas DROP_DELETEDSHAREDMASTER_TEMP_TABLE removes only the renamed
	 * copy used during a rebuild.
	 */
	private static final String DROP_DELETEDSHAREDMASTER_TABLE = "DROP TABLE IF EXISTS " + DELETEDSHAREDMASTER_TABLE_NAME;
	
	/**
	 * Every RENAME_* string moves the table to "<name>_TEMP". That suffix must match the
	 * tempTableName that onUpgrade passes to upgrade, because the copy statement reads from it.
	 */
	private static final String RENAME_DELETEDSHAREDMASTER_TABLE = "ALTER TABLE " + DELETEDSHAREDMASTER_TABLE_NAME + " RENAME TO " + DELETEDSHAREDMASTER_TABLE_NAME+ "_TEMP";
	
	private static final String DROP_DELETEDSHAREDMASTER_TEMP_TABLE = "DROP TABLE IF EXISTS " + DELETEDSHAREDMASTER_TABLE_NAME+ "_TEMP";
	
	/**
	 * Removes the live master table along with its rows.
	 */
	private static final String DROP_MASTER_TABLE = "DROP TABLE IF EXISTS " + MASTER_TABLE_NAME;
	
	/**
	 * First step of a rebuild in upgrade, freeing the name master for the fresh CREATE.
	 */
	private static final String RENAME_MASTER_TABLE = "ALTER TABLE " + MASTER_TABLE_NAME + " RENAME TO " + MASTER_TABLE_NAME + "_TEMP";
	
	private static final String DROP_MASTER_TEMP_TABLE = "DROP TABLE IF EXISTS " + MASTER_TABLE_NAME + "_TEMP";
	
    /**
     * Column order here matches DETAILS_PROJECTION. The order matters only for SELECT *, since the
     * copy in upgrade names its columns explicitly.
     */
    private static final String CREATE_DETAILS_TABLE = "CREATE TABLE " + DETAILS_TABLE_NAME + " (" + 
    		DETAILS__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		DETAILS_LIST_NAME + " TEXT NOT NULL, " +
    		DETAILS_ITEM_NAME + " TEXT NOT NULL, " +
    		DETAILS_ITEM_STATUS + " TEXT NOT NULL, "+
    		DETAILS_QUANTITY + " INTEGER NOT NULL, " +
    		DETAILS_NOTES + " TEXT NOT NULL, " +
    		DETAILS_PHOTO_PATHS + " TEXT NOT NULL, " +
    		DETAILS_DATETIME_CREATED + " TEXT NOT NULL, "+
    		DETAILS_DATETIME_COMPLETED + " TEXT NOT NULL, " +
    		DETAILS_COLLECTED + " INTEGER NOT NULL, "+
    		DETAILS_SORT_ORDER + " INTEGER, " +
    		DETAILS_PRICE + " DOUBLE, " +
    		DETAILS_MULTISELECT + " INTEGER, " +
    		DETAILS_UPLOAD_FLAG + " INTEGER, " +
    		DETAILS_ITEM_ID + " TEXT, " +
    		DETAILS_CHANGES + " TEXT, " +
    		DETAILS_UNRESOLVED + " INTEGER, " +
    		DETAILS_UNRESOLVED_DETAILS + " TEXT, " +
    		DETAILS_DATETIME_MODIFIED + " TEXT, " + 
    		DETAILS_LIST_UID + " TEXT" + ")";
    
    /**
     * Drops the live details table; SQLite drops the table's triggers together with it.
     */
    private static final String DROP_DETAILS_TABLE = "DROP TABLE IF EXISTS " + DETAILS_TABLE_NAME;

    private static final String RENAME_DETAILS_TABLE = "ALTER TABLE " + DETAILS_TABLE_NAME + " RENAME TO " + DETAILS_TABLE_NAME + "_TEMP";
    
    private static final String DROP_DETAILS_TEMP_TABLE = "DROP TABLE IF EXISTS " + DETAILS_TABLE_NAME + "_TEMP";
    
	/**
	 * Every messages column except _id is nullable, so a rebuild never fails on missing values
	 * here.
	 */
	private static final String CREATE_MESSAGES_TABLE = "CREATE TABLE " + MESSAGES_TABLE_NAME + " (" + 
			MESSAGES__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			MESSAGES_MSG_ID + " TEXT, " +
			MESSAGES_SENDER + " TEXT, " +
			MESSAGES_DATE + " TEXT, " +
			MESSAGES_MSG_TYPE + " TEXT, " +
			MESSAGES_MSG + " TEXT, " +
			MESSAGES_LIST_UID + " TEXT, " +
			MESSAGES_STATUS + " TEXT, " +
			MESSAGES_UNREAD + " INTEGER" + ")";
	
	private static final String DROP_MESSAGES_TABLE = "DROP TABLE IF EXISTS " + MESSAGES_TABLE_NAME;
	
	private static final String RENAME_MESSAGES_TABLE = "ALTER TABLE " + MESSAGES_TABLE_NAME + " RENAME TO " + MESSAGES_TABLE_NAME + "_TEMP";
	
	private static final String DROP_MESSAGES_TEMP_TABLE = "DROP TABLE IF EXISTS " + MESSAGES_TABLE_NAME + "_TEMP";
	
	/**
	 * Matches the twelve entries of DELETED_PROJECTION.
	 */
	private static final String CREATE_DELETED_TABLE = "CREATE TABLE " + DELETED_TABLE_NAME + " (" + 
    		DELETED__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		DELETED_LIST_NAME + " TEXT NOT NULL, " +
    		DELETED_ITEM_NAME + " TEXT NOT NULL, "+
    		DELETED_QUANTITY + " INTEGER NOT NULL, "+
    		DELETED_DATETIME_CREATED + " TEXT NOT NULL, "+
    		DELETED_DATETIME_COMPLETED + " TEXT NOT NULL, "+
    		DELETED_LIST_UID + " TEXT, "+
    		DELETED_ITEM_STATUS + " TEXT, "+ 
    		DELETED_COLLECTED + " INTEGER, "+
    		DELETED_ITEM_ID + " TEXT, " +
    		DELETED_UPLOAD_FLAG + " INTEGER, " +
    		DELETED_DATETIME_MODIFIED + " TEXT" + ")";
	
	private static final String DROP_DELETED_TABLE = "DROP TABLE IF EXISTS " + DELETED_TABLE_NAME;
	
	private static final String RENAME_DELETED_TABLE = "ALTER TABLE " + DELETED_TABLE_NAME + " RENAME TO " + DELETED_TABLE_NAME + "_TEMP";
	
	private static final String DROP_DELETED_TEMP_TABLE = "DROP TABLE IF EXISTS " + DELETED_TABLE_NAME + "_TEMP";

	/**
	 * value is INTEGER NOT NULL, so a row cannot be inserted without a number.
	 */
	private static final String CREATE_MISC_TABLE = "CREATE TABLE " + MISC_TABLE_NAME + " (" + 
    		MISC__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		MISC_KEY + " TEXT NOT NULL, " +
    		MISC_VALUE + " INTEGER NOT NULL" + ")";
	
	private static final String DROP_MISC_TABLE = "DROP TABLE IF EXISTS " + MISC_TABLE_NAME;

	private static final String RENAME_MISC_TABLE = "ALTER TABLE " + MISC_TABLE_NAME + " RENAME TO " + MISC_TABLE_NAME + "_TEMP";
	
	private static final String DROP_MISC_TEMP_TABLE = "DROP TABLE IF EXISTS " + MISC_TABLE_NAME + "_TEMP";
	
	/**
	 * Both date columns are TEXT NOT NULL.
	 */
	private static final String CREATE_RAWDATA_TABLE = "CREATE TABLE " + RAWDATA_TABLE_NAME + " (" + 
    		RAWDATA__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		RAWDATA_ITEM_CLASS + " TEXT NOT NULL, " +
    		RAWDATA_QUANTITY + " INTEGER NOT NULL, " +
    		RAWDATA_DATE_CREATED + " TEXT NOT NULL, " +
    		RAWDATA_DATE_PURCHASED + " TEXT NOT NULL" + ")";
	
	private static final String DROP_RAWDATA_TABLE = "DROP TABLE IF EXISTS " + RAWDATA_TABLE_NAME;

	private static final String RENAME_RAWDATA_TABLE = "ALTER TABLE " + RAWDATA_TABLE_NAME + " RENAME TO " + RAWDATA_TABLE_NAME + "_TEMP";
	
	private static final String DROP_RAWDATA_TEMP_TABLE = "DROP TABLE IF EXISTS " + RAWDATA_TABLE_NAME + "_TEMP";

	/**
	 * Both filename and itemclass must be present on every row.
	 */
	private static final String CREATE_SVMLOCATIONS_TABLE = "CREATE TABLE " + SVMLOCATIONS_TABLE_NAME + " (" + 
    		SVMLOCATIONS__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		SVMLOCATIONS_FILENAME + " TEXT NOT NULL, " +
    		SVMLOCATIONS_ITEMCLASS + " TEXT NOT NULL" + ")";
	
	private static final String DROP_SVMLOCATIONS_TABLE = "DROP TABLE IF EXISTS " + SVMLOCATIONS_TABLE_NAME;

	private static final String RENAME_SVMLOCATIONS_TABLE = "ALTER TABLE " + SVMLOCATIONS_TABLE_NAME + " RENAME TO " + SVMLOCATIONS_TABLE_NAME + "_TEMP";
	
	private static final String DROP_SVMLOCATIONS_TEMP_TABLE = "DROP TABLE IF EXISTS " + SVMLOCATIONS_TABLE_NAME + "_TEMP";


	/**
	 * A rebuild copies these NOT NULL columns from the old table only if they already exist there.
	 */
	private static final String CREATE_BARCODES_TABLE = "CREATE TABLE " + BARCODES_TABLE_NAME + " (" + 
			BARCODES__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			BARCODES_CODE + " TEXT NOT NULL, " +
			BARCODES_FORMAT + " TEXT NOT NULL, " +
			BARCODES_PRODUCT_NAME + " TEXT NOT NULL" + ")";

	private static final String DROP_BARCODES_TABLE = "DROP TABLE IF EXISTS " + BARCODES_TABLE_NAME;

	private static final String RENAME_BARCODES_TABLE = "ALTER TABLE " + BARCODES_TABLE_NAME + " RENAME TO " + BARCODES_TABLE_NAME + "_TEMP";

	private static final String DROP_BARCODES_TEMP_TABLE = "DROP TABLE IF EXISTS " + BARCODES_TABLE_NAME + "_TEMP";

	/**
	 * Minimal contacts schema with nullable name and multiselect.
	 */
	private static final String CREATE_CONTACTS_TABLE = "CREATE TABLE " + CONTACTS_TABLE_NAME + " (" + 
			CONTACTS__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			CONTACTS_NAME + " TEXT, " +
			CONTACTS_MULTISELECT + " INTEGER" + ")";


	private static final String DROP_CONTACTS_TABLE = "DROP TABLE IF EXISTS " + CONTACTS_TABLE_NAME;

	private static final String RENAME_CONTACTS_TABLE = "ALTER TABLE " + CONTACTS_TABLE_NAME + " RENAME TO " + CONTACTS_TABLE_NAME + "_TEMP";

	private static final String DROP_CONTACTS_TEMP_TABLE = "DROP TABLE IF EXISTS " + CONTACTS_TABLE_NAME + "_TEMP";

	/**
	 * Two nullable TEXT columns after _id.
	 */
	private static final String CREATE_PENDING_REQUESTS_TABLE = "CREATE TABLE " + PENDING_REQUESTS_TABLE_NAME + " (" + 
			PENDING_REQUESTS__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			PENDING_REQUESTS_SHAREE + " TEXT, " +
			PENDING_REQUESTS_LIST_UID + " TEXT" + ")";
	
	private static final String DROP_PENDING_REQUESTS_TABLE= "DROP TABLE IF EXISTS " + PENDING_REQUESTS_TABLE_NAME;
	
	private static final String RENAME_PENDING_REQUESTS_TABLE = "ALTER TABLE " + PENDING_REQUESTS_TABLE_NAME + " RENAME TO " + PENDING_REQUESTS_TABLE_NAME + "_TEMP";
	
	private static final String DROP_PENDING_REQUESTS_TEMP_TABLE = "DROP TABLE IF EXISTS " + PENDING_REQUESTS_TABLE_NAME + "_TEMP";
	
	/**
	 * server_cmd_id and direction are INTEGER, while cmd and detail are TEXT.
	 */
	private static final String CREATE_COMMAND_TABLE = "CREATE TABLE " + COMMAND_TABLE_NAME + " (" + 
			COMMAND__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COMMAND_SERVER_CMD_ID + " INTEGER, " +
			COMMAND_CMD + " TEXT, " +
			COMMAND_DETAIL + " TEXT, " +
			COMMAND_DIRECTION + " INTEGER, " +
			COMMAND_STATUS + " INTEGER" + ")";
	
	private static final String DROP_COMMAND_TABLE= "DROP TABLE IF EXISTS " + COMMAND_TABLE_NAME;
	
	private static final String RENAME_COMMAND_TABLE = "ALTER TABLE " + COMMAND_TABLE_NAME + " RENAME TO " + COMMAND_TABLE_NAME + "_TEMP";
	
	private static final String DROP_COMMAND_TEMP_TABLE = "DROP TABLE IF EXISTS " + COMMAND_TABLE_NAME + "_TEMP";

	/**
	 * Frequency is an INTEGER and last_added is TEXT.
	 */
	private static final String CREATE_ITEM_HISTORY_TABLE = "CREATE TABLE " + ITEM_HISTORY_TABLE_NAME + " (" + 
			ITEM_HISTORY__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			ITEM_HISTORY_NAME + " TEXT, " +
			ITEM_HISTORY_FREQ + " INTEGER, " +
			ITEM_HISTORY_LAST_ADDED + " TEXT" + ")";
		
	private static final String DROP_ITEM_HISTORY_TABLE= "DROP TABLE IF EXISTS " + ITEM_HISTORY_TABLE_NAME;
		
	private static final String RENAME_ITEM_HISTORY_TABLE = "ALTER TABLE " + ITEM_HISTORY_TABLE_NAME + " RENAME TO " + ITEM_HISTORY_TABLE_NAME + "_TEMP";
		
	private static final String DROP_ITEM_HISTORY_TEMP_TABLE = "DROP TABLE IF EXISTS " + ITEM_HISTORY_TABLE_NAME + "_TEMP";
	
	/**
	 * Fourteen columns, matching REMINDER_PROJECTION position by position.
	 */
	private static final String CREATE_REMINDER_TABLE = "CREATE TABLE " + REMINDER_TABLE_NAME + " (" + 
			REMINDER__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			REMINDER_ENABLED + " INTEGER, " + 
			REMINDER_TRIGGERED + " INTEGER, " +
			REMINDER_REMINDER_ID + " TEXT, " +
			REMINDER_LIST_UID + " TEXT, " +
			REMINDER_DATETIME + " TEXT, " +
			REMINDER_DATETIME_ENABLED + " INTEGER, " +
			REMINDER_DATETIME_TRIGGERED + " INTEGER, " + 
			REMINDER_LOCATION + " INTEGER, " +
			REMINDER_LOCATION_ENABLED + " INTEGER, " +
			REMINDER_LOCATION_TRIGGERED + " INTEGER, " + 
			REMINDER_TIME_TRIGGER + " INTEGER, " +
			REMINDER_DISTANCE_TRIGGER + " INTEGER, " +
			REMINDER_NOTE + " TEXT" + ")";
		
	private static final String DROP_REMINDER_TABLE= "DROP TABLE IF EXISTS " + REMINDER_TABLE_NAME;
		
	private static final String RENAME_REMINDER_TABLE = "ALTER TABLE " + REMINDER_TABLE_NAME + " RENAME TO " + REMINDER_TABLE_NAME + "_TEMP";
		
	private static final String DROP_REMINDER_TEMP_TABLE = "DROP TABLE IF EXISTS " + REMINDER_TABLE_NAME + "_TEMP";
	
	/**
	 * Both key and val accept null.
	 */
	private static final String CREATE_META_TABLE = "CREATE TABLE " + META_TABLE_NAME + " (" + 
			META__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			META_KEY + " TEXT, " +
			META_VAL + " TEXT" + ")";
	
	private static final String DROP_META_TABLE= "DROP TABLE IF EXISTS " + META_TABLE_NAME;
		
	private static final String RENAME_META_TABLE = "ALTER TABLE " + META_TABLE_NAME + " RENAME TO " + META_TABLE_NAME + "_TEMP";
		
	private static final String DROP_META_TEMP_TABLE = "DROP TABLE IF EXISTS " + META_TABLE_NAME + "_TEMP";

	/**
	 * Coordinates are kept as TEXT rather than REAL.
	 */
	private static final String CREATE_LOCATION_TABLE = "CREATE TABLE " + LOCATION_TABLE_NAME + " (" + 
			LOCATION__ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			LOCATION_NAME + " TEXT, " +
			LOCATION_LON + " TEXT, " +
			LOCATION_LAT + " TEXT" + ")";
	
	private static final String DROP_LOCATION_TABLE= "DROP TABLE IF EXISTS " + LOCATION_TABLE_NAME;
		
	private static final String RENAME_LOCATION_TABLE = "ALTER TABLE " + LOCATION_TABLE_NAME + " RENAME TO " + LOCATION_TABLE_NAME + "_TEMP";
		
	private static final String DROP_LOCATION_TEMP_TABLE = "DROP TABLE IF EXISTS " + LOCATION_TABLE_NAME + "_TEMP";

	/**
	 * Passing null as the cursor factory gives the default SQLiteCursor; the file is opened or
	 * created lazily when the helper first hands out a database.
	 */
	public RainbowDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Runs only when the file has no schema yet. Each statement is a plain CREATE TABLE without IF
	 * NOT EXISTS, so it relies on the file being empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MASTER_TABLE);
		db.execSQL(CREATE_DELETEDSHAREDMASTER_TABLE);
		db.execSQL(CREATE_DETAILS_TABLE);
		// Created right after details because the trigger body names that table and must attach to
		// it.
		db.execSQL(DETAILS_UPDATE_TRIGGER_CREATE_CMD);
		db.execSQL(CREATE_MESSAGES_TABLE);
		db.execSQL(CREATE_DELETED_TABLE);
		db.execSQL(CREATE_MISC_TABLE);
		db.execSQL(CREATE_RAWDATA_TABLE);
		db.execSQL(CREATE_SVMLOCATIONS_TABLE);
		db.execSQL(CREATE_BARCODES_TABLE);
		db.execSQL(CREATE_CONTACTS_TABLE);
		db.execSQL(CREATE_PENDING_REQUESTS_TABLE);
		db.execSQL(CREATE_COMMAND_TABLE);
		db.execSQL(CREATE_ITEM_HISTORY_TABLE);
		db.execSQL(CREATE_REMINDER_TABLE);
		db.execSQL(CREATE_META_TABLE);
		db.execSQL(CREATE_LOCATION_TABLE);
	}

	/**
	 * Ignores oldVersion except for logging and compares every table with the current schema, so
	 * one pass serves an upgrade from any earlier version. SQLiteOpenHelper runs it inside one
	 * transaction, so an exception in any step rolls back all of them and the stored version is
	 * not raised.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Writes the version pair to the system log on every upgrade, not only when ChakLog.core
		// is true.
		Log.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

		// Master Table
		upgrade(db, MASTER_TABLE_NAME, MASTER_TABLE_NAME + "_TEMP", MASTER_PROJECTION, CREATE_MASTER_TABLE, RENAME_MASTER_TABLE, DROP_MASTER_TEMP_TABLE);
		
		// DeletedSharedMaster Table
		upgrade(db, DELETEDSHAREDMASTER_TABLE_NAME, DELETEDSHAREDMASTER_TABLE_NAME + "_TEMP", DELETEDSHAREDMASTER_PROJECTION, CREATE_DELETEDSHAREDMASTER_TABLE, RENAME_DELETEDSHAREDMASTER_TABLE, DROP_DELETEDSHAREDMASTER_TEMP_TABLE);
		
		// Details Table
		upgrade(db, DETAILS_TABLE_NAME, DETAILS_TABLE_NAME + "_TEMP", DETAILS_PROJECTION, CREATE_DETAILS_TABLE, RENAME_DETAILS_TABLE, DROP_DETAILS_TEMP_TABLE);
		
		// Logged only when ChakLog.core is true, like every ChakLog call in this class.
		if(ChakLog.core){
			ChakLog.d(TAG, "Drop command: " + DETAILS_UPDATE_TRIGGER_DROP_CMD);
		}
		
		if(ChakLog.core){
			ChakLog.d(TAG, "Create command: " + DETAILS_UPDATE_TRIGGER_CREATE_CMD);
		}
		
		// Must follow the details upgrade: renaming details to details_TEMP carries the trigger
		// with the renamed table, and dropping that copy removes it, so a rebuilt table would have
		// no trigger. Dropping first also makes sure the current trigger text is installed when
		// details was left untouched, because CREATE TRIGGER IF NOT EXISTS would otherwise keep an
		// older definition.
		db.execSQL(DETAILS_UPDATE_TRIGGER_DROP_CMD);
		db.execSQL(DETAILS_UPDATE_TRIGGER_CREATE_CMD);
		
		// Messages Table
		upgrade(db, MESSAGES_TABLE_NAME, MESSAGES_TABLE_NAME + "_TEMP", MESSAGES_PROJECTION, CREATE_MESSAGES_TABLE, RENAME_MESSAGES_TABLE, DROP_MESSAGES_TEMP_TABLE);
		
		// Deleted Table
		upgrade(db, DELETED_TABLE_NAME, DELETED_TABLE_NAME + "_TEMP", DELETED_PROJECTION, CREATE_DELETED_TABLE, RENAME_DELETED_TABLE, DROP_DELETED_TEMP_TABLE);
		
		// Misc Table
		upgrade(db, MISC_TABLE_NAME, MISC_TABLE_NAME + "_TEMP", MISC_PROJECTION, CREATE_MISC_TABLE, RENAME_MISC_TABLE, DROP_MISC_TEMP_TABLE);
		
		// RawData Table
		upgrade(db, RAWDATA_TABLE_NAME, RAWDATA_TABLE_NAME + "_TEMP", RAWDATA_PROJECTION, CREATE_RAWDATA_TABLE, RENAME_RAWDATA_TABLE, DROP_RAWDATA_TEMP_TABLE);

		// SvmLocations Table
		upgrade(db, SVMLOCATIONS_TABLE_NAME, SVMLOCATIONS_TABLE_NAME + "_TEMP", SVMLOCATIONS_PROJECTION, CREATE_SVMLOCATIONS_TABLE, RENAME_SVMLOCATIONS_TABLE, DROP_SVMLOCATIONS_TEMP_TABLE);

		// Barcodes Table
		upgrade(db, BARCODES_TABLE_NAME, BARCODES_TABLE_NAME + "_TEMP", BARCODES_PROJECTION, CREATE_BARCODES_TABLE, RENAME_BARCODES_TABLE, DROP_BARCODES_TEMP_TABLE);

		// Contacts Table
		upgrade(db, CONTACTS_TABLE_NAME, CONTACTS_TABLE_NAME + "_TEMP", CONTACTS_PROJECTION, CREATE_CONTACTS_TABLE, RENAME_CONTACTS_TABLE, DROP_CONTACTS_TEMP_TABLE);
		
		// Pending requests Table
		upgrade(db, PENDING_REQUESTS_TABLE_NAME, PENDING_REQUESTS_TABLE_NAME + "_TEMP", PENDING_REQUESTS_PROJECTION, CREATE_PENDING_REQUESTS_TABLE, RENAME_PENDING_REQUESTS_TABLE, DROP_PENDING_REQUESTS_TEMP_TABLE);
	
		// Command Table
		upgrade(db, COMMAND_TABLE_NAME, COMMAND_TABLE_NAME + "_TEMP", COMMAND_PROJECTION, CREATE_COMMAND_TABLE, RENAME_COMMAND_TABLE, DROP_COMMAND_TEMP_TABLE);
		
		// Same check-and-rebuild as the tables above, applied to item_history.
		upgrade(db, ITEM_HISTORY_TABLE_NAME, ITEM_HISTORY_TABLE_NAME + "_TEMP", ITEM_HISTORY_PROJECTION, CREATE_ITEM_HISTORY_TABLE, RENAME_ITEM_HISTORY_TABLE, DROP_ITEM_HISTORY_TEMP_TABLE);
		
		// Reminder rows are copied column by column only for names that both the old table and
		// REMINDER_PROJECTION share.
		upgrade(db, REMINDER_TABLE_NAME, REMINDER_TABLE_NAME + "_TEMP", REMINDER_PROJECTION, CREATE_REMINDER_TABLE, RENAME_REMINDER_TABLE, DROP_REMINDER_TEMP_TABLE);

		upgrade(db, META_TABLE_NAME, META_TABLE_NAME + "_TEMP", META_PROJECTION, CREATE_META_TABLE, RENAME_META_TABLE, DROP_META_TEMP_TABLE);
		
		// location is the last table handled; like every table here, it is created from scratch if
		// the file never had it.
		upgrade(db, LOCATION_TABLE_NAME, LOCATION_TABLE_NAME + "_TEMP", LOCATION_PROJECTION, CREATE_LOCATION_TABLE, RENAME_LOCATION_TABLE, DROP_LOCATION_TEMP_TABLE);
	}

	/**
	 * Brings one table in line with its projection. The caller must pass matching strings:
	 * tableRenameCommand must rename tableName to tempTableName, and dropTempTableCommand must
	 * drop that same temp table, because the copy reads from tempTableName in between.
	 */
	public void upgrade(SQLiteDatabase db, 
			String tableName, 
			String tempTableName,
			String[] projections,
			String tableCreateCommand,
			String tableRenameCommand,
			String dropTempTableCommand
			){
		ArrayList<String> reusableCol = new ArrayList<String>();
		String[] existingCol;
		String columnUpgradeCommand;
		UpgradeInfo upgradeInfo;
		existingCol = getExistingColumns(db, tableName);
		upgradeInfo = requireUpgrade(existingCol, projections);
		if(ChakLog.core){
			ChakLog.d(TAG, "Upgrade" + tableName);
		}
		// The list from requireUpgrade holds the projection columns already present, in projection
		// order. For example, master with an old table lacking sync_stat yields the first twelve
		// names.
		reusableCol = upgradeInfo.reusableCols;
		if(upgradeInfo.requireUpgrade){
			// Built before the rename because it needs only the names; with reusableCol [_id,
			// name] and master it gives "INSERT INTO master (_id, name) SELECT _id, name FROM
			// master_TEMP".
			columnUpgradeCommand = buildInsertCmd(tableName, tempTableName, reusableCol);
			Log.d(TAG, "Table: " + tableName + " requires update.");
			
			// Move the old table aside, recreate it and copy over the columns both versions share
			db.execSQL(tableRenameCommand);
			// Recreated from the current CREATE string. Columns not in reusableCol get no copied
			// value, and old columns missing from the projection stay in the temp table and
			// disappear with it.
			db.execSQL(tableCreateCommand);
			// _id is always among the copied columns when it existed before, so row ids, and any
			// references to them by number, survive the rebuild.
			db.execSQL(columnUpgradeCommand);
			// Dropping the temp table last discards the old rows only after they have been copied
			// into the new table.
			db.execSQL(dropTempTableCommand);
			
		}else if(upgradeInfo.createNew){
			Log.d(TAG, "Table: " + tableName + " needs to be created.");
			db.execSQL(tableCreateCommand);
		}else{
			// Every projection column already exists. Extra columns the old table may have are
			// left in place, because only missing columns set requireUpgrade.
			Log.d(TAG, "Table: " + tableName + " doesn't requires update.");
		}
	}
	
	/**
	 * Joins the names with ", " and uses the same list on both the INSERT and the SELECT side, so
	 * each value lands in the column of the same name no matter how either table orders its
	 * columns.
	 */
	public String buildInsertCmd(String tableName, String tempTableName, ArrayList<String> reusableCol){
		String colList = "";
		// Adds the separator after every name except the last; for [a, b, c] the loop gives "a, b,
		// c".
		for(int i = 0; i < reusableCol.size(); i++){
			String colName = reusableCol.get(i);
			colList += colName;
			if(i != reusableCol.size() - 1){
				colList += ", ";
			}
		}
		// Only column names are interpolated; the result is a single INSERT ... SELECT that copies
		// every row of the temp table in one statement.
		return "INSERT INTO " + tableName + " (" + colList + ") SELECT " + colList + " FROM " + tempTableName;
	}
	
	/**
	 * Result of requireUpgrade. As requireUpgrade fills it, requireUpgrade and createNew are never
	 * both true, and reusableCols stays empty when createNew is set.
	 */
	class UpgradeInfo{
		boolean requireUpgrade = false;
		boolean createNew = false;
		ArrayList<String> reusableCols = new ArrayList<String>();
	}
	
	/**
	 * For each projection column, it scans all existing columns and records the ones that match.
	 * With existing [_id, name, color] and new [_id, name, color, fav_stat] it returns
	 * reusableCols [_id, name, color] with requireUpgrade true, because fav_stat has no match.
	 */
	public UpgradeInfo requireUpgrade(String[] exingCol, String[] newCol){
		boolean matchFound = false;
		UpgradeInfo result = new UpgradeInfo();
		result.requireUpgrade = false;
		
		
		if(exingCol == null){
			if(ChakLog.core){
				ChakLog.d(TAG, "exingCol is null");
			}
		}
		
		if(ChakLog.core){
			ChakLog.d(TAG, "exingCol length is " + exingCol.length);
		}
		
		// A zero length means no table at all, which routes to createNew instead of a rebuild.
		if(exingCol.length > 0){
			for(String newColName : newCol){
				if(ChakLog.core){
					ChakLog.d(TAG, "Comparing new col: " + newColName);
				}
				// Reset for each projection column, so a single unmatched name anywhere is enough
				// to set requireUpgrade.
				matchFound = false;
				for(String oldColName: exingCol){
					// equals is case-sensitive, so a column that exists only with different letter
					// case counts as missing. Names within one table are unique, so at most one
					// match is added per new column.
					if(oldColName.equals(newColName)){
						result.reusableCols.add(oldColName);
						matchFound = true;
					}
				}
				if(!matchFound){
					result.requireUpgrade = true;
				}
			}
		}else{
			// Setting requireUpgrade to false again makes upgrade take the create-only branch and
			// skip the rename and copy.
			result.createNew = true;
			result.requireUpgrade = false;
		}
		
		// Logs which of the two paths was chosen; when neither flag is set nothing is logged here.
		if(result.requireUpgrade){
			if(ChakLog.core){
				ChakLog.d(TAG, "requireUpgrade");
			}
		}else if(result.createNew){
			if(ChakLog.core){
				ChakLog.d(TAG, "createNew");
			}
		}
		
		return result;
	}
	
	public String[] getExistingColumns(SQLiteDatabase db, String tableName){
		String testQuery = "PRAGMA table_info(" + tableName + ")";
		Cursor c = db.rawQuery(testQuery, null);
		// Sizing the array by getCount means the loop fills every slot exactly once, in the
		// table's column order.
		String[] result = new String[c.getCount()];
		int i = 0;
		while(c.moveToNext()){
			if(ChakLog.core){
				ChakLog.d(TAG, "Column Name: " + c.getString(1));
			}
			result[i] = c.getString(1);
			i++;
		}
		// The cursor is closed before returning so no query stays open during the rename and
		// create statements that follow in upgrade.
		c.close();
		return result;
	}
}
