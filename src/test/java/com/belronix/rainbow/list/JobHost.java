package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's hands and the Android host's part in the job tests: taps by visible text, the
 * upgrade, and what the system does with alarms, broadcasts and started services (Robolectric
 * records those but does not deliver them to the receivers and services of the manifest).
 */
public final class JobHost {

    private JobHost() {
    }

    /** Starts the app from the launcher and puts the daily upgrade dialog aside. */
    public static RainbowListActivity start() throws Exception {
        RainbowListActivity activity = (RainbowListActivity) AppStart.launch().get();
        // Launch shows the daily upgrade dialog; "Later" dismisses it so the screen is free.
        click(activity, "Later");
        return activity;
    }

    /** The user buys Pro: the unlocker package is installed. */
    public static void installUnlocker() {
        PackageInfo unlocker = new PackageInfo();
        unlocker.packageName = "com.belronix.rainbow.list.unlocker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlocker);
    }

    /** The activity the app started last from this one, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the started activity consumes it, so each started activity is found only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the visible view showing this text, on a dialog or else on the activity. */
    public static void click(Activity activity, String text) {
        // Dialogs are searched first, so a dialog's button wins over same-text views under it;
        // dismissed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && clickIn(dialog.getWindow().getDecorView(), text)) {
                // Idling runs the work the click posted before the caller checks the screen.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        if (!clickIn(activity.getWindow().getDecorView(), text)) {
            fail("no " + text + " on\n" + AppStart.screenText(activity));
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean clickIn(View view, String text) {
        // Hidden views and their subtrees are never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // performClick returns false when the view has no click listener, and the search then
            // goes on.
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Picks the row showing this text in a list: a context menu's, or a dialog's list of choices. */
    public static void choose(String text) {
        // Idling first lets the dialog be shown and its list laid out.
        ShadowLooper.idleMainLooper();
        // Only the most recent dialog is searched.
        ListView list = ListScreen.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                // The child index is passed as the position, which matches the adapter position
                // while the list shows its first row.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + text);
    }

    private static boolean shows(View view, String text) {
        // Here visibility is ignored, and a TextView's own text decides without looking further.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper and the background threads (loaders, tasks) run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; the sleep gives loader and task threads time to
        // run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A condition still false after the wait fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The alarm the app holds for this receiver, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Alarms are matched by the component of their saved intent; the first match is
            // returned.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The system fires the PendingIntent (an alarm, a proximity alert): its broadcast reaches its receiver. */
    public static void fire(PendingIntent operation, Intent fillIn) throws Exception {
        // fillIn's extras are added to the PendingIntent's intent, as the system does for a
        // proximity alert.
        operation.send(RuntimeEnvironment.getApplication(), 0, fillIn);
        deliverLastBroadcast();
    }

    /** The broadcast the app sent last reaches the receivers the manifest names for it. */
    public static void deliverLastBroadcast() throws Exception {
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is delivered; earlier ones are left undelivered.
        AppStart.broadcast(sent.get(sent.size() - 1));
        ShadowLooper.idleMainLooper();
    }

    /** The system runs the IntentService the app started, on the intent it was started with. */
    public static void runService(Class<? extends IntentService> service) {
        Intent intent;
        // Each started service read here is consumed, so services started before the wanted one
        // are lost to later calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                // handleIntent runs the service's work on this thread, so it has finished when
                // this returns.
                Robolectric.buildIntentService(service, intent).create().handleIntent();
                return;
            }
        }
        fail(service.getSimpleName() + " was not started");
    }
}
