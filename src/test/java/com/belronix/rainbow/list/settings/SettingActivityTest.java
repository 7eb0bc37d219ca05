/*
 * Checks the settings screen under Robolectric. The first two launches dismiss the Pro prompt and
 * then the rate-me dialog. After that, three settings entries are clicked and their effects
 * checked on the main screen, in the command table and in each list's sync_stat. Syncing is seen
 * through outbound commands that a background task writes to the database, which waitFor polls
 * for. Turning syncing on marks each list with 1, including a list created afterwards, and turning
 * it off puts them all back to 0.
 */
package com.belronix.rainbow.list.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen, from the menu and the action bar, and what each setting changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsTurnOnExitConfirmationAndSyncingAndTurnOffTips() throws Exception {
        Activity main = AppStart.launch().get();
        // The first launch shows the Pro advocate and the second the rate-me dialog, and each is
        // dismissed with its negative button.
        press(AlertDialog.BUTTON_NEGATIVE); // the Pro advocate's "Later"
        main = AppStart.launch().get();
        press(AlertDialog.BUTTON_NEGATIVE); // the rate-me dialog's "Never"

        // The action-bar button and the menu item both start the settings screen, and only the
        // second intent is built into an activity.
        main.findViewById(R.id.action_bar_ib_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The entries are rows of the preference fragment's ListView, found under the platform's
        // content and list ids.
        ListView entries = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        shadowOf(entries).clickFirstItemContainingText("Confirm before exiting");
        shadowOf(entries).clickFirstItemContainingText("Show tips");
        // These clicks turn exit confirmation and syncing on and tips off, as the later checks
        // bear out.
        shadowOf(entries).clickFirstItemContainingText("Enable Syncing");

        // The enable command's detail ends with the name of the only list.
        assertTrue(waitFor("CMD_TYPE_OUTBOUND_ENABLE_SYNC", main).endsWith(";Sample List"));
        assertEquals("[Sample List 1]", lists(main).toString());
        createList(main, "Weekend");
        assertEquals("[Sample List 1, Weekend 1]", lists(main).toString());

        // With confirmation on, back opens an "Exit?" dialog instead of finishing, and its
        // negative button keeps the app open.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(AppStart.screenText(main).contains("Exit?"));
        press(AlertDialog.BUTTON_NEGATIVE);

        // A fresh launch no longer shows the tips dialog.
        assertFalse(AppStart.screenText(AppStart.launch().get()).contains("Did you know?"));

        // The same entries list is clicked again to turn syncing off, after which both lists drop
        // to 0.
        shadowOf(entries).clickFirstItemContainingText("Enable Syncing");
        waitFor("CMD_TYPE_OUTBOUND_DISABLE_SYNC_DEVICE", main);
        assertEquals("[Sample List 0, Weekend 0]", lists(main).toString());
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Each list's name and sync_stat. */
    static List<String> lists(Activity activity) {
        List<String> lists = new ArrayList<String>();
        Cursor master = ResolverInterface.getInstance().getAllItemsInMaster(activity.getContentResolver());
        while (master.moveToNext()) {
            lists.add(master.getString(1) + " " + master.getInt(12));
        }
        master.close();
        return lists;
    }

    /** Waits for the settings' background task to queue an outbound command; gives its detail. */
    static String waitFor(String command, Activity activity) throws InterruptedException {
        ContentResolver resolver = activity.getContentResolver();
        // Up to 100 polls 50 ms apart, about five seconds of real time. The main looper idles
        // between polls so the task's posted callbacks can run.
        for (int i = 0; i < 100; i++) {
            Cursor commands = resolver.query(ResolverInterface.getUriOfCommand(), null, "cmd = ?", new String[] { command }, null);
            // The first matching row's detail, or null while nothing is queued yet.
            String detail = commands.moveToFirst() ? commands.getString(commands.getColumnIndex("detail")) : null;
            commands.close();
            if (detail != null) {
                // Idles once more so anything the task posts after queueing has run before the
                // caller asserts.
                ShadowLooper.idleMainLooper();
                return detail;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no " + command + " queued");
    }

    /** New list from the bottom bar, named by the user. */
    static void createList(Activity main, String name) {
        // The bottom-bar add reveals the empty view's create button and then its text field, and
        // the Done action submits the name.
        main.findViewById(R.id.master_bottom_bar_btn_add).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.master_empty_view_btn_create_new_list).performClick();
        ShadowLooper.idleMainLooper();
        EditText edit = main.findViewById(R.id.master_empty_view_edt_add);
        edit.setText(name);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }
}
