package com.belronix.rainbow.list.prediction;

import android.content.ContentResolver;
import android.database.Cursor;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.ResolverInterface;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.ml.CvSVM;
import org.opencv.ml.CvSVMParams;

public class SVMController {
	
	/*
	 * OVERVIEW
	 * 
	 * This class controls the process flow required in order to train an SVM.
	 * Methods can be called from here to perform parameter grid searches 
	 * (hence find optimal parameters) and once parameters are found, the train()
	 * method will perform training for real, returning a well-trained classifier.
	 * 
	 * The system makes a SVM class <code>TrainedSVM</code> which extends CvSVM
	 * so that the passed item class can be associated and hence recognised
	 * when passed to the predictor.
	 */
	
	public static final String TAG = "RainbowSVM";
	
	private Mat trainingData;
	private Mat trainingLabels;
	private Mat testData;
	private Mat testLabels;
	private double C;
	private double gamma;
	/**
	 * One CvSVM is reused, so every train() call replaces the previous model.
	 */
	private CvSVM svm = new CvSVM();
	private CvSVMParams SVMparams;
	
	public SVMController(){
		SVMparams = new CvSVMParams();
		// default params: C-SVC with an RBF kernel
    	SVMparams.set_C(PredictionConstants.C);
    	SVMparams.set_svm_type(CvSVM.C_SVC);
    	SVMparams.set_kernel_type(CvSVM.RBF);
    	SVMparams.set_gamma(PredictionConstants.GAMMA);
	}
	
	public SVMController(CvSVMParams SVMparams){
		this.SVMparams = SVMparams;
	}
	/**
	 * @param C the C to set
	 */
	public void setC(double C) {
		this.C = C;
	}

	/**
	 * @param gamma the gamma to set
	 */
	public void setGamma(double gamma) {
		this.gamma = gamma;
	}
	
	public CvSVM train(){
		// Requires setTrainingData() first. The two empty Mats make OpenCV use all features and
		// all samples.
		svm.train(trainingData, trainingLabels, new Mat(), new Mat(), SVMparams);
		return svm;
	}
	
	/**
	 * Performs a grid search of parameters on a given classifier and classifier data.
	 * Logcat extracts are used to collate all of the results.
	 * 
	 * @param cGrid
	 * @param gammaGrid
	 */
	public void doGridSearch(double[] cGrid, double[] gammaGrid){
		Long time_start = 0L;
		Long time_taken = 0L;
    	Assert.isTrue(svm != null);
    	Assert.isTrue(testData != null);
    	Assert.isTrue(testLabels != null);
    	Assert.isTrue(trainingData != null);
    	Assert.isTrue(trainingLabels != null);
    	
    	ChakLog.d(TAG, "Number of training data: "+trainingData.rows());
    	ChakLog.d(TAG, "Number of training labels: "+trainingLabels.rows());
		for(double c : cGrid){							// for each c in "range"
			
		for(double gamma : gammaGrid){				// for each gamma in "range"

			// This is the controller's own params object, so after the search SVMparams keeps the
			// last pair. For example, grids {1,10} and {0.1,0.5} leave C=10 and gamma=0.5 for
			// later train() calls.
			CvSVMParams SVMparams = getSVMParams();
			SVMparams.set_C(c);
			SVMparams.set_gamma(gamma);
			time_start = System.nanoTime();
			svm.train(trainingData, trainingLabels, new Mat(), new Mat(), SVMparams);
			// Measured in nanoseconds.
			time_taken = System.nanoTime() - time_start;
			
			// test the SVM, collecting some info directly
    		Mat predictedLabel = Mat.zeros(testData.rows(), 1, CvType.CV_32FC1);	// allocate memory for the results		
    		svm.predict_all(testData, predictedLabel);
    		PerformanceMetrics results = computePerformanceMetrics(predictedLabel);
			results.timeTaken = time_taken;
			
			// results are logged as csv lines
			results.log(c, gamma);
		}
		}
	}
	
