/*
 * Runs imports end to end through ImportActivity. In the first test, the home screen's sample list
 * is deleted so that the empty view's Import button appears. In the second test, another app's
 * ACTION_SEND text reaches ImportActivity through the manifest's intent filter. Robolectric
 * records started activities but does not launch them, so the test takes each started intent and
 * builds the next activity from it. The import itself finishes on a background task, so the result
 * dialog has to be waited for. The last step checks the list header and the parsed items.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Import a list from pasted text (home screen's empty view) and from another app's shared text. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** Taps Import and waits for the import task's result dialog, then taps "Show list". */
    private static Intent importAndShow(Activity importer) throws Exception {
        // The import finishes off the main thread. The loop idles up to 200 times until the result
        // dialog's "Show list" button appears, and the asserts below then check it.
        importer.findViewById(R.id.import_activity_btn_import).performClick();
        for (int i = 0; i < 200 && !AppStart.screenText(importer).contains("Show list"); i++) {
            ListScreen.idle();
        }
        assertTrue(AppStart.screenText(importer).contains("Great Success\n"));
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        // The intent that "Show list" started, which is used to show the new list.
        return shadowOf(importer).getNextStartedActivity();
    }

    @Test
    public void pastedTextBecomesAListThatShowList() throws Exception {
        ActivityController<Activity> main = ListScreen.start();
        Activity activity = main.get();
        // Deletes the only list, the sample one, so the master screen shows its empty view with
        // the Import button.
        ListScreen.longPressRow(activity, R.id.rainbow_master_list_view, 0);
        ListScreen.pick(ListScreen.dialog().getListView(), "Delete");
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.master_empty_view_btn_import).getVisibility());
        ListScreen.click(activity, R.id.master_empty_view_btn_import);
        Intent start = shadowOf(activity).getNextStartedActivity();
        // The home screen is paused and stopped, as it would be once the import screen covers it.
        main.pause().stop();
        Activity importer = Robolectric.buildActivity(ImportActivity.class, start).setup().get();

        // With empty fields, Import only shows the "Empty list" toast.
        importer.findViewById(R.id.import_activity_btn_import).performClick();
        assertEquals("Empty list", ShadowToast.getTextOfLatestToast());
        ((EditText) importer.findViewById(R.id.import_activity_edt_name)).setText("Party");
        ((EditText) importer.findViewById(R.id.import_activity_edt_import)).setText("* Chips x2\n- 3 Lemons\nIce ( crushed )\n");
        Intent show = importAndShow(importer);

        main.restart().newIntent(show).resume(); // SDK 35 host: onRestart, onStart, then onNewIntent, onResume
        ListScreen.idle();
        // The header shows the list name, a total price of 0.00, and 0 of 3 items done.
        assertTrue(AppStart.screenText(activity), AppStart.screenText(activity).startsWith("Party\n0.00\n0 / 3 (0%)\n"));
        // The quantities found by the parser show as " x 2" and " x 3", and the bracketed note as
        // text after the name.
        assertEquals("Chips x 2|Lemons x 3|Ice crushed|", ListScreen.listed(activity));
    }

    @Test
    public void textSharedByAnotherAppBecomesAListThatShowList() throws Exception {
        ListScreen.start();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, "Shared").putExtra(Intent.EXTRA_TEXT, "Milk x 2\nEggs\n");
        // Checks that the package manager resolves a text/plain ACTION_SEND to ImportActivity, so
        // the share intent really reaches it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        assertEquals(ImportActivity.class.getName(), target.activityInfo.name);
        // The resolved component is set on the intent, because the activity is built from it
        // directly.
        Activity importer = Robolectric.buildActivity(ImportActivity.class,
                send.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        // EXTRA_TITLE fills the name field and EXTRA_TEXT fills the text to import.
        assertTrue(AppStart.screenText(importer).startsWith("Import list\nShared\nMilk x 2\nEggs\n"));

        Activity shown = Robolectric.buildActivity(RainbowListActivity.class, importAndShow(importer)).setup().get();
        ListScreen.idle();
        assertTrue(AppStart.screenText(shown), AppStart.screenText(shown).startsWith("Shared\n0.00\n0 / 2 (0%)\n"));
        assertEquals("Milk x 2|Eggs|", ListScreen.listed(shown));
    }
}
