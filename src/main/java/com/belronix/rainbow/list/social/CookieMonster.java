/*
 * Persists HTTP cookies in the app's shared preferences and replays them on later connections.
 * Response Set-Cookie headers are split into key, value and misc parts. Each cookie is stored
 * under "COOKIE_" plus its uppercased key as "key||value||misc", and the key is appended to a
 * ";"-separated list under COOKIE_KEYSTORE. Outgoing requests read that list back, rebuild each
 * cookie and send them all as one Cookie header. Retrieval only follows the list, so clearing the
 * list is enough to stop cookies being sent.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;
import android.content.SharedPreferences;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.login.datastruct.Cookie;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CookieMonster {
	public static final String TAG = CookieMonster.class.getSimpleName();
	public static final boolean DEBUG = false;

	/**
	 * Saves the cookies a response sets, so call it after the request has gone out, since reading
	 * header fields waits for the response. Any exception while reading headers is treated as
	 * having no headers.
	 */
	public static void eatCookie(Context context, HttpURLConnection conn) {

		Assert.isTrue(conn != null, "conn is null");

		Map<String, List<String>> headerFields = null;

		try {
			headerFields = conn.getHeaderFields();
		} catch (Exception e) {
		}
		
		if( headerFields == null )
		    return;

		/* Uppercase "C" in Cookie */
		List<String> cookies = headerFields.get("Set-Cookie");

		if (cookies != null && cookies.size() > 0) {
			store(context, cookies);
			return;
		}

		/* lower case "c" on cookie */
		cookies = headerFields.get("set-cookie");

		if (cookies != null && cookies.size() > 0) {
			store(context, cookies);
		}
	}

	/**
	 * Must run before the connection connects, because request properties cannot be added once
	 * connected. With nothing stored, the header is still added, with an empty value.
	 */
	public static void giveCookie(Context context, HttpURLConnection conn) {

		List<Cookie> cookies = retrieve(context, conn);

		String cookieStr = buildCookieHeader(cookies);

		conn.addRequestProperty("Cookie", cookieStr);
	}

	/**
	 * Joins cookies as key=value pairs separated by ";" with no space: sid=abc and lang=en give
	 * "sid=abc;lang=en". An empty list gives "".
	 */
	public static String buildCookieHeader(List<Cookie> cookies) {
		StringBuilder builder = new StringBuilder();
		String delimiter = "";

		for (Cookie cookie : cookies) {
			builder.append(delimiter);
			builder.append(cookie.key);
			builder.append("=");
			builder.append(cookie.value);
			delimiter = ";";
		}

		return builder.toString();
	}

	/**
	 * Rebuilds every cookie named in the key list. If COOKIE_KEYSTORE is absent or empty, the
	 * result is an empty list.
	 */
	public static List<Cookie> retrieve(Context context,
			HttpURLConnection conn) {

		List<Cookie> cookies = new ArrayList<Cookie>();

		/* get all cookies from disk */
		SharedPreferences prefs = Preferences.getMySharedPreferences(context);

		/* cookie key */
		String[] cookiesArr = null;
		if (prefs.contains("COOKIE_KEYSTORE")) {

			/* get list of all key */
			String cookieKeyStoreValue = prefs.getString(
					"COOKIE_KEYSTORE", "");

			if (cookieKeyStoreValue.length() > 0)
				cookiesArr = cookieKeyStoreValue.split(";");

		}

		if (cookiesArr != null) {
			/* for each key, get the cookies from preferences */
			for (String cookie : cookiesArr) {

				// The stored list begins with ";" (see addToMasterKeyStore), so splitting
				// ";sid;lang" gives "", "sid" and "lang", and the empty first element is skipped
				// here.
				String trimmedCookie = cookie.replaceAll("\\s", "");

				if (trimmedCookie.length() > 0) {

					String keyName = getKeyName(cookie.replaceAll("\\s", ""));

					// A listed key with no stored entry reads as "", which makeCookie turns into a
					// cookie with an empty key and value.
					String value = prefs.getString(keyName, "");

					cookies.add(makeCookie(value));
				}
			}
		}

		return cookies;
	}

	/**
	 * Splits on the two-character "||" separator, so "sid||abc||Path=/" gives key sid, value abc
	 * and misc Path=/. split drops trailing empty parts, so "sid||abc||" leaves misc at its
	 * default.
	 */
	public static Cookie makeCookie(String value) {

		String[] chunks = value.split("[|]{2}");

		/* format: key||value||misc */
		Cookie cookie = new Cookie();
		/* TODO: check for array access exception */
		cookie.key = chunks[0];
		/* TODO: check for array access exception */
		cookie.value = chunks.length > 1 ? chunks[1] : "";

		if( chunks.length > 2 )
		    cookie.misc = chunks[2];

		return cookie;
	}

	public static void store(Context context, List<String> cookieList) {

		List<Cookie> cookies = new ArrayList<Cookie>();

		for (String cookie : cookieList) {

			ChakLog.d(TAG, "Now work on a cookie");

			cookies.add(parse(cookie));
		}

		if (cookies.size() > 0) {

			SharedPreferences pref = Preferences
					.getMySharedPreferences(context);

			/*
			 * OPTIMIZATION: put the retrieval of ALL known cookie keys and
			 * check against it to see if contain there
			 */
			SharedPreferences.Editor editor = pref.edit();

			// Each key is committed to the list at once through its own editor. The cookie values
			// share one editor, which is committed after the loop.
			for (Cookie cookie : cookies) {

				/*
				 * TODO: Be smart to check for collision in case a new cookie
				 * overwrites a previous (persistent) cookie. Create new cookie
				 * only if cookie value has expired??
				 */
				addToMasterKeyStore(pref, cookie.key);
				store(editor, cookie);
			}

			editor.commit();
		}
	}

	/**
	 * Appends ";" plus the key only when it is not listed yet, so the first key turns "" into
	 * ";sid" and the next turns it into ";sid;lang". The match is exact and case-sensitive while
	 * getKeyName uppercases, so "sid" and "SID" get two list entries but share one stored entry.
	 */
	public static void addToMasterKeyStore(SharedPreferences pref,
			String newCookieKey) {

		String allKeys = pref.getString("COOKIE_KEYSTORE",
				"");

		if (existInMasterKeyStore(allKeys, newCookieKey) == false) {

			SharedPreferences.Editor editor = pref.edit();

			editor.putString("COOKIE_KEYSTORE", allKeys
					+ ";" + newCookieKey);
			editor.commit();
		}
	}

	public static boolean existInMasterKeyStore(String allKeys,
			String newCookieKey) {

		boolean result = false;

		if (allKeys.length() > 0) {
			String[] keys = allKeys.split(";");

			for (String key : keys) {
				if (key.equals(newCookieKey)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Locale.ENGLISH keeps the uppercase mapping the same whatever the device locale; "sid"
	 * becomes "COOKIE_SID".
	 */
	public static String getKeyName(String cookie) {

		StringBuilder buf = new StringBuilder();

		buf.append("COOKIE");
		buf.append("_");
		buf.append(cookie.toUpperCase(Locale.ENGLISH));

		return buf.toString();
	}

	/**
	 * Writes without committing; the caller owns the editor and must commit it.
	 */
	private static void store(SharedPreferences.Editor editor, Cookie cookie) {

		String keyName = getKeyName(cookie.key);

		StringBuilder buf = new StringBuilder();

		buf.append(cookie.key);
		buf.append("||");
		buf.append(cookie.value);
		buf.append("||");
		buf.append(cookie.misc);

		String value = buf.toString();

		editor.putString(keyName, value);
	}

	public static void store(Context context, Cookie cookie) {

		SharedPreferences pref = Preferences.getMySharedPreferences(context);

		SharedPreferences.Editor editor = pref.edit();

		addToMasterKeyStore(pref, cookie.key);
		store(editor, cookie);
		editor.commit();
	}

	/**
	 * Takes the text before the first ";" as key=value and splits only at the first "=", so
	 * "t=ab==" keeps the value "ab==". Double quotes are stripped from the value, and the rest of
	 * the header becomes misc: "sid=\"abc\"; Path=/; HttpOnly" gives key sid, value abc and misc
	 * "Path=/; HttpOnly". Pattern.quote makes the first part match literally even when it holds
	 * regex characters.
	 */
	public static Cookie parse(String cookieStr) {

		Cookie cookie = new Cookie();

		String[] elems = cookieStr.split(";");

		String[] keyVal = elems[0].split("=", 2);

		cookie.key = keyVal[0];
		cookie.value = keyVal.length > 1 ? keyVal[1].replaceAll("\"", "") : "";
		cookie.misc = cookieStr.replaceAll(Pattern.quote(elems[0]) + "\\s*[;]*\\s*", "");

		return cookie;
	}

	/**
	 * Only the key list is cleared. The per-cookie entries stay in preferences, but retrieve
	 * reaches cookies only through the list.
	 */
	public static void logout(Context context) {
        SharedPreferences prefs = Preferences
                .getMySharedPreferences(context);
        
        if( prefs.contains("COOKIE_KEYSTORE") ) {
	        SharedPreferences.Editor ed = prefs.edit();
	        ed.putString("COOKIE_KEYSTORE", null);
	        ed.commit();
        }
	}
}
