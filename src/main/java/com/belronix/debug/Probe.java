/*
 * Debugging aid that logs a message through ChakLog and also shows it as a short Toast, with a
 * fixed text when the caller gives none.
 */
package com.belronix.debug;

import android.content.Context;
import android.widget.Toast;

import com.belronix.generic.ChakLog;

public class Probe {
    public static final String TAG = Probe.class.getSimpleName();

    public static void here(Context context) {
        here(context, "I'm here");
    }

    public static void here(Context context, String msg) {
        ChakLog.d(TAG, msg);
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        t.show();
    }
}
