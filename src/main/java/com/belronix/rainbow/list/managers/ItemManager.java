package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.ArrayUtils;
import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.DetailListFrag;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.generic.SearchResult;
import com.belronix.rainbow.list.social.Utils;
import com.belronix.rainbow.list.sync.ColumnMapper;
import com.belronix.rainbow.list.sync.datastruct.ColumnInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes shopping items in the details table through the content resolver. Deletes also
 * feed the deleted table used for upload.
 */
public class ItemManager {

	private static final boolean DEBUG = false;
	
	private Context context;
	private ContentResolver resolver;
	private HistoryManager historyMgr;
	private ActiveListManager activeListMgr;
	private ResolverInterface resolverIf;
	
	private String activeListUid;
	private String activeListName;
	public static final String TAG = ItemManager.class.getSimpleName();
	public static final int QTY_DEFAULT = 1;
	public static final int DELETED_YES = 1;
	public static final int DELETED_NO = 0;
	
	public static final int DISABLE_COMBINE = 0;
	public static final int ENABLE_COMBINE = 1;
	
	private static final String OBSOLETE_COLUMN = "OBSOLETE_COLUMN";
	
	public ItemManager(Context context, ResolverInterface resolverIf) {
		this.context = context;
		this.resolver = context.getContentResolver();
		this.resolverIf = resolverIf;
		this.historyMgr = new HistoryManager(this.resolver, resolverIf);
		this.activeListMgr = new ActiveListManager(context);
		// The active list uid is read once here. Methods that use the activeListUid field keep
		// this value even if the active list changes later, while those that call
		// activeListMgr.getActiveList() read it fresh.
		this.activeListUid = this.activeListMgr.getActiveList();
		if(activeListUid != null)
			ChakLog.d(TAG, DEBUG, "ItemManager.Constructor: activeListUid is " + activeListUid);
		
		// activeListName stays null when the uid is null or blank.
		if(activeListUid != null && activeListUid.trim().length() > 0)
			this.activeListName = activeListMgr.getActiveListName();
	}

	public ItemManager(Context context) {
		this(context, ResolverInterface.getInstance());
	}

	public void add(String listUid, String itemName, int qty, String note) {

		// Stored with an empty photo path and completion time, status "item_status_normal" and a
		// freshly generated item_id. The name goes to history only after the insert.
		addToDetailsFull(itemName, "item_status_normal", qty,
				note, "", ISO8601.now(), "",
				DELETED_NO, RainbowDatabase.DETAILS_SORT_ORDER_DEFAULT, RainbowDatabase.DETAILS_PRICE_DEFAULT, RainbowDatabase.DETAILS_MULTISELECT_DEFAULT, generateItemId(), listUid,
				"CHANGES_ALL");
		// add item name to history
		this.historyMgr.add(itemName);
	}

	public void add(String listUid, String itemName, int qty) {
		add(listUid, itemName, qty, "");
	}

	public void add(String listUid, String itemName) {
		add(listUid, itemName, QTY_DEFAULT);
	}

	public void addToActiveList(String itemName) {
		this.add(this.activeListMgr.getActiveList(), itemName);
	}

