/*
 * Drives edit mode on the sample list through the action bar, as the user would. Rows are ticked
 * by their checkboxes, and actions come from the copy and delete buttons or from one of two
 * overflow buttons. One overflow button is shown with a selection and the other without. After
 * each action the test checks the rows of this list and of a second list, "Pantry". The selection
 * is not cleared between copy, mark, unmark, send and move, so those five actions all work on the
 * same two rows. Move and split take the selected rows out of the list.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belronix.rainbow.list.managers.ListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Edit mode: select rows, then copy, mark, send, move, split, select all and delete. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

    /**
     * Ticks the checkbox of a visible row. The row index counts the ListView's children, not
     * adapter positions. The box must already be VISIBLE, which is only true once edit mode is on.
     */
    private static void select(Activity activity, int row) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.rainbow_list_view);
        View box = list.getChildAt(row).findViewById(R.id.detail_list_item_cb_select);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        ListScreen.idle();
    }

    /**
     * Opens an overflow menu with the given button id and picks the entry whose text is action.
     */
    private static void more(Activity activity, int button, String action) throws InterruptedException {
        ListScreen.click(activity, button);
        ListScreen.pick(ListScreen.popupList(), action);
    }

    @Test
    public void selectedRowsAreCopiedMarkedSentMovedSplitAndDeleted() throws Exception {
        Activity activity = ListScreen.start().get();
        ListManager lists = new ListManager(activity);
        // msg carries the new list's uid, which rows(activity, pantry) needs later to read that
        // list.
        String pantry = lists.createList("Pantry").msg;
        ListScreen.open(activity, "Sample List");
        ListScreen.click(activity, R.id.detail_list_ib_edit);
        assertTrue(AppStart.screenText(activity).startsWith("Edit Mode\n"));

        // With nothing selected, Move only shows a toast and changes nothing.
        more(activity, R.id.action_bar_ib_more_nothing_selected, "Move");
        assertEquals("No item is selected.", ShadowToast.getTextOfLatestToast());

        // Rows 0 and 1 are Apple and Broccoli; the header then counts the selection.
        select(activity, 0);
        select(activity, 1);
        assertTrue(AppStart.screenText(activity).startsWith("2 selected\n"));
        ListScreen.click(activity, R.id.action_bar_ib_copy);
        ListScreen.pick(ListScreen.dialogList(), "Pantry");
        more(activity, R.id.action_bar_ib_more, "Mark as done");
        // Only the two selected rows get the " done" suffix; the other three stay as they were.
        assertEquals("Apple x6 done\nBroccoli x2 done\nSalmon x1\nLemon x1\nSoap x2\n", ListScreen.rows(activity));
        more(activity, R.id.action_bar_ib_more, "Unmark as done");
        more(activity, R.id.action_bar_ib_more, "Send");
        ListScreen.pick(ListScreen.dialogList(), "Minimal (name only)");
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        // The app starts a chooser, and the share intent sits inside it as EXTRA_INTENT. The
        // minimal format sends only the names, each with a leading "*".
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Apple\n*Broccoli\n\n"));
        // Moving into Pantry adds a second Apple and Broccoli after the copies made above, giving
        // four rows, and removes both from this list.
        more(activity, R.id.action_bar_ib_more, "Move");
        ListScreen.pick(ListScreen.dialogList(), "Pantry");
        assertEquals("Salmon x1\nLemon x1\nSoap x2\n", ListScreen.rows(activity));
        assertEquals("Apple x6\nBroccoli x2\nApple x6\nBroccoli x2\n", ListScreen.rows(activity, pantry));

        // Row 0 is now Salmon. Split opens a dialog that is pre-filled with a name for a new list.
        // The test reads that name so it can look the list up by it.
        select(activity, 0);
        more(activity, R.id.action_bar_ib_more, "Split");
        String newList = ((EditText) ListScreen.dialog().findViewById(R.id.dialog_split_edt_add)).getText().toString();
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Salmon x1\n", ListScreen.rows(activity, lists.getListUidByName(newList)));

        // After split nothing is selected, so "Select all" comes from the overflow button for the
        // empty selection and selects the two rows left, Lemon and Soap.
        more(activity, R.id.action_bar_ib_more_nothing_selected, "Select all");
        assertTrue(AppStart.screenText(activity).startsWith("2 selected\n"));
        ListScreen.click(activity, R.id.action_bar_ib_delete);
        assertTrue(AppStart.screenText(activity).contains("Delete 2 item(s)?\nNo\nYes\n"));
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ListScreen.rows(activity));
        // With no rows left, the counter reads "0 / 0" and the empty view shows.
        assertTrue(AppStart.screenText(activity), AppStart.screenText(activity).contains("0 / 0\nList is empty\n"));
    }
}
