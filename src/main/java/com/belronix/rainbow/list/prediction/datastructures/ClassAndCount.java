/*
 * Pairs an item class name with a mutable integer count.
 */
package com.belronix.rainbow.list.prediction.datastructures;

public class ClassAndCount {
	public String itemClass;
	public int count;
	
	public ClassAndCount(String itemClass, int count) {
		this.itemClass = itemClass;
		this.count = count;
	}
}
