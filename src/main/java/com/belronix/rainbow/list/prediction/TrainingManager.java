/*
 * Runs one on-device training pass for purchase prediction and sets up a daily trigger for later
 * passes. start() marks the status in shared preferences, prunes raw data older than a year via
 * precondition(), and collects data with a DataCollector. It then trains one RBF C-SVM per
 * qualifying item cluster, saving each model to a file listed in the SVM locations table, or, when
 * GRID_SEARCH is set, runs a parameter search on the first cluster instead. Afterwards it stamps
 * the completion time, bumps the training count and marks the status completed. An optional
 * ongoing notification is posted by initNotification() and finished by endNotification() on a
 * shared builder.
 */
package com.belronix.rainbow.list.prediction;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.app.Notification;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.cvutils.MatrixOps;
import com.belronix.rainbow.list.prediction.datastructures.DataExample;
import com.belronix.rainbow.list.prediction.datastructures.ItemCluster;

import java.util.ArrayList;

import org.opencv.core.Mat;
import org.opencv.ml.CvSVM;
import org.opencv.ml.CvSVMParams;

public class TrainingManager
{
    public static final boolean TRAINING_NOTIFICATION_DEFAULT = true;
    /**
     * Compile-time switch read in start(): when true, gridSearch replaces train, so no models are
     * saved and the SVM locations table is not cleared.
     */
    public static final boolean GRID_SEARCH = false;

    public static final String TAG = TrainingManager.class.getSimpleName();

    Context context;

    ResolverInterface resolverIf;

    DataProcessor dataProcessor;

    NotificationManager notificationMgr;
    /**
     * Kept as a field so endNotification updates the notification built in initNotification,
     * keeping its title, icon and tap intent.
     */
    Notification.Builder builder;
    /**
     * Set only when an indeterminate progress bar was added, so endNotification clears the bar
     * only in that case.
     */
    boolean showProgressBar = false;

    DataCollector dataCollector;

    public TrainingManager(Context context)
    {
        this.context = context;
        this.notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new Notification.Builder(context);

        this.resolverIf = ResolverInterface.getInstance();
        this.dataProcessor = new DataProcessor();
    }

    /**
     * Runs the whole pass synchronously on the calling thread; the context argument drives
     * preferences, data and training, while notifications use the constructor's context.
     */
    public void start(Context context)
    {
        Long timeStart = System.currentTimeMillis();
        ChakLog.d(TAG, "====== Overall SVM Training - Commence");

        if ( notificationEnabled(context) ) initNotification();

        // Update training status in preferences
        SharedPreferences.Editor editor = Preferences.getEditor(context);
        // Committed before any work so a reader of TRAINING_STATUS sees the run in progress; if a
        // later step throws, the status stays at started.
        editor.putString("TRAINING_STATUS", "TRAINING_STATUS_STARTED");
        editor.commit();

        // Perform the following
        precondition(context); // This should be run before data collection
        this.dataCollector = new DataCollector(context);
        dataCollector.collect(); // 1. Raw data collection from Historical Table to Data Table (recent
                                 // 1 year of history of every daily item associated with purchase)

        if ( GRID_SEARCH ) gridSearch(context);
        else train(context);          // 2. SVM training

        // Read from the stored value before the second commit; a missing key counts as zero, so
        // the first completed pass stores 1.
        int numberOfTimesTrained = Preferences.getMySharedPreferences(context).getInt("NUMBER_OF_TIMES_TRAINED", 0);
        ChakLog.d(TAG, "Number of training (before): "+numberOfTimesTrained);
        numberOfTimesTrained++;
        ChakLog.d(TAG, "Number of training (after): "+numberOfTimesTrained);

        // Update training completion in preferences
        editor.putString("LAST_TRAINED_DATETIME", ISO8601.now());
        editor.putInt("NUMBER_OF_TIMES_TRAINED", numberOfTimesTrained);
        editor.putString("TRAINING_STATUS", "TRAINING_STATUS_COMPLETED");
        editor.commit();

        // Re-read through the application context after the commit only to log what was stored.
        int trainingCount = Preferences.getMySharedPreferences(context.getApplicationContext()).getInt("NUMBER_OF_TIMES_TRAINED", 0);
        ChakLog.d(TAG, "Number of training (post-commit): "+trainingCount);

        if ( notificationEnabled(context) ) endNotification();

        Long timeTaken = System.currentTimeMillis() - timeStart;
        ChakLog.d(TAG, "====== Overall SVM Training - Complete ( "+timeTaken+" ms)");
    }

