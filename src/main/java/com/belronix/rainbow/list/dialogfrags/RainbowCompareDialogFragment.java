/*
 * Promotes a separate unit-price comparison app. The positive button opens its store listing
 * through an ACTION_VIEW intent built from the package name, and the negative button dismisses the
 * dialog. If no activity can handle the store URI, a warning is logged and nothing else happens.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.belronix.app.RainbowDialog;
import com.belronix.marketing.AppStoreManager;
import com.belronix.rainbow.list.R;

public class RainbowCompareDialogFragment extends DialogFragment {
	public static final String TAG = RainbowCompareDialogFragment.class.getSimpleName();
	/**
	 * Package name that AppStoreManager turns into the store URI opened by getRainbowCompare.
	 */
	public static final String RAINBOW_COMPARE_PACKAGE_NAME = "com.belronix.rainbow.compare";
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ButtonOnClickListener buttonListener = new ButtonOnClickListener();
		// Use the Builder class for convenient dialog construction
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle("Unit Price Comparison");
		builder.setView(getDialogView());
		builder.setPositiveButton("Get it now (free)", buttonListener);
		builder.setNegativeButton("No", buttonListener);

		// Create the dialog object and return it
		return builder.create();
	}
	
	public View getDialogView() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_get_rainbow_compare, null);
		
		return view;
	}
	
	/**
	 * Uses the fragment's own startActivity, so the fragment must be attached when this is called;
	 * the form of the URI comes from AppStoreManager.getAppStoreUri.
	 */
	public void getRainbowCompare() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(AppStoreManager.getAppStoreUri(RAINBOW_COMPARE_PACKAGE_NAME));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "Android Market is not installed; cannot install Rainbow Compare");
		}
	}
	
	/**
	 * The positive case starts the store intent and does not dismiss explicitly; the negative case
	 * dismisses the dialog it is given.
	 */
	class ButtonOnClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					getRainbowCompare();
					
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	}
}
