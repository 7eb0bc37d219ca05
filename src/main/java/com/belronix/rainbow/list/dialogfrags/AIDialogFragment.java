/*
 * Shows an information dialog about prediction training. onCreateDialog builds a cancelable
 * RainbowDialog from ai_layout with a single Dismiss button. onResume calls refreshAIPanel, which
 * wires the help, tips, train, upgrade and promo-code buttons and fills in training statistics
 * from shared preferences. Because refreshAIPanel finds its views through the dialog, it asserts
 * that the dialog is already showing. Each resume rebinds the listeners and rewrites the texts, so
 * stored values that changed while the fragment was paused are picked up.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.datetime.DateTimeKeeper;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.generic.Grammar;
import com.belronix.marketing.AppStoreManager;
import com.belronix.marketing.PromoCodeManager;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.prediction.PredictionConstants;
import com.belronix.rainbow.list.prediction.TrainingReceiver;
import com.belronix.rainbow.list.tips.TipsManager;

public class AIDialogFragment extends DialogFragment {
	public static final String TAG = AIDialogFragment.class.getSimpleName();
	
	/**
	 * Kept so that refreshAIPanel can look up views inside the built dialog.
	 */
	RainbowDialog dialog;
	
	View dialogView;
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(true);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.ai_layout, null);
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		GeneralButtonListener gbListener = new GeneralButtonListener();
		builder.setPositiveButton("Dismiss", gbListener);
		builder.setView(dialogView);
		builder.setTitle("Information");
		
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Runs after onStart, where DialogFragment shows its dialog, so the isShowing assert in
	 * refreshAIPanel holds here.
	 */
	public void onResume() {
		super.onResume();
		ChakLog.d(TAG, "onResume()");
		refreshAIPanel();
	}
	
	@SuppressLint("NewApi")
	public void refreshAIPanel() {
		ChakLog.d(TAG, "refreshAIPanel()");
		Assert.isTrue(dialog.isShowing(), "Prediction Dialog is not showing.");
		RainbowDialog alertDiag = dialog;
		
		TextView txtLastTrainDatetime = (TextView)alertDiag.findViewById(R.id.ai_txt_last_train_datetime);
		TextView txtNextTrainDatetime = (TextView)alertDiag.findViewById(R.id.ai_txt_next_train_datetime);
		TextView txtTrainingCount = (TextView)alertDiag.findViewById(R.id.ai_txt_training_count);
		Button btnHelp = (Button)alertDiag.findViewById(R.id.ai_btn_help);
		Button btnTips = (Button)alertDiag.findViewById(R.id.ai_btn_tips);
		Button btnTrain = (Button)alertDiag.findViewById(R.id.ai_btn_train);
		Button btnUpgrade = (Button)alertDiag.findViewById(R.id.btn_upgrade);
		Button btnCode = (Button)alertDiag.findViewById(R.id.btn_enter_code);
		// The promo-code button is wired regardless of upgrade state, unlike the upgrade button
		// below.
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PromoCodeManager.showActivity(getActivity());
			}
		});
		
		final ImageView imgAiAvatar = (ImageView)alertDiag.findViewById(R.id.ai_img_avatar);
		
		// Upgrade button
		if(UpgradeManager.isUpgraded(btnUpgrade.getContext())) {
			btnUpgrade.setVisibility(View.GONE);
		} else {
			btnUpgrade.setVisibility(View.VISIBLE);
			btnUpgrade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppStoreManager.gotoAppStoreUnlocker(getActivity());
				}
			});
		}
		
		// ViewPropertyAnimator needs API 12, so on older devices the avatar gets no click action.
		// The duration is set once, and each tap adds 720 degrees (two full turns) to the current
		// Y rotation over one second.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1){
			imgAiAvatar.animate().setDuration(1000);
			
			imgAiAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgAiAvatar.animate().rotationYBy(720F);
				}
			});
		} 
		
		
		
		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AIHelpDialogFragment helpDiag = new AIHelpDialogFragment();
				helpDiag.show(getActivity().getSupportFragmentManager(), AIHelpDialogFragment.TAG);
			}
		});
		
		btnTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TipsManager tm = new TipsManager(getActivity());
				
				tm.showTips(getActivity().getSupportFragmentManager());
			}
		});
		
		btnTrain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends an explicit broadcast to TrainingReceiver with the boolean extra HACK set
				// to true.
				Intent intent = new Intent(getActivity(), TrainingReceiver.class);
				intent.putExtra("HACK", true);
				getActivity().sendBroadcast(intent);
			}
		});
		
		SharedPreferences sharedPref = Preferences.getMySharedPreferences(getActivity().getApplicationContext());
		// A count that was never stored reads as 0 and is shown as such.
		int trainingCount = sharedPref.getInt("NUMBER_OF_TIMES_TRAINED", 0);
		txtTrainingCount.setText(Html.fromHtml("<b>" + Grammar.pluralize("Training", trainingCount) + " completed: </b>" + trainingCount));
		
		// 1900-01-01 is the default for a missing LAST_TRAINED_DATETIME and is tested just below
		// as the never-trained marker.
		String lastTrainDateTime = sharedPref.getString("LAST_TRAINED_DATETIME", "1900-01-01");
		String strLastTraining = "<b>Last training: </b>";
		String strNextTraining = "<b>Next training: </b>";
		
		
		if(lastTrainDateTime.equals("1900-01-01")) {
			// Never trained
			ChakLog.d(TAG, "Last train: Never");
			strLastTraining += "Never";
			txtLastTrainDatetime.setVisibility(View.VISIBLE);
			txtLastTrainDatetime.setText(Html.fromHtml(strLastTraining));
			// Until a training date exists, no next-training line is shown.
			txtNextTrainDatetime.setVisibility(View.GONE);
		}
		else {
			int dayDiff = DateTimeKeeper.findDayDiff(lastTrainDateTime);
			ChakLog.d(TAG, strLastTraining);
			// When a date is stored but the count is zero, the last-training line is hidden, while
			// the next-training text is still computed.
			if(trainingCount != 0) {
				// A dayDiff of 0 reads "Today"; a dayDiff of 3 reads "3 " plus the word chosen by
				// Grammar.pluralize, then " ago".
				if(dayDiff == 0)
					strLastTraining += "Today";
				else
					strLastTraining += dayDiff + " " + Grammar.pluralize("day", dayDiff) + " ago";
				txtLastTrainDatetime.setVisibility(View.VISIBLE);
				txtLastTrainDatetime.setText(Html.fromHtml(strLastTraining));
			} else {
				txtLastTrainDatetime.setVisibility(View.GONE);
				txtLastTrainDatetime.setText("");
			}
			
			// Training runs on a 7-day cycle
			int nextTrainingDiff = PredictionConstants.TRAINING_PERIOD - dayDiff;
			
			// Only an exact zero reads "Soon". For example, a period of 7 and a dayDiff of 5 give
			// "In approx. 2" followed by the pluralized day word.
			if(nextTrainingDiff == 0) {
				strNextTraining += "Soon";
			}
			else {
				strNextTraining += "In approx. " + nextTrainingDiff + " " + Grammar.pluralize("day", nextTrainingDiff);
			}
			
			txtNextTrainDatetime.setText(Html.fromHtml(strNextTraining));
		}
	}
	
	
	/**
	 * Only BUTTON_POSITIVE has a case, and it dismisses the dialog passed to the callback.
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