    /**
     * Deletes raw data rows purchased before this date one year ago, keeping the collection window
     * at one year; start() calls it before collect().
     */
    protected void precondition(Context context)
    {
        ResolverInterface resolverIf = ResolverInterface.getInstance();
        ContentResolver resolver = context.getContentResolver();

        // Remove previous year's data from Raw Data table
        String lastYearTodayStr = DateTimeKeeper.getLastYearTodaysDateStr();
        int numDeleted = resolverIf.deleteRawdataItemOlderThanDatePurchased(resolver, lastYearTodayStr);
        ChakLog.d(TAG, "Number of records removed from Raw Data table: "+numDeleted);
    }

    /**
     * Trains and saves one SVM per cluster that passes the size gate; the SVM locations table is
     * cleared first so it lists only models from this pass.
     */
    protected void train(Context context)
    {
        Long timeStart = System.currentTimeMillis();
        ChakLog.d(TAG, "==== train() - Commence");

        ContentResolver resolver = context.getContentResolver();

        // 1. Get item classes (item names)
        ArrayList<String> classes = DataProcessor.getClasses(resolver);

        // 2. Delete all SVM save locations
        DataProcessor.clearTableSVMLocations(resolver);

        // 3. Extract features (prepare real data and input vectors)
        ArrayList<ItemCluster> data = DataProcessor.extractFeatures(resolver, classes);

        // 4. For each data cluster, generate faux data and train SVM
        int totalDataCount = 0;
        // Sized for every cluster but filled only at the first positions, since index advances
        // only when a cluster is trained.
        CvSVM svmArray[] = new CvSVM[data.size()]; // SVMS -- one for each data cluster
        // One parameter set (C-SVC, RBF kernel, C and gamma from PredictionConstants) is shared by
        // every cluster's SVM.
        CvSVMParams params = new CvSVMParams();
        params.set_C(PredictionConstants.C);
        params.set_svm_type(CvSVM.C_SVC);
        params.set_kernel_type(CvSVM.RBF);
        params.set_gamma(PredictionConstants.GAMMA);
        int index = 0;
        for ( ItemCluster cluster : data )
        {
            // Check if data cluster has sufficient size for training (prevent empty faux data set)
            int fauxDataSize = (int)(cluster.dataSet.size() * PredictionConstants.FAUX_TO_REAL_RATIO);
            // fauxDataSize only gates training: the cast truncates toward zero, so a cluster whose
            // size times FAUX_TO_REAL_RATIO is below 1 (3 examples at a ratio of 0.25 gives 0.75,
            // then 0) is skipped; the generator itself receives the real set size.
            if ( fauxDataSize > 0 )
            {
                ArrayList<DataExample> fauxData = DataProcessor.generateFauxData(cluster.itemClass, cluster.dataSet.size(), DataProcessor.getSortedProbability(cluster.dataSet));
                ArrayList<DataExample> realData = cluster.dataSet;

                // Convert to matrices
                Mat fauxDataMat = DataProcessor.convertToMatrix(fauxData);
                Mat realDataMat = DataProcessor.convertToMatrix(realData);
                // Running total used only in the closing log line.
                totalDataCount = totalDataCount + fauxData.size() + realData.size();

                // Prepare training data
                Mat trainingData = MatrixOps.combineVertical(realDataMat, fauxDataMat);
                // Real rows are stacked first and faux rows second, so the labels are generated in
                // the same order with the same counts; swapping either would pair labels with the
                // wrong rows.
                Mat trainingLabel = DataProcessor.generateLabelMatrix(realData.size(), fauxData.size());

                // Log
                ChakLog.d(TAG, "Cluster # " + index + "( " + cluster.itemClass + " ) Training set size = " + trainingData.rows());

                // Initialize the SVM and train
                CvSVM svm = new CvSVM();

                // Perform training
                svm.train(trainingData, trainingLabel, new Mat(), new Mat(), params);

                // Store SVM object in array
                svmArray[index] = svm;

                // Store SVM model in the app's data directory
                String filename = context.getApplicationInfo().dataDir + "/svm" + index;
                // Files are named by index, which counts only trained clusters: if cluster 1 is
                // skipped, cluster 2 is saved as svm1; the path is recorded against the item
                // class, so lookups go by class rather than file number.
                svm.save(filename);
                DataProcessor.addToSvmlocations(resolver, filename, cluster.itemClass);
                ChakLog.d(TAG, "SVM saved to : " + filename);

                index++;
            }
            else
            {
                ChakLog.d(TAG, "Cluster ( "+cluster.itemClass+" ) not qualified for training (faux data = 0)");
            }
        }

        Long timeTaken = System.currentTimeMillis() - timeStart;
        ChakLog.d(TAG, "==== train() - Complete ( Data count "+totalDataCount+" @ "+timeTaken+" ms)");
    }

