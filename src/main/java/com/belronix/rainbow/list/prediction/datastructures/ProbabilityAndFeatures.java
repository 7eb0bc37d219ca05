/*
 * Holds a probability for one day-of-week and week-of-month pair, plus a used flag and
 * fauxDataCount that start false and zero; the two-argument constructor starts the probability at
 * 0.0.
 */
package com.belronix.rainbow.list.prediction.datastructures;

public class ProbabilityAndFeatures {
	public double probability;
	public int dayOfWeek;
	public int weekOfMonth;
	public boolean used;
	public int fauxDataCount;
	
	public ProbabilityAndFeatures(double prob, int day, int week) {
		probability = prob;
		dayOfWeek = day;
		weekOfMonth = week;
		used = false;
		fauxDataCount =0;
	}
	
	public ProbabilityAndFeatures(int day, int week) {
		probability = 0.0;
		dayOfWeek = day;
		weekOfMonth = week;
		used = false;
		fauxDataCount = 0;
	}

}
