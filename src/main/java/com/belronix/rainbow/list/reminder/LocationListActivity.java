/*
 * Lists saved locations through a CursorLoader over the location URI and shows an empty view when
 * there are none. Tapping a row returns its id to the caller as an activity result and finishes.
 * The context menu edits or deletes a row, and the action bar add button opens
 * LocationEditActivity with id -1 for a new entry. Nothing here reloads the list after an edit or
 * delete; it relies on the loader to deliver a fresh cursor.
 */
package com.belronix.rainbow.list.reminder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.LoaderIds;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;

public class LocationListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{

	public static final String TAG = LocationListActivity.class.getSimpleName();
	
	/**
	 * Key under which the chosen location id is put into the result intent.
	 */
	public static final String RESULT_ITEM_ID = "RESULT_DETAIL_ID";
	/**
	 * Same key string as LocationEditActivity.BUNDLE_ITEM_ID, so extras built here are read there
	 * under the same key.
	 */
	public static final String BUNDLE_ITEM_ID = "BUNDLE_DETAIL_ID";
	
	public static final int REQUEST_CODE_LOCATION_EDIT = 2235;
	
	private int reminderId;

	private ContentResolver resolver;
	private ResolverInterface resolverIf;	
	private ListView listView;
	private LocationAdapter adapter;
	
	private RelativeLayout emptyView;
	
	private ImageButton ibBack;
	private LinearLayout lBack;
	private ImageView imgIcon;
	
	private ImageButton ibAdd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_list);
		
		Bundle extras = getIntent().getExtras();
		// Extras take precedence over saved state, and getInt yields 0 when the key is missing
		// from the bundle.
		if (extras != null)
			reminderId = extras.getInt(BUNDLE_ITEM_ID); 
		else
			reminderId = savedInstanceState.getInt(BUNDLE_ITEM_ID);

		resolverIf = ResolverInterface.getInstance();
		resolver = getContentResolver();

		setupActionBar();
		
		emptyView = (RelativeLayout) findViewById(R.id.generic_empty_view_text_container);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The long id is the row id that CursorAdapter takes from the cursor's _id column,
				// narrowed to int.
				use((int) id);
			}
		});
		// The empty view also shows before the first load, because the adapter starts without a
		// cursor.
		listView.setEmptyView(emptyView);
		adapter = new LocationAdapter(this, null);
		listView.setAdapter(adapter);
		// initLoader reuses an existing loader with this id across configuration changes and
		// redelivers its last cursor instead of querying again.
		getSupportLoaderManager().initLoader(LoaderIds.LOCATION, null, this);
		
		// Long-pressing a row opens the menu handled in onContextItemSelected.
		registerForContextMenu(listView);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		ChakLog.d(TAG, "onActivityResult");
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.location_list_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){	
		// info.id is the row id of the long-pressed item, the same value a tap passes to use().
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()){
	    	case R.id.location_list_edit:
	    		edit(info.id);
	    		break;
	    	case R.id.location_list_delete:
	    		delete(info.id);
	    		break;
		}
		// Returns true for every item, so menu ids that are not matched are consumed without
		// further handling.
		return true;
	}
	
	public void setupActionBar(){
		// ACTION BAR
		ibBack = (ImageButton) findViewById(R.id.photo_viewer_action_bar_back);
		lBack = (LinearLayout) findViewById(R.id.photo_viewer_action_bar_l_back);
		imgIcon = (ImageView) findViewById(R.id.photo_viewer_action_bar_icon);
		TextView tTitle = (TextView) findViewById(R.id.photo_viewer_action_bar_title);
		tTitle.setText("Locations");
		
		View.OnClickListener backOnClickListener = new View.OnClickListener(){
			public void onClick(View v) {
				onBackPressed();
			}
		};
		ibBack.setOnClickListener(backOnClickListener);
		lBack.setOnClickListener(backOnClickListener);
		imgIcon.setOnClickListener(backOnClickListener);
		
		ibAdd = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_attach);
		ImageButton ibDetach = (ImageButton) findViewById(R.id.photo_viewer_action_bar_ib_detach);
		ibDetach.setVisibility(View.INVISIBLE);
		
		// go to edit page
		ibAdd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				launchEdit();
			}
		});
	}
	
	public void edit(final long id){
		// Narrowing to int; a row id above Integer.MAX_VALUE would wrap.
		launchEdit((int) id);
	}
	
	public void delete(final long id){
		resolverIf.deleteLocationItemById(resolver, (int) id);
	}
	
	public void use(final int id){
		Bundle result = new Bundle();
		result.putInt(RESULT_ITEM_ID, id);
		// The intent only carries the id back; setResult delivers it to whichever activity started
		// this one for a result.
		Intent intent = new Intent(this, ReminderEditActivity.class);
		intent.putExtras(result);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void launchEdit(final int id){
		Intent intent = new Intent (this, LocationEditActivity.class);
		Bundle extras = new Bundle();
		extras.putInt(BUNDLE_ITEM_ID, id);

		intent.putExtras(extras);
		startActivityForResult(intent, REQUEST_CODE_LOCATION_EDIT);
	}
	
	public void launchEdit(){
		// Pass -1 as id so that the editDetail knows to insert into database
		launchEdit(-1);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {
		ChakLog.d(TAG, "onCreateLoader");
		Uri uri = ResolverInterface.getUriOfLocation();
		// With no selection and no sort order this loads every location row; bindView reads the
		// columns by position, 0 id, 1 name, 2 lon, 3 lat, so the projection order must match.
		CursorLoader cursorLoader = new CursorLoader(this,
		        uri, RainbowDatabase.LOCATION_PROJECTION, null, null, null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		ChakLog.d(TAG, "onLoadFinished");
		// swapCursor does not close the previous cursor; the loader owns and closes the cursors it
		// delivers.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor.
		adapter.swapCursor(null);
	}

	public class LocationAdapter extends CursorAdapter {

		LayoutInflater inflater;
		public LocationAdapter(Context context, Cursor cursor) {
			super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Holder created in newView and carried on the view when it is recycled.
			InfoHolder infoHolder = (InfoHolder) view.getTag();
	
			// The id is reset on every bind because a recycled view still holds the id of its
			// previous row.
			int id = cursor.getInt(0);
			infoHolder.id = id;
			view.setTag(infoHolder);
			
			String name = cursor.getString(1);
			// Latitude is column 3 and longitude column 2, yet the text shows "lat, lon".
			String lat = cursor.getString(3);
			String lon = cursor.getString(2);
			infoHolder.tName.setText(name);
			infoHolder.tGPS.setText(lat + ", " + lon);
			
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// re-usable
			View newView = inflater.inflate(R.layout.location_list_item, parent, false);
			InfoHolder infoHolder = new InfoHolder();
			// This id is replaced in bindView, which runs after newView for the same row.
			infoHolder.id = cursor.getInt(0);
			infoHolder.tName = (TextView) newView.findViewById(R.id.name);
			infoHolder.tGPS = (TextView) newView.findViewById(R.id.gps);
			newView.setTag(infoHolder);
			return newView;
		}
		
	}
	
	/**
	 * View holder kept in each row's tag so the text views are looked up only once per inflated
	 * row.
	 */
	class InfoHolder {
		int id;
		TextView tName;
		TextView tGPS;
	}
	
}