    /**
     * Tunes C and gamma on the first item cluster only, splitting its real and faux examples each
     * into a training part and a held-out test part for SVMController; it saves no model, and
     * data.get(0) throws IndexOutOfBoundsException if extractFeatures returns no clusters.
     */
    protected void gridSearch(Context context)
    {
        ChakLog.d(TAG, "gridSearch() - Commence");

        ContentResolver resolver = context.getContentResolver();

        // 1. Get item classes (item names)
        ArrayList<String> classes = DataProcessor.getClasses(resolver);

        // 2. Extract features (prepare real data and input vectors)
        ArrayList<ItemCluster> data = DataProcessor.extractFeatures(resolver, classes);

        SVMController svmController = new SVMController();
        svmController.setC(PredictionConstants.C);
        svmController.setGamma(PredictionConstants.GAMMA);

        // Only the first data cluster is used for the search
        ItemCluster cluster = data.get(0);
        ArrayList<DataExample> fauxData = DataProcessor.generateFauxData(cluster.itemClass, cluster.dataSet.size(), DataProcessor.getSortedProbability(cluster.dataSet));
        ChakLog.d(TAG, "Faux data size = "+fauxData.size());
        ArrayList<DataExample> realData = cluster.dataSet;

        // Each set is split on its own by truncation: with 20 faux examples and a ratio of 0.9,
        // the first 18 rows train and the last 2 test; real data is split the same way.
        int fauxDataTrainingDataCount = (int) (fauxData.size() * PredictionConstants.TRAINING_SET_RATIO);
        int realDataTrainingDataCount = (int) (realData.size() * PredictionConstants.TRAINING_SET_RATIO);

        // A zero faux training count would leave the training set holding only real-labelled rows.
        Assert.isTrue(fauxDataTrainingDataCount > 0, "Zero faux data. Prediction won't be accurate.");

        int fauxDataTestDataCount = fauxData.size() - fauxDataTrainingDataCount;
        int realDataTestDataCount = realData.size() - realDataTrainingDataCount;

        Mat fauxDataMat = DataProcessor.convertToMatrix(fauxData);
        Mat realDataMat = DataProcessor.convertToMatrix(realData);

        // Extract training data (subset of real and faux data, 90% each)

        // Feature column range is same for covering all training/test examples
        int allFeatureCols = 1;

        // Training rows/columns
        int fauxTrainDataStart = 0;
        // Row ranges are end-exclusive, so training rows are [0, count) and test rows [count,
        // size), covering each row exactly once.
        int fauxTrainDataEnd = fauxTrainDataStart + fauxDataTrainingDataCount;
        int realTrainDataStart = 0;
        int realTrainDataEnd = realTrainDataStart + realDataTrainingDataCount;

        // Test rows/columns
        int fauxTestDataStart = fauxDataTrainingDataCount;
        int realTestDataStart = realDataTrainingDataCount;
        int fauxTestDataEnd = fauxData.size();
        int realTestDataEnd = realData.size();

        // submat takes the end-exclusive column range 0 to allFeatureCols, which here is a single
        // column.
        Mat fauxTrainingDataMat = fauxDataMat.submat(fauxTrainDataStart, fauxTrainDataEnd, 0, allFeatureCols);
        Mat realTrainingDataMat = realDataMat.submat(realTrainDataStart, realTrainDataEnd, 0, allFeatureCols);

        Mat fauxTestDataMat = fauxDataMat.submat(fauxTestDataStart, fauxTestDataEnd, 0, allFeatureCols);
        Mat realTestDataMat = realDataMat.submat(realTestDataStart, realTestDataEnd, 0, allFeatureCols);

        ChakLog.d(TAG, "faux training mat row = "+fauxTrainingDataMat.rows());
        ChakLog.d(TAG, "real training mat row = "+realTrainingDataMat.rows());

        ChakLog.d(TAG, "real training start = "+realTrainDataStart);
        ChakLog.d(TAG, "real training stop = "+realTrainDataEnd);

        ChakLog.d(TAG, "real training count = "+realDataTrainingDataCount);
        ChakLog.d(TAG, "faux training count = "+fauxDataTrainingDataCount);

        // Prepare training data
        Mat trainingData = MatrixOps.combineVertical(realTrainingDataMat, fauxTrainingDataMat);
        // Same real-then-faux order as the stacked training matrix; the test labels below follow
        // the same rule with the test counts.
        Mat trainingLabel = DataProcessor.generateLabelMatrix(realDataTrainingDataCount, fauxDataTrainingDataCount);

        // Prepare testing data
        Mat testData = MatrixOps.combineVertical(realTestDataMat, fauxTestDataMat);
        Mat testLabel = DataProcessor.generateLabelMatrix(realDataTestDataCount, fauxDataTestDataCount);

        svmController.setTestData(testData, testLabel);
        svmController.setTrainingData(trainingData, trainingLabel);

        // Candidate values for C and gamma
        double[] cGrid = { 1e-05, 0.001, 0.01, 0.1, 1.0, 10.0, 100.0, 1000.0 };
        double[] gammaGrid = { 1e-05, 0.001, 0.01, 0.1, 1.0, 10.0, 100.0, 1000.0 };
        // Eight candidates each, so 64 (C, gamma) pairs are evaluated.
        svmController.doGridSearch(cGrid, gammaGrid);

        ChakLog.d(TAG, "gridSearch() - Complete");
    }

