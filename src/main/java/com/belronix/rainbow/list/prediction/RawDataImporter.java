package com.belronix.rainbow.list.prediction;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.prediction.datastructures.RawData;
import com.belronix.rainbow.list.prediction.datastructures.RawDataRecord;

public class RawDataImporter {

	/*
	 * OVERVIEW
	 * Imports the records held by the RawData instance into the 'rawdata'
	 * table on demand.
	 */
	
	public static final String TAG = "RawDataImporter";
	/**
	 * Created lazily by importData(). Its constructor fills the static fields that importData()
	 * reads.
	 */
	public static RawDataImporter rawDataImporter;
	
	/*
	 * Quantity written for every imported record, so each record becomes
	 * a row with a qty column of '1'.
	 */
	public static final int DUMMY_QTY = 1;
	
	private static ResolverInterface resolverIf;
	private static RawData rawData;
	/**
	 * Every construction rebinds the shared static rawData and resolverIf.
	 */
	public RawDataImporter(){
		RawDataImporter.rawData = RawData.getInstance();
		RawDataImporter.resolverIf = ResolverInterface.getInstance();
	}

	/*
	 * Deletes all existing rows in the 'rawdata' table and replaces
	 * them with the records held by RawData.
	 */
	public static void importData(Context context){
		ChakLog.d(TAG, "importData() - commence");
		if(rawDataImporter == null)
			rawDataImporter = new RawDataImporter();
		
		// delete all records from rawdata

		ContentResolver resolver = context.getContentResolver();
		// Clears the table row by row, using the id in column 0 of each row.
		Cursor rawDataRecordsCursor = resolverIf.getAllItemsInRawdata(resolver);
		int rawDataId;
        while (rawDataRecordsCursor.moveToNext()) {
            rawDataId = rawDataRecordsCursor.getInt(0);
			resolverIf.deleteRawdataItemById(resolver, rawDataId);
        }
        rawDataRecordsCursor.close();
		
		// copy across all RawDataRecords
		for(RawDataRecord record : RawDataImporter.rawData.records){
			resolverIf.addToRawdata(resolver, record.itemClass, 
					DUMMY_QTY, 
					record.dateCreated, 
					record.dateCompleted);
		}
		ChakLog.d(TAG, "importData() - complete");
	}
}
