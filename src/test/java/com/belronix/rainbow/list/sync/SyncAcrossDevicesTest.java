package com.belronix.rainbow.list.sync;

import static com.belronix.rainbow.list.sync.Host.count;
import static com.belronix.rainbow.list.sync.Host.value;
import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.JobHost;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.settings.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SyncAcrossDevicesTest {
    static final Uri COMMANDS = ResolverInterface.getUriOfCommand();

    /**
     * Undoes the bindSyncService call the test makes, so the service does not stay bound after it.
     */
    @After
    public void unbindSync() {
        AppStart.unbindSyncService();
    }

    @Test
    public void enablingSyncingInSettingsSyncsTheListsWithMyOtherDevice() throws Exception {
        Remote myTablet = new Remote();
        myTablet.logInApp(RuntimeEnvironment.getApplication());
        Activity activity = JobHost.start();
        AppStart.bindSyncService();
        // The uid of the app's Sample List; the tablet's download lines for its items read
        // "uid/Apple/...".
        String sample = value(BackgroundSyncTest.MASTER, "list_uid", "name = 'Sample List'");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Each click toggles the setting; the second click on the same row further down turns
        // syncing off again.
        Host.clickRow(settings, "Enable Syncing");
        assertTrue(SyncManager.isSyncingEnabled(activity));

        waitFor("Sample List on my tablet", () -> myTablet.download().contains(sample + "/Apple/"));
        assertEquals(1, count(BackgroundSyncTest.MASTER, "list_uid = ? AND sync_stat = 1", sample));
        // An empty command table means every queued command has gone out to the server.
        waitFor("the commands sent", () -> count(COMMANDS, null) == 0);

        // The details are "requesting device id;list uid". The tablet's downloads have already
        // acknowledged the items, so the next check passes only after the app uploads the list
        // again.
        myTablet.post("cmd_send_api.php", "cmds", "[{\"id\":1,\"cmd\":\"CMD_TYPE_OUTBOUND_REQUEST_FOR_UPLOAD_SIGNAL\","
                + "\"details\":\"" + myTablet.deviceId + ";" + sample + "\"}]");
        waitFor("Sample List uploaded again", () -> myTablet.download().contains(sample + "/Apple/"));

        Host.clickRow(settings, "Enable Syncing");
        assertFalse(SyncManager.isSyncingEnabled(activity));
        // no time passes, so no sync cycle starts (the last one ended with its upload) until the command is queued
        Host.waitFor("DISABLE_SYNC_DEVICE queued", () -> count(COMMANDS, "cmd = 'CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE'") == 1, 0);
        // With syncing off, no list row keeps sync_stat 1.
        assertEquals(0, count(BackgroundSyncTest.MASTER, "sync_stat = 1"));
        waitFor("DISABLE_SYNC_DEVICE sent", () -> count(COMMANDS, null) == 0);
    }
}
