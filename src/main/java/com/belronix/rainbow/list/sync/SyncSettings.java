package com.belronix.rainbow.list.sync;

/**
 * Compile-time switches for logging and for each sync stage.
 */
public class SyncSettings {
	public static final boolean DEBUG = false;

	public static final boolean DEBUG_PREPARATION = false; //Spits out PreparationManager log
	public static final boolean DEBUG_GATE_KEEPER = false;
	public static final boolean DEBUG_DOWNLOAD = false; //Spits out download status, such as # of lists/items, # of downloaded lists/items
	public static final boolean DEBUG_DOWNLOAD_RESPONSE = false; //Spits out download response
	public static final boolean DEBUG_UPLOAD = false; //Spits out upload status, such as # of lists/items, # of uploaded lists/items
	
	//Gate Keeper:
	public static final long SYNC_INTERVAL = 5000; //in ms. Time in between each syncing sessions.
	/**
	 * Used when the ENABLE_SYNCING preference has never been stored.
	 */
	public static final boolean ENABLE_SYNCING_DEFAULT = false;
	public static final boolean ENABLE_PREPARATION = true;
	public static final boolean ENABLE_MSG_CHECK = true;
	public static final boolean DEBUG_MSG_CHECK = false; //Spits out message checking log
	public static final boolean ENABLE_DOWNLOAD = true;
	public static final boolean ENABLE_UPLOAD = true;
}
