/*
 * Orders ClassAndCount objects by count, highest first; equal counts compare as 0, so a stable
 * sort keeps their original order.
 */
package com.belronix.rainbow.list.prediction.datastructures;

import java.util.Comparator;

public class ClassAndCountComparator implements Comparator<ClassAndCount> {
	@Override
	public int compare(ClassAndCount lhs, ClassAndCount rhs) {
		/*
		 * Sorts from highest to lowest count.
		 */
		int defaultValue = 0;
		
		if (lhs.count > rhs.count) {
			defaultValue = -1;
		} else if (lhs.count < rhs.count) {
			defaultValue = 1;
		}	
		return defaultValue;
	}
}
