package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Query, update, insert and delete helpers for the master table and the
 * deleted-shared-master table.
 */
public class ResolverInterface extends Application {

    private static final String TAG = "ResolverInterface";


    private static ResolverInterface resolverInterface = null;



    /* Master table */

    public Cursor getAllItemsInMaster(ContentResolver contentResolver) {
        return contentResolver.query(
                getUriOfMaster(),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    public int getItemCountOfMaster(ContentResolver contentResolver) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfMaster(),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public int deleteMasterItemById(ContentResolver contentResolver, int id) {
        int deleteCount;
        deleteCount = contentResolver.delete(
                getUriOfMasterId(id),
                null,
                null
        );

        return deleteCount;
    }



    public Cursor getItemByMasterId(ContentResolver contentResolver, int _id) {
        return contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    public int getMasterIdByListUid(ContentResolver contentResolver, String list_uid) {
        int id;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(list_uid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            id = returnCursor.getInt(0);
        }
        else {
            id = -1;
        }

        returnCursor.close();

        return id;
    }



    public int deleteMasterItemByName(ContentResolver contentResolver, String name) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfMasterName(name),
                null,
                null
        );

        return deleteCount;
    }



    public String getMasterName(ContentResolver contentResolver, int _id) {
        String name;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            name = returnCursor.getString(1);
        }
        else {
            name = "";
        }

        returnCursor.close();

        return name;
    }



    public Cursor getItemByMasterName(ContentResolver contentResolver, String name) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterName(name),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterName(ContentResolver contentResolver, int _id, String name) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("name", name);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getMasterNameByListUid(ContentResolver contentResolver, String listUid) {
        String masterName;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            masterName = returnCursor.getString(1);
        }
        else {
            masterName = "";
        }

        returnCursor.close();

