/*
 * Handles the rows of the deleted table, which is reached through the deleted URI from
 * ResolverInterface. It can query those rows by completion date, by list uid and upload flag, or
 * by list uid and item id. It can copy rows back into rawdata, rewrite their upload flag, or
 * remove them. The column indexes it reads are fixed positions in DELETED_PROJECTION: 0 is the row
 * _id, 2 to 5 are copied into rawdata, 7 is a status string, 8 is the upload flag and 9 is the
 * item id. Each cursor returned to a caller must be closed by that caller.
 */
package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;

public class DeletedManager {
	public static final String TAG = DeletedManager.class.getSimpleName();
		
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	private ActiveListManager activeListMgr;
	
	private static final boolean DEBUG = false;
	
	public DeletedManager(Context context) {
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
		activeListMgr = new ActiveListManager(context);
	}
		
	/**
	 * Copies the first row found for this details id into rawdata, using columns 2 to 5. The
	 * deleted row itself stays in place, so this overload moves nothing out of the deleted table.
	 */
	public void moveDeletedItemToTableRawData(int id) {
		Cursor deletedCursor = resolverIf.getItemByDetailsId(resolver, id);

		deletedCursor.moveToNext();

		//copy item to rawdata
		resolverIf.addToRawdata(resolver, 
				deletedCursor.getString(2), deletedCursor.getInt(3), deletedCursor.getString(4), deletedCursor.getString(5));

		deletedCursor.close();
	}
	/**
	 * Copies each remaining row of the cursor into rawdata and records its _id. The moved rows are
	 * deleted only after the copy loop ends, and the method returns how many rows were copied. The
	 * array is sized by getCount, so the cursor should start before its first row.
	 */
	public int moveDeletedItemToTableRawData(Cursor deletedCursor) {
		int[] recordToDelete = new int[deletedCursor.getCount()];
		int index = 0;
		while (deletedCursor.moveToNext()) {
			recordToDelete[index] = deletedCursor.getInt(0); //_id in deleted table
			//copy item to rawdata
			resolverIf.addToRawdata(resolver,
					deletedCursor.getString(2), deletedCursor.getInt(3), deletedCursor.getString(4), deletedCursor.getString(5));
			index++;
		}
		int numberOfRecordsMoved = index;
		//Delete all the moved records
		for(index--;index>=0;index--) {
			ChakLog.d(TAG, "Index: " + index);
			resolverIf.deleteDeletedItemById(resolver, recordToDelete[index]);
		}
		return numberOfRecordsMoved;
	}

	public Cursor getItemByDeletedItemAfterDatePurchased(String date) {
		// SQLite date() cuts the argument down to its day. A date of 2020-01-05 with a time still
		// matches rows completed later on 2020-01-05, because the longer timestamp string sorts
		// above the bare day.
		String where = "( datetime_completed > date(?))"; 
		String[] whereArgs = {date};
		Uri uri = ResolverInterface.getUriOfDeleted();
		Cursor result = resolver.query(uri, 
				RainbowDatabase.DELETED_PROJECTION, where, whereArgs, null );
		return result;
	}

	public Cursor getItemByDeletedListUidAndUploadFlag(String listUid, int uploadFlag) {
		String where = "( list_uid = ? AND upload_flag = ?)";
		// Selection arguments are strings, so the int flag is turned into text before it is bound.
		String[] whereArgs = {listUid, Integer.toString(uploadFlag)};
		Uri uri = ResolverInterface.getUriOfDeleted();
		Cursor itemCursor = resolver.query(uri, 
				RainbowDatabase.DELETED_PROJECTION, where, whereArgs, null );
		return itemCursor;
	}

	public int getItemCountOfDeletedGivenListUidAndItemId(String listUid, String itemId) {
		String where = "list_uid = ? AND item_id = ?";
		String[] whereArgs = {listUid, itemId};
		Uri uri = ResolverInterface.getUriOfDeleted();
		Cursor idItemCursor = resolver.query(uri, 
				RainbowDatabase.DELETED_PROJECTION, where, whereArgs, null );
		// Only the number of matches is needed, so the cursor is closed at once.
		int cursorSize = idItemCursor.getCount();
		idItemCursor.close();
		return cursorSize;
	}
	
	public void deleteDeletedItemByListUidAndItemIdIfCollected(String listUid, String itemUid) {
		Cursor cursor = getItemByDeletedListUidAndItemId(listUid, itemUid);
		// A matching row must exist, because the branch below reads columns 7 and 8 from it.
		Assert.isTrue(cursor.moveToNext());
		// Purchased rows with upload flag 0 are kept, and their flag is written back as 0. Any
		// other row is removed.
		if(cursor.getInt(8) == 0 && cursor.getString(7).equals("item_status_purchased")) {
			setDeletedUploadFlagByListUidAndItemId(listUid, itemUid, 0);
		} else {
			deleteDeletedItemByListUidAndItemId(listUid, itemUid);
		}	
		cursor.close();
	}
	
	public void deleteDeletedItemByListUidIfCollected(String listUid) {
		Cursor idItemCursor = resolverIf.getItemByDeletedListUid(resolver, listUid);
		while(idItemCursor.moveToNext()) {
			// Column 9 supplies the item id used for each per-item update or delete below.
			String itemUid = idItemCursor.getString(9);
			// Uses the same keep-or-remove rule as the single-item method above, applied to each
			// row of the list.
			if(idItemCursor.getInt(8) == 0 && idItemCursor.getString(7).equals("item_status_purchased")) {
				setDeletedUploadFlagByListUidAndItemId(listUid, itemUid, 0);
			} else {
				deleteDeletedItemByListUidAndItemId(listUid, itemUid);
			}	
		}
		idItemCursor.close();
	}
	
	public void setDeletedUploadFlagByListUidAndItemId(String listUid, String itemUid, int flag) {
		Uri uri = ResolverInterface.getUriOfDeleted();
		String where = "list_uid = ? AND item_id = ?";
		String[] whereArgs = {listUid, itemUid};
		ContentValues values = new ContentValues();
		values.put("upload_flag", flag);
		// Updates every row that matches the list uid and item id pair, not just the first one.
		resolver.update(uri, values, where, whereArgs);
	}
	
	public void deleteDeletedItemByListUidAndItemId(String listUid, String itemId) {
		Uri uri = ResolverInterface.getUriOfDeleted();
		ChakLog.d(TAG, "delete delelted list uid "+listUid + " item id: "+ itemId);
		String where = "list_uid = ? AND item_id = ?";
		String[] whereArgs = {listUid, itemId};
		// Removes every row that matches the list uid and item id pair.
		resolver.delete(uri, where, whereArgs);
	}
	
	public Cursor getItemByDeletedListUidAndItemId(String listUid, String itemUid) {
		Uri uri = ResolverInterface.getUriOfDeleted();
		String where = "list_uid = ? AND item_id = ?";
		String[] whereArgs = {listUid, itemUid};
		Cursor deletedCursor = resolver.query(uri, RainbowDatabase.DELETED_PROJECTION, where, whereArgs, null);
		return deletedCursor;
	}
	
}