	/**
	 * Preprocess the item and add it to the active list. Consult
	 * VerboseBoolean class for more info on input and output specification.
	 * Also, the activity field is required to be passed in because this
	 * function sometimes may have to show dialog to prompt user for certain
	 * action.
	 * 
	 * @param activity
	 * @param item
	 * @return
	 */
	public VerboseBoolean preprocessAndAddItem(FragmentActivity activity, String item) {
		return preprocessAndAddItem(activity, item, ENABLE_COMBINE);
	}

/**
 * 
 * @param activity
 * @param item
 * @param enableCombine, a flag indicating whether enable combine option or not. 
 * The combine option comes into play when the user tries to add a item "A" that already exists in the list. 
 * If the flag is set to enable combine, then the user be asked to decide whether he or she wants to combine the 
 * two entries of "A". Otherwise, another entry will just be added to the list without prompting the user for
 * anywhere.  
 * @return
 */
	public VerboseBoolean preprocessAndAddItem(FragmentActivity activity, String item, int enableCombine) {
		return preprocessAndAddItem(activity, item, enableCombine, false);
	}
	public VerboseBoolean preprocessAndAddItem(FragmentActivity activity, String item, int enableCombine, boolean showToast) {

		VerboseBoolean result = new VerboseBoolean();
		int qty = QTY_DEFAULT;
		String itemName = item;

		// a name without 'x', whitespace, 'x', then a quantity
		String patternOne = "(^[^x]+\\s+x\\s*\\d+\\s*$)";

		// a quantity, whitespace, then a name
		String patternTwo = "(^\\s*\\d+\\s+.+$)";

		if (item.matches(patternOne)) {
			// pattern: item x qty
			String[] nameAndQty = extractNameAndQuantity(item, 1);
			itemName = nameAndQty[0];
			// \d+ puts no cap on the digits, so a quantity beyond int range throws
			// NumberFormatException here.
			qty = Integer.parseInt(nameAndQty[1]);
			
			// Zero is rejected so a parsed "x 0" cannot create an empty entry. The same check
			// repeats for the other pattern.
			if(qty == 0) {
				result.bool = false;
				result.msg = "quantity cannot be zero.";
				return result;
			}

		} else if (item.matches(patternTwo)) {
			// pattern: qty item
			String[] nameAndQty = extractNameAndQuantity(item, 2);
			itemName = nameAndQty[0];
			qty = Integer.parseInt(nameAndQty[1]);
			
			if(qty == 0) {
				result.bool = false;
				result.msg = "quantity cannot be zero.";
				return result;
			}
		}

		// encode string to handle nasty character: \ etc.
		String actualItemName = SQLHelper.encode(itemName);
		
		// check if item already exists in list; if it does, prompt user for
		// course of action
		int ids[] = this.getIdsOfDetailsGivenListUidAndItemName(
				this.activeListUid, actualItemName);

		// The combine prompt appears only when exactly one row has the same name. With no match or
		// with several duplicates, the item is added straight away.
		if (ids != null && ids.length == 1 && enableCombine == ENABLE_COMBINE) {
			// there is a single item in the list that has the same name as
			// item to be added
			RainbowDialog.Builder builder = new RainbowDialog.Builder(context);
			builder.setTitle("\"" + itemName + "\" already exists in list.");
			builder.setMessage("Would you like to combine them? ");
			// if user clicks yes, then combine quantity of duplicate item
			builder.setPositiveButton("Yes", new CombineItemClickListener(item, qty, ids[0]));
			// "No" inserts a second row with the same encoded name instead of merging.
			builder.setNegativeButton("No", new CombineItemClickListener(actualItemName, qty, ids[0]));
			builder.show();

			// The add is deferred to the dialog's buttons, so this returns false before the user
			// answers. Callers cannot tell a deferred add from a rejected one by bool alone.
			result.bool = false;
		} else {
			result = addItem(actualItemName, qty, showToast);
		}

		return result;
	}

	/**
	 * The function extract the quantity and item name from a string. The string
	 * can be in the following forms.
	 * 
	 * @param itemAndQty
	 * @param patternCode
	 *            must be valued at 1 or 2, or else an array of 2 null
	 *            elements will be returned.
	 * @return [0]: pure item name; [1]: quantity if patternCode is 1: the
	 *         pattern is (item name 'x' quantity) if patternCode is 2: then the
	 *         pattern is (quantity space item name)
	 */
	public String[] extractNameAndQuantity(String itemAndQty, int patternCode) {
		String[] components;
		String quantity;
		String name;
		// {itemName, quantity}
		String[] result = new String[2];
		// Any patternCode other than 1 or 2 returns an array of two nulls.
		if (patternCode == 1) {
			// patternOne bars 'x' from the name, so the split gives exactly two pieces. For
			// example, "milk x 3" becomes ["milk ", " 3"], which trims to name "milk" and quantity
			// "3".
			components = itemAndQty.split("x");
			int len = components.length;
			quantity = components[len - 1];
			// quantity should come last.
			int itemNameElemCount = len - 2;
			name = new String();
			for (int i = 0; i <= itemNameElemCount; i++) {
				name += components[i];
			}
			result = new String[] { name.trim(), quantity.trim() };
		} else if (patternCode == 2) {
			// Splits on single spaces only. For example, "3 green apples" becomes ["3", "green",
			// "apples"], giving quantity "3" and name "green apples" rejoined with single spaces.
			components = itemAndQty.split(" ");
			int len = components.length;
			quantity = components[0];
			name = new String();
			for (int i = 1; i < len; i++) {
				name += components[i];
				if (i != len - 1)
					name += " ";
			}
			result = new String[] { name.trim(), quantity.trim() };
		} 
		return result;
	}

	public VerboseBoolean addItem(String itemName) {
		return addItem(itemName, QTY_DEFAULT);
	}
	
	public VerboseBoolean addItem(String itemName, boolean showToast) {
		return addItem(itemName, QTY_DEFAULT, showToast);
	}

	public VerboseBoolean addItem(String itemName, int qty) {
		return addItem(itemName, qty, false);
	}
		
	/**
	 * On success msg holds the new row's item_id, not display text. The toast depends only on
	 * showToast.
	 */
	public VerboseBoolean addItem(String itemName, int qty, boolean showToast) {
		ChakLog.d(TAG, "addItem " + itemName + " (qty = " + qty + " )");

		VerboseBoolean result = new VerboseBoolean(true);

		if (itemName != null) {
			if (itemName.length() > 0)
				result.msg = addItemToActiveList(itemName, qty);
			else {
				result.bool = false;
				result.msg = "Oops, did you forget give your give item a name?";
			}
		} else {
			result.bool = false;
			result.msg = "Illegal operation: list name is null.";
		}
		
		if(showToast) {
			Toast t = Toast.makeText(context, "Added \"" + itemName + "\"" , Toast.LENGTH_SHORT);
			t.show();
		}
		return result;
	}

