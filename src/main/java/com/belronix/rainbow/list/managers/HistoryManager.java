/*
 * Records item names with a use count and the current ISO8601 time through ResolverInterface, and
 * reads every recorded name back. The second constructor takes the resolver objects directly
 * instead of getting them from a Context.
 */
package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.ResolverInterface;

import java.util.ArrayList;

public class HistoryManager {
	public static final String TAG = HistoryManager.class.getSimpleName();
	
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	private static final boolean DEBUG = false;
	
	public HistoryManager(Context context) {
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
	}
	
	public HistoryManager(ContentResolver resolver, ResolverInterface resolverIf) {
		this.resolver = resolver;
		this.resolverIf = resolverIf;
	}
	
	public void add(String item) {
		// Starts at 1 for a name seen for the first time. Otherwise the stored count in column 2
		// is raised by one, so a count of 4 becomes 5.
		int frequency = 1;
		
		Cursor item_history_cursor = resolverIf.getItemByItem_historyName(resolver, item);
		if(item_history_cursor.moveToNext()) {
			frequency = item_history_cursor.getInt(2) + 1;
		}
		item_history_cursor.close();
		
		resolverIf.addToItem_history(resolver, item, frequency, ISO8601.now());
	}
	
	public ArrayList<String> get() {
		ArrayList<String> itemHistory = new ArrayList<String>();
		
		Cursor tableCursor_history = resolverIf.getAllItemsInItem_history(resolver);
		
		while(tableCursor_history.moveToNext()) {
			// Column 1 holds the name, and names are added in the order the history query returns
			// them.
			itemHistory.add(tableCursor_history.getString(1));
		}
		tableCursor_history.close();
		
		return itemHistory;
	}
	
}
