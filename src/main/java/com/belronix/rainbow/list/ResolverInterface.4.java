package com.belronix.rainbow.list;

import android.content.ContentValues;

//==============================================================================
public class ResolverInterface extends android.app.Application {
    //--------------------------------------------------------------------------------
    // deleted table
    //--------------------------------------------------------------------------------
    public String getDeletedDatetimeModified(android.content.ContentResolver resolver, int _id) {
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

    public android.database.Cursor getItemByDeletedDatetimeModified(android.content.ContentResolver resolver, String datetime_modified) {
        return resolver.query(getUriOfDeletedDatetimeModified(datetime_modified),
                RainbowDatabase.DELETED_PROJECTION, null, null, null);
    }

    public int setDeletedDatetimeModified(android.content.ContentResolver resolver, int _id, String datetime_modified) {
        android.content.ContentValues deletedRecord = new ContentValues();
        deletedRecord.put("datetime_modified", datetime_modified);
        return resolver.update(getUriOfDeletedId(_id), deletedRecord, null, null);
    }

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
        return resolver.query(getUriOfMisc(),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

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

    public int deleteMiscItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfMiscId(_id), null, null);
    }

    public android.database.Cursor getItemByMiscId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfMiscId(_id),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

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

    public int deleteMiscItemByKey(android.content.ContentResolver resolver, String key) {
        return resolver.delete(getUriOfMiscKey(key), null, null);
    }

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