	public void deleteItem(int id) {
		ListManager listMgr = new ListManager(context);

		// check if the item is in a shared or synced list
		// if it is, consider upload_flag field and mark the changes to be
		// deleted.
		// Otherwise, no need to use the upload_flag
		String listUid = resolverIf.getDetailsListUid(resolver, id);
		// Shared or synced lists record the deletion with upload_flag 1 so it is still sent out.
		// Local-only lists use 0.
		if (listMgr.isListSharedOrSyncedByListUid(listUid)) {
			moveDetailItemToTableDeleted(id, 1);
			ChakLog.d(TAG, "Move item to table delted. upload flag is yes");
		} else {
			// don't consider upload_flag field
			moveDetailItemToTableDeleted(id, 0);
		}
	}

	public void deleteSelectedItems(String listUid) {
		ChakLog.d(TAG, "deleteSelectedItems()::listUid is " + listUid);

		ListManager listMgr = new ListManager(context);

		// check if the item is in a shared or synced list
		// if it is, consider upload_flag field and mark the changes to be
		// deleted.
		// Otherwise, no need to use the upload_flag
		if (listMgr.isListSharedOrSyncedByListUid(listUid)) {
			moveSelectedItemsToTableDeleted(listUid, 1);
		} else {
			// don't consider upload_flag field
			moveSelectedItemsToTableDeleted(listUid, 0);
		}
	}

	public void deleteSelectedItemsInActiveList() {
		deleteSelectedItems(this.activeListMgr.getActiveList());
	}

	public String addItemToActiveList(String itemName, int qty) {
		// The same generated id is stored on the row and returned to the caller.
		String itemId = generateItemId();
		resolverIf.addToDetails(resolver, itemName, qty, ISO8601.now(), itemId,
				ISO8601.now(), this.activeListMgr.getActiveList());
		return itemId;
	}
	
