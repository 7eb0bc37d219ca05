package com.belronix.rainbow.list.prediction;

import org.opencv.ml.CvSVM;

/**
 * This class is an extension of OpenCV's SVM class. It extends the
 * functionality of the SVM by adding a member variable called
 * <code>TrainedSVM.itemClass</code>, which allows the class which 
 * the SVM is being trained on to be kept. This allows separate 
 * handling for things like saving to, loading from and predicting 
 * on the SVM.
 */
public class TrainedSVM extends CvSVM {
	
	/**
	 * Set by getTrainedSVMs() from the svmlocations row. PredictTask adds this name to the list
	 * when predict() returns 1.0 or more.
	 */
	public String itemClass = "";
}
