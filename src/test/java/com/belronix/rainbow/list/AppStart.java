package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronix.rainbow.list.sync.SyncService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does, and reads its screen; and the Android host's part that Robolectric
 * leaves out: binding the sync service, delivering broadcasts to the receivers of the manifest.
 */
public final class AppStart {
    /**
     * Static so that unbindSyncService can end the service bound by bindSyncService; one at a
     * time.
     */
    private static ServiceController<SyncService> syncService;

    private AppStart() {
    }

    /** The launcher's MAIN intent, resolved through the manifest, starts the activity it names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager builds the MAIN/LAUNCHER intent from the manifest, so the test
        // follows the manifest's launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        // The class named by the manifest entry; the cast is unchecked because the name is only
        // known at run time.
        Class<Activity> activityClass = (Class<Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        // Runs the work posted during start-up, such as the daily dialogs, before the caller looks
        // at the screen.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * The host's side of RainbowListActivity.startSyncService, which Robolectric leaves out: creates SyncService,
     * binds it with the activity's intent and hands its binder to the activity. Its SyncThread then runs every
     * 5 s of the looper clock.
     */
    public static void bindSyncService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = shadowOf(app).getNextStartedService();
        // Fails if the next recorded service intent is not for SyncService.
        assertEquals("the activity binds SyncService", SyncService.class.getName(), bind.getComponent().getClassName());
        // Only create() is run here; onBind is called directly below to obtain the binder.
        syncService = Robolectric.buildService(SyncService.class, bind).create();
        IBinder binder = syncService.get().onBind(bind);
        // Each connection the activity registered receives the binder, as the host would deliver
        // it.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, SyncService.class), binder);
        }
    }

    /** The host's side of the activity's unbinding: SyncService is unbound and destroyed, its thread stops. */
    public static void unbindSyncService() {
        // Does nothing when no service is bound, so it may be called more than once.
        if (syncService != null) {
            syncService.unbind().destroy();
            syncService = null;
        }
    }

    /** The host's delivery of a broadcast: to each receiver the manifest declares for it, as a new instance. */
    public static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Fails when no manifest receiver matches, so a wrong action cannot pass silently.
        assertTrue("no receiver for " + intent, receivers.size() > 0);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
    }

    /**
     * The text of the visible views on the activity's window and on the dialogs over it, one line each, leaving out
     * the words under the buttons that show by an image.
     */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        appendText(activity.getWindow().getDecorView(), text);
        // The shown dialogs include ones already dismissed, so only those still showing are read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Marks where a dialog's text begins, so that it is not taken for the activity's
                // text.
                text.append("--- dialog ---\n");
                appendText(dialog.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void appendText(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !isButtonWord(view)) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendText(group.getChildAt(i), text);
            }
        }
    }

    /** The word under a button that shows by an image: a TextView without an id right after its ImageView. */
    static boolean isButtonWord(View view) {
        // A view with an id, or one without a parent group, is never treated as a button word.
        if (view.getId() != View.NO_ID || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int at = parent.indexOfChild(view);
        // at > 0 keeps a first child from being compared with the index -1.
        return at > 0 && parent.getChildAt(at - 1) instanceof ImageView;
    }

    /** Draws the window of the activity into a PNG file. */
    public static void writePicture(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the file is released even when compressing fails.
            out.close();
        }
    }
}
