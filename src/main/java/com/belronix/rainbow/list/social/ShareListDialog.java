/*
 * Shows the users a list is shared with and switches the dialog between a signed-in view and a
 * not-signed-in view. onCreateDialog inflates the layout, keeps the views and wires the buttons.
 * onActivityCreated then works out the list id and listUid, starts a user sync, fills the ListView
 * from the locally stored users and calls refresh. When online, refresh asks LoginManager for the
 * login state and uses the result to pick the top frame (user list or benefits) and the bottom
 * frame (signed-in or not-signed-in buttons). Sync and removal callbacks rebuild the adapter from
 * the stored users, so the list always shows the local copy.
 */
package com.belronix.rainbow.list.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.connectivity.Connectivity;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.social.CommTask.OnPostExecuteListener;
import com.belronix.rainbow.list.social.LoginDialogFragment.LoginListener;
import com.belronix.rainbow.list.social.RegisterDialogFragment.RegisterListener;

import org.json.JSONObject;

public class ShareListDialog extends DialogFragment {

	public static final boolean DEBUG = false;

	public static final String TAG = ShareListDialog.class.getSimpleName();
	/**
	 * Only LOGGED_IN is tested in decideTopFrameView; NOT_LOGGED_IN or any other value takes the
	 * stored-email path.
	 */
	public static final int LOGGED_IN = 10;
	public static final int NOT_LOGGED_IN = 20;

	// Saved state and argument keys
	public static final String SAVED_STATE_ID = "SAVED_STATE_ID";
	public static final String SAVED_STATE_LIST_UID = "SAVED_STATE_LIST_UID";
	/**
	 * Argument key for the local list id; this dialog also uses it to pass the id on to
	 * ShareListContactDialog.
	 */
	public static final String BUNDLE_ID = "BUNDLE_ID";

	// GUI variables
	private RelativeLayout emptyView;

	/**
	 * The stub is inflated on the first showBenefits call, and benefitView stays null until then,
	 * which is why hideBenefits checks for null.
	 */
	private ViewStub benefitStub;
	private RelativeLayout benefitView;

	/**
	 * Bottom frame: the show methods make one of these two containers, or progressBarBot, visible
	 * and hide the others.
	 */
	private LinearLayout signedInContainer;
	private LinearLayout notSignedInContainer;

	private Button btnJoin, btnLogin, btnShare; // buttons based on log state.
	private ListView listView;

	private Dialog dialog;

	private ProgressBar progressBarTop;
	private ProgressBar progressBarBot;

	private ImageButton ibRefresh;

	private LinearLayout listViewContainer;
	
	private RelativeLayout refreshContainer;

	// Internal variables
	private ResolverInterface resolverIf;
	private ContentResolver resolver;
	/**
	 * id is the local list id; listUid is looked up from it once and then kept in saved state, so
	 * a restore skips the lookup.
	 */
	private int id;
	private String listUid;

	private UserAdapter adapter;
	private AdapterBuilder adapterBuilder;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ChakLog.d(TAG, "onActivityCreated");

		resolverIf = ResolverInterface.getInstance();
		resolver = getActivity().getContentResolver();
		
		// On recreation, id and listUid come from saved state rather than the arguments.
		if(savedInstanceState != null){
			id = savedInstanceState.getInt(SAVED_STATE_ID);
			listUid = savedInstanceState.getString(SAVED_STATE_LIST_UID);
		} else {
			Bundle extras = getArguments();
			// Arguments are required the first time the dialog is created; without them the
			// assertion fails.
			Assert.isTrue(extras != null);
			id = extras.getInt(BUNDLE_ID);
			listUid = resolverIf.getMasterListUid(resolver, id);
		}
			
		// Sync list users first
		syncListUsers();

		// listView was set in onCreateDialog, which runs before this method. The adapter is built
		// from stored data right away, and the sync callback rebuilds it once the server copy
		// arrives.
		adapterBuilder = new AdapterBuilder();
		adapter = adapterBuilder.build(getActivity(), id);
		listView.setAdapter(adapter);