	/**
	 * 
	 * @return Cursor to all items with null list uid
	 */
	public Cursor getItemsWithNullUid() {
		String selection = "list_uid IS NULL" ;
		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				null, null);
	}
	
	public int getIdByListUidAndItemId(String listUid, String itemId) {
		String selection = "list_uid = ? AND " +
							"item_id = ?";
		String[] selectionArgs = {listUid, itemId};  
		String[] cols = {"_id"};
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				cols, selection,
				selectionArgs, null);
		
		// -1 signals that no row matched.
		int id = -1;
		if(cursor.moveToNext()) 
			id = cursor.getInt(0);
		cursor.close();
		
		return id;
	}

	public String getDetailListNameByItemId(String itemId) {

		Uri uri = resolverIf.getUriOfDetailsItemId(itemId);
		Cursor cursor = resolver.query(uri, RainbowDatabase.DETAILS_PROJECTION,
				null, null, null);
		// Assumes the item exists. An empty cursor makes getString fail. Column 1 is list_name.
		cursor.moveToNext();
		String listName = cursor.getString(1);
		cursor.close();
		return listName;
	}

	/**
	 * 
	 * @return rows from the details table order by name ascendingly
	 */
	public Cursor getDetailsOrderByNameAsc() {
		String orderBy = "item_name COLLATE NOCASE";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	/**
	 * 
	 * @return rows from the details table order by name descendingly
	 */
	public Cursor getDetailsOrderByNameDesc() {
		String orderBy = "item_name COLLATE NOCASE DESC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	/**
	 * 
	 * @return rows from the details table order by price ascendingly
	 */
	public Cursor getDetailsOrderByPriceAsc() {
		String orderBy = "price ASC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	/**
	 * 
	 * @return rows from the details table order by price descendingly
	 */
	public Cursor getDetailsOrderByPriceDesc() {
		String orderBy = "price DESC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	/**
	 * 
	 * @return rows from the details table ordered by the time when the items
	 *         were added into the list (according to detail table) ascendingly
	 */
	public Cursor getDetailsOrderByTimeAddedAsc() {
		String orderBy = "datetime_created"
				+ " ASC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	/**
	 * 
	 * @return rows from the details table ordered by the time when the items
	 *         were added into the list (according to detail table) descendingly
	 */
	public Cursor getDetailsOrderByTimeAddedDesc() {
		String orderBy = "datetime_created"
				+ " DESC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	public Cursor getDetailsOrderByItemStatCompletedFirst() {
		String orderBy = "item_status DESC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	public Cursor getDetailsOrderByItemStatInCompletedFirst() {
		String orderBy = "item_status"
				+ " ASC";

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, null,
				null, orderBy);
	}

	public void moveSelectedItemsToTableDeleted(String listUid, int uploadFlag) {
		Cursor cursor = getItemByDetailsListUidAndMultiSelect(listUid,
				RainbowDatabase.DETAILS_MULTISELECT_YES);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			// Column indices follow the order of RainbowDatabase.DETAILS_PROJECTION: 0 is _id, 1
			// is list_name, 14 is item_id and 19 is list_uid. Reordering that projection breaks
			// every positional read in this class.
			String itemId = cursor.getString(14);
			// Each row is copied into the deleted table before its details row is removed. The
			// list name is passed as "" and the list uid comes from the argument.
			resolverIf.addToDeleted(resolver, "",
					cursor.getString(2),
					cursor.getInt(4),
					cursor.getString(7),
					cursor.getString(8),
							listUid, cursor
									.getString(3),
							cursor.getInt(9),
							itemId, uploadFlag, ISO8601.now());
			resolverIf.deleteDetailsItemById(resolver, id);
		}
		cursor.close();
	}

	/**
	 * Returns 1 when the id exists and 0 otherwise.
	 */
	public int moveDetailItemToTableDeleted(int id, int uploadFlag) {

		int numOfChanges = 0;	
		Cursor cursor = resolverIf.getItemByDetailsId(resolver, id);

		if (cursor.moveToNext()) {			
			String itemId = cursor.getString(14);
			String listUid = cursor.getString(19);
			resolverIf.addToDeleted(resolver, "",
					cursor.getString(2),
					cursor.getInt(4),
					cursor.getString(7),
					cursor.getString(8),
							listUid, cursor.getString(3),
							cursor.getInt(9),
							itemId, uploadFlag, ISO8601.now());
			cursor.close();
			
			// An item has been moved to table delete
			numOfChanges ++;
			
			resolverIf.deleteDetailsItemById(resolver, id);
		}
		
		return numOfChanges;
	}
	
	/**
	 * 
	 * @param cursor, the cursor must contain records from the details table
	 * @param uploadFlag
	 * @return number of itmes that are moved to delete table
	 */
	public int moveDetailItemToTableDeleted(Cursor cursor, int uploadFlag) {

		// An item has been moved to table delete
		int numOfChanges = 0;	

		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String itemId = cursor.getString(14);
			String listName = cursor.getString(1);
			String listUid = cursor.getString(19);
			
			ChakLog.d(TAG, "moveDetailItemToTableDeleted itemId is " + itemId);
			resolverIf.addToDeleted(resolver, listName,
					cursor.getString(2),
					cursor.getInt(4),
					cursor.getString(7),
					cursor.getString(8),
							listUid, cursor
									.getString(3),
							cursor.getInt(9),
							itemId, uploadFlag, ISO8601.now());
			resolverIf.deleteDetailsItemById(resolver, id);
			
			// An item has been moved to table delete
			numOfChanges ++;
		}
		
		return numOfChanges;
		
	}
	/**
	 * Move a detailed item to another list
	 * 
	 * @param id
	 * @param targetListUid
	 *            uid of the new list where the item will be moved to
	 */
	public void moveTo(int id, String targetListUid) {

		// The copy runs first, while the source row still exists. The copy gets a fresh item_id,
		// so deleting the original afterwards leaves it untouched.
		duplicate(id, targetListUid);
		deleteItem(id);
	}

	public Cursor getItemByDetailsListUidAndItemId(String listUid, String itemId) {
		Uri uri = resolverIf.getUriOfDetails();
		String selection = "item_id"
				+ " = ? AND " + "list_uid"
				+ " = ?";
		String[] selectionArgs = { itemId, listUid };
		return resolver.query(uri, RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArgs, null);
	}

	/**
	 * 
	 * @param listUid
	 * @param itemId
	 * @return the number of rows deleted.
	 */
	public int deleteDetailsItemByListUidAndItemId(String listUid, String itemId) {
		Uri uri = resolverIf.getUriOfDetails();
		String selection = "item_id"
				+ " = ? AND " + "list_uid"
				+ " = ?";
		String[] selectionArgs = { itemId, listUid };

		return  resolver.delete(uri, selection, selectionArgs);
	}

	/**
	 * Add item to detailed table from the server
	 * 
	 * @param listUid
	 * @param item
	 * @throws JSONException
	 */
	public void addItemFromServer(String listUid, JSONObject item)
			throws JSONException {
		
		/**
		 * Item JSON from server.
		 * {
		 * 	 Server_Field1: Value1,
		 *   Server_Field2: Value2
		 * 	}
		 * 
		 * serverToLocal([Server_Field, Server_Value]) 
		 * 	----------->  [Local_table_name, Value], 
		 * where Local_table_name is one of the 
		 * fields of table 'details'.
		 * 
		 * Fields to be inserted into the detail tables: 
		 * local_table_name, Value
		 */
		Uri uri = this.resolverIf.getUriOfDetails();
		ContentValues values = new ContentValues();
		String localColumn;
		values.put("list_name", "");
		values.put("list_uid", listUid);
		
		// Mapped server fields are put after list_name and list_uid, so a mapping to either column
		// overwrites them. Values that are neither text, integer nor double are dropped.
		Iterator<?> keys = item.keys();
		while(keys.hasNext()) {
			String column = (String)keys.next();
			// The server's "id" is skipped so the local row gets its own _id.
			if(!column.equals("id")) {
				ColumnInfo localColumnInfo = ColumnMapper.serverToLocal(column, item.getString(column));
				localColumn = localColumnInfo.name;
				if(!localColumnInfo.name.equals("IGNORE")) {
					if(localColumnInfo.isText())
						values.put(localColumn, localColumnInfo.getStringValue());
					else if(localColumnInfo.isInteger())
						values.put(localColumn, localColumnInfo.getIntValue());
					else if(localColumnInfo.isDouble()) 
						values.put(localColumn, localColumnInfo.getDoubleValue());
				}
			}
		}
		// These are put last so they override any mapped value. upload_flag 0 marks the row as
		// already matching the server.
		values.put("changes", "CHANGES_ALL");
		values.put("upload_flag", 0);
		values.put("photo_paths", "");
		values.put("collected", 0);
		
		resolver.insert(uri, values);
	}

	/**
	 * This function selects all item from details that have their item status
	 * == given itemStat and list_uid== listUid. Noticed that the last argument
	 * in the method is set to null, indicating that no sort order is applied
	 * to the returned list.
	 * 
	 * @param listUid
	 * @param itemStat
	 * @return
	 */
	public Cursor getItemByDetailsListUidAndStatus(String listUid,
			String itemStat) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "item_status" + " = ?)";
		String[] selectionArg = { listUid, itemStat };

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArg, null);

	}

	public Cursor getItemByDetailsListUidAndUploadFlag(String listUid, int uploadFlag) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "upload_flag" + " = ?)";
		String[] selectionArg = { listUid, Integer.toString(uploadFlag) };

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArg, null);

	}


	/**
	 * 
	 * @param listUid
	 * @param itemName
	 * @return id of the first matching item in table details
	 */
	public int getIdByDetailsListUidAndItemName(String listUid, String itemName) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND " + "item_name"
				+ " = ?)";
		String[] selectionArg = { listUid, itemName };
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArg, null);
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();

		return id;

	}

	public Cursor getItemByDetailsListUidAndMultiSelect(String listUid,
			int multiselect) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "multiselect" + " = ?)";
		String[] selectionArg = { listUid, Integer.toString(multiselect) };

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArg, null);

	}

	public Cursor getSelectedUnpurchasedItems() {
		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "item_status" + " = ?" + " AND "
				+ "multiselect" + " = ?)";
		String[] selectionArg = { this.activeListUid,
				"item_status_normal",
				Integer.toString(RainbowDatabase.DETAILS_MULTISELECT_YES) };

		return resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArg, null);
	}

	public Cursor getAllSelectedItemsFromDetails() {
		return getItemByDetailsListUidAndMultiSelect(this.activeListUid,
				RainbowDatabase.DETAILS_MULTISELECT_YES);
	}

	public int deleteItemByDetailsListUidAndMultiSelect(String listUid,
			int multiselect) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "multiselect" + " = ?)";
		String[] selectionArg = { listUid, Integer.toString(multiselect) };

		int rowsDeleted = resolver.delete(resolverIf.getUriOfDetails(),
				selection, selectionArg);
		return rowsDeleted;
	}

	public int deleteSelectedItemsFromDetails() {

		return deleteItemByDetailsListUidAndMultiSelect(activeListUid,
				RainbowDatabase.DETAILS_MULTISELECT_YES);
	}

	/**
	 * 
	 * @param listUid
	 * @return a cursor that has selected item for a given listUid
	 */
	public Cursor getSelectedItems(String listUid) {
		ChakLog.d(TAG, "getSelecteditems listUid: " + listUid);
		return getItemByDetailsListUidAndMultiSelect(listUid,
				RainbowDatabase.DETAILS_MULTISELECT_YES);
	}

	/**
	 * 
	 * @param listUid
	 * @return the number of selected items in a given list
	 */
	public int getMultiSelectedCount(String listUid) {
		Cursor cursor = getSelectedItems(listUid);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getMultiSelectedCountInActiveList() {
		return getMultiSelectedCount(this.activeListUid);
	}

	/**
	 * Copies the selected rows to the target list first and then deletes them from the source. The
	 * count returned is the number copied.
	 */
	public int moveSelectedItems(String listUid, String targetListUid) {
		int count = this.duplicateSelectedItems(listUid, targetListUid);
		this.deleteSelectedItems(listUid);

		return count;
	}

	/**
	 * Uses the cached activeListUid. Only rows with multiselect set in that list change.
	 */
	public int markSelectedItems(String itemStat) {

		String selection = "( " + "list_uid"
				+ " = ?" + " AND "
				+ "multiselect" + " = ?)";
		String[] selectionArg = { this.activeListUid,
				Integer.toString(RainbowDatabase.DETAILS_MULTISELECT_YES) };

		ContentValues values = new ContentValues();
		values.put("item_status",
				itemStat);

		int rowsUpdated = resolver.update(
				resolverIf.getUriOfDetails(), values, selection,
				selectionArg);

		return rowsUpdated;
	}

	public void copySelectedItems(String listUid, String targetListUid) {
		this.duplicateSelectedItems(listUid, targetListUid);
	}

	public void copyTo(int id, String targetListUid) {
		Cursor cursor = this.resolverIf.getItemByDetailsId(resolver, id);
		this.duplicate(cursor, targetListUid);
	}

	public Uri addToDetailsFull(String item_name, String itemStat,
			int quantity, String notes, String photoPaths,
			String datetime_created, String datetime_completed, int collectStat, int sortOrder,
			double price, int multiselec, String itemId, String listUid,
			String changes) {

		Uri uri = resolverIf.getUriOfDetails();
		ContentValues values = new ContentValues();
		
		// list name is left empty; the item is identified by its list uid
		values.put("list_name", "");  
		values.put("list_uid", listUid);
		values.put("item_id", itemId);
		values.put("item_name", item_name);
		values.put("item_status",
				itemStat);
		values.put("quantity", quantity);
		values.put("notes", notes);
		values.put("photo_paths", photoPaths);
		values.put("datetime_created",
				datetime_created);
		values.put("datetime_completed",
				datetime_completed);
		values.put("collected", collectStat);
		values.put("sort_order", sortOrder);
		values.put("price", price);
		values.put("multiselect", multiselec);
		values.put("changes", changes);
		// Locally created rows start with upload_flag 1, meaning not yet uploaded.
		values.put("upload_flag", 1);

		uri = resolver.insert(uri, values);
		return uri;
	}

	/**
	 * set upload flag for all items in details db set upload_flag to 1 to
	 * indicate items have not been uploaded
	 * 
	 * @param flag
	 * @return
	 */
	public int setDetailsUploadFlagForAll(int flag) {
		ContentValues values = new ContentValues();
		values.put("upload_flag", flag);
		// A null selection updates every row in the details table.
		int rowsAffected = resolver.update(resolverIf.getUriOfDetails(), values,
				null, null);
		return rowsAffected;
	}

	/**
	 * Search for items in the active list that match searchString.
	 * 
	 * @param resolver
	 * @param searchString
	 * @return
	 */
	public SearchResult<String> searchDetails(ContentResolver resolver,
			String searchString) {
		SearchResult<String> searchResult = new SearchResult<String>();
		// search for item match
		int[] itemMatchResult = searchDetailsInActiveListByItemName(searchString);

		for (int i : itemMatchResult)
			ChakLog.d(TAG, "details match: " + i);

		searchResult.resultList = Arrays.asList(ArrayUtils
				.convert(itemMatchResult));
		ChakLog.d(TAG, "searchResult return str: " + searchResult.resultList);

		return searchResult;
	}

	/**
	 * 
	 * @param itemName
	 * @return a list of list names matched itemName
	 */
	public String[] getMasterGivenSearchString(String itemName) {
		String selection = "( name LIKE ?)";
		String[] selectionArgs = { "%" + itemName + "%" };
		Cursor cursor = resolver.query(resolverIf.getUriOfMaster(), RainbowDatabase.MASTER_PROJECTION,
				selection , selectionArgs, null);
		
		String[] rawListNames = new String[cursor.getCount()];
		
		int i = 0;
		while(cursor.moveToNext()) {
			// Column 1 of MASTER_PROJECTION is read as the list name.
			rawListNames[i] = cursor.getString(1);
			i ++;
		}
		
		cursor.close();
				
		return rawListNames;
	}

	/**
	 * This function searches for detail entries in active list that match
	 * searchString
	 * 
	 * @param searchString
	 * @return
	 */
	public int[] searchDetailsInActiveListByItemName(String searchString) {

		String selection = "( list_uid = ? AND item_name LIKE ?)";
		// String.valueOf turns a null uid into the text "null" instead of binding null. A '%' or
		// '_' in searchString acts as a LIKE wildcard.
		String[] selectionArgs = { String.valueOf(activeListUid),
				"%" + searchString + "%" };

		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArgs, null);

		int[] rawId = new int[cursor.getCount()];

		int i = 0;
		while (cursor.moveToNext()) {
			rawId[i] = cursor.getInt(0);
			i++;
		}

		cursor.close();
		return rawId;
	}
	
	/**
	 * @param itemName
	 * @return
	 */
	public String[] getListUidsGivenItem(String itemName) {
		String selection = "( item_name LIKE ?)";
		String[] selectionArgs = { "%" + itemName + "%" };
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(), RainbowDatabase.DETAILS_PROJECTION,
				selection, selectionArgs, null);
		
		String[] listUids = new String[cursor.getCount()];
		
		int i = 0;
		while (cursor.moveToNext()) {
			// One entry per matching row, so a list appears once for each matching item in it.
			listUids[i] = cursor.getString(19);
			i++;
		}

		cursor.close();
		
		return listUids;
	}
	
	/**
	 * @param itemName
	 * @return
	 */
	public String[] getListGivenItem(String itemName) {
		// GROUP BY is carried inside the selection text so each list uid yields one row and one
		// master name.
		String selection = "( item_name LIKE ? ) GROUP BY ( list_uid ) ";
		String[] selectionArgs = { "%" + itemName + "%" };
		
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(), RainbowDatabase.DETAILS_PROJECTION,
				selection, selectionArgs, null);
		
		String[] rawListNames = new String[cursor.getCount()];
		
		int i = 0;
		while (cursor.moveToNext()) {
			String listUid = cursor.getString(19);
			rawListNames[i] = resolverIf.getMasterNameByListUid(resolver, listUid);
			i++;
		}

		cursor.close();
		return rawListNames;
	}

	/**
	 * This method copies the items of the cursor from the details table to the
	 * raw data table and marks them as collected in the details table.
	 */
	public int moveDetailItemToTableRawData(Cursor cursor) {

		int numberOfRecordsMoved = 0;

		while (cursor.moveToNext()) {
			//key_id
			int id = cursor.getInt(0);
			resolverIf.addToRawdata(resolver,
					cursor.getString(2),
					cursor.getInt(4),
					cursor.getString(7),
					cursor.getString(8));

			// mark item as having copied to raw data table
			resolverIf.setDetailsCollected(resolver, id,
					1);

			numberOfRecordsMoved++;
		}
		return numberOfRecordsMoved;
	}

	public int setDetailsUploadFlagByListUid(String listUid, int upload_flag) {
		ContentValues values = new ContentValues();
		values.put("upload_flag", upload_flag);

		String selection = "list_uid = ?";
		String[] selectionArg = { listUid };

		int rowsAffected = resolver.update(resolverIf.getUriOfDetails(), values,
				selection, selectionArg);

		return rowsAffected;
	}
	
	
	/**
	 * 
	 * @param listUid
	 * @param itemId
	 * @param upload_flag
	 * @return
	 */
	public int setDetailsUploadFlagByListUidAndItemId(String listUid, String itemId, int upload_flag) {
		Uri uri = resolverIf.getUriOfDetails();
		ContentValues values = new ContentValues();
		values.put("upload_flag", upload_flag);
		
		String selection = "item_id = ? AND " +
							"list_uid = ?";
		String[] selectionArgs = { itemId, listUid }; 
		
		return resolver.update(uri, values, selection, selectionArgs);
	}
	
	

	public int setDetailsUploadFlagAndChangesByListUid(String listUid,
			int upload_flag, String changes) {
		ContentValues values = new ContentValues();
		values.put("changes", changes);
		values.put("upload_flag", upload_flag);

		String selection = "list_uid = ?";
		String[] selectionArgs = { listUid };

		return resolver.update(resolverIf.getUriOfDetails(), values,
				selection, selectionArgs);
	}

	public void moveDetailItemToTableRawData(int id) {
		Cursor c = resolverIf.getItemByDetailsId(resolver, id);
		c.moveToNext();
		resolverIf.addToRawdata(resolver,
				c.getString(2),
				c.getInt(4),
				c.getString(7),
				c.getString(8));
		c.close();
		// mark item as having copied to raw data table
		resolverIf.setDetailsCollected(resolver, id, 1);
	}

	/**
	 * This method selects the items with the given status that were completed
	 * after the given date.
	 * 
	 * @param itemStat
	 * @param dateStr
	 * @return
	 */
	public Cursor getItemByDetailsItemStatusAndAfterDatePurchased(
			String itemStat, String dateStr) {
		// The comparison is text against date(?), which yields YYYY-MM-DD. A datetime_completed of
		// "", as add() stores, sorts below any date, so uncompleted rows never match.
		String queryStr = "( item_status = ? AND datetime_completed > date(?))";
		String[] selectionArgs = { itemStat, dateStr };

		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, queryStr,
				selectionArgs, null);
		return cursor;
	}

	/**
	 * This method get the ids of the occurrences of item_name in a list. If
	 * the item is not found, null is returned.
	 * 
	 * @param listUid
	 * @param item_name
	 * @return
	 */
	public int[] getIdsOfDetailsGivenListUidAndItemName(String listUid,
			String item_name) {

		String selection = "( list_uid = ? AND item_name = ?)";
		// Here too, null arguments become the text "null". The method returns null, not an empty
		// array, when nothing matches, and callers check for that.
		String[] selectionArgs = { String.valueOf(listUid),
				String.valueOf(item_name) };
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection,
				selectionArgs, null);
		int cursorSize = cursor.getCount();
		int[] rawId = null;

		if (cursorSize > 0) {
			rawId = new int[cursorSize];
			int i = 0;
			while (cursor.moveToNext()) {

				rawId[i] = cursor.getInt(0);
				i++;
			}
			cursor.close();
			return rawId;
		}
		return rawId;
	}

	/**
	 * 
	 * @param listUid
	 * @param itemId
	 * @return the number of row with a list uid and item id
	 */
	public int getItemCountOfDetailsGivenListUidAndItemId(String listUid,
			String itemId) {
		String selection = "list_uid"
				+ " = ? AND "
				+ "item_id" + " = ?";
		String[] selectionArgs = { listUid, itemId };
		Cursor cursor = resolver.query(resolverIf.getUriOfDetails(),
				RainbowDatabase.DETAILS_PROJECTION, selection, selectionArgs, null);
		int cursorSize = cursor.getCount();
		cursor.close();
		return cursorSize;
	}

	/**
	 * This method limit the list of retrieved list of items to a certain
	 * threshold so that the size of the cursor will in no way exceed it.
	 * 
	 * @param threshold
	 * @param listUid
	 * @return
	 */
	public Cursor getItemsInDetailsWithLimitGivenListUid(int threshold,
			String listUid) {

		Cursor cursor = resolver
				.query(resolverIf.getUriOfDetailsListUid(listUid),
						RainbowDatabase.DETAILS_PROJECTION, null, null,
						"_id LIMIT " + threshold);
		return cursor;
	}
	
	public Uri getUriOfDetailsByActiveListUid () {
		return resolverIf.getUriOfDetailsListUid(this.activeListUid);
	}

	public int duplicateSelectedItems(String listUid, String newListUid) {
		Cursor cursor = this.getSelectedItems(listUid);
		return this.duplicate(cursor, newListUid);
	}

	public int duplicateSelectedItemsInActiveList(String listUid) {
		return duplicateSelectedItems(activeListMgr.getActiveList(), listUid);
	}

	public int duplicate(int id, String newListUid) {
		Cursor cursor = resolverIf.getItemByDetailsId(resolver, id);
		return duplicate(cursor, newListUid);
	}

	/**
	 * This function dumps items from cursor to another list
	 * @param cursor must be from the table/view details
	 * @param newListUid
	 * @return
	 */
	public int duplicate(Cursor cursor, String newListUid) {
		
		// The count is taken before iterating, so it is the number of source rows. This method
		// closes the caller's cursor.
		int result = cursor.getCount();
		
		/**
		 *  The following are columns that will be changed to the values
		 *  specified in map for the duplicated item. 
		 */
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// These overrides give each copy the target list, upload_flag 1 so it counts as not yet
		// uploaded, and a new item_id. Every other column, including multiselect and item_status,
		// is copied unchanged as a string.
		map.put("list_uid", newListUid);
		map.put("upload_flag",
				Integer.toString(1));
		// "DUMMY" only marks item_id as overridden. The loop replaces it with a separate
		// generateItemId() value for each row.
		map.put("item_id", "DUMMY");

		Uri uri = resolverIf.getUriOfDetails();

		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			int colCount = cursor.getColumnCount();
			for (int i = 0; i < colCount; i++) {
				String currentCol = cursor.getColumnName(i);
				String val;
				if (map.containsKey(currentCol)) {
					if (currentCol.equals("item_id")) {
						val = generateItemId();
					} else {
						val = map.get(currentCol);
					}
				} else {
					val = cursor.getString(i);
				}

				// IMPORTANT: don't copy primary key column
				if (!currentCol.equals("_id"))
					values.put(currentCol, val);
			}
			resolver.insert(uri, values);
		}

		cursor.close();
		
		return result;
	}

	/**
	 * Five random characters from Utils. This method checks nothing for uniqueness against
	 * existing rows.
	 */
	public static String generateItemId() {
		return Utils.generateRandomString(5);
	}
	
	/**
	 * Bound to one existing row id and the quantity parsed from the user's input.
	 */
	class CombineItemClickListener implements DialogInterface.OnClickListener {
		String item = null;
		int id;  // id of the item that already exists in list.
		int qty = 1;
		CombineItemClickListener(String item, int qty, int id) {
			this.item = item;
			this.qty = qty;
			this.id = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// combine item
				int newQty = resolverIf.getDetailsQuantity(resolver, id) + qty;
				resolverIf.setDetailsQuantity(resolver, id, newQty);
				// The list view is refreshed only on the combine path.
				DetailListFrag.refresh(resolver);

				break;
			case DialogInterface.BUTTON_NEGATIVE:
				addItem(item, qty);
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
}
