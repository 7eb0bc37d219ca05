/*
 * Edits a single stored reminder, picked by a list uid and a row id, with every change written
 * through ReminderManager at once. Note edits are saved on each text change. Date and time come
 * from picker dialogs, and the location comes back from a location list through onActivityResult.
 * Distance and time triggers are picked in list dialogs whose clicks return to onItemClick. After
 * most changes, refresh rebuilds the date, time and location views from the stored values, and the
 * time views can show a toast with the time left.
 */
package com.belronix.rainbow.list.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.ChakLog;
import com.belronix.generic.fragment.DialogListFragment;
import com.belronix.rainbow.list.R;
import com.belronix.view.GenericActionBar;
import com.belronix.view.ReminderBox;

import java.text.ParseException;
import java.util.Calendar;

public class ReminderEditActivity extends FragmentActivity implements TextWatcher, 
		AdapterView.OnItemClickListener {
	public static final String TAG = ReminderEditActivity.class.getSimpleName();
	public static boolean DEBUG = false;
	public static final boolean DONT_TOAST = false;
	public static final String BUNDLED_LIST_UID = "BUNDLED_LIST_UID";
	public static final String BUNDLED_ID = "BUNDLED_ID";
	public static final String LISTVIEW_TAG_DISTANCE_TRIGGER = "LISTVIEW_TAG_DISTANCE_TRIGGER";
	public static final String LISTVIEW_TAG_TIME_TRIGGER = "LISTVIEW_TAG_TIME_TRIGGER";
	/**
	 * Placeholder text for an unset date or time; refreshTime and refreshDate compare against it
	 * with ==, so it only matches where this same reference was assigned.
	 */
	public static final String NOT_SPECIFIED = "Not Specified";
	
	/**
	 * Distance trigger values in the order their labels are shown; a dialog position indexes
	 * straight back into this array.
	 */
	private static final int[] DISTANCE_OPTIONS = {10, 50, 100, 1000, 5000, 10000,
		50000, 100000};
	/**
	 * Request code that ties the location list's result back to this activity in onActivityResult.
	 */
	public static final int LOCATION_LIST_REQUEST_CODE = 9983;
	
	private ReminderManager rm;
	
	// stored ID
	private int id;
	private String listUid;

	
	// layout views
	LinearLayout lBack;
	ImageButton ibBack;

    ReminderBox noteBox;
    TextView tNote;
    
    ReminderBox timeBox;
    TextView tDate;
    TextView tTime;
    ToggleButton tbTime;
    LinearLayout lExplain;
    
    ReminderBox geoBox;
    TextView tLoc;
    TextView tDistTrig;
    TextView tLocExplain;
    ToggleButton tbLoc;
    LinearLayout lLocExplain;
    
    ToggleButton tbMaster;
    
    ImageView imgIcon;

    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChakLog.d(TAG, DEBUG, "onCreate");
        
        setContentView(R.layout.reminder_add);
        
        // The launching intent's extras take priority; savedInstanceState is used only when the
        // intent has none, so one of the two must be non-null. A missing BUNDLED_ID reads as 0.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
        	extras = savedInstanceState;
        }
       
        listUid = extras.getString(BUNDLED_LIST_UID);
        id = extras.getInt(BUNDLED_ID);
        
        ChakLog.d(TAG, "Listuid is " + listUid + "id is " + id);
        // rm must exist before the setup methods and refresh below, which all read the reminder
        // through it.
        rm = new ReminderManager(this, listUid);
        
        setupActionBar();
        
    	noteBox = (ReminderBox) findViewById(R.id.reminder_box_note);
    	tNote = (TextView) noteBox.findViewById(R.id.note);
    	tNote.setText(rm.getNote(id));
        // The listener is added after the initial setText so loading the stored note does not
        // write it back.
        tNote.addTextChangedListener(this);
        
        // Both boxes must be set up before refresh, which writes into their views.
        setupTimeBox();
        
        setupGeoBox();
    
        
        tbMaster = (ToggleButton) findViewById(R.id.reminder_add_master_toggle);
        // The stored state is set while no listener is attached, so opening the screen does not
        // call enable or disable.
        tbMaster.setChecked(rm.isEnabled(id));
        tbMaster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if (isChecked) {
					rm.enable(id);
				} else {
					rm.disable(id);
				}
			}
		});
        
        // The first draw uses DONT_TOAST, so opening the screen shows no time-left toast.
        refresh(DONT_TOAST);
        
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	ChakLog.d(TAG, DEBUG, "onCreate");
    	
    }
    
 
    public void setupTimeBox() {
    	timeBox = (ReminderBox) findViewById(R.id.reminder_box_time);
        tDate = (TextView) timeBox.findViewById(R.id.date);
        tTime = (TextView) timeBox.findViewById(R.id.time);
        lExplain = (LinearLayout) timeBox.findViewById(R.id.txt_used_by_geo);
        tbTime = timeBox.getToggleButton();
        ImageButton ibDate = (ImageButton) timeBox.findViewById(R.id.date_btn);
        ImageButton ibTime = (ImageButton) timeBox.findViewById(R.id.time_btn);
    	// fill in data
        tbTime.setChecked(rm.isDateTimeEnabled(id));
        tbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
				if (isChecked) {
					// enableDateTime may uncheck this button, which calls this listener again with
					// false, so the date-time is disabled and refresh runs a second time.
					enableDateTime();
				} else {
					disableDateTime();
				}
				refresh(DONT_TOAST);
			}
        });
        ibDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
        ibTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker();
			}
		});       
        
    }
    
    public void setupGeoBox() {
    	geoBox = (ReminderBox) findViewById(R.id.reminder_box_location);
        tLoc = (TextView) geoBox.findViewById(R.id.location);
        tDistTrig = (TextView) geoBox.findViewById(R.id.distance_trigger);
        lLocExplain = (LinearLayout) geoBox.findViewById(R.id.loc_explain_container);
        tLocExplain = (TextView) geoBox.findViewById(R.id.loc_explain);
        tbLoc = geoBox.getToggleButton();
        ImageButton ibLoc = (ImageButton) geoBox.findViewById(R.id.location_btn);
        ImageButton ibDistTrig = (ImageButton) geoBox.findViewById(R.id.distance_trigger_btn);
    	// fill in data
        tbLoc.setChecked(rm.isLocationEnabled(id));
        tbLoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
				if (isChecked) {
					rm.enableLocation(id);
				} else {
					rm.disableLocation(id);
				}
				refresh(DONT_TOAST);
			}
        });
        ibLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLocationList();
			}
		});
        ibDistTrig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDistanceTriggerOptions();
			}
		});
       
        
    }
    
    public void setupActionBar() {
    	GenericActionBar actionBar = (GenericActionBar)
    			findViewById(R.id.reminder_add_action_bar);
    	actionBar.setOnBackPressListener(new GenericActionBar.OnBackPressListener() {
			@Override
			public void onBackPress() {
				// Inside the app's own back stack this is an ordinary back; when this screen is
				// the task's first activity, it opens the reminder list for the same list uid and
				// finishes, so the user does not leave the app.
				if (isTaskRoot() == false) {
					onBackPressed();
        		} else {
        			Intent intent = new Intent(ReminderEditActivity.this,
        					ReminderListActivity.class);
        			// With NO_HISTORY the list activity is not kept on the stack once the user
        			// moves on from it.
        			intent.addFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
    				Bundle bundle = new Bundle();
    				bundle.putString(ReminderEditActivity.BUNDLED_LIST_UID, listUid);
    				intent.putExtras(bundle);
        			startActivity(intent);
        			finish();
        		}
			}
		});
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	ChakLog.d(TAG, "onActivityResult");
    	
    	if (requestCode == LOCATION_LIST_REQUEST_CODE) {
    		if (resultCode == RESULT_OK) {
    			// The picked location's id arrives as the RESULT_DETAIL_ID extra and is stored
    			// against this reminder.
    			int locationId = data.getExtras().getInt("RESULT_DETAIL_ID") ;
    			rm.setLocation(id, locationId);
    			ChakLog.d(TAG, DEBUG, "Location id selected is: " + locationId);
    		} else {
    			ChakLog.d(TAG, DEBUG, "Location id selected is not ok: ");
    		}
    		
    	} else {
			ChakLog.d(TAG, DEBUG, "req code is not ok: ");
    	}
		// Runs for every result, including a cancelled pick or another request code.
		refresh(DONT_TOAST);

    }
    
    public void showDatePicker() {
    	DatePickerFragment datePicker = new DatePickerFragment();
    	Bundle b = new Bundle();
    	// The stored date-time string is passed in so the picker can start from the current value.
    	b.putString("BUNDLED_DATETIME_STR", rm.getDateTimeStr(id));
    	datePicker.setArguments(b);
    	datePicker.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				rm.updateDate(id, year, month, day);
				// The time-left toast is shown only while isDateTimeConsumed is false for this
				// reminder.
				refreshDate(!rm.isDateTimeConsumed(id));
			}
		});
    	datePicker.show(getSupportFragmentManager(), DatePickerFragment.TAG);
    }

    public void showTimePicker() {
    	TimePickerFragment picker = new TimePickerFragment();
    	Bundle b = new Bundle();
    	b.putString("BUNDLED_DATETIME_STR", rm.getDateTimeStr(id));
    	picker.setArguments(b);
    	picker.setOnTimeSetListener(new TimePickerFragment.OnTimeSetListener() {
			@Override
			public void onTimeSet(int hour, int minute) {
				rm.updateTime(id, hour, minute);
				refreshTime(!rm.isDateTimeConsumed(id));
			}
    	});
    	picker.show(getSupportFragmentManager(), TimePickerFragment.TAG);
    }


    public void showLocationList() {
    	Intent intent = new Intent(ReminderEditActivity.this, LocationListActivity.class);
		// The reminder's row id is passed so the location list knows which reminder it serves.
		intent.putExtra("BUNDLE_DETAIL_ID", id);
		startActivityForResult(intent, LOCATION_LIST_REQUEST_CODE);
		
    }
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by onCreate when the launching intent has no extras.
		outState.putString(BUNDLED_LIST_UID, listUid);
		outState.putInt(BUNDLED_ID, id);
	}
	

	public void refresh() {
		refresh(true);
	}
	
	/**
	 * refreshTime runs before refreshDate, and each can fill the other's missing half. When the
	 * date-time is consumed, the time toggle turns INVISIBLE (it keeps its space) and the
	 * explanation shows; otherwise the toggle shows and the explanation is removed from the
	 * layout.
	 */
	public void refresh(boolean toast) {
		refreshTime(toast);
		refreshDate(toast);
        if (rm.isDateTimeConsumed(id)) {
        	lExplain.setVisibility(View.VISIBLE);
        	tbTime.setVisibility(View.INVISIBLE);
        } else {
        	tbTime.setVisibility(View.VISIBLE);
        	lExplain.setVisibility(View.GONE);
        }
        refreshGeo();
	}
	
	public void refreshGeo() {
        // Reads the stored location settings and writes the location name and the distance
        // trigger's label into the geo box.
        int timeTrig = rm.getTimeTrigger(id);
        int distTrig = rm.getDistanceTrigger(id);
        String locName = rm.getLocationName(id);
        tLoc.setText(locName);
        
        rm.explainTimeTrigger(timeTrig);
        
        String distTrigExplain = rm.explainDistanceTrigger(distTrig);
        tDistTrig.setText(distTrigExplain);
        // The location explanation is only made visible here, when the date-time is consumed and
        // the stored string is empty; this method never hides it.
        if (rm.isDateTimeConsumed(id) && rm.getDateTimeStr(id).length() <= 0) {
	        lLocExplain.setVisibility(View.VISIBLE);
        }
	}
	
	public void refreshTime() {
		refreshTime(true);
	}
	
	public void refreshTime(boolean toast) {
		String dateTimeStr = rm.getDateTimeStr(id);
		String timeText = NOT_SPECIFIED;
		Calendar c = null;
		ChakLog.d(TAG, DEBUG, "refreshTime() - dateTimeStr: " + dateTimeStr);
		// A null, empty or blank stored string leaves the time showing NOT_SPECIFIED.
		if (dateTimeStr != null && dateTimeStr.trim().length() > 0)  {
			try {
				c = ISO8601.toCalendar(dateTimeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			timeText = DateTimeKeeper.genReadableTime(c, 0);
		} 
		tTime.setText(timeText);
		// If a time is known but the date view still shows the placeholder, the date is stored
		// from the same calendar. tTime was already set, so refreshDate does not call back into
		// refreshTime.
		if (timeText != NOT_SPECIFIED && tDate.getText() == NOT_SPECIFIED) {
			rm.updateDate(id, c);
			refreshDate(DONT_TOAST);
		}
		if (DEBUG) {
			dateTimeStr = rm.getDateTimeStr(id);
			ChakLog.d(TAG, DEBUG, "refreshTime() - after update dateTimeStr: " + dateTimeStr);

		}
		if (toast) {
			showTimeDiff();
		}
	}

	public void refreshDate() {
		refreshDate(true);
	}
	
	public void refreshDate(boolean toast) {
		String dateTimeStr = rm.getDateTimeStr(id);
		String dateText = NOT_SPECIFIED;
		Calendar c = null;
		ChakLog.d(TAG, DEBUG, "refreshDate() - dateTimeStr: " + dateTimeStr);
		if (dateTimeStr != null && dateTimeStr.trim().length() > 0)  {
			try {
				c = ISO8601.toCalendar(dateTimeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			dateText = DateTimeKeeper.genReadableDate(c);
		} 
		tDate.setText(dateText);
		// A date picked without a time stores 00:00. tDate is set first, so the nested refreshTime
		// finds a date and does not recurse.
		if (dateText != NOT_SPECIFIED && tTime.getText() == NOT_SPECIFIED) {
			rm.updateTime(id, 0, 0);
			refreshTime(DONT_TOAST);
		}
		if (toast) {
			showTimeDiff();
		}
	}
	
	/**
	 * Returns the signed seconds between now and the stored date-time from
	 * DateTimeKeeper.findSecSignedDiff, or -1 when the string is null, blank, the placeholder or
	 * not parseable. Callers treat any negative value as expired or unset.
	 */
	private int getTimeDiff() {
		String dateTime = rm.getDateTimeStr(id);
		int result = -1;  // not enabled
		Calendar reminderCal = null;
		if (dateTime == null || dateTime.trim().length() <= 0 || 
				dateTime.equals(NOT_SPECIFIED)) {
			return result;
		}
		
		try {
			reminderCal = ISO8601.toCalendar(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		if (reminderCal != null) {
			result = DateTimeKeeper.findSecSignedDiff(reminderCal);
		} 

		return result;
	}
	
	// get time from rm, this is only used when setting the toast
	public void showTimeDiff() {
		showTimeDiff(getTimeDiff());
	}
	
	// show time diff with time passed in
	public void showTimeDiff(int secDiff) {
		ChakLog.d(TAG, "showTimeDiff secDiff: " + secDiff);
		String toastStr;
		if (secDiff >= 0) { // valid event
			ChakLog.d(TAG, "showTimeDiff secDiff: " + secDiff);
			int sec = secDiff;
			int days, hours, mins;
			days = sec / 86400;
			sec = sec % 86400;
			hours = sec / 3600;
			sec = sec % 3600;
			mins = sec / 60;
	
			StringBuilder populatedDtFormatStr = new StringBuilder();
			if (days > 0) {
				populatedDtFormatStr.append(days);
				populatedDtFormatStr.append(" day");
				if (days > 1)
					populatedDtFormatStr.append("s");
				populatedDtFormatStr.append(" ");
			}
			if (hours > 0) {
				populatedDtFormatStr.append(hours);
				populatedDtFormatStr.append(" hour");
				if (hours > 1)
					populatedDtFormatStr.append("s");
				populatedDtFormatStr.append(" ");
			}
			if (mins > 0) {
				populatedDtFormatStr.append(mins);
				populatedDtFormatStr.append(" minute");
				if (mins > 1)
					populatedDtFormatStr.append("s");
				populatedDtFormatStr.append(" ");
			}
			// All three parts were zero, so sec is already below 60 here; an input of 0 prints "0
			// second from now".
			if (populatedDtFormatStr.toString().trim().length() <= 0) {
				populatedDtFormatStr.append(sec);
				populatedDtFormatStr.append(" second");
				if (sec > 1)
					populatedDtFormatStr.append("s");
				populatedDtFormatStr.append(" ");
			}
			populatedDtFormatStr.append("from now");
			
			toastStr = populatedDtFormatStr.toString();
		} else { // expired
			toastStr = "Invalid: reminder is expired";
		}
		Toast toast = Toast.makeText(ReminderEditActivity.this, toastStr, Toast.LENGTH_LONG);
		toast.show();

	}
	
	private void enableDateTime() {
		// check time, if the event in the past, then prompt, else enable
		int secDiff = getTimeDiff();
		// A past or unset date-time is refused and the toggle is turned back off, which calls
		// disableDateTime through the toggle's listener.
		if (secDiff < 0) {
			Toast toast = Toast.makeText(ReminderEditActivity.this, 
					"NOT ENABLED: invalid reminder.", Toast.LENGTH_LONG);
			toast.show();
			tbTime.setChecked(false);
		} else {
			showTimeDiff(secDiff);
			rm.enableDateTime(id);
		}
	}
	
	private void disableDateTime() {
		rm.disableDateTime(id);
	}
	
	
	
	public void showDistanceTriggerOptions() {
        DialogListFragment listFrag = new DialogListFragment();
        Bundle args = new Bundle();
        args.putString("ARGS_TITLE", "Distance Trigger");
        // The tag tells onItemClick which setter a click on this dialog's list belongs to.
        args.putString("ARGS_LISTVIEW_TAG", LISTVIEW_TAG_DISTANCE_TRIGGER);
        args.putStringArray("ARGS_LIST_CONTENT", getDistanceTriggerOptions());
        listFrag.setArguments(args);
        
        FragmentManager fm = getSupportFragmentManager();
        listFrag.show(fm, DialogListFragment.TAG);
	}
	
	/**
	 * Labels are built in DISTANCE_OPTIONS order, so a clicked position maps back to the same
	 * value in setDistanceTrigger.
	 */
	public String[] getDistanceTriggerOptions() {
		String[] result = new String[DISTANCE_OPTIONS.length];
		
		int i = 0;
		for (int trigger : DISTANCE_OPTIONS) {
			result[i] = rm.explainDistanceTrigger(trigger);
			i++;
		}
		
		return result;
	}
	
	
	public void showTimeTriggerOptions() {
        DialogListFragment listFrag = new DialogListFragment();
        Bundle args = new Bundle();
        args.putString("ARGS_TITLE", "Time Trigger");
        args.putString("ARGS_LISTVIEW_TAG", LISTVIEW_TAG_TIME_TRIGGER);
        args.putStringArray("ARGS_LIST_CONTENT", getTimeTriggerOptions());
        listFrag.setArguments(args);
        
        FragmentManager fm = getSupportFragmentManager();
        listFrag.show(fm, DialogListFragment.TAG);
	}
	
	/**
	 * Time trigger types in label order; setTimeTrigger indexes this array with the dialog
	 * position.
	 */
	private static final int[] TIME_TRIGGER_OPTIONS = {ReminderManager.LOC_TIME_TRIGGER_TYPE_WHENEVER, ReminderManager.LOC_TIME_TRIGGER_TYPE_AFTER,
		ReminderManager.LOC_TIME_TRIGGER_TYPE_BEFORE, ReminderManager.LOC_TIME_TRIGGER_TYPE_SAME_DAY};
	
	public String[] getTimeTriggerOptions() {
		String[] result = new String[TIME_TRIGGER_OPTIONS.length];
		
		int i = 0;
		for (int trigger : TIME_TRIGGER_OPTIONS) {
			result[i] = rm.explainTimeTrigger(trigger);
			i++;
		}
		
		return result;
	}

	/**
	 * pos must be a valid index into TIME_TRIGGER_OPTIONS, as it is for positions in the list
	 * built by getTimeTriggerOptions.
	 */
	private void setTimeTrigger(int pos) {
		int timeTrig = TIME_TRIGGER_OPTIONS[pos];
		rm.setTimeTrigger(id, timeTrig);
	}
	
	private void setDistanceTrigger(int pos) {
		rm.setDistanceTrigger(id, DISTANCE_OPTIONS[pos]);
	}

	// handles items clicked on other list views
	@Override
	public void onItemClick(AdapterView<?> lv, View v, int pos, long id) {
		// The list view's tag tells the two dialogs apart. The parameter id shadows the reminder
		// id field, so the separate setter methods are used, which read the field.
		String tag = (String) lv.getTag();
		if (tag.equals(LISTVIEW_TAG_TIME_TRIGGER)){
			setTimeTrigger(pos);
		} else if (tag.equals(LISTVIEW_TAG_DISTANCE_TRIGGER)) {
			setDistanceTrigger(pos);
		}
		refresh(DONT_TOAST);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Saves the whole note on every edit, so there is no separate save step when leaving the
		// screen.
		rm.setNote(id, s.toString());
	}
}
