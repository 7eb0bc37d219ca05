/*
 * Pulls pending item and list changes from the server with one POST that carries the local sync
 * status, and applies them to the local details table through the content resolver. Each message
 * in MSG is either grouped by list for one combined delete, or written over an existing row column
 * by column via ColumnMapper, or added as a new item after its shared list is created from the
 * names in LISTS. Lists whose op type is delete are then removed, the master and detail fragments
 * are refreshed when anything arrived, and a second POST reports each item's status and each
 * deleted list back to the server. download and createListIfNecessary are synchronized on the
 * instance, so calls through one manager run one at a time.
 */
package com.belronix.rainbow.list.sync.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.belronix.generic.ArrayUtils;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.DetailListFrag;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.social.RainbowConnector;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.sync.ColumnMapper;
import com.belronix.rainbow.list.sync.SyncManager;
import com.belronix.rainbow.list.sync.datastruct.ColumnInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the server and applies downloaded item and list changes to the local data.
 */
public class DownloadManager {
    public static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Passed to setDebug on both connectors that download uses.
     */
    private static final boolean DEBUG = false;

    /**
     * Values of a LISTS entry's op_type; only the delete value is acted on here.
     */
    private static final String LIST_OP_TYPE_NORMAL = "normal";
    private static final String LIST_OP_TYPE_DELETE = "delete";

    private Context context;
    private ContentResolver resolver;
    private ResolverInterface resolverIf;
    private ItemManager itemMgr;
    private ListManager listMgr;

    /**
     * Resolver handles and the item and list managers are created once here and shared by every
     * call on this instance.
     */
    public DownloadManager(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        resolverIf = ResolverInterface.getInstance();
        itemMgr = new ItemManager(context);
        listMgr = new ListManager(context);
    }

