/*
 * Holds the Android XML namespace URI used to read standard attributes such as key.
 */
package com.belronix.rainbow.list.preference;

public class Preferences {
	public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";	
}
