/*
 * Decodes server replies: a gzip-compressed body is read into one string, parsed as JSON, and
 * mapped onto a RainbowServerResponse. Any leading numeric code in the message is copied into
 * msgCode. It also builds random lowercase-alphanumeric strings.
 */
package com.belronix.rainbow.list.social;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static final String TAG = Utils.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	/**
	 * Line terminators are dropped and lines are joined with no separator, so "a\nb" becomes "ab".
	 * Decoding uses the platform default charset.
	 */
	public static String convertInputStreamToString(InputStream is, boolean debug) throws IOException{
		BufferedInputStream inputStream = new BufferedInputStream(is);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        while((line=reader.readLine()) != null) {
                builder.append(line);
        }
        String result = builder.toString();
        if (debug)
	        ChakLog.d(TAG,
	        		"Raw server response: "+result);
        return result;
	}
	
	public static String convertInputStreamToString(InputStream is) throws IOException{
		return convertInputStreamToString(is,false);
	}
	
	public static JSONObject convertInputStreamToJson(InputStream is, boolean debug) throws IOException, JSONException{
		// The stream must be gzip-compressed; otherwise the GZIPInputStream constructor throws an
		// IOException.
		InputStream unzippedIs = new GZIPInputStream(is);
		return new JSONObject(convertInputStreamToString(unzippedIs,debug));
	}
	
	public static JSONObject convertInputStreamToJson(InputStream is) throws IOException, JSONException{
		return convertInputStreamToJson(is,false);
	}
	
	public static RainbowServerResponse convertInputStreamToServerResponse(InputStream is) throws IOException, JSONException{
		return convertJSONToServerResponse(convertInputStreamToJson(is));
	}
	
	public static RainbowServerResponse convertJSONToServerResponse(JSONObject jsonObj)
			throws IOException, JSONException {
		RainbowServerResponse response = new RainbowServerResponse();
		// getString throws JSONException when TYPE or MSG is absent.
		response.type = jsonObj.getString("TYPE");
		String[] msgDigest = digestMsg(jsonObj.getString("MSG"));
		response.msg = msgDigest[0];
		// msgCode is set only when the message starts with a code; otherwise it keeps its default.
		if (msgDigest[1].length() > 0){
			response.msgCode = msgDigest[1];
        }
		return response;
	}
	
	// Splits a leading "(<digits>)" code off the message; [0] = full message, [1] = code or ""
	public static String[] digestMsg(String msg){
		String[] result = new String[2];
		result[0] = "";
		result[1] = "";
		
		// The pattern is anchored at the start, so "(42) Bad login" yields code "42" with the full
		// text kept in [0], while "Bad (42)" yields no code.
		Pattern pattern = Pattern.compile("^\\(\\d+\\)");
		Matcher matcher = pattern.matcher(msg);
		
		if (matcher.find()){
			result[1] = msg.substring(matcher.start()+1,matcher.end()-1);
			result[0] = msg;
		} else {
			result[0] = msg;
		}
		return result;
	}
	
	private static final char[] subset = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
	/**
	 * Each character is drawn independently from the 36 entries of subset. A len of 0 returns "",
	 * and a negative len throws NegativeArraySizeException.
	 */
	public static String generateRandomString(int len){
		 Random r = new Random();
		 char[] buf = new char[len];
		 for (int i = 0; i < buf.length; i++)
		 {
		    int index = r.nextInt(subset.length);
		    buf[i] = subset[index];
		 }
		 return new String(buf);
	}
}
