package com.belronix.rainbow.list.prediction;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.prediction.datastructures.ClassAndCount;
import com.belronix.rainbow.list.prediction.datastructures.ClassAndCountComparator;
import com.belronix.rainbow.list.prediction.datastructures.DataExample;
import com.belronix.rainbow.list.prediction.datastructures.ItemCluster;
import com.belronix.rainbow.list.prediction.datastructures.ProbabilityAndFeatures;
import com.belronix.rainbow.list.prediction.datastructures.ProbabilityAndFeaturesComparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class DataProcessor {
    public static final String TAG = DataProcessor.class.getSimpleName();

    /**
     * Closes the cursor, so the caller must not use it afterwards.
     */
    public static int getCountIntrusive(Cursor cursor){
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public static int getUniqueClassCount(ContentResolver resolver){
        Cursor c = getUniqueClassCursor(resolver);
        return getCountIntrusive(c);
    }

    public static Cursor getUniqueClassCursor(ContentResolver resolver){
        // DISTINCT is passed inside the projection so that the generated SELECT returns each class
        // once. This works only where the provider pastes the projection directly after SELECT.
        String queryStr = "DISTINCT item_class";
        Cursor c = resolver.query(ResolverInterface.getUriOfRawdata(), new String[]{queryStr}, null, null, null);
        return c;
    }

    /**
     * Returns an array list of unique classes from RawData
     */
    public static ArrayList<String> getUniqueClassStringArrayList(ContentResolver resolver){
        ArrayList<String> result = new ArrayList<>();
        Cursor c = getUniqueClassCursor(resolver);

        String itemClass;
        while(c.moveToNext()){
            itemClass = c.getString(0);
            result.add(itemClass);
        }
        c.close();
        return result;
    }

    /**
     * Return frequent classes
     * @param resolver
     */
    public static ArrayList<String> getClasses(ContentResolver resolver){
        ArrayList<String> classes = getUniqueClassStringArrayList(resolver);
        int k = classes.size();

        ChakLog.d(TAG, "getClasses() - Number of unique classes = "+k);

        /**
         * If the number of classes exceed the limit, trim
         * it down to the max limit size
         */
        if ( k > PredictionConstants.FREQUENT_PURCHASE_LIMIT){
            ChakLog.d(TAG, "train() - Number of unique classes exceeds limit. Set equal to limit: 50");
            k = PredictionConstants.FREQUENT_PURCHASE_LIMIT;
            classes = getMostFrequentClasses(resolver, classes, k);
        }
        return classes;
    }

    /**
     * Return the most frequently bought classes. In other words, the classes that
     * have the most data records
     * @param resolver
     * @param classes
     * @param nMostFreq
     */
    public static ArrayList<String> getMostFrequentClasses(ContentResolver resolver, ArrayList<String> classes, int nMostFreq){
        /**
         * The data count of every class is collected first; only the
         * nMostFreq most frequently purchased classes are kept
         */
        ClassAndCount[] classAndCountList = new ClassAndCount[classes.size()];
        ArrayList<String> mostFrequentClasses = new ArrayList<>(nMostFreq);

        int i=0;
        // Issues one count query per class, so the cost grows with the number of classes.
        for (String itemClass : classes){
            int classDataCount = getDataCountForClass(resolver, itemClass);
            classAndCountList[i] = new ClassAndCount(itemClass, classDataCount);
            i++;
        }

        // sort the classAndCountList - descending
        ClassAndCountComparator comparator = new ClassAndCountComparator();
        // The loop below takes entries from index 0, so the comparator must put the largest counts
        // first. Arrays.sort on objects is stable, so tied classes keep their query order.
        Arrays.sort(classAndCountList, comparator);

        // ================== DEBUG: Print sorted array
        for (ClassAndCount classAndCount: classAndCountList) {
            ChakLog.d(TAG, "Class: "+classAndCount.itemClass + " ; Count: "+ classAndCount.count);
        }

        // top nMostFreq classes are the most frequently purchased
        for (int j=0; j<nMostFreq; j++){
            mostFrequentClasses.add(j, classAndCountList[j].itemClass);
        }

        // ================== DEBUG: Print sorted mostFrequentClasses
        for (String className : mostFrequentClasses) {
            ChakLog.d(TAG, "Most Freq Class: "+className);
        }
        return mostFrequentClasses;
    }

    /**
     * Return the number of records for a given class, or -1 if none could be read
     * @param resolver
     * @param item_class
     */
    public static int getDataCountForClass(ContentResolver resolver, String item_class){
        Cursor c = resolver.query(ResolverInterface.getUriOfRawdataItemClass(item_class), new String[] {"count(*) AS count"}, null, null, null);

        int result;
        if (c.moveToFirst()){
            result = c.getInt(0);
        }
        else{
            // -1 makes a class with no readable count rank below any class with records.
            result = -1;
        }
        c.close();
        return result;
    }

    /**
     * Extract the day-of-week and week-of-month information
     *
     * @param classes
     */
    public static ArrayList<ItemCluster> extractFeatures(ContentResolver resolver, ArrayList<String> classes){
        ArrayList<ItemCluster> ret = new ArrayList<ItemCluster>();
        ArrayList<ItemCluster> clusters = new ArrayList<>();
        int k = classes.size();

        Cursor cArray[] = new Cursor[k];
        ResolverInterface resolverIf = ResolverInterface.getInstance();
        Cursor c=null;
        ItemCluster currentCluster;

        for (String itemClass : classes) {
            c = resolverIf.getItemByRawdataItemClass(resolver, itemClass);
            // Classes with no rows are dropped, so the result can be shorter than classes. The
            // kept cursor is left on its first row.
            if (c.moveToNext()){ // skip till first occurence of records
                currentCluster = new ItemCluster(itemClass, c);
                clusters.add(currentCluster);
            }
        }

        DataExample dataExample;
        for (ItemCluster cluster : clusters) {
            c = cluster.cursorHolder;
            // A do-while is used because the cursor already sits on the first row. A plain
            // moveToNext loop would skip that record.
            do {
                // Only the completion date, column 4, shapes the features.
                dataExample = makeExample(c.getString(1), c.getString(3), c.getString(4));
                cluster.dataSet.add(dataExample);
            } while(c.moveToNext());
            c.close();
        }
        return clusters;
    }

    /**
     * Generates faux data around the dataset with the given parameters
     *
     *
     * @param nativeDataSetCount
     * @param probMatrix
     */
    public static ArrayList<DataExample> generateFauxData(String itemClass, int nativeDataSetCount, ProbabilityAndFeatures[] probMatrix){

        /*
         * The number of unique cells in the probability matrix applies
         * Will need the probability of individual cells
         */
        int fauxDataCount = (int)( nativeDataSetCount * PredictionConstants.FAUX_TO_REAL_RATIO );
        ArrayList<DataExample> fauxData = new ArrayList<>(fauxDataCount);
        // Each cell probability is dayCount*weekCount/n², a whole multiple of 1/n². One faux
        // example therefore raises a cell by exactly one step. For n=10: probPoint is 0.01 and
        // fauxDataCount is 5.
        double probPoint = (double)1/nativeDataSetCount/(double)nativeDataSetCount;
        Assert.isTrue(probPoint != 0f);

        int currentFauxDataCount = 0;
        boolean fauxGenComplete = false;
        ProbabilityAndFeatures currentProbMat, nextProbMat;
        ArrayList<ProbabilityAndFeatures> syncedList = new ArrayList<>();
        /*
         * current: i, next: i+1
         * Have two counters
         * currentFauxDataCount - to updated for real no. of faux items
         * prob_i - to use to sync up
         */
        double currentProb, nextProb;

        int i=0;
        // The walk relies on probMatrix being non-decreasing in probability. Otherwise offsetCount
        // goes negative. If the end of the matrix is reached first, fewer than fauxDataCount
        // examples are produced. For n=1, fauxDataCount is 0 and the first step completes with no
        // faux data.
        while( i < (probMatrix.length-1) ){
            currentProbMat = probMatrix[i];
            nextProbMat = probMatrix[i+1];

            // The current cell counts the faux examples already given to it. The next cell has
            // none yet, so its raw probability is used.
            currentProb = currentProbMat.probability + currentProbMat.fauxDataCount * probPoint;
            nextProb = nextProbMat.probability;

            /*
             * Save the elements that are identical to an ArrayList
             */
            while (currentProb == nextProb){
                if (currentProbMat.used != true){
                    currentProbMat.used = true;
                    syncedList.add(currentProbMat);
                }
                if (nextProbMat.used != true){
                    nextProbMat.used = true;
                    syncedList.add(nextProbMat);
                }

                // Stops at the last pair so that probMatrix[i+1] stays in range.
                if (i + 2 >= probMatrix.length)
                    break;
                i++;
                currentProbMat = probMatrix[i];
                nextProbMat = probMatrix[i+1];

                currentProb = currentProbMat.probability + currentProbMat.fauxDataCount * probPoint;
                nextProb = nextProbMat.probability;
            }
            int syncedElemCount = syncedList.size();
            // Rounding up ensures the group reaches at least the next level. Example: a gap of
            // 0.02 with probPoint 0.01 gives 2 per synced cell.
            int offsetCount = (int)Math.ceil((nextProb - currentProb)/probPoint);
            Assert.isTrue ( ( (currentProb + offsetCount*probPoint) >= nextProb));

            /*
             * If the offset count goes beyond the limit, that means this is the end.
             * Add to the remaining as allocation
             */
            int tempCount = currentFauxDataCount + offsetCount * syncedElemCount;
            // When raising every synced cell by the full offset would overshoot the budget, the
            // remaining budget is shared out instead and generation stops.
            if (tempCount > fauxDataCount){
                fauxGenComplete = true;

                /*
                 * Say:
                 * Need another 5 elements. synched list size is 3
                 * Each get 1, i.e. 5/3 = 1 remainder 2
                 * Add 1 to the last 2 elements and leave top 1.
                 */
                int allocatedDataCount = fauxDataCount - currentFauxDataCount;
                int eachGet = allocatedDataCount / syncedElemCount;
                int eachGetRemainder = allocatedDataCount % syncedElemCount;

                for (int j=syncedElemCount-1; j>=0; j--){
                    syncedList.get(j).fauxDataCount += eachGet;

                    if(j>=(syncedElemCount-eachGetRemainder)){
                        syncedList.get(j).fauxDataCount += 1;
                    }
                }
            }
            else {
                /*
                 * Add to all
                 */
                for (ProbabilityAndFeatures probFeat : syncedList){
                    probFeat.fauxDataCount += offsetCount;
                }
                if (tempCount == fauxDataCount)
                    fauxGenComplete = true;
            }

            if (fauxGenComplete)
                break;

            currentFauxDataCount = tempCount;

            // A cell joins syncedList only after the step in which it was the current cell, so it
            // receives faux examples from the following step on. The used and fauxDataCount fields
            // are changed in place, so a probMatrix can be passed through here only once.
            if(currentProbMat.used != true){
                currentProbMat.used = true;
                syncedList.add(currentProbMat);
            }

            i++;
        }

        /*
         * Generate the faux data from the probMatrix
         */
        for (ProbabilityAndFeatures probFeat : syncedList){
            for (int j=0; j < probFeat.fauxDataCount; j++)
                fauxData.add(new DataExample(itemClass, probFeat.dayOfWeek, probFeat.weekOfMonth));
        }
        return fauxData;
    }

    /**
     * Appends the faux data to the clusters
     * @param clusters
     */
    public static void appendFauxData(ArrayList<ItemCluster> clusters){
        ItemCluster cluster;
        ProbabilityAndFeatures[] probMatrix;
        ArrayList<DataExample> fauxData;

        for (int i=0; i<clusters.size(); i++){
            cluster = clusters.get(i);
            // getSortedProbability builds fresh entries on each call, so every cluster starts with
            // zeroed faux counts.
            probMatrix = getSortedProbability(cluster.dataSet);
            fauxData = generateFauxData(cluster.itemClass, cluster.dataSet.size(), probMatrix);
            ChakLog.d(TAG, "Number of faux data generated for "+cluster.itemClass+" : "+fauxData.size());

            ChakLog.d(TAG, "Cluster data set before: "+ cluster.dataSet.size());
            cluster.dataSet.addAll(fauxData);
            ChakLog.d(TAG, "Cluster data set after: "+ cluster.dataSet.size());
        }
    }

    /**
     * Given a set of data points, it calcuates the probability of each dayOfWeek and weekOfMonth
     * for future use.
     * @param dataSet
     */
    public static ProbabilityAndFeatures[] getSortedProbability(ArrayList<DataExample> dataSet){
        int dataCount = dataSet.size();
        // One cell per day and week pair: 7*6=42 cells, indexed by day + 7*week.
        ProbabilityAndFeatures[] result = new ProbabilityAndFeatures[PredictionConstants.DAY_COUNT*PredictionConstants.WEEK_COUNT];
        double[] dayProb = new double[PredictionConstants.DAY_COUNT];
        double[] weekProb = new double[PredictionConstants.WEEK_COUNT];

        for (DataExample sample : dataSet){
            // dayOfWeek must be 1..7 and weekOfMonth 1..6, or the index falls out of range.
            dayProb[ sample.dayOfWeek -1 ]++;
            weekProb[ sample.weekOfMonth - 1]++;
        }

        for (int i=0; i < weekProb.length; i++)
            weekProb[i] /= ((double)dataCount);
        for (int j=0; j < dayProb.length; j++)
            dayProb[j] /= ((double)dataCount);

        for (int i=0; i<weekProb.length; i++){
            for (int j=0; j < dayProb.length; j++){
                int index = j+ (dayProb.length * i);
                result[index] = new ProbabilityAndFeatures(j, i);
                // Treats day and week as independent. Example: with 10 samples, 3 on a given day
                // and 4 in a given week, the cell gets 0.3*0.4=0.12.
                result[index].probability = dayProb[j]*weekProb[i];
            }
        }

        Arrays.sort(result, new ProbabilityAndFeaturesComparator());
        return result;
    }

    public static Mat generateLabelMatrix(int realDataCount, int fauxDataCount){
        // Real rows come first with label 1 and faux rows follow with NEG. This matches
        // appendFauxData, which appends the faux examples after the real ones.
        Mat result = Mat.ones(realDataCount + fauxDataCount, 1, CvType.CV_32FC1);

        for (int i=0; i < fauxDataCount; i++)
            result.put(realDataCount + i, 0, new double[]{PredictionConstants.NEG});

        return result;
    }

    /**
     * Truncates the svmlocations table.
     *
     * @param resolver
     */
    public static void clearTableSVMLocations(ContentResolver resolver) {
        // Matches every row with a non-negative _id.
        String where = "_id > -1";
        int numberOfItemDeleted = resolver.delete(ResolverInterface.getUriOfSvmlocations(),
                                                        where, null);
        ChakLog.d(TAG, "clearTableSVMLocations(). Items removed: " + numberOfItemDeleted);
    }


    public static Uri addToSvmlocations(ContentResolver resolver, String filename, String itemclass){
        Uri svmlocationUri = ResolverInterface.getUriOfSvmlocations();
        ContentValues cv = new ContentValues();
        cv.put("filename", filename);
        cv.put("itemclass", itemclass);
        return resolver.insert(svmlocationUri, cv);
    }

    /**
     * Wraps around the parameters and converts into a DataExample
     *
     * @param itemClass
     * @param dateCreated
     * @param dateCompleted
     */
    public static DataExample makeExample(String itemClass, String dateCreated, String dateCompleted){
        Calendar calDateCompleted = toCalendar(dateCompleted);
        DataExample dataExample = new DataExample();
        dataExample.itemClass = itemClass;

        // DAY_OF_WEEK runs from 1 (Sunday) to 7. WEEK_OF_MONTH depends on the default locale's
        // week settings.
        dataExample.dayOfWeek = calDateCompleted.get(Calendar.DAY_OF_WEEK);
        dataExample.weekOfMonth = calDateCompleted.get(Calendar.WEEK_OF_MONTH);

        return dataExample;
    }

    /**
     * Converts a DataExample array list to an openCV matrix
     *
     * @param inputArray
     */
    public static Mat convertToMatrix(ArrayList<DataExample> inputArray){
        Assert.isTrue(inputArray.size() >0 );
        // Column 0 holds dayOfWeek and column 1 holds weekOfMonth, so FEATURE_COUNT must stay at
        // 2.
        Mat matrix = Mat.zeros(inputArray.size(), PredictionConstants.FEATURE_COUNT, CvType.CV_32F);
        for (int i=0; i<inputArray.size(); i++){
            matrix.put(i, 0, new double[]{inputArray.get(i).dayOfWeek});
            matrix.put(i, 1, new double[]{inputArray.get(i).weekOfMonth});
        }
        return matrix;
    }

    public static Calendar toCalendar(String string) {
        Date date = null;

        try{
            // Parsing reads only a leading yyyy-MM-dd and ignores any trailing time text. The
            // result uses the default time zone.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(string);
        }
        catch(ParseException exception){
        }

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
