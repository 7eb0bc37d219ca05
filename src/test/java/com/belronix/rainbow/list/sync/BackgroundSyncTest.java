package com.belronix.rainbow.list.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.MasterListFrag;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    static final String NORMAL = "item_status_normal";
    static final String PURCHASED = "item_status_purchased";
    static final Uri MASTER = ResolverInterface.getUriOfMaster();
    static final Uri DETAILS = ResolverInterface.getUriOfDetails();
    private static ServiceController<SyncService> sync;

    private final Remote me;
    private final Remote other;
    private final String uid = "party" + System.nanoTime();
    private Activity activity;

    public BackgroundSyncTest() throws Exception {
        me = new Remote();
        other = new Remote();
    }

    @After
    public void unbindSync() {
        if (sync != null) {
            sync.unbind().destroy();
            sync = null;
        }
    }

    @Test
    public void changesToASharedListGoBothWays() throws Exception {
        startWithSharedList();
        assertEquals(1, count(MASTER, "list_uid = ? AND share_stat = 1", uid));

        other.upload(uid, "Party", new JSONArray().put(Remote.item("cake1", "Cake", PURCHASED))
                .put(Remote.item("milk1", "Milk", NORMAL)));
        waitFor("Milk added and Cake checked", () -> count(DETAILS,
                "list_uid = ? AND (item_name = 'Milk' OR item_status = '" + PURCHASED + "')", uid) == 2);
        other.upload(uid, "Party", new JSONArray(), "cake1");
        waitFor("Cake deleted", () -> count(DETAILS, "list_uid = ? AND item_name = 'Cake'", uid) == 0);
        waitFor("the list on screen", () -> AppStart.screenText(activity).contains("Party\n1 item\nMilk"));

        clickRow(R.id.rainbow_master_list_view, "Party");
        activity.findViewById(R.id.bottom_bar_ib_add_manual).performClick();
        EditText add = activity.findViewById(R.id.manual_edt_add);
        add.setText("Bread");
        add.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("Bread reaching the other member", () -> other.download().contains(uid + "/Bread/" + NORMAL));
        waitFor("the upload acknowledged", () -> count(DETAILS, "list_uid = ? AND upload_flag = 1", uid) == 0);
    }

    @Test
    public void deletingASharedListLeavesItOnTheServer() throws Exception {
        startWithSharedList();
        int id = ResolverInterface.getInstance().getMasterIdByListUid(activity.getContentResolver(), uid);

        MasterListFrag lists = (MasterListFrag) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(MasterListFrag.TAG);
        lists.onContextItemSelected(contextItem(R.id.master_list_item_delete, id));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(ResolverInterface.getUriOfDeletedsharedmaster(), "list_uid = ?", uid));

        waitFor("the other member told", () -> other.messages().contains("UNSHARED " + me.email));
        waitFor("the delete acknowledged", () -> count(ResolverInterface.getUriOfDeletedsharedmaster(), null) == 0);
        assertEquals(0, count(MASTER, "list_uid = ?", uid));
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
        String invitation = me.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").getJSONObject(0)
                .getString("msg_id");
        me.post("list_accept_api.php", "accept_ids", invitation);
        me.logInApp(RuntimeEnvironment.getApplication());

        activity = AppStart.launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // daily Pro advert: "Later"
        bindSync();
        waitFor("the shared list on screen", () -> AppStart.screenText(activity).contains("Party\n1 item\nCake"));
    }

    private void clickRow(int listId, String text) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A context-menu item for the row with this id, as the list view hands it to the fragment. */
    static RoboMenuItem contextItem(int itemId, long rowId) {
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, -1, rowId);
        return new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    /** The host's side of RainbowListActivity.startSyncService: creates SyncService, binds it with the activity's intent. */
    static void bindSync() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), bind.getComponent().getClassName());
        sync = Robolectric.buildService(SyncService.class, bind).create();
        IBinder binder = sync.get().onBind(bind);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, SyncService.class), binder);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets time pass (the sync cycle is 5 s) in short steps until the effect appears, for at most a minute. */
    static void waitFor(String what, Condition done) throws Exception {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.holds()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    static String value(Uri uri, String column, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {column}, selection, args, null)) {
            assertTrue(c.moveToNext());
            return c.getString(0);
        }
    }

    static int count(Uri uri, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }
}
