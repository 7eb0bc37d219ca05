/*
 * Limits sharing for users who are not upgraded: once the count of shared items reaches
 * SHARE_LIMIT, it shows a toast and the locked-feature dialog and returns true so the caller
 * stops.
 */
package com.belronix.marketing;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.Toast;

import com.belronix.rainbow.list.ResolverInterface;

public class Limiter 
{
	private static final int SHARE_LIMIT = 2;
	
	
	
	public static boolean imposeShareLimit(Context context, ResolverInterface resolverIf, ContentResolver resolver)
	{
		boolean result = false;
		
		// Counts items with share status 1; with SHARE_LIMIT 2, a count of 2 blocks and a count of
		// 1 passes.
		int sharedListCount = resolverIf.getItemCountOfMasterGivenShareStat(resolver, 1);
		
		if(!UpgradeManager.isUpgraded(context) && sharedListCount >= SHARE_LIMIT)
		{
			Toast t = Toast.makeText(context, "Sharing of more than " + SHARE_LIMIT + 
					 "  lists is not supported.", Toast.LENGTH_SHORT);
			
			t.show();
			UpgradeManager.advocateFeature(context);
			
			result = true;
		}
		
		
		
		
		
		return result;
	}
}
