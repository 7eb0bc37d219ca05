/*
 * Keeps the local contact store and per-list user data in line with user actions and the server.
 * addContact checks an email against the user's own address and the existing contacts before
 * inserting it through ResolverInterface; if either check fails it shows an info dialog instead.
 * syncListUsers posts the list UID with a CommTask. On a successful reply it stores the returned
 * users on the local list row; on any other reply clearListUsers empties them. Either outcome then
 * notifies the OnSyncListener.
 */
package com.belronix.rainbow.list.social;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.managers.ListManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ContactManager {
	public static final String TAG = ContactManager.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	/**
	 * Returns true only when the email was inserted. The context must be a FragmentActivity
	 * whenever a check fails, because it is cast to one to show the dialog. Example: entering the
	 * address saved in Preferences shows "This is your email." and returns false without querying
	 * contacts.
	 */
	public static boolean addContact(Context context, String contactEmail) {
		boolean addedSuccessfully = true;
		boolean toShowError = false;
		String statusMsg = "";
		
		String myEmail = Preferences.getEmail(context);
		if (contactEmail.equals(myEmail)) {
			toShowError = true;
			statusMsg = "This is your email.";
		}
		
		ResolverInterface resolverIf = ResolverInterface.getInstance();
		ContentResolver resolver = context.getContentResolver();
		
		if (!toShowError) {
			// A non-zero count means a contact row already holds this email, so duplicates are
			// refused.
			int contactCount = resolverIf.getItemCountOfContactsGivenName(resolver, contactEmail);
			
			if (contactCount != 0) {
				toShowError = true;
				statusMsg = contactEmail + " is already in your contact list.";
			}
		}
		
		if (toShowError) {
			GenericDialog.showDialog((FragmentActivity)context, TAG.concat("_INFO"), "INFO", statusMsg);
			addedSuccessfully = false;
		} else {
			resolverIf.addToContacts(resolver, contactEmail);
		}
		
		return addedSuccessfully;
	}
	
	/**
	 * Sync up to date list-users to local database.
	 */
	public static void syncListUsers(final Context context, final int id, final String listUid, final OnSyncListener listener) {
		CommTask.OnPostExecuteListener cl_optExListener = new CommTask.OnPostExecuteListener() {

			@Override
			public void respondOnPostExecute(JSONObject jsonObj) {
				// A null response ends here: nothing is stored or cleared and the listener is not
				// called.
				if (jsonObj != null) {
					boolean usersSynced = false;
					RainbowServerResponse serverResponse = null;
					String users = null;
					
					try {
						serverResponse = Utils.convertJSONToServerResponse(jsonObj);
						users = serverResponse.msg;
					} catch (Exception e) {
						String errMsg = "ContactManager syncUser error";
						ChakLog.e(TAG, errMsg);
					} finally {
						// Also runs after a parse failure. serverResponse then stays null, so the
						// users are cleared below.
						if (serverResponse != null && serverResponse.isSuccess()) {
							usersSynced = true;
						}
						
						if (usersSynced) {						
							if (users != null) {
								ResolverInterface resolverIf = ResolverInterface.getInstance();
								ContentResolver resolver = context.getContentResolver();
								resolverIf.setMasterUsers(resolver, id, users);	
								
								if (listener != null) {
									listener.onSync();
								}
							}
						} else {
							OnClearListener onClearListener = new OnClearListener() {
								@Override
								public void onClear() {
									if (listener != null) {
										listener.onSync();
									}
								}
							};
							// A failed or unparsable reply clears the list's stored users and then
							// notifies the same listener, so callers get onSync either way.
							clearListUsers(context, listUid, onClearListener);
						}
					}
				}
			}
			
		};
		
		CommTask cl_commTask = new CommTask(context, "https://www.listservice.example/rainbow/list/api/list_get_users_api.php", cl_optExListener);
		cl_commTask.setDoInput(true);
		cl_commTask.setDoOutput(true);
		cl_commTask.setRequestMethod(CommTask.REQUEST_METHOD_POST);
		
		UrlParamBuilder builder = new UrlParamBuilder();
		builder.addParam("list_uid", listUid);
		String urlParams = null;
		try {
			urlParams = builder.build();
		} catch (UnsupportedEncodingException e) {
			String errMsg = "syncListUsers urlParams build process error.";
			// An encoding failure is rethrown as ChakException, so the request is never started.
			throw new ChakException(errMsg);
		}
		cl_commTask.execute(urlParams);
	}
	
	public static void clearListUsers(final Context context, final String listUid, final OnClearListener listener) {
		ListManager listManager = new ListManager(context);
		// Clears by list UID through ListManager, while a successful sync writes by local row id.
		// Runs synchronously, so onClear fires before this method returns.
		listManager.setMasterUsersByListUid(listUid, "");
		
		if (listener != null) {
			listener.onClear();
		}
	}
	
	public interface OnSyncListener {
		void onSync();
	}
	public interface OnClearListener {
		void onClear();
	}
	
}
