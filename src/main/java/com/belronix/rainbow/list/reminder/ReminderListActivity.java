/*
 * Lists the reminders of one list through a CursorLoader, with the list's uid taken from the
 * intent. Tapping, the context menu and the add button all end in launchEdit, which opens
 * ReminderEditActivity with the list uid and the reminder's _id. Adding inserts through
 * ReminderManager, then finds the new row by taking the largest _id of the list. Deletion also
 * goes through ReminderManager, and the adapter changes only when the loader delivers a new
 * cursor.
 */
package com.belronix.rainbow.list.reminder;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

/**
 * The reminders of one list (extra BUNDLED_LIST_UID): tap to edit, long press
 * to edit or delete, the add button creates a reminder and opens it.
 */
public class ReminderListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	public static final String TAG = ReminderListActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	private String listUid;
	
	private ReminderManager rm;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	private ListView listView;
	private ReminderAdapter adapter;
	
	private RelativeLayout emptyView;
	
	private ImageButton ibBack;
	private LinearLayout lBack;
	private ImageView imgIcon;
	
	private ImageButton ibAdd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);
		
		// Every query and every new reminder in this activity is scoped to this uid.
		listUid = getIntent().getStringExtra(ReminderEditActivity.BUNDLED_LIST_UID);
		ChakLog.d(TAG, DEBUG, "onCreate: listUid is " + listUid);
		
		resolverIf = ResolverInterface.getInstance();
		resolver = getContentResolver();
		rm = new ReminderManager(this, listUid);
		
		setupActionBar();
		
		emptyView = (RelativeLayout) findViewById(R.id.generic_empty_view_text_container);
		TextView tEmptyText = (TextView) findViewById(R.id.generic_empty_view_text);
		tEmptyText.setText("No reminders");
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edit(id);
			}
		});
		// The empty view also shows before the first load finishes, because the adapter starts
		// with a null cursor.
		listView.setEmptyView(emptyView);
		adapter = new ReminderAdapter(this, null);
		listView.setAdapter(adapter);
		// initLoader reuses a running loader after a configuration change instead of querying
		// again.
		getSupportLoaderManager().initLoader(LoaderIds.DETAILS_REMINDER, null, this);
		
		registerForContextMenu(listView);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// Reuses the location list menu, whose edit and delete items are handled in
		// onContextItemSelected.
		inflater.inflate(R.menu.location_list_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){	
		// info.id is the row's _id, which CursorAdapter reads from the cursor's _id column.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()){
	    	case R.id.location_list_edit:
	    		edit(info.id);
	    		return true;
	    	case R.id.location_list_delete:
	    		delete(info.id);
	    		return true;
		}
		return super.onContextItemSelected(item);
	}
	
	public void setupActionBar(){
		// ACTION BAR
		ibBack = (ImageButton) findViewById(R.id.photo_viewer_action_bar_back);
		lBack = (LinearLayout) findViewById(R.id.photo_viewer_action_bar_l_back);
		imgIcon = (ImageView) findViewById(R.id.photo_viewer_action_bar_icon);
		TextView tTitle = (TextView) findViewById(R.id.photo_viewer_action_bar_title);
		tTitle.setText("Reminders");
		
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
		// INVISIBLE rather than GONE keeps the button's space in the action bar layout.
		ibDetach.setVisibility(View.INVISIBLE);
		
		// add a reminder and go to its edit page
		ibAdd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				add();
			}
		});
	}
	
	public void add(){
		rm.add();
		int id = findNewestReminderId();
		ChakLog.d(TAG, DEBUG, "add: new reminder id is " + id);
		// findNewestReminderId returns -1 when no rows are found, and then no edit page opens.
		if (id > 0) {
			launchEdit(id);
		}
	}
	
	public void edit(final long id){
		// The id is narrowed to int because the edit activity receives it as an int extra.
		launchEdit((int) id);
	}
	
	public void delete(final long id){
		// Nothing is removed from the adapter here. The row disappears when the loader reloads.
		rm.delete((int) id);
	}
	
	public void launchEdit(final int id){
		Intent intent = new Intent(this, ReminderEditActivity.class);
		Bundle extras = new Bundle();
		extras.putString(ReminderEditActivity.BUNDLED_LIST_UID, listUid);
		extras.putInt(ReminderEditActivity.BUNDLED_ID, id);
		
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * ReminderManager.add() does not return the row it inserted: the newest
	 * (highest _id) reminder of the list is that row.
	 */
	private int findNewestReminderId(){
		int newest = -1;
		Cursor cursor = resolverIf.getItemByReminderListUid(resolver, listUid);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is taken as _id. With ids 3, 7 and 5, the result is 7.
				newest = Math.max(newest, cursor.getInt(0));
			}
			// Closed here because this cursor comes from a direct query and no loader manages it.
			cursor.close();
		}
		return newest;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {
		ChakLog.d(TAG, DEBUG, "onCreateLoader");
		// the whole table: the reminder setters notify reminder/_id/N, not reminder/list_uid/X
		Uri uri = ResolverInterface.getUriOfReminder();
		// The uid is bound as a selection argument instead of being written into the SQL.
		CursorLoader cursorLoader = new CursorLoader(this,
		        uri, RainbowDatabase.REMINDER_PROJECTION, "list_uid = ?", new String[] { listUid }, null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		ChakLog.d(TAG, DEBUG, "onLoadFinished");
		// swapCursor leaves the old cursor open, so the loader can close the cursor it owns.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor.
		adapter.swapCursor(null);
	}
	
}
