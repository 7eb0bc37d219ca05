/*
 * Runs the preparation step of a sync: prepare creates a CommandManager for the stored context and
 * calls its exchangeCommands, one call at a time per instance.
 */
package com.belronix.rainbow.list.sync.managers;

import android.content.Context;

public class PreparationManager {
    public static final String TAG = PreparationManager.class.getSimpleName();
    private static final boolean DEBUG = false;

    private Context context;

    public PreparationManager(Context context) {
        this.context = context;
    }

    public synchronized void prepare() {
        CommandManager cmdMgr = new CommandManager(context);
        cmdMgr.exchangeCommands();
    }
}
