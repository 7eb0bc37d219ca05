/*
 * Opens a date picker preset from an ISO 8601 string in the arguments, or from the current date.
 * It passes the picked date to a listener set by the caller. getInitialCalendar is also used by
 * TimePickerFragment, so both pickers start from the same stored datetime.
 */
package com.belronix.rainbow.list.reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.belronix.datetime.ISO8601;
import com.belronix.generic.ChakLog;

import java.text.ParseException;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
	public static final String TAG = DatePickerFragment.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	public static final String BUNDLED_DATETIME_STR = "BUNDLED_DATETIME_STR";
	
	public interface OnDateSetListener {
		/**
		 * @param month 0-based, as Calendar.MONTH
		 */
		void onDateSet(int year, int month, int day);
	}
	
	private OnDateSetListener listener;
	
	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The calendar comes from ISO8601.toCalendar or Calendar.getInstance, so its fields are in
		// the device's default time zone.
		Calendar cal = getInitialCalendar(getArguments());
		// DatePickerDialog's monthOfYear is 0-based, the same as the listener contract, so it is
		// passed on unchanged.
		return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				ChakLog.d(TAG, DEBUG, "onDateSet: " + year + "-" + monthOfYear + "-" + dayOfMonth);
				// setOnDateSetListener must be called before the user picks a date, since listener
				// is used without a null check.
				listener.onDateSet(year, monthOfYear, dayOfMonth);
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * The calendar of the ISO8601 string bundled as BUNDLED_DATETIME_STR,
	 * or now if there is none ("") or it cannot be parsed.
	 */
	static Calendar getInitialCalendar(Bundle args) {
		String datetime = (args != null) ? args.getString(BUNDLED_DATETIME_STR) : null;
		if (datetime != null && datetime.length() > 0) {
			try {
				return ISO8601.toCalendar(datetime);
			} catch (ParseException e) {
				ChakLog.e(TAG, "Unparsable datetime: " + datetime);
			}
		}
		return Calendar.getInstance();
	}
}
