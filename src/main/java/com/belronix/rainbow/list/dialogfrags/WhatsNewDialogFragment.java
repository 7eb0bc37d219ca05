/*
 * Shows a cancelable "What's New" dialog inflated from the dialog_whats_new layout, with one
 * Dismiss button that closes it through GeneralButtonListener.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.R;

public class WhatsNewDialogFragment extends DialogFragment {
	public static final String TAG = WhatsNewDialogFragment.class.getSimpleName();
	
	RainbowDialog dialog;
	
	View dialogView;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(true);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_whats_new, null);
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		GeneralButtonListener gbListener = new GeneralButtonListener();
		builder.setPositiveButton("Dismiss", gbListener);
		builder.setView(dialogView);
		builder.setTitle("What's New");
		
		dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Only delegates to the base class, where DialogFragment shows the dialog built in
	 * onCreateDialog.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Handles only BUTTON_POSITIVE, dismissing the dialog passed to the callback; any other button
	 * id falls through the switch with no action.
	 */
	class GeneralButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					break;
			}
		}
	}
}
