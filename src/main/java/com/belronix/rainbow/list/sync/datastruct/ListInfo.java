/*
 * Plain list record; latestItemUid stays -1 until set.
 */
package com.belronix.rainbow.list.sync.datastruct;

public class ListInfo {
	public String listName;
	public String listUid;
	public int latestItemUid = -1;
}
