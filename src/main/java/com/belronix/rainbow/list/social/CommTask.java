/*
 * Runs one HTTP request through a RainbowConnector on an AsyncTask worker thread and hands the
 * resulting JSONObject to an optional listener on the UI thread. Callers build the task with a
 * context and URL, adjust the connector with the setters, then call execute with the encoded
 * parameter string. The setters only forward to the connector, so they must be called before
 * execute. The running flag records whether the background request is under way.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 
 * CommTask is wrapper class for RainbowConnector
 * 
 */
public class CommTask extends AsyncTask<String, Integer, JSONObject> {
	
	public static final String TAG = CommTask.class.getSimpleName();
	
	public static final String NO_ARGS = "";
	public static final String REQUEST_METHOD_GET = "GET";
	public static final String REQUEST_METHOD_POST = "POST";
	
	private RainbowConnector rainbowConnector;
	protected OnPostExecuteListener onPostExecuteListener;
	
	private boolean running = false;
	
	/**
	 * Receives the parsed response, which is null whenever RainbowConnector.execute returned null.
	 */
	public interface OnPostExecuteListener {
		public void respondOnPostExecute(JSONObject jsonObject);
	}
	
	public CommTask(Context context, String urlString) {
		rainbowConnector = new RainbowConnector(context, urlString);
	}
	
	public CommTask(Context context, String urlString, OnPostExecuteListener l) {
		this(context, urlString);
		onPostExecuteListener = l;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		// Only params[0] is sent. execute must be given at least one argument or this throws, and
		// any extra arguments are ignored.
		running = true;
		JSONObject jsonObj = rainbowConnector.execute(params[0]);
		running = false;
		return jsonObj;
	}
	
	@Override
	protected void onPostExecute(JSONObject jsonObj) {
		// Runs on the UI thread, so the listener may touch views. Without a listener the result is
		// dropped.
		if (onPostExecuteListener != null) {
			onPostExecuteListener.respondOnPostExecute(jsonObj);
		}
		running = false;
	}
	
	public void setOnPostExecuteListener(OnPostExecuteListener l) {
		onPostExecuteListener = l;
	}
	
	/**
	 * Set Http request method (GET|POST)
	 * @param requestMethod
	 */
	public void setRequestMethod(String requestMethod) {
		rainbowConnector.setRequestMethod(requestMethod);
	}
	
	/**
	 * Set doInput flag of HttpURLConnection
	 * @param doInput
	 */
	public void setDoInput(boolean doInput) {
		rainbowConnector.setDoInput(doInput);
	}
	
	/**
	 * Set doOutput flag of HttpURLConnection
	 * @param doOutput
	 */
	public void setDoOutput(boolean doOutput) {
		rainbowConnector.setDoOutput(doOutput);
	}
	
	/**
	 * Set ReadTimeOut of HttpURLConnection
	 * @param readTimeOut
	 */
	public void setReadTimeOut(int readTimeOut) {
		rainbowConnector.setReadTimeOut(readTimeOut);
	}
	
	/**
	 * Enables Cookies
	 * @param toEatCookie
	 */
	public void setToEatCookie(boolean toEatCookie) {
		rainbowConnector.setToEatCookie(toEatCookie);
	}
	
	/**
	 * Set ConnectionTimeOut of HttpURLConnection
	 * @param connTimeOut
	 */
	public void setConnectionTimeOut(int connTimeOut) {
		rainbowConnector.setConnectionTimeOut(connTimeOut);
	}
	
	/**
	 * Enables debug log mode
	 */
	public void setDebug(boolean b) {
		rainbowConnector.setDebug(b);
	}

	public boolean isRunning() {
		return running;
	}
	
}
