/*
 * Runs single steps of the sync cycle directly through DownloadManager, UploadManager and
 * CommandManager against the local backend. Between steps, a second Remote user or device acts on
 * the server. Each test has its own list uid. startDevice must run first, so the app is logged in
 * and the server knows its device id. Assertions read the local content provider through
 * Host.count and Host.value.
 */
package com.belronix.rainbow.list.sync.managers;

import static com.belronix.rainbow.list.sync.Host.count;
import static com.belronix.rainbow.list.sync.Host.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.Uri;

import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.DeviceManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.sync.Remote;

import backend.StandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of one sync cycle (commands, download, upload), each run once against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SyncManagersTest {
    static final Uri DETAILS = ResolverInterface.getUriOfDetails();
    static final Uri GONE_LISTS = ResolverInterface.getUriOfDeletedsharedmaster();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh uid per test instance keeps lists on the shared backend apart.
     */
    private final String uid = "list" + System.nanoTime();

    @Test
    public void uploadCarriesTheItemsDeletedHereButNotTheChangesDownloaded() throws Exception {
        Remote me = new Remote();
        Remote other = new Remote();
        other.upload(uid, "Party", new JSONArray().put(Remote.item("cake1", "Cake", "item_status_normal"))
                .put(Remote.item("milk1", "Milk", "item_status_normal")));
        other.post("list_share_api.php", "list_uid", uid, "sharee", me.email, "list_name", "Party");
        // The invitee accepts the first message's id directly through the API. The shared list
        // then reaches this device on its next download.
        me.post("list_accept_api.php", "accept_ids", me.post("msg_sync_api.php", "filter_ids", "")
                .getJSONArray("data").getJSONObject(0).getString("msg_id"));
        startDevice(me);
        new DownloadManager(context).download();
        other.download();   // the other member's own cycle: up to date
        other.upload(uid, "Party", new JSONArray().put(Remote.item("cake1", "Cake", "item_status_purchased")));
        new DownloadManager(context).download();
        // The purchased status arrives with upload_flag 0, so a downloaded change is not queued to
        // go back up.
        assertEquals(1, count(DETAILS, "list_uid = ? AND item_status = 'item_status_purchased' AND upload_flag = 0", uid));

        new ItemManager(context).deleteItem(Integer.parseInt(value(DETAILS, "_id", "list_uid = ? AND item_name = 'Milk'", uid)));
        new UploadManager(context).upload();

        // The other member sees only the deletion of milk1; the downloaded purchase of cake1 is
        // not sent back. The local deleted-items table is emptied once the deletion is uploaded.
        assertEquals(uid + "/deleted milk1\n", other.download());
        assertEquals(0, count(ResolverInterface.getUriOfDeleted(), "list_uid = ?", uid));
    }

    @Test
    public void aListDeletedOnMyOtherDeviceIsDeletedHereAndTheDeleteEchoed() throws Exception {
        Remote tablet = new Remote();
        // The command's details carry the list uid and the list name, separated by ';'.
        tablet.post("cmd_send_api.php", "cmds", "[{\"id\":1,\"cmd\":\"CMD_TYPE_OUTBOUND_ENABLE_SYNC\",\"details\":\"" + uid + ";Chores\"}]");
        tablet.upload(uid, "Chores", new JSONArray().put(Remote.item("mop1", "Mop", "item_status_normal")));
        startDevice(tablet);
        Preferences.putBoolean(context, "ENABLE_SYNCING", true);
        new DownloadManager(context).download();
        assertEquals(1, count(DETAILS, "list_uid = ? AND item_name = 'Mop'", uid));

        // In this upload, op_type 2 deletes the list on the tablet's side. The next download must
        // remove the list and its items here and record it in the deleted-shared table.
        tablet.post("list_sync_upload_api.php", "lists", "{\"lists\":[{\"list_uid\":\"" + uid + "\",\"op_type\":2,"
                + "\"sync_stat\":0,\"items_update\":[],\"items_delete\":[]}]}");
        new DownloadManager(context).download();
        assertEquals(0, count(ResolverInterface.getUriOfMaster(), "list_uid = ?", uid));
        assertEquals(0, count(DETAILS, "list_uid = ?", uid));
        assertEquals(1, count(GONE_LISTS, "list_uid = ?", uid));

        new UploadManager(context).upload();
        // The upload sends that record back and then clears the table.
        assertEquals(0, count(GONE_LISTS, null));
    }

    @Test
    public void aRequestForUploadFromMyOtherDeviceIsCarriedOutOnce() throws Exception {
        Remote tablet = new Remote();
        startDevice(tablet);
        // The msg field of createList's result is used as the new list's uid.
        String chores = new ListManager(context).createList("Chores").msg;
        new ItemManager(context).add(chores, "Mop");
        // Clearing the flags means a later count of flagged items shows only what the request
        // caused.
        new ItemManager(context).setDetailsUploadFlagByListUid(chores, 0);
        CommandManager commands = new CommandManager(context);
        commands.exchangeCommands();   // INIT_DEVICE_ID: the server learns this device

        // The request's details name the asking device and the list, separated by ';'.
        tablet.post("cmd_send_api.php", "cmds", "[{\"id\":1,\"cmd\":\"CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL\","
                + "\"details\":\"" + tablet.deviceId + ";" + chores + "\"}]");
        commands.exchangeCommands();
        // The list's one item is flagged for upload and the command table is empty, so the request
        // was carried out and not kept.
        assertEquals(1, count(DETAILS, "list_uid = ? AND upload_flag = 1", chores));
        assertEquals(0, count(ResolverInterface.getUriOfCommand(), null));

        // After the flags are cleared again, a second exchange flags nothing. The same request is
        // not carried out twice.
        new ItemManager(context).setDetailsUploadFlagByListUid(chores, 0);
        commands.exchangeCommands();
        assertEquals(0, count(DETAILS, "list_uid = ? AND upload_flag = 1", chores));
        // Each command endpoint is checked against the record the server keeps of requests that
        // came in over plain http.
        for (String endpoint : new String[] {"cmd_send_api.php", "cmd_retrieve_api.php", "cmd_response_inbound_api.php"}) {
            assertFalse(endpoint + " over https only", StandInServer.calledInPlain(endpoint));
        }
    }

    /** This device, logged in as the user, with its device id in the cookie jar, as the app's start leaves it. */
    private void startDevice(Remote user) {
        user.logInApp(context);
        DeviceManager.setDeviceUuidIfNotExist(context);
        DeviceManager.initDeviceIdOnServer(context);
    }
}
