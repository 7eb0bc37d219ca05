/*
 * Keeps the active list's uid in preferences and looks up that list's name, id and color through
 * the resolver interface. Every getter reads the preference afresh, so a setActiveList call is
 * seen by the next lookup without any other refresh.
 */
package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.Context;

import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;

public class ActiveListManager {
	private static final boolean DEBUG = false;
	public static final String TAG = ActiveListManager.class.getSimpleName();
	
	/**
	 * Returned when no uid has been stored, so the lookups then run with this string as the uid.
	 */
	private static final String NO_ACTIVE_LIST = "NO_ACTIVE_LIST";
	private static final String ACTIVE_LIST_PREF_KEY = "ACTIVE_LIST_PREF_KEY";
	
	private ResolverInterface resolverIf;
	private ContentResolver resolver;
	private Context context;
	
	public ActiveListManager(Context context){
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
	}
	
	public String getActiveList(){
		String activeList = Preferences.getString(context, ACTIVE_LIST_PREF_KEY, NO_ACTIVE_LIST);
		return activeList;
	}
	
	public void setActiveList(String listUid){
		Preferences.putString(context, ACTIVE_LIST_PREF_KEY, listUid);
	}
	
	/**
	 * A null listUid gives false, since equals is called on the stored value.
	 */
	public boolean isActiveList(String listUid){
		return getActiveList().equals(listUid);
	}
	
	public String getActiveListName(){
		String listUid = getActiveList();
		return resolverIf.getMasterNameByListUid(resolver, listUid);
	}
	
	public int getActiveListId(){
		String listUid = getActiveList();
		return resolverIf.getMasterIdByListUid(resolver, listUid);
	}

	public int getActiveListColor() {
		String listUid = getActiveList();
		return resolverIf.getMasterColorByListUid(resolver, listUid);
	}
}
