/*
 * Holds the string constant LOGIN_REQUIRED for use by other code.
 */
package com.belronix.rainbow.list.social;

public class MessageCodes
{
    public static final String LOGIN_REQUIRED = "016";
}
