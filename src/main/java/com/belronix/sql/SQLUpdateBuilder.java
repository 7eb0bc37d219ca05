/*
 * Assembles an UPDATE statement for one table from a ContentValues of columns to set and a map of
 * column-to-value equality conditions, and returns it in an SQLInfoPack. The SET part uses ?
 * placeholders whose values travel in the pack's values field, while the WHERE values are escaped
 * and written into the text. setValues and setWhere must both be called with non-empty data before
 * build.
 */
package com.belronix.sql;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class builds SQL from given parameters.
 */
public class SQLUpdateBuilder {
	
	public static final int QUERY_TYPE_UPDATE = 0;
	public static final int QUERY_TYPE_INSERT = 1;
	public static final int QUERY_TYPE_SELECT = 2;
	public static final int QUERY_TYPE_DELETE = 3;
	
	private int queryType;
	
	private String table;
	private ContentValues values;
	private Map<String, String> where;

	public SQLUpdateBuilder(String table) {
		this.table = table;
		queryType = QUERY_TYPE_UPDATE;
	}
	
	public void setValues(ContentValues values) {
		this.values = values;
	}
	public void setWhere(Map<String, String> where) {
		this.where = where;
	}
	public void addWhere(String key, String value) {
		where.put(key, value);
	}
	
	public SQLInfoPack build() {
		SQLInfoPack queryInfo = new SQLInfoPack();
		
		// Dispatches on the query type chosen in the constructor; any value outside the four
		// constants throws ChakException.
		switch (queryType) {
		case QUERY_TYPE_UPDATE:
			queryInfo = buildUpdate();
			break;
		case QUERY_TYPE_INSERT:
			queryInfo = buildInsert();
			break;
		case QUERY_TYPE_SELECT:
			queryInfo = buildSelect();
			break;
		case QUERY_TYPE_DELETE:
			queryInfo = buildDelete();
			break;
		default:
			throw new ChakException("SQLBuilder : Unhandled query type.");
		}
		
		return queryInfo;
	}
	

	private SQLInfoPack buildUpdate() {
		SQLInfoPack queryInfo = new SQLInfoPack();

		String query = "UPDATE " + table + " SET ";
		
		Assert.isTrue(values.size() > 0);
		Assert.isTrue(where.size() > 0);
		
		String unboundWhere;
		Set<String> mapKeys = where.keySet();
		Iterator<String> iter = mapKeys.iterator();
		String key;
		String whereDelim = "";
		
		StringBuilder set = new StringBuilder();
		String setDelim = "";
		// Adds one "column = ?" per value key, joined by ", ", in the key set's iteration order;
		// binding the values must follow that same order.
		for (String column : values.keySet()) {
			set.append(setDelim);
			set.append(column + " = ?");
			setDelim = ", ";
		}
		
		// Shadows the where field; the loop reads the condition map through this.where and through
		// the iterator made from it above.
		StringBuilder where = new StringBuilder();
		
		// Each condition becomes key = 'escaped value', joined by AND; for where {id: "5"} and
		// values {name} on table items, the query is UPDATE items SET name = ? WHERE id = '5'.
		while(iter.hasNext()) {
			where.append(whereDelim);
			key = iter.next();
			where.append(key + " = " + DatabaseUtils.sqlEscapeString(this.where.get(key)));
			
			whereDelim = " AND ";
		}
		
		unboundWhere = where.toString();
		
		query += set.toString() + " WHERE " + unboundWhere;
		
		
		queryInfo.values = values;
		
		queryInfo.query = query;
		
		return queryInfo;
	}
	private SQLInfoPack buildInsert() {
		SQLInfoPack queryInfo = new SQLInfoPack();
		
		return queryInfo;
	}
	private SQLInfoPack buildSelect() {
		SQLInfoPack queryInfo = new SQLInfoPack();
		
		return queryInfo;
	}
	private SQLInfoPack buildDelete() {
		SQLInfoPack queryInfo = new SQLInfoPack();
		
		return queryInfo;
	}
	
}
