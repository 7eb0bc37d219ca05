/*
 * Keeps a local command table in step with a remote sync service, in both directions, through a
 * content resolver. Outbound rows are queued locally, posted as one JSON batch, and deleted once
 * the server answers SUCCESS for their local id. Inbound commands are fetched (skipping ids
 * already stored), saved, run against list data, acknowledged to the server by server cmd_id, and
 * then marked and purged. Each exchange runs the outbound half first, then the inbound half, and
 * both halves share the command table through the resolver.
 */
package com.belronix.rainbow.list.sync.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.DeviceManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.social.RainbowConnector;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.utils.CsvHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandManager {
	public static final String TAG = CommandManager.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	private static final int TIMEOUT_READ = 10000;
	/**
	 * Outbound rows have no server-side id yet, so they are stored with -1 in the server cmd_id
	 * column.
	 */
	private static final int DUMMY_SERVER_CMD_ID = -1; //For outbound so it acts like there's not requirement for cmd_id.
	
	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	public static final int OUTBOUND = 0;
	public static final int INBOUND = 1;
	
	//Status for retriving/executing and response.
	public static final int COMMAND_STATUS_DEFAULT = 0;
	/**
	 * Shares the value 0 with COMMAND_STATUS_DEFAULT, so a newly inserted row counts as not
	 * executed.
	 */
	public static final int COMMAND_STATUS_NOT_EXECUTED = 0; //Default. Not yet executed.
	public static final int COMMAND_STATUS_EXECUTED = 1;
	/**
	 * Rows with this status are purged in bulk at the end of each inbound pass by
	 * removeMarkedForDeleteCmds.
	 */
	public static final int COMMAND_STATUS_MARK_FOR_DELETE = 2;
	
	//Status from response.
	public static final String SUCCESS = "SUCCESS"; //Executed successfully.
	public static final String ERROR = "ERROR"; //Error occurred, do not repeat.
	
	/*
	 * SHARED ACROSS MODULES:
	 */
	public static final String CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL = "CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL"; //List uids
	public static final String CMD_TYPE_OUTBOUND_INIT_DEVICE_ID = "CMD_TYPE_OUTBOUND_INIT_DEVICE_ID"; //cmd_id, device_id. None. For uploading.
	public static final String CMD_TYPE_OUTBOUND_ENABLE_SYNC = "CMD_TYPE_OUTBOUND_ENABLE_SYNC"; //cmd_id, device_id, list_uid, list_name
	public static final String CMD_TYPE_OUTBOUND_DISABLE_SYNC_ONE_LIST = "CMD_TYPE_OUTBOUND_DISABLE_SYNC_ONE_LIST"; //cmd_id, device_id, list_uid, list_name
	public static final String CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE = "CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE"; //cmd_id, device_id
	
	public static final String CMD_TYPE_INBOUND_REMOVE_FROM_SHARING = "CMD_TYPE_INBOUND_REMOVE_FROM_SHARING"; //cmd_id, device_id, list_uid, list_name
	public static final String CMD_TYPE_INBOUND_REQUEST_FOR_UPLOAD = "CMD_TYPE_INBOUND_REQUEST_FOR_UPLOAD"; //cmd_id, list_uid

	public CommandManager(Context context) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
		this.resolverIf = ResolverInterface.getInstance();
	}
	
	/**
	 * Entry point for one full sync pass. Any exception is swallowed, so a failed pass leaves
	 * stored rows in place for the next call.
	 */
	public synchronized void exchangeCommands() {
		ChakLog.d(TAG, DEBUG, "exchangeCommands()");
		
		try {
			//Outbound commands are handled before inbound ones.
			handleOutboundCommands();
			handleInboundCommands();
		} catch (Exception e) { //Be safe and catch any uncaught exception
		}
	}
	
	/**
	 * The order matters: commands must be saved before they run, run before they can be
	 * acknowledged, and acknowledged before the purge. Rows marked for delete during the
	 * acknowledgement step are therefore removed in the same pass.
	 */
	private synchronized void handleInboundCommands() {
		JSONObject inboundCmds = retriveCmds();
		saveInboundCommands(inboundCmds);
		executeInboundCommands();
		handleInboundResponses();
		
		removeMarkedForDeleteCmds();
	}
	
	/**
	 * A null result from the send skips response handling, and the outbound rows stay queued.
	 */
	private synchronized void handleOutboundCommands() {
		JSONObject outboundResponses = sendOutboundCommands();
		
		if (outboundResponses != null) { //No errors
			handleOutboundResponses(outboundResponses);
		}
	}
	
	/**
	 * Serialises every queued outbound row into a single "cmds" POST parameter and returns the
	 * server's JSON reply, or null when nothing is sent.
	 */
	private synchronized JSONObject sendOutboundCommands() {
		JSONArray outboundCmds = getOutboundCommands();
		String outboundCmdStr = outboundCmds.toString().trim();
		JSONObject result = null;
		
		if (outboundCmdStr.length() > 0) {
			String url = "https://www.sync-host.example/rainbow/list/api/cmd_send_api.php";
			RainbowConnector connector = new RainbowConnector(context, url);
			connector.setInputOutputPost();
			connector.setDebug(false);
			
			UrlParamBuilder builder = new UrlParamBuilder();
			builder.addParam("cmds", outboundCmdStr);
			
			// If encoding fails, urlParam stays null and is still passed to execute.
			String urlParam = null;
			try {
				urlParam = builder.build();
			} catch (UnsupportedEncodingException e) {
			}
			
			result = connector.execute(urlParam);
		}
		
		return result;
	}
	
	/**
	 * Each entry of "responses" is expected to carry local_cmd_id and status. An entry with a
	 * missing field is skipped without stopping the loop, and a missing "responses" array does
	 * nothing.
	 */
	private void handleOutboundResponses(JSONObject jsonObject) {
		ChakLog.d(TAG, DEBUG, "handleOutboundResponses");
		
		JSONArray jsonArray = null;
		
		try {
			jsonArray = jsonObject.getJSONArray("responses");
		} catch (JSONException e) {
		}
		
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				int id = 0;
				String status;
				
				try {
					JSONObject response = jsonArray.getJSONObject(i);
					
					id = response.getInt("local_cmd_id");
					status = response.getString("status");
					
					handleOutboundResponse(id, status);
				} catch (JSONException e) {
					continue;
				}
			}
		}
	}
	
	/**
	 * id is the local row id that getOutboundCommands sent as "id". Any status other than SUCCESS
	 * leaves the row untouched.
	 */
	private void handleOutboundResponse(int id, String status) {
		ChakLog.d(TAG, DEBUG, "handleOutboundResponse (id = " + id + " status = " + status + ")");
		
		if (status.equals(SUCCESS)) {
			ChakLog.d(TAG, DEBUG, "Remove command.");
			removeCommand(id);
		}
	}
	
	/**
	 * Reports every executed inbound command to the server by its server cmd_id. Each cmd_id the
	 * server echoes back in "responses" is marked for delete.
	 */
	private synchronized void handleInboundResponses() {
		JSONArray responses = generateInboundResponses();
		
		if (responses.length() > 0) {
			String url = "https://www.sync-host.example/rainbow/list/api/cmd_response_inbound_api.php";
			RainbowConnector connector = new RainbowConnector(context, url);
			connector.setInputOutputPost();
			connector.setDebug(false);
			
			UrlParamBuilder builder = new UrlParamBuilder();
			builder.addParam("responses", responses.toString());
			
			// device_id is added only when DeviceManager accepts it as valid, so the request may
			// go out without it.
			String deviceId = DeviceManager.getDeviceUuid(context);
			
			if (DeviceManager.isValidDeviceId(deviceId)) {
				builder.addParam("device_id", deviceId);
			}
			
			String urlParam = null;
			try {
				urlParam = builder.build();
			} catch (UnsupportedEncodingException e) {
			}
			
			JSONObject response = connector.execute(urlParam);
			
			JSONArray responsesSq = null; //Responses sequence
			try {
				responsesSq = response.getJSONArray("responses");
			} catch (JSONException e) {
			}
			
			for (int i = 0; i < responsesSq.length(); i++) {
				// If an entry has no readable cmd_id, the update falls back to -1.
				int cmdId = DUMMY_SERVER_CMD_ID;
				
				try {
					cmdId = responsesSq.getJSONObject(i).getInt("cmd_id");
				} catch (JSONException e) {
				}
				markForDeleteByCmdId(cmdId);
			}
		}
	}
	
	/**
	 * Asks the server for pending inbound commands. It sends the server ids already stored locally
	 * as filter_ids so that they are not returned again.
	 */
	private synchronized JSONObject retriveCmds() {
		String url = "https://www.sync-host.example/rainbow/list/api/cmd_retrieve_api.php";
		
		RainbowConnector connector = new RainbowConnector(context, url);
		// Read timeout is 10000 ms, and it is set only for this retrieval call.
		connector.setReadTimeOut(TIMEOUT_READ);
		connector.setInputOutputPost();
		connector.setDebug(DEBUG);
		
		// Semicolon-joined server ids; for example, stored rows with cmd_id 7 and 12 give "7;12".
		String filterIds = getAllInboundIdsInString();
		
		UrlParamBuilder builder = new UrlParamBuilder();
		if (filterIds != null && filterIds.length() > 0) {
			builder.addParam("filter_ids", filterIds);
		}
		
		String urlParam = null;
		try {
			urlParam = builder.build();
		} catch (UnsupportedEncodingException e) {
		}
		
		JSONObject jsonObj;
		
		// When encoding fails, the request is sent with no parameters, without the filter.
		if (urlParam != null) {
			jsonObj = connector.execute(urlParam);
		} else {
			jsonObj = connector.execute();
		}
		
		return jsonObj;
	}
	
	/**
	 * Queues a command for the next outbound batch. It has no server id yet, so the dummy -1 is
	 * stored.
	 */
	public void issueOutboundCommand(String cmd, String details) {
		resolverIf.addToCommand(resolver, DUMMY_SERVER_CMD_ID, cmd, details, CommandManager.OUTBOUND);
	}
	
	public void saveInboundCommand(int cmd_id, String cmd, String details) {
		resolverIf.addToCommand(resolver, cmd_id, cmd, details, CommandManager.INBOUND);
	}
	
	/**
	 * Expects {"cmds":[{id, cmd, details}, ...]}. The first bad entry or a null argument stops the
	 * loop, and commands saved before it are kept.
	 */
	public void saveInboundCommands(JSONObject inboundCmds) {
		try {
			JSONArray cmds = inboundCmds.getJSONArray("cmds");
			
			for (int i = 0; i < cmds.length(); i++) {
				JSONObject cmdObj = cmds.getJSONObject(i);
				
				int id = cmdObj.getInt("id");
				String cmd = cmdObj.getString("cmd");
				String details = cmdObj.getString("details");
				
				saveInboundCommand(id, cmd, details);
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Sets the status by the local row id. markAsExecutedByCmdId does the same by the server
	 * cmd_id.
	 */
	public void markAsExecuted(int id) { //id here is the device's id, not the server-side's
		resolverIf.setCommandStatus(resolver, id, COMMAND_STATUS_EXECUTED);
	}
	
	public void markAsExecutedByCmdId(int cmdId) {
		resolverIf.setCommandStatusByCmdId(resolver, cmdId, COMMAND_STATUS_EXECUTED);
	}
	
	/**
	 * Reads every inbound row regardless of status. Column 0 holds the local id, 2 the command
	 * name and 3 the CSV details.
	 */
	public void executeInboundCommands() {
		Cursor cursor = resolverIf.getItemByCommandDirection(resolver, INBOUND);
		
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String cmd = cursor.getString(2);
			String details = cursor.getString(3);
			
			executeInboundCommand(id, cmd, details);
		}
		
		cursor.close();
	}

	/**
	 * details is split as CSV, and field 0 is the list uid for both known command types. success
	 * stays true on every path, so any command that returns normally, including an unrecognised
	 * name, is marked executed.
	 */
	public void executeInboundCommand(int id, String cmd, String details) {
		boolean success = true;
		
		CsvHelper csvHelper = new CsvHelper();
		String[] infoArray = csvHelper.toArray(details);
		ListManager lm = new ListManager(context);
		
		if (cmd.equals(CMD_TYPE_INBOUND_REMOVE_FROM_SHARING)) {
			String listUid = infoArray[0];
			
			lm.unshare(resolver, listUid);
			success = true;
		} else if (cmd.equals(CMD_TYPE_INBOUND_REQUEST_FOR_UPLOAD)) {
			String listUid = infoArray[0];
			
			lm.markListForUpload(listUid);
		}
		
		if (success) {
			markAsExecuted(id);
		}
	}
	
	/**
	 * Builds one {"cmd_id": n} object per executed inbound row, using column 1, the server id, for
	 * each.
	 */
	private JSONArray generateInboundResponses() {
		JSONArray responses = new JSONArray();
		
		Cursor cursor = getExecutedInboundCommands();
		
		while (cursor.moveToNext()) {
			JSONObject response = generateInboundResponse(cursor.getInt(1));
			responses.put(response);
		}
		
		cursor.close();
		
		return responses;
	}
	
	//cmd_id - integer command id received in inbound command exchange
	private JSONObject generateInboundResponse(int cmdId) {
		JSONObject response = new JSONObject();
		
		try {
			response.put("cmd_id", cmdId);
		} catch (JSONException e) {
		}
		
		return response;
	}
	
	/**
	 * Selects inbound rows whose status is EXECUTED; these are the ones awaiting acknowledgement.
	 */
	public Cursor getExecutedInboundCommands() {
		String selection = "direction = ? AND status = ?";
		String[] selectionArgs = {
				Integer.toString(INBOUND),
				Integer.toString(COMMAND_STATUS_EXECUTED)
		};
		
		return resolver.query(ResolverInterface.getUriOfCommand(), RainbowDatabase.COMMAND_PROJECTION, selection, selectionArgs, null);
	}
	
	public Cursor getOutboundCommandsCursor() {
		return resolverIf.getItemByCommandDirection(resolver, OUTBOUND);
	}
	
	//Format: [{id:<id>, cmd:<cmd_name>, details:<details>}, {id:<id>, cmd:<cmd_name>, details:<details>}, ...]
	public JSONArray getOutboundCommands() {
		JSONArray outboundCmds = new JSONArray();
		
		Cursor cursor = getOutboundCommandsCursor();
		ChakLog.d(TAG, DEBUG, "getOutboundCommands - Number of outbound cmds: " + cursor.getCount());
		
		// A row whose values fail to go into JSON is skipped rather than sent partially.
		while (cursor.moveToNext()) {
			JSONObject cmd = new JSONObject();
			
			try {
				cmd.put("id", cursor.getInt(0));
				cmd.put("cmd", cursor.getString(2));
				cmd.put("details", cursor.getString(3));
			} catch (JSONException e) {
				continue;
			}
			
			outboundCmds.put(cmd);
		}
		
		cursor.close();
		cursor = null;
		
		return outboundCmds;
	}
	
	/**
	 * Returns null when there are no inbound rows and a semicolon-joined list of column 1 values
	 * otherwise.
	 */
	private synchronized String getAllInboundIdsInString() {
		String ids = null;
		
		Cursor cursor = resolverIf.getItemByCommandDirection(resolver, INBOUND);
		
		// ids starts as "" only when rows exist, so the appends below never concatenate onto null.
		if (cursor.getCount() > 0) {
			ids = "";
		}
		
		String delimiter = "";
		
		while (cursor.moveToNext()) {
			ids += delimiter;
			ids += Integer.toString(cursor.getInt(1));
			delimiter = ";";
		}
		
		cursor.close();
		cursor = null;
		
		return ids;
	}
	
	//After successful execution, to be removed.
	private void removeCommand(int id) {
		// Deletes by local row id. It is used only for outbound rows the server accepted.
		resolverIf.deleteCommandItemById(resolver, id);
	}
	
	//Should be called after transmitting inbound responses to server-side.
	private void removeMarkedForDeleteCmds() {
		// Bulk deletes every row marked for delete, whichever direction it came from.
		resolverIf.deleteCommandItemByStatus(resolver, COMMAND_STATUS_MARK_FOR_DELETE);
	}
	
	/**
	 * Updates the status through the local-id URI. markForDeleteByCmdId does the same through the
	 * server cmd_id URI.
	 */
	private void markForDelete(int id) {
		ContentValues values = new ContentValues();
		values.put("status", COMMAND_STATUS_MARK_FOR_DELETE);
		
		resolver.update(ResolverInterface.getUriOfCommandId(id), values, null, null);
	}
	
	private void markForDeleteByCmdId(int cmdId) {
		ContentValues values = new ContentValues();
		values.put("status", COMMAND_STATUS_MARK_FOR_DELETE);
		
		resolver.update(ResolverInterface.getUriOfCommandServer_cmdId(cmdId), values, null, null);
	}
}
