/*
 * Exercises the home screen that shows every shopping list. Each test seeds its lists directly
 * through ListManager and ItemManager, then start launches the app and clears its first dialog.
 * Actions go through tap, longPress and type: they find a visible view by its exact text, click it
 * as a person would, then idle until the loaders' background queries and the main looper have
 * settled. Results are checked in two places, the rendered screen text from AppStart.screenText
 * and the provider's master and details rows read through ResolverInterface. The static helpers
 * are shared with the other test classes, which import RESOLVER, idle, masterNames and tap.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The list of lists, each job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MasterListTest {

    /**
     * A 900dp-tall screen gives the list view room to lay out rows for all four lists, so each one
     * appears in the screen text.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void browseShowsEachListWithItsCountPreviewAndProgress() throws Exception {
        // Items prefixed with * are seeded as bought. Party has 2 of 4 bought, giving 50% and
        // Half-way done, and Pharmacy's only item is bought, giving 100% and Completed.
        list("Party", "*Cake", "*Juice", "Candles", "Plates");
        list("Hardware");
        list("Pharmacy", "*Aspirin");
        String screen = AppStart.screenText(start());

        // The preview names the first three items and adds "..." for the rest. A count of zero
        // reads "0 item", and a list with no items shows no preview or progress lines.
        assertTrue(screen, screen.contains("Party\n4 items\nCake, Juice, Candles, ...\n50%\nHalf-way done\n"
                + "Hardware\n0 item\nPharmacy\n1 item\nAspirin\n100%\nCompleted\n"
                + "Sample List\n5 items\nApple, Broccoli, Salmon, ...\n0%\nNot started\n"));
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void theProgressWordFollowsThePercentageBoundaries() throws Exception {
        // Bought fractions of 1/4, 2/3 and 4/5 show as 25%, 67% (from 66.7) and 80%, and each
        // percentage maps to its own progress word.
        list("A", "*1", "2", "3", "4");
        list("B", "*1", "*2", "3");
        list("C", "*1", "*2", "*3", "*4", "5");
        String screen = AppStart.screenText(start());

        assertTrue(screen, screen.contains("\n25%\nJust started\n") && screen.contains("\n67%\nGood progress\n")
                && screen.contains("\n80%\nAlmost done\n"));
    }

    @Test
    public void withoutListsTheEmptyViewOffersCreateAutoGenerateAndImport() throws Exception {
        Activity activity = start();
        // Deleting the only list empties the master table, so the empty view with its Create,
        // Auto-generate and Import offers replaces the list.
        longPress(activity, "Sample List", "Delete");
        tap(activity, "Yes");

        assertTrue(masterNames().isEmpty());
        String screen = AppStart.screenText(activity);
        assertTrue(screen, screen.startsWith("New List\nCreate\nAuto-generate\nImport\n"));

        // The typed name replaces whatever fills the field, and Done saves it. The header then
        // switches to All Lists.
        tap(activity, "Create");
        type(edit(activity, R.id.master_empty_view_edt_add), "Weekly shop");
        assertEquals("[Weekly shop]", masterNames().toString());
        assertTrue(AppStart.screenText(activity).startsWith("All Lists\nWeekly shop\n0 item\n"));
    }

    @Test
    public void newListTakesTheSuggestedNameOrOffersOneForAnEmptyName() throws Exception {
        Activity activity = start();
        // The suggested name counts from 0 and moves on once Grocery List 0 exists, so the
        // empty-name prompt offers Grocery List 1 and Yes accepts it.
        tap(activity, "New list");
        tap(activity, "Create");
        assertEquals("Grocery List 0", edit(activity, R.id.master_empty_view_edt_add).getText().toString());
        tap(activity, "OK");
        assertEquals("[Sample List, Grocery List 0]", masterNames().toString());

        tap(activity, "New list");
        tap(activity, "Create");
        type(edit(activity, R.id.master_empty_view_edt_add), "");
        assertTrue(AppStart.screenText(activity).contains("List name cannot be empty.\n"
                + "Would you like to call it:-\n\"Grocery List 1\" ?\n"));
        tap(activity, "Yes");
        assertEquals("[Sample List, Grocery List 0, Grocery List 1]", masterNames().toString());
        assertTrue(AppStart.screenText(activity).contains("Grocery List 0\n0 item\nGrocery List 1\n0 item\n"));
    }

    @Test
    public void renameFromTheLongPressMenuRefusesAnEmptyOrDuplicateName() throws Exception {
        // Renaming is refused both for a name another list already has and for an empty name. Each
        // refusal shows a toast and leaves the names unchanged.
        String uid = list("Hardware", "Nails");
        Activity activity = start();
        rename(activity, "Hardware", "Sample List");
        assertEquals("List with the same name already exists. \n List name must be unique.",
                ShadowToast.getTextOfLatestToast());
        rename(activity, "Hardware", "");
        assertEquals("List Name cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertEquals("[Hardware, Sample List]", masterNames().toString());

        // The master name and column 1 of the list's item rows store the apostrophe doubled, while
        // the screen shows the name as typed.
        rename(activity, "Hardware", "Mum's tools");
        assertEquals("[Mum''s tools, Sample List]", masterNames().toString());
        Cursor items = ResolverInterface.getInstance().getItemByDetailsListUid(RESOLVER, uid);
        assertTrue(items.moveToFirst());
        assertEquals("Mum''s tools", items.getString(1));
        items.close();
        assertTrue(AppStart.screenText(activity).contains("Mum's tools\n1 item\nNails\n"));
    }

    @Test
    public void renameFromTheTitleInEditMode() throws Exception {
        list("Hardware", "Nails");
        Activity activity = start();
        // The edit button toggles edit mode on the opened list. Saving an empty title keeps the
        // old name. A second round with Picnic renames Sample List, both in the master table and
        // in the header.
        tap(activity, "Sample List");
        View edit = activity.findViewById(R.id.detail_list_ib_edit);
        ListScreen.touch(edit);
        idle();
        edit(activity, R.id.detail_edt_list_name).setText("");
        ListScreen.touch(edit);
        idle();
        assertEquals("[Hardware, Sample List]", masterNames().toString());

        ListScreen.touch(edit);
        idle();
        edit(activity, R.id.detail_edt_list_name).setText("Picnic");
        ListScreen.touch(edit);
        idle();
        assertEquals("[Hardware, Picnic]", masterNames().toString());
        assertEquals("Picnic", ((TextView) activity.findViewById(R.id.detail_txt_list_name)).getText().toString());
    }

    @Test
    public void deleteAsksFirstThenMovesTheItemsToTheDeletedTable() throws Exception {
        // Both of Hardware's items, Nails and Glue, end up in the deleted table, which is what the
        // count of 2 checks.
        list("Hardware", "Nails", "Glue");
        Activity activity = start();
        // No on the confirmation leaves the list in place.
        longPress(activity, "Hardware", "Delete");
        assertTrue(AppStart.screenText(activity).contains("Delete Hardware?\n"));
        tap(activity, "No");
        assertEquals("[Hardware, Sample List]", masterNames().toString());

        longPress(activity, "Hardware", "Delete");
        tap(activity, "Yes");
        assertEquals("[Sample List]", masterNames().toString());
        Cursor deleted = RESOLVER.query(ResolverInterface.getUriOfDeleted(), null, null, null, null);
        assertEquals(2, deleted.getCount());
        deleted.close();
        assertFalse(AppStart.screenText(activity).contains("Hardware"));
    }

    @Test
    public void mergeMovesTheItemsIntoTheChosenList() throws Exception {
        String snacks = list("Kids' snacks", "Cake");
        list("Mum's tools", "Nails", "Glue");
        Activity activity = start();
        // Picking the list itself as the merge target changes nothing. Picking Kids' snacks
        // removes Mum's tools and leaves Kids' snacks with its own item plus the two moved ones, 3
        // in all.
        longPress(activity, "Mum's tools", "Merge");
        tap(activity, "Mum's tools");
        assertEquals("[Kids'' snacks, Mum''s tools, Sample List]", masterNames().toString());

        longPress(activity, "Mum's tools", "Merge");
        assertTrue(AppStart.screenText(activity).contains("Merge Mum's tools with?\n"));
        tap(activity, "Kids' snacks");
        assertEquals("[Kids'' snacks, Sample List]", masterNames().toString());
        assertEquals(3, new ListManager(activity).getListSize(snacks));
        assertTrue(AppStart.screenText(activity).contains("Kids' snacks\n3 items\nCake, Nails, Glue\n"));
    }

    @Test
    public void theStarMarksAListFavouriteAndBack() throws Exception {
        list("Mum's tools", "Nails");
        Activity activity = start();
        // The star is found two parents up from the name's text view, within the same row. Sample
        // List is already a favourite, so only the first status toggles, and the favourite
        // drawable must be showing.
        View star = ((View) find(activity.getWindow().getDecorView(), "Mum's tools").getParent().getParent())
                .findViewById(R.id.master_list_item_ib_fav);
        ListScreen.touch(star);
        idle();
        assertEquals("[fav_status_fav, fav_status_fav]", favourites().toString());
        assertEquals("Mum's tools is a favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId());
        ListScreen.touch(star);
        idle();
        assertEquals("[fav_status_not_fav, fav_status_fav]", favourites().toString());
    }

    @Test
    public void searchFindsListsByNameOrItem() throws Exception {
        list("Hardware", "Nails");
        list("Party", "Cake");
        Activity activity = start();
        // The query matches item names as well as list names, ignoring case, so nail finds
        // Hardware through its item Nails and hides Party.
        activity.findViewById(R.id.master_bottom_bar_btn_search).performClick();
        EditText box = edit(activity, R.id.master_bottom_bar_search_box);
        box.setText("nail");
        idle();
        String screen = AppStart.screenText(activity);
        assertTrue(screen, screen.startsWith("All Lists\nFound 1 result(s) for \"nail\" :-\nHardware\n1 item\nNails\n"));
        assertFalse(screen, screen.contains("Party"));
        box.setText("zzz");
        idle();
        // With no match, the screen shows only the header, the result line and the query echoed
        // back.
        assertEquals("All Lists\nFound 0 result(s) for \"zzz\" :-\nzzz\n", AppStart.screenText(activity));

        // Clearing the box brings back every list with its progress.
        box.setText("");
        idle();
        screen = AppStart.screenText(activity);
        assertTrue(screen, screen.startsWith("All Lists\nHardware\n1 item\nNails\n0%\nNot started\nParty\n"));
    }

    // --- helpers ---

    static final ContentResolver RESOLVER = RuntimeEnvironment.getApplication().getContentResolver();

    /** Makes a list before the start; an item marked with * is already bought. */
    static String list(String name, String... items) {
        // createList returns a result whose msg is the new list's uid, and each item is tied to
        // the list through that uid.
        String uid = new ListManager(RuntimeEnvironment.getApplication()).createList(name).msg;
        ItemManager itemMgr = new ItemManager(RuntimeEnvironment.getApplication());
        for (String item : items) {
            // A leading * marks a bought item and is stripped before insertion. Each item gets a
            // fresh id from generateItemId.
            boolean bought = item.startsWith("*");
            itemMgr.addToDetailsFull(item.replace("*", ""), bought ? "item_status_purchased" : "item_status_normal",
                    1, "", "", "2014-03-01T13:00:00+01:00", "", 0, 9999, 0, 0, ItemManager.generateItemId(), uid, "");
        }
        return uid;
    }

    /**
     * Opens the row's Rename entry and types the new name into the dialog's field.
     */
    static void rename(Activity activity, String name, String newName) throws Exception {
        longPress(activity, name, "Rename");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_edt_new_name)).setText(newName);
        // tap searches showing dialogs before the activity, so this presses the dialog's Rename
        // button.
        tap(activity, "Rename");
    }

    /**
     * Collects column 3 of each master row in cursor order, the status the star toggles.
     */
    static List<String> favourites() {
        List<String> stats = new ArrayList<String>();
        Cursor cursor = ResolverInterface.getInstance().getAllItemsInMaster(RESOLVER);
        while (cursor.moveToNext()) {
            stats.add(cursor.getString(3));
        }
        cursor.close();
        return stats;
    }

    /** Starts the app and answers the daily Pro advocate with Later. */
    static Activity start() throws Exception {
        Activity activity = AppStart.launch().get();
        tap(activity, "Later");
        return activity;
    }

    /** Runs the animations, waiting each time for the loaders' background queries to come back. */
    public static void idle() throws Exception {
        // Reflection reaches the support library's shared loader thread pool, so the helper can
        // wait until the loaders' queries are done.
        Field pool = Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) pool.get(null);
        for (int i = 0; i < 10; i++) {
            // Ten rounds are run. Each waits until no loader task is running or queued, then
            // advances the main looper by 300 ms so that posted results and animation frames run,
            // since a delivered result can start further queries.
            while (loaders.getActiveCount() > 0 || !loaders.getQueue().isEmpty()) {
                Thread.sleep(1);
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * List names from column 1 of the master rows, in cursor order. Tests compare their toString,
     * such as [Hardware, Sample List].
     */
    static List<String> masterNames() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = ResolverInterface.getInstance().getAllItemsInMaster(RESOLVER);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    static EditText edit(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** Types into the field and presses the keyboard's Done. */
    static void type(EditText field, String text) throws Exception {
        field.setText(text);
        // The Done editor action is what commits the typed text here, and idle then lets the
        // change reach the screen.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Long-presses the row showing the text and picks an entry of the menu that comes up. */
    static void longPress(Activity activity, String rowText, String entry) throws Exception {
        // The long click must be consumed, or the test fails before the menu entry is looked for.
        assertTrue(find(activity.getWindow().getDecorView(), rowText).performLongClick());
        idle();
        tap(activity, entry);
    }

    /** Taps the visible view showing the text, on the topmost window that has one. */
    static void tap(Activity activity, String text) throws Exception {
        // Each showing dialog is put at the front of the list, so dialogs are searched before the
        // activity, with the last entry of getShownDialogs searched first. The first root that
        // holds the text wins.
        List<View> roots = new ArrayList<View>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            View view = find(root, text);
            if (view != null) {
                click(view);
                idle();
                return;
            }
        }
        // When no root shows the text, the failure message includes the whole screen text.
        throw new AssertionError("nothing shows " + text + ":\n" + AppStart.screenText(activity));
    }

    /**
     * Climbs to the nearest AdapterView ancestor, with child ending as that ancestor's direct
     * child so getPositionForView finds the row, and clicks the row through the adapter view so
     * its item-click listener runs as for a tapped row. With no AdapterView above, the view itself
     * is clicked.
     */
    static void click(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            child = (View) parent;
        }
        view.performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. A view that is
     * not VISIBLE hides its whole subtree, and the first match in child order wins.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
