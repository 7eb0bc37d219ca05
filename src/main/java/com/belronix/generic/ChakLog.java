/*
 * Logging wrapper whose DEBUG switch is a compile-time false, so as written every method here
 * writes nothing.
 */
package com.belronix.generic;

import android.util.Log;

public final class ChakLog
{
    private static final boolean DEBUG = false;
    public static final boolean core = false;

    public static void d(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String methodName, String msg) {
        // The string concatenation still runs even though nothing is logged.
        d(tag, methodName + " : " + msg);
    }

    /**
     * Logs only when both the caller's flag and DEBUG are true.
     */
    public static void d(String tag, boolean additionalDebugFlag, String msg) {
        if (additionalDebugFlag) {
            d(tag, msg);
        }
    }

    public static void e(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

}
