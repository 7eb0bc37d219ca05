/*
 * Manages shopping-list master rows and their detail items through the content resolver, and sends
 * list-sharing requests to the server. Local operations such as create, duplicate, merge, split,
 * unshare and delete read and write master rows keyed by list uid or row id, then move or copy the
 * detail rows that carry the same list uid. Detail-item work goes through the ItemManager built in
 * the constructor. Static helpers send share and remove-user requests asynchronously through
 * CommTask, and fetch the shared uids synchronously through RainbowConnector. Several deletes
 * depend on call order: the list uid has to be read before its master row disappears.
 */
package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.ArrayUtils;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.generic.ColorHelper;
import com.belronix.generic.HashAlgo;
import com.belronix.generic.SQLHelper;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.DetailListFrag;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.generic.RainbowListUtils;
import com.belronix.rainbow.list.generic.SearchResult;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.social.CommTask;
import com.belronix.rainbow.list.social.RainbowConnector;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.social.Utils;
import com.belronix.rainbow.list.sync.SyncManager;

import java.util.Arrays;

import org.json.JSONObject;

public class ListManager {

	public static final boolean DEBUG = false;
	public static final String TAG = ListManager.class.getSimpleName();
	
	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	private ItemManager itemMgr;
	
	/**
	 * Caches the resolver, the ResolverInterface singleton and an ItemManager, so every instance
	 * method queries the same providers through this context.
	 */
	public ListManager(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
		itemMgr = new ItemManager(context);
	}
	
	/**
	 * Sends a request to the server to share a list with the sharee.
	 * @param context
	 * @param listener
	 * @param listUid uid of the list to share
	 * @param sharee user the list is shared with
	 * @param listName shared list's user-friendly name
	 */
	public static void sendRequest(Context context, CommTask.OnPostExecuteListener listener, String listUid, String sharee, String listName) {
		final String API_ADDRESS = "https://www.listservice.example/rainbow/list/api/list_share_api.php";
		CommTask task = new CommTask(context, API_ADDRESS, listener);
		task.setDoInput(true);
		task.setDoOutput(true);
		task.setRequestMethod("POST");
		
		UrlParamBuilder paramBuilder = new UrlParamBuilder();
		paramBuilder.addParam("list_uid", listUid);
		paramBuilder.addParam("sharee", sharee);
		paramBuilder.addParam("list_name", listName);

		String urlParam;
		try {
			urlParam = paramBuilder.build();
		} catch (Exception e) {
			throw new ChakException("ListManager::sendRequest urlParam build error");
		}
		
		task.execute(urlParam);		
	}
	
	/**
	 * Same POST pattern as sendRequest, but sends remove_user with the email to take off the list.
	 */
	public static void removeUserFromList(Context context, String listUid, String email, CommTask.OnPostExecuteListener listener) {
		final String API_ADDRESS = "https://www.listservice.example/rainbow/list/api/list_remove_user_api.php";
		CommTask task = new CommTask(context, API_ADDRESS, listener);
		task.setDoInput(true);
		task.setDoOutput(true);
		task.setRequestMethod("POST");
		
		UrlParamBuilder paramBuilder = new UrlParamBuilder();
		paramBuilder.addParam("list_uid", listUid);
		paramBuilder.addParam("remove_user", email);

		String urlParam;
		try {
			urlParam = paramBuilder.build();
		} catch (Exception e) {
			throw new ChakException("ListManager::stopSharing urlParam build error");
		}
		
		task.execute(urlParam);			
	}
	
