package com.belronix.rainbow.list.prediction.datastructures;

import java.util.ArrayList;

public class PredictionResult extends ArrayList<String> {
	
	/*
	 * Returns true if the prediction is valid, false if not 
	 */
	public boolean bool;
	
	/*
	 * If the prediction was not valid, the message holds a message
	 * of the reason why.
	 */
	public String msg;
	
	/**
	 * Starts invalid with an empty message. The list's own elements hold the result strings.
	 */
	public PredictionResult() {
		bool = false;
		msg = "";
	}
}
