/*
 * Lazily created singleton ResolverInterface that overrides four bulk operations with fixed
 * ContentResolver update and delete calls. Each call runs against a URI supplied by the base
 * class. The instance is built on the first getInstance call and reused after that.
 */
package com.belronix.rainbow.list;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class ResolverInterfaceHardcode extends ResolverInterface {

	private static final String TAG = "ResolverInterfaceHardcode";
	private static ResolverInterface resolverInterface = null;

	public static ResolverInterface getInstance() {
		if (resolverInterface == null) {
			resolverInterface = new ResolverInterfaceHardcode();
		}
		return resolverInterface;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/***
	 * Only use a hardcode statement
	 */
	@Override
	public int setAllMessagesAsRead(ContentResolver cr) {

		Uri uri = getUriOfMessages();

		ContentValues values = new ContentValues();

		values.put("unread", RainbowDatabase.MESSAGES_UNREAD_NO);

		// The null selection updates every row behind the URI, and the result is the number of
		// rows changed.
		return cr.update(uri, values, null, null);
	}

	@Override
	public void clearContactsMultiselect(ContentResolver cr) {
		Uri uri = getUriOfContacts();

		ContentValues values = new ContentValues();
		values.put("multiselect", RainbowDatabase.CONTACTS_MULTISELECT_NO);

		// Resets the multiselect flag on every contact row, and the affected-row count is
		// discarded.
		cr.update(uri, values, null, null);

	}

	/***
	 * Only use a hardcode statement
	 */
	@Override
	public int deleteRawdataItemOlderThanDatePurchased(ContentResolver cr,
			String date) {

		Uri uri = getUriOfRawdata();

		// SQLite date() compares by calendar day. A row purchased the day before the argument is
		// deleted, and one purchased the same day is kept.
		return cr.delete(uri, "date(date_purchased) < date(?)",
				new String[] { date });
	}

	/***
	 * Only use a hardcode statement
	 */
	@Override
	public int setCommandStatusByCmdId(ContentResolver cr, int cmd_id,
			int status) {

		ContentValues values = new ContentValues();
		values.put("status", status);

		// The row is picked by the URI built from cmd_id, so no selection is passed.
		return cr.update(getUriOfCommandServer_cmdId(cmd_id), values, null,
				null);
	}

}