	/**
	 * Blocks until the server replies, so the caller must not run it on the UI thread. A
	 * conversion exception is printed and swallowed. Only a successful response passes its msg on,
	 * and any other outcome hands null to splitUidResponse, which then returns null.
	 */
	public static String[] getSharedListUidsSynch(Context context) {
		final String API_ADDRESS = "https://www.listservice.example/rainbow/list/api/user_get_list_uids_api.php";
		RainbowConnector connector = new RainbowConnector(context, API_ADDRESS);
		connector.setDoInput(true);
		connector.setRequestMethod("GET");			
		JSONObject jsonObject = connector.execute();
		RainbowServerResponse serverResponse = null;
		String strResponse = null;
		try {
			serverResponse = Utils.convertJSONToServerResponse(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (serverResponse != null && serverResponse.isSuccess())
				strResponse = serverResponse.msg;
			else {
				ChakLog.d(TAG, "getSharedListUidsSynch no response");
			}
		}
		return splitUidResponse(strResponse);
	}
	
	/**
	 * Accepts only a non-empty string that ends in ';': "a;b;" becomes {"a","b"}, while "a;b", ""
	 * or null return null instead of an empty array.
	 */
	public static String[] splitUidResponse(String uidResponse) {
		String[] sharedLists = null;
		if (uidResponse != null && uidResponse.length() > 0) {
			if (uidResponse.endsWith(";")) {
				sharedLists = uidResponse.substring(0, uidResponse.length()-1).split(";");
			}
		}
		return sharedLists;		
	}
	
	/**
	 * Flags the list as shared, then marks every detail item for upload with "CHANGES_ALL", so the
	 * first sync sends the whole list.
	 */
	public void initialUpload(int id) {
		String listUid = resolverIf.getMasterListUid(resolver, id);
		resolverIf.setMasterShareStat(resolver, id, RainbowDatabase.MASTER_SHARE_YES);
		itemMgr.setDetailsUploadFlagAndChangesByListUid(listUid, 1, "CHANGES_ALL");
	}
	
	/**
	 * Looks up the list name from its uid because the details URI is built from the name. The
	 * update matches on item_id within that list's details.
	 */
	public static void markItemAsUnresolved(ContentResolver resolver, String listUid, String itemId, String details) {
		ResolverInterface resolverIf = ResolverInterface.getInstance();
		String listName = resolverIf.getMasterNameByListUid(resolver, listUid);
		Uri uri = ResolverInterface.getUriOfDetailsListName(listName);
		ContentValues values = new ContentValues();
		values.put("unresolved", 1);
		values.put("unresolved_details", details);
		String where = "item_id = ?";
		String[] selectionArgs = {itemId};
		resolver.update(uri, values, where, selectionArgs);
	}
	
	/**
	 * Mirrors markItemAsUnresolved but clears only the flag; unresolved_details keeps its old
	 * text.
	 */
	public void unmarkItemAsUnresolved(String listUid, String itemId) {
		ResolverInterface resolverIf = ResolverInterface.getInstance();
		String listName = resolverIf.getMasterNameByListUid(resolver, listUid);
		Uri uri = ResolverInterface.getUriOfDetailsListName(listName);
		ContentValues values = new ContentValues();
		values.put("unresolved", 0);
		String where = "item_id = ?";
		String[] selectionArgs = {itemId};
		resolver.update(uri, values, where, selectionArgs);
	}
	
	/**
	 * A local list is created only when no master row has this uid. The local list then reuses the
	 * server's uid, so later syncs of the shared list match it. A blank or null name falls back to
	 * a name generated from "Shared List".
	 */
	public void createSharedListIfNotExists(String listUid, String listName) {
		ContentResolver resolver = context.getContentResolver();
		int count = resolverIf.getItemCountOfMasterGivenListUid(resolver, listUid);
		if (count<=0) { // shared list doesn't exist
			String sharedListName;
			if (listName != null && listName.trim().length() > 0)
				sharedListName = listName;
			else
				sharedListName = RainbowListUtils.generateListName(resolver, resolverIf, "Shared List");
			createList(sharedListName, listUid);
			setMasterShareStatByListUid(listUid, RainbowDatabase.MASTER_SHARE_YES);
			ChakLog.d(TAG, "share stat for list " + sharedListName + " is " + resolverIf.getMasterShareStatByListUid(resolver, listUid));
		}
	}
	
	public void createSharedListIfNotExists(String listUid) {
		createSharedListIfNotExists(listUid, null);
	}

	/**
	 * Unshare list: gives the local list a new uid and clears its share stat.
	 * @param resolver
	 * @param listUid
	 * @return always true.
	 */
	public boolean unshare(ContentResolver resolver, String listUid) {
		// A missing list is silently skipped and success stays true. Otherwise master and details
		// rows are both updated with the same old-uid selection, which keeps the items attached
		// after the uid changes. The random suffix adds variation to the name used to hash the new
		// uid.
		boolean success = true;
		int count = resolverIf.getItemCountOfMasterGivenListUid(resolver, listUid);
		if (count>0) {
			String listName = resolverIf.getMasterNameByListUid(resolver, listUid);
			String newUid = generateListUid(listName + Utils.generateRandomString(5));
			ContentValues masterValues = new ContentValues();
			masterValues.put("list_uid", newUid); // new uid.
			masterValues.put("share_stat", RainbowDatabase.MASTER_SHARE_NO);
			String where = "list_uid = ?";
			String[] selectionArgs = {listUid};
			resolver.update(ResolverInterface.getUriOfMaster(), masterValues, where, selectionArgs);
			ContentValues detailsValues = new ContentValues();
			detailsValues.put("list_uid", newUid); // the items go with the list
			resolver.update(ResolverInterface.getUriOfDetails(), detailsValues, where, selectionArgs);
		}
		return success;
	}
	
	public void markListForUpload(String listUid) {
		itemMgr.setDetailsUploadFlagByListUid(listUid, 1);
	}
	
	/**
	 * The uid is the SHA1 of the name concatenated with the current date-time string, so the same
	 * name gives different uids at different times. A hashing failure becomes a ChakException.
	 */
	public static String generateListUid(String listName) {
		String dateTimeNow = DateTimeKeeper.getDateTimeNow();
		try {
			return HashAlgo.SHA1(listName + dateTimeNow);
		} catch (Exception e) {
			throw new ChakException("generateListUid error");
		}		
	}
	
	/**
	 * Merging a list into itself is a no-op. Otherwise the items are copied first and the source
	 * is deleted only afterwards, so nothing is lost if the copy is reached first.
	 */
	public void mergeInto(String listUid, String listName,  String targetListUid, String targetListName) {
		if (!listUid.equals(targetListUid)) {
			duplicate(listUid, targetListUid, listName);
			deleteList(listUid);
			MasterListFrag.refresh(resolver);	
		}
	}

	/**
	 * When newListUid already has a master row, the items go into that list. Otherwise a new list
	 * is created under a freshly generated uid hashed from newListName rather than under
	 * newListUid, and the copies take that uid.
	 */
	public void duplicate(String listUid, String newListUid, String newListName) {
		Cursor cursor = resolverIf.getItemByMasterListUid(resolver, newListUid);
		boolean createNewList = true;
		if (cursor.getCount() > 0)
			createNewList = false;
		cursor.close();
		String targetListUid = newListUid; // initialize  with newListUid
		if (createNewList) {
			targetListUid = generateListUid(newListName);
			createList(newListName, targetListUid);
		}
		Cursor itemCursor = resolverIf.getItemByDetailsListUid(resolver, listUid);
		ItemManager im = new ItemManager(context);
		// Duplicate all details items to the new list
		im.duplicate(itemCursor, targetListUid);
	}
	
	/**
	 * Requires exactly one master row with this name, and the Assert fails otherwise. Column 9 of
	 * MASTER_PROJECTION holds the list uid, as in moveMasterToDeletedMaster.
	 */
	public String getListUidByName(String listName) {
		String listUid;
		Uri uri = ResolverInterface.getUriOfMasterName(listName);
		Cursor cursor = resolver.query(uri, RainbowDatabase.MASTER_PROJECTION, null, null, null);
		Assert.isTrue(cursor.getCount() == 1);
		cursor.moveToNext();
		listUid = cursor.getString(9);
		cursor.close();
		return listUid;
	}
	
	public Cursor getListsWithNullUid() {
		String selection = "list_uid IS NULL";
		return resolver.query(ResolverInterface.getUriOfMaster(), RainbowDatabase.MASTER_PROJECTION, selection, null, null);		
	}

	/**
	 * The name is encoded with SQLHelper before it is stored. When the uid already exists, no row
	 * is inserted and result stays true with msg unchanged; msg is set to the uid only after an
	 * insert. The new color comes from ColorHelper, seeded with column 2 of the last master row
	 * when one exists.
	 */
	public VerboseBoolean createList(String listNameRaw, String listUid) {
		ChakLog.d(TAG, "createList " + listNameRaw + ". Datetime create is approx. set to: " + ISO8601.now());
		VerboseBoolean result = new VerboseBoolean(true);
		if (listNameRaw != null) {
			if (listNameRaw.length() > 0) {
				String listName = SQLHelper.encode(listNameRaw);
					// If the master list provider DOESN'T have the new list already
					Cursor cursor = resolverIf.getItemByMasterListUid(resolver, listUid);
					int count = cursor.getCount();
					cursor.close();
					if (count <= 0) {
						ColorHelper cHelper = new ColorHelper();														
						Cursor cursorAll = resolverIf.getAllItemsInMaster(resolver);
						int color;
						if (cursorAll.getCount() > 0) {
							cursorAll.moveToLast();
							color = cursorAll.getInt(2);
							color = cHelper.getColor(color);
						}
						else
							color = cHelper.getColor();
						cursorAll.close();
						
						addToMasterCustom(listName, color, listUid, ISO8601.now(), SyncManager.getIntegerFromSyncPref(context));									
						result.msg = listUid;
					}
			} else {
				result.bool = false;
				result.msg = "Oops, did you forget give your list a name?";
			}
		} else {
			result.bool = false;
			result.msg =  "Illegal operation: list name is null.";
		}
		return result;		
	}
	
	/**
	 * Generates a fresh uid from the name, so this overload normally inserts a new row.
	 */
	public VerboseBoolean createList(String listName) {
		return createList(listName, generateListUid(listName));
	}
	
	/**
	 * The uid is read first because the master row is deleted below. The detail items are moved to
	 * the deleted table before they are removed. Only shared or synced lists are also recorded in
	 * the deleted-shared-master table, presumably so a later sync can learn of the deletion.
	 */
	public void deleteList(int id) {
		String listUid = resolverIf.getMasterListUid(resolver, id);
		
		// Make sure list and all its corresponding items are migrated to the deleted list items provider
		Cursor cursor = resolverIf.getItemByDetailsListUid(resolver, listUid);
		itemMgr.moveDetailItemToTableDeleted(cursor, 0);
		cursor.close();
		// Make sure list and its corresponding items are deleted from database
		if (isListSharedOrSynced(id)) {
			ChakLog.d(TAG, "deleteList: this is either shared or synced.");
			moveMasterToDeletedMaster(id);
		} else {
			ChakLog.d(TAG, "deleteList: this is neither shared or synced.");
		}
		resolverIf.deleteMasterItemById(resolver, id);
		
		// Delete details items
		resolverIf.deleteDetailsItemByListUid(resolver, listUid);
	}
	
	public void deleteList(String listUid) {
		int id = resolverIf.getMasterIdByListUid(resolver, listUid);
		deleteList(id);
	}

	/**
	 * @param listUid
	 * @param users
	 * @return number of updated rows
	 */
	public int setMasterUsersByListUid(String listUid, String users) {
		ContentValues values = new ContentValues();
		values.put("users", users);
		return resolver.update(ResolverInterface.getUriOfMasterListUid(listUid), values, null, null);
	}	
	
	/**
	 * @param name
	 * @param color
	 * @param listUid
	 * @return uri of the inserted row
	 */
	public Uri addToMasterCustom(String name, int color, String listUid, String datetime_created, int syncStat) {
		Uri uri = ResolverInterface.getUriOfMaster();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("color", color);
		values.put("fav_stat", "fav_status_not_fav");
		values.put("percent_completion", "");
		values.put("datetime_created", datetime_created);
		values.put("datetime_modified", "");
		values.put("datetime_completed", "");
		values.put("completed", 0);
			values.put("list_uid", listUid);
		values.put("users", "");
		values.put("sync_stat", syncStat);
		return resolver.insert(uri, values);		
	}
	
	/**
	 * Users are kept as one string of emails, each ending in ';'. For example, "a@x;" plus "b@y"
	 * becomes "a@x;b@y;". The duplicate test is a substring check, and an empty field gets the
	 * email alone.
	 */
	public void appendMasterUsers(int id, String email) {
		String users = resolverIf.getMasterUsers(resolver, id);
		if (users.length() > 0) {
			if (!users.contains(email)) {				
				resolverIf.setMasterUsers(resolver, id, users + email + ";");
			}
		}
		else
			resolverIf.setMasterUsers(resolver, id, email + ";");
	}
	
	public boolean isListShared(int id) {
		return (resolverIf.getMasterShareStat(resolver, id) == RainbowDatabase.MASTER_SHARE_YES);
	}
	
	public boolean isListShared(String listUid) {
		return (resolverIf.getMasterShareStatByListUid(resolver, listUid) == RainbowDatabase.MASTER_SHARE_YES);
	}
	
	/**
	 * True when either the share stat or the sync stat is set to its YES constant.
	 */
	public boolean isListSharedOrSynced(int id) {
		boolean sharedOrSynced = false;
		boolean shared = (resolverIf.getMasterShareStat(resolver, id) == RainbowDatabase.MASTER_SHARE_YES);
		boolean synced = (resolverIf.getMasterSyncStat(resolver, id) == RainbowDatabase.MASTER_SYNC_YES);
		if (shared || synced)
			sharedOrSynced = true;
		return sharedOrSynced;		
	}
	
	/**
	 * Reads column 12 as the sync flag and column 11 as the share flag, and treats only the value
	 * 1 as set. It moves to the first row without checking, so it expects the uid to exist.
	 */
	public boolean isListSharedOrSyncedByListUid(String listUid) {
		Uri uri = ResolverInterface.getUriOfMaster();
		String selection = "list_uid = ?";
		String[] selectionArgs = {listUid};
		Cursor cursor = resolver.query(uri, RainbowDatabase.MASTER_PROJECTION, selection, selectionArgs, null);
		cursor.moveToNext();
		int enableSync = cursor.getInt(12);
		int enableShare = cursor.getInt(11);
		cursor.close();
		boolean result = false;
		if (enableSync == 1)
			result = true;
		else if (enableShare == 1)
			result = true;
		return result;
	}
	
	/**
	 * Copies the uid and name into the deleted-shared-master table before deleting the master row.
	 */
	public void moveMasterToDeletedMaster(int id) {
		Cursor cursor = resolverIf.getItemByMasterId(resolver, id);
		cursor.moveToNext();
		String listUid = cursor.getString(9);
		String listName = cursor.getString(1);
		cursor.close();
		
		// Add to deletedsharedmaster 
		resolverIf.addToDeletedsharedmaster(resolver, listUid, listName);
		// Delete from master table
		resolverIf.deleteMasterItemById(resolver, id);
	}
	
	/**
	 * Combines lists whose names match with lists that contain a matching item, then removes
	 * duplicates with getUnique. A list found both ways therefore appears once.
	 */
	public SearchResult<String> searchMaster(String searchString) {
		SearchResult<String> searchResult = new SearchResult<String>();
		String[] masterMatchArr = getMasterGivenSearchString(searchString);
		for (String str : masterMatchArr) {
			ChakLog.d(TAG, "master match: " + str);
		}
		String[] itemMatchArr = itemMgr.getListGivenItem(searchString);
		String[] resultArr = ArrayUtils.join(masterMatchArr, itemMatchArr);
		ChakLog.d(TAG, "Concatenated str: " + resultArr);
		String[] distilledResultArr = ArrayUtils.getUnique(resultArr);
		searchResult.resultList = Arrays.asList(distilledResultArr);
		ChakLog.d(TAG, "searchResult return str: " + searchResult.resultList);
		return searchResult;
	}
	
	public int setMasterShareStatByListUid(String listUid, int share_stat) {
		ContentValues values = new ContentValues();
		values.put("share_stat", share_stat);
		return resolver.update(ResolverInterface.getUriOfMasterListUid(listUid) , values, null, null);
	}
	
	/**
	 * Wraps the text in % for a substring LIKE match on the name and returns the raw names from
	 * column 1. The array is sized to the cursor count, so no slot stays empty.
	 */
	public String[] getMasterGivenSearchString(String itemName) {
		String selection = "( name LIKE ?)";
		String[] selectionArgs = {"%" + itemName + "%"};
		Cursor cursor = resolver.query(ResolverInterface.getUriOfMaster(), RainbowDatabase.MASTER_PROJECTION, selection, selectionArgs, null);
		String[] strArr = new String[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			String listNameRaw = cursor.getString(1);
			strArr[index++] = listNameRaw;
		}
		cursor.close();
		return strArr;		
	}
	
	public int setMasterSyncStatForAll(int sync_stat) {
		ContentValues values = new ContentValues();
		values.put("sync_stat", sync_stat);
		return resolver.update(ResolverInterface.getUriOfMaster(), values, null, null);
	}
	
	/**
	 * Updates only rows whose sync_stat is 0 or NULL and leaves every other value alone.
	 */
	public int setMasterSyncStatForAllThatIsUnsynced(int sync_stat) {
		ContentValues values = new ContentValues();
		values.put("sync_stat", sync_stat);
		String selection = "sync_stat = ?" + " OR " +
				"sync_stat IS NULL";
		String[] args = {Integer.toString(0)};
		return resolver.update(ResolverInterface.getUriOfMaster(), values, selection, args);		
	}

	/**
	 * The cast makes the division floating-point. For example, 3 purchased out of 4 gives 75.0,
	 * where integer division would give 0. A count of 0 yields NaN or Infinity.
	 */
	public double getPercentCompletion(String listUid, int detailsItemCount) {
		Cursor cursor = itemMgr.getItemByDetailsListUidAndStatus(listUid, "item_status_purchased");	
		int numberOfCompletedItems = cursor.getCount();
		cursor.close();
		double result = ((double) numberOfCompletedItems / detailsItemCount) * 100;
		return result;
	}
	
	public int getListSize(String listUid) {
		String selection = "list_uid = ?";
		String[] selectionArgs = {listUid};
		Cursor cursor = resolver.query(ResolverInterface.getUriOfDetails(), RainbowDatabase.DETAILS_PROJECTION, selection, selectionArgs, null);
		int cursorSize = cursor.getCount();
		cursor.close();
		return cursorSize;
	}

	/**
	 * Split selected items in the current active list into a new list with newListName
	 * @param newListName
	 */
	public void splitInto(String newListName) {
		if (newListName.length() > 0) {
			VerboseBoolean result = createList(newListName);
			String listUid = result.msg;
			int total = itemMgr.duplicateSelectedItemsInActiveList(listUid);
			itemMgr.deleteSelectedItemsInActiveList();
			Toast t = Toast.makeText(context, "" + total + " item(s) split into " + newListName, Toast.LENGTH_LONG);
			t.show();			
			DetailListFrag.refresh(resolver);
		}
		else {
			Toast t = Toast.makeText(context, "List name cannot be empty.", Toast.LENGTH_SHORT);
			t.show();
		}
	}
	
}
