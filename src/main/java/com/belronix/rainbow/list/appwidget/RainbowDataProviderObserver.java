/*
 * ContentObserver that reacts to any notified change of the observed data. It tells
 * AppWidgetManager that the list view of every widget of the given component has new data, which
 * makes the framework call onDataSetChanged on each widget's factory. The Handler decides which
 * thread runs onChange.
 */
package com.belronix.rainbow.list.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.R;

class RainbowDataProviderObserver extends ContentObserver {
	
	static final String TAG = RainbowDataProviderObserver.class.getSimpleName();

	private AppWidgetManager mAppWidgetManager;
	private ComponentName mComponentName;

	RainbowDataProviderObserver(AppWidgetManager mgr, ComponentName cn,
			Handler h) {
		super(h);
		mAppWidgetManager = mgr;
		mComponentName = cn;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		ChakLog.d(TAG, "onChange: uri " + uri.toString());
		// Looks up all widget ids of the component on each change, so widgets added later are
		// included too.
		mAppWidgetManager.notifyAppWidgetViewDataChanged(
				mAppWidgetManager.getAppWidgetIds(mComponentName),
				R.id.list);
	}

}
