/*
 * Copies new records from the details and deleted tables into the raw data table, one table at a
 * time. For each table, it reads the saved cutoff date from shared preferences and queries the
 * records after it. A manager moves those rows into raw data, the cursor is closed, and today's
 * date is saved as the next cutoff. Details are always collected before deleted items, and each
 * table keeps its own cutoff key.
 */
package com.belronix.rainbow.list.prediction;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.DeletedManager;
import com.belronix.rainbow.list.managers.ItemManager;

public class DataCollector {
    public static final String TAG = "DataCollector";
    private final Context context;
    private final ContentResolver resolver;
    private final ResolverInterface resolverIf;

    public DataCollector(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.resolverIf = ResolverInterface.getInstance();
    }

    public void collect(){
        Long timeStart = System.currentTimeMillis();
        ChakLog.d(TAG, "==== collect() - Commence");

        // The counts only feed the log lines below; collect itself returns nothing.
        int detailsCount=0, deletedCount=0;
        detailsCount = this.collectDetails();
        deletedCount = this.collectDeleted();

        Long timeTaken = System.currentTimeMillis() - timeStart;
        ChakLog.d(TAG, "Number of records collected from Details: " +detailsCount);
        ChakLog.d(TAG, "Number of records collected from Deleted: " +deletedCount);
        ChakLog.d(TAG, "==== collect() - Completed ( "+ timeTaken + " ms )");
    }

    protected int collectDetails(){
        String lastDetailsCollectionDate = this.getLastDetailsCollectionDate();
        ChakLog.d(TAG, "Last time DETAILS table was collected: "+ lastDetailsCollectionDate);

        ItemManager im = new ItemManager(context);
        // Only details rows with the purchased status are selected, so other details rows are
        // never copied by this path.
        Cursor cDetails = im.getItemByDetailsItemStatusAndAfterDatePurchased("item_status_purchased", lastDetailsCollectionDate);
        int recordCount = im.moveDetailItemToTableRawData(cDetails);

        cDetails.close();
        // The cutoff advances only after the move returns and the cursor is closed; if the move
        // throws, the old date stays and the next run queries from it again.
        this.updateLastDetailsCollectionDate();
        return recordCount;
    }

    protected int collectDeleted(){
        String lastDeletedCollectionDate = this.getLastDeletedCollectionDate();
        ChakLog.d(TAG, "Last time DELETED table was collected: "+ lastDeletedCollectionDate);

        DeletedManager dm = new DeletedManager(context);
        Cursor cDeleted = dm.getItemByDeletedItemAfterDatePurchased(lastDeletedCollectionDate);
        int recordCount = dm.moveDeletedItemToTableRawData(cDeleted);

        cDeleted.close();
        this.updateLastDeletedCollectionDate();
        return recordCount;
    }

    public String getLastDetailsCollectionDate(){
        // When no date is stored, the early default date is used, so the first run is not limited
        // by any earlier collection.
        return Preferences.getMySharedPreferences(context).getString("LAST_DATA_COLLECTION_TIME_FOR_DETAILS_TABLE", "1900-01-01");
    }

    public String getLastDeletedCollectionDate(){
        return Preferences.getMySharedPreferences(context).getString("LAST_DATA_COLLECTION_TIME_FOR_DELETED_TABLE", "1900-01-01");
    }

    public boolean updateLastDetailsCollectionDate(){
        SharedPreferences.Editor editor = Preferences.getEditor(context);
        // The stored value is a date string without a time, and commit writes synchronously and
        // reports whether the write succeeded.
        editor.putString("LAST_DATA_COLLECTION_TIME_FOR_DETAILS_TABLE", DateTimeKeeper.getTodaysDateStr());
        return editor.commit();
    }

    public boolean updateLastDeletedCollectionDate(){        SharedPreferences.Editor editor = Preferences.getEditor(context);
        editor.putString("LAST_DATA_COLLECTION_TIME_FOR_DELETED_TABLE", DateTimeKeeper.getTodaysDateStr());
        return editor.commit();
    }
}
