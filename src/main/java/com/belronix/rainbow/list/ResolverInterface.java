/*
 * Wraps the reads and writes the app makes against the tables served by its database content
 * provider, so callers pass a ContentResolver and plain values instead of building queries. Each
 * table gets the same family of methods: a full-table query, a count, column-keyed lookups that
 * return open cursors, scalar getters that read one column of the first matching row and close
 * their cursor, single-column setters that update by _id, an insert with defaults, and a full-row
 * update. Every call first builds a content URI with a static getUriOf helper. The path is a table
 * segment, optionally followed by a column segment and a value segment, so the provider decides
 * which rows match, and nearly every call passes no selection. Scalar getters rely on fixed column
 * indexes into the RainbowDatabase projection arrays and return -1 or an empty string when no row
 * comes back. The only mutable shared state is the static instance that getInstance creates on
 * first use.
 */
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


    /**
     * Holds the object handed out by getInstance; it stays null until the first getInstance call
     * creates one, and every later call returns that same object.
     */
    private static ResolverInterface resolverInterface = null;



    /* Master table */

    public Cursor getAllItemsInMaster(ContentResolver contentResolver) {
        // Returns every master row with the columns of MASTER_PROJECTION. No selection and no sort
        // order are given, so rows come in whatever order the provider yields. The cursor is
        // returned open, and the caller owns it and must close it.
        return contentResolver.query(
                getUriOfMaster(),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    /**
     * Counts master rows without fetching them: the projection is the single expression count(*)
     * AS count, so the cursor holds one row whose column 0 is the total, for example 4 when four
     * lists exist.
     */
    public int getItemCountOfMaster(ContentResolver contentResolver) {
        int itemCount;
        Cursor returnCursor = contentResolver.query(
                getUriOfMaster(),
                new String[] {"count(*) AS count"},
                null,
                null,
                null
        );

        // An empty table still yields one row holding 0, so the else branch runs only when no row
        // comes back at all; -1 therefore means the count could not be read, not that the table is
        // empty.
        if (returnCursor.moveToFirst()) {
            itemCount = returnCursor.getInt(0);
        }
        else {
            itemCount = -1;
        }

        // Closed on both branches before returning; the count has already been copied into
        // itemCount and nothing else reads this cursor.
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



    /**
     * Returns the rows addressed by master/_id/<id>, normally one or none. This cursor is handed
     * back open, unlike the scalar getters below, which close theirs.
     */
    public Cursor getItemByMasterId(ContentResolver contentResolver, int _id) {
        return contentResolver.query(
                getUriOfMasterId(_id),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    /**
     * Translates a list_uid into the local row id, the key that most other master methods take.
     */
    public int getMasterIdByListUid(ContentResolver contentResolver, String list_uid) {
        int id;
        Cursor returnCursor = contentResolver.query(
                getUriOfMasterListUid(list_uid),
                RainbowDatabase.MASTER_PROJECTION,
                null,
                null,
                null
        );

        // A freshly returned cursor sits before its first row, so moveToNext here lands on row 0
        // just as moveToFirst would. When several rows share the list_uid, only the first is read,
        // in unsorted provider order.
        if (returnCursor.moveToNext()) {
            // Column 0 of MASTER_PROJECTION is taken as the id. The master getters read fixed
            // positions in that array (name 1, color 2, and so on up to sync_stat 12), so
            // reordering it changes what every one of them returns.
            id = returnCursor.getInt(0);
        }
        else {
            // -1 is the not-found value. Test for it before passing the result to an id-based
            // method, where it would simply build a master/_id/-1 URI.
            id = -1;
        }

        returnCursor.close();

        return id;
    }



    /**
     * Deletes by name through master/name/<name>. appendPath percent-encodes the value into one
     * segment, so a name such as a/b is sent as a%2Fb and adds no extra path level. The count of
     * removed rows is returned.
     */
    public int deleteMasterItemByName(ContentResolver contentResolver, String name) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfMasterName(name),
                null,
                null
        );

        return deleteCount;
    }



    /**
     * Reads the name of the row with this _id from column 1 of MASTER_PROJECTION.
     */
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
            // An empty string is the not-found value, so a list whose stored name is empty cannot
            // be told apart from a missing row.
            name = "";
        }

        returnCursor.close();

        return name;
    }



    /**
     * Names need not be unique, so this cursor can hold several master rows; the caller closes it.
     */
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
        // The ContentValues holds only the name key, so every other column of the row keeps its
        // stored value.
        ContentValues values = new ContentValues();

        values.put("name", name);
        // The row is addressed by the master/_id/<id> path with no selection; the returned count
        // is the number of rows the provider changed, 0 when the id is unknown.
        updateCount = contentResolver.update(
                getUriOfMasterId(_id),
                values,
                null,
                null
        );

        return updateCount;
    }



    /**
     * Same read as getMasterName but keyed by list_uid: returns column 1 of the first matching
     * row, or an empty string when none matches.
     */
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



    /**
     * Reads color as an int from column 2 of MASTER_PROJECTION.
     */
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
            // -1 is returned when no row matches, so a color actually stored as -1 looks the same
            // as a missing row.
            color = -1;
        }

        returnCursor.close();

        return color;
    }



    /**
     * Integer.toString turns the color into the last path segment, so 255 becomes 255 and a
     * negative value keeps its leading minus sign; the open cursor belongs to the caller.
     */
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



    /**
     * Stores the int under the color key for the row addressed by _id and returns how many rows
     * changed.
     */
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



    /**
     * Color lookup keyed by list_uid; it uses the same column index 2 and the same -1 fallback as
     * getMasterColor.
     */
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



    /**
     * Reads fav_stat, a text column at index 3 of MASTER_PROJECTION.
     */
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
            // Rows from addToMaster start with fav_status_not_fav, so an empty result normally
            // means no row matched, unless a caller has since stored an empty string through
            // setMasterFavStat.
            favStat = "";
        }

        returnCursor.close();

        return favStat;
    }



    /**
     * Filters by the exact fav_stat text. Passing fav_status_not_fav returns the lists inserted by
     * addToMaster and not changed since. The caller closes the cursor.
     */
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



    /**
     * Accepts any string. Nothing here limits fav_stat to the value addToMaster writes, and
     * getItemByMasterFavStat finds the row only by this exact text.
     */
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



    /**
     * percent_completion is kept as text at index 4. addToMaster inserts it empty, so a new list
     * and a missing row both return an empty string.
     */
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



    /**
     * Matches the text exactly as stored, so 50 and 50.0 are different segments and do not find
     * each other.
     */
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



    /**
     * The percentage is written as a string in whatever format the caller chooses. Keep the format
     * consistent, since lookups compare the text itself.
     */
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



    /**
     * Returns the datetime_created text at index 5 unchanged; no parsing or formatting happens
     * here.
     */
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



    /**
     * The timestamp text becomes one path segment. appendPath percent-encodes spaces and colons,
     * and Uri.getPathSegments decodes them again on the reading side.
     */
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



    /**
     * Replaces the creation time that addToMaster stored at insert; only this one column is
     * written.
     */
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



    /**
     * datetime_modified sits at index 6. addToMaster stores it empty, so it reads as empty until
     * setMasterDatetimeModified or updateMaster writes a value.
     */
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



    /**
     * Finds rows by the exact modified-time text; rows still holding the empty insert value match
     * only an empty argument.
     */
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



    /**
     * Only this column changes. No other setter here touches datetime_modified, so code that
     * tracks edits must call this itself after changing a row.
     */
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



    /**
     * datetime_completed is at index 7 and stays empty from insert until set, so an empty result
     * means either no completion time or no row.
     */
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



    /**
     * Exact-text match on the completion time under master/datetime_completed/<value>; the caller
     * closes the cursor.
     */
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



    /**
     * Independent of the completed flag: writing a completion time here leaves completed
     * unchanged, and setMasterCompleted does not stamp a time.
     */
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



    /**
     * Reads the completed int at index 8 of MASTER_PROJECTION.
     */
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
            // -1 marks no matching row; rows created by addToMaster instead hold
            // RainbowDatabase.MASTER_COMPLETED_DEFAULT until changed.
            completed = -1;
        }

        returnCursor.close();

        return completed;
    }



    /**
     * The value is sent as decimal text in the last segment, so 1 becomes master/completed/1; the
     * caller closes the cursor.
     */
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



    /**
     * Writes only completed for the row addressed by _id and returns the number of rows changed.
     */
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



    /**
     * Completed flag looked up by list_uid instead of _id; index 8 and the -1 fallback match
     * getMasterCompleted.
     */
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



    /**
     * list_uid is at index 9. addToMaster inserts it empty, so a just-added list returns an empty
     * string here, the same value returned for an unknown id.
     */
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



    /**
     * If the uid appears on several rows, all of them are in this cursor, whereas the ByListUid
     * getters read only the first.
     */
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



    /**
     * Assigns the list_uid after insert. Until this runs, getMasterIdByListUid and the other
     * ByListUid methods cannot reach the row, because addToMaster stores an empty uid.
     */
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



    /**
     * Counts master rows with this list_uid: 0 when the uid is unknown, 1 when it is unique, and
     * -1 only when no count row comes back.
     */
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



    /**
     * users is a single text column at index 10; whatever structure callers encode in the string
     * is stored and returned as is.
     */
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



    /**
     * Matches the whole users string as one segment, not individual entries inside it, so a row is
     * found only by its complete stored value.
     */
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



    /**
     * Replaces the entire users string. Adding one entry means reading the string with
     * getMasterUsers, editing it and writing the result back here.
     */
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



    /**
     * share_stat is an int at index 11; -1 comes back when the id matches no row.
     */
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



    /**
     * Filters by share state sent as decimal text, for example master/share_stat/2; the caller
     * closes the cursor.
     */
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



    /**
     * Writes share_stat alone for the row addressed by _id; new rows carry
     * RainbowDatabase.MASTER_SHARE_STAT_DEFAULT until this is called.
     */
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



    /**
     * Reads share_stat from the first row with this list_uid, or returns -1.
     */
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



    /**
     * Uses the same count(*) projection as getItemCountOfMaster, but on the share_stat path, so
     * the provider narrows the rows before counting.
     */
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



    /**
     * sync_stat at index 12 is the highest master column index read in this class.
     */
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



    /**
     * Rows in a given sync state; the int is sent as its decimal text.
     */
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



    /**
     * Unlike most master columns, sync_stat is chosen by the caller at insert time in addToMaster;
     * this setter changes it afterwards.
     */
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



    /**
     * Reads sync_stat from the first row with this list_uid only, or returns -1 when there is
     * none.
     */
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



    /**
     * Count of master rows in one sync state; -1 only when the provider returns no row for the
     * count(*) query.
     */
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



    /**
     * Inserts a master row in which only name, color, datetime_created and sync_stat come from the
     * caller. Every other column gets a fixed starting value, so later getters read text or a
     * constant rather than null.
     */
    public Uri addToMaster(ContentResolver contentResolver, String name, int color,
                           String datetimeCreated, int syncStat) {
        Uri uri;
        Uri uriOfMaster = ResolverInterface.getUriOfMaster();
        ContentValues values = new ContentValues();

        values.put("name", name);
        values.put("color", color);
        // New lists start as not favourite; this exact string is what getItemByMasterFavStat must
        // be given to find them.
        values.put("fav_stat", "fav_status_not_fav");
        // Empty strings fill the text columns not known at creation, so their getters later return
        // empty text instead of null.
        values.put("percent_completion", "");
        values.put("datetime_created", datetimeCreated);
        values.put("datetime_modified", "");
        values.put("datetime_completed", "");
        // completed and share_stat take RainbowDatabase constants, so changing a default there
        // changes every row created here.
        values.put("completed", RainbowDatabase.MASTER_COMPLETED_DEFAULT);
        // list_uid starts empty; setMasterListUid has to run before any ByListUid method can find
        // this row.
        values.put("list_uid", "");
        values.put("users", "");
        values.put("share_stat", RainbowDatabase.MASTER_SHARE_STAT_DEFAULT);
        values.put("sync_stat", syncStat);
        // Returns the URI produced by the provider's insert for the new row.
        uri = contentResolver.insert(uriOfMaster, values);

        return uri;
    }



    /**
     * Rewrites a whole master row: all twelve data columns are sent, so every argument replaces
     * the stored value, including empty strings and -1.
     */
    public int updateMaster(ContentResolver contentResolver, int id, String name, int color,
                            String favStat, String percentCompletion, String datetimeCreated,
                            String datetimeModified, String datetimeCompleted, int completed,
                            String listUid, String users, int share_stat, int sync_stat) {
        int updateCount;
        Uri uriOfMaster = getUriOfMaster();
        ContentValues contentValues = new ContentValues();

        // The row is not named in the path. _id travels as a column value and the URI is the bare
        // master table, so which rows change depends on how the provider handles an update on that
        // URI.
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
        // Both selection arguments are null; the return value is the row count the provider
        // reports.
        updateCount = contentResolver.update(uriOfMaster, contentValues, null, null);

        return updateCount;
    }



    public Cursor getAllItemsInDeletedsharedmaster(ContentResolver contentResolver) {
        // Lists the deleted-shared-master table with DELETEDSHAREDMASTER_PROJECTION. Its path
        // segment is deletedSharedMaster in camel case, which must match the provider exactly.
        return contentResolver.query(
                getUriOfDeletedsharedmaster(),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    /**
     * Same count(*) technique as getItemCountOfMaster, applied to the deleted-shared-master table;
     * -1 only when no row comes back.
     */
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



    /**
     * Deletes one entry addressed by deletedSharedMaster/_id/<id> and returns how many rows were
     * removed.
     */
    public int deleteDeletedsharedmasterItemById(ContentResolver contentResolver, int _id) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfDeletedsharedmasterId(_id),
                null,
                null
        );

        return deleteCount;
    }



    /**
     * Open cursor over the entry with this _id; the caller closes it.
     */
    public Cursor getItemByDeletedsharedmasterId(ContentResolver contentResolver, int _id) {
        return contentResolver.query(
                getUriOfDeletedsharedmasterId(_id),
                RainbowDatabase.DELETEDSHAREDMASTER_PROJECTION,
                null,
                null,
                null
        );
    }



    /**
     * Removes entries whose list_uid matches, the column this table has in common with master.
     */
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



    /**
     * Reads list_uid from column 1. In this table list_uid comes before name, which is column 2:
     * the reverse of master, where name is column 1. Indexes therefore cannot be copied between
     * the two tables.
     */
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



    /**
     * Open cursor over the entries with this list_uid; the caller closes it.
     */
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



    /**
     * Overwrites list_uid for the row addressed by _id and returns the number of rows changed.
     */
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



    /**
     * Counts entries with this list_uid, so a result above 0 shows the uid has been recorded here.
     */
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



    /**
     * Deletes entries by name through deletedSharedMaster/name/<name>; the name travels as one
     * encoded segment.
     */
    public int deleteDeletedsharedmasterItemByName(ContentResolver contentResolver, String name) {
        int deleteCount;

        deleteCount = contentResolver.delete(
                getUriOfDeletedsharedmasterName(name),
                null,
                null
        );

        return deleteCount;
    }



    /**
     * The name comes from column 2 of DELETEDSHAREDMASTER_PROJECTION, not column 1 as in master.
     */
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



    /**
     * Open cursor of entries with this name; names may repeat, so it can hold several rows.
     */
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



    /**
     * Writes only name for the row with this _id, leaving list_uid untouched.
     */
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



    /**
     * Returns the name of the first entry with this list_uid from column 2, or an empty string
     * when none matches.
     */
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



    /**
     * Inserts only list_uid and name; unlike addToMaster, no default values are added.
     */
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

    /*
    This is the interface used to talk through the resolver.
    */


    // deleted shared master table ::

    public int updateDeletedsharedmaster(ContentResolver resolver, int _id, String list_uid, String name) {
        // Writes _id, list_uid and name to the bare table URI; as with updateMaster, the row is
        // identified only by the _id value inside the ContentValues.
        Uri uri = getUriOfDeletedsharedmaster();
        ContentValues values = new ContentValues();
        values.put("_id", _id);
        values.put("list_uid", list_uid);
        values.put("name", name);
        return resolver.update(uri, values, null, null);
    }


    // details table ::

    public Cursor getAllItemsInDetails(ContentResolver resolver) {
        // The named null locals only label the query arguments; passing them is the same as
        // passing null directly, so the whole details table comes back in provider order.
        Uri uri = getUriOfDetails();
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Details row count through a count(*) projection; result stays -1 unless the count row
     * arrives.
     */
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

    /**
     * Deletes one details row through details/_id/<id> and returns the count removed.
     */
    public int deleteDetailsItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Open cursor on the details row with this _id; the caller closes it.
     */
    public Cursor getItemByDetailsId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfDetailsId(_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * list_name is column 1 of DETAILS_PROJECTION. Each details getter reads a fixed position,
     * from 1 for list_name up to 19 for list_uid, so that array's order must not change.
     */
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
        // addToDetails stores list_name empty, so only rows named later through setDetailsListName
        // or updateDetails can match a non-empty value.
        Uri uri = getUriOfDetailsListName(list_name);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes only list_name for the row with this _id.
     */
    public int setDetailsListName(ContentResolver resolver, int _id, String list_name) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("list_name", list_name);
        return resolver.update(uri, values, null, null);
    }

    /**
     * item_name is read from column 2; an empty string comes back when no row matches.
     */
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
        // Exact match on item name. The same name may appear in several lists, so the cursor can
        // span lists.
        Uri uri = getUriOfDetailsItemName(item_name);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Renames one item addressed by _id and returns the number of rows changed.
     */
    public int setDetailsItemName(ContentResolver resolver, int _id, String item_name) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_name", item_name);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Deletes by status text. The path names no list, so matching rows from any list are removed.
     */
    public int deleteDetailsItemByItemStatus(ContentResolver resolver, String item_status) {
        Uri uri = getUriOfDetailsItemStatus(item_status);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * item_status is at column 3; rows from addToDetails hold item_status_normal until changed.
     */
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
        // No list filter is in the path, so items with this status come from every list; the
        // caller closes the cursor.
        Uri uri = getUriOfDetailsItemStatus(item_status);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Replaces the status text for one row; any string is accepted.
     */
    public int setDetailsItemStatus(ContentResolver resolver, int _id, String item_status) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_status", item_status);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Counts items in one status, for instance those still holding item_status_normal; -1 only
     * when no count row comes back.
     */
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

    /**
     * quantity is read with getInt from column 4; -1 when no row matches.
     */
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
        // Exact quantity match, sent as decimal text such as details/quantity/3.
        Uri uri = getUriOfDetailsQuantity(quantity);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes quantity alone for the row with this _id and returns the number of rows changed.
     */
    public int setDetailsQuantity(ContentResolver resolver, int _id, int quantity) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        return resolver.update(uri, values, null, null);
    }

    /**
     * notes is at column 5. addToDetails inserts it empty, so an empty result means either no
     * notes or no row.
     */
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
        // The whole note text becomes one encoded segment and must equal the stored value exactly
        // to match.
        Uri uri = getUriOfDetailsNotes(notes);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Replaces the notes text of one item.
     */
    public int setDetailsNotes(ContentResolver resolver, int _id, String notes) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("notes", notes);
        return resolver.update(uri, values, null, null);
    }

    /**
     * photo_paths is one text column at index 6; how several paths are combined inside it is left
     * to callers.
     */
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
        // Matches the entire stored photo_paths string, not a single path inside it.
        Uri uri = getUriOfDetailsPhotoPaths(photo_paths);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Replaces the whole photo_paths string for one item.
     */
    public int setDetailsPhotoPaths(ContentResolver resolver, int _id, String photo_paths) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("photo_paths", photo_paths);
        return resolver.update(uri, values, null, null);
    }

    /**
     * datetime_created is at column 7 and is returned as stored text.
     */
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
        // Items created at exactly this timestamp text; the caller closes the cursor.
        Uri uri = getUriOfDetailsDatetimeCreated(datetime_created);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Rewrites the creation time that addToDetails stored.
     */
    public int setDetailsDatetimeCreated(ContentResolver resolver, int _id, String datetime_created) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_created", datetime_created);
        return resolver.update(uri, values, null, null);
    }

    /**
     * datetime_completed is at column 8; addToDetails starts it empty.
     */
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
        // Items whose completion-time text matches exactly.
        Uri uri = getUriOfDetailsDatetimeCompleted(datetime_completed);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Sets the completion time only; the collected flag is a separate column with its own setter.
     */
    public int setDetailsDatetimeCompleted(ContentResolver resolver, int _id, String datetime_completed) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_completed", datetime_completed);
        return resolver.update(uri, values, null, null);
    }

    /**
     * collected is at column 9. This returns -1 when no row matches; otherwise it returns the
     * stored int, which starts at RainbowDatabase.DETAILS_COLLECTED_DEFAULT.
     */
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
        // Items with this collected value across all lists; the caller closes the cursor.
        Uri uri = getUriOfDetailsCollected(collected);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes collected alone for one item.
     */
    public int setDetailsCollected(ContentResolver resolver, int _id, int collected) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("collected", collected);
        return resolver.update(uri, values, null, null);
    }

    /**
     * sort_order is at column 10; -1 for a missing row.
     */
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
        // Items holding this sort_order. New items all share
        // RainbowDatabase.DETAILS_SORT_ORDER_DEFAULT, so that value can match many rows.
        Uri uri = getUriOfDetailsSortOrder(sort_order);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes one item's sort_order; other items are not renumbered here.
     */
    public int setDetailsSortOrder(ContentResolver resolver, int _id, int sort_order) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("sort_order", sort_order);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Reads price with getDouble from column 11; the not-found value -1 is widened to -1.0.
     */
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
        // getUriOfDetailsPrice uses Double.toString for the segment, so 3 is sent as 3.0, 2.5
        // stays 2.5, and a computed 0.1 + 0.2 goes out as 0.30000000000000004 rather than 0.3.
        Uri uri = getUriOfDetailsPrice(price);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * ContentValues stores the price as a Double, so the column receives a floating-point value.
     */
    public int setDetailsPrice(ContentResolver resolver, int _id, double price) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("price", price);
        return resolver.update(uri, values, null, null);
    }

    /**
     * multiselect is read as an int from column 12; -1 for no row.
     */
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
        // Items with this multiselect value, sent as decimal text.
        Uri uri = getUriOfDetailsMultiselect(multiselect);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Sets multiselect for one item; no other item's value changes here.
     */
    public int setDetailsMultiselect(ContentResolver resolver, int _id, int multiselect) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("multiselect", multiselect);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Counts items whose multiselect equals the argument; -1 only when no count row arrives.
     */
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

    /**
     * upload_flag is at column 13; -1 when the id has no row.
     */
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
        // Items with this upload_flag; the caller closes the cursor.
        Uri uri = getUriOfDetailsUploadFlag(upload_flag);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes upload_flag alone for one item.
     */
    public int setDetailsUploadFlag(ContentResolver resolver, int _id, int upload_flag) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("upload_flag", upload_flag);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Counts items by upload_flag, for example those still holding
     * RainbowDatabase.DETAILS_UPLOAD_FLAG_DEFAULT, the value every item from addToDetails starts
     * with.
     */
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

    /**
     * item_id is a text column at index 14, distinct from the integer _id used to address rows.
     */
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
        // Items with this item_id string, reached through details/item_id/<value>.
        Uri uri = getUriOfDetailsItemId(item_id);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Replaces the item_id text; the row is still addressed by its integer _id.
     */
    public int setDetailsItemId(ContentResolver resolver, int _id, String item_id) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("item_id", item_id);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Deletes items by the changes text. Items from addToDetails start with CHANGES_ALL, so
     * passing that value matches every item not changed from it since.
     */
    public int deleteDetailsItemByChanges(ContentResolver resolver, String changes) {
        Uri uri = getUriOfDetailsChanges(changes);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * changes is at column 15; an empty string comes back when there is no row.
     */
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
        // Items whose changes text matches exactly; the caller closes the cursor.
        Uri uri = getUriOfDetailsChanges(changes);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Overwrites the changes text for one item.
     */
    public int setDetailsChanges(ContentResolver resolver, int _id, String changes) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("changes", changes);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Deletes items by the unresolved int, sent as decimal text.
     */
    public int deleteDetailsItemByUnresolved(ContentResolver resolver, int unresolved) {
        Uri uri = getUriOfDetailsUnresolved(unresolved);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * unresolved is at column 16; -1 for a missing row.
     */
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
        // Items with this unresolved value; the caller closes the cursor.
        Uri uri = getUriOfDetailsUnresolved(unresolved);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Writes unresolved alone; unresolved_details has its own setter.
     */
    public int setDetailsUnresolved(ContentResolver resolver, int _id, int unresolved) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("unresolved", unresolved);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Deletes items whose unresolved_details text matches exactly.
     */
    public int deleteDetailsItemByUnresolvedDetails(ContentResolver resolver, String unresolved_details) {
        Uri uri = getUriOfDetailsUnresolvedDetails(unresolved_details);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * unresolved_details is at column 17; addToDetails starts it empty.
     */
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
        // Items whose unresolved_details text matches exactly.
        Uri uri = getUriOfDetailsUnresolvedDetails(unresolved_details);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Replaces unresolved_details for one item.
     */
    public int setDetailsUnresolvedDetails(ContentResolver resolver, int _id, String unresolved_details) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("unresolved_details", unresolved_details);
        return resolver.update(uri, values, null, null);
    }

    /**
     * datetime_modified is at column 18.
     */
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
        // Items modified at exactly this timestamp text.
        Uri uri = getUriOfDetailsDatetimeModified(datetime_modified);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Only this column changes; the other item setters leave datetime_modified as it was.
     */
    public int setDetailsDatetimeModified(ContentResolver resolver, int _id, String datetime_modified) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("datetime_modified", datetime_modified);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Deletes every item whose list_uid matches, which clears all items of that list in one call.
     */
    public int deleteDetailsItemByListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfDetailsListUid(list_uid);
        String selection = null;
        String[] selectionArgs = null;
        return resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * list_uid is at column 19, the highest details index read here.
     */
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
        // All items belonging to one list; the caller closes the cursor.
        Uri uri = getUriOfDetailsListUid(list_uid);
        String[] projection = RainbowDatabase.DETAILS_PROJECTION;
        String selection = null;
        String[] selectionArgs = null;
        String order = null;
        return resolver.query(uri, projection, selection, selectionArgs, order);
    }

    /**
     * Moves one item to another list by rewriting its list_uid.
     */
    public int setDetailsListUid(ContentResolver resolver, int _id, String list_uid) {
        Uri uri = getUriOfDetailsId(_id);
        ContentValues values = new ContentValues();
        values.put("list_uid", list_uid);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Number of items in one list: 0 for an empty or unknown list, -1 only without a count row.
     */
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

    /**
     * Inserts an item using six caller values: item_name, quantity, datetime_created, item_id,
     * datetime_modified and list_uid. Every other column starts from a literal or a
     * RainbowDatabase default.
     */
    public Uri addToDetails(ContentResolver resolver, String item_name, int quantity, String datetime_created, String item_id, String datetime_modified, String list_uid) {
        Uri uri = getUriOfDetails();
        ContentValues values = new ContentValues();
        // list_name starts empty; the item is tied to its list by list_uid instead.
        values.put("list_name", "");
        values.put("item_name", item_name);
        // New items start as item_status_normal, the value getItemByDetailsItemStatus needs to
        // find untouched items.
        values.put("item_status", "item_status_normal");
        values.put("quantity", quantity);
        values.put("notes", "");
        values.put("photo_paths", "");
        values.put("datetime_created", datetime_created);
        values.put("datetime_completed", "");
        // collected, sort_order, price, multiselect, upload_flag and unresolved all take
        // RainbowDatabase constants, so changing one there changes every item inserted here.
        values.put("collected", RainbowDatabase.DETAILS_COLLECTED_DEFAULT);
        values.put("sort_order", RainbowDatabase.DETAILS_SORT_ORDER_DEFAULT);
        values.put("price", RainbowDatabase.DETAILS_PRICE_DEFAULT);
        values.put("multiselect", RainbowDatabase.DETAILS_MULTISELECT_DEFAULT);
        values.put("upload_flag", RainbowDatabase.DETAILS_UPLOAD_FLAG_DEFAULT);
        values.put("item_id", item_id);
        // changes starts as CHANGES_ALL, the value that deleteDetailsItemByChanges and
        // getItemByDetailsChanges compare against.
        values.put("changes", "CHANGES_ALL");
        values.put("unresolved", RainbowDatabase.DETAILS_UNRESOLVED_DEFAULT);
        values.put("unresolved_details", "");
        values.put("datetime_modified", datetime_modified);
        values.put("list_uid", list_uid);
        // Returns the URI the provider's insert produces for the new item.
        return resolver.insert(uri, values);
    }

    // Updates a record in the details table with the values of all its columns
    public int updateDetails(ContentResolver contentResolver, int id,
                             String list_name, String item_name, String item_status, int quantity,
                             String notes, String photo_paths, String datetime_created,
                             String datetime_completed, int collected, int sort_order,
                             double price, int multiselect, int upload_flag, String item_id,
                             String changes, int unresolved, String unresolved_details,
                             String datetime_modified, String list_uid) {
        // Sends _id and all nineteen data columns to the bare details URI, in the same order as
        // the getter column indexes 1 to 19. The row is identified only by the _id value, and
        // every argument overwrites what is stored.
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

        // The selection is null; the return value is the row count the provider reports.
        return contentResolver.update(uri, values, null, null);
    }


    // Below are the methods specific to the messages table:
    public Cursor getAllItemsInMessages(ContentResolver contentResolver) {
        // Every message row with MESSAGES_PROJECTION, in provider order; the caller closes the
        // cursor.
        return contentResolver.query(getUriOfMessages(),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    /**
     * ret stays -1 unless the count(*) query returns its row.
     */
    public int getItemCountOfMessages(ContentResolver contentResolver) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfMessages(),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    /**
     * Deletes one message through messages/_id/<id>.
     */
    public int deleteMessagesItemById(ContentResolver contentResolver, int id) {
        Uri uri = getUriOfMessagesId(id);
        return contentResolver.delete(uri, null, null);
    }

    /**
     * Open cursor on the message with this _id; the caller closes it.
     */
    public Cursor getItemByMessagesId(ContentResolver contentResolver, int id) {
        return contentResolver.query(getUriOfMessagesId(id),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    /**
     * Deletes by msg_id, a text key separate from the integer _id; every row carrying it is
     * matched.
     */
    public int deleteMessagesItemByMsgId(ContentResolver contentResolver, String msgId) {
        Uri uri = getUriOfMessagesMsgId(msgId);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the msg_id of the record matching _id
    public String getMessagesMsgId(ContentResolver contentResolver, int id) {
        // msg_id is column 1 of MESSAGES_PROJECTION; an empty string means no row matched.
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
        // msgId becomes one encoded segment under messages/msg_id.
        return contentResolver.query(getUriOfMessagesMsgId(msgId),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Method to update the msg_id of a record given its _id
    // Returns the number of rows updated
    public int setMessagesMsgId(ContentResolver contentResolver, int id, String msgId) {
        // Rewrites msg_id for the row addressed by its integer _id.
        ContentValues value = new ContentValues();
        value.put("msg_id", msgId);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the number of records in messages having msg_id matching msgId string
    public int getItemCountOfMessagesGivenMsgId(ContentResolver contentResolver, String msgId) {
        // addToMessages does not look for an existing msg_id, so this count can exceed 1 when the
        // same id is inserted twice.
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
        // sender is at column 2; an empty string when no row matches.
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
        // The sender becomes one encoded segment, so characters such as @ or spaces are
        // percent-encoded rather than breaking the path.
        return contentResolver.query(getUriOfMessagesSender(sender),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the sender corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesSender(ContentResolver contentResolver, int id, String sender) {
        // Replaces the sender of one message only.
        ContentValues value = new ContentValues();
        value.put("sender", sender);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the date field corresponding to the given _id
    public String getMessagesDate(ContentResolver contentResolver, int id) {
        // date is at column 3. addToMessages stores it empty, so it stays empty until
        // setMessagesDate or updateMessages writes it.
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
        // Messages whose date text matches exactly.
        return contentResolver.query(getUriOfMessagesDate(date),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the date corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesDate(ContentResolver contentResolver, int id, String date) {
        // Fills in or replaces the date of one message.
        ContentValues value = new ContentValues();
        value.put("date", date);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the msg_type field corresponding to the given _id
    public String getMessagesMsgType(ContentResolver contentResolver, int id) {
        // msg_type is at column 4 and is returned as stored text.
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
        // Messages of one type, matched on the exact type string.
        return contentResolver.query(getUriOfMessagesMsgType(msgType),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the msg_type corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesMsgType(ContentResolver contentResolver, int id, String msgType) {
        // Changes one message's type string.
        ContentValues value = new ContentValues();
        value.put("msg_type", msgType);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the msg field corresponding to the given _id
    public String getMessagesMsg(ContentResolver contentResolver, int id) {
        // The message body is at column 5.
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
        // The whole message body is sent as one encoded path segment, so a long body gives a long
        // URI.
        return contentResolver.query(getUriOfMessagesMsg(msg),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the msg corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesMsg(ContentResolver contentResolver, int id, String msg) {
        // Replaces the body of one message.
        ContentValues value = new ContentValues();
        value.put("msg", msg);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the list_uid field corresponding to the given _id
    public String getMessagesListUid(ContentResolver contentResolver, int id) {
        // list_uid at column 6 links a message to a list.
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
        // Messages tied to one list_uid.
        return contentResolver.query(getUriOfMessagesListUid(listUid),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the list_uid corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesListUid(ContentResolver contentResolver, int id, String listUid) {
        // Relinks one message to another list_uid.
        ContentValues value = new ContentValues();
        value.put("list_uid", listUid);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the status field corresponding to the given _id
    public String getMessagesStatus(ContentResolver contentResolver, int id) {
        // status is at column 7 and is text here, unlike the int status of the command table.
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
        // Messages whose status text matches.
        return contentResolver.query(getUriOfMessagesStatus(status),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the status corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesStatus(ContentResolver contentResolver, int id, String status) {
        // Writes the status of one message.
        ContentValues value = new ContentValues();
        value.put("status", status);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the value of the unread field corresponding to the given _id
    public int getMessagesUnread(ContentResolver contentResolver, int id) {
        // unread is at column 8; -1 when the id matches no row.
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
        // Messages whose unread value equals the argument, sent as decimal text.
        return contentResolver.query(getUriOfMessagesUnread(unread),
                RainbowDatabase.MESSAGES_PROJECTION, null, null, null);
    }

    // Update the unread corresponding to the row with the given _id
    // Returns the number of rows updated
    public int setMessagesUnread(ContentResolver contentResolver, int id, int unread) {
        // Marks one message; setAllMessagesAsRead at the end of the class writes unread on the
        // whole table in one call.
        ContentValues value = new ContentValues();
        value.put("unread", unread);

        return contentResolver.update(getUriOfMessagesId(id),
                value, null, null);
    }

    // Get the number of records in messages with unread matching the given unread value
    public int getItemCountOfMessagesGivenUnread(ContentResolver contentResolver, int unread) {
        // Counts messages by unread value without loading them; -1 only when no count row arrives.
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
        // Six columns come from the caller; date starts empty and unread takes
        // RainbowDatabase.MESSAGES_UNREAD_DEFAULT.
        Uri uri = getUriOfMessages();
        ContentValues values = new ContentValues();

        values.put("msg_id", msgId);
        values.put("sender", sender);
        // The date is not stamped here; it stays empty until setMessagesDate or updateMessages
        // writes one.
        values.put("date", "");
        values.put("msg_type", msgType);
        values.put("msg", msg);
        values.put("list_uid", listUid);
        values.put("status", status);
        values.put("unread", RainbowDatabase.MESSAGES_UNREAD_DEFAULT);

        return contentResolver.insert(uri, values);
    }

    // Update a row of the messages table with the values of all its columns
    // Returns the number of rows updated
    public int updateMessages(ContentResolver contentResolver, int id, String msgId,
                              String sender, String date, String msgType, String msg,
                              String listUid, String status, int unread) {
        // Writes _id and all eight data columns to the bare messages URI, in getter index order 1
        // to 8; the row is found only through the _id value.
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
        // Every deleted-table row with DELETED_PROJECTION; the caller closes the cursor.
        return contentResolver.query(getUriOfDeleted(),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    /**
     * Row count of the deleted table via count(*); -1 only when no row arrives.
     */
    public int getItemCountOfDeleted(ContentResolver contentResolver) {
        int ret = -1;

        Cursor c = contentResolver.query(getUriOfDeleted(),
                new String[] {"count(*) AS count"}, null, null, null);
        if (c.moveToFirst())
            ret = c.getInt(0);
        c.close();
        return ret;
    }

    /**
     * Removes one deleted-table entry by _id.
     */
    public int deleteDeletedItemById(ContentResolver contentResolver, int id) {
        Uri uri = getUriOfDeletedId(id);
        return contentResolver.delete(uri, null, null);
    }

    /**
     * Open cursor on the deleted entry with this _id.
     */
    public Cursor getItemByDeletedId(ContentResolver contentResolver, int id) {
        return contentResolver.query(getUriOfDeletedId(id),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to get the list_name of the record matching _id
    public String getDeletedListName(ContentResolver contentResolver, int id) {
        // list_name is column 1 of DELETED_PROJECTION; this table has its own column order,
        // distinct from details.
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
        // appendPath encodes listName into one segment under deleted/list_name.
        return contentResolver.query(getUriOfDeletedListName(listName),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the list_name field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedListName(ContentResolver contentResolver, int id, String listName) {
        // Writes list_name for one entry.
        ContentValues value = new ContentValues();
        value.put("list_name", listName);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the item_name of the record matching _id
    public String getDeletedItemName(ContentResolver contentResolver, int id) {
        // item_name is at column 2.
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
        // Entries with this item name, possibly from several lists.
        return contentResolver.query(getUriOfDeletedItemName(itemName),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_name field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemName(ContentResolver contentResolver, int id, String itemName) {
        // Renames one entry.
        ContentValues value = new ContentValues();
        value.put("item_name", itemName);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the quantity of the record matching _id
    public int getDeletedQuantity(ContentResolver contentResolver, int id) {
        // quantity is at column 3 here but at 4 in details, so indexes cannot be shared between
        // the tables.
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
        // Entries with this quantity, sent as decimal text.
        return contentResolver.query(getUriOfDeletedQuantity(quantity),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the quantity field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedQuantity(ContentResolver contentResolver, int id, int quantity) {
        // Writes the quantity of one entry.
        ContentValues value = new ContentValues();
        value.put("quantity", quantity);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the datetime_created of the record matching _id
    public String getDeletedDatetimeCreated(ContentResolver contentResolver, int id) {
        // datetime_created is at column 4.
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
        // Entries created at exactly this timestamp text.
        return contentResolver.query(getUriOfDeletedDatetimeCreated(datetimeCreated),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the datetime_created field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedDatetimeCreated(ContentResolver contentResolver, int id,
                                         String datetimeCreated) {
        // Replaces the creation time of one entry.
        ContentValues value = new ContentValues();
        value.put("datetime_created", datetimeCreated);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the datetime_completed of the record matching _id
    public String getDeletedDatetimeCompleted(ContentResolver contentResolver, int id) {
        // datetime_completed is at column 5.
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
        // Entries matching this completion-time text exactly.
        return contentResolver.query(getUriOfDeletedDatetimeCompleted(datetimeCompleted),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the datetime_completed field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedDatetimeCompleted(ContentResolver contentResolver, int id,
                                           String datetimeCompleted) {
        // Replaces the completion time of one entry.
        ContentValues value = new ContentValues();
        value.put("datetime_completed", datetimeCompleted);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    /**
     * Deletes every entry whose list_uid matches, clearing one list's records from this table.
     */
    public int deleteDeletedItemByListUid(ContentResolver contentResolver, String listUid) {
        Uri uri = getUriOfDeletedListUid(listUid);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the list_uid of the record matching _id
    public String getDeletedListUid(ContentResolver contentResolver, int id) {
        // list_uid is column 6 here but 19 in details, following each projection's own order.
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
        // Entries tied to one list_uid.
        return contentResolver.query(getUriOfDeletedListUid(listUid),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the list_uid field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedListUid(ContentResolver contentResolver, int id,
                                 String listUid) {
        // Relinks one entry to another list_uid.
        ContentValues value = new ContentValues();
        value.put("list_uid", listUid);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    /**
     * Deletes entries by status text; the path carries no list filter.
     */
    public int deleteDeletedItemByItemStatus(ContentResolver contentResolver, String itemStatus) {
        Uri uri = getUriOfDeletedItemStatus(itemStatus);
        return contentResolver.delete(uri, null, null);
    }

    // Method to get the item_status of the record matching _id
    public String getDeletedItemStatus(ContentResolver contentResolver, int id) {
        // item_status is at column 7.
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
        // Entries with this status text.
        return contentResolver.query(getUriOfDeletedItemStatus(itemStatus),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_status field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemStatus(ContentResolver contentResolver, int id,
                                    String itemStatus) {
        // Writes item_status for one entry.
        ContentValues value = new ContentValues();
        value.put("item_status", itemStatus);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Get the number of records in deleted table having item_status matching itemStatus
    public int getItemCountOfDeletedGivenItemStatus(ContentResolver contentResolver,
                                                    String itemStatus) {
        // Counts entries with a given item_status; -1 only without a count row.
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
        // collected is at column 8; -1 when there is no row.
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
        // Entries with this collected value; the cursor stays open for the caller, like every
        // getItemBy method here.
        return contentResolver.query(getUriOfDeletedCollected(collected),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the collected field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedCollected(ContentResolver contentResolver, int id, int collected) {
        // Writes collected for one entry.
        ContentValues value = new ContentValues();
        value.put("collected", collected);

        return  contentResolver.update(getUriOfDeletedId(id),
                value, null, null);
    }

    // Method to get the item_id of the record matching _id
    public String getDeletedItemId(ContentResolver contentResolver, int id) {
        // item_id is a text value at column 9, separate from the integer _id.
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
        // Entries with this item_id.
        return contentResolver.query(getUriOfDeletedItemId(itemId),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the item_id field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedItemId(ContentResolver contentResolver, int id, String itemId) {
        // Replaces the item_id of one entry.
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);

        return  contentResolver.update(getUriOfDeletedId(id),
                values, null, null);
    }

    // Method to get the upload_flag status of the record matching _id
    public int getDeletedUploadFlag(ContentResolver contentResolver, int id) {
        // upload_flag is at column 10; -1 for a missing row.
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
        // Entries with this upload_flag; the caller closes the cursor.
        return contentResolver.query(getUriOfDeletedUploadFlag(uploadFlag),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    // Method to update the upload_flag field of a record with the given _id
    // Returns the number of rows updated
    public int setDeletedUploadFlag(ContentResolver contentResolver, int id, int uploadFlag) {
        // Writes upload_flag for one entry.
        ContentValues values = new ContentValues();
        values.put("upload_flag", uploadFlag);

        return  contentResolver.update(getUriOfDeletedId(id),
                values, null, null);
    }

    //==============================================================================

    //--------------------------------------------------------------------------------
    // deleted table
    //--------------------------------------------------------------------------------
    public String getDeletedDatetimeModified(android.content.ContentResolver resolver, int _id) {
        // datetime_modified at column 11 is the last deleted-table column read here; the fully
        // qualified types are the same classes imported at the top.
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfDeletedId(_id),
                        RainbowDatabase.DELETED_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(11);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Entries with this exact modified time; the caller closes the cursor.
     */
    public android.database.Cursor getItemByDeletedDatetimeModified(android.content.ContentResolver resolver, String datetime_modified) {
        return resolver.query(getUriOfDeletedDatetimeModified(datetime_modified),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    /**
     * Writes datetime_modified for one entry addressed by _id.
     */
    public int setDeletedDatetimeModified(android.content.ContentResolver resolver, int _id, String datetime_modified) {
        android.content.ContentValues deletedRecord = new ContentValues();
        deletedRecord.put("datetime_modified", datetime_modified);
        return resolver.update(getUriOfDeletedId(_id), deletedRecord, null, null);
    }

    /**
     * Copies a full item record into the deleted table. All eleven columns come from the caller
     * and no defaults are added, so the parameters map one to one onto getter indexes 1 to 11.
     */
    public android.net.Uri addToDeleted(android.content.ContentResolver resolver, String list_name, String item_name, int quantity, String datetime_created, String datetime_completed, String list_uid, String item_status, int collected, String item_id, int upload_flag, String datetime_modified) {
        android.net.Uri newUri = getUriOfDeleted();
        android.content.ContentValues deletedRecord = new ContentValues();
        deletedRecord.put("list_name", list_name);
        deletedRecord.put("item_name", item_name);
        deletedRecord.put("quantity", quantity);
        deletedRecord.put("datetime_created", datetime_created);
        deletedRecord.put("datetime_completed", datetime_completed);
        deletedRecord.put("list_uid", list_uid);
        deletedRecord.put("item_status", item_status);
        deletedRecord.put("collected", collected);
        deletedRecord.put("item_id", item_id);
        deletedRecord.put("upload_flag", upload_flag);
        deletedRecord.put("datetime_modified", datetime_modified);
        return resolver.insert(newUri, deletedRecord);
    }

    /**
     * Full-row rewrite of a deleted entry; as in the other update methods, _id goes in the values
     * of a bare-table update.
     */
    public int updateDeleted(android.content.ContentResolver resolver, int _id, String list_name, String item_name, int quantity, String datetime_created, String datetime_completed, String list_uid, String item_status, int collected, String item_id, int upload_flag, String datetime_modified) {
        android.net.Uri uri = getUriOfDeleted();
        android.content.ContentValues deletedRecord = new ContentValues();
        deletedRecord.put("_id", _id);
        deletedRecord.put("list_name", list_name);
        deletedRecord.put("item_name", item_name);
        deletedRecord.put("quantity", quantity);
        deletedRecord.put("datetime_created", datetime_created);
        deletedRecord.put("datetime_completed", datetime_completed);
        deletedRecord.put("list_uid", list_uid);
        deletedRecord.put("item_status", item_status);
        deletedRecord.put("collected", collected);
        deletedRecord.put("item_id", item_id);
        deletedRecord.put("upload_flag", upload_flag);
        deletedRecord.put("datetime_modified", datetime_modified);
        return resolver.update(uri, deletedRecord, null, null);
    }
    //--------------------------------------------------------------------------------
    // misc table
    //--------------------------------------------------------------------------------
    public android.database.Cursor getAllItemsInMisc(android.content.ContentResolver resolver) {
        // All misc rows with MISC_PROJECTION, in provider order.
        return resolver.query(getUriOfMisc(),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    /**
     * Misc row count via count(*); -1 only when no row comes back.
     */
    public int getItemCountOfMisc(android.content.ContentResolver resolver) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfMisc(),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes one misc row through misc/_id/<id>.
     */
    public int deleteMiscItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfMiscId(_id), null, null);
    }

    /**
     * Open cursor for the misc row with this _id.
     */
    public android.database.Cursor getItemByMiscId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfMiscId(_id),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    /**
     * Looks up a row id by key: column 0 of the first row under misc/key/<key>, or -1 if the key
     * is absent.
     */
    public int getMiscIdByKey(android.content.ContentResolver resolver, String key) {
        int dataResult = -1;
        android.database.Cursor cursor =
                resolver.query(getUriOfMiscKey(key),
                        RainbowDatabase.MISC_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes every misc row with this key.
     */
    public int deleteMiscItemByKey(android.content.ContentResolver resolver, String key) {
        return resolver.delete(getUriOfMiscKey(key), null, null);
    }

    /**
     * key is at column 1; an empty string when there is no row.
     */
    public String getMiscKey(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfMiscId(_id),
                        RainbowDatabase.MISC_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(1);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this key. addToMisc does not check for an existing key, so duplicates would all
     * appear here.
     */
    public android.database.Cursor getItemByMiscKey(android.content.ContentResolver resolver, String key) {
        return resolver.query(getUriOfMiscKey(key),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    /**
     * Renames the key of one row.
     */
    public int setMiscKey(android.content.ContentResolver resolver, int _id, String key) {
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("key", key);
        return resolver.update(getUriOfMiscId(_id), miscRecord, null, null);
    }

    /**
     * value is read as an int from column 2; -1 doubles as not found, so a stored -1 cannot be
     * told apart from a missing row.
     */
    public int getMiscValue(android.content.ContentResolver resolver, int _id) {
        int dataResult = -1;
        android.database.Cursor cursor =
                resolver.query(getUriOfMiscId(_id),
                        RainbowDatabase.MISC_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getInt(2);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows whose int value matches, sent as decimal text.
     */
    public android.database.Cursor getItemByMiscValue(android.content.ContentResolver resolver, int value) {
        return resolver.query(getUriOfMiscValue(value),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    /**
     * Writes value for the row with this _id; to change it by key, first resolve the id with
     * getMiscIdByKey.
     */
    public int setMiscValue(android.content.ContentResolver resolver, int _id, int value) {
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("value", value);
        return resolver.update(getUriOfMiscId(_id), miscRecord, null, null);
    }

    /**
     * Inserts a key/value pair without checking whether the key already exists.
     */
    public android.net.Uri addToMisc(android.content.ContentResolver resolver, String key, int value) {
        android.net.Uri newUri = getUriOfMisc();
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("key", key);
        miscRecord.put("value", value);
        return resolver.insert(newUri, miscRecord);
    }

    /**
     * Rewrites the key and value of one row; _id travels in the values to the bare misc URI.
     */
    public int updateMisc(android.content.ContentResolver resolver, int _id, String key, int value) {
        android.net.Uri uri = getUriOfMisc();
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("_id", _id);
        miscRecord.put("key", key);
        miscRecord.put("value", value);
        return resolver.update(uri, miscRecord, null, null);
    }
    //--------------------------------------------------------------------------------
    // rawdata table
    //--------------------------------------------------------------------------------
    public android.database.Cursor getAllItemsInRawdata(android.content.ContentResolver resolver) {
        // All rawData rows with RAWDATA_PROJECTION; the path segment is rawData in camel case.
        return resolver.query(getUriOfRawdata(),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Rawdata row count via count(*); -1 only when no row comes back.
     */
    public int getItemCountOfRawdata(android.content.ContentResolver resolver) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdata(),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes one rawdata row by _id.
     */
    public int deleteRawdataItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfRawdataId(_id), null, null);
    }

    /**
     * Open cursor for the rawdata row with this _id.
     */
    public android.database.Cursor getItemByRawdataId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfRawdataId(_id),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Deletes every rawdata row in one item_class.
     */
    public int deleteRawdataItemByItemClass(android.content.ContentResolver resolver, String item_class) {
        return resolver.delete(getUriOfRawdataItemClass(item_class), null, null);
    }

    /**
     * item_class is at column 1.
     */
    public String getRawdataItemClass(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdataId(_id),
                        RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(1);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows of one item_class; the caller closes the cursor.
     */
    public android.database.Cursor getItemByRawdataItemClass(android.content.ContentResolver resolver, String item_class) {
        return resolver.query(getUriOfRawdataItemClass(item_class),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Writes the item_class of one row.
     */
    public int setRawdataItemClass(android.content.ContentResolver resolver, int _id, String item_class) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("item_class", item_class);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

    /**
     * Counts rawdata rows in one item_class; -1 only when no count row arrives.
     */
    public int getItemCountOfRawdataGivenItemClass(android.content.ContentResolver resolver, String item_class) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdataItemClass(item_class),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * quantity is at column 2; -1 when missing.
     */
    public int getRawdataQuantity(android.content.ContentResolver resolver, int _id) {
        int dataResult = -1;
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdataId(_id),
                        RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getInt(2);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this quantity, sent as decimal text.
     */
    public android.database.Cursor getItemByRawdataQuantity(android.content.ContentResolver resolver, int quantity) {
        return resolver.query(getUriOfRawdataQuantity(quantity),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Writes the quantity of one row.
     */
    public int setRawdataQuantity(android.content.ContentResolver resolver, int _id, int quantity) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("quantity", quantity);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

    /**
     * date_created is at column 3.
     */
    public String getRawdataDateCreated(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdataId(_id),
                        RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(3);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with exactly this date_created text.
     */
    public android.database.Cursor getItemByRawdataDateCreated(android.content.ContentResolver resolver, String date_created) {
        return resolver.query(getUriOfRawdataDateCreated(date_created),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Writes the date_created of one row.
     */
    public int setRawdataDateCreated(android.content.ContentResolver resolver, int _id, String date_created) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("date_created", date_created);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

    /**
     * date_purchased is at column 4; deleteRawdataItemOlderThanDatePurchased compares this column
     * through SQLite date().
     */
    public String getRawdataDatePurchased(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfRawdataId(_id),
                        RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(4);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with exactly this date_purchased text; a cutoff by age is handled by
     * deleteRawdataItemOlderThanDatePurchased instead.
     */
    public android.database.Cursor getItemByRawdataDatePurchased(android.content.ContentResolver resolver, String date_purchased) {
        return resolver.query(getUriOfRawdataDatePurchased(date_purchased),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    /**
     * Writes date_purchased. The age-based delete sees the row only if this text is in a form
     * SQLite date() can parse.
     */
    public int setRawdataDatePurchased(android.content.ContentResolver resolver, int _id, String date_purchased) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("date_purchased", date_purchased);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

    /**
     * Inserts all four rawdata columns exactly as the caller gives them.
     */
    public android.net.Uri addToRawdata(android.content.ContentResolver resolver, String item_class, int quantity, String date_created, String date_purchased) {
        android.net.Uri newUri = getUriOfRawdata();
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("item_class", item_class);
        rawdataRecord.put("quantity", quantity);
        rawdataRecord.put("date_created", date_created);
        rawdataRecord.put("date_purchased", date_purchased);
        return resolver.insert(newUri, rawdataRecord);
    }

    /**
     * Rewrites a rawdata row; _id travels in the values of a bare-table update.
     */
    public int updateRawdata(android.content.ContentResolver resolver, int _id, String item_class, int quantity, String date_created, String date_purchased) {
        android.net.Uri uri = getUriOfRawdata();
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("_id", _id);
        rawdataRecord.put("item_class", item_class);
        rawdataRecord.put("quantity", quantity);
        rawdataRecord.put("date_created", date_created);
        rawdataRecord.put("date_purchased", date_purchased);
        return resolver.update(uri, rawdataRecord, null, null);
    }
    //--------------------------------------------------------------------------------
    // svmlocations table
    //--------------------------------------------------------------------------------
    public android.database.Cursor getAllItemsInSvmlocations(android.content.ContentResolver resolver) {
        // All svmLocations rows; the path segment is svmLocations in camel case.
        return resolver.query(getUriOfSvmlocations(),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    /**
     * Row count via count(*); -1 only when no row comes back.
     */
    public int getItemCountOfSvmlocations(android.content.ContentResolver resolver) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfSvmlocations(),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes one row by _id.
     */
    public int deleteSvmlocationsItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfSvmlocationsId(_id), null, null);
    }

    /**
     * Open cursor for one row by _id.
     */
    public android.database.Cursor getItemBySvmlocationsId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfSvmlocationsId(_id),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    /**
     * Deletes every row with this filename.
     */
    public int deleteSvmlocationsItemByFilename(android.content.ContentResolver resolver, String filename) {
        return resolver.delete(getUriOfSvmlocationsFilename(filename), null, null);
    }

    /**
     * filename is at column 1.
     */
    public String getSvmlocationsFilename(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfSvmlocationsId(_id),
                        RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(1);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this filename; it becomes one encoded segment, so a slash in it does not split the
     * path.
     */
    public android.database.Cursor getItemBySvmlocationsFilename(android.content.ContentResolver resolver, String filename) {
        return resolver.query(getUriOfSvmlocationsFilename(filename),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    /**
     * Writes the filename of one row.
     */
    public int setSvmlocationsFilename(android.content.ContentResolver resolver, int _id, String filename) {
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("filename", filename);
        return resolver.update(getUriOfSvmlocationsId(_id), svmlocationsRecord, null, null);
    }

    /**
     * Deletes every row in this itemclass. This table's column is itemclass with no underscore,
     * unlike item_class in rawData.
     */
    public int deleteSvmlocationsItemByItemclass(android.content.ContentResolver resolver, String itemclass) {
        return resolver.delete(getUriOfSvmlocationsItemclass(itemclass), null, null);
    }

    /**
     * itemclass is at column 2.
     */
    public String getSvmlocationsItemclass(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfSvmlocationsId(_id),
                        RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(2);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows of one itemclass; the caller closes the cursor.
     */
    public android.database.Cursor getItemBySvmlocationsItemclass(android.content.ContentResolver resolver, String itemclass) {
        return resolver.query(getUriOfSvmlocationsItemclass(itemclass),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    /**
     * Writes itemclass for one row under the key itemclass.
     */
    public int setSvmlocationsItemclass(android.content.ContentResolver resolver, int _id, String itemclass) {
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("itemclass", itemclass);
        return resolver.update(getUriOfSvmlocationsId(_id), svmlocationsRecord, null, null);
    }

    /**
     * Inserts a filename and itemclass pair as given.
     */
    public android.net.Uri addToSvmlocations(android.content.ContentResolver resolver, String filename, String itemclass) {
        android.net.Uri newUri = getUriOfSvmlocations();
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("filename", filename);
        svmlocationsRecord.put("itemclass", itemclass);
        return resolver.insert(newUri, svmlocationsRecord);
    }

    /**
     * Rewrites filename and itemclass of the row named by the _id value.
     */
    public int updateSvmlocations(android.content.ContentResolver resolver, int _id, String filename, String itemclass) {
        android.net.Uri uri = getUriOfSvmlocations();
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("_id", _id);
        svmlocationsRecord.put("filename", filename);
        svmlocationsRecord.put("itemclass", itemclass);
        return resolver.update(uri, svmlocationsRecord, null, null);
    }
    //--------------------------------------------------------------------------------
    // barcodes table
    //--------------------------------------------------------------------------------
    public android.database.Cursor getAllItemsInBarcodes(android.content.ContentResolver resolver) {
        // All barcode rows with BARCODES_PROJECTION.
        return resolver.query(getUriOfBarcodes(),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    /**
     * Row count via count(*); -1 only when no row comes back.
     */
    public int getItemCountOfBarcodes(android.content.ContentResolver resolver) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfBarcodes(),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes one barcode row by _id.
     */
    public int deleteBarcodesItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfBarcodesId(_id), null, null);
    }

    /**
     * Open cursor for one barcode row by _id.
     */
    public android.database.Cursor getItemByBarcodesId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfBarcodesId(_id),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    /**
     * Deletes every row with this code string.
     */
    public int deleteBarcodesItemByCode(android.content.ContentResolver resolver, String code) {
        return resolver.delete(getUriOfBarcodesCode(code), null, null);
    }

    /**
     * code is at column 1 and is returned as a string.
     */
    public String getBarcodesCode(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfBarcodesId(_id),
                        RainbowDatabase.BARCODES_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(1);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this code; the caller closes the cursor.
     */
    public android.database.Cursor getItemByBarcodesCode(android.content.ContentResolver resolver, String code) {
        return resolver.query(getUriOfBarcodesCode(code),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    /**
     * Writes the code of one row.
     */
    public int setBarcodesCode(android.content.ContentResolver resolver, int _id, String code) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("code", code);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    /**
     * Deletes rows by format text.
     */
    public int deleteBarcodesItemByFormat(android.content.ContentResolver resolver, String format) {
        return resolver.delete(getUriOfBarcodesFormat(format), null, null);
    }

    /**
     * format is at column 2.
     */
    public String getBarcodesFormat(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfBarcodesId(_id),
                        RainbowDatabase.BARCODES_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(2);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this format text.
     */
    public android.database.Cursor getItemByBarcodesFormat(android.content.ContentResolver resolver, String format) {
        return resolver.query(getUriOfBarcodesFormat(format),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    /**
     * Writes the format of one row.
     */
    public int setBarcodesFormat(android.content.ContentResolver resolver, int _id, String format) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("format", format);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    /**
     * Deletes rows by product_name.
     */
    public int deleteBarcodesItemByProductName(android.content.ContentResolver resolver, String product_name) {
        return resolver.delete(getUriOfBarcodesProductName(product_name), null, null);
    }

    /**
     * product_name is at column 3.
     */
    public String getBarcodesProductName(android.content.ContentResolver resolver, int _id) {
        String dataResult = "";
        android.database.Cursor cursor =
                resolver.query(getUriOfBarcodesId(_id),
                        RainbowDatabase.BARCODES_PROJECTION, null, null, null);
        if (cursor.moveToNext()) {
            dataResult = cursor.getString(3);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Rows with this product_name.
     */
    public android.database.Cursor getItemByBarcodesProductName(android.content.ContentResolver resolver, String product_name) {
        return resolver.query(getUriOfBarcodesProductName(product_name),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    /**
     * Writes the product_name of one row.
     */
    public int setBarcodesProductName(android.content.ContentResolver resolver, int _id, String product_name) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("product_name", product_name);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    /**
     * Inserts code, format and product_name as given, without looking for an existing row with the
     * same code.
     */
    public android.net.Uri addToBarcodes(android.content.ContentResolver resolver, String code, String format, String product_name) {
        android.net.Uri newUri = getUriOfBarcodes();
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("code", code);
        barcodesRecord.put("format", format);
        barcodesRecord.put("product_name", product_name);
        return resolver.insert(newUri, barcodesRecord);
    }

    /**
     * Rewrites a barcode row named by its _id value.
     */
    public int updateBarcodes(android.content.ContentResolver resolver, int _id, String code, String format, String product_name) {
        android.net.Uri uri = getUriOfBarcodes();
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("_id", _id);
        barcodesRecord.put("code", code);
        barcodesRecord.put("format", format);
        barcodesRecord.put("product_name", product_name);
        return resolver.update(uri, barcodesRecord, null, null);
    }
    //--------------------------------------------------------------------------------
    // contacts table
    //--------------------------------------------------------------------------------
    public android.database.Cursor getAllItemsInContacts(android.content.ContentResolver resolver) {
        // All contacts with CONTACTS_PROJECTION; the caller closes the cursor.
        return resolver.query(getUriOfContacts(),
                RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
    }

    /**
     * Contact count via count(*); -1 only when no row comes back.
     */
    public int getItemCountOfContacts(android.content.ContentResolver resolver) {
        int dataResult = -1;

        String[] projection = new String[] {"count(*) AS count"};
        android.database.Cursor cursor =
                resolver.query(getUriOfContacts(),
                        projection, null, null, null);
        if (cursor.moveToFirst()) {
            dataResult = cursor.getInt(0);
        }
        cursor.close();
        return dataResult;
    }

    /**
     * Deletes one contact by _id.
     */
    public int deleteContactsItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfContactsId(_id), null, null);
    }

    /**
     * Open cursor for one contact by _id.
     */
    public android.database.Cursor getItemByContactsId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfContactsId(_id),
                RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
    }
    //==============================================================================


    //deletes the items of given 'name' value
    public int deleteContactsItemByName(ContentResolver resolver, String name){
        // The name is sent as one encoded segment under contacts/name.
        Uri uri = getUriOfContactsName(name);
        return resolver.delete(uri, null, null);
    }
    //get 'name' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getContactsName(ContentResolver resolver, int id){
        // Reads column 1 of CONTACTS_PROJECTION from the first matching row.
        String name = "";
        Uri uri = getUriOfContactsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            name = cursor.getString(1);
        }
        cursor.close();
        return name;
    }
    //get the items of given 'name' value
    public Cursor getItemByContactsName(ContentResolver resolver,String name){
        // The returned cursor stays open; the caller closes it.
        Uri uri = getUriOfContactsName(name);
        return resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
    }
    //update the value of 'name' of an item containing given 'id' value
    public int setContactsName(ContentResolver resolver, int id, String name){
        // Only the name key is written, so multiselect keeps its value.
        ContentValues values = new ContentValues();
        values.put("name",name);
        Uri uri = getUriOfContactsId(id);
        return resolver.update(uri,values,null,null);
    }
    //get number of items of given 'name' value
    //-1 is returned if no count row is returned
    public int getItemCountOfContactsGivenName(ContentResolver resolver, String name){
        // The aggregate is passed as the only projection column and read back from column 0.
        String sql="count(*) AS count";
        Cursor cursor = resolver.query(getUriOfContactsName(name),new String[]{sql},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes the items of given 'multiselect' value
    public int deleteContactsItemByMultiselect(ContentResolver resolver, int multiselect){
        // The value is sent as decimal text under contacts/multiselect.
        Uri uri = getUriOfContactsMultiselect(multiselect);
        return resolver.delete(uri, null, null);
    }
    //get 'multiselect' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getContactsMultiselect(ContentResolver resolver, int id){
        // Reads column 2 of CONTACTS_PROJECTION.
        int multiselect = -1;
        Uri uri = getUriOfContactsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            multiselect = cursor.getInt(2);
        }
        cursor.close();
        return multiselect;
    }
    //get the items of given 'multiselect' value
    public Cursor getItemByContactsMultiselect(ContentResolver resolver,int multiselect){
        // The returned cursor stays open; the caller closes it.
        Uri uri = getUriOfContactsMultiselect(multiselect);
        return resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
    }
    //update the value of 'multiselect' of an item containing given 'id' value
    public int setContactsMultiselect(ContentResolver resolver, int id, int multiselect){
        // Changes one contact; clearContactsMultiselect at the end of the class writes the whole
        // table in one call.
        ContentValues values = new ContentValues();
        values.put("multiselect",multiselect);
        Uri uri = getUriOfContactsId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table contacts
    public Uri addToContacts(ContentResolver resolver, String name){
        // Only name comes from the caller; multiselect starts at
        // RainbowDatabase.CONTACTS_MULTISELECT_DEFAULT.
        Uri uri = getUriOfContacts();
        ContentValues values = new ContentValues();
        values.put("name",name);

        values.put("multiselect",RainbowDatabase.CONTACTS_MULTISELECT_DEFAULT);
        return resolver.insert(uri, values);
    }
    //updates a value of table contacts
    public int updateContacts(ContentResolver resolver, int id, String name, int multiselect){
        // _id is written as a value to the bare contacts URI, so the provider decides which row it
        // applies to.
        Uri uri = getUriOfContacts();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("name",name);
        values.put("multiselect",multiselect);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Contacts-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Pending_requests----------------------------------

    //get all items of table pending_requests
    public Cursor getAllItemsInPending_requests(ContentResolver resolver){
        // Open cursor over every pending request; the caller closes it.
        Cursor cursorAll;
        Uri uri = getUriOfPending_requests();
        cursorAll = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfPending_requests(ContentResolver resolver){
        // Count of pending requests via count(*) from column 0 of the single result row.
        Cursor cursor = resolver.query(getUriOfPending_requests(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deletePending_requestsItemById(ContentResolver resolver, int id){
        // Deletes one request through pending_requests/_id/<id>.
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByPending_requestsId(ContentResolver resolver,int id){
        // Open cursor for one request by _id.
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //deletes the items of given 'sharee' value
    public int deletePending_requestsItemBySharee(ContentResolver resolver, String sharee){
        // Removes every request for this sharee, whatever list it concerns.
        Uri uri = getUriOfPending_requestsSharee(sharee);
        return resolver.delete(uri, null, null);
    }
    //get 'sharee' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getPending_requestsSharee(ContentResolver resolver, int id){
        // sharee is read from column 1 of PENDING_REQUESTS_PROJECTION.
        String sharee = "";
        Uri uri = getUriOfPending_requestsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            sharee = cursor.getString(1);
        }
        cursor.close();
        return sharee;
    }
    //get the items of given 'sharee' value
    public Cursor getItemByPending_requestsSharee(ContentResolver resolver,String sharee){
        // Requests for one sharee; the caller closes the cursor.
        Uri uri = getUriOfPending_requestsSharee(sharee);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //update the value of 'sharee' of an item containing given 'id' value
    public int setPending_requestsSharee(ContentResolver resolver, int id, String sharee){
        // Writes sharee alone for one request.
        ContentValues values = new ContentValues();
        values.put("sharee",sharee);
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'list_uid' value
    public int deletePending_requestsItemByListUid(ContentResolver resolver, String list_uid){
        // Removes every request for one list_uid.
        Uri uri = getUriOfPending_requestsListUid(list_uid);
        return resolver.delete(uri, null, null);
    }
    //get 'list_uid' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getPending_requestsListUid(ContentResolver resolver, int id){
        // list_uid is read from column 2.
        String list_uid = "";
        Uri uri = getUriOfPending_requestsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            list_uid = cursor.getString(2);
        }
        cursor.close();
        return list_uid;
    }
    //get the items of given 'list_uid' value
    public Cursor getItemByPending_requestsListUid(ContentResolver resolver,String list_uid){
        // Requests for one list; the caller closes the cursor.
        Uri uri = getUriOfPending_requestsListUid(list_uid);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //update the value of 'list_uid' of an item containing given 'id' value
    public int setPending_requestsListUid(ContentResolver resolver, int id, String list_uid){
        // Writes list_uid alone for one request.
        ContentValues values = new ContentValues();
        values.put("list_uid",list_uid);
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table pending_requests
    public Uri addToPending_requests(ContentResolver resolver, String sharee, String list_uid){
        // Inserts a sharee and list_uid pair without checking for an existing identical request.
        Uri uri = getUriOfPending_requests();
        ContentValues values = new ContentValues();
        values.put("sharee",sharee);
        values.put("list_uid",list_uid);
        return resolver.insert(uri, values);
    }
    //updates a value of table pending_requests
    public int updatePending_requests(ContentResolver resolver, int id, String sharee, String list_uid){
        // Full rewrite with _id carried in the values to the bare table URI.
        Uri uri = getUriOfPending_requests();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("sharee",sharee);
        values.put("list_uid",list_uid);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Pending_requests-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Command----------------------------------

    //get all items of table command
    public Cursor getAllItemsInCommand(ContentResolver resolver){
        // All commands with COMMAND_PROJECTION; the caller closes the cursor.
        Cursor cursorAll;
        Uri uri = getUriOfCommand();
        cursorAll = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfCommand(ContentResolver resolver){
        // Command count via count(*); -1 only when no row comes back.
        Cursor cursor = resolver.query(getUriOfCommand(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteCommandItemById(ContentResolver resolver, int id){
        // Deletes by the local _id, not by server_cmd_id.
        Uri uri = getUriOfCommandId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByCommandId(ContentResolver resolver,int id){
        // Open cursor for one command by local _id.
        Uri uri = getUriOfCommandId(id);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //deletes the items of given 'server_cmd_id' value
    public int deleteCommandItemByServer_cmdId(ContentResolver resolver, int server_cmd_id){
        // Deletes by server_cmd_id, an int key separate from the local _id; every row with it is
        // matched.
        Uri uri = getUriOfCommandServer_cmdId(server_cmd_id);
        return resolver.delete(uri, null, null);
    }
    //get 'server_cmd_id' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandServer_cmdId(ContentResolver resolver, int id){
        // server_cmd_id is read from column 1; -1 means missing, and a stored -1 looks the same.
        int server_cmd_id = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            server_cmd_id = cursor.getInt(1);
        }
        cursor.close();
        return server_cmd_id;
    }
    //get the items of given 'server_cmd_id' value
    public Cursor getItemByCommandServer_cmdId(ContentResolver resolver,int server_cmd_id){
        // Rows with this server_cmd_id; the caller closes the cursor.
        Uri uri = getUriOfCommandServer_cmdId(server_cmd_id);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'server_cmd_id' of an item containing given 'id' value
    public int setCommandServer_cmdId(ContentResolver resolver, int id, int server_cmd_id){
        // Writes server_cmd_id for the row with this local _id.
        ContentValues values = new ContentValues();
        values.put("server_cmd_id",server_cmd_id);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'cmd' value
    public int deleteCommandItemByCmd(ContentResolver resolver, String cmd){
        // Deletes rows by cmd text.
        Uri uri = getUriOfCommandCmd(cmd);
        return resolver.delete(uri, null, null);
    }
    //get 'cmd' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getCommandCmd(ContentResolver resolver, int id){
        // cmd is read from column 2.
        String cmd = "";
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            cmd = cursor.getString(2);
        }
        cursor.close();
        return cmd;
    }
    //get the items of given 'cmd' value
    public Cursor getItemByCommandCmd(ContentResolver resolver,String cmd){
        // Rows with this cmd text.
        Uri uri = getUriOfCommandCmd(cmd);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'cmd' of an item containing given 'id' value
    public int setCommandCmd(ContentResolver resolver, int id, String cmd){
        // Writes cmd for one row.
        ContentValues values = new ContentValues();
        values.put("cmd",cmd);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'detail' value
    public int deleteCommandItemByDetail(ContentResolver resolver, String detail){
        // Deletes rows by detail text.
        Uri uri = getUriOfCommandDetail(detail);
        return resolver.delete(uri, null, null);
    }
    //get 'detail' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getCommandDetail(ContentResolver resolver, int id){
        // detail is read from column 3.
        String detail = "";
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            detail = cursor.getString(3);
        }
        cursor.close();
        return detail;
    }
    //get the items of given 'detail' value
    public Cursor getItemByCommandDetail(ContentResolver resolver,String detail){
        // detail is sent as a single encoded segment however long it is.
        Uri uri = getUriOfCommandDetail(detail);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'detail' of an item containing given 'id' value
    public int setCommandDetail(ContentResolver resolver, int id, String detail){
        // Writes detail for one row.
        ContentValues values = new ContentValues();
        values.put("detail",detail);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'direction' value
    public int deleteCommandItemByDirection(ContentResolver resolver, int direction){
        // Deletes rows by direction, sent as decimal text.
        Uri uri = getUriOfCommandDirection(direction);
        return resolver.delete(uri, null, null);
    }
    //get 'direction' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandDirection(ContentResolver resolver, int id){
        // direction is read from column 4.
        int direction = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            direction = cursor.getInt(4);
        }
        cursor.close();
        return direction;
    }
    //get the items of given 'direction' value
    public Cursor getItemByCommandDirection(ContentResolver resolver,int direction){
        // Rows with this direction value.
        Uri uri = getUriOfCommandDirection(direction);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'direction' of an item containing given 'id' value
    public int setCommandDirection(ContentResolver resolver, int id, int direction){
        // Writes direction for one row.
        ContentValues values = new ContentValues();
        values.put("direction",direction);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'status' value
    public int deleteCommandItemByStatus(ContentResolver resolver, int status){
        // Deletes rows by status, sent as decimal text.
        Uri uri = getUriOfCommandStatus(status);
        return resolver.delete(uri, null, null);
    }
    //get 'status' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandStatus(ContentResolver resolver, int id){
        // status is read from column 5 and is an int here, unlike the text status of messages.
        int status = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            status = cursor.getInt(5);
        }
        cursor.close();
        return status;
    }
    //get the items of given 'status' value
    public Cursor getItemByCommandStatus(ContentResolver resolver,int status){
        // Rows in one status, for example those still at RainbowDatabase.COMMAND_STATUS_DEFAULT.
        Uri uri = getUriOfCommandStatus(status);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'status' of an item containing given 'id' value
    public int setCommandStatus(ContentResolver resolver, int id, int status){
        // Writes status by local _id; setCommandStatusByCmdId at the end of the class targets
        // server_cmd_id instead.
        ContentValues values = new ContentValues();
        values.put("status",status);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table command
    public Uri addToCommand(ContentResolver resolver, int server_cmd_id, String cmd, String detail, int direction){
        // Four caller values are stored; status starts at RainbowDatabase.COMMAND_STATUS_DEFAULT.
        Uri uri = getUriOfCommand();
        ContentValues values = new ContentValues();
        values.put("server_cmd_id",server_cmd_id);
        values.put("cmd",cmd);
        values.put("detail",detail);
        values.put("direction",direction);
        values.put("status",RainbowDatabase.COMMAND_STATUS_DEFAULT);
        return resolver.insert(uri, values);
    }
    //updates a value of table command
    public int updateCommand(ContentResolver resolver, int id, int server_cmd_id, String cmd, String detail, int direction, int status){
        // Full rewrite of a command row; _id travels in the values to the bare command URI.
        Uri uri = getUriOfCommand();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("server_cmd_id",server_cmd_id);
        values.put("cmd",cmd);
        values.put("detail",detail);
        values.put("direction",direction);
        values.put("status",status);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Command-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Item_history----------------------------------

    //get all items of table item_history
    public Cursor getAllItemsInItem_history(ContentResolver resolver){
        // All item_history rows; the caller closes the cursor.
        Cursor cursorAll;
        Uri uri = getUriOfItem_history();
        cursorAll = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfItem_history(ContentResolver resolver){
        // History count via count(*); -1 only when no row comes back.
        Cursor cursor = resolver.query(getUriOfItem_history(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteItem_historyItemById(ContentResolver resolver, int id){
        // Deletes one history row by _id.
        Uri uri = getUriOfItem_historyId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByItem_historyId(ContentResolver resolver,int id){
        // Open cursor for one history row by _id.
        Uri uri = getUriOfItem_historyId(id);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //deletes the items of given 'name' value
    public int deleteItem_historyItemByName(ContentResolver resolver, String name){
        // Deletes every history row with this name.
        Uri uri = getUriOfItem_historyName(name);
        return resolver.delete(uri, null, null);
    }
    //get 'name' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getItem_historyName(ContentResolver resolver, int id){
        // name is read from column 1 of ITEM_HISTORY_PROJECTION.
        String name = "";
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            name = cursor.getString(1);
        }
        cursor.close();
        return name;
    }
    //get the items of given 'name' value
    public Cursor getItemByItem_historyName(ContentResolver resolver,String name){
        // Rows with this name; addToItem_history does not check for duplicates, so there can be
        // several.
        Uri uri = getUriOfItem_historyName(name);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'name' of an item containing given 'id' value
    public int setItem_historyName(ContentResolver resolver, int id, String name){
        // Writes name for one row.
        ContentValues values = new ContentValues();
        values.put("name",name);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'freq' value
    public int deleteItem_historyItemByFreq(ContentResolver resolver, int freq){
        // Deletes rows whose freq equals the argument.
        Uri uri = getUriOfItem_historyFreq(freq);
        return resolver.delete(uri, null, null);
    }
    //get 'freq' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getItem_historyFreq(ContentResolver resolver, int id){
        // freq is read from column 2; -1 for a missing row.
        int freq = -1;
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            freq = cursor.getInt(2);
        }
        cursor.close();
        return freq;
    }
    //get the items of given 'freq' value
    public Cursor getItemByItem_historyFreq(ContentResolver resolver,int freq){
        // Rows with this freq value.
        Uri uri = getUriOfItem_historyFreq(freq);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'freq' of an item containing given 'id' value
    public int setItem_historyFreq(ContentResolver resolver, int id, int freq){
        // Sets freq to the given value; incrementing it takes a read with getItem_historyFreq
        // followed by this write, as two separate provider calls.
        ContentValues values = new ContentValues();
        values.put("freq",freq);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //get 'last_added' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getItem_historyLastAdded(ContentResolver resolver, int id){
        // last_added is read from column 3 as text.
        String last_added = "";
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            last_added = cursor.getString(3);
        }
        cursor.close();
        return last_added;
    }
    //get the items of given 'last_added' value
    public Cursor getItemByItem_historyLastAdded(ContentResolver resolver,String last_added){
        // Rows with this exact last_added text.
        Uri uri = getUriOfItem_historyLastAdded(last_added);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'last_added' of an item containing given 'id' value
    public int setItem_historyLastAdded(ContentResolver resolver, int id, String last_added){
        // Writes last_added for one row.
        ContentValues values = new ContentValues();
        values.put("last_added",last_added);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table item_history
    public Uri addToItem_history(ContentResolver resolver, String name, int freq, String last_added){
        // Inserts name, freq and last_added as given, without looking for an existing row of that
        // name.
        Uri uri = getUriOfItem_history();
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("freq",freq);
        values.put("last_added",last_added);
        return resolver.insert(uri, values);
    }
    //updates a value of table item_history
    public int updateItem_history(ContentResolver resolver, int id, String name, int freq, String last_added){
        // Full rewrite of a history row; _id goes in the values.
        Uri uri = getUriOfItem_history();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("name",name);
        values.put("freq",freq);
        values.put("last_added",last_added);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Item_history-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Reminder----------------------------------

    //get all items of table reminder
    public Cursor getAllItemsInReminder(ContentResolver resolver){
        // All reminder rows with REMINDER_PROJECTION; the caller closes the cursor.
        Cursor cursorAll;
        Uri uri = getUriOfReminder();
        cursorAll = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfReminder(ContentResolver resolver){
        // Reminder count via count(*); -1 only when no row comes back.
        Cursor cursor = resolver.query(getUriOfReminder(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteReminderItemById(ContentResolver resolver, int id){
        // Deletes one reminder by _id.
        Uri uri = getUriOfReminderId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByReminderId(ContentResolver resolver,int id){
        // Open cursor for one reminder by _id.
        Uri uri = getUriOfReminderId(id);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //get 'enabled' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getReminderEnabled(ContentResolver resolver, int id){
        // enabled is read from column 1; -1 when there is no row.
        int enabled = -1;
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            enabled = cursor.getInt(1);
        }
        cursor.close();
        return enabled;
    }
    //get the items of given 'enabled' value
    public Cursor getItemByReminderEnabled(ContentResolver resolver,int enabled){
        // Reminders with this enabled value.
        Uri uri = getUriOfReminderEnabled(enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //update the value of 'enabled' of an item containing given 'id' value
    public int setReminderEnabled(ContentResolver resolver, int id, int enabled){
        // Writes enabled for one reminder.
        ContentValues values = new ContentValues();
        values.put("enabled",enabled);
        Uri uri = getUriOfReminderId(id);
        return resolver.update(uri,values,null,null);
    }
    //get 'triggered' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getReminderTriggered(ContentResolver resolver, int id){
        // triggered is read from column 2.
        int triggered = -1;
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            triggered = cursor.getInt(2);
        }
        cursor.close();
        return triggered;
    }
    //get the items of given 'triggered' value
    public Cursor getItemByReminderTriggered(ContentResolver resolver,int triggered){
        // Reminders with this triggered value.
        Uri uri = getUriOfReminderTriggered(triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //update the value of 'triggered' of an item containing given 'id' value
    public int setReminderTriggered(ContentResolver resolver, int id, int triggered){
        // Writes triggered for one reminder.
        ContentValues values = new ContentValues();
        values.put("triggered",triggered);
        Uri uri = getUriOfReminderId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'reminder_id' value
    public int deleteReminderItemByReminderId(ContentResolver resolver, String reminder_id){
        // Deletes by reminder_id, a text key separate from the integer _id.
        Uri uri = getUriOfReminderReminderId(reminder_id);
        return resolver.delete(uri, null, null);
    }
    //get 'reminder_id' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getReminderReminderId(ContentResolver resolver, int id){
        // reminder_id is read from column 3.
        String reminder_id = "";
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            reminder_id = cursor.getString(3);
        }
        cursor.close();
        return reminder_id;
    }

    /*
     * Wraps ContentResolver queries, inserts, updates and deletes for the reminder,
     * meta and location tables, and builds the content URIs of the master table.
     */


    public Cursor getItemByReminderReminderId(ContentResolver resolver, String reminder_id) {
        // Reminders with this reminder_id; the caller closes the cursor.
        Uri uri = getUriOfReminderReminderId(reminder_id);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes reminder_id for the row with this _id.
     */
    public int setReminderReminderId(ContentResolver resolver, int _id, String reminder_id) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("reminder_id", reminder_id);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Deletes every reminder for one list.
     */
    public int deleteReminderItemByListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfReminderListUid(list_uid);
        return resolver.delete(uri, null, null);
    }

    /**
     * list_uid is read from column 4.
     */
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

    /**
     * Reminders for one list_uid.
     */
    public Cursor getItemByReminderListUid(ContentResolver resolver, String list_uid) {
        Uri uri = getUriOfReminderListUid(list_uid);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes list_uid for one reminder.
     */
    public int setReminderListUid(ContentResolver resolver, int _id, String list_uid) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("list_uid", list_uid);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Deletes reminders whose datetime text matches exactly.
     */
    public int deleteReminderItemByDatetime(ContentResolver resolver, String datetime) {
        Uri uri = getUriOfReminderDatetime(datetime);
        return resolver.delete(uri, null, null);
    }

    /**
     * datetime is read from column 5 as text.
     */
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

    /**
     * Reminders with this exact datetime text.
     */
    public Cursor getItemByReminderDatetime(ContentResolver resolver, String datetime) {
        Uri uri = getUriOfReminderDatetime(datetime);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes datetime for one reminder.
     */
    public int setReminderDatetime(ContentResolver resolver, int _id, String datetime) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime", datetime);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * datetime_enabled is read from column 6.
     */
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

    /**
     * Reminders with this datetime_enabled value.
     */
    public Cursor getItemByReminderDatetimeEnabled(ContentResolver resolver, int datetime_enabled) {
        Uri uri = getUriOfReminderDatetimeEnabled(datetime_enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes datetime_enabled for one reminder.
     */
    public int setReminderDatetimeEnabled(ContentResolver resolver, int _id, int datetime_enabled) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime_enabled", datetime_enabled);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * datetime_triggered is read from column 7.
     */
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

    /**
     * Reminders with this datetime_triggered value.
     */
    public Cursor getItemByReminderDatetimeTriggered(ContentResolver resolver, int datetime_triggered) {
        Uri uri = getUriOfReminderDatetimeTriggered(datetime_triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes datetime_triggered for one reminder.
     */
    public int setReminderDatetimeTriggered(ContentResolver resolver, int _id, int datetime_triggered) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("datetime_triggered", datetime_triggered);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * location is read as an int from column 8, unlike the text columns of the location table.
     */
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

    /**
     * Reminders with this location value.
     */
    public Cursor getItemByReminderLocation(ContentResolver resolver, int location) {
        Uri uri = getUriOfReminderLocation(location);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes location for one reminder.
     */
    public int setReminderLocation(ContentResolver resolver, int _id, int location) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location", location);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * location_enabled is read from column 9.
     */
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

    /**
     * Reminders with this location_enabled value.
     */
    public Cursor getItemByReminderLocationEnabled(ContentResolver resolver, int location_enabled) {
        Uri uri = getUriOfReminderLocationEnabled(location_enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes location_enabled for one reminder.
     */
    public int setReminderLocationEnabled(ContentResolver resolver, int _id, int location_enabled) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location_enabled", location_enabled);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * location_triggered is read from column 10.
     */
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

    /**
     * Reminders with this location_triggered value.
     */
    public Cursor getItemByReminderLocationTriggered(ContentResolver resolver, int location_triggered) {
        Uri uri = getUriOfReminderLocationTriggered(location_triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes location_triggered for one reminder.
     */
    public int setReminderLocationTriggered(ContentResolver resolver, int _id, int location_triggered) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("location_triggered", location_triggered);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * time_trigger is read from column 11.
     */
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

    /**
     * Reminders with this time_trigger value.
     */
    public Cursor getItemByReminderTimeTrigger(ContentResolver resolver, int time_trigger) {
        Uri uri = getUriOfReminderTimeTrigger(time_trigger);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes time_trigger for one reminder.
     */
    public int setReminderTimeTrigger(ContentResolver resolver, int _id, int time_trigger) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("time_trigger", time_trigger);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * distance_trigger is read from column 12.
     */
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

    /**
     * Reminders with this distance_trigger value.
     */
    public Cursor getItemByReminderDistanceTrigger(ContentResolver resolver, int distance_trigger) {
        Uri uri = getUriOfReminderDistanceTrigger(distance_trigger);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes distance_trigger for one reminder.
     */
    public int setReminderDistanceTrigger(ContentResolver resolver, int _id, int distance_trigger) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("distance_trigger", distance_trigger);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * note is read from column 13, the last reminder column; an empty string when there is no row.
     */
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

    /**
     * Reminders with this exact note text.
     */
    public Cursor getItemByReminderNote(ContentResolver resolver, String note) {
        Uri uri = getUriOfReminderNote(note);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION, null, null, null);
    }

    /**
     * Writes note for one reminder.
     */
    public int setReminderNote(ContentResolver resolver, int _id, String note) {
        Uri uri = getUriOfReminderId(_id);
        ContentValues cv = new ContentValues();
        cv.put("note", note);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Eight values come from the caller; enabled, triggered, datetime_triggered and
     * location_triggered take RainbowDatabase defaults.
     */
    public Uri addToReminder(ContentResolver resolver, String reminder_id, String list_uid, String datetime, int datetime_enabled, int location, int location_enabled, int time_trigger, int distance_trigger) {
        Uri uri = getUriOfReminder();
        ContentValues cv = new ContentValues();
        cv.put("enabled", RainbowDatabase.REMINDER_ENABLED_DEFAULT);
        cv.put("triggered", RainbowDatabase.REMINDER_TRIGGERED_DEFAULT);
        cv.put("reminder_id", reminder_id);
        cv.put("list_uid", list_uid);
        cv.put("datetime", datetime);
        cv.put("datetime_enabled", datetime_enabled);
        cv.put("datetime_triggered", RainbowDatabase.REMINDER_DATETIME_TRIGGERED_DEFAULT);
        cv.put("location", location);
        cv.put("location_enabled", location_enabled);
        cv.put("location_triggered", RainbowDatabase.REMINDER_LOCATION_TRIGGERED_DEFAULT);
        cv.put("time_trigger", time_trigger);
        cv.put("distance_trigger", distance_trigger);
        // note starts empty, so getReminderNote returns empty text for a new reminder.
        cv.put("note", "");
        return resolver.insert(uri, cv);
    }

    /**
     * Rewrites all thirteen data columns, in the same order as getter indexes 1 to 13, with _id
     * carried in the values to the bare reminder URI.
     */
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

    /**
     * All meta rows with META_PROJECTION; the caller closes the cursor.
     */
    public Cursor getAllItemsInMeta(ContentResolver resolver) {
        Uri uri = getUriOfMeta();
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    /**
     * Meta row count via count(*); -1 only when no row comes back.
     */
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

    /**
     * Deletes one meta row by _id.
     */
    public int deleteMetaItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfMetaId(_id);
        return resolver.delete(uri, null, null);
    }

    /**
     * Open cursor for one meta row by _id.
     */
    public Cursor getItemByMetaId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfMetaId(_id);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    /**
     * Resolves a key to its row id from column 0 of the first match, or -1 if the key is absent.
     */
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

    /**
     * key is read from column 1.
     */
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

    /**
     * Rows with this key.
     */
    public Cursor getItemByMetaKey(ContentResolver resolver, String key) {
        Uri uri = getUriOfMetaKey(key);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    /**
     * Renames the key of one row.
     */
    public int setMetaKey(ContentResolver resolver, int _id, String key) {
        Uri uri = getUriOfMetaId(_id);
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Counts rows with this key; 0 shows the key is absent, which addToMeta itself does not check.
     */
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

    /**
     * val is read from column 2 as text, unlike the int value column of misc.
     */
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

    /**
     * Rows with this exact val text.
     */
    public Cursor getItemByMetaVal(ContentResolver resolver, String val) {
        Uri uri = getUriOfMetaVal(val);
        return resolver.query(uri, RainbowDatabase.META_PROJECTION, null, null, null);
    }

    /**
     * Writes val for the row with this _id.
     */
    public int setMetaVal(ContentResolver resolver, int _id, String val) {
        Uri uri = getUriOfMetaId(_id);
        ContentValues cv = new ContentValues();
        cv.put("val", val);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Reads val by key in one call from the first matching row, or returns an empty string if the
     * key is absent.
     */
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

    /**
     * Inserts a key and val without checking for an existing key.
     */
    public Uri addToMeta(ContentResolver resolver, String key, String val) {
        Uri uri = getUriOfMeta();
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("val", val);
        return resolver.insert(uri, cv);
    }

    /**
     * Full rewrite of a meta row; _id goes in the values.
     */
    public int updateMeta(ContentResolver resolver, int _id, String key, String val) {
        Uri uri = getUriOfMeta();
        ContentValues cv = new ContentValues();
        cv.put("_id", _id);
        cv.put("key", key);
        cv.put("val", val);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * All location rows with LOCATION_PROJECTION; the caller closes the cursor.
     */
    public Cursor getAllItemsInLocation(ContentResolver resolver) {
        Uri uri = getUriOfLocation();
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    /**
     * Location count via count(*); -1 only when no row comes back.
     */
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

    /**
     * Deletes one location by _id.
     */
    public int deleteLocationItemById(ContentResolver resolver, int _id) {
        Uri uri = getUriOfLocationId(_id);
        return resolver.delete(uri, null, null);
    }

    /**
     * Open cursor for one location by _id.
     */
    public Cursor getItemByLocationId(ContentResolver resolver, int _id) {
        Uri uri = getUriOfLocationId(_id);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    /**
     * name is read from column 1.
     */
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

    /**
     * Locations with this name.
     */
    public Cursor getItemByLocationName(ContentResolver resolver, String name) {
        Uri uri = getUriOfLocationName(name);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    /**
     * Writes name for one location.
     */
    public int setLocationName(ContentResolver resolver, int _id, String name) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * lon is read from column 2 as text, exactly as stored.
     */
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

    /**
     * Text match, so 1.5 and 1.50 are different values here.
     */
    public Cursor getItemByLocationLon(ContentResolver resolver, String lon) {
        Uri uri = getUriOfLocationLon(lon);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    /**
     * Writes lon for one location.
     */
    public int setLocationLon(ContentResolver resolver, int _id, String lon) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("lon", lon);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * lat is read from column 3 as text.
     */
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

    /**
     * Locations with this exact lat text.
     */
    public Cursor getItemByLocationLat(ContentResolver resolver, String lat) {
        Uri uri = getUriOfLocationLat(lat);
        return resolver.query(uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
    }

    /**
     * Writes lat for one location.
     */
    public int setLocationLat(ContentResolver resolver, int _id, String lat) {
        Uri uri = getUriOfLocationId(_id);
        ContentValues cv = new ContentValues();
        cv.put("lat", lat);
        return resolver.update(uri, cv, null, null);
    }

    /**
     * Takes lon before lat, the same order as their column positions 2 and 3.
     */
    public Uri addToLocation(ContentResolver resolver, String name, String lon, String lat) {
        Uri uri = getUriOfLocation();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("lon", lon);
        cv.put("lat", lat);
        return resolver.insert(uri, cv);
    }

    /**
     * Full rewrite of a location row; _id goes in the values.
     */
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

    /**
     * appendPath encodes the name into one segment, so Milk & eggs becomes Milk%20%26%20eggs.
     */
    public static Uri getUriOfMasterName(String name) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("name");
        builder.appendPath(name);
        return builder.build();
    }

    /**
     * Sends the color int as decimal text after the color segment.
     */
    public static Uri getUriOfMasterColor(int number) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("color");
        builder.appendPath(Integer.toString(number));
        return builder.build();
    }

    /**
     * The fav_stat text becomes one encoded segment.
     */
    public static Uri getUriOfMasterFavStat(String status) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        builder.appendPath("fav_stat");
        builder.appendPath(status);
        return builder.build();
    }

    // Static helpers that each build a content URI for the database content provider,
    // one for each table path and column path, and return it.

    public static Uri getUriOfMasterPercentCompletion(
            String value)
    {
        // Same pattern written as one builder chain: scheme, the provider authority, table, column
        // name, then the value as the last segment.
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("percent_completion")
                .appendPath(value)
                .build();
    }

    /**
     * Timestamp text goes into the final segment with spaces and colons encoded.
     */
    public static Uri getUriOfMasterDatetimeCreated(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_created")
                .appendPath(value)
                .build();
    }

    /**
     * Path master/datetime_modified/<value>.
     */
    public static Uri getUriOfMasterDatetimeModified(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_modified")
                .appendPath(value)
                .build();
    }

    /**
     * Path master/datetime_completed/<value>.
     */
    public static Uri getUriOfMasterDatetimeCompleted(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("datetime_completed")
                .appendPath(value)
                .build();
    }

    /**
     * The int is sent as decimal text, so 0 becomes master/completed/0.
     */
    public static Uri getUriOfMasterCompleted(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("completed")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path master/list_uid/<uid>, used by every master lookup keyed by list_uid.
     */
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

    /**
     * The whole users string becomes one segment.
     */
    public static Uri getUriOfMasterUsers(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("users")
                .appendPath(value)
                .build();
    }

    /**
     * Path master/share_stat/<n>.
     */
    public static Uri getUriOfMasterShareStat(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("share_stat")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path master/sync_stat/<n>.
     */
    public static Uri getUriOfMasterSyncStat(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("master")
                .appendPath("sync_stat")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * The table segment is deletedSharedMaster, which differs in case from the method name.
     */
    public static Uri getUriOfDeletedsharedmaster()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .build();
    }

    /**
     * Path deletedSharedMaster/_id/<id>.
     */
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

    /**
     * Path deletedSharedMaster/list_uid/<uid>.
     */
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

    /**
     * Path deletedSharedMaster/name/<name>.
     */
    public static Uri getUriOfDeletedsharedmasterName(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deletedSharedMaster")
                .appendPath("name")
                .appendPath(value)
                .build();
    }

    /**
     * Bare details URI for full-table queries, counts, inserts and full-row updates.
     */
    public static Uri getUriOfDetails()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .build();
    }

    /**
     * Path details/_id/<id>, used by every details setter and scalar getter.
     */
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

    /**
     * Path details/list_name/<value>.
     */
    public static Uri getUriOfDetailsListName(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("list_name")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/item_name/<value>.
     */
    public static Uri getUriOfDetailsItemName(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_name")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/item_status/<value>.
     */
    public static Uri getUriOfDetailsItemStatus(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_status")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/quantity/<n>.
     */
    public static Uri getUriOfDetailsQuantity(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("quantity")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path details/notes/<value>.
     */
    public static Uri getUriOfDetailsNotes(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("notes")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/photo_paths/<value>.
     */
    public static Uri getUriOfDetailsPhotoPaths(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("photo_paths")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/datetime_created/<value>.
     */
    public static Uri getUriOfDetailsDatetimeCreated(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_created")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/datetime_completed/<value>.
     */
    public static Uri getUriOfDetailsDatetimeCompleted(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_completed")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/collected/<n>.
     */
    public static Uri getUriOfDetailsCollected(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("collected")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path details/sort_order/<n>.
     */
    public static Uri getUriOfDetailsSortOrder(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("sort_order")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Double.toString gives 3.0 for 3 and 2.5 for 2.5, so whole prices always carry a .0 in the
     * segment.
     */
    public static Uri getUriOfDetailsPrice(
            double value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("price")
                .appendPath(Double.toString(value))
                .build();
    }

    /**
     * Path details/multiselect/<n>.
     */
    public static Uri getUriOfDetailsMultiselect(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("multiselect")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path details/upload_flag/<n>.
     */
    public static Uri getUriOfDetailsUploadFlag(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("upload_flag")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path details/item_id/<value>.
     */
    public static Uri getUriOfDetailsItemId(
            String itemId)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("item_id")
                .appendPath(itemId)
                .build();
    }

    /**
     * Path details/changes/<value>.
     */
    public static Uri getUriOfDetailsChanges(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("changes")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/unresolved/<n>.
     */
    public static Uri getUriOfDetailsUnresolved(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("unresolved")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path details/unresolved_details/<value>.
     */
    public static Uri getUriOfDetailsUnresolvedDetails(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("unresolved_details")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/datetime_modified/<value>.
     */
    public static Uri getUriOfDetailsDatetimeModified(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("details")
                .appendPath("datetime_modified")
                .appendPath(value)
                .build();
    }

    /**
     * Path details/list_uid/<uid>.
     */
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

    /**
     * Bare messages URI, also used by setAllMessagesAsRead.
     */
    public static Uri getUriOfMessages()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .build();
    }

    /**
     * Path messages/_id/<id>.
     */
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

    /**
     * Path messages/msg_id/<value>.
     */
    public static Uri getUriOfMessagesMsgId(
            String msgId)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg_id")
                .appendPath(msgId)
                .build();
    }

    /**
     * Path messages/sender/<value>.
     */
    public static Uri getUriOfMessagesSender(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("sender")
                .appendPath(value)
                .build();
    }

    /**
     * Path messages/date/<value>.
     */
    public static Uri getUriOfMessagesDate(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("date")
                .appendPath(value)
                .build();
    }

    /**
     * Path messages/msg_type/<value>.
     */
    public static Uri getUriOfMessagesMsgType(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg_type")
                .appendPath(value)
                .build();
    }

    /**
     * Path messages/msg/<value>.
     */
    public static Uri getUriOfMessagesMsg(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("msg")
                .appendPath(value)
                .build();
    }

    /**
     * Path messages/list_uid/<uid>.
     */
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

    /**
     * Path messages/status/<value>.
     */
    public static Uri getUriOfMessagesStatus(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("status")
                .appendPath(value)
                .build();
    }

    /**
     * Path messages/unread/<n>.
     */
    public static Uri getUriOfMessagesUnread(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("messages")
                .appendPath("unread")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Bare deleted-table URI.
     */
    public static Uri getUriOfDeleted()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .build();
    }

    /**
     * Path deleted/_id/<id>.
     */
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

    /**
     * Path deleted/list_name/<value>.
     */
    public static Uri getUriOfDeletedListName(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("list_name")
                .appendPath(value)
                .build();
    }

    /**
     * Path deleted/item_name/<value>.
     */
    public static Uri getUriOfDeletedItemName(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_name")
                .appendPath(value)
                .build();
    }

    /**
     * Path deleted/quantity/<n>.
     */
    public static Uri getUriOfDeletedQuantity(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("quantity")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path deleted/datetime_created/<value>.
     */
    public static Uri getUriOfDeletedDatetimeCreated(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_created")
                .appendPath(value)
                .build();
    }

    /**
     * Path deleted/datetime_completed/<value>.
     */
    public static Uri getUriOfDeletedDatetimeCompleted(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_completed")
                .appendPath(value)
                .build();
    }

    /**
     * Path deleted/list_uid/<uid>.
     */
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

    /**
     * Path deleted/item_status/<value>.
     */
    public static Uri getUriOfDeletedItemStatus(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_status")
                .appendPath(value)
                .build();
    }

    /**
     * Path deleted/collected/<n>.
     */
    public static Uri getUriOfDeletedCollected(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("collected")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path deleted/item_id/<value>.
     */
    public static Uri getUriOfDeletedItemId(
            String itemId)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("item_id")
                .appendPath(itemId)
                .build();
    }

    /**
     * Path deleted/upload_flag/<n>.
     */
    public static Uri getUriOfDeletedUploadFlag(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("upload_flag")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * Path deleted/datetime_modified/<value>.
     */
    public static Uri getUriOfDeletedDatetimeModified(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("deleted")
                .appendPath("datetime_modified")
                .appendPath(value)
                .build();
    }

    /**
     * Bare misc URI.
     */
    public static Uri getUriOfMisc()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .build();
    }

    /**
     * Path misc/_id/<id>.
     */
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

    /**
     * Path misc/key/<value>.
     */
    public static Uri getUriOfMiscKey(
            String value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .appendPath("key")
                .appendPath(value)
                .build();
    }

    /**
     * Path misc/value/<n>.
     */
    public static Uri getUriOfMiscValue(
            int value)
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("misc")
                .appendPath("value")
                .appendPath(Integer.toString(value))
                .build();
    }

    /**
     * The table segment is rawData in camel case.
     */
    public static Uri getUriOfRawdata()
    {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.belronix.rainbow.list.DatabaseContentProvider")
                .appendPath("rawData")
                .build();
    }

    /**
     * Path rawData/_id/<id>.
     */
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

    /*
     * Builds content URIs for the DatabaseContentProvider tables and offers a few helper methods
     * that update or delete rows through a ContentResolver.
     */


    public static Uri getUriOfRawdataItemClass(String value) {
        // Uses the literal content, the same string as ContentResolver.SCHEME_CONTENT, and sets
        // scheme, authority and table in one chained line before adding the column segment.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("item_class");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfRawdataQuantity(int value) {
        // Path rawData/quantity/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("quantity");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfRawdataDateCreated(String value) {
        // Path rawData/date_created/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("date_created");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfRawdataDatePurchased(String value) {
        // Path rawData/date_purchased/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("rawData");
        builder.appendPath("date_purchased");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfSvmlocations() {
        // The table segment is svmLocations in camel case.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsId(int value) {
        // Path svmLocations/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsFilename(String value) {
        // Path svmLocations/filename/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("filename");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfSvmlocationsItemclass(String value) {
        // Column segment itemclass, with no underscore.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("svmLocations");
        builder.appendPath("itemclass");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodes() {
        // Bare barcodes URI.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        return builder.build();
    }

    public static Uri getUriOfBarcodesId(int value) {
        // Path barcodes/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfBarcodesCode(String value) {
        // Path barcodes/code/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("code");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodesFormat(String value) {
        // Path barcodes/format/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("format");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfBarcodesProductName(String value) {
        // Path barcodes/product_name/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("barcodes");
        builder.appendPath("product_name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfContacts() {
        // Bare contacts URI, also used by clearContactsMultiselect.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        return builder.build();
    }

    public static Uri getUriOfContactsId(int value) {
        // Path contacts/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfContactsName(String value) {
        // Path contacts/name/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfContactsMultiselect(int value) {
        // Path contacts/multiselect/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("contacts");
        builder.appendPath("multiselect");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfPending_requests() {
        // Table segment pending_requests with an underscore.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        return builder.build();
    }

    public static Uri getUriOfPending_requestsId(int value) {
        // Path pending_requests/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfPending_requestsSharee(String value) {
        // Path pending_requests/sharee/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("sharee");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfPending_requestsListUid(String value) {
        // Path pending_requests/list_uid/<uid>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("pending_requests");
        builder.appendPath("list_uid");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommand() {
        // Bare command URI.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        return builder.build();
    }

    public static Uri getUriOfCommandId(int value) {
        // Path command/_id/<id>, the local row id.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandServer_cmdId(int value) {
        // Path command/server_cmd_id/<n>, also used by setCommandStatusByCmdId.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("server_cmd_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandCmd(String value) {
        // Path command/cmd/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("cmd");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommandDetail(String value) {
        // Path command/detail/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("detail");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfCommandDirection(int value) {
        // Path command/direction/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("direction");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfCommandStatus(int value) {
        // Path command/status/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("command");
        builder.appendPath("status");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_history() {
        // Table segment item_history.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        return builder.build();
    }

    public static Uri getUriOfItem_historyId(int value) {
        // Path item_history/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_historyName(String value) {
        // Path item_history/name/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfItem_historyFreq(int value) {
        // Path item_history/freq/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("freq");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfItem_historyLastAdded(String value) {
        // Path item_history/last_added/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("item_history");
        builder.appendPath("last_added");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminder() {
        // Bare reminder URI.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        return builder.build();
    }

    public static Uri getUriOfReminderId(int value) {
        // Path reminder/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderEnabled(int value) {
        // Path reminder/enabled/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderTriggered(int value) {
        // Path reminder/triggered/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderReminderId(String value) {
        // Path reminder/reminder_id/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("reminder_id");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderListUid(String value) {
        // Path reminder/list_uid/<uid>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("list_uid");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderDatetime(String value) {
        // Path reminder/datetime/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfReminderDatetimeEnabled(int value) {
        // Path reminder/datetime_enabled/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime_enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderDatetimeTriggered(int value) {
        // Path reminder/datetime_triggered/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("datetime_triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocation(int value) {
        // Path reminder/location/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocationEnabled(int value) {
        // Path reminder/location_enabled/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location_enabled");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderLocationTriggered(int value) {
        // Path reminder/location_triggered/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("location_triggered");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderTimeTrigger(int value) {
        // Path reminder/time_trigger/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("time_trigger");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderDistanceTrigger(int value) {
        // Path reminder/distance_trigger/<n>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("distance_trigger");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfReminderNote(String value) {
        // Path reminder/note/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("reminder");
        builder.appendPath("note");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfMeta() {
        // Bare meta URI.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        return builder.build();
    }

    public static Uri getUriOfMetaId(int value) {
        // Path meta/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfMetaKey(String value) {
        // Path meta/key/<value>, used by getMetaIdByKey and getMetaValByKey.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("key");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfMetaVal(String value) {
        // Path meta/val/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("meta");
        builder.appendPath("val");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocation() {
        // Bare location URI.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        return builder.build();
    }

    public static Uri getUriOfLocationId(int value) {
        // Path location/_id/<id>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("_id");
        builder.appendPath(Integer.toString(value));
        return builder.build();
    }

    public static Uri getUriOfLocationName(String value) {
        // Path location/name/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("name");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocationLon(String value) {
        // Path location/lon/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("lon");
        builder.appendPath(value);
        return builder.build();
    }

    public static Uri getUriOfLocationLat(String value) {
        // Path location/lat/<value>.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority("com.belronix.rainbow.list.DatabaseContentProvider").appendPath("location");
        builder.appendPath("lat");
        builder.appendPath(value);
        return builder.build();
    }

    /**
     * Creates the instance with new on the first call and stores it in the static field; every
     * later call returns that stored object. The methods use only their arguments and the static
     * builders, so any instance works the same.
     */
    public static ResolverInterface getInstance() {
        if (resolverInterface == null) {
            resolverInterface = new ResolverInterface();
        }
        return resolverInterface;
    }

    @Override
    public void onCreate() {
        // Only delegates to the framework's onCreate; no setup happens here.
        super.onCreate();
    }

    /**
     * Writes RainbowDatabase.MESSAGES_UNREAD_NO into unread on the bare messages URI with no
     * selection, so which rows change is whatever the provider applies an update on that URI to.
     * The return value is the number of rows the provider reports as changed.
     */
    public int setAllMessagesAsRead(ContentResolver resolver) {
        Uri uri =  getUriOfMessages();

        ContentValues values = new ContentValues();
        values.put("unread", RainbowDatabase.MESSAGES_UNREAD_NO);

        return resolver.update(uri, values, null, null);
    }

    /**
     * Resets multiselect to RainbowDatabase.CONTACTS_MULTISELECT_NO on the bare contacts URI with
     * no selection; the method is void, so the count of changed rows is discarded.
     */
    public void clearContactsMultiselect(ContentResolver resolver) {
        Uri uri = getUriOfContacts();

        ContentValues values = new ContentValues();
        values.put("multiselect", RainbowDatabase.CONTACTS_MULTISELECT_NO);
        resolver.update(uri, values, null, null);
    }

    /**
     * The one method in this class that passes a real selection: it removes rawdata rows whose
     * purchase date is earlier than the given cutoff.
     */
    public int deleteRawdataItemOlderThanDatePurchased(ContentResolver resolver, String datePurchased) {
        Uri uri = getUriOfRawdata();
        // SQLite's date() normalises both sides before comparing. Text that date() cannot parse
        // yields NULL, and a comparison with NULL is never true, so such rows stay; the strict
        // less-than also keeps rows dated on the cutoff day itself.
        String deleteWhere = "date(date_purchased) < date(?)";
        // The cutoff is bound through the ? placeholder as a selection argument rather than
        // spliced into the selection text.
        String[] deleteWhereArgs = new String[]{datePurchased};
        return resolver.delete(uri, deleteWhere, deleteWhereArgs);
    }

    /**
     * Updates through command/server_cmd_id/<id>, so every row carrying that server id gets the
     * new status; setCommandStatus, by contrast, addresses the local _id.
     */
    public int setCommandStatusByCmdId(ContentResolver resolver, int cmdId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        Uri uri = getUriOfCommandServer_cmdId(cmdId);
        return resolver.update(uri, values, null, null);
    }
}