	/**
	 * A label counts as positive only when it equals 1. With 0 predicted positives precision is
	 * NaN, with 0 actual positives recall is NaN, and with 0 test rows accuracy is NaN. Example:
	 * 10 rows with 8 correct gives accuracy 80.0. With 3 true positives, 4 predicted and 5 actual,
	 * precision is 0.75, recall is 0.6 and f1 is 2*0.45/1.35 ≈ 0.667.
	 */
	public PerformanceMetrics computePerformanceMetrics(Mat predictedLabel){
		
		PerformanceMetrics result = new PerformanceMetrics();
		Assert.isTrue(predictedLabel.cols() == 1);								// ensure the return labels are as expected
    	Assert.isTrue(testLabels.cols() == 1);									// ensure the passed labels are as expected
    	Assert.isTrue(predictedLabel.rows() == testLabels.rows());
    	int numTestExamples = testLabels.rows();
		int numCorrectPredictions = 0;
		int numTruePredictions = 0;
		int predictedPositives = 0;
		int actualPositives = 0;

		// compare 'predicted' to 'actual'
		// and record the number of correct predictions
		for(int i=0;i<numTestExamples;i++){
			if (testLabels.get(i, 0)[0] == predictedLabel.get(i, 0)[0])			// if the prediction matches the actual label
				numCorrectPredictions++;										// increment...
			if ((testLabels.get(i, 0)[0] == 1) && (predictedLabel.get(i, 0)[0] == 1))
				numTruePredictions++;
			if (predictedLabel.get(i, 0)[0] == 1)
				predictedPositives++;
			if (testLabels.get(i, 0)[0] == 1)
				actualPositives++;
		}
		
		// compute performance data
		result.accuracy = ((double)numCorrectPredictions/ (double)numTestExamples)*100;
		result.precision = (double)numTruePredictions / (double)predictedPositives;
		result.recall= (double)numTruePredictions / (double)actualPositives;
		result.f1=  2 * ( (result.precision * result.recall)
				/ (result.precision + result.recall) );
		
		return result;
	}
	
	public CvSVMParams getSVMParams(){
		return SVMparams;
	}
	
	public static TrainedSVM[] getTrainedSVMs(ContentResolver resolver){
		ResolverInterface resolverIf = ResolverInterface.getInstance();
		int filenamesOfSVMs=1;													// col index
		int itemClass=2;														// col index
		Cursor svmlocations = resolverIf.getAllItemsInSvmlocations(resolver);
		// Sized from the row count, so an empty table gives an empty array.
		TrainedSVM[] savedSVMs = new TrainedSVM[svmlocations.getCount()];		// prepare array of TrainedSVM objects..
		int index = 0;
    	while(svmlocations.moveToNext()){
    		TrainedSVM svm = new TrainedSVM();
    		String filename = svmlocations.getString(filenamesOfSVMs);	
    		String itemClassName = svmlocations.getString(itemClass);
    		// Column 1 holds the model file and column 2 the item class. Array order follows
    		// cursor order.
    		svm.load(filename);
    		svm.itemClass = itemClassName;
    		savedSVMs[index] = svm;
    		index++;															// increment the index of the TrainedSVM[] entry
    	}
    	svmlocations.close();
    	
    	return savedSVMs;
	}
	
	/*
	 * Call set*Data() before classifier built.
	 */
	public void setTrainingData(Mat x, Mat trainingLabels){
    	// Keeps references to the given Mats; later changes to them affect training.
    	this.trainingData = x;
    	this.trainingLabels = trainingLabels;
	}
	
	/*
	 * Call set*Data() before classifier built.
	 */
	public void setTestData(Mat x, Mat testLabels){
    	this.testData = x;
    	this.testLabels = testLabels;
	}
	
	/*
	 * metrics are stored in this class in order
	 * to aid function return 
	 */
	class PerformanceMetrics{
		double accuracy;
		double precision;
		double recall;
		double f1;
		Long timeTaken;
		
		public void log(double c, double gamma){
			// The header line is logged on every call, so each grid pair produces a header
			// followed by one CSV row.
			ChakLog.d(TAG, "C,gamma,accuracy,precision,recall,f1,time_taken");
			ChakLog.d(TAG, c+","+gamma+","+accuracy+","+precision+","+recall+","+f1+","+timeTaken);
		}
	}
	
}
