/*
 * Drives the home-screen list widget: it builds each widget's RemoteViews, binding a remote list
 * adapter served by AppWidgetService and a click intent that opens RainbowListActivity on the
 * widget's list. A forced-update broadcast can name the list to show; otherwise the list comes
 * from AppWidgetPreference, and deleting a widget removes that stored record. Every full update
 * also re-registers one shared RainbowDataProviderObserver on the details URI. That observer is
 * backed by a single static worker thread, so its change callbacks arrive on that thread.
 */
package com.belronix.rainbow.list.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;

public class RainbowWidgetProvider extends AppWidgetProvider {

	public static final boolean DEBUG = false;

	public static final String TAG = RainbowWidgetProvider.class.getSimpleName();

	public static final String WIDGET_INITIALIZE = "com.belronix.rainbow.list.appwidget.WIDGET_INITIALIZE";
	public static final String ACTION_WIDGET_CLICK = "com.belronix.rainbow.list.appwidget.ACTION_WIDGET_CLICK";
	public static final String FORCE_WIDGET_UPDATE = "com.belronix.rainbow.list.appwidget.FORCE_WIDGET_UPDATE";
	public static final String EXTRA_ITEM = "com.belronix.rainbow.list.appwidget.EXTRA_ITEM";
	public static final String EXTRA_LIST_UID = "com.belronix.rainbow.list.appwidget.EXTRA_LIST_UID";
	public static final String EXTRA_LIST__ID = "com.belronix.rainbow.list.appwidget.EXTRA_LIST__ID";
	/**
	 * Added to the widget id so each widget gets its own launch PendingIntent; widget 5, for
	 * instance, uses request code 33672.
	 */
	public static final int LAUNCH_ACTIVITY_REQUEST_CODE = 33667;
	public static final int FORCE_UPDATE_REQUEST_CODE = 3366991;

	/**
	 * Static, so one worker thread serves every provider instance in the process; the constructor
	 * starts it lazily.
	 */
	private static HandlerThread handlerThread = new HandlerThread("RainbowWidgetProvider-worker");
	/**
	 * Runs on handlerThread's looper and is handed to the data observer, so observer callbacks run
	 * off the main thread.
	 */
	private static Handler handler;

	/**
	 * Kept static so at most one registration exists: each full update unregisters the previous
	 * observer before registering a fresh one, so repeated updates do not stack registrations.
	 */
	private static RainbowDataProviderObserver dataObserver;

