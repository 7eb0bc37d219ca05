package com.belronix.rainbow.list.prediction;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.prediction.datastructures.PredictionResult;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class PredictionManager {
	
	public static final String TAG = PredictionManager.class.getSimpleName();
	
	private Context context;
	private ContentResolver resolver;
	private ItemManager itemMgr;
	private ListManager listMgr;
	
	//Must load OpenCV library BEFORE using Mats, else program will fail
    static {
    	boolean success = OpenCVLoader.initDebug();
    	Assert.isTrue(success, "OpenCV initialization failed.");
    }
	
	/**
	 * The context must be a FragmentActivity, because showDialog() and onPostExecute() cast it to
	 * one.
	 */
	public PredictionManager(Context context){
		this.context = context;
		resolver = context.getContentResolver();
		itemMgr = new ItemManager(context);
		listMgr = new ListManager(context);
	}
	
	/*
	 * Initiates the predict task with the given parameters.
	 * 
	 */
	public void predict(int numberOfItemsRequested, int dayOfWeek, int weekOfMonth){
	    ChakLog.d(TAG, "==== predict() - Commence");
		
		// The dialog is shown before the task starts, so it is on screen for the whole run. This
		// method returns at once; the result arrives later in onPostExecute().
		PredictionDialogFragment dialog = showDialog();
		
		// pass in values required by AsyncTask using an object
		PredictTaskDataPacket dataPacket = new PredictTaskDataPacket(dialog, dayOfWeek, weekOfMonth);
		
		// instantiate & execute task
		PredictTask task = new PredictTask(dataPacket);
		task.execute(0);
		ChakLog.d(TAG, "==== predict() - Complete ");
	}

	// Simply displays a prediction in progress dialog box
	private PredictionDialogFragment showDialog(){
		PredictionDialogFragment dialog = new PredictionDialogFragment();
		dialog.show(((FragmentActivity)context).getSupportFragmentManager(), 
				PredictionDialogFragment.TAG);
		return dialog;
	}
	
	// Adds all the item entries in 'predictionResult' to the newly generated 
	// suggested list, and update the DB.
	void addPredictedItems(String listUid, PredictionResult predictionResult){
		// Adds one item per predicted class, in the order the result yields them.
		for(String item : predictionResult){
			// For each predicted item (i.e. each item class that has a positive prediction)
			itemMgr.add(listUid, item);
		}
	}
	
	class PredictTask extends AsyncTask<Integer, Integer, PredictionResult>{

		PredictTaskDataPacket dataPacket;
		
		public PredictTask(PredictTaskDataPacket dataPacket) {
			super();
			this.dataPacket = dataPacket;
		}
		
		/*
    	 * doInBackground()
    	 * 
    	 * This method contains the code which is executed in a background thread.
    	 * 
    	 */
		@Override
		protected PredictionResult doInBackground(Integer... params) {
			PredictionResult predictionResult = new PredictionResult();
			// Starts as success; only the no-SVM branch below clears it.
			predictionResult.bool = true;
			
			int dayOfWeek = dataPacket.dayOfWeek;
			int weekOfMonth = dataPacket.weekOfMonth;

			// count the rows in svmlocations
			ResolverInterface resolverIf = ResolverInterface.getInstance();
			int numOfSVMs = resolverIf.getItemCountOfSvmlocations(resolver);
			
			// if no SVMs exist, then no prediction can take place
			if(numOfSVMs == 0){
				predictionResult.bool = false;
				// get 'number of times trained' from prefs
				int numberOfTimesTrained = Preferences.getMySharedPreferences(context)
						.getInt("NUMBER_OF_TIMES_TRAINED", 0);
				// A missing preference counts as 0, which gives the "not trained" message. A
				// positive count with no SVMs asks for more data.
				if(numberOfTimesTrained <= 0){
					predictionResult.msg = "The A.I. has not been trained.";
				}else{
					predictionResult.msg = "More data is required.";
				}
				return predictionResult;
			}
			
			/*
			 * Predictions work as follows.
			 * For each trained SVM, a new prediction is made with new data
			 * ( dayOfWeek, weekOfMonth ). If the prediction for a particular svm 
			 * is positive (1.0) then that item class is included in the new list.
			 */
			//Samples each row is a sample, and each column is a feature.
			TrainedSVM[] savedSVMs = SVMController.getTrainedSVMs(resolver);
			// A single sample row of 32-bit floats. Column 0 holds dayOfWeek and column 1 holds
			// weekOfMonth, which must match the feature order the SVMs were trained on.
			// FEATURE_COUNT must be at least 2 for both puts to fit.
			Mat dataToPredict = new Mat(1,PredictionConstants.FEATURE_COUNT,CvType.CV_32FC1);
			dataToPredict.put(0, 0, new double[] {dayOfWeek});										// allows prediction of dayOfWeek
	        dataToPredict.put(0, 1, new double[] {weekOfMonth});									// allows prediction of weekOfMonth
	        
	        // create array for storing predictions
	        int index = 0;
	        double[] predictions = new double[savedSVMs.length];

	        // predict for the given dataToPredict
	        for(TrainedSVM svm : savedSVMs){
	        	predictions[index] = svm.predict(dataToPredict);

	        	// if a TrainedSVM returned a positive (1.0) prediction, then 
	        	// include the item class in the new list
	        	if(predictions[index] >= 1.0d){
	        		
	        		// the TrainedSVM object contains a property 'itemClass' which
	        		// indicates the class (item name) which the svm is predicting for.
	        		predictionResult.add(svm.itemClass);
	        	}
	        	index++;
	        }
	        
	        long timeBegin = System.currentTimeMillis();
            long timeDiff;
            // timeDiff is measured before each 500 ms sleep, so the loop makes three passes and
            // lasts about 1500 ms. Interrupts are ignored and the loop continues.
            do {																			// keep the background task running for at least 1sec
                timeDiff = System.currentTimeMillis() - timeBegin;
                try {
                    Thread.sleep(500);
                } catch(InterruptedException e) {}
            } while(timeDiff < 1000);
	        ChakLog.d(TAG, "doInBG end");
	        return predictionResult;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		
		// write new list to DB here.
		@Override
		protected void onPostExecute(PredictionResult predictionResult){
						
			// Runs on the UI thread, which is what allows the fragment and dialog calls below.
			if(predictionResult.bool){
				
				ResolverInterface resolverIf = ResolverInterface.getInstance();
				
				// Scroll the list to the end (last item in list) so that new items can be seen
				MasterListFrag masterListFrag = ((MasterListFrag) ((FragmentActivity) context)
						.getSupportFragmentManager().findFragmentByTag(MasterListFrag.TAG));	
				// MasterListFrag must be attached under its TAG, or this throws.
				masterListFrag.scrollToLastPos();
				
				// Store the new 'suggested' list in the DB
				String listName = MasterListFrag.generatePredictedListName(resolver, resolverIf);
				// The msg of the returned value is used as the new list's uid when the items are
				// added.
				VerboseBoolean ret = listMgr.createList(listName);
				
				// Generate new items in the 'suggested' list
				addPredictedItems(ret.msg, predictionResult);
				
				// Notify the DialogFrag that succeeded
				dataPacket.dialogFrag.indicateSuccess(listName);
				ChakLog.d(TAG, "onPostExecute OK");
			}else{
				/*
				 * Prediction failed for some reason. In this case: update dialog
				 */
				ChakLog.d(TAG, "onPostExecute Failed");
				dataPacket.dialogFrag.indicateFailure(predictionResult.msg);
			}
		}
	}
	
	// Carries user data to PredictTask
	class PredictTaskDataPacket{
		PredictionDialogFragment dialogFrag;
		int dayOfWeek;
		int weekOfMonth;
		
		PredictTaskDataPacket(PredictionDialogFragment dialogFrag, int dayOfWeek, int weekOfMonth){
			this.dialogFrag = dialogFrag;
			this.dayOfWeek = dayOfWeek;
			this.weekOfMonth = weekOfMonth;
		}
	}
}
