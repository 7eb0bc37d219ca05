/*
 * Checks that the analytics tracker gets one start and one stop call for each start and stop of
 * the launched activity. It also checks the compare button: with the compare app absent it offers
 * that app's store page, and once the app is installed as a launcher app it starts the app's
 * activity for a result.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Analytics with the activity's life, and the compare button. */
@RunWith(RobolectricTestRunner.class)
public class CompareAndAnalyticsTest {

    /**
     * The compare app's package name; its store link and launcher activity are both built from it.
     */
    static final String COMPARE = "com.belronix.rainbow.compare";

    @Test
    @Config(shadows = Tracker.class)
    public void analyticsStartAndStopWithTheActivity() throws Exception {
        // The record list is static and shared across tests, so it is emptied before the launch.
        Tracker.calls.clear();
        ActivityController<Activity> controller = AppStart.launch();
        // The launcher's activity is RainbowListActivity, and the launch must report exactly one
        // start.
        assertEquals(Arrays.asList("start RainbowListActivity"), Tracker.calls);

        // With exactly three entries afterwards, pause and resume add no calls: only stop and the
        // restart's start are recorded.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(Arrays.asList("start RainbowListActivity", "stop RainbowListActivity",
                "start RainbowListActivity"), Tracker.calls);
    }

    @Test
    public void compareOpensRainbowCompareOrElseItsStorePage() throws Exception {
        Activity activity = AppStart.launch().get();
        activity.findViewById(R.id.action_bar_ib_compare).performClick();
        ShadowLooper.idleMainLooper();
        // Without the compare app, the button opens a dialog, and its positive button leads to the
        // store.
        assertTrue(AppStart.screenText(activity).contains("Unit Price Comparison"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + COMPARE, store.getDataString());

        // The package, its activity and a MAIN/LAUNCHER filter are all registered, so the compare
        // app's launcher activity can be resolved.
        installLauncherApp(COMPARE, COMPARE + ".CompareActivity");
        activity.findViewById(R.id.action_bar_ib_compare).performClick();
        // With the app present, the button starts it for a result directly, and the request code
        // lets the activity tell that result apart.
        ShadowActivity.IntentForResult launch = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(new ComponentName(COMPARE, COMPARE + ".CompareActivity"), launch.intent.getComponent());
        assertEquals(ActionBarFragment.RAINBOW_COMPARE_REQUEST_CODE, launch.requestCode);
    }

    /** The analytics stand-in, recording the calls it gets. */
    @Implements(EasyTracker.class)
    public static class Tracker {
        /**
         * Static, so every tracker instance writes to one list, in call order.
         */
        static final List<String> calls = new ArrayList<String>();

        @Implementation
        protected void activityStart(Activity activity) {
            // Only the simple class name is recorded, so the assertions do not depend on the
            // activity's package.
            calls.add("start " + activity.getClass().getSimpleName());
        }

        @Implementation
        protected void activityStop(Activity activity) {
            calls.add("stop " + activity.getClass().getSimpleName());
        }
    }

    /**
     * Installs the package, registers the named activity, then gives that activity a MAIN intent
     * filter in the LAUNCHER category, so that lookups of the package's launcher activity find it.
     */
    static void installLauncherApp(String packageName, String activityName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, activityName);
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }
}
