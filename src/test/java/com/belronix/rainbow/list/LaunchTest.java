/*
 * Exercises the app's start-up across repeated restarts: the one-time device id and sample list,
 * which start-up dialog gets its turn, paging through tips and turning them off, the what's-new
 * dialog after a version change, and the optional exit confirmation. Between starts, state
 * survives only in shared preferences and the content provider. restart() destroys the old
 * activity and launches a fresh one.
 */
package com.belronix.rainbow.list;

import static com.belronix.rainbow.list.MasterListTest.RESOLVER;
import static com.belronix.rainbow.list.MasterListTest.idle;
import static com.belronix.rainbow.list.MasterListTest.masterNames;
import static com.belronix.rainbow.list.MasterListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What happens at each start and on leaving. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstStartMakesTheSampleListAndTheDeviceIdOnlyOnce() throws Exception {
        ActivityController<Activity> app = AppStart.launch();
        String uuid = Preferences.getMySharedPreferences(context).getString("DEVICE_UUID", "");
        // 36 is the length of a UUID in its standard hyphenated text form.
        assertEquals(36, uuid.length());
        app = restart(app);

        assertEquals(uuid, Preferences.getMySharedPreferences(context).getString("DEVICE_UUID", ""));
        Cursor command = ResolverInterface.getInstance().getItemByCommandCmd(RESOLVER, "CMD_TYPE_OUTBOUND_INIT_DEVICE_ID");
        // Exactly one command row after two starts shows the init command was queued only once.
        // The value in its column 3 must be the same device id.
        assertEquals(1, command.getCount());
        command.moveToFirst();
        assertEquals(uuid, command.getString(3));
        command.close();
        assertEquals("[Sample List]", masterNames().toString());
        Cursor sample = ResolverInterface.getInstance().getAllItemsInMaster(RESOLVER);
        sample.moveToFirst();
        assertEquals("fav_status_fav", sample.getString(3));
        // The value in column 9 of the master row is passed on as the list uid, and that list must
        // hold five sample items.
        assertEquals(5, ResolverInterface.getInstance().getItemByDetailsListUid(RESOLVER, sample.getString(9)).getCount());
        sample.close();
    }

    @Test
    public void tipsTakeTheTurnAtStartWhenNoOtherDialogDoesAndPageUntilTurnedOff() throws Exception {
        ActivityController<Activity> app = AppStart.launch();
        // The first start's dialog is answered with "Later" and the second's with "Rate Later".
        // Only on the third start do the tips get their turn.
        tap(app.get(), "Later");
        app = restart(app);
        tap(app.get(), "Rate Later");
        app = restart(app);
        Activity activity = app.get();
        assertTrue(AppStart.screenText(activity).contains("Did you know?\n"));
        int first = tipNumber(activity);
        tap(activity, "Next");
        // Tips run 1 to 6 and wrap around. From tip 6, Next gives 6 % 6 + 1 = 1. Two Previous
        // steps from the next tip land one before the first: starting at 3 gives 4, 3, 2, and (3 +
        // 4) % 6 + 1 = 2.
        assertEquals(first % 6 + 1, tipNumber(activity));
        tap(activity, "Previous");
        tap(activity, "Previous");
        assertEquals((first + 4) % 6 + 1, tipNumber(activity));
        tap(activity, "Don't show tips");
        assertFalse(Preferences.getMySharedPreferences(context).getBoolean("SHOW_TIPS", true));

        app = restart(app);
        activity = app.get();
        // With tips off and the other dialogs already answered, the absent "--- dialog ---" marker
        // shows that nothing opens at this start.
        assertFalse(AppStart.screenText(activity).contains("--- dialog ---"));
        activity.findViewById(R.id.master_bottom_bar_ib_ai).performClick();
        idle();
        tap(activity, "Tips");
        assertTrue(AppStart.screenText(activity).contains("Did you know?\n"));
        // When tips are opened by hand from the menu, their check box reflects the stored opt-out.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.tips_cb_dont_show)).isChecked());

        app.recreate();   // turned: the framework brings the dialog back by itself
        assertTrue(AppStart.screenText(app.get()).contains("Did you know?\n"));
    }

    @Test
    public void anUpdatedAppShowsWhatsNewOnceInsteadOfTheOtherDialogs() throws Exception {
        ActivityController<Activity> app = AppStart.launch();
        tap(app.get(), "Later");
        // Raising the installed package's version code makes the next start differ from the
        // VERSION_CODE stored in preferences.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 6;

        app = restart(app);
        assertTrue(AppStart.screenText(app.get()).contains("--- dialog ---\nWhat's New\n"));
        tap(app.get(), "Dismiss");
        // Dismissing stores the new version code, which is why the following start no longer shows
        // the dialog.
        assertEquals(6, Preferences.getMySharedPreferences(context).getInt("VERSION_CODE", 0));
        assertFalse(AppStart.screenText(restart(app).get()).contains("What's New"));
    }

    @Test
    public void backAtTheListOfListsLeavesAtOnceWhenTheConfirmationIsOff() throws Exception {
        // Exit confirmation is off unless the preference is set, so the first back press finishes
        // the activity without any dialog.
        Activity activity = MasterListTest.start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTheListOfListsAsksFirstWhenTheConfirmationIsOn() throws Exception {
        Preferences.putBoolean(context, "SHOW_EXIT_CONFIRMATION", true);
        Activity activity = MasterListTest.start();
        activity.onBackPressed();
        idle();
        assertTrue(AppStart.screenText(activity).contains("Exit?\nDon't ask again\n"));
        // Ticking "Don't ask again" writes the preference at once, even though "No" then keeps the
        // app open. The next back press therefore finishes without asking.
        tap(activity, "Don't ask again");
        assertFalse(Preferences.getMySharedPreferences(context).getBoolean("SHOW_EXIT_CONFIRMATION", true));
        tap(activity, "No");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static ActivityController<Activity> restart(ActivityController<Activity> app) throws Exception {
        // The old activity is paused, stopped and destroyed before the next launch. Each start
        // then runs the full start-up with only the persisted state.
        app.pause().stop().destroy();
        return AppStart.launch();
    }

    private static int tipNumber(Activity activity) {
        String screen = AppStart.screenText(activity);
        // The +6 skips the six characters of "Tip # ". The number runs from there up to the next
        // space.
        int at = screen.indexOf("Tip # ") + 6;
        return Integer.parseInt(screen.substring(at, screen.indexOf(' ', at)));
    }
}
