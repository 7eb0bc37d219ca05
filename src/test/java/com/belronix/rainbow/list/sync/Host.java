package com.belronix.rainbow.list.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belronix.rainbow.list.AppStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Android host's part (starting the app, binding its sync service, broadcasts, time passing) and looks into the app's database. */
public final class Host {
    private static ServiceController<SyncService> sync;

    private Host() {
    }

    /** Starts the app (AppStart) and closes the daily Pro advert that first start shows ("Later"). */
    public static Activity launch() throws Exception {
        Activity activity = AppStart.launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row of a list on this activity's screen that shows this text. */
    public static void clickRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row = found.get(0); row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The host's delivery of a broadcast: to each receiver the manifest declares for it, as a new instance. */
    public static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse("no receiver for " + intent, receivers.isEmpty());
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
    }

    /** The host's side of RainbowListActivity.startSyncService: creates SyncService, binds it with the activity's intent. */
    static void bind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), bind.getComponent().getClassName());
        sync = Robolectric.buildService(SyncService.class, bind).create();
        IBinder binder = sync.get().onBind(bind);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, SyncService.class), binder);
        }
    }

    /** The host's side of the activity's unbinding: SyncService is unbound and destroyed, its thread stops. */
    static void unbind() {
        if (sync != null) {
            sync.unbind().destroy();
            sync = null;
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets time pass (the sync cycle is 5 s) in short steps until the effect appears, for at most a minute. */
    public static void waitFor(String what, Condition done) throws Exception {
        waitFor(what, done, 500);
    }

    /** Waits for background work, letting the app's clock move on by this many milliseconds a step. */
    public static void waitFor(String what, Condition done, long stepMillis) throws Exception {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.holds()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(20);
        }
    }

    public static String value(Uri uri, String column, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {column}, selection, args, null)) {
            assertTrue(c.moveToNext());
            return c.getString(0);
        }
    }

    public static int count(Uri uri, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }
}
