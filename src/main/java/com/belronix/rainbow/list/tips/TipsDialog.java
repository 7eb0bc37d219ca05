/*
 * Shows tips one at a time in a dialog, with previous and next buttons that wrap around and a
 * checkbox that turns off automatic display. onCreateDialog inflates the layout and looks up the
 * views. If no tips were set, it builds them from a fresh TipsManager. It then shows a random tip
 * and wires up the controls. Every navigation path goes through show, which records currentIndex
 * and has the inner TipsFactory fill in the name, description, image and numbering. So the views
 * must be bound and the tips array non-empty before any show call.
 */
package com.belronix.rainbow.list.tips;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.R;

public class TipsDialog extends DialogFragment {
	public static final String TAG = TipsDialog.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	private RainbowDialog dialog;
	private View dialogView;
	private LayoutInflater inflater;	
	private RelativeLayout tipView;
	private Button btnPrev;
	private Button btnNext;
	private ProgressBar progressBar;
	private TextView tTipNumber;
	private TextView tTipName;
	private TextView tTipDesc;
	private ImageView imageTip;
	
	private TipsManager.Tip[] tips;
	private TipsFactory factory;
	
	private int currentIndex = 0;
	 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		this.setCancelable(true);
		
		inflater = getActivity().getLayoutInflater();	
		dialogView = inflater.inflate(R.layout.tips, null);

		tipView = (RelativeLayout) dialogView.findViewById(R.id.tips_tip);
		btnPrev = (Button) dialogView.findViewById(R.id.tips_btn_prev);
		btnNext = (Button) dialogView.findViewById(R.id.tips_btn_next);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.tips_progress_bar);
		tTipNumber = (TextView) dialogView.findViewById(R.id.tips_tip_numbering);
		CheckBox cb = (CheckBox) dialogView.findViewById(R.id.tips_cb_dont_show);
		tTipName = (TextView) tipView.findViewById(R.id.tip_name);
		tTipDesc = (TextView) tipView.findViewById(R.id.tip_desc);
		imageTip = (ImageView) tipView.findViewById(R.id.tip_img);
		
		factory = new TipsFactory();
		
		if (tips == null) { //Restored by the framework after a restart, which does not call setTips
			tips = new TipsManager(getActivity()).tips;
		}
		showRandom();
		
		// The box means "don't show", so it is the inverse of the preference; it is set before the
		// listener is attached, so this initial state writes nothing back.
		cb.setChecked(!TipsManager.isTipsEnabled(getActivity()));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					TipsManager.disableTips(getActivity());
				} else {
					TipsManager.enableTips(getActivity());
				}
			}
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPrev();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNext();
			}
		});
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setView(dialogView);
		builder.setTitle("Did you know?");
		dialog = builder.create();
		return dialog;
	}
	
	public void setTips(TipsManager.Tip[] tips) {
		this.tips = tips;
	}
	
	/**
	 * Wraps from the first tip to the last: with 6 tips, index 0 goes to 5.
	 */
	public void showPrev() {
		int index;
		ChakLog.d(TAG, DEBUG, "showPrev: current index is " + currentIndex);
		if (currentIndex > 0) 
			index = currentIndex-1;
		else
			index = getCount()-1;
		show(index);
		ChakLog.d(TAG, DEBUG, "showNext: updated index is " + currentIndex);
	}
	/**
	 * Wraps from the last tip to the first: with 6 tips, index 5 goes to 0.
	 */
	public void showNext() {
		int index;
		ChakLog.d(TAG, DEBUG, "showNext: current index is " + currentIndex);
		if (currentIndex+1 == getCount())
			index = 0;
		else
			index = currentIndex+1;
		show(index);
		ChakLog.d(TAG, DEBUG, "showNext: updated index is " + currentIndex);
	}
	public void show(int index) {
		showProgressBar();
		// currentIndex must be updated before process, because updateNumbering reads it to build
		// the "Tip #" text.
		currentIndex = index;
		factory.process(tips[index]);
		hideProgressBar();
	}
	/**
	 * Math.random returns a value in [0, 1), so the cast yields 0 to count-1; with 6 tips and rand
	 * 0.99, 5.94 truncates to 5.
	 */
	public void showRandom() {
		double rand = Math.random();
		int index = (int)((double)getCount()*rand);
		show(index);
	}
	private int getCount() {
		return tips.length;
	}
	
	public void hideProgressBar() {
		progressBar.setVisibility(View.INVISIBLE);
	}
	public void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	class GeneralButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			default:
				break;
			}
		}
	}
	
	/**
	 * Copies one Tip into the dialog's views; it relies on the views bound in onCreateDialog and
	 * on the outer currentIndex.
	 */
	class TipsFactory {
		public void process(TipsManager.Tip tip) {
			tTipName.setText(tip.title);
			tTipDesc.setText(tip.desc);
			// Tips built with the two-argument constructor keep imgId at -1, so they get the
			// default drawable here.
			if (tip.imgId > 0) {
				imageTip.setImageResource(tip.imgId);
			} else {
				imageTip.setImageResource(R.drawable.robot_says_psst);
			}
			updateNumbering();
		}
		
		void updateNumbering() {
			// Converts the zero-based index for display: index 0 of 6 reads "Tip # 1 / 6".
			String numbering = "Tip # " + (currentIndex+1) + " / " + tips.length;
			tTipNumber.setText(numbering);
		}
	}
}
