/*
 * Lets the user pick which list a newly placed widget shows. Platforms older than Ice Cream
 * Sandwich are rejected, and an upgrade screen is shown when UpgradeManager guards the feature.
 * Otherwise a CursorLoader loads all master lists into a ListCursorAdapter. That adapter renders
 * each row with the list's colour, name, item count and a short preview of its first items.
 * Tapping a row saves the choice in AppWidgetPreference, broadcasts FORCE_WIDGET_UPDATE with the
 * widget and list ids, and returns RESULT_OK with the widget id so the host keeps the widget.
 */
package com.belronix.rainbow.list.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.generic.ChakLog;
import com.belronix.generic.ColorHelper;
import com.belronix.generic.SQLHelper;
import com.belronix.marketing.AppStoreManager;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

public class WidgetConfiguration extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	public static final boolean DEBUG = false;
	/**
	 * Identifies the loader to the support LoaderManager; initLoader reuses an existing loader
	 * with this id across configuration changes.
	 */
	private static final int WIDGET_LIST_SELECT_LOADER_ID = 99115;

	public static final String TAG = WidgetConfiguration.class.getSimpleName();

	private ListView list;
	private ListCursorAdapter adapter;
	/**
	 * Read from the launching intent only on the list-picking path; stays -1 otherwise.
	 */
	private int appWidgetId = -1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ChakLog.d(TAG, "onCreate()");

		View v;
		LayoutInflater inflater = getLayoutInflater();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Toast t = Toast.makeText(getApplicationContext(), "Home screen widget is only supported for Ice Cream Sandwich and newer OS versions.",
					Toast.LENGTH_LONG);
			t.show();
			// Finishing without setResult leaves RESULT_CANCELED, so the host does not add the
			// widget.
			finish();
		} else {

			if (UpgradeManager.guardFeature(this) == true) {
				v = inflater.inflate(R.layout.widget_upgrade_advocate, null);
				setContentView(v);

				Button btn = (Button) v.findViewById(R.id.btn);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppStoreManager.gotoAppStoreUnlocker(WidgetConfiguration.this);
					}
				});

			} else {

				v = inflater.inflate(R.layout.widget_configuration, null);
				ListView list = (ListView) v.findViewById(R.id.list);
				setContentView(v);

				// The adapter starts with no cursor; the loader supplies one in onLoadFinished.
				adapter = new ListCursorAdapter(this, null);
				list.setAdapter(adapter);
				list.setOnItemClickListener(this);

				// Read before the loader starts, since onItemClick later uses it for the
				// preference, the broadcast and the result.
				appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
				getSupportLoaderManager().initLoader(WIDGET_LIST_SELECT_LOADER_ID, null, this);
			}
		}

	}

	/**
	 * _id is the row id CursorAdapter takes from the cursor's _id column. It is narrowed to int to
	 * match the int list ids used by the preference and the widget provider.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {

		// First set preference of the selected list id
		AppWidgetPreference.setActiveList(getApplicationContext(), appWidgetId, (int) _id);

		// Second, send broadcast to force widget update
		Intent intent = new Intent(RainbowWidgetProvider.FORCE_WIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra(RainbowWidgetProvider.EXTRA_LIST__ID, (int) _id);
		// Sent after the preference is saved, so a widget refreshed later from the preference
		// shows the same list as this forced update.
		sendBroadcast(intent);

		// Third, set the intent that it was a success
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle extras) {

		// No selection or sort order, so every master list is offered in the provider's default
		// order.
		CursorLoader loader = new CursorLoader(this, ResolverInterface.getUriOfMaster(), RainbowDatabase.MASTER_PROJECTION, null, null, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		ChakLog.d(TAG, "onLoadFinished() - cursor count is " + cursor.getCount());
		// swapCursor, unlike changeCursor, does not close the old cursor, which the loader owns.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Drops the adapter's reference before the loader closes the cursor.
		adapter.swapCursor(null);
	}

	class ListCursorAdapter extends CursorAdapter {

		private static final int MAX_PREVIEW_LENGTH = 40;
		private final LayoutInflater inflater;
		private ResolverInterface resolverIf;

		public ListCursorAdapter(Context context, Cursor cursor) {

			// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch its cursor for content
			// changes.
			super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			resolverIf = ResolverInterface.getInstance();
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			// master cursor columns: 0 = id, 1 = name, 2 = color, 9 = list uid
			final int id = cursor.getInt(0);
			final int color = cursor.getInt(2);
			// The holder was attached in newView, so recycled rows skip the findViewById lookups.
			MasterInfoHolder infoHolder = (MasterInfoHolder) view.getTag();
			infoHolder.id = id;

			// A fresh StateListDrawable is built on every bind. The pressed state is added first
			// because the first matching state wins, and a pressed row is also enabled.
			infoHolder.bgDrawable = new StateListDrawable();
			ColorDrawable pressed = new ColorDrawable(ColorHelper.ligthen(color, 0.85));
			ColorDrawable normal = new ColorDrawable(color);
			infoHolder.bgDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
			infoHolder.bgDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
			infoHolder.entireRow.setBackgroundDrawable(infoHolder.bgDrawable);

			final String listName = cursor.getString(1);
			final String listUid = cursor.getString(9);
			infoHolder.actualListName = listName;
			infoHolder.tName.setText(SQLHelper.decode(listName));

			/*
			 * Fill out fields for number of items and the item preview
			 */
			ListManager lm = new ListManager(context);
			ItemManager im = new ItemManager(context);
			// Item counts and previews are queried for each row on every bind through these
			// managers.
			final int detailsItemCount = lm.getListSize(listUid);
			String itemCountStr = new StringBuilder(Integer.toString(detailsItemCount)).append(" item").toString();

			// Only counts above one are pluralised, so 0 gives "0 item" and 2 gives "2 items".
			if (detailsItemCount > 1) {
				itemCountStr = new StringBuilder(itemCountStr).append("s").toString();
			}

			// At most three names are previewed: a list of 5 items previews 3, a list of 2
			// previews 2.
			int itemPreviewLimit = 3;
			if (detailsItemCount < itemPreviewLimit)
				itemPreviewLimit = detailsItemCount;

			infoHolder.tItemCount.setText(itemCountStr);

			String itemPreviewStr = "";
			if (itemPreviewLimit > 0) {
				Cursor detailItems = im.getItemsInDetailsWithLimitGivenListUid(itemPreviewLimit, listUid);
				// Steps the cursor once per name, so the limited query must return
				// itemPreviewLimit rows.
				for (int i = 0; i < itemPreviewLimit; i++) {
					detailItems.moveToNext();
					// details cursor column 2 holds the item name
					String currentItemName = detailItems.getString(2);
					itemPreviewStr = new StringBuilder(itemPreviewStr).append(currentItemName).toString();

					// append comma or end characters like ...
					if (itemPreviewLimit > 1) {
						if (i != itemPreviewLimit - 1) {
							itemPreviewStr = new StringBuilder(itemPreviewStr).append(", ").toString();
						} else {
							// With 5 items named Milk, Eggs, Bread and two more, this yields
							// "Milk, Eggs, Bread, ...". A joined string over 40 characters is cut
							// to 40, a comma left at the cut is stripped, and " ..." is appended.
							if (detailsItemCount > itemPreviewLimit) { //There are more items to come
								if (itemPreviewStr.length() > MAX_PREVIEW_LENGTH) {
									itemPreviewStr = itemPreviewStr.substring(0, MAX_PREVIEW_LENGTH);
									itemPreviewStr = itemPreviewStr.replaceAll(",$", "");
									itemPreviewStr = new StringBuilder(itemPreviewStr).append(" ...").toString();
								} else {
									itemPreviewStr = new StringBuilder(itemPreviewStr).append(", ...").toString();
								}
							} else {
								// When every item fits in the preview, nothing is appended and no
								// length cap applies.
								itemPreviewStr = new StringBuilder(itemPreviewStr).append("").toString();
							}
						}
					} else {
						// A single preview name only occurs when the list holds exactly one item,
						// so it is just capped at 40 characters with no ellipsis.
						if (itemPreviewStr.length() > MAX_PREVIEW_LENGTH) {
							itemPreviewStr = itemPreviewStr.substring(0, MAX_PREVIEW_LENGTH);
							itemPreviewStr = itemPreviewStr.replaceAll(",$", "");
						}
					}
				}
				// Closed here because this cursor is not handed to any adapter or loader.
				detailItems.close();

				infoHolder.tItemPreview.setVisibility(View.VISIBLE);
			} else {
				itemPreviewStr = "";
				// Lists with no items hide the preview line rather than showing empty text.
				infoHolder.tItemPreview.setVisibility(View.GONE);
			}

			infoHolder.tItemPreview.setText(itemPreviewStr);

			view.setTag(infoHolder);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			// attachToRoot is false because the ListView adds the row itself; passing parent still
			// applies its layout params.
			final View newView = inflater.inflate(R.layout.widget_configuration_list_view_item, parent, false);
			MasterInfoHolder infoHolder = new MasterInfoHolder();
			infoHolder.entireRow = newView;
			infoHolder.tName = (TextView) newView.findViewById(R.id.master_list_name);
			infoHolder.tItemCount = (TextView) newView.findViewById(R.id.master_list_number_of_item);
			infoHolder.tItemPreview = (TextView) newView.findViewById(R.id.master_list_item_preview);

			newView.setTag(infoHolder);

			return newView;

		}

		/**
		 * Caches a row's views and the values bound to it, stored as the row view's tag.
		 */
		class MasterInfoHolder {

			TextView tName;
			TextView tItemCount;
			TextView tItemPreview;
			TextView tPercentCompletion;
			TextView tPercentCompletionSuffix;
			int id;
			ImageView iFav;
			ImageView iReminder;
			View entireRow;
			StateListDrawable bgDrawable;
			String actualListName;
		}

	}

}