    /**
     * Runs the whole round trip on the calling thread; any exception inside the success branch
     * ends processing at that point, leaving earlier writes in place and skipping the response
     * post.
     */
    public synchronized void download() {
        ChakLog.d(TAG, false, "Download()");
        // To talk with server side
        RainbowConnector connector = new RainbowConnector(context,
                "https://www.listsync.example/rainbow/list/api/list_sync_download_api.php");

        // The request is sent as a POST.
        connector.setInputOutputPost();
        connector.setDebug(DEBUG);

        String urlParam = null;

        UrlParamBuilder builder = new UrlParamBuilder();
        // The server receives the sync status stored in preferences as a decimal string, for
        // example "3" for a stored 3.
        builder.addParam("sync_stat", Integer.toString(SyncManager.getIntegerFromSyncPref(context)));
        try {
            // If encoding fails, urlParam stays null and the request below is still executed with
            // it.
            urlParam = builder.build();
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }

        // A null result is treated as no response from the server.
        JSONObject jsonObj = connector.execute(urlParam);

        if (jsonObj != null) {

            try {
                // check connection status from server
                if (jsonObj.getString("TYPE").equals("SUCCESS")) {

                    // Retrieves the messages from server
                    JSONArray msgArray = jsonObj.getJSONArray("MSG");

                    // Retrieves lists info
                    JSONArray listArray = jsonObj.getJSONArray("LISTS");

                    // Holds one status object per MSG entry, in the same order as MSG.
                    JSONArray downloadItemResponses = new JSONArray();
                    // Deleted items are grouped by list uid here so that one resolver delete
                    // removes all of them after the loop.
                    DeletedLists deletedLists = new DeletedLists();

                    for (int i = 0; i < msgArray.length(); i++) {
                        // Each status echoes item_id and list_uid so the server can match it to
                        // the entry it sent.
                        JSONObject itemResponse = new JSONObject();

                        // Retrieves download JSONObject
                        JSONObject downloadData = msgArray.getJSONObject(i);

                        String listUid = downloadData.getString("list_uid");
                        String itemId = downloadData.getString("item_id");
                        itemResponse.put("item_id", itemId);
                        itemResponse.put("list_uid", listUid);
                        // getInt throws when deleted_flag is missing, which ends the whole run
                        // through the outer catch.
                        int deletedFlag = downloadData.getInt("deleted_flag");

                        // Only a flag of exactly 1 means deletion; the DELETED status is recorded
                        // before batchDelete actually removes the row.
                        if (deletedFlag == 1) {
                            deletedLists.add(listUid, itemId);
                            itemResponse.put("status", "DELETED");
                        } else {
                            // The list is created before the lookup, so a new item below always
                            // has its list; the name comes from LISTS and is null if the uid is
                            // not there.
                            createListIfNecessary(listUid, listArray);
                            // A count above zero means a row with this list uid and item id exists
                            // and is updated; otherwise a new item is inserted.
                            int itemCount = itemMgr.getItemCountOfDetailsGivenListUidAndItemId(listUid, itemId);

                            if (itemCount > 0) {
                                /* Update current item */
                                ChakLog.d(TAG, false, "(Download) Item already exists: "
                                        + downloadData.getString("item_name"));

                                // create content value
                                ContentValues values = new ContentValues();
                                // iterate json object to get all the key
                                Iterator<?> iter = downloadData.keys();
                                while (iter.hasNext()) {
                                    String key = (String) iter.next();
                                    // item_id is left out because it is part of the selection, and
                                    // id is never copied into the row.
                                    if (!(key.equals("item_id") || key.equals("id"))) {

                                        // Every other server key is converted to a local column
                                        // name and typed value.
                                        ColumnInfo colInfo = ColumnMapper.serverToLocal(key, downloadData.getString(key));

                                        String columnName = colInfo.name;

                                        Assert.isTrue(colInfo != null);
                                        Assert.isTrue(colInfo.name != null);
                                        // A mapped name of IGNORE means the key has no local
                                        // column and is skipped.
                                        if (!colInfo.name.equals("IGNORE")) {
                                            if (columnName.equals("item_name"))
                                                ChakLog.d(TAG, false, "new item name: " + colInfo.getStringValue());

                                            // The value is stored by its mapped type; a ColumnInfo
                                            // that is none of text, integer or double is left out
                                            // of the update.
                                            if (colInfo.isText()) {
                                                values.put(columnName, colInfo.getStringValue());
                                            } else if (colInfo.isInteger()) {
                                                values.put(columnName, colInfo.getIntValue());
                                            } else if (colInfo.isDouble()) {
                                                values.put(columnName, colInfo.getDoubleValue());
                                            }
                                        }
                                    }
                                }
                                // Matches the row by the same list uid and item id pair that was
                                // counted above.
                                String[] selectionArgs = { listUid, itemId };
                                Uri uri = ResolverInterface.getUriOfDetails();
                                String selection = "list_uid = ? AND item_id = ?";
                                // Update the value
                                resolver.update(uri, values, selection, selectionArgs);
                                // After the server's values are written, the row's upload flag is
                                // set to DETAILS_UPLOAD_FLAG_NO.
                                itemMgr.setDetailsUploadFlagByListUidAndItemId(listUid, itemId, RainbowDatabase.DETAILS_UPLOAD_FLAG_NO);
                            } else {
                                /* Add new item */
                                ChakLog.d(TAG, false, "(Download) Create new item: "
                                        + downloadData.getString("item_name"));
                                // ItemManager builds the new row from the whole server object.
                                itemMgr.addItemFromServer(listUid, downloadData);
                            }

                            // Both updated and newly added items are reported as SYNCED.
                            itemResponse.put("status", "SYNCED");
                        }
                        downloadItemResponses.put(itemResponse);
                    }

                    ChakLog.d(TAG, false, "DownloadItemresponses length is " + downloadItemResponses.length());
                    // All deletions collected in the loop run in a single resolver delete, after
                    // every update and insert.
                    batchDelete(deletedLists);

                    // Lists are removed after their items, and the returned array names each
                    // removed list.
                    JSONArray deleteListResponse = removeDeletedLists(listArray);

                    // The fragments are refreshed only if anything arrived; with an empty MSG and
                    // no list whose op type is delete, nothing is refreshed.
                    if (msgArray.length() > 0 || deleteListResponse.length() > 0) {
                        // refresh main activity
                        MasterListFrag.refresh(resolver);
                        // refresh detail activity
                        DetailListFrag.refresh(resolver);
                    }
                    
                    // The response is posted only when MSG had entries, so list deletions alone
                    // are not reported back.
                    if (downloadItemResponses.length() > 0) {
                        JSONObject downloadResponse = new JSONObject();
                        // Item statuses and list deletions are each wrapped in an object and sent
                        // as two form parameters holding JSON text.
                        downloadResponse.put("response", downloadItemResponses);

                        JSONObject listResponse = new JSONObject();
                        listResponse.put("list_response", deleteListResponse);

                        ChakLog.d(TAG, false, "Download() - Respond");

                        // Finalize download with server
                        RainbowConnector responseConnector = new RainbowConnector(context,
                                "https://www.listsync.example/rainbow/list/api/list_sync_download_response_api.php");

                        responseConnector.setDebug(DEBUG);
                        responseConnector.setInputOutputPost();

                        UrlParamBuilder responseBuilder = new UrlParamBuilder();
                        responseBuilder.addParam("response", downloadResponse.toString());
                        responseBuilder.addParam("list_response", listResponse.toString());

                        // An encoding failure here reaches the outer catch, and the response post
                        // is skipped.
                        String responseParam = responseBuilder.build();
                        ChakLog.d(TAG, false, "Download response param: " + responseParam);
                        // The server's reply to the response post is not read.
                        responseConnector.execute(responseParam);
                        ChakLog.d(TAG, false, "Download response end");
                    }
                }
            } catch (Exception e) {
            }
        } else {
            ChakLog.d(TAG, false, "No response from server.");
        }

    }

