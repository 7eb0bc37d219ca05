/*
 * Translates one column from the server's sync data into a local column name and value type,
 * returned as a ColumnInfo that also holds the raw string value. Server columns with no local
 * counterpart, and any name not listed, get the name IGNORE so callers can skip them. Most names
 * map to themselves; item_stat is the one that is renamed. localToServer is the reverse direction.
 */
package com.belronix.rainbow.list.sync;

import com.belronix.generic.ChakException;
import com.belronix.rainbow.list.sync.datastruct.ColumnInfo;

public class ColumnMapper {

	public static final String TAG = ColumnMapper.class.getSimpleName();
	public static final String IGNORE = "IGNORE";

	// type: 0 = text, 1 = long, 2 = double
	public static ColumnInfo serverToLocal(String serverColumn, String value) {
		// The value is stored unchanged whatever the column is; only the name and type depend on
		// serverColumn.
		ColumnInfo columnInfo = new ColumnInfo();
		columnInfo.value = value;
		// serverColumn must not be null, because equals is called on it. An ignored column keeps
		// ColumnInfo's default type.
		if (serverColumn.equals("users")) {
			columnInfo.name = IGNORE;
		} else if (serverColumn.equals("list_uid")) {
			columnInfo.name = IGNORE;
		} else if (serverColumn.equals("item_id")) {
			columnInfo.name = "item_id";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("last_modified_by")) {
			columnInfo.name = IGNORE;
		} else if (serverColumn.equals("item_name")) {
			columnInfo.name = "item_name";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("item_stat")) {
			// For example, the pair ("item_stat", "done") becomes name "item_status" with
			// TYPE_TEXT and value "done".
			columnInfo.name = "item_status";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("quantity")) {
			columnInfo.name = "quantity";
			// Quantity is mapped to TYPE_INT and price to TYPE_DOUBLE; every other kept column is
			// TYPE_TEXT.
			columnInfo.type = ColumnInfo.TYPE_INT;
		} else if (serverColumn.equals("price")) {
			columnInfo.name = "price";
			columnInfo.type = ColumnInfo.TYPE_DOUBLE;
		} else if (serverColumn.equals("notes")) {
			columnInfo.name = "notes";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("datetime_created")) {
			columnInfo.name = "datetime_created";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("datetime_completed")) {
			columnInfo.name = "datetime_completed";
			columnInfo.type = ColumnInfo.TYPE_TEXT;
		} else if (serverColumn.equals("date_deleted")) {
			columnInfo.name = IGNORE;
		} else if (serverColumn.equals("changes")) {
			columnInfo.name = IGNORE;
		} else {
			// Any server column not named above, such as a column added later, is dropped as
			// IGNORE.
			columnInfo.name = IGNORE;
		}
		return columnInfo;

	}

	public static String localToServer(String localColumn) {
		throw new ChakException("localTosServer is not ready");
	}
}
