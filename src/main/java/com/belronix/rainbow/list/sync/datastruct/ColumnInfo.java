/*
 * Holds one column's name, its value as text and a type code. Helpers test the code and parse the
 * text back into an int or a double.
 */
package com.belronix.rainbow.list.sync.datastruct;

public class ColumnInfo { //Column information.
	public static final String TAG = ColumnInfo.class.getSimpleName();
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_INT = 1;
	public static final int TYPE_DOUBLE = 2;
	
	public String name;
	public String value; //Value converted to string.
	public int type; //From SQL column type.
	
	public boolean isText() {
		return type == TYPE_TEXT;
	}
	
	public boolean isInteger() {
		return type == TYPE_INT;
	}
	
	public boolean isDouble() {
		return type == TYPE_DOUBLE;
	}
	
	public String getStringValue() {
		return value;
	}
	
	public int getIntValue() {
		// Does not check type first; null or non-integer text such as "3.5" throws
		// NumberFormatException.
		return Integer.parseInt(value);
	}
	
	public Double getDoubleValue() {
		return Double.parseDouble(value);
	}
}
