/*
 * Binds each reminder row of a cursor to a list item that holds an on/off toggle, a note and an
 * explanation line. newView inflates the item and caches its child views in a ViewHolder stored as
 * the view's tag. bindView reads fixed column positions from the current row, fills those views
 * and wires the toggle to enable or disable that row through a shared ReminderManager. The adapter
 * registers a content observer so the list can follow changes to the underlying data.
 */
package com.belronix.rainbow.list.reminder;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belronix.rainbow.list.R;

public class ReminderAdapter extends CursorAdapter {
	private static final String TAG = ReminderAdapter.class.getSimpleName();
	private final static boolean DEBUG = false;

	private final LayoutInflater inflater;
	
	private ReminderManager rm;
	
	/**
	 * Cached on each item view so bindView can reuse the child views without looking them up
	 * again; a holder lives as long as its recycled view.
	 */
	private class ViewHolder {
		ToggleButton tb;
		TextView tNote;
		TextView tExplain;
		int id; // row id in the database (not reminder id)
		String reminderId;
	}
	
	public ReminderAdapter(Context context, Cursor cursor) {
		super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		rm = new ReminderManager(context, "");

	}
	
	@Override
	public void bindView(View view, Context c, Cursor cursor) {
		// Columns are read by position, so this depends on the cursor's projection order: 0 row
		// id, 1 master enable flag, 3 reminder id, 6 and 9 date-time and location flags, 11 and 12
		// time and distance triggers, 13 note.
		final int id = cursor.getInt(0);
		String reminderId = cursor.getString(3);

		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.reminderId = reminderId;
		viewHolder.id = id;
		final int reminderMasterEnable = cursor.getInt(1);
		final String note = cursor.getString(13);
		final int dateTimeEnabled = cursor.getInt(6);
		final int locationEnabled = cursor.getInt(9);
		final int locDistTrig = cursor.getInt(12);
		final int locTimeTrig = cursor.getInt(11);
		
		viewHolder.tNote.setText(note);
		rm.explainReminder(id, viewHolder.tExplain, dateTimeEnabled, locationEnabled,
				locDistTrig, locTimeTrig);
		// A recycled view still carries the previous row's listener; clearing it first stops
		// setChecked below from enabling or disabling that other row.
		viewHolder.tb.setOnCheckedChangeListener(null);
		if (reminderMasterEnable == 1) {
			viewHolder.tb.setChecked(true);
		} else {
			viewHolder.tb.setChecked(false);
		}
		// The listener captures this row's id, so a later tap acts on the row this view was last
		// bound to.
		viewHolder.tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked == true) {
					rm.enable(id);
				} else {
					rm.disable(id);
				}
			}
		});
		view.setTag(viewHolder);
	}
	
	@Override
	public View newView(Context c, Cursor cursor, ViewGroup parent) {
		final View view = inflater.inflate(R.layout.reminder_list_item,
				parent, false);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tb = (ToggleButton) view.findViewById(R.id.reminder_item_toggle_btn);
		viewHolder.tb.setFocusable(false);
		viewHolder.tExplain = (TextView) view.findViewById(R.id.reminder_explain);
		viewHolder.tNote = (TextView) view.findViewById(R.id.reminder_note);
		view.setTag(viewHolder);
		
		return view;
	}

}
