package com.belronix.rainbow.list.prediction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;

public class PredictionDialogFragment extends DialogFragment {

	/*
	 * OVERVIEW
	 * This class is a DialogFragment that will appear to the user while
	 * prediction is happening, letting the user know that the prediction
	 * is in progress and what the prediction results are.
	 * 
	 */
	
	public static final String TAG = PredictionDialogFragment.class.getSimpleName();
	RainbowDialog dialog;
	View dialogView;
	Button btnPositive;
	Button btnNegative;
	ProgressBar progressBar;
	
	/**
	 * Read by the button listener when Ok is pressed. It stays false until indicateSuccess() sets
	 * it, so Ok before any result only dismisses.
	 */
	private boolean success = false;												// whether or not the prediction yielded any results
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Without this, Back or a tap outside could close the dialog mid-prediction; it can only
		// close through its buttons.
		setCancelable(false);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.prediction_in_progress_dialog, null);
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		PredictionDialogButtonListener dialogBtnListener = new PredictionDialogButtonListener();
		builder.setPositiveButton("Ok", dialogBtnListener);
		builder.setNegativeButton("Cancel", dialogBtnListener);
		builder.setView(dialogView);
		builder.setTitle("Making Prediction");
		dialog = builder.create();
		return dialog;
	}
	
	/*
	 * The dialog is non-cancelable, so while it is showing the user cannot
	 * interact with the rest of the application. The progress bar indicates
	 * that the prediction is in progress.
	 */
	
	@Override
	public void onStart(){
		super.onStart();
		ChakLog.d(TAG,"onStart()");
		Assert.isTrue(dialog.isShowing(), "Prediction Dialog is not showing.");
		// The buttons only exist once the dialog is showing, so they are fetched here after
		// super.onStart() and not in onCreateDialog().
		btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		btnPositive.setEnabled(false);												// while predicting, do not allow user option but to wait.
		progressBar = (ProgressBar) dialog.findViewById(R.id.prediction_progress_bar);
	}
	
	public void setSuccessFlag(boolean success){
		this.success = success;
	}

	public void showSuccessMsg(String listName) {
		TextView tv = (TextView) dialogView.findViewById(R.id.prediction_dialog_text1);
		tv.setText("Success!");
		tv = (TextView) dialogView.findViewById(R.id.prediction_dialog_text2);
		tv.setVisibility(View.VISIBLE);
		tv.setText("Generated: "+listName);
	}

	public void showFailureMsg(String msg) {
		TextView tv = (TextView) dialogView.findViewById(R.id.prediction_dialog_text1);
		tv.setText("Failed!");
		tv = (TextView) dialogView.findViewById(R.id.prediction_dialog_text2);
		tv.setVisibility(View.VISIBLE);
		tv.setText(msg);
	}
	
	// Prediction completed successfully
	public void indicateSuccess(String listName) {
		showSuccessMsg(listName);
		setSuccessFlag(true);
		// progressBar and btnPositive are assigned in onStart(), so this must not run before the
		// dialog has started. Once Cancel is disabled, Ok is the only way out.
		progressBar.setVisibility(View.GONE);
		btnPositive.setEnabled(true);
		btnNegative.setEnabled(false);
	}
	
	// Prediction failed
	public void indicateFailure(String msg) {
		showFailureMsg(msg);
		setSuccessFlag(false);
		// Same ordering rule as indicateSuccess(): the dialog must already have started.
		progressBar.setVisibility(View.GONE);
		btnPositive.setEnabled(true);
		btnNegative.setEnabled(false);
	}

	/**
	 * One listener serves both buttons and branches on which button was pressed.
	 */
	class PredictionDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// User clicked OK button
				if (success) {
					// Switch MasterListFrag state to MASTER_NORMAL and update view
					MasterListFrag masterListFrag = ((MasterListFrag) getActivity().getSupportFragmentManager().findFragmentByTag(MasterListFrag.TAG));
					// This needs MasterListFrag to be attached under its TAG. Otherwise the lookup
					// gives null and this call throws.
					masterListFrag.setNextState(RainbowListActivity.STATE.MASTER_NORMAL);
					masterListFrag.adjustEmptyView();
				}else{
					dialog.dismiss();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// User clicked Cancel button
				dialog.dismiss();
				break;
			default:
				break;
			}
		} 
	}
}
