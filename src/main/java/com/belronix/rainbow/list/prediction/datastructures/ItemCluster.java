/*
 * Groups data examples under one item class; the second constructor also stores a database Cursor,
 * which the first leaves null.
 */
package com.belronix.rainbow.list.prediction.datastructures;

import android.database.Cursor;

import java.util.ArrayList;

public class ItemCluster {
	public String itemClass;
	public Cursor cursorHolder;
	public ArrayList<DataExample> dataSet;
	
	public ItemCluster(String itemClass) {
		this.itemClass = itemClass;
		dataSet = new ArrayList<DataExample>();
	}
	
	public ItemCluster(String itemClass, Cursor cursor) {
		this(itemClass);
		cursorHolder = cursor;
	}
}
