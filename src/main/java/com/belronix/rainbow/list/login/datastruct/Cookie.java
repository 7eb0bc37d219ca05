/*
 * Holds one cookie as public key, value and misc strings.
 */
package com.belronix.rainbow.list.login.datastruct;

public class Cookie {
	public String key;
	public String value;
	public String misc;
}
