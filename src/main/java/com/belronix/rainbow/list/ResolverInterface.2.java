package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/*
This is the interface used to talk through the resolver.
*/

public class ResolverInterface extends Application {

    // deleted shared master table ::

    public int updateDeletedsharedmaster(ContentResolver resolver, int _id, String list_uid, String name) {
        Uri uri = getUriOfDeletedsharedmaster();
        ContentValues values = new ContentValues();
        values.put("_id", _id);
        values.put("list_uid", list_uid);
        values.put("name", name);
        return resolver.update(uri, values, null, null);
    }


    // details table ::

    public Cursor getAllItemsInDetails(ContentResolver resolver) {
        Uri uri = getUriOfDetails();
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int getItemCountOfDetails(ContentResolver resolver) {
        Uri uri = getUriOfDetails();
        String[] projection = new String[]{"count(*) AS count"};
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public int deleteDetailsItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public Cursor getItemByDetailsId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public String getDetailsListName(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(1);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsListName(ContentResolver resolver, String list_name) {
        Uri uri = getUriOfDetailsListName(list_name);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsListName(ContentResolver resolver, int _id, String list_name) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("list_name", list_name);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsItemName(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(2);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsItemName(ContentResolver resolver, String item_name) {
        Uri uri = getUriOfDetailsItemName(item_name);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsItemName(ContentResolver resolver, int _id, String item_name) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_name", item_name);
        return resolver.update(uri, values, null, null);
    }

    public int deleteDetailsItemByItemStatus(ContentResolver resolver, String item_status) {
        Uri uri = getUriOfDetailsItemStatus(item_status);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public String getDetailsItemStatus(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(3);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsItemStatus(ContentResolver resolver, String item_status) {
        Uri uri = getUriOfDetailsItemStatus(item_status);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsItemStatus(ContentResolver resolver, int _id, String item_status) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_status", item_status);
        return resolver.update(uri, values, null, null);
    }

    public int getItemCountOfDetailsGivenItemStatus(ContentResolver resolver, String item_status) {
        Uri uri = getUriOfDetailsItemStatus(item_status);
        String[] projection = new String[]{"count(*) AS count"};
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public int getDetailsQuantity(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(4);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsQuantity(ContentResolver resolver, int quantity) {
        Uri uri = getUriOfDetailsQuantity(quantity);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsQuantity(ContentResolver resolver, int _id, int quantity) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsNotes(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(5);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsNotes(ContentResolver resolver, String notes) {
        Uri uri = getUriOfDetailsNotes(notes);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsNotes(ContentResolver resolver, int _id, String notes) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("notes", notes);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsPhotoPaths(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(6);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsPhotoPaths(ContentResolver resolver, String photo_paths) {
        Uri uri = getUriOfDetailsPhotoPaths(photo_paths);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsPhotoPaths(ContentResolver resolver, int _id, String photo_paths) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("photo_paths", photo_paths);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsDatetimeCreated(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(7);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsDatetimeCreated(ContentResolver resolver, String datetime_created) {
        Uri uri = getUriOfDetailsDatetimeCreated(datetime_created);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsDatetimeCreated(ContentResolver resolver, int _id, String datetime_created) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_created", datetime_created);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsDatetimeCompleted(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(8);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsDatetimeCompleted(ContentResolver resolver, String datetime_completed) {
        Uri uri = getUriOfDetailsDatetimeCompleted(datetime_completed);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsDatetimeCompleted(ContentResolver resolver, int _id, String datetime_completed) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_completed", datetime_completed);
        return resolver.update(uri, values, null, null);
    }

    public int getDetailsCollected(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(9);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsCollected(ContentResolver resolver, int collected) {
        Uri uri = getUriOfDetailsCollected(collected);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsCollected(ContentResolver resolver, int _id, int collected) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("collected", collected);
        return resolver.update(uri, values, null, null);
    }

    public int getDetailsSortOrder(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(10);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsSortOrder(ContentResolver resolver, int sort_order) {
        Uri uri = getUriOfDetailsSortOrder(sort_order);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsSortOrder(ContentResolver resolver, int _id, int sort_order) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("sort_order", sort_order);
        return resolver.update(uri, values, null, null);
    }

    public double getDetailsPrice(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        double result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getDouble(11);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsPrice (ContentResolver resolver, double price) {
        Uri uri = getUriOfDetailsPrice(price);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsPrice(ContentResolver resolver, int _id, double price) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("price", price);
        return resolver.update(uri, values, null, null);
    }

    public int getDetailsMultiselect(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(12);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsMultiselect(ContentResolver resolver, int multiselect) {
        Uri uri = getUriOfDetailsMultiselect(multiselect);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsMultiselect(ContentResolver resolver, int _id, int multiselect) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("multiselect", multiselect);
        return resolver.update(uri, values, null, null);
    }

    public int getItemCountOfDetailsGivenMultiselect(ContentResolver resolver, int multiselect) {
        Uri uri = getUriOfDetailsMultiselect(multiselect);
        String[] projection = new String[]{"count(*) AS count"};
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public int getDetailsUploadFlag(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(13);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsUploadFlag(ContentResolver resolver, int upload_flag) {
        Uri uri = getUriOfDetailsUploadFlag(upload_flag);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsUploadFlag(ContentResolver resolver, int _id, int upload_flag) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("upload_flag", upload_flag);
        return resolver.update(uri, values, null, null);
    }

    public int getItemCountOfDetailsGivenUploadFlag(ContentResolver resolver, int upload_flag) {
        Uri uri = getUriOfDetailsUploadFlag(upload_flag);
        String[] projection = new String[]{"count(*) AS count"};
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public String getDetailsItemId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(14);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsItemId(ContentResolver resolver, String item_id) {
        Uri uri = getUriOfDetailsItemId(item_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsItemId(ContentResolver resolver, int _id, String item_id) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_id", item_id);
        return resolver.update(uri, values, null, null);
    }

    public int deleteDetailsItemByChanges(ContentResolver resolver, String changes) {
        Uri uri = getUriOfDetailsChanges(changes);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public String getDetailsChanges(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(15);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsChanges(ContentResolver resolver, String changes) {
        Uri uri = getUriOfDetailsChanges(changes);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsChanges(ContentResolver resolver, int _id, String changes) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("changes", changes);
        return resolver.update(uri, values, null, null);
    }

    public int deleteDetailsItemByUnresolved(ContentResolver resolver, int unresolved) {
        Uri uri = getUriOfDetailsUnresolved(unresolved);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public int getDetailsUnresolved(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getInt(16);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsUnresolved(ContentResolver resolver, int unresolved) {
        Uri uri = getUriOfDetailsUnresolved(unresolved);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsUnresolved(ContentResolver resolver, int _id, int unresolved) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("unresolved", unresolved);
        return resolver.update(uri, values, null, null);
    }

    public int deleteDetailsItemByUnresolvedDetails(ContentResolver resolver, String unresolved_details) {
        Uri uri = getUriOfDetailsUnresolvedDetails(unresolved_details);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public String getDetailsUnresolvedDetails(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(17);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsUnresolvedDetails(ContentResolver resolver, String unresolved_details) {
        Uri uri = getUriOfDetailsUnresolvedDetails(unresolved_details);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsUnresolvedDetails(ContentResolver resolver, int _id, String unresolved_details) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("unresolved_details", unresolved_details);
        return resolver.update(uri, values, null, null);
    }

    public String getDetailsDatetimeModified(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(18);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsDatetimeModified(ContentResolver resolver, String datetime_modified) {
        Uri uri = getUriOfDetailsDatetimeModified(datetime_modified);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsDatetimeModified(ContentResolver resolver, int _id, String datetime_modified) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_modified", datetime_modified);
        return resolver.update(uri, values, null, null);
    }

    public int deleteDetailsItemByListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfDetailsListUid(list_uid);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    public String getDetailsListUid(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        String result = "";
        if (cursor.moveToNext()) {
            // details fields
            result = cursor.getString(19);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByDetailsListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfDetailsListUid(list_uid);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    public int setDetailsListUid(ContentResolver resolver, int _id, String list_uid) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("list_uid", list_uid);
        return resolver.update(uri, values, null, null);
    }

    public int getItemCountOfDetailsGivenListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfDetailsListUid(list_uid);
        String[] projection = new String[]{"count(*) AS count"};
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, order);
        int result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public Uri addToDetails(ContentResolver resolver, String item_name, int quantity, String datetime_created, String item_id, String datetime_modified, String list_uid) {
        Uri uri = getUriOfDetails();
        ContentValues values = new ContentValues();
        values.put("list_name", "");
        values.put("item_name", item_name);
        values.put("item_status", "item_status_normal");
        values.put("quantity", quantity);
        values.put("notes", "");
        values.put("photo_paths", "");
        values.put("datetime_created", datetime_created);
        values.put("datetime_completed", "");
        values.put("collected", 0);
        values.put("sort_order", 9999);
        values.put("price", 0.0);
        values.put("multiselect", 0);
        values.put("upload_flag", 1);
        values.put("item_id", item_id);
        values.put("changes", "CHANGES_ALL");
        values.put("unresolved", 0);
        values.put("unresolved_details", "");
        values.put("datetime_modified", datetime_modified);
        values.put("list_uid", list_uid);
        return resolver.insert(uri, values);
    }

}
