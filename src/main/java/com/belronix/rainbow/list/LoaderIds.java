package com.belronix.rainbow.list;

//A list of IDs for loaders
public class LoaderIds
{
	/**
	 * Ids must be unique within one LoaderManager. Related loaders share a group of ten.
	 */
	public static final int
		MASTER = 0,
		DETAILS = 10,
		DETAILS_REMINDER = 11,
		SYNC_CENTER = 20,
		SHARE_LIST_CONTACT = 30,
		SOCIAL_CENTER_MESSAGES = 40,
		SOCIAL_CENTER_CONTACTS = 50,
		LOCATION = 60;
}
