/*
 * Asks the user to rate the app with three buttons: Rate opens the main app's store listing, Never
 * turns the prompt off through PromotionManager's stored flag, and Rate Later does nothing in the
 * listener. The dialog body is inflated from a layout, and the dialog can be canceled.
 */
package com.belronix.marketing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.R;

public class RateShareMarketingDialog extends DialogFragment 
{
	public static final String  TAG = RateShareMarketingDialog.class.getSimpleName();
	
	
	
	
	RainbowDialog dialog;
	View dialogView;
	
	
	
	
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{			
		setCancelable(true);
		
		
		
		
		// With a null root, the layout parameters of the layout's root view are not applied.
		dialogView = getActivity().getLayoutInflater().
				inflate(R.layout.rate_share_dialog, null);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		
		GeneralButtonListener listener = new GeneralButtonListener();
		builder.setPositiveButton("Rate", listener);
		builder.setNegativeButton("Never", listener);
		builder.setNeutralButton("Rate Later", listener);
		
		
		builder.setView(dialogView);
		builder.setTitle("Rate me");
		
		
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
        	PromotionManager pm; 
            switch (which)
            {
            case DialogInterface.BUTTON_POSITIVE:
                {
                	AppStoreManager.gotoAppStore(getActivity());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                {
                	// A fresh PromotionManager is enough because the flag lives in preferences,
                	// not in the instance.
                	pm = new PromotionManager(getActivity());
                	pm.disableRateMe();
                }
                break;
            // Nothing is stored; showRateMe already wrote the last-shown time, so the next prompt
            // waits a full interval.
            case DialogInterface.BUTTON_NEUTRAL:
                {
                }
                break;
            }
        }
    }

}
