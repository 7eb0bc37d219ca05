/*
 * Simple English number agreement: quantities of 1 or less count as singular, so pluralize("day",
 * 0) stays "day" and pluralize("day", 2) gives "days".
 */
package com.belronix.generic;

public class Grammar {
    public static boolean isSingular(int input) {
        return input <= 1;
    }

    public static String pluralize(String originalString, int qty) {
        String result = originalString;
        if (qty>1) {
            result = originalString + "s";
        }
        return result;
    }
}
