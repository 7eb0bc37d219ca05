package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/*
 * Wraps ContentResolver queries, inserts, updates and deletes for the reminder,
 * meta and location tables, and builds the content URIs of the master table.
 */
public class ResolverInterface extends Application {

    public Cursor getItemByReminderReminderId(ContentResolver resolver, String reminder_id) {
        Uri uri = getUriOfReminderReminderId(reminder_id);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderReminderId(ContentResolver resolver, int _id, String reminder_id) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("reminder_id", reminder_id);
        return resolver.update(uri, cv, null, null);
    }

    public int deleteReminderItemByListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfReminderListUid(list_uid);
        return resolver.delete(uri, null, null);
    }

    public String getReminderListUid(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(4);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfReminderListUid(list_uid);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderListUid(ContentResolver resolver, int _id, String list_uid) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("list_uid", list_uid);
        return resolver.update(uri, cv, null, null);
    }

    public int deleteReminderItemByDatetime(ContentResolver resolver, String datetime) {
        Uri uri = getUriOfReminderDatetime(datetime);
        return resolver.delete(uri, null, null);
    }

    public String getReminderDatetime(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(5);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderDatetime(ContentResolver resolver, String datetime) {
        Uri uri = getUriOfReminderDatetime(datetime);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderDatetime(ContentResolver resolver, int _id, String datetime) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime", datetime);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderDatetimeEnabled(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(6);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderDatetimeEnabled(ContentResolver resolver, int datetime_enabled) {
        Uri uri = getUriOfReminderDatetimeEnabled(datetime_enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderDatetimeEnabled(ContentResolver resolver, int _id, int datetime_enabled) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime_enabled", datetime_enabled);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderDatetimeTriggered(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(7);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderDatetimeTriggered(ContentResolver resolver, int datetime_triggered) {
        Uri uri = getUriOfReminderDatetimeTriggered(datetime_triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderDatetimeTriggered(ContentResolver resolver, int _id, int datetime_triggered) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime_triggered", datetime_triggered);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderLocation(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(8);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderLocation(ContentResolver resolver, int location) {
        Uri uri = getUriOfReminderLocation(location);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderLocation(ContentResolver resolver, int _id, int location) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location", location);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderLocationEnabled(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(9);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderLocationEnabled(ContentResolver resolver, int location_enabled) {
        Uri uri = getUriOfReminderLocationEnabled(location_enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderLocationEnabled(ContentResolver resolver, int _id, int location_enabled) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location_enabled", location_enabled);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderLocationTriggered(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(10);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderLocationTriggered(ContentResolver resolver, int location_triggered) {
        Uri uri = getUriOfReminderLocationTriggered(location_triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderLocationTriggered(ContentResolver resolver, int _id, int location_triggered) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location_triggered", location_triggered);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderTimeTrigger(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(11);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderTimeTrigger(ContentResolver resolver, int time_trigger) {
        Uri uri = getUriOfReminderTimeTrigger(time_trigger);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderTimeTrigger(ContentResolver resolver, int _id, int time_trigger) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("time_trigger", time_trigger);
        return resolver.update(uri, cv, null, null);
    }

    public int getReminderDistanceTrigger(ContentResolver resolver, int _id) {
        int result = -1;
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(12);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderDistanceTrigger(ContentResolver resolver, int distance_trigger) {
        Uri uri = getUriOfReminderDistanceTrigger(distance_trigger);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderDistanceTrigger(ContentResolver resolver, int _id, int distance_trigger) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("distance_trigger", distance_trigger);
        return resolver.update(uri, cv, null, null);
    }

    public String getReminderNote(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfReminderId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(13);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByReminderNote(ContentResolver resolver, String note) {
        Uri uri = getUriOfReminderNote(note);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    public int setReminderNote(ContentResolver resolver, int _id, String note) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("note", note);
        return resolver.update(uri, cv, null, null);
    }

    public Uri addToReminder(ContentResolver resolver, String reminder_id, String list_uid, String datetime, int datetime_enabled, int location, int location_enabled, int time_trigger, int distance_trigger) {
        Uri uri = getUriOfReminder();
        ContentValues cv = new ContentValues();
        cv.put("enabled", 1);
        cv.put("triggered", 0);
        cv.put("reminder_id", reminder_id);
        cv.put("list_uid", list_uid);
        cv.put("datetime", datetime);
        cv.put("datetime_enabled", datetime_enabled);
        cv.put("datetime_triggered", 0);
        cv.put("location", location);
        cv.put("location_enabled", location_enabled);
        cv.put("location_triggered", 0);
        cv.put("time_trigger", time_trigger);
        cv.put("distance_trigger", distance_trigger);
        cv.put("note", "");
        return resolver.insert(uri, cv);
    }

    public int updateReminder(ContentResolver resolver, int _id, int enabled, int triggered, String reminder_id, String list_uid, String datetime, int datetime_enabled, int datetime_triggered, int location, int location_enabled, int location_triggered, int time_trigger, int distance_trigger, String note) {
        Uri uri = getUriOfReminder();
        ContentValues cv = new ContentValues();
        cv.put("_id", _id);
        cv.put("enabled", enabled);
        cv.put("triggered", triggered);
        cv.put("reminder_id", reminder_id);
        cv.put("list_uid", list_uid);
        cv.put("datetime", datetime);
        cv.put("datetime_enabled", datetime_enabled);
        cv.put("datetime_triggered", datetime_triggered);
        cv.put("location", location);
        cv.put("location_enabled", location_enabled);
        cv.put("location_triggered", location_triggered);
        cv.put("time_trigger", time_trigger);
        cv.put("distance_trigger", distance_trigger);
        cv.put("note", note);
        return resolver.update(uri, cv, null, null);
    }

    public Cursor getAllItemsInMeta(ContentResolver resolver) {
        Uri uri = getUriOfMeta();
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    public int getItemCountOfMeta(ContentResolver resolver) {
        int result = -1;
        Uri uri = getUriOfMeta();
        String[] projection = new String[]{
            "count(*) AS count"
        };
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public int deleteMetaItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfMetaId(_id);
        return resolver.delete(uri, null, null);
    }

    public Cursor getItemByMetaId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfMetaId(_id);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    public int getMetaIdByKey(ContentResolver resolver, String key) {
        int result = -1;
        Uri uri = getUriOfMetaKey(key);
        Cursor cursor = resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public String getMetaKey(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfMetaId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(1);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByMetaKey(ContentResolver resolver, String key) {
        Uri uri = getUriOfMetaKey(key);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    public int setMetaKey(ContentResolver resolver, int _id, String key) {
        Uri uri = getUriOfMetaId(_id);
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        return resolver.update(uri, cv, null, null);
    }

    public int getItemCountOfMetaGivenKey(ContentResolver resolver, String key) {
        int result = -1;
        Uri uri = getUriOfMetaKey(key);
        String[] projection = new String[]{
            "count(*) AS count"
        };
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public String getMetaVal(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfMetaId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(2);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByMetaVal(ContentResolver resolver, String val) {
        Uri uri = getUriOfMetaVal(val);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    public int setMetaVal(ContentResolver resolver, int _id, String val) {
        Uri uri = getUriOfMetaId(_id);
        ContentValues cv = new ContentValues();
        cv.put("val", val);
        return resolver.update(uri, cv, null, null);
    }

    public String getMetaValByKey(ContentResolver resolver, String key) {
        String result = "";
        Uri uri = getUriOfMetaKey(key);
        Cursor cursor = resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(2);
        }
        cursor.close();
        return result;
    }

    public Uri addToMeta(ContentResolver resolver, String key, String val) {
        Uri uri = getUriOfMeta();
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("val", val);
        return resolver.insert(uri, cv);
    }

    public int updateMeta(ContentResolver resolver, int _id, String key, String val) {
        Uri uri = getUriOfMeta();
        ContentValues cv = new ContentValues();
        cv.put("_id", _id);
        cv.put("key", key);
        cv.put("val", val);
        return resolver.update(uri, cv, null, null);
    }

    public Cursor getAllItemsInLocation(ContentResolver resolver) {
        Uri uri = getUriOfLocation();
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    public int getItemCountOfLocation(ContentResolver resolver) {
        int result = -1;
        Uri uri = getUriOfLocation();
        String[] projection = new String[]{
            "count(*) AS count"
        };
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public int deleteLocationItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfLocationId(_id);
        return resolver.delete(uri, null, null);
    }

    public Cursor getItemByLocationId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfLocationId(_id);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    public String getLocationName(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfLocationId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(1);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByLocationName(ContentResolver resolver, String name) {
        Uri uri = getUriOfLocationName(name);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    public int setLocationName(ContentResolver resolver, int _id, String name) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        return resolver.update(uri, cv, null, null);
    }

    public String getLocationLon(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfLocationId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(2);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByLocationLon(ContentResolver resolver, String lon) {
        Uri uri = getUriOfLocationLon(lon);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    public int setLocationLon(ContentResolver resolver, int _id, String lon) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("lon", lon);
        return resolver.update(uri, cv, null, null);
    }

    public String getLocationLat(ContentResolver resolver, int _id) {
        String result = "";
        Uri uri = getUriOfLocationId(_id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(3);
        }
        cursor.close();
        return result;
    }

    public Cursor getItemByLocationLat(ContentResolver resolver, String lat) {
        Uri uri = getUriOfLocationLat(lat);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    public int setLocationLat(ContentResolver resolver, int _id, String lat) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("lat", lat);
        return resolver.update(uri, cv, null, null);
    }

    public Uri addToLocation(ContentResolver resolver, String name, String lon, String lat) {
        Uri uri = getUriOfLocation();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("lon", lon);
        cv.put("lat", lat);
        return resolver.insert(uri, cv);
    }

    public int updateLocation(ContentResolver resolver, int _id, String name, String lon, String lat) {
        Uri uri = getUriOfLocation();
        ContentValues cv = new ContentValues();
        cv.put("_id", _id);
        cv.put("name", name);
        cv.put("lon", lon);
        cv.put("lat", lat);
        return resolver.update(uri, cv, null, null);
    }

    public static Uri getUriOfMaster() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        return builder.build();
    }

    public static Uri getUriOfMasterId(int number) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(number));
        return builder.build();
    }

    public static Uri getUriOfMasterName(String name) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("name");
        builder.appendPath(name);
        return builder.build();
    }

    public static Uri getUriOfMasterColor(int number) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("color");
        builder.appendPath(Integer.toString(number));
        return builder.build();
    }

    public static Uri getUriOfMasterFavStat(String status) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("fav_stat");
        builder.appendPath(status);
        return builder.build();
    }

}
