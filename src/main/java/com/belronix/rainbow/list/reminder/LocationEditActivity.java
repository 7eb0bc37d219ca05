package com.belronix.rainbow.list.reminder;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.generic.ChakLog;
import com.belronix.generic.LoadingDialog;
import com.belronix.generic.LocationHelper;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

/**
 * Adds or edits one location row. The row is saved by the Add button and again on every pause.
 */
public class LocationEditActivity extends FragmentActivity implements LocationListener{

	public static final boolean DEBUG = false;
	public static final String TAG = LocationEditActivity.class.getSimpleName();
	
	public static final String BUNDLE_ITEM_ID = "BUNDLE_DETAIL_ID";
	// used by onPause to save without finishing the activity
	public static final boolean DONT_FORCE_FINISH = false;
	
	/**
	 * -1 means no row exists yet. After the first insert this holds the new row id, so later saves
	 * update that row instead of inserting another.
	 */
	private int locationId = -1; // the location ID that is put into the BUNDLE
	private ContentResolver resolver;
	private ResolverInterface resolverIf;

	private EditText edtName;
	private EditText edtLat;
	private EditText edtLon;
	private Button bAdd;
	private Button bUseMyLoc;

	private ImageButton ibBack;
	private LinearLayout lBack;
	private ImageView imgIcon;
	
	private Dialog loadingDialog;
	
