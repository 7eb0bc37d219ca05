/*
 * Holds an item class with day-of-week and week-of-month values; the three-argument constructor
 * takes the day before the week.
 */
package com.belronix.rainbow.list.prediction.datastructures;

public class DataExample {
	public String itemClass;
	public int weekOfMonth;
	public int dayOfWeek;
	
	public DataExample() { }

	public DataExample(String itemClass, int dayOfWeek, int weekOfMonth) {
		this.itemClass = itemClass;
		this.weekOfMonth = weekOfMonth;
		this.dayOfWeek = dayOfWeek;
	}
}
