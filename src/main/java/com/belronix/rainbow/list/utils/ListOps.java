/*
 * Declares only a public TAG constant holding the class's simple name.
 */
package com.belronix.rainbow.list.utils;

public class ListOps {
	public static final String TAG = ListOps.class.getSimpleName();
}
