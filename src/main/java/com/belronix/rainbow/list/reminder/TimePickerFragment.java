/*
 * Opens a time picker preset from the same bundled ISO 8601 string as DatePickerFragment, or from
 * the current time. It follows the device's 12- or 24-hour setting and passes the picked time to
 * the caller's listener.
 */
package com.belronix.rainbow.list.reminder;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.belronix.generic.ChakLog;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
	public static final String TAG = TimePickerFragment.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	public interface OnTimeSetListener {
		/**
		 * @param hourOfDay 0-23
		 */
		void onTimeSet(int hourOfDay, int minute);
	}
	
	private OnTimeSetListener listener;
	
	public void setOnTimeSetListener(OnTimeSetListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Shares DatePickerFragment's parsing, so a bad or empty string falls back to the current
		// time in the same way.
		Calendar cal = DatePickerFragment.getInitialCalendar(getArguments());
		return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				ChakLog.d(TAG, DEBUG, "onTimeSet: " + hourOfDay + ":" + minute);
				// setOnTimeSetListener must be called before the user picks a time, since listener
				// is used without a null check.
				listener.onTimeSet(hourOfDay, minute);
			}
		}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				DateFormat.is24HourFormat(getActivity()));
	}
}
