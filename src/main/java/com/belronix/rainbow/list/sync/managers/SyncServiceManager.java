/*
 * Holds a context for starting and stopping the sync service; start and stop have empty bodies and
 * do nothing.
 */
package com.belronix.rainbow.list.sync.managers;

import android.content.Context;

public class SyncServiceManager {
    public static final String TAG = SyncServiceManager.class.getSimpleName();

    private Context context;
    
    public SyncServiceManager(Context context) {
        this.context = context;
    }

    public void start() {
    }
    
    public void stop() {
    }
}
