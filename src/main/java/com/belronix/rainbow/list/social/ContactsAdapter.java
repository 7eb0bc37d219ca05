/*
 * Binds contact rows from a cursor to list items that show the email and a remove button. newView
 * inflates an item once and stores a ContactHolder in its tag. bindView reuses that holder each
 * time a row is recycled. The remove button opens a Yes/No confirmation and, on Yes, deletes the
 * row through ResolverInterface.
 */
package com.belronix.rainbow.list.social;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

public class ContactsAdapter extends CursorAdapter {
	private static final String TAG = ContactsAdapter.class.getSimpleName();
	
	// Resolver Interface
	private ResolverInterface resolverIf;
	private ContentResolver resolver;
	
	// Fields
	private final LayoutInflater inflater;
	
	public ContactsAdapter(Context context, Cursor cursor) {
		// Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter observes its
		// cursor for content changes.
		super(context, cursor, 2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		resolverIf = ResolverInterface.getInstance();
		resolver = context.getContentResolver();
	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		ContactHolder holder = (ContactHolder) view.getTag();
		// Column 0 must be the row id and column 1 the email, so the cursor's projection has to
		// keep that order.
		holder.id = cursor.getInt(0);
		
		final int id = holder.id;
		view.setTag(holder);
		
		final String email = cursor.getString(1);
		holder.tv.setText(email);
		// A new listener is set on every bind so that a recycled button deletes the row it now
		// shows, not the row it was first created for.
		holder.btnRemove.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeNotify(context, id, email);
			}
		});
	}
	
	@Override
	public View newView(final Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.social_center_contact_item, parent, false);
		
		ContactHolder holder = new ContactHolder();
		holder.tv = (TextView) view.findViewById(R.id.contact_email);
		holder.btnRemove = (Button) view.findViewById(R.id.contact_decision_remove);
		
		view.setTag(holder);
		
		return view;
	}
	
	public void removeNotify(final Context context, final int id, final String email) {
		RainbowDialog.Builder builder = new RainbowDialog.Builder(context);
		builder.setTitle("Delete " + email + " ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				remove(id);
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	public void remove(int id) {
		resolverIf.deleteContactsItemById(resolver, id);
	}
	
	class ContactHolder {
		int id;
		TextView tv;
		Button btnRemove; 
	}
}
