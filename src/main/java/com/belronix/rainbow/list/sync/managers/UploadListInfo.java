/*
 * Collects one list's pending item updates and deletions for upload and turns them, along with the
 * list's uid, name, op type and sync status, into a single JSON object.
 */
package com.belronix.rainbow.list.sync.managers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadListInfo {
    String listUid;
    public String listName;
    int opType;
    int syncStat;
    JSONArray updateArray;
    JSONArray deleteArray;

    UploadListInfo(int opType) {
        this.opType = opType;
        updateArray = new JSONArray();
        deleteArray = new JSONArray();
    }

    void addUpdate(JSONObject update) {
        try {
            // Putting at index length() appends the object to the end of the array.
            updateArray.put(updateArray.length(), update);
        } catch (JSONException e) {
        }
    }

    void addDelete(JSONObject delete) {
        try {
            deleteArray.put(deleteArray.length(), delete);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns true only when both the update array and the delete array are empty.
     */
    boolean hasNoUpdate() {
        if (deleteArray.length() > 0 || updateArray.length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    
    /**
     * listUid and listName stay null unless a caller sets them, and org.json leaves out any key
     * that is put with a null value.
     */
    JSONObject toJsonObj() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("list_uid", listUid);
        result.put("list_name", listName);
        result.put("op_type", opType);

        result.put("sync_stat", syncStat);

        result.put("items_update", updateArray);
        result.put("items_delete", deleteArray);
        return result;
    }
}