		// Runs the login check that picks which frames are visible.
		refresh();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(true);

		View view = getActivity().getLayoutInflater().inflate(R.layout.share_list, null);

		listView = (ListView) view.findViewById(R.id.share_list_list_view);
		emptyView = (RelativeLayout) view.findViewById(R.id.share_list_empty_view);
		listViewContainer = (LinearLayout) view.findViewById(R.id.share_list_list_view_container);
		// The empty view also appears when the stored users string is blank, because
		// UserAdapter.getCount reports zero in that case.
		listView.setEmptyView(emptyView);

		progressBarTop = (ProgressBar) view.findViewById(R.id.share_list_top_progress_bar);

		ibRefresh = (ImageButton) view.findViewById(R.id.share_list_ib_refresh);
		// The refresh button only re-syncs the users; it does not check the login state again.
		ibRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				syncListUsers();
			}
		});

		benefitStub = (ViewStub) view.findViewById(R.id.share_list_benefit_container);

		progressBarBot = (ProgressBar) view.findViewById(R.id.share_list_bot_progress_bar);

		signedInContainer = (LinearLayout) view.findViewById(R.id.share_list_signed_in_container);
		notSignedInContainer = (LinearLayout) view.findViewById(R.id.share_list_not_signed_in_container);

		btnJoin = (Button) view.findViewById(R.id.share_list_btn_join);
		btnLogin = (Button) view.findViewById(R.id.share_list_btn_login);
		btnShare = (Button) view.findViewById(R.id.share_list_btn_share);

		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRegisterDialog();
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showLoginDialog();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddContactDialog();
			}
		});

		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setView(view);
		builder.setTitle("Share");

		// The dialog is kept so its window flags can be changed before it is returned.
		dialog = builder.create();
		// Clear the dim behind the dialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keeps id and listUid so onActivityCreated can restore them without reading the arguments
		// again.
		outState.putInt(SAVED_STATE_ID, id);
		outState.putString(SAVED_STATE_LIST_UID, listUid);
	}

	public void syncListUsers(){
		syncListUsers(false);
	}
	
	/**
	 * When dontRefresh is true, the sync still runs but the adapter is not rebuilt when it
	 * finishes.
	 */
	public void syncListUsers(final boolean dontRefresh){
		ContactManager.OnSyncListener response = new ContactManager.OnSyncListener() {
			
			@Override
			public void onSync() {
				if(!dontRefresh){
					refreshAdapter();
				}
			}
		};
		// The sync is asynchronous; onSync runs later, so refreshAdapter has to cope with a
		// detached fragment.
		ContactManager.syncListUsers(getActivity(), id, listUid, response);
	}
	
	public void clearListUsers(){
		ContactManager.OnClearListener response = new ContactManager.OnClearListener() {
			
			@Override
			public void onClear() {
				refreshAdapter();
			}
		};
		// Clears the stored users for listUid and then rebuilds the adapter, which usually ends in
		// the empty view.
		ContactManager.clearListUsers(getActivity(), listUid, response);
	}

	public void refreshTopFrameOnly(){
		
	}
	
	public void refreshBotFrameOnly(){
		
	}
	
	// Everything that is required to refresh
	public void refreshBothFrames(){
		
		// Showing both progress bars hides both bottom containers until the login result picks one
		// of them.
		showProgressBarTop();
		showProgressBarBot();
		
		if(Connectivity.isConnected(getActivity())){
			// Online ...
			OnPostExecuteListener postLoginCheckResponse = new OnPostExecuteListener() {
				@Override
				public void respondOnPostExecute(JSONObject jsonObj) {
					// Bot view
					ChakLog.d(TAG, "postLoginCheckResponse");
					// A null reply is treated as not logged in, the same as being offline.
					if (jsonObj != null) {

						boolean loggedIn = LoginManager.isLoggedIn(jsonObj);
						if(loggedIn){
							showSignedInView();
							decideTopFrameView(LOGGED_IN);
						} else {
							showNotSignedInView();
							decideTopFrameView(NOT_LOGGED_IN);
						}

					}else {
						showNotSignedInView();
						decideTopFrameView(NOT_LOGGED_IN);
					}
				}
			};
			// Asynchronous; the frames stay in their progress state until respondOnPostExecute
			// runs.
			LoginManager.isLoggedIn(getActivity(), postLoginCheckResponse);

		} else {
			// Offline ...
			showNotSignedInView();
			decideTopFrameView(NOT_LOGGED_IN);
		}
		
	}
	
	// Refreshes both frames
	public void refresh(){
		refreshBothFrames();
	}
	
	// Top frame ONLY.
	public void decideTopFrameView(int loginStatus){
		
		// A server-confirmed login always shows the list. Otherwise a stored email is enough, so a
		// user who signed in before still sees the list while offline.
		if(loginStatus == LOGGED_IN) {
			// Server level check so show list view
			showListView();
		} else{
			Activity act = getActivity();
			String email = "";
			if(act!=null){
				email = Preferences.getEmail(act);
			}
			if(email.length()>0){
				showListView();
			} else {
				showBenefits();
			}
			
		}
	}

	public void showListView(){
		hideBenefits();
		hideProgressBarTop();
		listViewContainer.setVisibility(View.VISIBLE);
	}
	
	public void hideListView(){
		listViewContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Inflates the benefits on first use, then hides the list and the top progress bar.
	 */
	public void showBenefits(){
		if(benefitView == null){
			Assert.isTrue(benefitStub != null);
			benefitView = (RelativeLayout)benefitStub.inflate();
		}
		hideListView();
		hideProgressBarTop();
		benefitView.setVisibility(View.VISIBLE);
	}
	
	public void hideBenefits(){
		if(benefitView != null){
			benefitView.setVisibility(View.GONE);
		}
	}

	public void showProgressBarTop(){
		hideSignedInView();
		hideNotSignedInView();
		progressBarTop.setVisibility(View.VISIBLE);
	}

	public void hideProgressBarTop(){
		progressBarTop.setVisibility(View.GONE);
	}
	
	public void showSignedInView(){
		hideNotSignedInView();
		hideProgressBarBot();
		signedInContainer.setVisibility(View.VISIBLE);
	}

	public void hideSignedInView(){
		signedInContainer.setVisibility(View.GONE);
	}
	
	public void showNotSignedInView(){
		hideSignedInView();
		hideProgressBarBot();
		notSignedInContainer.setVisibility(View.VISIBLE);
	}

	public void hideNotSignedInView(){
		notSignedInContainer.setVisibility(View.GONE);
	}

	public void showProgressBarBot(){
		hideSignedInView();
		hideNotSignedInView();
		progressBarBot.setVisibility(View.VISIBLE);
	}

	public void hideProgressBarBot(){
		progressBarBot.setVisibility(View.GONE);
	}

	public void refreshAdapter(){
		ChakLog.d(TAG, "refreshAdapter()");
		Activity act = getActivity();
		// Sync and removal callbacks can arrive after the fragment is detached; building with a
		// null context would fail.
		if(act == null){
			return;
		}
		// A fresh adapter is built rather than updating the old one, so the rows always match the
		// stored users.
		adapter = adapterBuilder.build(act, id);
		listView.setAdapter(adapter);
	}
	
	public void showLoginDialog(){
		showLoginDialog(new LoginListener() {
			
			@Override
			public void onLogin(String email) {
				refresh();
			}
		});
	}
	
	/**
	 * The listener runs when login succeeds; the no-argument version passes one that calls
	 * refresh.
	 */
	public void showLoginDialog(LoginListener listener){
		LoginDialogFragment diagFrag = new LoginDialogFragment();
		diagFrag.setListener(listener);
	    diagFrag.show(getFragmentManager(), LoginDialogFragment.TAG);
	}

	public void showRegisterDialog(){
		showRegisterDialog(new RegisterListener() {
			
			@Override
			public void onRegister() {
				refresh();
			}
		});
	}
	
	public void showRegisterDialog(RegisterListener listener) {
		RegisterDialogFragment diagFrag = new RegisterDialogFragment();
		diagFrag.setListener(listener);
	    diagFrag.show(getFragmentManager(), RegisterDialogFragment.TAG);
	}

	/**
	 * Passes the local list id under BUNDLE_ID, the same key this dialog reads.
	 */
	public void showAddContactDialog(){
		ShareListContactDialog diagFrag = new ShareListContactDialog();

		Bundle extras = new Bundle();
		extras.putInt(BUNDLE_ID, id);

		diagFrag.setArguments(extras);
	    diagFrag.show(getFragmentManager(), ShareListContactDialog.TAG);
	}


	/**
	 * Class that builds the adapter.
	 */
	private class AdapterBuilder {
		private UserAdapter build(Context context, int id){
			String users = resolverIf.getMasterUsers(resolver, id);
			if(users.endsWith(";")){
				users = users.substring(0, users.length()-1);
			}
			
			String[] userArr = users.split(";");
			
			return new UserAdapter(context, R.layout.share_list_user_item, userArr);
		}
	}

	/**
	 * User adapter to populate ListView.
	 */
	private class UserAdapter extends ArrayAdapter<String> {

		private int resourceId;
		private LayoutInflater inflater;
		private String[] items;

		public UserAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
			items = objects;
			resourceId = resource;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			// Reuses a recycled row when one is given, and inflates a new one only otherwise.
			if(convertView == null){
				view = inflater.inflate(resourceId, null);
			} else {
				view = convertView;
			}

			// Finding the views once per row and keeping them in the tag avoids a findViewById on
			// every bind.
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			if(viewHolder == null){
				viewHolder = new ViewHolder();
				viewHolder.text = (TextView)view.findViewById(R.id.share_list_user_item_name);
				viewHolder.btnRemove = (Button) view.findViewById(R.id.share_list_user_item_remove);
				view.setTag(viewHolder);
			}

			final String email = getItem(position);

			viewHolder.text.setText(email);
			// The listener is set again on every bind because rows are recycled; each click must
			// use this position's email, not the email the row was first built for.
			viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Blocks the dialog while the removal request runs; it is dismissed first
					// thing in the callback, whatever the result.
					final Dialog loadingDialog = LoadingDialog.show(getActivity());
					
					OnPostExecuteListener listener = new OnPostExecuteListener() {
						
						@Override
						public void respondOnPostExecute(JSONObject jsonObject) {
							
							loadingDialog.dismiss();
							
							if(jsonObject != null){
								RainbowServerResponse response = null;
								// A conversion error sets response to null, which then shows the
								// same no-response error as a null reply.
								try{
									response = Utils.convertJSONToServerResponse(jsonObject);
								} catch(Exception e){
									response = null;
								} finally {
									if(response != null){
										if(response.isSuccess()){
											// On success, a re-sync pulls the updated users and
											// rebuilds the adapter.
											syncListUsers();
										} else {
											// Shows the server's error type and message before the
											// local users are cleared.
											GenericDialog.showDialog(getActivity(), TAG.concat("_ERROR"),response.type, response.msg);
											
											// Clear the client's copy of the list users
											clearListUsers();
										}
									} else {
										CommUtils.showNoResponseError(getActivity(), TAG);
									}
								}
							} else {
								CommUtils.showNoResponseError(getActivity(), TAG);
							}
						}
					};
					
					// Sends the removal request using listUid, not the local id.
					ListManager.removeUserFromList(getActivity(), listUid, email, listener);
				}
			});

			return view;
		}

		@Override
		public String getItem(int pos){
			return items[pos];
		}

		@Override
		public int getCount(){
			int count = items.length;
			if(count == 1 && items[0].trim().length() == 0) count = 0;
			return count;
		}
	}

	/**
	 * ViewHolder.
	 */
	private class ViewHolder {
		/**
		 * Row views cached per row through the view tag.
		 */
		TextView text;
		Button btnRemove;
	}

}
