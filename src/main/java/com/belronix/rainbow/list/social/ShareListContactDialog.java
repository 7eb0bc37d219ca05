/*
 * A dialog for picking contacts and sharing a list with them. Each contact's check state lives in
 * the database's contacts multiselect column. It is cleared on a fresh start and toggled row by
 * row through ResolverInterface. A loader keeps the check boxes in step with that column. share()
 * collects the picked names and an optional typed email, then hands them to ShareRequests.
 * ShareRequests sends one server request at a time, records each success, and stops early on a
 * missing, unreadable or login-required response. It then uploads the list and closes the dialog
 * if anyone was added.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.generic.SQLHelper;
import com.belronix.rainbow.list.LoaderIds;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.social.CommTask.OnPostExecuteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the user pick contacts (or type an email) and shares the list with them.
 * Argument: ShareListDialog.BUNDLE_ID = master _id of the list to share.
 */
public class ShareListContactDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static final String TAG = ShareListContactDialog.class.getSimpleName();

	// GUI variables
	private ListView listView;
	private EditText edtEmail;

	// Internal variables
	private ResolverInterface resolverIf;
	private ContentResolver resolver;
	/**
	 * The master _id of the list, read from the arguments.
	 */
	private int id;

	private ContactAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateDialog, so listView is already assigned when the adapter is set
		// below.
		super.onActivityCreated(savedInstanceState);

		ChakLog.d(TAG, "onActivityCreated");

		resolverIf = ResolverInterface.getInstance();
		resolver = getActivity().getContentResolver();

		Bundle extras = getArguments();
		Assert.isTrue(extras != null);
		id = extras.getInt(ShareListDialog.BUNDLE_ID);

		// Only on first creation. A recreated dialog keeps the earlier picks, because they are
		// stored in the database.
		if(savedInstanceState == null){
			// Start with no contact selected
			resolverIf.clearContactsMultiselect(resolver);
		}

		adapter = new ContactAdapter(getActivity());
		listView.setAdapter(adapter);

		getLoaderManager().initLoader(LoaderIds.SHARE_LIST_CONTACT, null, this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(true);

		// The parent is null because the dialog supplies its own container for the view.
		View view = getActivity().getLayoutInflater().inflate(R.layout.share_list_contact_dialog, null);

		listView = (ListView) view.findViewById(R.id.share_list_contact_list_view);
		listView.setEmptyView(view.findViewById(R.id.share_list_contact_empty_view));

		edtEmail = (EditText) view.findViewById(R.id.share_list_contact_edt_email);

		Button btnShare = (Button) view.findViewById(R.id.share_list_contact_btn_share);
		// A button inside the view does not dismiss the dialog, unlike the dialog's own buttons,
		// so the checks in share() can keep it open.
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share();
			}
		});

		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setView(view);
		builder.setTitle("Share with");

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	/**
	 * Sends a share request for every selected contact and the typed email.
	 */
	public void share(){
		edtEmail.setError(null);

		List<String> sharees = new ArrayList<String>();

		// The name column of each selected contact is what gets sent as the sharee.
		Cursor cursor = resolverIf.getItemByContactsMultiselect(resolver, RainbowDatabase.CONTACTS_MULTISELECT_YES);
		while(cursor.moveToNext()){
			sharees.add(cursor.getString(RainbowDatabase.CONTACTS_NAME_INDEX));
		}
		cursor.close();

		String email = edtEmail.getText().toString().trim();
		if(email.length() > 0){
			// The only check is for an "@": "bob" is rejected, while "bob@x" passes.
			if(!email.contains("@")){
				edtEmail.setError("Invalid email");
				edtEmail.requestFocus();
				return;
			}
			// Skips the typed email when it equals a picked contact's name, so no sharee is sent
			// twice.
			if(!sharees.contains(email)){
				sharees.add(email);
			}
		}

		if(sharees.isEmpty()){
			Toast t = Toast.makeText(getActivity(), "Pick a contact or enter an email.", Toast.LENGTH_SHORT);
			t.show();
			return;
		}

		String listUid = resolverIf.getMasterListUid(resolver, id);
		String listName = SQLHelper.decode(resolverIf.getMasterName(resolver, id));

		ChakLog.d(TAG, "share " + listUid + " with " + sharees);

		// The list is non-empty here, so sendNext always has an entry at index 0.
		new ShareRequests(getActivity(), listUid, listName, sharees).sendNext();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		// All contacts are loaded. The cursor is redelivered when the table changes, which
		// refreshes the check boxes after each toggle.
		return new CursorLoader(getActivity(), ResolverInterface.getUriOfContacts(), RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	/**
	 * Sends the share requests one after another, then reports the outcome.
	 */
	private class ShareRequests implements OnPostExecuteListener {

		private FragmentActivity activity;
		private Dialog loadingDialog;
		private ListManager listMgr;
		private String listUid;
		private String listName;
		private List<String> sharees;
		/**
		 * Position of the sharee whose request is in flight. It advances in each response before
		 * the next step is chosen.
		 */
		private int index = 0;

		private List<String> shared = new ArrayList<String>();
		private StringBuilder errors = new StringBuilder();

		public ShareRequests(FragmentActivity activity, String listUid, String listName, List<String> sharees) {
			this.activity = activity;
			this.listUid = listUid;
			this.listName = listName;
			this.sharees = sharees;
			listMgr = new ListManager(activity);
			// Shown on construction. Each path through respondOnPostExecute reaches finish(),
			// which dismisses it.
			loadingDialog = LoadingDialog.show(activity);
		}

		public void sendNext(){
			// Only the response callback calls this again, so the requests run strictly one after
			// another.
			ListManager.sendRequest(activity, this, listUid, sharees.get(index), listName);
		}

		@Override
		public void respondOnPostExecute(JSONObject jsonObject) {
			// Read before the increment, so it names the sharee this response answers.
			String sharee = sharees.get(index);
			index++;

			RainbowServerResponse response = null;
			if(jsonObject != null){
				try{
					response = Utils.convertJSONToServerResponse(jsonObject);
				} catch(Exception e){
					response = null;
				}
			}

			// No response, an unreadable response or login required ends the run, and the
			// remaining sharees are not sent. finish() still processes the successes so far.
			if(jsonObject == null){
				finish();
				CommUtils.showNoResponseError(activity, TAG);
			} else if(response == null){
				finish();
				CommUtils.showUnrecognizedResponseError(activity, TAG);
			} else if(response.isSuccess()){
				ChakLog.d(TAG, "shared with " + sharee);
				// Recorded right after each success, so the user stays appended even if a later
				// request ends the run.
				listMgr.appendMasterUsers(id, sharee);
				shared.add(sharee);
				next();
			} else if(response.responseCodeIs(MessageCodes.LOGIN_REQUIRED)){
				finish();
				CommUtils.showLoginRequiredError(activity, TAG);
			} else {
				// Other failures add a line "sharee: msg" and move on to the next sharee.
				errors.append(sharee).append(": ").append(response.msg).append("\n");
				next();
			}
		}

		private void next(){
			// With 3 sharees, index is 3 after the third response, so the run finishes.
			if(index < sharees.size()){
				sendNext();
			} else {
				finish();
				if(errors.length() > 0){
					GenericDialog.showDialog(activity, TAG.concat("_ERROR"), CommUtils.TYPE_ERROR, errors.toString().trim());
				}
			}
		}

		private void finish(){
			loadingDialog.dismiss();

			// When no share succeeded, only the loading indicator goes away and this dialog stays
			// open.
			if(shared.isEmpty()){
				return;
			}

			listMgr.initialUpload(id);

			// ShareListDialog is refreshed only when it is found and still added.
			ShareListDialog shareListDialog = (ShareListDialog) activity.getSupportFragmentManager().findFragmentByTag(ShareListDialog.TAG);
			if(shareListDialog != null && shareListDialog.isAdded()){
				shareListDialog.refreshAdapter();
			}

			Toast t = Toast.makeText(activity, "List shared with " + shared.size() + " user(s).", Toast.LENGTH_SHORT);
			t.show();

			// This dialog may already be gone by the time the requests finish.
			if(isAdded()){
				dismiss();
			}
		}
	}

	/**
	 * Contacts with a check box bound to their multiselect column.
	 */
	private class ContactAdapter extends CursorAdapter {

		private LayoutInflater inflater;

		public ContactAdapter(Context context) {
			// Flags 0 turn off auto-requery; new data arrives only through the loader.
			super(context, null, 0);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return inflater.inflate(R.layout.share_list_contact_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final int contactId = cursor.getInt(RainbowDatabase.CONTACTS__ID_INDEX);

			// The row layout's root view is the CheckBox itself.
			CheckBox checkBox = (CheckBox) view;
			checkBox.setText(cursor.getString(RainbowDatabase.CONTACTS_NAME_INDEX));
			checkBox.setChecked(cursor.getInt(RainbowDatabase.CONTACTS_MULTISELECT_INDEX) == RainbowDatabase.CONTACTS_MULTISELECT_YES);
			// Set again on each bind, so a recycled view acts on the contactId of its current row.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int multiselect = RainbowDatabase.CONTACTS_MULTISELECT_YES;
					// Toggles the stored value, not the box's own state, and then sets the box to
					// match what was written.
					if(resolverIf.getContactsMultiselect(resolver, contactId) == RainbowDatabase.CONTACTS_MULTISELECT_YES){
						multiselect = RainbowDatabase.CONTACTS_MULTISELECT_NO;
					}
					resolverIf.setContactsMultiselect(resolver, contactId, multiselect);
					((CheckBox) view).setChecked(multiselect == RainbowDatabase.CONTACTS_MULTISELECT_YES);
				}
			});
		}
	}

}