        return masterName;
    }



    public int getMasterColor(ContentResolver contentResolver, int _id) {
        int color;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            color = returnCursor.getInt(2);
        }
        else {
            color = -1;
        }

        returnCursor.close();

        return color;
    }



    public Cursor getItemByMasterColor(ContentResolver contentResolver, int color) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterColor(color),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterColor(ContentResolver contentResolver, int _id, int color) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("color", color);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterColorByListUid(ContentResolver contentResolver, String listUid) {
        int masterColor;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            masterColor = returnCursor.getInt(2);
        }
        else {
            masterColor = -1;
        }

        returnCursor.close();

        return masterColor;
    }



    public String getMasterFavStat(ContentResolver contentResolver, int _id) {
        String favStat;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            favStat = returnCursor.getString(3);
        }
        else {
            favStat = "";
        }

        returnCursor.close();

        return favStat;
    }



    public Cursor getItemByMasterFavStat(ContentResolver contentResolver, String favStat) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterFavStat(favStat),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterFavStat(ContentResolver contentResolver, int _id, String favStat) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("fav_stat", favStat);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getMasterPercentCompletion(ContentResolver contentResolver, int _id) {
        String percentCompletion;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            percentCompletion = returnCursor.getString(4);
        }
        else {
            percentCompletion = "";
        }

        returnCursor.close();

        return percentCompletion;
    }



    public Cursor getItemByMasterPercentCompletion(ContentResolver contentResolver,
                                        String percentCompletion) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterPercentCompletion(percentCompletion),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterPercentCompletion(ContentResolver contentResolver, int _id,
                                          String percentCompletion) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("percent_completion", percentCompletion);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getMasterDatetimeCreated(ContentResolver contentResolver, int _id) {
        String datetimeCreated;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            datetimeCreated = returnCursor.getString(5);
        }
        else {
            datetimeCreated = "";
        }

        returnCursor.close();

        return datetimeCreated;
    }



    public Cursor getItemByMasterDatetimeCreated(ContentResolver contentResolver,
                                                 String datetimeCreated) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterDatetimeCreated(datetimeCreated),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterDatetimeCreated(ContentResolver contentResolver, int _id,
                                        String datetimeCreated) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("datetime_created", datetimeCreated);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getMasterDatetimeModified(ContentResolver contentResolver, int _id) {
        String datetimeModified;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            datetimeModified = returnCursor.getString(6);
        }
        else {
            datetimeModified = "";
        }

        returnCursor.close();

        return datetimeModified;
    }



    public Cursor getItemByMasterDatetimeModified(ContentResolver contentResolver,
                                                 String datetimeModified) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterDatetimeModified(datetimeModified),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterDatetimeModified(ContentResolver contentResolver, int _id,
                                         String datetimeModified) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("datetime_modified", datetimeModified);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getMasterDatetimeCompleted(ContentResolver contentResolver, int _id) {
        String datetimeCompleted;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            datetimeCompleted = returnCursor.getString(7);
        }
        else {
            datetimeCompleted = "";
        }

        returnCursor.close();

        return datetimeCompleted;
    }



    public Cursor getItemByMasterDatetimeCompleted(ContentResolver contentResolver,
                                                  String datetimeCompleted) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterDatetimeCompleted(datetimeCompleted),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterDatetimeCompleted(ContentResolver contentResolver, int _id,
                                          String datetimeCompleted) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("datetime_completed", datetimeCompleted);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterCompleted(ContentResolver contentResolver, int _id) {
        int completed;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            completed = returnCursor.getInt(8);
        }
        else {
            completed = -1;
        }

        returnCursor.close();

        return completed;
    }



    public Cursor getItemByMasterCompleted(ContentResolver contentResolver, int completed) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterCompleted(completed),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterCompleted(ContentResolver contentResolver, int _id, int completed) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("completed", completed);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterCompletedByListUid(ContentResolver contentResolver, String listUid) {
        int completed;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            completed = returnCursor.getInt(8);
        }
        else {
            completed = -1;
        }

        returnCursor.close();

        return completed;
    }



    public String getMasterListUid(ContentResolver contentResolver, int _id) {
        String listUid;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            listUid = returnCursor.getString(9);
        }
        else {
            listUid = "";
        }

        returnCursor.close();

        return listUid;
    }



    public Cursor getItemByMasterListUid(ContentResolver contentResolver, String listUid) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterListUid(ContentResolver contentResolver, int _id, String listUid) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("list_uid", listUid);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getItemCountOfMasterGivenListUid(ContentResolver contentResolver, String listUid) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public String getMasterUsers(ContentResolver contentResolver, int _id) {
        String usersString;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            usersString = returnCursor.getString(10);
        }
        else {
            usersString = "";
        }

        returnCursor.close();

        return usersString;
    }



    public Cursor getItemByMasterUsers(ContentResolver contentResolver, String usersString) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterUsers(usersString),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterUsers(ContentResolver contentResolver, int _id, String usersString) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("users", usersString);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterShareStat(ContentResolver contentResolver, int _id) {
        int shareStat;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            shareStat = returnCursor.getInt(11);
        }
        else {
            shareStat = -1;
        }

        returnCursor.close();

        return shareStat;
    }



    public Cursor getItemByMasterShareStat(ContentResolver contentResolver, int shareStat) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterShareStat(shareStat),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterShareStat(ContentResolver contentResolver, int _id, int shareStat) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("share_stat", shareStat);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterShareStatByListUid(ContentResolver contentResolver, String listUid) {
        int shareStat;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            shareStat = returnCursor.getInt(11);
        }
        else {
            shareStat = -1;
        }

        returnCursor.close();

        return shareStat;
    }



    public int getItemCountOfMasterGivenShareStat(ContentResolver contentResolver,
                                                  int shareStat) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterShareStat(shareStat),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public int getMasterSyncStat(ContentResolver contentResolver, int _id) {
        int syncStat;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            syncStat = returnCursor.getInt(12);
        }
        else {
            syncStat = -1;
        }

        returnCursor.close();

        return syncStat;
    }



    public Cursor getItemByMasterSyncStat(ContentResolver contentResolver, int syncStat) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfMasterSyncStat(syncStat),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setMasterSyncStat(ContentResolver contentResolver, int _id, int syncStat) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("sync_stat", syncStat);
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getMasterSyncStatByListUid(ContentResolver contentResolver, String listUid) {
        int syncStat;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(listUid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            syncStat = returnCursor.getInt(12);
        }
        else {
            syncStat = -1;
        }

        returnCursor.close();

        return syncStat;
    }



    public int getItemCountOfMasterGivenSyncStat(ContentResolver contentResolver,
                                                 int syncStat) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterSyncStat(syncStat),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public Uri addToMaster(ContentResolver contentResolver, String name, int color,
                           String datetimeCreated, int syncStat) {
        Uri uri;
        Uri uriOfMaster = ResolverInterface.getUriOfMaster();
        ContentValues values = new ContentValues();

        values.put("name", name);
        values.put("color", color);
        values.put("fav_stat", "fav_status_not_fav");
        values.put("percent_completion", "");
        values.put("datetime_created", datetimeCreated);
        values.put("datetime_modified", "");
        values.put("datetime_completed", "");
        values.put("completed", 0);
        values.put("list_uid", "");
        values.put("users", "");
        values.put("share_stat", 0);
        values.put("sync_stat", syncStat);
        uri = contentResolver.insert(uriOfMaster, values);

        return uri;
    }



    public int updateMaster(ContentResolver contentResolver, int id, String name, int color,
                            String favStat, String percentCompletion, String datetimeCreated,
                            String datetimeModified, String datetimeCompleted, int completed,
                            String listUid, String users, int share_stat, int sync_stat) {
        int updateCount;
        Uri uriOfMaster = getUriOfMaster();
        ContentValues contentValues = new ContentValues();

        contentValues.put("_id", id);
        contentValues.put("name", name);
        contentValues.put("color", color);
        contentValues.put("fav_stat", favStat);
        contentValues.put("percent_completion", percentCompletion);
        contentValues.put("datetime_created", datetimeCreated);
        contentValues.put("datetime_modified", datetimeModified);
        contentValues.put("datetime_completed", datetimeCompleted);
        contentValues.put("completed", completed);
        contentValues.put("list_uid", listUid);
        contentValues.put("users", users);
        contentValues.put("share_stat", share_stat);
        contentValues.put("sync_stat", sync_stat);
        updateCount = contentResolver.update(uriOfMaster, contentValues, null, null);

        return updateCount;
    }



    public Cursor getAllItemsInDeletedsharedmaster(ContentResolver contentResolver) {
        return contentResolver.query(
                getUriOfDeletedsharedmaster(),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    public int getItemCountOfDeletedsharedmaster(ContentResolver contentResolver) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfDeletedsharedmaster(),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public int deleteDeletedsharedmasterItemById(ContentResolver contentResolver, int _id) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfDeletedsharedmasterId(_id),
                null,
                null
        );

        return deleteCount;
    }



    public Cursor getItemByDeletedsharedmasterId(ContentResolver contentResolver, int _id) {
        return contentResolver.query(
                getUriOfDeletedsharedmasterId(_id),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    public int deleteDeletedsharedmasterItemByListUid(ContentResolver contentResolver,
                                                      String list_uid) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfDeletedsharedmasterListUid(list_uid),
                null,
                null
        );

        return deleteCount;
    }



    public String getDeletedsharedmasterListUid(ContentResolver contentResolver, int _id) {
        String listUid;
        Cursor returnCursor = contentResolver.query(
                getUriOfDeletedsharedmasterId(_id),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            listUid = returnCursor.getString(1);
        }
        else {
            listUid = "";
        }

        returnCursor.close();

        return listUid;
    }



    public Cursor getItemByDeletedsharedmasterListUid(ContentResolver contentResolver,
                                                      String listUid) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfDeletedsharedmasterListUid(listUid),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setDeletedsharedmasterListUid(ContentResolver contentResolver, int _id,
                                             String listUid) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("list_uid", listUid);
        updateCount = contentResolver.update(
                getUriOfDeletedsharedmasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public int getItemCountOfDeletedsharedmasterGivenListUid(ContentResolver contentResolver,
                                                             String listUid) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfDeletedsharedmasterListUid(listUid),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        returnCursor.close();

        return itemCount;
    }



    public int deleteDeletedsharedmasterItemByName(ContentResolver contentResolver, String name) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfDeletedsharedmasterName(name),
                null,
                null
        );

        return deleteCount;
    }



    public String getDeletedsharedmasterName(ContentResolver contentResolver, int _id) {
        String name;
        Cursor returnCursor = contentResolver.query(
                getUriOfDeletedsharedmasterId(_id),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            name = returnCursor.getString(2);
        }
        else {
            name = "";
        }

        returnCursor.close();

        return name;
    }



    public Cursor getItemByDeletedsharedmasterName(ContentResolver contentResolver, String name) {
        Cursor cursor;
        cursor = contentResolver.query(
                getUriOfDeletedsharedmasterName(name),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );

        return cursor;
    }



    public int setDeletedsharedmasterName(ContentResolver contentResolver, int _id,
                                          String name) {
        int updateCount;
        ContentValues values = new ContentValues();

        values.put("name", name);
        updateCount = contentResolver.update(
                getUriOfDeletedsharedmasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    public String getDeletedsharedmasterNameByListUid(ContentResolver contentResolver,
                                                      String listUid) {
        String deletedsharedmasterName;
        Cursor returnCursor = contentResolver.query(
                getUriOfDeletedsharedmasterListUid(listUid),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );

        if (returnCursor.moveToNext()) {
            deletedsharedmasterName = returnCursor.getString(2);
        }
        else {
            deletedsharedmasterName = "";
        }

        returnCursor.close();

        return deletedsharedmasterName;
    }



    public Uri addToDeletedsharedmaster(ContentResolver contentResolver, String listUid,
                                        String name) {
        Uri uri;
        Uri uriOfDeletedsharedmaster = getUriOfDeletedsharedmaster();
        ContentValues values = new ContentValues();

        values.put("list_uid", listUid);
        values.put("name", name);
        uri = contentResolver.insert(uriOfDeletedsharedmaster, values);

        return uri;
    }
}
