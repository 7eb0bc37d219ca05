/*
 * Supplies a fixed history of completed items, each a RawDataRecord with an item class and a
 * completion date, held in one shared list. getInstance builds the object on its first call and
 * returns that same object afterwards, so every caller sees and can change the same records. The
 * constructor is public, so new RawData() also works and yields a separate list with the same
 * contents. The records run in ascending order of completion date, and every date with an apple
 * record also has orange and pumpkin records, while banana and pear also turn up alone or together
 * on dates of their own.
 */
package com.belronix.rainbow.list.prediction.datastructures;

import java.util.ArrayList;

public class RawData {
	/**
	 * Public and mutable; entries added or removed here persist for every later getInstance
	 * caller, since they all share this one list.
	 */
	public ArrayList<RawDataRecord> records;
	/**
	 * Null until the first getInstance call; assigning it directly changes which object
	 * getInstance returns from then on.
	 */
	public static RawData mySingletonSelf = null;
	
	
	public static RawData getInstance() {
		if (mySingletonSelf == null) {
			mySingletonSelf = new RawData();
		}
		
		return mySingletonSelf;
	}
	
	/**
	 * Builds the whole list at construction; each record gets an empty created date and a
	 * completion date written as year-month-day with dashes.
	 */
	public RawData() {
		records = new ArrayList<RawDataRecord>();
		// The first date holds all five item classes; 2012-10-13 is a Saturday, so all five share
		// one weekday.
		records.add(new RawDataRecord("apple","" ,"2012-10-13"));
		records.add(new RawDataRecord("orange","" ,"2012-10-13"));
		records.add(new RawDataRecord("banana","" ,"2012-10-13"));
		records.add(new RawDataRecord("pear","" ,"2012-10-13"));
		records.add(new RawDataRecord("pumpkin","" ,"2012-10-13"));
		
		// Apple, orange and pumpkin return 17 days after the first date; banana and pear skip this
		// date.
		records.add(new RawDataRecord("apple","" ,"2012-10-30"));
		records.add(new RawDataRecord("orange","" ,"2012-10-30"));
		records.add(new RawDataRecord("pumpkin","" ,"2012-10-30"));
		
		// Another 16 days later; banana joins the trio here.
		records.add(new RawDataRecord("apple","" ,"2012-11-15"));
		records.add(new RawDataRecord("orange","" ,"2012-11-15"));
		records.add(new RawDataRecord("banana","" ,"2012-11-15"));
		records.add(new RawDataRecord("pumpkin","" ,"2012-11-15"));
		
		// The trio alone, 16 days after the previous group.
		records.add(new RawDataRecord("apple","" ,"2012-12-01"));
		records.add(new RawDataRecord("orange","" ,"2012-12-01"));
		records.add(new RawDataRecord("pumpkin","" ,"2012-12-01"));

		// December 2012 has four dates exactly a week apart, the 1st, 8th, 15th and 22nd, with
		// pear and banana alone between trio dates.
		records.add(new RawDataRecord("pear","" ,"2012-12-08"));
		records.add(new RawDataRecord("banana","" ,"2012-12-15"));
		records.add(new RawDataRecord("apple","" ,"2012-12-22"));
		records.add(new RawDataRecord("orange","" ,"2012-12-22"));
		records.add(new RawDataRecord("pumpkin","" ,"2012-12-22"));
		// The order runs on across the change of year; 2013-01-12 is 21 days after 2012-12-22.
		records.add(new RawDataRecord("apple","" ,"2013-01-12"));
		records.add(new RawDataRecord("orange","" ,"2013-01-12"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-01-12"));
		records.add(new RawDataRecord("banana","" ,"2013-01-19"));
		records.add(new RawDataRecord("apple","" ,"2013-02-05"));
		records.add(new RawDataRecord("orange","" ,"2013-02-05"));
		records.add(new RawDataRecord("pear","" ,"2013-02-05"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-02-05"));
		records.add(new RawDataRecord("apple","" ,"2013-02-22"));
		records.add(new RawDataRecord("orange","" ,"2013-02-22"));
		records.add(new RawDataRecord("banana","" ,"2013-02-22"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-02-22"));
		
		// 2013-03-24 is 30 days after 2013-02-22, one of the longest gaps between apple dates.
		records.add(new RawDataRecord("apple","" ,"2013-03-24"));
		records.add(new RawDataRecord("orange","" ,"2013-03-24"));
		records.add(new RawDataRecord("banana","" ,"2013-03-24"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-03-24"));
		
		// Counted over the whole list, pear dates are fewer than banana dates, which are fewer
		// than apple dates.
		records.add(new RawDataRecord("apple","" ,"2013-04-13"));
		records.add(new RawDataRecord("orange","" ,"2013-04-13"));
		records.add(new RawDataRecord("pear","" ,"2013-04-13"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-04-13"));
		
		// Two apple dates fall in May 2013, the 6th and the 24th, so a month can hold several
		// records of the same class.
		records.add(new RawDataRecord("apple","" ,"2013-05-06"));
		records.add(new RawDataRecord("orange","" ,"2013-05-06"));
		records.add(new RawDataRecord("banana","" ,"2013-05-06"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-05-06"));
		records.add(new RawDataRecord("apple","" ,"2013-05-24"));
		records.add(new RawDataRecord("orange","" ,"2013-05-24"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-05-24"));
		
		// Banana and pear share 2013-06-07 without the trio; the same pairing appears again on
		// 2014-09-08.
		records.add(new RawDataRecord("banana","" ,"2013-06-07"));
		records.add(new RawDataRecord("pear","" ,"2013-06-07"));
		records.add(new RawDataRecord("apple","" ,"2013-06-14"));
		records.add(new RawDataRecord("orange","" ,"2013-06-14"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-06-14"));
		
		// Banana sits alone on the 11th, between trio dates on the 1st and the 19th of July 2013.
		records.add(new RawDataRecord("apple","" ,"2013-07-01"));
		records.add(new RawDataRecord("orange","" ,"2013-07-01"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-07-01"));
		records.add(new RawDataRecord("banana","" ,"2013-07-11"));
		records.add(new RawDataRecord("apple","" ,"2013-07-19"));
		records.add(new RawDataRecord("orange","" ,"2013-07-19"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-07-19"));
		
		// 2013-08-04 and 2013-08-11 are exactly seven days apart, so they share a weekday though
		// they hold different item classes.
		records.add(new RawDataRecord("apple","" ,"2013-08-04"));
		records.add(new RawDataRecord("orange","" ,"2013-08-04"));
		records.add(new RawDataRecord("pear","" ,"2013-08-04"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-08-04"));
		records.add(new RawDataRecord("banana","" ,"2013-08-11"));
		records.add(new RawDataRecord("apple","" ,"2013-08-22"));
		records.add(new RawDataRecord("orange","" ,"2013-08-22"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-08-22"));
		
		// September 2013 holds dates on the 7th, 14th and 28th; the 7th and 14th are again a week
		// apart.
		records.add(new RawDataRecord("apple","" ,"2013-09-07"));
		records.add(new RawDataRecord("orange","" ,"2013-09-07"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-09-07"));
		records.add(new RawDataRecord("banana","" ,"2013-09-14"));
		records.add(new RawDataRecord("apple","" ,"2013-09-28"));
		records.add(new RawDataRecord("orange","" ,"2013-09-28"));
		records.add(new RawDataRecord("pear","" ,"2013-09-28"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-09-28"));
		
		records.add(new RawDataRecord("apple","" ,"2013-10-17"));
		records.add(new RawDataRecord("orange","" ,"2013-10-17"));
		records.add(new RawDataRecord("banana","" ,"2013-10-17"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-10-17"));
		
		// November 2013 again has four dates a week apart, the 9th, 16th, 23rd and 30th, with the
		// trio at both ends.
		records.add(new RawDataRecord("apple","" ,"2013-11-09"));
		records.add(new RawDataRecord("orange","" ,"2013-11-09"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-11-09"));
		records.add(new RawDataRecord("banana","" ,"2013-11-16"));
		records.add(new RawDataRecord("pear","" ,"2013-11-23"));
		records.add(new RawDataRecord("apple","" ,"2013-11-30"));
		records.add(new RawDataRecord("orange","" ,"2013-11-30"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-11-30"));
		
		// The last 2013 date; the next trio date, 2014-01-12, comes 15 days later.
		records.add(new RawDataRecord("apple","" ,"2013-12-28"));
		records.add(new RawDataRecord("orange","" ,"2013-12-28"));
		records.add(new RawDataRecord("banana","" ,"2013-12-28"));
		records.add(new RawDataRecord("pumpkin","" ,"2013-12-28"));
		
		// 2014-01-12 to 2014-02-12 is 31 days, the widest gap between consecutive apple dates in
		// the list.
		records.add(new RawDataRecord("apple","" ,"2014-01-12"));
		records.add(new RawDataRecord("orange","" ,"2014-01-12"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-01-12"));
		records.add(new RawDataRecord("pear","" ,"2014-01-26"));
		
		records.add(new RawDataRecord("apple","" ,"2014-02-12"));
		records.add(new RawDataRecord("orange","" ,"2014-02-12"));
		records.add(new RawDataRecord("banana","" ,"2014-02-12"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-02-12"));
		
		records.add(new RawDataRecord("apple","" ,"2014-03-01"));
		records.add(new RawDataRecord("orange","" ,"2014-03-01"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-03-01"));
		
		// 22 days after 2014-03-01, this date holds all five classes, as the first date in the
		// list does.
		records.add(new RawDataRecord("apple","" ,"2014-03-23"));
		records.add(new RawDataRecord("orange","" ,"2014-03-23"));
		records.add(new RawDataRecord("banana","" ,"2014-03-23"));
		records.add(new RawDataRecord("pear","" ,"2014-03-23"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-03-23"));
		
		records.add(new RawDataRecord("apple","" ,"2014-04-15"));
		records.add(new RawDataRecord("orange","" ,"2014-04-15"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-04-15"));
		records.add(new RawDataRecord("banana","" ,"2014-04-29"));
		
		// The trio on 2014-05-01 comes two days after banana on 2014-04-29, so neighbouring dates
		// can straddle a month boundary.
		records.add(new RawDataRecord("apple","" ,"2014-05-01"));
		records.add(new RawDataRecord("orange","" ,"2014-05-01"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-05-01"));
		records.add(new RawDataRecord("apple","" ,"2014-05-20"));
		records.add(new RawDataRecord("orange","" ,"2014-05-20"));
		records.add(new RawDataRecord("pear","" ,"2014-05-20"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-05-20"));
		
		// Banana opens June 2014, one week before the trio on the 10th.
		records.add(new RawDataRecord("banana","" ,"2014-06-03"));
		records.add(new RawDataRecord("apple","" ,"2014-06-10"));
		records.add(new RawDataRecord("orange","" ,"2014-06-10"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-06-10"));
		
		records.add(new RawDataRecord("apple","" ,"2014-06-29"));
		records.add(new RawDataRecord("orange","" ,"2014-06-29"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-06-29"));
		records.add(new RawDataRecord("banana","" ,"2014-07-06"));
		records.add(new RawDataRecord("apple","" ,"2014-07-14"));
		records.add(new RawDataRecord("orange","" ,"2014-07-14"));
		records.add(new RawDataRecord("pear","" ,"2014-07-14"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-07-14"));
		
		// August 2014 has two trio dates, the 5th with banana and the 26th without.
		records.add(new RawDataRecord("apple","" ,"2014-08-05"));
		records.add(new RawDataRecord("orange","" ,"2014-08-05"));
		records.add(new RawDataRecord("banana","" ,"2014-08-05"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-08-05"));
		
		records.add(new RawDataRecord("apple","" ,"2014-08-26"));
		records.add(new RawDataRecord("orange","" ,"2014-08-26"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-08-26"));
		records.add(new RawDataRecord("banana","" ,"2014-09-08"));
		records.add(new RawDataRecord("pear","" ,"2014-09-08"));
		records.add(new RawDataRecord("apple","" ,"2014-09-15"));
		records.add(new RawDataRecord("orange","" ,"2014-09-15"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-09-15"));
		
		// 2014-10-08 is the final date, so the list ends with apple, orange, banana and pumpkin.
		records.add(new RawDataRecord("apple","" ,"2014-10-08"));
		records.add(new RawDataRecord("orange","" ,"2014-10-08"));
		records.add(new RawDataRecord("banana","" ,"2014-10-08"));
		records.add(new RawDataRecord("pumpkin","" ,"2014-10-08"));
		
		
	}

}
