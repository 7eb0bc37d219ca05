/*
 * Shows the user's contacts in a list fed by a CursorLoader over the contacts URI and lets the
 * user add a contact by email. Adding first asks the server whether that email belongs to a user.
 * On success the contact is stored locally through ContactManager; on a login-required reply an
 * error is shown; any other outcome offers to invite the address. While the loader runs, the
 * list's empty view shows a progress bar. Once data arrives it shows the "No Contacts" text if
 * there are no rows. setupView needs the inflated parentView, so it is called from
 * onActivityCreated.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.generic.ChakLog;
import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.LoaderIds;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ContactsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
	public static final String TAG = ContactsFragment.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	private ListView listView;
	private FrameLayout emptyView;
	
	RelativeLayout emptyViewProgressBarContainer;
	RelativeLayout emptyViewTextContainer;
	TextView tEmptyText;
	ProgressBar emptyViewProgressBar;
	
	private ContactsAdapter adapter;
	
	private Button btnAdd;
	private EditText edtAddContact;
	
	private View parentView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ChakLog.d(TAG, "onCreateView()");
		
		// Inflated without a parent, so the container's layout parameters are not applied. The
		// view is kept so setupView can look up its children.
		parentView = inflater.inflate(R.layout.social_center_contacts, null);
		return parentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ChakLog.d(TAG, "onActivityCreated()");
		
		setupView();
	}
	
	public void setupView() {
		Context context = getActivity();
		// The adapter starts with no cursor until onLoadFinished supplies one.
		adapter = new ContactsAdapter(context, null);
		
		emptyView = (FrameLayout) parentView.findViewById(R.id.social_center_contacts_empty_view);
		emptyViewTextContainer = (RelativeLayout) parentView.findViewById(R.id.generic_empty_view_text_container);
		tEmptyText = (TextView) parentView.findViewById(R.id.generic_empty_view_text);
		emptyViewProgressBarContainer = (RelativeLayout) parentView.findViewById(R.id.generic_empty_view_progress_bar_container);
		emptyViewProgressBar = (ProgressBar) parentView.findViewById(R.id.generic_empty_view_progress_bar);
		
		tEmptyText.setText("No Contacts :(");
		
		btnAdd = (Button) parentView.findViewById(R.id.social_center_contact_add_button);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addContact();
			}
		});
		
		edtAddContact = (EditText) parentView.findViewById(R.id.social_center_add_contact);
		edtAddContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the action unconsumed, so the editor's default handling
				// for Done still runs after the add.
				boolean toCloseIme = false;
				
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					addContact();
					break;
				default:
					break;
				}
				
				return toCloseIme;
			}
		});
		
		listView = (ListView) parentView.findViewById(R.id.social_center_contacts_list_view);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		
		// Uses the activity's loader manager, so an existing loader with this id is reused rather
		// than created again.
		getActivity().getSupportLoaderManager().initLoader(LoaderIds.SOCIAL_CENTER_CONTACTS, null, this);
	}

	public void refresh() {}
	
	/**
	 * The progress bar and text sit inside the list's empty view, so they are only visible while
	 * the list has no rows.
	 */
	public void showProgressBar() {
		emptyViewProgressBarContainer.setVisibility(View.VISIBLE);
		emptyViewTextContainer.setVisibility(View.GONE);
		tEmptyText.setVisibility(View.GONE);
	}

	public void hideProgressBar() {
		emptyViewProgressBarContainer.setVisibility(View.GONE);
		emptyViewTextContainer.setVisibility(View.VISIBLE);
		tEmptyText.setVisibility(View.VISIBLE);
	}
	
	public void addContact() {
		// The text is sent as typed; only an empty field is ignored.
		final String emailLookup = edtAddContact.getText().toString();
		
		if (emailLookup.length() > 0) {
			final Dialog loadingDialog = LoadingDialog.show(getActivity());
			
			CommTask.OnPostExecuteListener lookupListener = new CommTask.OnPostExecuteListener() {
				@Override
				public void respondOnPostExecute(JSONObject jsonObject) {
					// Dismissed before any branch, so the loading dialog closes on every reply,
					// including null.
					loadingDialog.dismiss();

					if (jsonObject == null) {
						CommUtils.showNoResponseError(getActivity(), TAG);
					} else {
						boolean addedSuccessfully = false;
						RainbowServerResponse serverResponse = null;
						
						try {
							serverResponse = Utils.convertJSONToServerResponse(jsonObject);
							
							if (serverResponse != null && serverResponse.isSuccess()) {
								addedSuccessfully = true;
							}
						} catch (Exception e) {
							// A parse exception counts as failure. serverResponse may then be
							// null, which leads to the invite offer rather than the login error.
							addedSuccessfully = false;
						} finally {
							if (addedSuccessfully) {
								// ContactManager still rejects the user's own email or a
								// duplicate, showing an info dialog instead.
								ContactManager.addContact(getActivity(), emailLookup);
							} else {
								if (serverResponse != null && MessageCodes.LOGIN_REQUIRED.equals(serverResponse.msgCode)) {
									CommUtils.showLoginRequiredError(getActivity(), TAG);
								} else {
									MarketingManager.inviteAskFirst(getActivity(), emailLookup);
								}
							}
						}
					}
				}
			};
			CommTask commTask = new CommTask(getActivity(), "https://www.listservice.example/rainbow/list/api/user_lookup_api.php", lookupListener);
			commTask.setDoInput(true);
			commTask.setDoOutput(true);
			commTask.setRequestMethod(CommTask.REQUEST_METHOD_POST);
			
			UrlParamBuilder builder = new UrlParamBuilder();
			builder.addParam("lookup_email", emailLookup);
			// If encoding fails, the exception is swallowed and the request is sent with NO_ARGS.
			String urlParams = CommTask.NO_ARGS;
			try {
				urlParams = builder.build();
			} catch (UnsupportedEncodingException e) {
			}
			
			commTask.execute(urlParams);
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Shows the progress state before the query starts; onLoadFinished switches back to the
		// empty text.
		showProgressBar();
		
		Uri contentsUri = ResolverInterface.getUriOfContacts();
		return new CursorLoader(getActivity(), contentsUri, RainbowDatabase.CONTACTS_PROJECTION, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
		adapter.swapCursor(cursor);
		hideProgressBar();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// Drops the cursor so the adapter no longer holds one the loader is about to close.
		adapter.swapCursor(null);
	}
}
