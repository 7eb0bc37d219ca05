package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

// Static helpers that each build a content URI for the database content provider,
// one for each table path and column path, and return it.
public class ResolverInterface extends Application
{
    public static Uri getUriOfMasterPercentCompletion(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("percent_completion")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterDatetimeCreated(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_created")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterDatetimeModified(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_modified")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterDatetimeCompleted(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_completed")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterCompleted(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("completed")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfMasterListUid(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("list_uid")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterUsers(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("users")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMasterShareStat(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("share_stat")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfMasterSyncStat(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("sync_stat")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedsharedmaster()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .build();
    }

    public static Uri getUriOfDeletedsharedmasterId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedsharedmasterListUid(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .appendPath("list_uid")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedsharedmasterName(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .appendPath("name")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetails()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .build();
    }

    public static Uri getUriOfDetailsId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsListName(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("list_name")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsItemName(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_name")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsItemStatus(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_status")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsQuantity(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("quantity")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsNotes(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("notes")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsPhotoPaths(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("photo_paths")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsDatetimeCreated(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_created")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsDatetimeCompleted(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_completed")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsCollected(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("collected")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsSortOrder(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("sort_order")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsPrice(
            double id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("price")
                .appendPath(Double.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsMultiselect(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("multiselect")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsUploadFlag(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("upload_flag")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsItemId(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_id")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsChanges(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("changes")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsUnresolved(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("unresolved")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDetailsUnresolvedDetails(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("unresolved_details")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsDatetimeModified(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_modified")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDetailsListUid(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("list_uid")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessages()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .build();
    }

    public static Uri getUriOfMessagesId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfMessagesMsgId(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg_id")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesSender(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("sender")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesDate(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("date")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesMsgType(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg_type")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesMsg(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesListUid(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("list_uid")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesStatus(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("status")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMessagesUnread(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("unread")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeleted()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .build();
    }

    public static Uri getUriOfDeletedId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedListName(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("list_name")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedItemName(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_name")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedQuantity(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("quantity")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedDatetimeCreated(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_created")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedDatetimeCompleted(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_completed")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedListUid(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("list_uid")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedItemStatus(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_status")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedCollected(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("collected")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedItemId(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_id")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfDeletedUploadFlag(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("upload_flag")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfDeletedDatetimeModified(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_modified")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMisc()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .build();
    }

    public static Uri getUriOfMiscId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfMiscKey(
            String ListUid)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .appendPath("key")
                .appendPath(ListUid)
                .build();
    }

    public static Uri getUriOfMiscValue(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .appendPath("value")
                .appendPath(Integer.toString(id))
                .build();
    }

    public static Uri getUriOfRawdata()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("rawData")
                .build();
    }

    public static Uri getUriOfRawdataId(
            int id)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("rawData")
                .appendPath("_id")
                .appendPath(Integer.toString(id))
                .build();
    }

}
