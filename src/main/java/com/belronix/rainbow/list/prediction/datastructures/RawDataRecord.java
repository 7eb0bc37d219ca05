/*
 * Holds an item class with created and completed date strings; the constructor is package-private,
 * so only this package can build records.
 */
package com.belronix.rainbow.list.prediction.datastructures;

public class RawDataRecord {
	public String itemClass;
	public String dateCreated;
	public String dateCompleted;
	
	RawDataRecord(String itemClass, String dateCreated, String dateCompleted) {
		this.itemClass = itemClass;
		this.dateCreated = dateCreated;
		this.dateCompleted = dateCompleted;
	}
	
	
}
