/*
 * Fetches messages from a server and stores the new ones locally. The request carries one
 * "filter_ids" POST parameter: the semicolon-joined ids of every row already in the messages
 * table. The JSON reply's "data" array is parsed into Message objects, and each one whose id is
 * not stored yet is inserted with status "MESSAGE_STATUS_UNDECIDED". syncSync does this through a
 * RainbowConnector on the calling thread and reports whether anything was parsed, while sync
 * passes the same parameter to the instance's CommTask. The static addMsg and parse methods depend
 * on no instance state, so they can handle a reply obtained elsewhere.
 */
package com.belronix.rainbow.list.social;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager
{
    /**
     * Passed as the debug flag to ChakLog.d and CommTask in sync, whereas syncSync sets its own
     * connector's flag to false directly.
     */
    public static final boolean DEBUG = false;

    public static final String TAG = MessageManager.class.getSimpleName();

    public static final String MSG_TYPE_SHARED = "SHARED";
    public static final String MSG_TYPE_UNSHARED = "UNSHARED";
    public static final String MSG_TYPE_MSG = "MSG";
    public static final String MSG_TYPE_DECIDED_ACCEPTED = "DECIDED_ACCEPTED";
    public static final String MSG_TYPE_DECIDED_REJECTED = "DECIDED_REJECTED";
    public static final String MSG_TYPE_REMOVED_BY_OTHER_USER = "REMOVED_BY_OTHER_USER";
    public static final String MSG_TYPE_U_R_REMOVED_BY_OTHER_USER = "U_R_REMOVED_BY_OTHER_USER";
    public static final String MSG_FROM_SERVER = "FROM_SERVER";


    private final ContentResolver resolver;
    private final Context context;
    private final ResolverInterface resolverIf = ResolverInterface.getInstance();

    /**
     * Built by each constructor and reused by every later call to sync on this instance.
     */
    private CommTask commTask;
    /**
     * Set only by the two-argument constructor and null otherwise; the same listener is also
     * handed to the CommTask.
     */
    CommTask.OnPostExecuteListener onPostExecuteListener;


    public MessageManager(Context context)
    {
        this.context = context;
        resolver = context.getContentResolver();
        commTask = new CommTask(context,
                "https://www.listsync.example/rainbow/list/api/msg_sync_api.php");
    }

    public MessageManager(Context context,
                          CommTask.OnPostExecuteListener postExecuteListener)
    {
        this.context = context;
        resolver = context.getContentResolver();
        this.onPostExecuteListener = postExecuteListener;
        commTask = new CommTask(context,
                "https://www.listsync.example/rainbow/list/api/msg_sync_api.php", postExecuteListener);
    }

    /**
     * Returns true only when the reply has a "data" array that yields at least one valid message.
     * A reply without "data" gives -1 and an empty array gives 0, and both return false.
     */
    public boolean syncSync()
    {
        RainbowConnector connector = new RainbowConnector(context,
                "https://www.listsync.example/rainbow/list/api/msg_sync_api.php");

        connector.setDoInput(true);
        connector.setDoOutput(true);
        connector.setRequestMethod("POST");
        connector.setDebug(false);

        // Make URL param
        MessageFilterMaker filterMaker = new MessageFilterMaker();
        final String filterIdsUrlParam = filterMaker.make();

        // Sync- execute
        JSONObject jsonObj = connector.execute(filterIdsUrlParam);

        // The count includes messages that were already stored and therefore skipped, so true does
        // not guarantee that a new row was inserted.
        int status = addMsg(context, jsonObj);

        return (status > 0);
    }

    /**
     * Does not wait for the reply or return it; its handling is left to the CommTask and its
     * listener.
     */
    public void sync()
    {
        ChakLog.d(TAG, DEBUG,
                "MessageManager::sync()");
        commTask.setDoInput(true);
        commTask.setDoOutput(true);
        commTask.setDebug(DEBUG);
        commTask.setRequestMethod("POST");
        commTask.setDebug(DEBUG);

        // Make URL param
        MessageFilterMaker filterMaker = new MessageFilterMaker();
        final String filterIdsUrlParam = filterMaker.make();

        commTask.execute(filterIdsUrlParam);
    }

    private final class MessageFilterMaker
    {
        /**
         * Stored ids "a1" and "b2" give filter_ids "a1;b2", and an empty table gives an empty
         * value, so the server receives every id the device already holds.
         */
        private String make()
        {
            Cursor cursor = getSyncedMessages();

            StringBuilder builder = new StringBuilder();
            // The delimiter starts empty and becomes ";" after the first id, which avoids a
            // leading or trailing separator.
            String delimiter = "";
            while (cursor.moveToNext())
            {
                builder.append(delimiter);
                // Column index 1 of MESSAGES_PROJECTION holds the message id, so changing the
                // projection's order would change what is sent.
                builder.append(cursor.getString(1)); //msgId
                delimiter = ";";
            }

            // Url param builder
            UrlParamBuilder urlBuilder = new UrlParamBuilder();
            urlBuilder.addParam("filter_ids", builder.toString());

            String urlParams = null;
            try
            {
                urlParams = urlBuilder.build();
            } catch (UnsupportedEncodingException e)
            {
                // Turns the checked encoding exception into an unchecked ChakException, so callers
                // of sync and syncSync need no throws clause.
                throw new ChakException("MessageFilterMaker urlParams " +
                        "build process error.");
            }

            cursor.close();

            return urlParams;
        }

        private Cursor getSyncedMessages()
        {
            // Uses no selection, so every stored message is returned, whatever its status.
            return resolver
                    .query(
                            ResolverInterface.getUriOfMessages(),
                            RainbowDatabase.MESSAGES_PROJECTION, null, null,
                            null);
        }
    }

    /**
     * Returns -1 when the reply has no "data" array; otherwise it returns the number of parsed
     * messages, all of which are passed to the list overload.
     */
    public static int addMsg(Context context, JSONObject jsonObj)
    {
        List<Message> msgs = MessageManager.parse(jsonObj);
        int result = -1;

        if (msgs != null)
        {
            MessageManager.addMsg(context, msgs);
            result = msgs.size();
        }

        return result;
    }

    /**
     * Each message is inserted only if no row with its msgId exists, which keeps repeated syncs
     * from duplicating rows. The status parsed from JSON is not stored; new rows always get
     * "MESSAGE_STATUS_UNDECIDED".
     */
    public static void addMsg(Context context, List<Message> msgs)
    {
        final ContentResolver resolver = context.getContentResolver();
        final ResolverInterface resolverIf = ResolverInterface.getInstance();

        for (Message msg : msgs)
        {
            ChakLog.d(TAG,
                    "Sync new msg: "
                            + "id " + msg.msgId
                            + "; sender: " + msg.sender
                            + "; msgType: " + msg.msgType
                            + "; msg body: " + msg.msg
                            + "; msg type: " + msg.msgType
                            + "; list uid " + msg.listUid);
            int msgCount = resolverIf.getItemCountOfMessagesGivenMsgId(resolver, msg.msgId);

            // Only add messages not yet stored locally
            if (msgCount == 0)
            {
                resolverIf.addToMessages(resolver, msg.msgId, msg.sender, msg.msgType, msg.msg,
                        msg.listUid, "MESSAGE_STATUS_UNDECIDED");
            }
        }
    }

    /**
     * Catching Exception rather than JSONException means a null jsonObj also yields null instead
     * of throwing.
     */
    private static List<Message> parse(final JSONObject jsonObj)
    {
        JSONArray jsonArr = null;

        List<Message> result = null;

        try
        {
            jsonArr = jsonObj.getJSONArray("data");
        } catch (Exception e)
        {
            // This would happen if return JSON data do not contain "data" field.
            return result;
        }

        if (jsonArr != null)
        {
            result = parse(jsonArr);
        }

        return result;
    }

    /**
     * Entries that are not objects or that lack a required field are dropped, so a three-item
     * array with one bad entry gives a list of two; an empty array gives an empty list.
     */
    private static List<Message> parse(JSONArray jsonArr)
    {
        List<Message> messages = null;

        if (jsonArr != null)
        {
            messages = new ArrayList<Message>();
            for (int i = 0; i < jsonArr.length(); i++)
            {
                JSONObject jsonObj = null;
                try
                {
                    jsonObj = jsonArr.getJSONObject(i);
                } catch (JSONException e1)
                {
                    // Ignore this msg item
                }

                if (jsonObj != null)
                {
                    Message msg = MessageManager.convertJsonToMessage(jsonObj);
                    if (msg != null)
                    {
                        messages.add(msg);
                    }
                }
            }
        }

        return messages;
    }

    /**
     * Returns null if any of the six keys is missing, so a partially filled message never reaches
     * the database.
     */
    public static Message convertJsonToMessage(JSONObject jsonObj)
    {
        Message msg = new Message();
        try
        {
            // currently trusting the json file from server
            msg.sender = jsonObj.getString("sender");
            msg.msgId = jsonObj.getString("msg_id");
            msg.msgType = jsonObj.getString("msg_type");
            msg.msg = jsonObj.getString("msg");
            msg.listUid = jsonObj.getString("list_uid");
            msg.status = jsonObj.getString("status");
        } catch (JSONException e)
        {
            msg = null;
        }

        return msg;
    }



}
