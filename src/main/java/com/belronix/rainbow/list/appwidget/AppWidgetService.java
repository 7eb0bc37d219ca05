/*
 * Supplies the rows of a home-screen widget's list. Each factory reads the widget id from the
 * launching intent and looks up the list id saved for that widget through AppWidgetPreference. It
 * resolves that id to a list uid and queries the detail rows for it. The cursor lives in the
 * factory: it is replaced in onDataSetChanged and closed in onDestroy. getViewAt maps each cursor
 * row to a RemoteViews row.
 */
package com.belronix.rainbow.list.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;

@SuppressLint("NewApi")
public class AppWidgetService extends RemoteViewsService {

	public static final String TAG = AppWidgetService.class.getSimpleName();
	public static final boolean DEBUG = false;

	/**
	 * Held on the service, not the factory, so factories for different widgets overwrite the same
	 * value.
	 */
	String listUid = null;

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// Return the remote factory instance.
		ChakLog.d(TAG,
				"onGetViewFactory: "
						+ getApplicationContext().getApplicationInfo().packageName);
		return (new CustomRemoteViewsFactory(
				getApplicationContext(), intent));
	}

	/**
	 * Supplies the rows of the widget list. onDataSetChanged() blocks until
	 * the new cursor has been loaded.
	 */
	class CustomRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

		private int mList_Id;
		private int mAppWidgetId;
		private Cursor mCursor;
		private Context mContext;

		public CustomRemoteViewsFactory(Context context, Intent intent) {
			ChakLog.d(TAG, "CustomRemoteveViewsFactory constructor");
			this.mContext = context;

			// Falls back to INVALID_APPWIDGET_ID when the extra is absent; the preference lookup
			// then returns its default of -1.
			mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

			mList_Id = AppWidgetPreference.getActiveList(
					context.getApplicationContext(), mAppWidgetId);
			listUid = ResolverInterface.getInstance().getMasterListUid(
					AppWidgetService.this.getContentResolver(), mList_Id);

			ChakLog.d(TAG, "stage two _id: " + mList_Id);
			ChakLog.d(TAG, "stage two list_uid: " + listUid);

			// Create a cursor containing the items
			mCursor = mContext.getContentResolver().query(
					ResolverInterface.getUriOfDetailsListUid(listUid), null,
					null, null, null);

			ChakLog.d(TAG,
					"Constructor: cursor count is " + mCursor.getCount());

		}

		@Override
		public void onCreate() {
		}

		@Override
		public int getCount() {
			ChakLog.d(TAG, "getCount(): " + mCursor.getCount());
			return mCursor.getCount();
		}

		@Override
		public long getItemId(int position) {
			// return a unique row id for sub-views loaded at index
			// position(same as position)
			Long id = new Long(-1);

			if (mCursor.moveToPosition(position)) {
				id = mCursor.getLong(0);
			}

			return id;
		}

		@Override
		public RemoteViews getLoadingView() {
			return new RemoteViews(mContext.getPackageName(),
					R.layout.widget_list_item_loading);
		}

		@SuppressLint("NewApi")
		@Override
		public RemoteViews getViewAt(int position) {

			ChakLog.d(TAG, "getViewAt() " + position);

			RemoteViews rv = new RemoteViews(mContext.getPackageName(),
					R.layout.widget_item);

			int _id, quantity;
			boolean use_center;
			String item_status, actual_item_name, item_name;
			boolean notes_exist, show_price, show_image;
			// If the cursor cannot move to the position, the row keeps the layout defaults but
			// still gets the fill-in intent below.
			if (mCursor.moveToPosition(position)) {
				_id = mCursor.getInt(0);

				actual_item_name = mCursor.getString(2);
				notes_exist = false;

				show_price = false;
				show_image = false;

				// The stored name is decoded before display.
				item_name = SQLHelper.decode(actual_item_name);


				// With all three flags false here, the name is shown above the icon and the
				// centred view is hidden.
				if (notes_exist && show_price && show_image) {
					use_center = true;

					rv.setViewVisibility(R.id.detail_row_item_name_above_icon,
							View.GONE);
					rv.setViewVisibility(R.id.detail_row_item_name_center,
							View.VISIBLE);
					rv.setTextViewText(R.id.detail_row_item_name_center,
							item_name);
				} else {
					use_center = false;
					rv.setViewVisibility(R.id.detail_row_item_name_above_icon,
							View.VISIBLE);
					rv.setViewVisibility(R.id.detail_row_item_name_center,
							View.GONE);
					rv.setTextViewText(R.id.detail_row_item_name_above_icon,
							item_name);
				}

				quantity = mCursor.getInt(4);
				// Quantities of 1 or less leave the text empty; a quantity of 3 shows "3".
				if (quantity > 1) {
					rv.setTextViewText(R.id.list_row_qty_text,
							Integer.toString(quantity));
				} else {
					rv.setTextViewText(R.id.list_row_qty_text, "");
				}

				item_status = mCursor.getString(3);
				// A purchased row shows the big tick and switches the name, currency, price and
				// notes to the purchased colour. Other rows hide the tick and use the normal
				// colour.
				if (item_status.equals("item_status_purchased")) {
					rv.setViewVisibility(R.id.detail_item_big_tick, View.VISIBLE);

					if (use_center) {
						rv.setTextColor(
								R.id.detail_row_item_name_center,
								mContext.getResources()
										.getColor(
												R.color.detail_list_item_name_purchased_text_color));
					} else {
						rv.setTextColor(
								R.id.detail_row_item_name_above_icon,
								mContext.getResources()
										.getColor(
												R.color.detail_list_item_name_purchased_text_color));
						rv.setTextColor(
								R.id.list_row_currency_text,
								mContext.getResources()
										.getColor(
												R.color.detail_list_item_name_purchased_text_color));
						rv.setTextColor(
								R.id.list_row_price,
								mContext.getResources()
										.getColor(
												R.color.detail_list_item_name_purchased_text_color));
						rv.setTextColor(
								R.id.list_row_notes_preview,
								mContext.getResources()
										.getColor(
												R.color.detail_list_item_name_purchased_text_color));
					}

				} else {
					rv.setViewVisibility(R.id.detail_item_big_tick, View.GONE);
					
					if (use_center) {
						rv.setTextColor(
								R.id.detail_row_item_name_center,
								mContext.getResources().getColor(
										R.color.detail_list_item_name_text_color));
					} else {
						rv.setTextColor(
								R.id.detail_row_item_name_above_icon,
								mContext.getResources()
								.getColor(
										R.color.detail_list_item_name_text_color));
						rv.setTextColor(
								R.id.list_row_currency_text,
								mContext.getResources()
								.getColor(
										R.color.detail_list_item_name_text_color));
						rv.setTextColor(
								R.id.list_row_price,
								mContext.getResources()
								.getColor(
										R.color.detail_list_item_name_text_color));
						rv.setTextColor(
								R.id.list_row_notes_preview,
								mContext.getResources()
								.getColor(
										R.color.detail_list_item_name_text_color));
					}
				}

			}
			
			/**
			 * Fill in the intent with some extra data
			 */
			
			final Bundle extras = new Bundle();
            // Carries the clicked row's position. The framework merges this intent into the
            // collection's pending-intent template when the row is tapped.
            extras.putInt("com.belronix.rainbow.list.appwidget.EXTRA_ITEM", position);
            
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            
			rv.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
			
			return rv;
		}

		@Override
		public int getViewTypeCount() {
			// Return actual view types, assume only 1
			return 1;
		}

		/***
		 * Row ids are the distinct _id values, so they are stable
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public void onDataSetChanged() {
			// The old cursor is closed before a new one replaces it.
			if (mCursor != null)
				mCursor.close();

			// The reload runs on a separate thread, and join() makes this method wait until
			// mCursor has been reassigned.
			Thread thread = new Thread() {
				@Override
				public void run() {

					mList_Id = AppWidgetPreference.getActiveList(
							mContext.getApplicationContext(), mAppWidgetId);
					listUid = ResolverInterface.getInstance()
							.getMasterListUid(
									AppWidgetService.this.getContentResolver(),
									mList_Id);

					// Create a cursor containing the items
					mCursor = mContext.getContentResolver().query(
							ResolverInterface.getUriOfDetailsListUid(listUid),
							RainbowDatabase.DETAILS_PROJECTION, null, null,
							null);

				}
			};

			thread.start();

			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}

		@Override
		public void onDestroy() {
			// Releases the cursor when the widget's factory is torn down.
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

}