    /**
     * Looks up the list name in LISTS and passes it, possibly null, to ListManager, which creates
     * a shared list under this uid only when none exists.
     */
    public synchronized void createListIfNecessary(String uid, JSONArray listArray) {
        String listName = getListNameFromJsonArray(listArray, uid);
        ChakLog.d(TAG, false, "createListIfNecessary() initialiListName is " + listName);
        listMgr.createSharedListIfNotExists(uid, listName);
    }

    /**
     * Scans every entry, so when several entries share the uid the last one's name wins; entries
     * lacking uid or name are skipped, and null is returned when nothing matches.
     */
    private String getListNameFromJsonArray(JSONArray listArray, String uid) {
        String result = null;
        for (int i = 0; i < listArray.length(); i++) {
            try {
                JSONObject entry = listArray.getJSONObject(i);
                String entryUid = entry.getString("uid");
                if (entryUid.equals(uid)) {
                    result = entry.getString("name");
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Deletes every list whose op type is delete and returns a uid and op_type pair for each one;
     * an entry missing either key throws, leaving lists deleted before it already removed.
     */
    private JSONArray removeDeletedLists(JSONArray listArray) throws JSONException {
        ChakLog.d(TAG, false, "removeDeletedLists - " + listArray.length() + " item(s)");
        JSONArray responseContent = new JSONArray();
        for (int i = 0; i < listArray.length(); i++) {
            JSONObject list = listArray.getJSONObject(i);
            String uid = list.getString("uid");
            String opType = list.getString("op_type");

            if (opType.equals(LIST_OP_TYPE_DELETE)) {
                JSONObject response = new JSONObject();
                response.put("uid", uid);
                response.put("op_type", opType);
                ChakLog.d(TAG, false, "Deleting List # " + i + " (Uid: " + uid + ")");
                listMgr.deleteList(uid);
                responseContent.put(response);
            }
        }
        return responseContent;
    }

    /**
     * Builds one WHERE clause for all groups; for list A with items 1 and 2 and list B with item 3
     * it yields (list_uid = ? AND (item_id = ? OR item_id = ?)) OR (list_uid = ? AND (item_id =
     * ?)) with arguments A, 1, 2, B, 3.
     */
    private void batchDelete(DeletedLists deletedLists) {
        if (deletedLists.size() > 0) {
            Uri uri = ResolverInterface.getUriOfDetails();
            StringBuilder selectionBuilder = new StringBuilder();
            ArrayList<String> selectionArgsStack = new ArrayList<String>();
            String outerConcat = "";

            for (DeletedList deletedList : deletedLists) {
                // Arguments are pushed in the same order as their placeholders, which is what ties
                // each value to its ?.
                if (deletedList.items.size() > 0) {
                    selectionArgsStack.add(deletedList.uid);
                    selectionBuilder.append(outerConcat);
                    selectionBuilder.append(" ( ");
                    selectionBuilder.append("list_uid");
                    selectionBuilder.append(" = ? AND ( ");
                    String innerConcat = "";

                    for (String itemId : deletedList.items) {
                        selectionArgsStack.add(itemId);
                        selectionBuilder.append(innerConcat);
                        selectionBuilder.append("item_id");
                        selectionBuilder.append(" = ? ");
                        innerConcat = " OR ";
                    }

                    selectionBuilder.append(" )) ");
                    outerConcat = " OR ";
                }
            }

            String selection = selectionBuilder.toString();
            String[] selectionArgs = ArrayUtils.toArray(selectionArgsStack);

            ChakLog.d(TAG, false, "batchDelete() selection is: " + selection);
            ChakLog.d(TAG, false, "batchDelete() selectionArgs is:- ");
            // The arguments are logged with 1-based numbers.
            for (int i = 1; i <= selectionArgs.length; i++) {
                ChakLog.d(TAG, false, "Arg #" + i + " : " + selectionArgs[i - 1]);
            }

            resolver.delete(uri, selection, selectionArgs);
        }
    }

    /**
     * One list uid and the item ids to delete from that list.
     */
    class DeletedList {
        String uid;
        ArrayList<String> items;

        DeletedList(String uid) {
            this.uid = uid;
            this.items = new ArrayList<String>();
        }
    }

    /**
     * Groups of deleted item ids keyed by list uid, each uid appearing once.
     */
    class DeletedLists extends ArrayList<DeletedList> {
        private static final long serialVersionUID = 6683322017037850361L;

        /**
         * Appends the id to the group with a matching uid, or starts a new group; adding (A,1),
         * (B,2), (A,3) gives A with [1,3] and B with [2], and a repeated id is stored twice.
         */
        void add(String uid, String id) {
            ChakLog.d(TAG, "current list size is " + this.size());
            boolean alreadyExist = false;
            for (DeletedList deletedList : this) {
                if (deletedList.uid.equals(uid)) {
                    alreadyExist = true;
                    deletedList.items.add(id);
                }
            }
            if (!alreadyExist) {
                DeletedList list = new DeletedList(uid);
                list.items.add(id);
                // This call resolves to ArrayList.add(DeletedList), not to the two-argument add
                // above.
                this.add(list);
            }
        }
    }
}
