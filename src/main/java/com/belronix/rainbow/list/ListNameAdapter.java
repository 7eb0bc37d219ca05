/*
 * Shows list names from the master table in a cursor-backed list. getInstance queries every master
 * row and wraps the cursor in a new adapter on each call. Each row view carries an InfoHolder with
 * the row's id, name and uid, read from columns 0, 1 and 9.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belronix.generic.SQLHelper;

public class ListNameAdapter extends CursorAdapter
{
	private static final String TAG = ListNameAdapter.class.getSimpleName();
	private static ListNameAdapter adapter;
	
	public static ListNameAdapter getInstance(Context context)
	{
		Cursor cursor = ResolverInterface.getInstance().getAllItemsInMaster(context.getContentResolver());
		
		adapter = new ListNameAdapter(context, cursor, true);
		return adapter;
	}
	
	public ListNameAdapter(Context context, Cursor c, boolean autoRequery)
	{super(context, c, autoRequery);}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		InfoHolder info = (InfoHolder) view.getTag();
		info.id = cursor.getInt(0);
		info.listName = cursor.getString(1);
		// Column 9 is taken as the list uid, so these positions depend on the column order of the
		// master query.
		info.listUid = cursor.getString(9);
		
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		// The stored name is passed through SQLHelper.decode before it is displayed.
		text.setText(SQLHelper.decode(info.listName));
		
		view.setTag(info);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		InfoHolder info = new InfoHolder();
		// These values are overwritten by bindView, which CursorAdapter also calls for each newly
		// created view.
		info.id = cursor.getInt(0);
		info.listName = cursor.getString(1);
		info.listUid = cursor.getString(9);
		
		v.setTag(info);
		
		return v;
	}
	
	public class InfoHolder
	{
		public int id;
		public String listName;
		public String listUid;
	}
}
