/*
 * Declares an empty class with no fields or methods.
 */
package com.belronix.rainbow.list;

public class ItemSuggestionInitializer
{
}
