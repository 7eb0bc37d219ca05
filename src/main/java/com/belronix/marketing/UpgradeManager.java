/*
 * Decides whether the user has Pro and pushes the upgrade otherwise. A user counts as upgraded if
 * the unlocker package is installed or the LEVEL entry in the app's meta store holds LVL_PRO;
 * levelUp and reset write that entry, inserting it when absent. guardFeature shows the
 * locked-feature dialog, and promoteProVersion shows the general dialog at most once per
 * SHOW_INTERVAL minutes, storing the time in preferences. The dialog methods cast their Context to
 * FragmentActivity.
 */
package com.belronix.marketing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;

public class UpgradeManager 
{
	private static final int SHOW_INTERVAL = 1440; // 1 day or 24*60
	
	private static final String DATETIME_LAST_SHOW_UPGRADE_ADVOCATE = "DATETIME_LAST_SHOW_UPGRADE_ADVOCATE";
	
	private static final String LEVEL = "LEVEL";
	private static final String LVL_NORMAL = "LVL_NORMAL";
	private static final String LVL_PRO = "LVL_PRO";
	
	
	private Activity activity;
	
	public UpgradeManager(Activity activity)
	{
		this.activity = activity;
	}
	
	
	
	
	/**
	 * Promote pro version.
	 */
	public boolean promoteProVersion()
	{
		boolean result = false;
		
		
		// The time is stamped only when the dialog is actually shown, so an upgraded user never
		// resets the clock.
		if(isTimeToPromote() && !isUpgraded(activity))
		{
			advocate(activity);
			updateDatetime();
			result = true;
		}
		
		
		return result;
	}
	
	
	
	
	private boolean isTimeToPromote()
	{
		boolean result = false;
		String dtString = Preferences.getString(activity, DATETIME_LAST_SHOW_UPGRADE_ADVOCATE, "");
		
		
		if(dtString.length() <= 0)
		{
			result = true;
		}
		else
		{
			if(DateTimeKeeper.findMinDiff(dtString) >= SHOW_INTERVAL)
			{
				result = true;
			}
		}
		
		
		return result;
	}
	
	
	
	
	
	private void updateDatetime()
	{
		Preferences.putString(activity, DATETIME_LAST_SHOW_UPGRADE_ADVOCATE, ISO8601.now());
	}
	
	
	
	
	
	public static boolean isUpgraded(Context context)
	{
		// The meta lookup below still runs when the unlocker is found; the result is the OR of
		// both checks.
		boolean result = isUnlockerInstalled(context);
		
		ContentResolver resolver = context.getContentResolver();
		ResolverInterface resolverIf = ResolverInterface.getInstance();
		
		
		
		
		int count = resolverIf.getItemCountOfMetaGivenKey(resolver, LEVEL);
		
		// No LEVEL row counts as normal: unlocker absent and no row leaves keyVal at LVL_NORMAL
		// and the result false.
		String keyVal = LVL_NORMAL;
		if(count > 0)
		{
			keyVal = resolverIf.getMetaValByKey(resolver, LEVEL);
		}
		
		
		
		
		if(result || keyVal.equals(LVL_PRO))
		{
			result = true;
		}
		else
		{
			result = false;
		}
		
		
		return result;
	}
	
	
	
	
	private static boolean isUnlockerInstalled(Context context)
	{
		PackageManager pm = context.getPackageManager();
		
		boolean installed = false;
		try
		{
			// Only whether the package exists matters; the returned info is ignored.
			pm.getPackageInfo("com.belronix.rainbow.list.unlocker", PackageManager.GET_ACTIVITIES);
			installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			
		}
		
		return installed;
	}
	
	
	
	
	/**
	 * Returns true when the feature is locked, in which case callers should stop.
	 */
	public static boolean guardFeature(Context context)
	{
		boolean enforce = !isUpgraded(context);
		
		
		
		if(enforce)
		{
			advocateFeature(context);
		}
		
		
		
		return enforce;
	}
	
	
	
	
	public static void levelUp(Context context, ContentResolver resolver, ResolverInterface resolverIf)
	{
		int count = resolverIf.getItemCountOfMetaGivenKey(resolver, LEVEL);
		
		// Inserts on first use, otherwise updates the existing row by id, so these writes leave
		// one LEVEL row.
		if(count <= 0)
		{
			resolverIf.addToMeta(resolver, LEVEL, LVL_PRO);
		}
		else
		{
			int id;
			
			id = resolverIf.getMetaIdByKey(resolver, LEVEL);
			
			resolverIf.setMetaVal(resolver, id, LVL_PRO);
		}
	}
	
	
	
	
	public static void reset(Context context, ContentResolver resolver, ResolverInterface resolverIf)
	{
		// Mirrors levelUp with LVL_NORMAL; an installed unlocker still makes isUpgraded true.
		int count = resolverIf.getItemCountOfMetaGivenKey(resolver, LEVEL);
		
		if(count <= 0)
		{
			resolverIf.addToMeta(resolver, LEVEL, LVL_NORMAL);
		}
		else
		{
			int id;
			
			id = resolverIf.getMetaIdByKey(resolver, LEVEL);
			
			resolverIf.setMetaVal(resolver, id, LVL_NORMAL);
		}
	}
	
	
	
	
	
	
	/**
	 * Gets called when user touched the locked button
	 *  
	 * 
	 * @param context
	 */
	public static void advocateFeature(Context context)
	{
		UpgradeAdvocateDialog compareFrag = new UpgradeAdvocateDialog();
		Bundle args = new Bundle();
		args.putInt(UpgradeAdvocateDialog.TYPE, UpgradeAdvocateDialog.TYPE_ADVOCATE_FEAT);
		compareFrag.setArguments(args);		
		// The context must be a FragmentActivity for this cast.
		compareFrag.show(((FragmentActivity)context).getSupportFragmentManager(), UpgradeAdvocateDialog.TAG);
	}
	
	
	
	
	/**
	 * Gets popped up to encourage users to consider Pro version.
	 * @param context
	 */
	private static void advocate(Context context)
	{
		UpgradeAdvocateDialog compareFrag = new UpgradeAdvocateDialog();
		Bundle args = new Bundle();
		args.putInt(UpgradeAdvocateDialog.TYPE, UpgradeAdvocateDialog.TYPE_ADVOCATE_GENERAL);
		compareFrag.setArguments(args);		
		compareFrag.show(((FragmentActivity)context).getSupportFragmentManager(), UpgradeAdvocateDialog.TAG);
	}
	
	
}
