/*
 * Plain holder for a built SQL statement and its optional where clause, arguments, content values
 * and parameter rows.
 */
package com.belronix.sql;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLInfoPack {
	
	public String query;
	public String whereClause = null;
	public String[] selectionArgs = null;
	public ContentValues values = null;
	public ArrayList<HashMap<String, String>> paramArray = null;
	
}
