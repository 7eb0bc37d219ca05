/*
 * Builds store URIs for app listings and the developer page, and opens them with ACTION_VIEW
 * intents. A store code picks the URI format, and the no-argument overloads use code 0 with fixed
 * package names for the main app and its unlocker. The goto methods catch
 * ActivityNotFoundException and only log a warning, so callers get no signal and the user sees
 * nothing when no app can handle the link.
 */
package com.belronix.marketing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AppStoreManager 
{
	public static final String TAG = AppStoreManager.class.getSimpleName();
	
	
	
	
	/**
	 * The switch is on the constant 0, so only the market developer URI is built here.
	 */
	public static Uri getDeveloperStoreUri()
	{
		String uriStr = null;
		// 0 = Android Market, 1 = Amazon, 2 = Samsung Apps
		switch(0)
		{
		case 0:
			uriStr = "market://developer?id=Sample+Studio";
			break;
			
		case 1:
			throw new RuntimeException("Unsupported app store");
			
		case 2:
			throw new RuntimeException("Unsupported app store");
			
		default:
			break;
		}
		
		return Uri.parse(uriStr);
	}
	
	
	
	
	
	public static Uri getAppStoreUri(int appStoreCode, String appPackageName)
	{
		String uriStr = null;
		
		
		switch(appStoreCode)
		{
		case 0:
			uriStr = "market://details?id=" + appPackageName;
			break;
			
		case 1:
			uriStr = "http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName;
			break;
			
		case 2:
			uriStr = "samsungapps://ProductDetail/" + appPackageName;
			break;
			
		default:
			break;
		}
		
		
		return Uri.parse(uriStr);
	}
	
	
	
	
	/**
	 * Uses store code 0.
	 */
	public static Uri getAppStoreUri(String appPackageName)
	{
		return getAppStoreUri(0, appPackageName);
	}
	
	
	
	
	/**
	 * Listing for the main app's package.
	 */
	public static Uri getAppStoreUri()
	{
		String appPackageName = "com.belronix.rainbow.list";
		return getAppStoreUri(appPackageName);
	}
	
	
	
	
	
	/**
	 * Listing for the separate unlocker package, whose presence UpgradeManager treats as an
	 * upgrade.
	 */
	public static Uri getAppStoreUnlockerUri()
	{
		String appPackageName = "com.belronix.rainbow.list.unlocker";
		return getAppStoreUri(appPackageName);
	}
	
	
	
	
	public static boolean isOnSamsungAppStore()
	{
		return false;
	}
	
	
	
	
	
	/**
	 * Takes an Activity, while gotoDeveloperPage accepts any Context.
	 */
	public static void gotoAppStore(Activity activity)
	{
		Intent intent;		
        intent = new Intent(Intent.ACTION_VIEW);        
        intent.setData(getAppStoreUri());
        try
        {
	        activity.startActivity(intent);
        
        }
        catch(ActivityNotFoundException e)
        {	        
			Log.w(TAG, "Android Market is not installed; cannot install Rainbow List");
        }
	}
	
	
	
	
	
	public static void gotoDeveloperPage(Context context)
	{
		Intent intent;		
        intent = new Intent(Intent.ACTION_VIEW);        
        intent.setData(getDeveloperStoreUri());
        try
        {
        	context.startActivity(intent);
        
        }
        catch(ActivityNotFoundException e)
        {	        
			Log.w(TAG, "Android Market is not installed; cannot install Rainbow List");
        }
	}
	
	
	
	
	
	public static void gotoAppStoreUnlocker(Activity activity)
	{
		Intent intent;		
        intent = new Intent(Intent.ACTION_VIEW);        
        intent.setData(getAppStoreUnlockerUri());
        try
        {
	        activity.startActivity(intent);
        
        }
        catch(ActivityNotFoundException e)
        {	        
			Log.w(TAG, "Android Market is not installed; cannot install Rainbow List");
        }
	}
	
	
}
