package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/*
 * Builds content URIs for the DatabaseContentProvider tables and offers a few helper methods
 * that update or delete rows through a ContentResolver.
 */
public class ResolverInterface extends Application {

    public static Uri getUriOfRawdataItemClass(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("item_class");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfRawdataQuantity(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("quantity");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfRawdataDateCreated(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("date_created");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfRawdataDatePurchased(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("date_purchased");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfSvmlocations() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsFilename(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("filename");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsItemclass(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("itemclass");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodes() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        return builder.build();
    }

    public static Uri getUriOfBarcodesId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfBarcodesCode(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("code");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodesFormat(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("format");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodesProductName(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("product_name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfContacts() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        return builder.build();
    }

    public static Uri getUriOfContactsId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfContactsName(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfContactsMultiselect(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("multiselect");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfPending_requests() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        return builder.build();
    }

    public static Uri getUriOfPending_requestsId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfPending_requestsSharee(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("sharee");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfPending_requestsListUid(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("list_uid");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommand() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        return builder.build();
    }

    public static Uri getUriOfCommandId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandServer_cmdId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("server_cmd_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandCmd(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("cmd");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommandDetail(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("detail");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommandDirection(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("direction");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandStatus(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("status");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_history() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        return builder.build();
    }

    public static Uri getUriOfItem_historyId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_historyName(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfItem_historyFreq(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("freq");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_historyLastAdded(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("last_added");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        return builder.build();
    }

    public static Uri getUriOfReminderId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderEnabled(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderTriggered(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderReminderId(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("reminder_id");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderListUid(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("list_uid");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderDatetime(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderDatetimeEnabled(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime_enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderDatetimeTriggered(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime_triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocation(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocationEnabled(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location_enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocationTriggered(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location_triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderTimeTrigger(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("time_trigger");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderDistanceTrigger(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("distance_trigger");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderNote(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("note");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfMeta() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        return builder.build();
    }

    public static Uri getUriOfMetaId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfMetaKey(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("key");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfMetaVal(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("val");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocation() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        return builder.build();
    }

    public static Uri getUriOfLocationId(int value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfLocationName(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocationLon(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("lon");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocationLat(String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("lat");
        builder.appendPath(value);
        return builder.build();
    }

    private static ResolverInterface resolverInterface;

    public static ResolverInterface getInstance() {
        if (resolverInterface == null) {
            resolverInterface = new ResolverInterface();
        }
        return resolverInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public int setAllMessagesAsRead(ContentResolver resolver) {
        Uri uri =  getUriOfMessages();

        ContentValues values = new ContentValues();
        values.put("unread", 0);

        return resolver.update(uri, values, null, null);
    }

    public void clearContactsMultiselect(ContentResolver resolver) {
        Uri uri = getUriOfContacts();

        ContentValues values = new ContentValues();
        values.put("multiselect", 0);
        resolver.update(uri, values, null, null);
    }

    public int deleteRawdataItemOlderThanDatePurchased(ContentResolver resolver, String datePurchased) {
        Uri uri = getUriOfRawdata();
        String deleteWhere = "date(date_purchased) < date(?)";
        String[] deleteWhereArgs = new String[]{datePurchased};
        return resolver.delete(uri, deleteWhere, deleteWhereArgs);
    }

    public int setCommandStatusByCmdId(ContentResolver resolver, int cmdId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        Uri uri = getUriOfCommandServer_cmdId(cmdId);
        int res = resolver.update(uri, values, null, null);

        return res;
    }

}