	/**
	 * The system makes a new receiver instance for each broadcast, and a HandlerThread can be
	 * started only once, so the null check lets only the first instance start the shared thread.
	 */
	public RainbowWidgetProvider() {
		if (handler == null) {
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		ChakLog.d(TAG, "onUpdate()");
		update(context, appWidgetManager, appWidgetIds);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);
		ChakLog.d(TAG, DEBUG, "onEnabled()");
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		super.onDeleted(context, appWidgetIds);
		ChakLog.d(TAG, DEBUG, "onDelete()");
		// Each removed widget drops its stored active-list record.
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			handleWidgetDeletion(context, appWidgetIds[i]);
		}
	}

	/**
	 * Dispatches on the action itself without calling super, so only the four actions tested here
	 * are handled; a missing widget id reads as -1. Both the update action and USER_PRESENT
	 * refresh every widget of this provider, not just the ids in the intent.
	 */
	public void onReceive(Context context, Intent intent) {

		ChakLog.d(TAG, DEBUG, "onReceive(): " + intent.getAction());
		final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {

			onEnabled(context);

		} else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {

			update(context);

		} else if (intent.getAction().equals(FORCE_WIDGET_UPDATE)) {

			// An explicit list id wins over the stored preference; a missing extra gives -1, which
			// makes updateSingleWidget fall back to the preference.
			int _id = intent.getIntExtra(EXTRA_LIST__ID, -1);
			ChakLog.d(TAG, "List id is " + _id);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			RemoteViews views = updateSingleWidget(context, appWidgetId, _id);
			appWidgetManager.updateAppWidget(appWidgetId, views);

		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

			update(context);

		}

	}

	/**
	 * Updates all list widgets.
	 * 
	 * @param context
	 */
	public void update(Context context) {
		update(context, AppWidgetManager.getInstance(context));
	}

	/**
	 * Updates all list widgets.
	 * 
	 * @param context
	 * @param appWidgetManager
	 */
	public void update(Context context, AppWidgetManager appWidgetManager) {

		ComponentName thisWidget = new ComponentName(context, RainbowWidgetProvider.class);
		// Looks up every placed instance of this provider, so callers need not know the ids.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		update(context, appWidgetManager, appWidgetIds);
	}

	public void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		ChakLog.d(TAG, "update()");

		// This overload passes no list id, so each widget is rebuilt from its stored list choice.
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = updateSingleWidget(context, appWidgetId);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

		ContentResolver r = context.getContentResolver();
		if (dataObserver != null) {
			r.unregisterContentObserver(dataObserver);
		}
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, RainbowWidgetProvider.class);
		dataObserver = new RainbowDataProviderObserver(mgr, cn, handler);
		// notifyForDescendants is true, so changes to any URI beneath the details URI also reach
		// the observer.
		r.registerContentObserver(ResolverInterface.getUriOfDetails(), true, dataObserver);
	}

	/**
	 * Updates the UI for a specific list widget.
	 * 
	 * @param context
	 * @param appWidgetId
	 * @return RemoteView object that is being updated
	 */
	public RemoteViews updateSingleWidget(Context context, int appWidgetId) {
		return updateSingleWidget(context, appWidgetId, -1);
	}

	/**
	 * Updates the UI for a specific list widget.
	 * 
	 * @param context
	 * @param appWidgetId
	 * @return RemoteView object that is being updated
	 */
	@SuppressLint("NewApi")
	public RemoteViews updateSingleWidget(Context context, int appWidgetId, int _id) {
		ChakLog.d(TAG, "updateSingleWidget() -- id:" + _id);

		ChakLog.d(TAG, "Application package name: " + context.getApplicationInfo().packageName);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		String listName = null;
		String listUid = null;
		// -1 means no list was given, so the widget's saved choice is used. If that is also -1,
		// the title keeps the layout's text and both list extras below stay null.
		if (_id == -1) {
			_id = AppWidgetPreference.getActiveList(context.getApplicationContext(), appWidgetId);
		}
		if (_id != -1) {
			listName = ResolverInterface.getInstance().getMasterName(context.getContentResolver(), _id);
			listUid = ResolverInterface.getInstance().getMasterListUid(context.getContentResolver(), _id);
			views.setTextViewText(R.id.listname, SQLHelper.decode(listName));
			ChakLog.d(TAG, "Set listname = " + listName);
		}

		// Remote adapter feeding the widget's list; the data URI keeps the intent unique per widget
		Intent intent = new Intent(context, AppWidgetService.class);

		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra(RainbowWidgetProvider.EXTRA_LIST__ID, _id);
		// Intent equality ignores extras, so encoding the whole intent, extras included, into its
		// data makes each widget and list pair a distinct adapter intent. Otherwise they would
		// share one remote views factory.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		views.setRemoteAdapter(R.id.list, intent);
		views.setEmptyView(R.id.list, R.id.empty_view);

		// Create an intent to launch RainbowListActivity (Meant to be pending intent, if user click a item display list)
		Intent launchActivityIntent = new Intent(context, RainbowListActivity.class);
		launchActivityIntent.putExtra("INTENT_BUNDLE_LIST_TO_SHOW", listName);
		launchActivityIntent.putExtra("INTENT_BUNDLE_LIST_TO_SHOW_UID", listUid);
		launchActivityIntent.putExtra("INTENT_BUNDLE_DONT_RETURN_TO_MASTER", true);

		// Template of what data we are using for this widget
		PendingIntent launchActPendingIntent = PendingIntent.getActivity(context, LAUNCH_ACTIVITY_REQUEST_CODE + appWidgetId, launchActivityIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// FLAG_CANCEL_CURRENT on the pending intent above discards the widget's previous one, so
		// the new list name and uid extras take effect instead of the old ones.
		ChakLog.d(TAG, "updateSingleWidget() listName: " + listName);
		ChakLog.d(TAG, "updateSingleWidget() listUid: " + listUid);

		// Bind the pending intent that we created above and assign it to individual on click views inside on the widget
		views.setOnClickPendingIntent(R.id.btn_maximize, launchActPendingIntent);
		// The same launch intent is the template for list rows; any fill-in intent a row sets is
		// merged into it when the row is tapped.
		views.setPendingIntentTemplate(R.id.list, launchActPendingIntent);

		return views;
	}

	/**
	 * Removes the stored preference of a deleted widget.
	 * 
	 * @param context
	 * @param appWidgetId
	 */
	public void handleWidgetDeletion(Context context, int appWidgetId) {

		AppWidgetPreference.deleteRecord(context, appWidgetId);

	}

}
