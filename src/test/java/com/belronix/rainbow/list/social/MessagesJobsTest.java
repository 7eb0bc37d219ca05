/*
 * One user invites another to two lists through the backend's API. As the invitee in the app, the
 * test logs in, accepts one invitation and rejects the other from the Messages tab. It checks the
 * local tables right after the decisions. Then it binds the sync service and waits for the
 * accepted list's items to arrive and for both decisions to be sent, reading them back as the
 * sharer.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.sync.Remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share invitations in the social centre's Messages tab, accepted and rejected, and what each side gets. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @After
    public void stopSync() {
        // @After runs even when an assertion has failed, so the sync service bound in the test is
        // always unbound.
        AppStart.unbindSyncService();
    }

    @Test
    public void acceptingBringsTheSharersItemsAndTheSharerHearsOfTheAcceptanceAndTheRejection() throws Exception {
        Remote sharer = new Remote();
        Remote me = new Remote();
        // The nanoTime suffixes keep list uids unique, because the backend's state lives on across
        // tests.
        String party = "party" + System.nanoTime();
        String picnic = "picnic" + System.nanoTime();
        // Party is invited and then uploaded with one item, Cake with quantity 2, so accepting it
        // has items to bring down. Picnic only gets an invitation.
        sharer.post("list_share_api.php", "list_uid", party, "sharee", me.email, "list_name", "Party");
        JSONObject cake = new JSONObject().put("item_id", "cake1").put("item_name", "Cake").put("item_stat", "item_status_normal")
                .put("quantity", "2").put("notes", "").put("datetime_created", "2013-03-01T13:00:00+01:00")
                .put("datetime_completed", "").put("price", 0).put("changes", "CHANGES_ALL").put("unresolved", "0").put("op_type", 0);
        JSONObject list = new JSONObject().put("list_uid", party).put("list_name", "Party").put("op_type", 0)
                .put("sync_stat", 0).put("items_update", new JSONArray().put(cake)).put("items_delete", new JSONArray());
        sharer.post("list_sync_upload_api.php", "lists", new JSONObject().put("lists", new JSONArray().put(list)).toString());
        sharer.post("list_share_api.php", "list_uid", picnic, "sharee", me.email, "list_name", "Picnic");

        FragmentActivity main = App.start();
        App.login(App.socialCenter(main), me.email, me.password);   // then its Messages tab fetches the invitations
        // Two rows in the messages table mean both invitations were fetched.
        App.waitUntil("the invitations", () -> App.column(ResolverInterface.getUriOfMessages(), "msg", null).size() == 2);
        // Robolectric tells no observer of messages/status/... of a change to messages/ (Android does): reopened, they show
        ListView rows = (ListView) App.socialCenter(main).findViewById(R.id.social_center_message_list_view);
        App.waitUntil("the rows", () -> rows.getChildCount() == 2);
        row(rows, sharer.email + " wants to share a list with you (Party)").findViewById(R.id.message_decision_accept).performClick();
        row(rows, sharer.email + " wants to share a list with you (Picnic)").findViewById(R.id.message_decision_reject).performClick();
        // Right after accepting and before any sync, the Party list exists locally with share_stat
        // 1. Rejecting leaves Picnic with no master row at all.
        assertEquals(List.of("1"), App.column(ResolverInterface.getUriOfMaster(), "share_stat", "list_uid = ? and name = 'Party'", party));
        assertEquals(List.of(), App.column(ResolverInterface.getUriOfMaster(), "name", "list_uid = ?", picnic));

        AppStart.bindSyncService();
        // The quantity condition checks that the item came down with its uploaded quantity, not
        // just its name.
        App.waitUntil("the sharer's items", () -> App.column(ResolverInterface.getUriOfDetails(), "item_name",
                "list_uid = ? and quantity = 2", party).equals(List.of("Cake")));
        // The messages table empties only once sync has sent both decisions.
        App.waitUntil("the decisions sent", () -> App.column(ResolverInterface.getUriOfMessages(), "msg", null).isEmpty());
        // An empty filter returns all of the sharer's messages. Each must come from the invitee
        // and is mapped from its list uid to its message type.
        JSONArray news = sharer.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data");
        Map<String, String> decisions = new HashMap<>();
        for (int i = 0; i < news.length(); i++) {
            JSONObject message = news.getJSONObject(i);
            assertEquals(me.email, message.getString("sender"));
            decisions.put(message.getString("list_uid"), message.getString("msg_type"));
        }
        assertEquals(Map.of(party, "DECIDED_ACCEPTED", picnic, "DECIDED_REJECTED"), decisions);
        assertFalse("messages fetched over https only", backend.StandInServer.calledInPlain("msg_sync_api.php"));
    }

    private static View row(ListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.message_text)).getText().toString().equals(text)) {
                return rows.getChildAt(i);
            }
        }
        // Fails with the missing text rather than returning null to the caller.
        throw new AssertionError("no message " + text);
    }
}
