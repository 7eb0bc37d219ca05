/*
 * Dialog that pushes the Pro upgrade, with wording chosen by the TYPE argument: TYPE_ADVOCATE_FEAT
 * for a locked feature and TYPE_ADVOCATE_GENERAL for a periodic pitch. The positive button and
 * Learn more both open the unlocker's store listing, while Later does nothing in the listener.
 * UpgradeManager creates it with the arguments set.
 */
package com.belronix.marketing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.R;

public class UpgradeAdvocateDialog extends DialogFragment 
{
	/**
	 * The dialog can be targeted at advocating by hitting a locked feature (TYPE_ADVOCATE_FEAT), or
	 * it can be a general advocacy dialog (TYPE_ADVOCATE_GENERAL) 
	 */
	
	
	public static final String  TAG = UpgradeAdvocateDialog.class.getSimpleName();
	/**
	 * Argument key for the type; the arguments bundle must be set, as onCreateDialog reads it
	 * without a null check.
	 */
	public static final String TYPE = "TYPE";
	
	public static final int TYPE_ADVOCATE_FEAT = 0;
	public static final int TYPE_ADVOCATE_GENERAL = 10;
	
	
	
	
	RainbowDialog dialog;
	View dialogView;
	
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{			
		setCancelable(true);
		
		
		Bundle args = getArguments();
		// getInt returns 0 when the key is missing, which selects the locked-feature wording.
		int type = args.getInt(TYPE);
		
		String title = null;
		String posButton = null;
		
		// Any other type value leaves title and positive button text null.
		if(type == TYPE_ADVOCATE_FEAT)
		{
			title = "Unlock all features now";
			posButton = "Upgrade";
		}
		else if(type == TYPE_ADVOCATE_GENERAL)
		{
			title = "Upgrade to Pro";
			posButton = "Get Pro";
		}
		
		
		
		
		dialogView = getActivity().getLayoutInflater().
				inflate(R.layout.upgrade_advocate, null);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		
		GeneralButtonListener listener = new GeneralButtonListener();
		builder.setPositiveButton(posButton, listener);
		builder.setNeutralButton("Learn more", listener);
		
		builder.setNegativeButton("Later", listener);
		
		
		
		builder.setView(dialogView);
		builder.setTitle(title);
		
		
		dialog = builder.create();
		
		
		
		
		
		return dialog;
	}
	
	
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	
	
	
	
	
	

	class GeneralButtonListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
            // The positive and neutral buttons lead to the same store page.
            case DialogInterface.BUTTON_POSITIVE:
            	{
					AppStoreManager.gotoAppStoreUnlocker(getActivity());
            	}
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                {
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
				{
					AppStoreManager.gotoAppStoreUnlocker(getActivity());
				}
                break;
            }
        }
    }

}
