/*
 * Gathers locally changed items, pending item deletions and deleted shared lists into one JSON
 * payload, posts it to the sync server, and then applies the server's answers to the local
 * database. upload() builds one UploadListInfo per master list that is flagged for sync or
 * sharing. Each holds update and delete entries, and each deleted shared list adds a delete-list
 * entry. The whole payload is sent as a single "lists" parameter. handleServerResponse then
 * matches each list and item status with its op type and calls helpers that clear upload flags,
 * purge deleted rows or unshare lists. Both public entry points are synchronized, so one instance
 * never runs an upload and a response pass at the same time.
 */
package com.belronix.rainbow.list.sync.managers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.DeletedManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.social.RainbowConnector;
import com.belronix.rainbow.list.social.UrlParamBuilder;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager
{	
	public static final String TAG = UploadManager.class.getSimpleName();
    /**
     * Turns on verbose logging and connector debug mode, and adds an upload_flag field to each
     * item's JSON.
     */
    private static boolean DEBUG = false;

	/**
	 * Op codes are written into each entry's "op_type" and compared against the op_type the server
	 * echoes back in its response.
	 */
	private static final int UPLOAD_OP_TYPE_UPDATE = 0;
	private static final int UPLOAD_OP_TYPE_DELETE_ITEM = 1;
	private static final int UPLOAD_OP_TYPE_DELETE_LIST = 2;
	
	private ContentResolver resolver;
	private Context context;	
	private ResolverInterface resolverIf;
	private ItemManager itemMgr;
	private ListManager listMgr;
	private DeletedManager deletedMgr;
	
	public UploadManager(Context context)
	{
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
		itemMgr = new ItemManager(context);
		listMgr = new ListManager(context);
		deletedMgr = new DeletedManager(context);
	}

	/**
	 * Selects master rows whose sync_stat is MASTER_SYNC_YES or whose share_stat is
	 * MASTER_SHARE_YES. The column indexes read in upload() follow MASTER_PROJECTION order, and
	 * the caller must close the cursor.
	 */
	private Cursor getListsToUpload()
	{
		Uri uri = ResolverInterface.getUriOfMaster();
		String selection = "sync_stat" + " = ?"
							+ " OR " 
							+ "share_stat" + " = ?"; 
		String[] selectionArgs = new String[2];
		selectionArgs[0] = Integer.toString(RainbowDatabase.MASTER_SYNC_YES);
		selectionArgs[1] = Integer.toString(RainbowDatabase.MASTER_SHARE_YES);
		return resolver.query(uri, RainbowDatabase.MASTER_PROJECTION, 
				selection, selectionArgs, null);
	}
	
	/**
	 * Runs a full round trip on the calling thread: collect, post, then handle the response. If
	 * the URL cannot be built or the connector returns null, the response step is skipped.
	 */
	public synchronized void upload()
	{
		JSONArray jsonArrayUpload = new JSONArray();
		
		// Collect items to upload
		Cursor listCursor = getListsToUpload();
		while(listCursor.moveToNext())
		{
			UploadListInfo listInfo = new UploadListInfo(UPLOAD_OP_TYPE_UPDATE);
			
			// Columns 9, 1 and 12 of MASTER_PROJECTION are read as the list uid, name and sync
			// status.
			listInfo.listUid = listCursor.getString(9);
			listInfo.listName = listCursor.getString(1);
			listInfo.syncStat = listCursor.getInt(12);
			if (DEBUG) { ChakLog.d(TAG,"List to sync: " 
						+ listInfo.listName + " (ListUid: " + listInfo.listUid + ")"); }
			
			Cursor updateCursor = null;
			// Only this list's items whose upload flag is DETAILS_UPLOAD_FLAG_YES are sent. Each
			// flag is cleared only after the server reports SUCCESS for that item, so unconfirmed
			// items are re-sent on the next upload.
			updateCursor = itemMgr.getItemByDetailsListUidAndUploadFlag(listInfo.listUid, RainbowDatabase.DETAILS_UPLOAD_FLAG_YES);
			
			while(updateCursor.moveToNext())
			{
				if (DEBUG) {ChakLog.d(TAG,"Add item to update queue: " 
						+ updateCursor.getString(2));}
				
				JSONObject jsonObjItem = convertCursorToJsonObject(updateCursor);
				try { jsonObjItem.put("op_type", UPLOAD_OP_TYPE_UPDATE); }
				catch (JSONException e) {}
				Assert.isTrue(jsonObjItem != null, "upload() - JSONObject is null");
				listInfo.addUpdate(jsonObjItem);	
			}
			updateCursor.close();		
			
			Cursor deleteCursor = null;
			// Pending deletions for this list come from DeletedManager, with the literal 1 passed
			// as the upload flag.
			deleteCursor = deletedMgr.getItemByDeletedListUidAndUploadFlag(listInfo.listUid, 1);
			
			while(deleteCursor.moveToNext())
			{
				if (DEBUG) {ChakLog.d(TAG,"Add item to delete queue: " 
						+ deleteCursor.getString(2));}
				
				JSONObject jsonObjItem = new JSONObject();
				try 
				{ 
					// A delete entry carries only the item id from column 9 and its op type, not
					// the full item.
					jsonObjItem.put("item_id", deleteCursor.getString(9));
					jsonObjItem.put("op_type", UPLOAD_OP_TYPE_DELETE_ITEM); 
				}
				catch (JSONException e) {}
				
				Assert.isTrue(jsonObjItem != null, "upload() - JSONObject is null");
				listInfo.addDelete(jsonObjItem);	
			}
			deleteCursor.close();
			
			// A flagged list with no changed or deleted items adds no entry to the payload.
			if (!listInfo.hasNoUpdate())
				try { jsonArrayUpload.put(listInfo.toJsonObj()); }
				catch (JSONException e) {}
		} 
		listCursor.close();

		// Each row here becomes a delete-list entry holding only the uid from column 1. The row
		// stays until deleteList removes it after the server confirms, so it is re-sent on each
		// upload until then.
		listCursor = resolverIf.getAllItemsInDeletedsharedmaster(resolver);
		while(listCursor.moveToNext())
		{
			if (DEBUG) { ChakLog.d(TAG,"Add list to delete queue: " 
					+ listCursor.getString(2) 
					+ " (ListUid: " + listCursor.getString(1) + ")"); }
			
			UploadListInfo listInfo = new UploadListInfo(UPLOAD_OP_TYPE_DELETE_LIST);
			listInfo.listUid = listCursor.getString(1);
			try { jsonArrayUpload.put(listInfo.toJsonObj());} 
			catch (JSONException e){}
			printOpType(listInfo.opType);
		}
		listCursor.close();
		
		// The payload has the shape {"lists":[...]}. When nothing is pending, the array is empty
		// but the request is still made.
		JSONObject jsonObjUpload = new JSONObject();
		try { jsonObjUpload.put("lists", jsonArrayUpload); }
		catch (JSONException jsone) { jsone.printStackTrace(); }
		String dataStr = jsonObjUpload.toString();
		
		int retries = 0;
		JSONObject jsonResponse = null;
		String strUrl = null;
		UrlParamBuilder urlParamBuilder = new UrlParamBuilder();
		// build() can throw UnsupportedEncodingException, which is caught, leaves jsonResponse
		// null and skips response handling.
		urlParamBuilder.addParam("lists", dataStr);
		try 
		{ 
			strUrl = urlParamBuilder.build();
			if (strUrl != null)
			{
				RainbowConnector connector = new RainbowConnector(context,
						"https://www.listsync.example/rainbow/list/api/list_sync_upload_api.php");
				connector.setDebug(DEBUG);
				connector.setInputOutputPost();
				jsonResponse = connector.execute(strUrl);
			}
		} 
		catch (UnsupportedEncodingException uee)
		{
		}
		finally
		{
			if (retries != 0)
			{
				RainbowConnector connector = new RainbowConnector(context,
						"https://www.listsync.example/rainbow/list/api/list_sync_upload_api.php");
				connector.setDebug(DEBUG);
				connector.setInputOutputPost();
				connector.execute(strUrl);
			}
		}
		
		if (jsonResponse != null) handleServerResponse(jsonResponse);
	}
	
	/**
	 * Expects {"response":[{uid, list_status, op_type, item_responses:[{status, id, op_type,
	 * details}]}]}. A missing key throws JSONException, and a ChakException is thrown for a status
	 * and op type pair that is not allowed. Both are caught at the end, which stops processing of
	 * the remaining lists, while lists already handled keep their changes.
	 */
	public synchronized void handleServerResponse(JSONObject jsonResponse)
	{
		if (DEBUG) { ChakLog.d(TAG,"Processing upload response from server..."); }
		if (jsonResponse == null) return;
		try
		{	
			JSONArray listArray = jsonResponse.getJSONArray("response"); 
			
			if (listArray == null) return;
			for (int i = 0; i < listArray.length(); i++)
			{
				JSONObject listObj = listArray.getJSONObject(i);
				if (listObj == null) continue;
				String listUid = listObj.getString("uid");
				String listStat = listObj.getString("list_status");
				int listOpType = listObj.getInt("op_type");
				
				if (DEBUG) {  
					ChakLog.d(TAG,"List # " + i + " (" + listUid + ") Status: " + listStat
						+ " Op Type: " + getOpTypeName(listOpType)); }
				
				// Item verdicts in an OK list are handled one by one, and an item status other
				// than CLASHES, SUCCESS or DELETED is ignored. Any list status other than OK,
				// NOT_SHARED or DELETED is also ignored.
				if (listStat.equals("OK"))
				{	
					JSONArray itemArray = listObj.getJSONArray("item_responses"); 
					
					if (itemArray == null) continue;
					for (int j = 0; j < itemArray.length(); j++)
					{
						JSONObject itemObj = itemArray.getJSONObject(j);
						if (itemObj == null) continue;
						String itemStatus = itemObj.getString("status");
						String itemId = itemObj.getString("id");
						String details = null;
						int itemOpType = itemObj.getInt("op_type");
						
						if (DEBUG) { ChakLog.d(TAG,"Item # " + j + "(itemId: " 
								+ itemId + ") Status: " + itemStatus + " Op Type: " 
								+ getOpTypeName(itemOpType)); }
						
						// CLASHES is accepted only for an update and must carry a "details"
						// string, otherwise getString throws and ends the loop.
						if (itemStatus.equals("CLASHES"))
						{
							switch (itemOpType)
							{
								case UPLOAD_OP_TYPE_UPDATE:
									details = itemObj.getString("details");
									respondToClashedItemUpload(listUid, itemId, details);
									break;
								default:
									throw new ChakException("Illegal combination of response status and op type.");
							}
						} 
						else if (itemStatus.equals("SUCCESS"))
						{
							switch (itemOpType)
							{
								case UPLOAD_OP_TYPE_UPDATE:
									respondToSuccessfulItemUpload(listUid, itemId);
									break;
								default:
									throw new ChakException("Illegal combination of response status and op type.");
							}
						}
						else if (itemStatus.equals("DELETED"))
						{
							switch (itemOpType)
							{
								case UPLOAD_OP_TYPE_DELETE_ITEM:
									deleteItem(listUid, itemId);
									break;
								default:
									throw new ChakException("Illegal combination of response status and op type.");
							}
						}
					}
				}
				else if (listStat.equals("NOT_SHARED"))
				{
					switch (listOpType)
					{
					case UPLOAD_OP_TYPE_UPDATE:
						unshareList(listUid);
						break;
					case UPLOAD_OP_TYPE_DELETE_LIST:
						deleteList(listUid);
						break;
					default:
						break;
					}
					
				}
				else if (listStat.equals("DELETED"))
				{
					switch (listOpType)
					{
					case UPLOAD_OP_TYPE_DELETE_LIST:
						deleteList(listUid);
						break;
					default:
						throw new ChakException("Illegal combination of response status and op type.");
					}
				}
					
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Clears the item's upload flag so the next upload skips it, then reads the flag back by row
	 * id only to log it. Both log calls here run even when DEBUG is off.
	 */
	public void respondToSuccessfulItemUpload(String listUid, String itemId)
	{
		ChakLog.d(TAG,"Unmark item " + itemId + " ( " + listUid + " ) Upload Flag");
		itemMgr.setDetailsUploadFlagByListUidAndItemId(listUid, itemId, RainbowDatabase.DETAILS_UPLOAD_FLAG_NO);
		int id = itemMgr.getIdByListUidAndItemId(listUid, itemId);
		int uploadFlag = resolverIf.getDetailsUploadFlag(resolver, id);
		ChakLog.d(TAG,"Post marking upload flag is " + uploadFlag);
	}
	
	public void respondToClashedItemUpload(String listUid, String itemId, String details)
	{
	}
	
	/**
	 * Called only for a DELETED status paired with a delete-item op, and removes that item's
	 * record through DeletedManager.
	 */
	public void deleteItem(String listUid, String itemId)
	{
		if (DEBUG) { ChakLog.d(TAG,"deleteItem"); }
        deletedMgr.deleteDeletedItemByListUidAndItemIdIfCollected(listUid, itemId);
	}

	/**
	 * Removes the list's detail rows, its deleted-item records and its deleted-shared-master row,
	 * in that order. Removing that last row is what stops upload() from sending the list as a
	 * delete-list entry again.
	 */
	public void deleteList(String listUid)
	{
		if (DEBUG) { ChakLog.d(TAG,"deleteList"); }
		resolverIf.deleteDetailsItemByListUid(resolver, listUid);
		deletedMgr.deleteDeletedItemByListUidIfCollected(listUid);
		resolverIf.deleteDeletedsharedmasterItemByListUid(resolver, listUid);
	}
	
	/**
	 * Only share_stat changes. A list whose sync_stat is still MASTER_SYNC_YES is still picked up
	 * by getListsToUpload.
	 */
	public void unshareList(String listUid)
	{
		if (DEBUG) { ChakLog.d(TAG,"unshareList"); }
		listMgr.setMasterShareStatByListUid(listUid, RainbowDatabase.MASTER_SHARE_NO);
	}
	
	public void printOpType(int opType)
	{
		if (DEBUG) { ChakLog.d(TAG,getOpTypeName(opType)); }
	}
	
	/**
	 * Any code outside the three op types maps to "TYPE_UNKOWN", so logging never fails on an
	 * unexpected server value.
	 */
	public String getOpTypeName(int opType)
	{
		String opTypeName = null;
		switch(opType)
		{
			case UPLOAD_OP_TYPE_UPDATE:
				opTypeName = "UPLOAD_OP_TYPE_UPDATE";
				break;
			case UPLOAD_OP_TYPE_DELETE_ITEM:
				opTypeName = "UPLOAD_OP_TYPE_DELETE_ITEM";
				break;
			case UPLOAD_OP_TYPE_DELETE_LIST:
				opTypeName = "UPLOAD_OP_TYPE_DELETE_LIST";
				break;
			default:
				opTypeName = "TYPE_UNKOWN";
				break;
		}
		return opTypeName;
	}

    /**
     * Column indexes follow the projection of ItemManager's details query: id at 14, name at 2,
     * and price read as a double at 11. If a put throws JSONException, the partly filled object is
     * returned rather than null.
     */
    public JSONObject convertCursorToJsonObject(Cursor cursor)
    {
    	JSONObject jsonObj = null;
    	
    	try
    	{
			jsonObj = new JSONObject();
			jsonObj.put("item_id", cursor.getString(14));
			jsonObj.put("item_name",cursor.getString(2));
			jsonObj.put("item_stat", cursor.getString(3));
			jsonObj.put("quantity", cursor.getString(4));
			jsonObj.put("notes", cursor.getString(5));
			jsonObj.put("datetime_created", cursor.getString(7));
			jsonObj.put("datetime_completed", cursor.getString(8));
			jsonObj.put("price", cursor.getDouble(11));
			jsonObj.put("changes", cursor.getString(15));
			jsonObj.put("unresolved", cursor.getString(16));
			// Column 13 is added as upload_flag only in debug mode, so normal payloads never
			// include it.
			if (DEBUG) { jsonObj.put("upload_flag", cursor.getInt(13)); }
    	}
    	catch (JSONException jsone) {}
		
		return jsonObj;
    }
}