	private LocationAgent locAgent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_edit);
		ChakLog.d(TAG, DEBUG, "onCreate()");
		ChakLog.d(TAG, "DEBUG = " + DEBUG);
		
		Bundle extras = getIntent().getExtras();
		try {
			if (extras != null)
				locationId = extras.getInt(BUNDLE_ITEM_ID); 
			else
				locationId = savedInstanceState.getInt(BUNDLE_ITEM_ID);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		resolverIf = ResolverInterface.getInstance();
		resolver = getContentResolver();

		locAgent = new LocationAgent(this);
		
		setupActionBar();
		setupViews();
	}
	
	public void onSaveInstanceState(Bundle states){
		states.putInt(BUNDLE_ITEM_ID, locationId);
		super.onSaveInstanceState(states);
	}
	
	public void onRestoreInstanceState(Bundle states){
		super.onRestoreInstanceState(states);
		locationId = states.getInt(BUNDLE_ITEM_ID);
	}
	
	public void setupViews(){
		ChakLog.d(TAG, DEBUG, "setupViews");
		
		edtName = (EditText) findViewById(R.id.name);
		edtLat = (EditText) findViewById(R.id.lat);
		edtLon = (EditText) findViewById(R.id.lon);
		
		// if editing
		if (locationId > 0){
			// load things from the db
			refresh();
		}
		
		bUseMyLoc = (Button) findViewById(R.id.btn_current);
		bUseMyLoc.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				getMyCoordinates();
			} 
		});
		
		bAdd = (Button) findViewById(R.id.btn_add);
		bAdd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				saveAndReturn();
			} 
		});		
	}
	
	public void refresh(){
		Cursor cursor = resolverIf.getItemByLocationId(resolver, locationId);
		// Columns are read by index: 1 is name, 2 is lon, 3 is lat. They must match the provider's
		// column order.
		if (cursor.moveToNext()){
			edtName.setText(cursor.getString(1));
			edtLat.setText(cursor.getString(3));			
			edtLon.setText(cursor.getString(2));			
		}
	}
	
	public void setupActionBar(){
		// ACTION BAR
		ibBack = (ImageButton) findViewById(R.id.photo_viewer_action_bar_back);
		lBack = (LinearLayout) findViewById(R.id.photo_viewer_action_bar_l_back);
		imgIcon = (ImageView) findViewById(R.id.photo_viewer_action_bar_icon);
		TextView tTitle = (TextView) findViewById(R.id.photo_viewer_action_bar_title);
		tTitle.setText("Add Location");
		
		View.OnClickListener backOnClickListener = new View.OnClickListener(){
			public void onClick(View v) {
				onBackPressed();
			}
		};
		ibBack.setOnClickListener(backOnClickListener);
		lBack.setOnClickListener(backOnClickListener);
		imgIcon.setOnClickListener(backOnClickListener);
		
		ImageButton ibAdd = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_attach);
		ImageButton ibDetach = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_detach);
		// The shared action bar's attach and detach buttons are not used on this screen.
		ibDetach.setVisibility(View.INVISIBLE);
		ibAdd.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Ask GPS for update.
	 * Shows a dialog
	 * 		The dialog is dismissed when the location listener given arrives with data
	 * 		or when the request fails
	 */
	private void getMyCoordinates(){
		// Show dialog
		loadingDialog = LoadingDialog.show(this);
		ChakLog.d(TAG, DEBUG, "Dialog shown");
		// Make GPS check for location
		boolean requestSuccess = locAgent.requestLocation(this);
		// If request was unsuccess
		if (!requestSuccess){
			// Dismiss loading dialog
			loadingDialog.dismiss();
		} else {
			ChakLog.d(TAG, DEBUG, "Request went thru");
		}
	}
	
	public void dismissLoadingDialog(){
		if (loadingDialog != null)
			loadingDialog.dismiss();		
	}
	
	// Simple helper methods
	public void setLon(final double lon){
		// Double.toString can give exponent form for small magnitudes. For example, 0.00001
		// becomes "1.0E-5".
		edtLon.setText(Double.toString(lon));
	}
	
	public void setLat(final double lat){
		edtLat.setText(Double.toString(lat));
	}
	
	/**
	 * Pick up all values currently in the EditText fields
	 * and check if they are in the correct format.
	 *   	 
	 * Return true if they pass validation and are
	 * used to update or enter a new row into the db
	 * 
	 * Return false if any of them are not filled out
	 * properly.
	 * 
	 * An empty name is saved as "Unnamed".
	 */
	public VerboseBoolean save(){
		String nameString = edtName.getText().toString();
		String lon = edtLon.getText().toString();
		String lat = edtLat.getText().toString();
		
		if (nameString.length() <= 0)
			nameString = "Unnamed";
		
		// Check validity of Latitude and Longitude
		VerboseBoolean result = LocationHelper.checkLatLong(lat, lon);
			// if all the boxes are checked, then lon and lat are good
		if (result.bool)
			// Save to the database
			saveInternal(nameString, lon, lat);
		// return result here
		return result;
	}
	
	/**
	 * It is recommended to ensure given lon, lat properly
	 */
	private void saveInternal(final String nameString, final String lon, final String lat){
		// if is new
		if (locationId < 0)
			// insert
			this.locationId = locAgent.addLocation(nameString, lon, lat);
		else
			// update
			locAgent.updateLocation(locationId, nameString, lon, lat);
	}
	
	public void saveAndReturn(){
		this.saveAndReturn(true);
	}
	
	public void saveAndReturn(final boolean shouldForceFinish){
		// Pick up and save the data to the database
		VerboseBoolean saveOk = save();
		// if save successful
		if (saveOk.bool){
			// Only onPause passes false, so a pause saves without closing the screen.
			if (shouldForceFinish)
				finish();
		}
		else {// if save failed
			// The message comes from LocationHelper.checkLatLong.
			Toast t = Toast.makeText(LocationEditActivity.this, "NOT SAVED: " + saveOk.msg, Toast.LENGTH_LONG);
			t.show();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		// Leaving the screen in any way saves the row. After saveAndReturn(true) calls finish,
		// this runs again. Because locationId was set by the insert, the second save updates the
		// row rather than inserting a duplicate.
		saveAndReturn(DONT_FORCE_FINISH);
	}

	@Override
	public void onLocationChanged(Location location) {
		ChakLog.d(TAG, DEBUG, "onLocationChanged");
		// The dialog is dismissed first, so it closes even if filling in the fields fails.
		dismissLoadingDialog();
		// set the values
		setLon(location.getLongitude());
		setLat(location.getLatitude());
	}

	@Override
	public void onProviderDisabled(String provider) {
		ChakLog.d(TAG, DEBUG, "onProviderDisabled");
	}

	@Override
	public void onProviderEnabled(String provider) {
		ChakLog.d(TAG, DEBUG, "onProviderEnabled");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		ChakLog.d(TAG, DEBUG, "onStatusChanged");
	}
}
