/*
 * Builds a list name that no master list uses yet by appending a rising counter to a base name.
 */
package com.belronix.rainbow.list.generic;

import android.content.ContentResolver;
import android.database.Cursor;

import com.belronix.rainbow.list.ResolverInterface;

public class RainbowListUtils {
	
	public static String generateListName(ContentResolver resolver, ResolverInterface resolverIf){
		return generateListName(resolver, resolverIf, "Grocery List");
	}
	
	// name: base name of the list to be named
	public static String generateListName(ContentResolver resolver, ResolverInterface resolverIf, String name){
		String listName = "";
		int counter = 0;
		int count = 1;
		// Tries name plus a space plus the counter, from 0, until the lookup returns no rows. With
		// "Grocery List 0" and "Grocery List 1" taken, the result is "Grocery List 2".
		while(count != 0){
			listName = name + " " + counter;
			Cursor cursor = resolverIf.getItemByMasterName(resolver, listName);
			count = cursor.getCount(); 
			cursor.close();
			counter++;
		}
		return listName;
	}
}
