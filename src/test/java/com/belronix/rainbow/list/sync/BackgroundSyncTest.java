/*
 * Checks background sync of a list shared between two server accounts. Each test first has the
 * other member upload "Party" with Cake and share it with me, has me accept, starts the app logged
 * in as me, and binds sync. The tests then check server changes arriving and local additions
 * leaving, deleting a shared list unsharing it for the other member, and removal by the other
 * member leaving an unshared copy. Count and wait helpers come from Host.
 */
package com.belronix.rainbow.list.sync;

import static com.belronix.rainbow.list.sync.Host.count;
import static com.belronix.rainbow.list.sync.Host.value;
import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.JobHost;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    /**
     * Item status values as stored in item_status and sent in uploads.
     */
    static final String NORMAL = "item_status_normal";
    static final String PURCHASED = "item_status_purchased";
    static final Uri MASTER = ResolverInterface.getUriOfMaster();
    static final Uri DETAILS = ResolverInterface.getUriOfDetails();

    private final Remote me;
    private final Remote other;
    /**
     * JUnit makes a new instance for every test method, so each test gets its own accounts and its
     * own list uid.
     */
    private final String uid = "party" + System.nanoTime();
    private Activity activity;

    public BackgroundSyncTest() throws Exception {
        me = new Remote();
        other = new Remote();
    }

    @After
    public void unbindSync() {
        AppStart.unbindSyncService();
    }

    @Test
    public void changesToASharedListGoBothWays() throws Exception {
        startWithSharedList();
        // The accepted list arrives from sync with share_stat 1.
        assertEquals(1, count(MASTER, "list_uid = ? AND share_stat = 1", uid));

        // Cake comes back purchased and Milk is added. The wait counts rows that are Milk or
        // purchased, so 2 means both changes arrived, since Milk is normal and Cake is purchased.
        other.upload(uid, "Party", new JSONArray().put(Remote.item("cake1", "Cake", PURCHASED))
                .put(Remote.item("milk1", "Milk", NORMAL)));
        waitFor("Milk added and Cake checked", () -> count(DETAILS,
                "list_uid = ? AND (item_name = 'Milk' OR item_status = '" + PURCHASED + "')", uid) == 2);
        // An empty item array with cake1 passed after it must make Cake disappear locally.
        other.upload(uid, "Party", new JSONArray(), "cake1");
        waitFor("Cake deleted", () -> count(DETAILS, "list_uid = ? AND item_name = 'Cake'", uid) == 0);
        // The list of lists must then show Party with one item, Milk.
        waitFor("the list on screen", () -> AppStart.screenText(activity).contains("Party\n1 item\nMilk"));

        Host.clickRow(activity, "Party");
        activity.findViewById(R.id.bottom_bar_ib_add_manual).performClick();
        EditText add = activity.findViewById(R.id.manual_edt_add);
        add.setText("Bread");
        // The done action on the add field adds Bread. The other member's download is matched as
        // uid/name/status, and upload_flag clearing shows the server acknowledged the upload.
        add.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("Bread reaching the other member", () -> other.download().contains(uid + "/Bread/" + NORMAL));
        waitFor("the upload acknowledged", () -> count(DETAILS, "list_uid = ? AND upload_flag = 1", uid) == 0);
    }

    @Test
    public void deletingASharedListLeavesItToTheOtherMember() throws Exception {
        startWithSharedList();
        // The local master id becomes the row id of the context-menu item.
        int id = ResolverInterface.getInstance().getMasterIdByListUid(activity.getContentResolver(), uid);

        MasterListFrag lists = (MasterListFrag) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(MasterListFrag.TAG);
        // Deletes through the context menu as the list view would deliver it and confirms the
        // dialog; idling the main looper lets the delete finish before the count.
        lists.onContextItemSelected(contextItem(R.id.master_list_item_delete, id));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(MASTER, "list_uid = ?", uid));

        // The other member must get an UNSHARED message from me, and the deleted-shared-master
        // table empties once the delete is acknowledged.
        waitFor("the other member told", () -> other.messages().contains("UNSHARED " + me.email));
        waitFor("the delete acknowledged", () -> count(ResolverInterface.getUriOfDeletedsharedmaster(), null) == 0);
    }

    @Test
    public void aMemberRemovedByAnotherKeepsAnUnsharedCopy() throws Exception {
        startWithSharedList();

        other.post("list_remove_user_api.php", "list_uid", uid, "remove_user", me.email);
        waitFor("the copy unshared", () -> count(MASTER, "name = 'Party' AND share_stat = 0 AND list_uid != ?", uid) == 1);
        assertTrue(me.messages().contains("U_R_REMOVED_BY_OTHER_USER " + other.email));
        String copy = value(MASTER, "list_uid", "name = 'Party'");
        assertEquals(1, count(DETAILS, "list_uid = ? AND item_name = 'Cake'", copy));
    }

    /**
     * The other member shares "Party" (Cake) with me and I accept; the app, logged in as me, starts,
     * and its sync brings the list.
     */
    private void startWithSharedList() throws Exception {
        other.upload(uid, "Party", new JSONArray().put(Remote.item("cake1", "Cake", NORMAL)));
        other.post("list_share_api.php", "list_uid", uid, "sharee", me.email, "list_name", "Party");
        // Taking the first message is enough because me is a new account and this invitation is
        // its only message.
        String invitation = me.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").getJSONObject(0)
                .getString("msg_id");
        me.post("list_accept_api.php", "accept_ids", invitation);
        // Logging in before JobHost.start means the app starts already logged in, and sync, bound
        // after start, brings the list.
        me.logInApp(RuntimeEnvironment.getApplication());

        activity = JobHost.start();
        AppStart.bindSyncService();
        waitFor("the shared list on screen", () -> AppStart.screenText(activity).contains("Party\n1 item\nCake"));
    }

    /** A context-menu item for the row with this id, as the list view hands it to the fragment. */
    static RoboMenuItem contextItem(int itemId, long rowId) {
        // The view and position are left null and -1, and the row id is what identifies the list.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, -1, rowId);
        return new RoboMenuItem(itemId) {
            // Overriding getMenuInfo hands the fragment this info, as a real context menu would.
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }
}
