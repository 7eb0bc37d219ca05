/*
 * Decides whether a training pass is due and, if so or if forced, runs TrainingManager.
 * IntentService handles each intent on a worker thread, so the long SVM training does not block
 * the main thread.
 */
package com.belronix.rainbow.list.prediction;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;

import java.text.ParseException;
import java.util.Calendar;

import org.opencv.android.OpenCVLoader;

public class TrainingService extends IntentService
{
    public static final String TAG = "TrainingService";

    public static final int intentId = 334465;

    public static final String HACK = "HACK";

    // OpenCV Loader
    static
    {
        // Loads OpenCV's native libraries when the class loads, before TrainingManager creates any
        // CvSVM.
        OpenCVLoader.initDebug();
    }

    public TrainingService() { super(TAG); }

    @Override protected void onHandleIntent(Intent intent)
    {
        ChakLog.d(TAG, "onHandleIntent()");

        // Check any extras passed - flag to force training
        Bundle extras = intent.getExtras();
        boolean forceTraining = false;
        // A true HACK extra forces training regardless of elapsed time; a missing key reads as
        // false.
        if ( extras != null ) forceTraining = extras.getBoolean(HACK);

        // Check training history
        // if training history suggests it's time to train,
        // Run TrainingManager
        boolean proceed = proceedWithTraining();
        if ( proceed || forceTraining )
        {
            ChakLog.d(TAG, "Train! More than or equal to 7 days since last training.");
            TrainingManager trainingFlowManager = new TrainingManager(this);
            trainingFlowManager.start(this);
        }
        else
        {
            ChakLog.d(TAG, "Don't Train! Less than 7 days since last training.");
        }
    }

    /**
     * Returns true once at least TRAINING_PERIOD days have passed since LAST_TRAINED_DATETIME,
     * which start() rewrites on completion, so the period counts from the last finished pass.
     */
    public boolean proceedWithTraining()
    {
        boolean result;

        String lastTrainedDatetimeStr = Preferences.getString(this, "LAST_TRAINED_DATETIME", "1900-01-01");
        ChakLog.d(TAG, "Last trained: "+lastTrainedDatetimeStr);
        // The sentinel means no time was ever stored; storing now makes the first scheduled pass
        // wait a full period unless forced.
        if ( lastTrainedDatetimeStr.equals("1900-01-01")) // if first time
        {
            // Remember that time now, we trained (not really)
            Preferences.putString(this, "LAST_TRAINED_DATETIME", ISO8601.now());
            result = false;
        }
        else
        {
            try
            {
                Calendar lastTrainedCal = ISO8601.toCalendar(lastTrainedDatetimeStr);
                int dayDiff = DateTimeKeeper.findDayDiff(lastTrainedCal);
                if ( dayDiff >= PredictionConstants.TRAINING_PERIOD ) result = true;
                else result = false;
            }
            catch (ParseException e)
            {
                // An unparsable stored time blocks scheduled training until a forced pass rewrites
                // it through start().
                result = false;
            }
        }

        return result;
    }
}