    // Establish a re-occurring cycle for the training process
    public static void establishCycle(Context context)
    {
        ChakLog.d(TAG, "establishPeriodicTraining()");

        Intent broadcastIntent = new Intent(context, TrainingReceiver.class);
        // The fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
        // call, so AlarmManager replaces the earlier alarm instead of adding another.
        PendingIntent pendingBroadcastIntent = PendingIntent.getBroadcast(context, TrainingReceiver.intentId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the first broadcast is due now and then about daily, with
        // inexact timing the system may batch, and each broadcast only asks TrainingService
        // whether a pass is due.
        alarmMgr.setInexactRepeating(
                AlarmManager.RTC,
                System.currentTimeMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingBroadcastIntent
        );
    }

    /**
     * Posts an ongoing notification that opens RainbowListActivity when tapped.
     */
    public void initNotification()
    {
        Intent intent = new Intent(context, RainbowListActivity.class);
        PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, 0);

        builder
                .setContentTitle("A.I. Training")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(launchIntent)
                .setContentText("Training in progress")
                .setOngoing(true)
                ;

        // Indeterminate progress bar (max and progress 0) only on API 14 and later;
        // showProgressBar records this for endNotification.
        if ( Build.VERSION.SDK_INT >= 14 )
        {
            builder.setProgress(0, 0, true);
            showProgressBar = true;
        }

        // The fixed ID lets endNotification replace this notification rather than add a second
        // one.
        notificationMgr.notify(PredictionConstants.TRAINING_NOTIFICATION_ID, builder.build());
    }

    public void endNotification()
    {
        // Remove progress bar and update text
        builder.setContentText("Training completed at " + DateTimeKeeper.getHM());
        // Clearing ongoing lets the user dismiss the finished notification; setProgress(0, 0,
        // false) removes the bar.
        builder.setOngoing(false);
        if ( showProgressBar ) builder.setProgress(0, 0, false);

        notificationMgr.notify(PredictionConstants.TRAINING_NOTIFICATION_ID, builder.build());
    }

    public static boolean notificationEnabled(Context context)
    {
        // A missing preference yields TRAINING_NOTIFICATION_DEFAULT, true, so notifications show
        // until disabled.
        return Preferences.getBoolean(context, "TRAINING_NOTIFICATION", TRAINING_NOTIFICATION_DEFAULT);
    }

    public static void enableNotification(Context context)
    {
        Preferences.putBoolean(context, "TRAINING_NOTIFICATION", true);
    }

    public static void disableNotification(Context context)
    {
        Preferences.putBoolean(context, "TRAINING_NOTIFICATION", false);
    }

}
