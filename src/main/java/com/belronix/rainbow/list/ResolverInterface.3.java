package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ResolverInterface extends Application {
    // Updates a record in the details table with the values of all its columns
    public int updateDetails(ContentResolver contentResolver, int id,
                             String list_name, String item_name, String item_status, int quantity,
                             String notes, String photo_paths, String datetime_created,
                             String datetime_completed, int collected, int sort_order,
                             double price, int multiselect, int upload_flag, String item_id,
                             String changes, int unresolved, String unresolved_details,
                             String datetime_modified, String list_uid) {
        Uri uri = getUriOfDetails();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("list_name", list_name);
        values.put("item_name", item_name);
        values.put("item_status", item_status);
        values.put("quantity", quantity);
        values.put("notes", notes);
        values.put("photo_paths", photo_paths);
        values.put("datetime_created", datetime_created);
        values.put("datetime_completed", datetime_completed);
        values.put("collected", collected);
        values.put("sort_order", sort_order);
        values.put("price", price);
        values.put("multiselect", multiselect);
        values.put("upload_flag", upload_flag);
        values.put("item_id", item_id);
        values.put("changes", changes);
        values.put("unresolved", unresolved);
        values.put("unresolved_details", unresolved_details);
        values.put("datetime_modified", datetime_modified);
        values.put("list_uid", list_uid);

        return contentResolver.update(uri, values, null, null);
    }


    // Below are the methods specific to the messages table:
    public Cursor getAllItemsInMessages(ContentResolver contentResolver) {
        return contentResolver.query(getUriOfMessages(),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    public int getItemCountOfMessages(ContentResolver contentResolver) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfMessages(),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    public int deleteMessagesItemById(ContentResolver contentResolver, int id) {
        Uri uri = getUriOfMessagesId(id);
        return contentResolver.delete(uri, null, null);
    }

    public Cursor getItemByMessagesId(ContentResolver contentResolver, int id) {
        return contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    public int deleteMessagesItemByMsgId(ContentResolver contentResolver, String msgId) {
        Uri uri = getUriOfMessagesMsgId(msgId);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the msg_id of the record matching _id
    public String getMessagesMsgId(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(1);
        c.close();
        return ret;
    }

    // Method to get all records having msg_id equal to msgId string
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesMsgId(ContentResolver contentResolver, String msgId) {
        return contentResolver.query(getUriOfMessagesMsgId(msgId),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Method to update the msg_id of a record given its _id
    // Returns the number of rows updated
    public int setMessagesMsgId(ContentResolver contentResolver, int id, String msgId) {
        ContentValues value = new ContentValues();
        value.put("msg_id", msgId);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the number of records in messages having msg_id matching msgId string
    public int getItemCountOfMessagesGivenMsgId(ContentResolver contentResolver, String msgId) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfMessagesMsgId(msgId),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    // Get the value of the sender field corresponding to the given _id
    public String getMessagesSender(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(2);
        c.close();
        return ret;
    }

    // Method to get all records having sender equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesSender(ContentResolver contentResolver, String sender) {
        return contentResolver.query(getUriOfMessagesSender(sender),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the sender corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesSender(ContentResolver contentResolver, int id, String sender) {
        ContentValues value = new ContentValues();
        value.put("sender", sender);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the date field corresponding to the given _id
    public String getMessagesDate(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(3);
        c.close();
        return ret;
    }

    // Method to get all records having date equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesDate(ContentResolver contentResolver, String date) {
        return contentResolver.query(getUriOfMessagesDate(date),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the date corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesDate(ContentResolver contentResolver, int id, String date) {
        ContentValues value = new ContentValues();
        value.put("date", date);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the msg_type field corresponding to the given _id
    public String getMessagesMsgType(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(4);
        c.close();
        return ret;
    }

    // Method to get all records having msg_type equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesMsgType(ContentResolver contentResolver, String msgType) {
        return contentResolver.query(getUriOfMessagesMsgType(msgType),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the msg_type corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesMsgType(ContentResolver contentResolver, int id, String msgType) {
        ContentValues value = new ContentValues();
        value.put("msg_type", msgType);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the msg field corresponding to the given _id
    public String getMessagesMsg(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(5);
        c.close();
        return ret;
    }

    // Method to get all records having msg equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesMsg(ContentResolver contentResolver, String msg) {
        return contentResolver.query(getUriOfMessagesMsg(msg),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the msg corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesMsg(ContentResolver contentResolver, int id, String msg) {
        ContentValues value = new ContentValues();
        value.put("msg", msg);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the list_uid field corresponding to the given _id
    public String getMessagesListUid(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(6);
        c.close();
        return ret;
    }

    // Method to get all records having list_uid equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesListUid(ContentResolver contentResolver, String listUid) {
        return contentResolver.query(getUriOfMessagesListUid(listUid),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the list_uid corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesListUid(ContentResolver contentResolver, int id, String listUid) {
        ContentValues value = new ContentValues();
        value.put("list_uid", listUid);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the status field corresponding to the given _id
    public String getMessagesStatus(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(7);
        c.close();
        return ret;
    }

    // Method to get all records having status equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesStatus(ContentResolver contentResolver, String status) {
        return contentResolver.query(getUriOfMessagesStatus(status),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the status corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesStatus(ContentResolver contentResolver, int id, String status) {
        ContentValues value = new ContentValues();
        value.put("status", status);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the unread field corresponding to the given _id
    public int getMessagesUnread(ContentResolver contentResolver, int id) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getInt(8);
        c.close();
        return ret;
    }

    // Method to get all records having unread equal to the int parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByMessagesUnread(ContentResolver contentResolver, int unread) {
        return contentResolver.query(getUriOfMessagesUnread(unread),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the unread corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesUnread(ContentResolver contentResolver, int id, int unread) {
        ContentValues value = new ContentValues();
        value.put("unread", unread);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the number of records in messages with unread matching the given unread value
    public int getItemCountOfMessagesGivenUnread(ContentResolver contentResolver, int unread) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfMessagesUnread(unread),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    // Returns a URI that points to the newly added record to the messages table
    public Uri addToMessages(ContentResolver contentResolver, String msgId, String sender,
                             String msgType, String msg, String listUid, String status) {
        Uri uri = getUriOfMessages();
        ContentValues values = new ContentValues();

        values.put("msg_id", msgId);
        values.put("sender", sender);
        values.put("date", "");
        values.put("msg_type", msgType);
        values.put("msg", msg);
        values.put("list_uid", listUid);
        values.put("status", status);
        values.put("unread", 1);

        return contentResolver.insert(uri, values);
    }

    // Update a row of the messages table with the values of all its columns
    // Returns the number of rows updated
    public int updateMessages(ContentResolver contentResolver, int id, String msgId,
                              String sender, String date, String msgType, String msg,
                              String listUid, String status, int unread) {
        Uri uri = getUriOfMessages();
        ContentValues values = new ContentValues();

        values.put("_id", id);
        values.put("msg_id", msgId);
        values.put("sender", sender);
        values.put("date", date);
        values.put("msg_type", msgType);
        values.put("msg", msg);
        values.put("list_uid", listUid);
        values.put("status", status);
        values.put("unread", unread);

        return contentResolver.update(uri, values, null, null);
    }


    // Below are the methods specific to the deleted table:
    public Cursor getAllItemsInDeleted(ContentResolver contentResolver) {
        return contentResolver.query(getUriOfDeleted(),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    public int getItemCountOfDeleted(ContentResolver contentResolver) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfDeleted(),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    public int deleteDeletedItemById(ContentResolver contentResolver, int id) {
        Uri uri = getUriOfDeletedId(id);
        return contentResolver.delete(uri, null, null);
    }

    public Cursor getItemByDeletedId(ContentResolver contentResolver, int id) {
        return contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to get the list_name of the record matching _id
    public String getDeletedListName(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(1);
        c.close();
        return ret;
    }

    // Method to get all records having list_name equal to listName string
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedListName(ContentResolver contentResolver, String listName) {
        return contentResolver.query(getUriOfDeletedListName(listName),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the list_name field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedListName(ContentResolver contentResolver, int id, String listName) {
        ContentValues value = new ContentValues();
        value.put("list_name", listName);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the item_name of the record matching _id
    public String getDeletedItemName(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(2);
        c.close();
        return ret;
    }

    // Method to get all records having item_name equal to itemName string
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedItemName(ContentResolver contentResolver, String itemName) {
        return contentResolver.query(getUriOfDeletedItemName(itemName),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_name field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemName(ContentResolver contentResolver, int id, String itemName) {
        ContentValues value = new ContentValues();
        value.put("item_name", itemName);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the quantity of the record matching _id
    public int getDeletedQuantity(ContentResolver contentResolver, int id) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getInt(3);
        c.close();
        return ret;
    }

    // Method to get all records having quantity equal to quantity parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedQuantity(ContentResolver contentResolver, int quantity) {
        return contentResolver.query(getUriOfDeletedQuantity(quantity),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the quantity field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedQuantity(ContentResolver contentResolver, int id, int quantity) {
        ContentValues value = new ContentValues();
        value.put("quantity", quantity);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the datetime_created of the record matching _id
    public String getDeletedDatetimeCreated(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(4);
        c.close();
        return ret;
    }

    // Method to get all records having datetime_created equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedDatetimeCreated(ContentResolver contentResolver,
                                                  String datetimeCreated) {
        return contentResolver.query(getUriOfDeletedDatetimeCreated(datetimeCreated),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the datetime_created field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedDatetimeCreated(ContentResolver contentResolver, int id,
                                         String datetimeCreated) {
        ContentValues value = new ContentValues();
        value.put("datetime_created", datetimeCreated);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the datetime_completed of the record matching _id
    public String getDeletedDatetimeCompleted(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(5);
        c.close();
        return ret;
    }

    // Method to get all records having datetime_completed equal to the String given as parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedDatetimeCompleted(ContentResolver contentResolver,
                                                    String datetimeCompleted) {
        return contentResolver.query(getUriOfDeletedDatetimeCompleted(datetimeCompleted),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the datetime_completed field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedDatetimeCompleted(ContentResolver contentResolver, int id,
                                           String datetimeCompleted) {
        ContentValues value = new ContentValues();
        value.put("datetime_completed", datetimeCompleted);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    public int deleteDeletedItemByListUid(ContentResolver contentResolver, String listUid) {
        Uri uri = getUriOfDeletedListUid(listUid);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the list_uid of the record matching _id
    public String getDeletedListUid(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(6);
        c.close();
        return ret;
    }

    // Method to get all records having list_uid equal to the String parameter
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedListUid(ContentResolver contentResolver, String listUid) {
        return contentResolver.query(getUriOfDeletedListUid(listUid),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the list_uid field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedListUid(ContentResolver contentResolver, int id,
                                 String listUid) {
        ContentValues value = new ContentValues();
        value.put("list_uid", listUid);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    public int deleteDeletedItemByItemStatus(ContentResolver contentResolver, String itemStatus) {
        Uri uri = getUriOfDeletedItemStatus(itemStatus);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the item_status of the record matching _id
    public String getDeletedItemStatus(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(7);
        c.close();
        return ret;
    }

    // Method to get all records having item_status equal to itemStatus string
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedItemStatus(ContentResolver contentResolver, String itemStatus) {
        return contentResolver.query(getUriOfDeletedItemStatus(itemStatus),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_status field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemStatus(ContentResolver contentResolver, int id,
                                    String itemStatus) {
        ContentValues value = new ContentValues();
        value.put("item_status", itemStatus);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Get the number of records in deleted table having item_status matching itemStatus
    public int getItemCountOfDeletedGivenItemStatus(ContentResolver contentResolver,
                                                    String itemStatus) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfDeletedItemStatus(itemStatus),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    // Method to get the collected status of the record matching _id
    public int getDeletedCollected(ContentResolver contentResolver, int id) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getInt(8);
        c.close();
        return ret;
    }

    // Method to get all records having collected equal to collected
    public Cursor getItemByDeletedCollected(ContentResolver contentResolver, int collected) {
        return contentResolver.query(getUriOfDeletedCollected(collected),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the collected field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedCollected(ContentResolver contentResolver, int id, int collected) {
        ContentValues value = new ContentValues();
        value.put("collected", collected);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the item_id of the record matching _id
    public String getDeletedItemId(ContentResolver contentResolver, int id) {
        String ret = "";

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getString(9);
        c.close();
        return ret;
    }

    // Method to get all records having item_id equal to the string passed in (itemId)
    // Note that it always returns the cursor and the caller needs to close it
    public Cursor getItemByDeletedItemId(ContentResolver contentResolver, String itemId) {
        return contentResolver.query(getUriOfDeletedItemId(itemId),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_id field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemId(ContentResolver contentResolver, int id, String itemId) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);

        return  contentResolver.update(getUriOfDeletedId(id),
                values, null, null);
    }

    // Method to get the upload_flag status of the record matching _id
    public int getDeletedUploadFlag(ContentResolver contentResolver, int id) {
        int ret =-1;

        Cursor c = contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (c.moveToNext())
            ret = c.getInt(10);
        c.close();
        return ret;
    }

    // Method to get all records having upload_flag equal to uploadFlag
    public Cursor getItemByDeletedUploadFlag(ContentResolver contentResolver, int uploadFlag) {
        return contentResolver.query(getUriOfDeletedUploadFlag(uploadFlag),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the upload_flag field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedUploadFlag(ContentResolver contentResolver, int id, int uploadFlag) {
        ContentValues values = new ContentValues();
        values.put("upload_flag", uploadFlag);

        return  contentResolver.update(getUriOfDeletedId(id),
                values, null, null);
    }

}
