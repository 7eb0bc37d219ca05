/*
 * Hosts the social-center message list. It wires a ListView to MessageAdapter and fills it from a
 * CursorLoader over messages with the undecided status. Opening the screen or tapping refresh
 * first checks connectivity and then login; only after both succeed does it start a server sync,
 * whose parsed messages are stored through MessageManager.addMsg. Loader callbacks switch the
 * empty view between a progress bar and a "No Messages" text. The adapter calls back into
 * restartLoader after every status change so the list re-queries.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.connectivity.Connectivity;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.LoaderIds;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;

import org.json.JSONObject;

public class MessageFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    public static final boolean DEBUG = false;
    public static final String TAG = MessageFragment.class.getSimpleName();

    private MessageAdapter adapter;
    private ListView listView;
    private View parentView;
    private FrameLayout emptyView;
    TextView tEmptyText;
    RelativeLayout emptyViewTextContainer, emptyViewProgressBarContainer;
    ProgressBar emptyViewProgressBar;
    private RelativeLayout refreshContainer;
    private ImageButton ibRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The super return value is ignored; the inflated layout below is returned instead.
        super.onCreateView(inflater, container, bundle);

        ChakLog.d(TAG, "onCreateView()");

        // Inflated without a parent. parentView is kept for setupView, which must run after this
        // method.
        parentView = inflater.inflate(R.layout.social_center_message,
                null);

        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // setupView runs here rather than in onCreateView and needs parentView to be inflated
        // already. refresh follows once the views and the loader exist.
        super.onActivityCreated(savedInstanceState);
        ChakLog.d(TAG, "onActivityCreated()");

        setupView();

        refresh();
    }

    public void setupView()
    {
        final Context context = getActivity();

        ibRefresh = (ImageButton) parentView
                .findViewById(R.id.social_center_ib_refresh);
        // Clicks are handled by the surrounding container, so the image button itself is made
        // non-clickable.
        ibRefresh.setClickable(false);

        refreshContainer = (RelativeLayout) parentView
                .findViewById(R.id.social_center_refresh_button_container);
        refreshContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkForNewMessages();
            }
        });

        // Starts with no cursor; onLoadFinished supplies one.
        adapter = new MessageAdapter(context, null, this);

        emptyView = (FrameLayout) parentView
                .findViewById(R.id.social_center_message_empty_view);

        emptyViewTextContainer = (RelativeLayout) parentView.findViewById(R.id.generic_empty_view_text_container);
        tEmptyText = (TextView) parentView.findViewById(R.id.generic_empty_view_text);
        emptyViewProgressBarContainer = (RelativeLayout) parentView.findViewById(R.id.generic_empty_view_progress_bar_container);
        emptyViewProgressBar = (ProgressBar) parentView.findViewById(R.id.generic_empty_view_progress_bar);


        tEmptyText.setText("No Messages");

        listView = (ListView) parentView
                .findViewById(R.id.social_center_message_list_view);

        // The ListView shows emptyView whenever the adapter has no rows, including before the
        // first load finishes.
        listView.setEmptyView(emptyView);

        listView.setAdapter(adapter);

        // Uses the activity's loader manager with a fixed id. restartLoader must use the same id
        // and manager to replace this load.
        getActivity().getSupportLoaderManager().initLoader(LoaderIds.SOCIAL_CENTER_MESSAGES, null, this);
    }

    public void refresh()
    {
        checkForNewMessages();
    }

    public void restartLoader()
    {
        // getActivity() returns null when the fragment is not attached, for example when a
        // callback arrives after it has been detached.
        if (getActivity() != null)
        {
            LoaderManager lm = getActivity().getSupportLoaderManager();

            if (lm != null)
            {
                lm.restartLoader(LoaderIds.SOCIAL_CENTER_MESSAGES, null, this);
            }
        }
    }

    public void checkForNewMessages()
    {
        // Assumes the host activity is a SocialCenterActivity; the cast fails for any other host.
        final SocialCenterActivity activity = (SocialCenterActivity) getActivity();
        if (activity != null)
        {
            if (!Connectivity.isConnected(activity))
            {
                // Without a connection the not-signed-in views are shown and no request is made.
                activity.showNotSignedInViews();
            } else
            {
                // Runs after the message sync returns and stores any parsed messages locally.
                // Messages already stored with the same id are skipped inside addMsg.
                final CommTask.OnPostExecuteListener msgRetrievedResponse = new CommTask.OnPostExecuteListener()
                {
                    @Override
                    public void respondOnPostExecute(JSONObject jsonObj)
                    {
                        if (jsonObj != null)
                        {
                            try
                            {
                                ChakLog.d(TAG, "New msg found. try to add to local db.");
                                MessageManager.addMsg(activity, jsonObj);
                            } catch (Exception e)
                            {
                            }
                        }
                    }
                };

                // Runs after the login check returns. Only a logged-in response starts the message
                // sync, so the two requests always run in this order.
                CommTask.OnPostExecuteListener postLoginCheckResponse = new CommTask.OnPostExecuteListener()
                {
                    @Override
                    public void respondOnPostExecute(JSONObject jsonObj)
                    {
                        ChakLog.d(TAG, "postLoginCheckResponse");
                        if (jsonObj != null)
                        {
                            if (LoginManager.isLoggedIn(jsonObj))
                            {
                                activity.showSignedInViews();
                                MessageManager msgMgr = new MessageManager(activity, msgRetrievedResponse);
                                msgMgr.sync();
                            } else
                            {
                                ChakLog.d(TAG, "postLoginCheckResponse - Not logged in");
                                activity.showNotSignedInViews();
                            }
                        } else
                        {
                            // A null response leaves the current views unchanged.
                            ChakLog.d(TAG, "postLoginCheckResponse - null JSON Obj");
                        }
                    }
                };

                // Starts the asynchronous login check; the rest of the flow continues in
                // postLoginCheckResponse.
                LoginManager.isLoggedIn(activity, postLoginCheckResponse);
            }
        }
    }

    /**
     * Shows the spinner inside the empty view and hides the empty-message text. It is visible only
     * while the list has no rows.
     */
    public void showProgressBar()
    {
        emptyViewProgressBarContainer.setVisibility(View.VISIBLE);
        emptyViewTextContainer.setVisibility(View.GONE);
        tEmptyText.setVisibility(View.GONE);
    }

    public void hideProgressBar()
    {
        emptyViewProgressBarContainer.setVisibility(View.GONE);
        emptyViewTextContainer.setVisibility(View.VISIBLE);
        tEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        ChakLog.d(TAG, "onCreateLoader");

        // The spinner is shown whenever a load is created, including after each restartLoader.
        showProgressBar();

        // Queries only messages whose status is undecided, so rows marked accepted, rejected or
        // deleted are left out of the next load.
        Uri uri = ResolverInterface.getUriOfMessagesStatus("MESSAGE_STATUS_UNDECIDED");

        return new CursorLoader(getActivity(), uri, RainbowDatabase.MESSAGES_PROJECTION,
                null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        ChakLog.d(TAG, "onLoadFinished");

        // swapCursor does not close the previous cursor, because the loader owns and closes its
        // cursors.
        adapter.swapCursor(cursor);
        hideProgressBar();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Releases the adapter's reference before the loader closes the cursor.
        adapter.swapCursor(null);
    }

}
