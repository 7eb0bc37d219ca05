/*
 * Asks the user to confirm leaving the screen: Yes finishes the host activity and No dismisses the
 * dialog. A checkbox in the dialog view writes SHOW_EXIT_CONFIRMATION to the app preferences every
 * time it is toggled, storing the inverse of the checked state.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;

public class ExitConfirmationDialogFragment extends DialogFragment {
	public static final String TAG = ExitConfirmationDialogFragment.class.getSimpleName();
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ButtonOnClickListener buttonListener = new ButtonOnClickListener();
		// Use the Builder class for convenient dialog construction
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle("Exit?");
		builder.setView(getDialogView());
		builder.setPositiveButton("Yes", buttonListener);
		builder.setNegativeButton("No", buttonListener);

		// Create the dialog object and return it
		return builder.create();
	}
	
	/**
	 * Inflated without a parent view. The checkbox listener saves the preference as soon as the
	 * box is toggled, not on a button press, so ticking it and then pressing No still leaves false
	 * stored.
	 */
	public View getDialogView() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_exit_confirmation, null);
		
		CheckBox cbDontAsk = (CheckBox)view.findViewById(R.id.exit_confirmation_cb);
		cbDontAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = Preferences.getEditor(getActivity());
				if(isChecked)
					editor.putBoolean("SHOW_EXIT_CONFIRMATION", false);
				else
					editor.putBoolean("SHOW_EXIT_CONFIRMATION", true);
				// commit writes synchronously, so the read just after it sees the new value; that
				// read feeds only the debug log.
				editor.commit();
				
				boolean showDialog = Preferences.getMySharedPreferences(getActivity()).getBoolean("SHOW_EXIT_CONFIRMATION", true);
				if(showDialog)
					ChakLog.d(TAG, "Show dialog");
				else
					ChakLog.d(TAG, "Dont show dialog");
			}
		});
		return view;
	}
	
	
	class ButtonOnClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Closes the whole host activity rather than just the dialog.
					getActivity().finish();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	}
}
