/*
 * Runs one HTTP request on a background thread and hands the parsed JSON reply to a listener on
 * the main thread. Setters fix the method, the input and output flags and the read timeout before
 * execute. doInBackground then attaches stored cookies, connects, and writes the first argument as
 * a form-encoded body when output is on. It saves the response cookies through CookieMonster and
 * parses the body. Any failure yields a null response for the listener.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CopyOfCommTask extends AsyncTask<String, Integer, JSONObject> {
	public static final String TAG = CopyOfCommTask.class.getSimpleName();
	public static final boolean DEBUG = false;
	public static final String REQUEST_METHOD_POST = "POST";
	public static final String REQUEST_METHOD_GET = "GET";
	public static final String NO_ARGS = "";

	protected OnPostExecuteListener onPostExecuteListener;

	URL url;
	/**
	 * Set true when background work starts and false after the listener runs, so isRunning covers
	 * the whole request including the callback.
	 */
	private boolean running = false;
	private Context context;

	HttpURLConnection connection = null;

	private String method = REQUEST_METHOD_GET;
	private boolean doInput = true;
	private boolean doOutput = false;
	/**
	 * Read timeout in milliseconds; no connect timeout is set here.
	 */
	private int timeOut = 6000;

	/* the source API URL */
	private String apiUrl;

	public CopyOfCommTask(Context context, String apiUrl) {
		this(context, apiUrl, null);
	}

	public CopyOfCommTask(Context context, String apiUrl,
			OnPostExecuteListener listener) {
		this.apiUrl = apiUrl;
		this.context = context;
		onPostExecuteListener = listener;
	}

	/**
	 * urlParams[0] is the request body, or NO_ARGS for none. It must be present, because index 0
	 * is read without a check.
	 */
	@Override
	protected JSONObject doInBackground(String... urlParams) {

		running = true;
		JSONObject jsonResponse = null;

		try {
			url = new URL(apiUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(timeOut);
			connection.setDoInput(doInput);
			connection.setDoOutput(doOutput);
			connection.setRequestMethod(method);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// Fixed-length streaming mode needs the body's exact byte count before connecting.
			if (urlParams[0] != NO_ARGS)
				connection.setFixedLengthStreamingMode(urlParams[0].getBytes().length);

			CookieMonster.giveCookie(context, connection);

			connection.connect();

			if (doOutput) {

				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));

				writer.write(urlParams[0]);
				writer.flush();
				os.close();

			}

			// Runs before the body is read. Reading header fields waits for the response, so
			// cookies are saved even when the body later fails to parse.
			CookieMonster.eatCookie(context, connection);

			jsonResponse = Utils.convertInputStreamToJson(connection
					.getInputStream());

		} catch (Exception e) {

		} finally {

			// Disconnecting in finally releases the connection on success and on failure alike.
			if (connection != null)
				connection.disconnect();
		}

		return jsonResponse;
	}

	@Override
	protected void onPostExecute(JSONObject response) {

		if (onPostExecuteListener != null) {

			onPostExecuteListener.respondOnPostExecute(response);
		}

		running = false;
	}

	public interface OnPostExecuteListener {
		public void respondOnPostExecute(JSONObject response);
	}

	public void setOnPostExecuteListener(OnPostExecuteListener listener) {
		onPostExecuteListener = listener;
	}

	public void setRequestMethod(String m) {
		method = m;
	}

	public void setDoInput(boolean DoInput) {
		doInput = DoInput;
	}

	public void setDoOutput(boolean DoOutput) {
		doOutput = DoOutput;
	}

	public void setReadTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public boolean isRunning() {
		return running;
	}
}
