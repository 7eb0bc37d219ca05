/*
 * Keeps a random UUID in preferences under DEVICE_UUID as this device's id. It publishes that id
 * to the cookie jar under the key device_id and queues an outbound command that sends it.
 * setDeviceUuidIfNotExist has to run before initDeviceIdOnServer, because storing the cookie
 * asserts that the id is not empty.
 */
package com.belronix.rainbow.list.managers;

import android.content.Context;
import android.database.Cursor;

import com.belronix.generic.Assert;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.Cookie;
import com.belronix.rainbow.list.social.CookieMonster;
import com.belronix.rainbow.list.sync.managers.CommandManager;

import java.util.UUID;

public class DeviceManager {
	
	private static final String DEVICE_ID_COOKIE_KEY = "device_id";

	/**
	 * Always replaces any stored id with a new random UUID.
	 */
	public static void setDeviceUuid(Context context) {
		Preferences.putString(context, "DEVICE_UUID", UUID.randomUUID().toString());
	}
	
	public static boolean isValidDeviceId(String deviceId) {
		boolean valid = true;
		// Both a null id and an empty id count as invalid.
		if(deviceId == null || deviceId.length() <= 0) {
			valid = false;
		}
		return valid;
	}
	
	public static String getDeviceUuid(Context context) {
		// Returns an empty string when no id has been stored yet.
		return Preferences.getString(context, "DEVICE_UUID", "");
	}
	
	public static void setDeviceUuidIfNotExist(Context context) {
		String currentUuid = getDeviceUuid(context);
		// Creates an id only when none is stored, so an existing id survives repeated calls.
		if(currentUuid.length() <= 0) {
			setDeviceUuid(context);
		}
	}

	//AND Store device-uuid to cookie jar for CookieMonster
	public static void initDeviceIdOnServer(Context context) {
		
		boolean proceed = true;
		
		if(proceed) {
			storeDeviceIdInCookieJar(context);
		}
		
		if(proceed)  {
	        CommandManager cmdMgr = new CommandManager(context);
			
			// The cookie is stored on every call. The init command is queued only when the command
			// table holds none of that type, so repeated calls queue it once.
			Cursor cursor = ResolverInterface.getInstance().getItemByCommandCmd(context.getContentResolver(), "CMD_TYPE_OUTBOUND_INIT_DEVICE_ID");
	        
	        int cmdCount = cursor.getCount();
	        cursor.close();
	        
	        if(cmdCount <= 0) {
	        	cmdMgr.issueOutboundCommand("CMD_TYPE_OUTBOUND_INIT_DEVICE_ID", getDeviceUuid(context));
	        }
		} 
		
	}
	
	private static void storeDeviceIdInCookieJar(Context context) {
		String deviceId = getDeviceUuid(context);
		// An empty id would send a blank device cookie, so the UUID must already be set.
		Assert.isTrue(deviceId.length() > 0); //sanity check
		Cookie cookie = new Cookie();
		cookie.key = DEVICE_ID_COOKIE_KEY;
		cookie.value = deviceId;
		CookieMonster.store(context, cookie);
	}
	
}