    public android.database.Cursor getItemByMiscKey(android.content.ContentResolver resolver, String key) {
        return resolver.query(getUriOfMiscKey(key),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    public int setMiscKey(android.content.ContentResolver resolver, int _id, String key) {
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("key", key);
        return resolver.update(getUriOfMiscId(_id), miscRecord, null, null);
    }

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

    public android.database.Cursor getItemByMiscValue(android.content.ContentResolver resolver, int value) {
        return resolver.query(getUriOfMiscValue(value),
                RainbowDatabase.MISC_PROJECTION, null, null, null);
    }

    public int setMiscValue(android.content.ContentResolver resolver, int _id, int value) {
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("value", value);
        return resolver.update(getUriOfMiscId(_id), miscRecord, null, null);
    }

    public android.net.Uri addToMisc(android.content.ContentResolver resolver, String key, int value) {
        android.net.Uri newUri = getUriOfMisc();
        android.content.ContentValues miscRecord = new ContentValues();
        miscRecord.put("key", key);
        miscRecord.put("value", value);
        return resolver.insert(newUri, miscRecord);
    }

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
        return resolver.query(getUriOfRawdata(),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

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

    public int deleteRawdataItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfRawdataId(_id), null, null);
    }

    public android.database.Cursor getItemByRawdataId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfRawdataId(_id),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    public int deleteRawdataItemByItemClass(android.content.ContentResolver resolver, String item_class) {
        return resolver.delete(getUriOfRawdataItemClass(item_class), null, null);
    }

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

    public android.database.Cursor getItemByRawdataItemClass(android.content.ContentResolver resolver, String item_class) {
        return resolver.query(getUriOfRawdataItemClass(item_class),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    public int setRawdataItemClass(android.content.ContentResolver resolver, int _id, String item_class) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("item_class", item_class);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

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

    public android.database.Cursor getItemByRawdataQuantity(android.content.ContentResolver resolver, int quantity) {
        return resolver.query(getUriOfRawdataQuantity(quantity),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    public int setRawdataQuantity(android.content.ContentResolver resolver, int _id, int quantity) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("quantity", quantity);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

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

    public android.database.Cursor getItemByRawdataDateCreated(android.content.ContentResolver resolver, String date_created) {
        return resolver.query(getUriOfRawdataDateCreated(date_created),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    public int setRawdataDateCreated(android.content.ContentResolver resolver, int _id, String date_created) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("date_created", date_created);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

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

    public android.database.Cursor getItemByRawdataDatePurchased(android.content.ContentResolver resolver, String date_purchased) {
        return resolver.query(getUriOfRawdataDatePurchased(date_purchased),
                RainbowDatabase.RAWDATA_PROJECTION, null, null, null);
    }

    public int setRawdataDatePurchased(android.content.ContentResolver resolver, int _id, String date_purchased) {
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("date_purchased", date_purchased);
        return resolver.update(getUriOfRawdataId(_id), rawdataRecord, null, null);
    }

    public android.net.Uri addToRawdata(android.content.ContentResolver resolver, String item_class, int quantity, String date_created, String date_purchased) {
        android.net.Uri newUri = getUriOfRawdata();
        android.content.ContentValues rawdataRecord = new ContentValues();
        rawdataRecord.put("item_class", item_class);
        rawdataRecord.put("quantity", quantity);
        rawdataRecord.put("date_created", date_created);
        rawdataRecord.put("date_purchased", date_purchased);
        return resolver.insert(newUri, rawdataRecord);
    }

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
        return resolver.query(getUriOfSvmlocations(),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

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

    public int deleteSvmlocationsItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfSvmlocationsId(_id), null, null);
    }

    public android.database.Cursor getItemBySvmlocationsId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfSvmlocationsId(_id),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    public int deleteSvmlocationsItemByFilename(android.content.ContentResolver resolver, String filename) {
        return resolver.delete(getUriOfSvmlocationsFilename(filename), null, null);
    }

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

    public android.database.Cursor getItemBySvmlocationsFilename(android.content.ContentResolver resolver, String filename) {
        return resolver.query(getUriOfSvmlocationsFilename(filename),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    public int setSvmlocationsFilename(android.content.ContentResolver resolver, int _id, String filename) {
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("filename", filename);
        return resolver.update(getUriOfSvmlocationsId(_id), svmlocationsRecord, null, null);
    }

    public int deleteSvmlocationsItemByItemclass(android.content.ContentResolver resolver, String itemclass) {
        return resolver.delete(getUriOfSvmlocationsItemclass(itemclass), null, null);
    }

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

    public android.database.Cursor getItemBySvmlocationsItemclass(android.content.ContentResolver resolver, String itemclass) {
        return resolver.query(getUriOfSvmlocationsItemclass(itemclass),
                RainbowDatabase.SVMLOCATIONS_PROJECTION, null, null, null);
    }

    public int setSvmlocationsItemclass(android.content.ContentResolver resolver, int _id, String itemclass) {
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("itemclass", itemclass);
        return resolver.update(getUriOfSvmlocationsId(_id), svmlocationsRecord, null, null);
    }

    public android.net.Uri addToSvmlocations(android.content.ContentResolver resolver, String filename, String itemclass) {
        android.net.Uri newUri = getUriOfSvmlocations();
        android.content.ContentValues svmlocationsRecord = new ContentValues();
        svmlocationsRecord.put("filename", filename);
        svmlocationsRecord.put("itemclass", itemclass);
        return resolver.insert(newUri, svmlocationsRecord);
    }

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
        return resolver.query(getUriOfBarcodes(),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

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

    public int deleteBarcodesItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfBarcodesId(_id), null, null);
    }

    public android.database.Cursor getItemByBarcodesId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfBarcodesId(_id),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    public int deleteBarcodesItemByCode(android.content.ContentResolver resolver, String code) {
        return resolver.delete(getUriOfBarcodesCode(code), null, null);
    }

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

    public android.database.Cursor getItemByBarcodesCode(android.content.ContentResolver resolver, String code) {
        return resolver.query(getUriOfBarcodesCode(code),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    public int setBarcodesCode(android.content.ContentResolver resolver, int _id, String code) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("code", code);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    public int deleteBarcodesItemByFormat(android.content.ContentResolver resolver, String format) {
        return resolver.delete(getUriOfBarcodesFormat(format), null, null);
    }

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

    public android.database.Cursor getItemByBarcodesFormat(android.content.ContentResolver resolver, String format) {
        return resolver.query(getUriOfBarcodesFormat(format),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    public int setBarcodesFormat(android.content.ContentResolver resolver, int _id, String format) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("format", format);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    public int deleteBarcodesItemByProductName(android.content.ContentResolver resolver, String product_name) {
        return resolver.delete(getUriOfBarcodesProductName(product_name), null, null);
    }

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

    public android.database.Cursor getItemByBarcodesProductName(android.content.ContentResolver resolver, String product_name) {
        return resolver.query(getUriOfBarcodesProductName(product_name),
                RainbowDatabase.BARCODES_PROJECTION, null, null, null);
    }

    public int setBarcodesProductName(android.content.ContentResolver resolver, int _id, String product_name) {
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("product_name", product_name);
        return resolver.update(getUriOfBarcodesId(_id), barcodesRecord, null, null);
    }

    public android.net.Uri addToBarcodes(android.content.ContentResolver resolver, String code, String format, String product_name) {
        android.net.Uri newUri = getUriOfBarcodes();
        android.content.ContentValues barcodesRecord = new ContentValues();
        barcodesRecord.put("code", code);
        barcodesRecord.put("format", format);
        barcodesRecord.put("product_name", product_name);
        return resolver.insert(newUri, barcodesRecord);
    }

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
        return resolver.query(getUriOfContacts(),
                RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
    }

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

    public int deleteContactsItemById(android.content.ContentResolver resolver, int _id) {
        return resolver.delete(getUriOfContactsId(_id), null, null);
    }

    public android.database.Cursor getItemByContactsId(android.content.ContentResolver resolver, int _id) {
        return resolver.query(getUriOfContactsId(_id),
                RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
    }
}
//==============================================================================
