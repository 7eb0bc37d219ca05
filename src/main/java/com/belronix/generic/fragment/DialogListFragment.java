/*
 * Shows a cancelable dialog whose body is a single ListView filled from a string array in the
 * fragment arguments, with its title and list tag read from the same bundle. Tapping a row
 * dismisses the dialog and forwards the click to the host activity, which must implement
 * AdapterView.OnItemClickListener. The tag is set on the ListView that arrives as the parent
 * argument, so the activity can read it there to tell which list was tapped. A single Dismiss
 * button closes the dialog without forwarding anything.
 */
package com.belronix.generic.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.ChakLog;

public class DialogListFragment extends DialogFragment 
{
	public static final String  TAG = DialogListFragment.class.getSimpleName();	
	public static final boolean DEBUG = false;
	
	
	/**
	 * Argument keys; setArguments must supply this bundle before the dialog is created, because
	 * onCreateDialog reads it without a null check.
	 */
	public static final String ARGS_TITLE = "ARGS_TITLE";
	public static final String ARGS_LIST_CONTENT = "ARGS_LIST_CONTENT";
	public static final String ARGS_LISTVIEW_TAG = "ARGS_LISTVIEW_TAG";
	
	
	/**
	 * Kept as a field so the row click listener can dismiss it before relaying the click.
	 */
	RainbowDialog dialog;
	View dialogView;
	
	ListView lv;
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{	
		Bundle bun;
		String title;
		String [] listContent;
		
		setCancelable(true);
		
		
		lv = new ListView(getActivity());
		dialogView = lv;
		
		
		bun = getArguments();
		title = bun.getString(ARGS_TITLE);
		listContent = bun.getStringArray(ARGS_LIST_CONTENT);
		String tag = bun.getString(ARGS_LISTVIEW_TAG);
		lv.setTag(tag);
				
		// Row positions match indices into listContent, so the position the activity receives
		// indexes the caller's array directly.
		lv.setAdapter(new ArrayAdapter<String>(getActivity(), 
											   android.R.layout.simple_list_item_1, 
											   listContent));
		
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		
		GeneralButtonListener listener = new GeneralButtonListener();
		builder.setNegativeButton("Dismiss", listener);
		
		
		
		builder.setView(dialogView);
		builder.setTitle(title);
		
		
		dialog = builder.create();
		// Together with setCancelable(true), a tap outside or the back key closes the dialog
		// without any selection reaching the activity.
		dialog.setCanceledOnTouchOutside(true);
				
		
				
		// The cast to AdapterView.OnItemClickListener throws ClassCastException if the host
		// activity does not implement that interface.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// Must dismiss before relaying back to parent
				dialog.dismiss();
				((AdapterView.OnItemClickListener)getActivity()).onItemClick(parent, view, position, id);
			}
		});
		
		
		
		return dialog;
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}
	
	
	@Override
	public void onStart()
	{
		super.onStart();

		
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		ChakLog.d(TAG, "onResume()");
		
		
		
	}
	
	
	

	/**
	 * Only the negative button is registered in onCreateDialog, so BUTTON_NEGATIVE is the only
	 * case that acts.
	 */
	class GeneralButtonListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
            case DialogInterface.BUTTON_POSITIVE:
                {
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                {
                    dialog.dismiss();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                {
                }
                break;
            }
        }
    }
	

}
