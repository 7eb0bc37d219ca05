/*
 * Shows a cancelable alert dialog with a body inflated from a layout resource, a title, and one
 * "Dismiss" button that closes it. Both the layout and the title come from the fragment's
 * arguments, so callers must set them before the dialog is created. onCreateDialog reads them,
 * builds the dialog, and keeps the view and dialog in package-visible fields.
 */
package com.belronix.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public class GenericDialogFragment extends DialogFragment {

	public final static String TAG = GenericDialogFragment.class.getSimpleName();
	/**
	 * Argument key for the layout resource id; if it is absent, getInt returns 0.
	 */
	public final static String BUNDLE_LAYOUT_RES = "LAYOUT_RES";
	public final static String BUNDLE_TITLE = "TITLE";
	
	private int layoutRes;
	private String title;	
	View dialogView;
	AlertDialog dialog;
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		setCancelable(true);
		// getArguments must be non-null here, so the fragment needs an arguments bundle set before
		// it is shown.
		layoutRes = getArguments().getInt(BUNDLE_LAYOUT_RES);
		title = getArguments().getString(BUNDLE_TITLE);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();		
		dialogView = inflater.inflate(layoutRes, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		GeneralButtonListener listener = new GeneralButtonListener();
		builder.setPositiveButton("Dismiss", listener);
		
		builder.setView(dialogView);
		builder.setTitle(title);
		
		dialog = builder.create();
		
		return dialog;
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	class GeneralButtonListener implements android.content.DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button is handled; any other button code does nothing.
			switch(which){
				case AlertDialog.BUTTON_POSITIVE:	
					dialog.dismiss();
					break;
			}							
		}
		
	};
	
}
