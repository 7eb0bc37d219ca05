/*
 * Mutable record of a message's id, text, status, type, listUid and sender.
 */
package com.belronix.rainbow.list.login.datastruct;

public final class Message {
	
	public String msgId;
	public String msg;
	public String status;
	public String msgType;
	public String listUid;
	public String sender;
}
