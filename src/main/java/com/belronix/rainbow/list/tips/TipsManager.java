/*
 * Builds a fixed list of six tips, hands it to a new TipsDialog, and reads and writes the
 * SHOW_TIPS preference that decides whether tips appear automatically. Callers create an instance
 * with a Context, then call showTips or showTipsBasedOnPrefs with a FragmentManager. The static
 * preference helpers work without an instance, as TipsDialog's checkbox uses them.
 */
package com.belronix.rainbow.list.tips;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;

/**
 * A storage class containing all the tips. Provides a facility
 * to bring up TipsDialog to display the tips each on a separate page
 */
public class TipsManager {
	public static final String TAG = TipsManager.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	/**
	 * The array size: each tip added in the constructor needs this count raised, or the index++
	 * fill overruns the array.
	 */
	private static final int TIP_COUNT = 6;
	
	private Context context;
	private TipsDialog tipsDialog;
	
	Tip[] tips;
	
	public TipsManager(Context context) {
		this.context = context;
		
		int index = 0;
		tips = new Tip[TIP_COUNT];
		tips[index++] = new Tip("Item Details", 
								R.drawable.tip_item_details,
								"Long press on an item to bring up the details");
		tips[index++] = new Tip("Import", 
								R.drawable.tip_import,
								"Import list from email or other apps by " +
								"sharing to Rainbow List");
		tips[index++] = new Tip("Enable Syncing", 
								R.drawable.tip_enable_sync, 
								"To enable syncing across devices signed in " +
								"with the same email, check Enable " +
								"Syncing in Settings.");
		tips[index++] = new Tip("Specify Quantity",
								R.drawable.tip_specify_qty,
								"Specify quantity by adding an x and " +
								"quantity after item " +
								"name." );
		tips[index++] = new Tip("Show Tips", 
								"Bring up these tips manually by touching the " +
								"Tips button in Information" );
		tips[index++] = new Tip("Send List",
								R.drawable.tip_send_list,
								"Send or export shopping lists to other " + 
								"apps in text format by choosing " +
								"Send List in a list's dropdown menu");
		
		// Runs after the array is filled because setTips stores this same array reference for the
		// dialog.
		initDialog();
	}
	
	public void showTips(FragmentManager fm) {
		tipsDialog.show(fm, TipsDialog.TAG);
	}
	
	public void showTipsBasedOnPrefs(FragmentManager fm) {
		if (isTipsEnabled(context))
			showTips(fm);
	}
	
	public static boolean isTipsEnabled(Context context) {
		// Defaults to true, so tips show until the user turns them off.
		return Preferences.getBoolean(context, "SHOW_TIPS", true);
	}
	public static void setTipsEnabled(Context context, boolean enabled) {
		Preferences.putBoolean(context, "SHOW_TIPS", enabled);
	}
	public static void enableTips(Context context) {
		setTipsEnabled(context, true);
	}
	public static void disableTips(Context context) {
		setTipsEnabled(context, false);
	}
	
	public void initDialog() {
		tipsDialog = new TipsDialog();
		tipsDialog.setTips(tips);
	}
		
	class Tip {
		String title;
		/**
		 * -1 marks "no image"; TipsDialog shows its default drawable for any value not above 0.
		 */
		int imgId = -1;
		String desc;
		
		Tip(String title, int imgId, String desc) {
			this.title = title;
			this.imgId = imgId;
			this.desc = desc;
		}
		Tip(String title, String desc) {
			this.title = title;
			this.desc = desc;
		}
	}
}
