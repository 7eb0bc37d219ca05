package com.belronix.rainbow.list.utils;

/**
 * Utility class for Comma Separated Values (CSV).
 */

public class CsvHelper {
	public static final String TAG = CsvHelper.class.getSimpleName();
	private static final boolean DEBUG = false;
	
    public static final String DEFAULT_DELIMITER = ";";

    private String delimiter;
    
    /**
     * Constructs CsvHelper with default delimiter.
     */
    public CsvHelper() {
    	delimiter = DEFAULT_DELIMITER;
    }
    /**
     * Constructs CsvHelper with requested delimiter.
     * @param delimiter the delimiter to use
     */
    public CsvHelper(String delimiter) {
    	this.delimiter = delimiter;
    }
    
    
    /**
     * Splits a given csv string into an array of elements.
     * Splits based on this helper's delimiter.
     * @param string the csv string
     * @return String array of elements
     */
    public String[] toArray(String string) {
    	String[] result = null;

    	// Null or blank input gives null, not an empty array. Input is trimmed before splitting.
    	if (string != null && string.trim().length() > 0) {
    		// split takes a regular expression and drops trailing empty elements. For example,
    		// "a;b;;" gives ["a", "b"].
    		result = string.trim().split(delimiter);
    	}
    	
    	return result;
    }
    
    /**
     * Creates a csv string from a given string array.
     * Uses this helper's delimiter.
     * @param array String array of elements
     * @return the csv string
     */
    public String fromArray(String[] array) {
    	String result = null;
    	String localDelim = "";
    	
    	// An empty array gives null, not "".
    	if (array.length > 0) {
    		result = "";
    	}
    	
    	// The delimiter goes before every element but the first. For example, ["a", "b"] gives
    	// "a;b".
    	for (String elem : array) {
    		result += localDelim;
    		result += elem;
    		
    		localDelim = delimiter;
    	}
    	
    	return result;
    }
    
}
