package com.belronix.rainbow.list.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.social.RainbowConnector;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.social.Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class MessageAgent {

	public static final String TAG = MessageAgent.class.getSimpleName();

	private static final boolean DEBUG = false;

	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	private Messenger messenger;

	public MessageAgent(Context context, Messenger messenger) {
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
		this.messenger = messenger;
	}
	
	public void handleMessages() {
		handleIncompleteMessageTransactions();
		int unreadCount = resolverIf.getItemCountOfMessagesGivenUnread(resolver, RainbowDatabase.MESSAGES_UNREAD_YES);
		if (unreadCount > 0) {
			Message message = Message.obtain(null, RainbowListActivity.MESSAGE_SHOW_NEW_MESSAGE_ICON, 0, 0, null);
	        try {
				messenger.send(message);
			} catch (RemoteException e) {}
		}
	}
	
	private void handleIncompleteMessageTransactions() {
		handleIncompleteAccepted();
		handleIncompleteRejected();
		handleIncompleteDeleted();
	}
	
	private void handleIncompleteAccepted() {
		Cursor cursor = resolverIf.getItemByMessagesStatus(resolver, "MESSAGE_STATUS_ACCEPTED");
		int count = cursor.getCount();

		if (count > 0) {
			String msgIds = extractMsgIds(cursor);
			cursor.close();
			boolean passed = false;
			String url = "https://www.shoplist.example/rainbow/list/api/list_accept_api.php";
			UrlParamBuilder builder = new UrlParamBuilder();
			String urlParam = null;
			builder.addParam("accept_ids", msgIds);
			JSONObject jsonResponse = null;
			try {
				urlParam = builder.build();
				if (urlParam != null) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();

					jsonResponse = connectionWorker.execute(urlParam);
				}
			} catch (UnsupportedEncodingException e) {
			} finally {
				if (passed) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();
					jsonResponse = connectionWorker.execute(urlParam);
				}
			}
			
			if (jsonResponse != null) {
				handleResponse(jsonResponse, msgIds);
			}
		}
	}

	private void handleIncompleteRejected() {
		Cursor cursor = resolverIf.getItemByMessagesStatus(resolver, "MESSAGE_STATUS_REJECTED");
		int count = cursor.getCount();

		if (count > 0) {
			String msgIds = extractMsgIds(cursor);
			cursor.close();
			boolean passed = false;
			String url = "https://www.shoplist.example/rainbow/list/api/list_reject_api.php";
			UrlParamBuilder builder = new UrlParamBuilder();
			String urlParam = null;
			builder.addParam("reject_ids", msgIds);
			JSONObject jsonResponse = null;
			try {
				urlParam = builder.build();
				if (urlParam != null) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();

					jsonResponse = connectionWorker.execute(urlParam);
				}
			} catch (UnsupportedEncodingException e) {
			} finally {
				if (passed) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();
					connectionWorker.execute(urlParam);
				}
			}
			
			if (jsonResponse != null) {
				handleResponse(jsonResponse, msgIds);
			}
		}
	}
	
	private void handleIncompleteDeleted() {
		Cursor cursor = resolverIf.getItemByMessagesStatus(resolver, "MESSAGE_STATUS_DELETED");
		int count = cursor.getCount();

		if (count > 0) {
			String msgIds = extractMsgIds(cursor);
			cursor.close();
			boolean passed = false;
			String url = "https://www.shoplist.example/rainbow/list/api/msg_delete_api.php";
			UrlParamBuilder builder = new UrlParamBuilder();
			String urlParam = null;
			builder.addParam("delete_ids", msgIds);
			JSONObject jsonResponse = null;
			try {
				urlParam = builder.build();
				if (urlParam != null) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();

					jsonResponse = connectionWorker.execute(urlParam);
				}
			} catch (UnsupportedEncodingException e) {
			} finally {
				if (passed) {
					RainbowConnector connectionWorker = new RainbowConnector(context, url);
					connectionWorker.setDebug(DEBUG);
					connectionWorker.setInputOutputPost();
					connectionWorker.execute(urlParam);
				}
			}
			
			if (jsonResponse != null) {
				handleResponse(jsonResponse, msgIds);
			}
		}
	}

	private void handleResponse(JSONObject jsonResponse, String msgIds) {
		boolean delete = false;
		try {
			if (Utils.convertJSONToServerResponse(jsonResponse) != null) {
				delete = true;
			}
		} catch (Exception e) {
		} finally {
			if (delete) {
				String[] ids = msgIds.split(";");
				for (String id : ids) {
					resolverIf.deleteMessagesItemByMsgId(resolver, id);
				}
			}
		}
	}
	
	private String extractMsgIds(Cursor cursor) {
		StringBuilder sb = new StringBuilder();
		String delimiter = "";
		while (cursor.moveToNext()) {
			sb.append(delimiter);
			sb.append(cursor.getString(1));
			delimiter = ";";
		}
		return sb.toString();
	}
}
