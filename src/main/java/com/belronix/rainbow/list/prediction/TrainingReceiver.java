/*
 * Receives the alarm broadcast and starts TrainingService, copying any extras so a force-training
 * flag reaches the service.
 */
package com.belronix.rainbow.list.prediction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belronix.generic.ChakLog;

public class TrainingReceiver extends BroadcastReceiver
{
    public static final String TAG = "TrainingReceiver";
    /**
     * Request code for the alarm's PendingIntent in TrainingManager.establishCycle.
     */
    public static final int intentId = 55235667;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ChakLog.d(TAG, "onReceive()");
        Intent i = new Intent(context, TrainingService.class);
        Bundle extras = intent.getExtras();
        if ( extras != null ) i.putExtras(extras);
        context.startService(i);
    }
}
