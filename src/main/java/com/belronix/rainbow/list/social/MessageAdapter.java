/*
 * Shows each stored message row as a list item with a formatted HTML line and action buttons, and
 * turns button taps into status changes in the local messages store. bindView reads the row's
 * columns, builds the text through setDisplayMsg, and picks Accept/Reject or a single Remove
 * button through useBothButtons. Each tap goes through accept, reject or remove to one of the mark
 * methods, which write a new status through ResolverInterface. Each mark method then calls
 * restartLoader, which asks the owning MessageFragment to re-query, so the list refreshes from the
 * store rather than being edited in place.
 */
package com.belronix.rainbow.list.social;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.marketing.Limiter;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ListManager;

public class MessageAdapter extends CursorAdapter
{
    private static final String TAG = MessageAdapter.class.getSimpleName();

    /**
     * Used by accept for the share-limit check and for building the ListManager.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Singleton data-access helper shared with the ContentResolver below for every read and status
     * write.
     */
    private ResolverInterface resolverIf;
    private ContentResolver resolver;

    /**
     * Owning fragment asked to re-query after each status change; may be null, in which case
     * restartLoader does nothing.
     */
    private MessageFragment messageFrag;



    public MessageAdapter(Context context, Cursor cursor, MessageFragment messageFrag)
    {
        // Only the content-observer flag is passed, not auto-requery, so this adapter does not
        // requery by itself; fresh rows arrive through the fragment's loader.
        super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resolverIf = ResolverInterface.getInstance();
        resolver = context.getContentResolver();
        this.messageFrag = messageFrag;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // The holder was created in newView. Views are recycled, so every bind must reset the ids,
        // labels, visibility and click listeners set by an earlier row.
        MessageHolder infoHolder = (MessageHolder) view.getTag();

        // Column indexes follow RainbowDatabase.MESSAGES_PROJECTION, the projection the fragment's
        // loader uses: 0 row id, 1 message id, 2 sender, 4 type, 5 body, 6 list uid. Column 3 is
        // not read here.
        final int id = cursor.getInt(0);
        final String msgId = cursor.getString(1);

        infoHolder.id = id;
        infoHolder.msgId = msgId;

        view.setTag(infoHolder);

        // msgType must be non-null, because setDisplayMsg and useBothButtons call equals on it.
        final String msgType = cursor.getString(4);
        final String msg = cursor.getString(5);
        String sender = cursor.getString(2);
        final String listUid = cursor.getString(6);

        setDisplayMsg(infoHolder.tv, sender, msg, msgType, listUid);

        // Both buttons get explicit visibility because a recycled view may still have Reject
        // hidden from an earlier Remove row.
        if (useBothButtons(msgType))
        {
            infoHolder.btnAccept.setText("Accept");
            infoHolder.btnAccept.setVisibility(View.VISIBLE);
            infoHolder.btnReject.setVisibility(View.VISIBLE);

            infoHolder.btnAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The message body is passed as the list name. For SHARED rows the body is the
                    // text shown in parentheses as the offered list.
                    accept(id, msgId, msg, listUid);
                }
            });

            infoHolder.btnReject.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    reject(id, msgId);
                }
            });
        } else
        {
            // The Accept button is reused as Remove, so its label must be set again on every bind.
            infoHolder.btnAccept.setText("Remove");
            infoHolder.btnAccept.setVisibility(View.VISIBLE);
            infoHolder.btnReject.setVisibility(View.GONE);

            infoHolder.btnAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    remove(id, msgId);
                }
            });
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // Inflated with the parent for layout params but not attached; the ListView attaches it.
        View newView = inflater.inflate(R.layout.message_list_item,
                parent, false);

        MessageHolder infoHolder = new MessageHolder();
        infoHolder.id = cursor.getInt(0);
        // Views are looked up once here and cached in the holder, so bindView avoids findViewById
        // on every scroll.
        infoHolder.tv = (TextView) newView.findViewById(R.id.message_text);
        infoHolder.btnAccept = (Button)newView.findViewById(R.id.message_decision_accept);
        infoHolder.btnReject = (Button)newView.findViewById(R.id.message_decision_reject);

        newView.setTag(infoHolder);

        return newView;
    }

    /**
     * Per-row view cache stored as the row view's tag. id and msgId are refreshed on each bind.
     */
    class MessageHolder
    {
        int id;
        String msgId;
        TextView tv;
        Button btnAccept;
        Button btnReject;
    }


    /**
     * Builds HTML with a bold name, a line-break tag and an action phrase. Example: SHARED with
     * sender "user1" and body "Groceries" gives "<b>user1</b></br> wants to share a list with you
     * (Groceries)". A type matching no branch shows only the bold sender.
     */
    private void setDisplayMsg(TextView tv, String sender, String msg, String msgType, String listUid)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<b>");
        builder.append(sender);
        builder.append("</b></br> ");

        String actionString = "";

        if (msgType.equals(MessageManager.MSG_TYPE_SHARED))
        {
            actionString = "wants to share a list with you (" + msg + ")";
        } else if (msgType.equals(MessageManager.MSG_TYPE_UNSHARED))
        {
            // UNSHARED discards the sender heading and puts the message body in bold at the front
            // instead.
            builder = new StringBuilder();
            builder.append("<b>");
            builder.append(msg);
            builder.append("</b></br> ");
            String listName = getListName(listUid);
            // A null or empty name lookup falls back to the words "a list"; otherwise the name is
            // wrapped in quotes. The same rule repeats in the branches below.
            if (listName == null || listName.length() == 0)
            {
                listName = "a list";
            } else
            {
                listName = "\"" + listName + "\"";
            }
            actionString = "stops sharing " + listName + " with you.";
        } else if (msgType.equals(MessageManager.MSG_TYPE_MSG))
        {
            actionString = msg;
        } else if (msgType.equals(MessageManager.MSG_TYPE_DECIDED_ACCEPTED))
        {
            String listName = getListName(listUid);
            if (listName != null && listName.length() != 0)
            {
                actionString = "accepts your request to share \"" + listName + "\"";
            } else
            {
                // A null or empty lookup result is worded as the list having been deleted locally.
                actionString = "accepts your request to share, however it looks like you have deleted the list.";
            }
        } else if (msgType.equals(MessageManager.MSG_TYPE_DECIDED_REJECTED))
        {
            String listName = getListName(listUid);
            if (listName == null || listName.length() == 0)
            {
                listName = "a list";
            } else
            {
                listName = "\"" + listName + "\"";
            }
            actionString = "rejects your request to share " + listName;
        } else if (msgType.equals(MessageManager.MSG_TYPE_REMOVED_BY_OTHER_USER))
        {
            // The sender heading is kept, and the body is appended in bold as the other party.
            // Example: sender "user1", body "user2", list "Groceries" gives "user1 was removed by
            // user2 from sharing "Groceries".".
            builder.append("was removed by ");
            builder.append("<b>");
            builder.append(msg);
            builder.append("</b>");

            String listName = getListName(listUid);
            if (listName == null || listName.length() == 0)
            {
                listName = "a list";
                actionString = " from sharing " + listName + " you also share.";
            } else
            {
                listName = "\"" + listName + "\"";
                actionString = " from sharing " + listName + ".";
            }
        } else if (msgType.equals(MessageManager.MSG_TYPE_U_R_REMOVED_BY_OTHER_USER))
        {
            String listName = getListName(listUid);
            if (listName == null || listName.length() == 0)
            {
                listName = "a list";
            } else
            {
                listName = "\"" + listName + "\"";
            }

            // The leading space separates the phrase from the bold sender heading.
            actionString = " stops you from sharing " + listName + ".";
        }

        builder.append(actionString);

        tv.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Starts at true, so SHARED and any type not in the six-type list get Accept and Reject; the
     * six listed types get the single Remove button.
     */
    private boolean useBothButtons(String msgType)
    {
        boolean result = true;

        if (msgType.equals(MessageManager.MSG_TYPE_SHARED))
        {
            result = true;
        } else if (msgType.equals(MessageManager.MSG_TYPE_UNSHARED) ||
                msgType.equals(MessageManager.MSG_TYPE_MSG) ||
                msgType.equals(MessageManager.MSG_TYPE_DECIDED_ACCEPTED) ||
                msgType.equals(MessageManager.MSG_TYPE_DECIDED_REJECTED) ||
                msgType.equals(MessageManager.MSG_TYPE_REMOVED_BY_OTHER_USER) ||
                msgType.equals(MessageManager.MSG_TYPE_U_R_REMOVED_BY_OTHER_USER))
        {
            result = false;
        }

        return result;
    }

    /**
     * Looks up the master list name for the uid and passes the stored value through
     * SQLHelper.decode before display.
     */
    private String getListName(String listUid)
    {
        ChakLog.d(TAG, "getListName listUid is " + listUid);
        String listName = resolverIf.getMasterNameByListUid(resolver, listUid);

        return SQLHelper.decode(listName);
    }

    public void accept(int id, String msgId, String listName, String listUid)
    {
        // Proceeds only when imposeShareLimit returns false. When it returns true, nothing is
        // written and the message stays in its current status.
        if (!Limiter.imposeShareLimit(context, resolverIf, resolver))
        {
            // The status is written and the reload is requested before the shared list is created.
            markLocalMsgAsAccepted(id);

            ListManager lm = new ListManager(context);

            lm.createSharedListIfNotExists(listUid, listName);
        }
    }

    public void reject(int id, String msgId)
    {
        // Only the local status changes here; nothing in this method contacts the server.
        markLocalMsgAsRejected(id);
    }

    public void remove(int id, String msgId)
    {
        markLocaMsgAsDeleted(id);
    }

    public void markLocaMsgAsDeleted(int id)
    {
        // Each mark method writes a status string and then re-queries through the fragment. The
        // fragment's loader is built from the undecided-status URI.
        resolverIf.setMessagesStatus(resolver, id, "MESSAGE_STATUS_DELETED");
        restartLoader();
    }

    public void markLocalMsgAsAccepted(int id)
    {
        resolverIf.setMessagesStatus(resolver, id, "MESSAGE_STATUS_ACCEPTED");
        restartLoader();
    }

    public void markLocalMsgAsRejected(int id)
    {
        resolverIf.setMessagesStatus(resolver, id, "MESSAGE_STATUS_REJECTED");
        restartLoader();
    }

    public void deleteLocalMsg(int id)
    {
        // Deletes the row outright instead of setting a status, then re-queries the same way.
        resolverIf.deleteMessagesItemById(resolver, id);
        restartLoader();
    }

    /**
     * Delegates to the fragment only when one was supplied to the constructor.
     */
    public void restartLoader()
    {
        if (messageFrag != null)
        {
            messageFrag.restartLoader();
        }
    }
}
