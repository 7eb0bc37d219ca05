/*
 * Wraps the login-related server calls. login posts the email and password as form parameters
 * through an asynchronous CommTask that is told to keep the reply's cookies. The isLoggedIn
 * variants query a status endpoint with GET, either asynchronously or, in isLoggedInSync, by
 * waiting on RainbowConnector. Status replies are judged by their boolean MSG field. logout clears
 * stored cookies and stops message checking.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;

import com.belronix.rainbow.list.login.datastruct.LoginInfo;
import com.belronix.rainbow.list.social.message.MessageChecker;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class LoginManager {
	public static final String TAG = LoginManager.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Returns the started task so callers can check isRunning. If parameter encoding fails, params
	 * stays "" and the request is still sent, with an empty body.
	 */
	public static CommTask login(Context context, String email, String pwd,
			final CommTask.OnPostExecuteListener listener) {

		LoginInfo loginInfo = new LoginInfo(email, pwd);

		CommTask commTask = new CommTask(context, "https://www.listapp.example/rainbow/list/api/user_login_api.php", listener);

		commTask.setDoInput(true);
		commTask.setDoOutput(true);
		commTask.setDebug(DEBUG);
		commTask.setRequestMethod("POST");
		commTask.setToEatCookie(true);

		UrlParamBuilder uBuilder = new UrlParamBuilder();
		uBuilder.addParam("email", loginInfo.email);
		uBuilder.addParam("password", loginInfo.pwd);

		String params = "";
		try {
			params = uBuilder.build();

		} catch (UnsupportedEncodingException e) {
		}

		commTask.execute(params);

		return commTask;
	}

	public static CommTask isLoggedIn(Context context,
			CommTask.OnPostExecuteListener listener) {

		CommTask commTask = new CommTask(context,
				"https://www.listapp.example/rainbow/list/api/user_login_status_api.php", listener);

		commTask.setDoInput(true);
		commTask.setDoOutput(false);
		commTask.setRequestMethod("GET");

		commTask.execute("");

		return commTask;
	}
	
	/**
	 * The caller waits for the reply, and a null reply counts as logged out.
	 */
	public static boolean isLoggedInSync(Context context) {
	    boolean result = false;
	    
	    RainbowConnector connector = new RainbowConnector(context,
                "https://www.listapp.example/rainbow/list/api/user_login_status_api.php");
	    
        connector.setDoInput(true);
        connector.setDoOutput(false);
        connector.setRequestMethod("GET");

        JSONObject jsonResponse = connector.execute("");
        
        if( jsonResponse != null ) {
            result = isLoggedIn(jsonResponse);
        }
        
        return result;
	}

        /**
         * Same as the two-argument form, except that timeOut is passed to the task as its
         * connection timeout.
         */
        public static CommTask isLoggedIn(Context context,
                        CommTask.OnPostExecuteListener listener, int timeOut) {

                CommTask commTask = new CommTask(context,
                                "https://www.listapp.example/rainbow/list/api/user_login_status_api.php", listener);

                commTask.setDoInput(true);
                commTask.setDoOutput(false);
                commTask.setRequestMethod("GET");
                
                commTask.setConnectionTimeOut(timeOut);

                commTask.execute("");

                return commTask;
        }

	/**
	 * Any lookup failure, such as a missing MSG field, leaves the result false.
	 */
	public static boolean isLoggedIn(JSONObject jsonObj) {
		boolean result = false;

		try {
			result = jsonObj.getBoolean("MSG");
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Clears the stored cookie list, so later cookie retrieval returns none, and stops message
	 * checking.
	 */
	public static final void logout(Context context) {
	    CookieMonster.logout(context);
	    
	    MessageChecker.stopCheck(context);
	}
}
