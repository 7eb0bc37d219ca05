/*
 * Controls the rate-me prompt and a share chooser. showRateMe shows the rating dialog only while
 * enabled and at most once per SHOW_RATE_ME_INTERVAL minutes, storing the time it was shown in
 * preferences as an ISO 8601 string. The dialog's Never button turns the prompt off through
 * disableRateMe. showShare is static and sends plain text built from string resources through a
 * system chooser.
 */
package com.belronix.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;

public class PromotionManager 
{
	private static final int SHOW_RATE_ME_INTERVAL = 1440; // 1 day or 24*60
	
	/**
	 * The stored key differs from the constant's name; changing it would make existing installs
	 * lose their last-shown time.
	 */
	private static final String DATETIME_LAST_SHOW_RATE_ME = "DATETIME_LAST_SHOW_PROMO";
	private static final String ENABLE_RATE_ME = "ENABLE_RATE_ME";
	
	
	private Activity activity;
	
	
	public PromotionManager(Activity activity)
	{
		this.activity = activity;
	}
	
	
	
	
	
	public static void showShare(Context context)
	{
		String title = context.getResources().getString(R.string.share_title);
		String content = context.getResources().getString(R.string.share_content);
		
		/*---------------Share using a chooser intent-----------------------*/
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
	    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title); 
	    // Replaces the EXTRA_TEXT set above, so the shared text is the content followed by the
	    // details link.
	    sharingIntent.putExtra(Intent.EXTRA_TEXT, content + " ( more details at http://www.listapp.example )");
	            
	    context.startActivity(Intent.createChooser(sharingIntent, "Share"));
	}
	
	
	
	
	
	public boolean showRateMe()
	{
		boolean doShow = isTimeToShowRateMe() && isRateMeEnabled();
		
		if(doShow)
		{
			RateShareMarketingDialog rateShareFrag = new RateShareMarketingDialog();
			
			// The activity given to the constructor must be a FragmentActivity for this cast.
			rateShareFrag.show(((FragmentActivity)activity).getSupportFragmentManager(), RateShareMarketingDialog.TAG);
			// Stamped when shown, not when answered, so Rate Later just waits out the next full
			// interval.
			updateRateMeDatetime();
		}
		
		return doShow;
	}
	
	
	
	
	public void rateMe()
	{
		AppStoreManager.gotoAppStore(activity);
	}
	
	
	
	
	
	private boolean isTimeToShowRateMe()
	{
		boolean result = false;
		String dtString = Preferences.getString(activity, DATETIME_LAST_SHOW_RATE_ME, "");
		
		
		// No stored time, as on first run, means show now.
		if(dtString.length() <= 0)
		{
			result = true;
		}
		else
		{
			if(DateTimeKeeper.findMinDiff(dtString) >= SHOW_RATE_ME_INTERVAL)
			{
				result = true;
			}
		}
		
		
		return result;
	}
	
	
	
	
	
	private void updateRateMeDatetime()
	{
		Preferences.putString(activity, DATETIME_LAST_SHOW_RATE_ME, ISO8601.now());
	}
	
	
	
	
	
	public void enableRateMe()
	{
		Preferences.putBoolean(activity, ENABLE_RATE_ME, true);
	}
	
	
	
	
	public void disableRateMe()
	{
		Preferences.putBoolean(activity, ENABLE_RATE_ME, false);
	}
	
	
	
	
	
	public boolean isRateMeEnabled()
	{
		// Defaults to true, so the prompt stays on until disabled.
		return Preferences.getBoolean(activity, ENABLE_RATE_ME, true);
	}
}
