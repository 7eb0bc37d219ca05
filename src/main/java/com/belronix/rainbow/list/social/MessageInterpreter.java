/*
 * Declares an empty class with no fields or methods.
 */
package com.belronix.rainbow.list.social;

public class MessageInterpreter
{
}
