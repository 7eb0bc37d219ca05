/*
 * Pairs a barcode's code string with its format string as public, mutable fields.
 */
package com.belronix.rainbow.barcode;

public class Barcode {
	public String code;
	public String format;
	
	public Barcode(String code, String format) {
		this.code = code;
		this.format = format;
	}

}
