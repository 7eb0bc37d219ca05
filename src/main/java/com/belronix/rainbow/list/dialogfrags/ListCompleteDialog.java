/*
 * Congratulates the user on completing a list and offers to share it. "Share now" hands off to
 * PromotionManager.showShare, and "Later" does nothing in the listener. setListName must be called
 * before the dialog is created, because onCreateDialog reads the name only once.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.marketing.PromotionManager;
import com.belronix.rainbow.list.R;

public class ListCompleteDialog extends DialogFragment {
	public static final String TAG = ListCompleteDialog.class.getSimpleName();
	RainbowDialog dialog;
	View dialogView;
	/**
	 * A null or empty name falls back to "this list". The field is not written to saved state, so
	 * a fragment rebuilt by the system uses the fallback.
	 */
	String listName = null;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(true);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.list_complete_dialog, null);
		TextView listNameView = (TextView) dialogView.findViewById(R.id.subheader);
		
		if(listName == null || listName.length() <= 0) {
			listName = "this list";
		}
		// Appends to whatever text the layout's subheader already holds; for example, a name of
		// Groceries adds "Groceries." to the end.
		listNameView.setText(listNameView.getText() + listName + ".");
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		GeneralButtonListener gbListener = new GeneralButtonListener();
		builder.setPositiveButton("Share now", gbListener);
		builder.setNegativeButton("Later", gbListener);
		
		builder.setView(dialogView);
		builder.setTitle("Great Success!");
		
		dialog = builder.create();
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	public void setListName(String listName) {
		this.listName = listName;
	}
	
	class GeneralButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					PromotionManager.showShare(getActivity());
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					//NoOp
					break;
			}
		}
	}
}
