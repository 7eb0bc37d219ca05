/*
 * Orders ProbabilityAndFeatures by probability, lowest first, the reverse of
 * ClassAndCountComparator; equal values, and any comparison involving NaN, return 0.
 */
package com.belronix.rainbow.list.prediction.datastructures;

import java.util.Comparator;

public class ProbabilityAndFeaturesComparator implements Comparator<ProbabilityAndFeatures> {

	@Override
	public int compare(ProbabilityAndFeatures lhs, ProbabilityAndFeatures rhs) {
		/*
		 * Sorts from lowest to highest.
		 */
		int defaultValue = 0;
		
		if (lhs.probability > rhs.probability) {
			defaultValue = 1;
		} else if (lhs.probability < rhs.probability) {
			defaultValue = -1;
		}	
		return defaultValue;
	}

}
