/*
 * Covers a single opened list: its header and rows, checking items off up to the completion
 * dialog, sorting, searching, and sending the list through the share chooser. Each test begins
 * with ListScreen, which launches the app, dismisses the start dialog and opens a list by name.
 * Rows are then tapped and dialogs answered, and the result is read either as screen text or as
 * the active list's rows in the provider. Sharing is checked on the next started activity that
 * Robolectric records, whose wrapped EXTRA_INTENT holds the send intent.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open a list, check off and the list-complete dialog, sort, search, send as text. */
@RunWith(RobolectricTestRunner.class)
public class OpenListTest {

    /**
     * The whole screen's text, also passed as the assertion message so that a failure prints it.
     */
    private static String screen(Activity activity) {
        return AppStart.screenText(activity);
    }

    @Test
    public void tappingAListShowsItsHeaderAndRows() throws Exception {
        // The lists and items are added after launch, so idle lets the home screen's loader pick
        // them up before a list is opened.
        Activity activity = ListScreen.start().get();
        ListManager lists = new ListManager(activity);
        String pantry = lists.createList("Pantry").msg;
        lists.createList("Empty");
        ItemManager items = new ItemManager(activity);
        items.add(pantry, "Rice", 2, "");
        items.add(pantry, "Jam", 1, "strawberry");
        // The price goes on the first detail id found for Rice by list uid and item name.
        ResolverInterface.getInstance().setDetailsPrice(activity.getContentResolver(),
                items.getIdsOfDetailsGivenListUidAndItemName(pantry, "Rice")[0], 3.5);
        ListScreen.idle();

        ListScreen.open(activity, "Pantry");

        // Quantity shows as "x 2" only above 1, and Jam's note, strawberry, shows under its name.
        // The header has 3.50 from Rice's price and 0 of 2 bought.
        assertTrue(screen(activity), screen(activity).startsWith("Pantry\n3.50\n0 / 2 (0%)\nRice\nx 2\nJam\nstrawberry\nAdd\n"));

        // Back is sent as a real touch through the window. An empty list shows 0 / 0 with no
        // percentage, followed by a List is empty line.
        ListScreen.tapOnScreen(activity, activity.findViewById(R.id.action_bar_back));
        ListScreen.open(activity, "Empty");
        assertTrue(screen(activity), screen(activity).startsWith("Empty\n0.00\n0 / 0\nList is empty\n"));
    }

    @Test
    public void tappingRowsChecksThemOffUntilTheListIsCompleteThenSharesTheApp() throws Exception {
        Activity activity = ListScreen.openSampleList();
        ListView list = (ListView) activity.findViewById(R.id.rainbow_list_view);

        // A tap toggles a row's bought state, so Broccoli tapped twice ends unbought and only
        // Apple counts: 1 / 5 gives 20%.
        ListScreen.tapRow(activity, R.id.rainbow_list_view, 0);
        ListScreen.tapRow(activity, R.id.rainbow_list_view, 1);
        ListScreen.tapRow(activity, R.id.rainbow_list_view, 1);
        assertEquals("Apple x6 done\nBroccoli x2\nSalmon x1\nLemon x1\nSoap x2\n", ListScreen.rows(activity));
        assertTrue(screen(activity).contains("1 / 5 (20%)"));
        TextView apple = (TextView) list.getChildAt(0).findViewById(R.id.detail_row_item_name_center);
        TextView broccoli = (TextView) list.getChildAt(1).findViewById(R.id.detail_row_item_name_center);
        // A bought row's name is struck through and an unbought row's name is not.
        assertTrue((apple.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue((broccoli.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == 0);

        // Rows 1 to 4 complete the list at 5 / 5, and the completion dialog offers Later and Share
        // now.
        for (int i = 1; i < 5; i++) {
            ListScreen.tapRow(activity, R.id.rainbow_list_view, i);
        }
        assertTrue(screen(activity), screen(activity).contains("5 / 5 (100%)\n"));
        assertTrue(screen(activity), screen(activity).contains("--- dialog ---\nGreat Success!\nYou have completed Sample List.\nLater\nShare now\n"));

        // Share now starts a chooser that wraps an ACTION_SEND intent whose text carries the app's
        // link.
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.listapp.example"));
    }

    @Test
    public void theSortMenuReordersTheRows() throws Exception {
        Activity activity = ListScreen.start().get();
        ResolverInterface prices = ResolverInterface.getInstance();
        // Prices are set directly on detail ids 1, 4 and 5 before the list opens. Row 4, Soap, is
        // then marked bought.
        prices.setDetailsPrice(activity.getContentResolver(), 1, 3.0);
        prices.setDetailsPrice(activity.getContentResolver(), 4, 0.5);
        prices.setDetailsPrice(activity.getContentResolver(), 5, 2.0);
        ListScreen.open(activity, "Sample List");
        ListScreen.tapRow(activity, R.id.rainbow_list_view, 4);

        ListScreen.click(activity, R.id.bottom_bar_ib_sort);
        // Z-A puts Soap first. Sink purchased item to bottom then moves the bought Soap to the
        // end, just above Add.
        ListScreen.pick(ListScreen.dialogList(), "Name (descending, Z-A)");
        assertTrue(screen(activity), screen(activity).contains("Soap\nx 2\nSalmon\nLemon\nBroccoli\nx 2\nApple\nx 6\n"));

        ListScreen.click(activity, R.id.bottom_bar_ib_sort);
        ListScreen.pick(ListScreen.dialogList(), "Sink purchased item to bottom");
        assertTrue(screen(activity), screen(activity).contains("\nSoap\nx 2\nAdd\n"));

        ListScreen.click(activity, R.id.bottom_bar_ib_sort);
        // Closing the sort dialog with its negative button keeps the current order.
        ListScreen.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(activity), screen(activity).contains("\nSoap\nx 2\nAdd\n"));

        ListScreen.click(activity, R.id.bottom_bar_ib_sort);
        ListScreen.pick(ListScreen.dialogList(), "Price (cheapest last)");
        // listed reads the rows through the adapter, so the price order is checked even for rows
        // not laid out.
        assertTrue(ListScreen.listed(activity).startsWith("Apple x 6|Soap x 2|Lemon|"));
    }

    @Test
    public void searchShowsTheMatchingRowsAndNoResultForNone() throws Exception {
        Activity activity = ListScreen.openSampleList();
        ListScreen.click(activity, R.id.bottom_bar_ib_search);
        EditText search = (EditText) activity.findViewById(R.id.search_bar_edit_text);

        // Matching ignores case and works at any position, so on finds Salmon and Lemon. The query
        // is echoed under the result line, and a miss shows No result.
        search.setText("on");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Found 2 result(s) for \"on\" :-\non\nSalmon\nLemon\nAdd\n"));

        search.setText("kiwi");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Found 0 result(s) for \"kiwi\" :-\nkiwi\nNo result\n"));

        // Clearing the query restores every row in its first order.
        search.setText("");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Apple\nx 6\nBroccoli\nx 2\nSalmon\nLemon\nSoap\nx 2\n"));
    }

    @Test
    public void aListOpenedAfterAnotherIsTheOneMarkedAndSearched() throws Exception {
        Activity activity = ListScreen.start().get();
        // Pantry is opened first and then left with back, so the actions that follow must reach
        // the Sample List now active, not Pantry.
        new ListManager(activity).createList("Pantry");
        ListScreen.idle();
        ListScreen.open(activity, "Pantry");
        activity.onBackPressed();
        ListScreen.idle();
        ListScreen.open(activity, "Sample List");

        ListScreen.click(activity, R.id.detail_list_ib_edit);
        ListView list = (ListView) activity.findViewById(R.id.rainbow_list_view);
        // In edit mode the first row's select box is ticked, so More's Mark as done marks only
        // Apple.
        ListScreen.touch(list.getChildAt(0).findViewById(R.id.detail_list_item_cb_select));
        ListScreen.idle();
        ListScreen.click(activity, R.id.action_bar_ib_more);
        ListScreen.pick(ListScreen.popupList(), "Mark as done");
        assertEquals("Apple x6 done\nBroccoli x2\nSalmon x1\nLemon x1\nSoap x2\n", ListScreen.rows(activity));
        ListScreen.click(activity, R.id.detail_list_ib_edit);

        // le matches Apple and Lemon in the Sample List, while the empty Pantry has nothing to
        // match.
        ListScreen.click(activity, R.id.bottom_bar_ib_search);
        ((EditText) activity.findViewById(R.id.search_bar_edit_text)).setText("le");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Found 2 result(s) for \"le\" :-\nle\nApple\nx 6\nLemon\n"));
    }

    @Test
    public void namesWithAnApostropheAreFoundAndSentAsTyped() throws Exception {
        Activity activity = ListScreen.start().get();
        // A name with an apostrophe must be found by search on both screens and sent with a single
        // quote in both subject and text.
        new ListManager(activity).createList("Mum's birthday");
        ListScreen.idle();
        ListScreen.click(activity, R.id.master_bottom_bar_btn_search);
        EditText search = (EditText) activity.findViewById(R.id.master_bottom_bar_search_box);
        search.setText("mum's");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Found 1 result(s) for \"mum's\" :-\nMum's birthday\n"));
        search.setText("");
        ListScreen.idle();

        ListScreen.open(activity, "Mum's birthday");
        ListScreen.click(activity, R.id.bottom_bar_ib_add_manual);
        ((EditText) activity.findViewById(R.id.manual_edt_add)).setText("Kellogg's cornflakes");
        ListScreen.click(activity, R.id.manual_btn_add);
        ListScreen.click(activity, R.id.bottom_bar_ib_search);
        ((EditText) activity.findViewById(R.id.search_bar_edit_text)).setText("kellogg's");
        ListScreen.idle();
        assertTrue(screen(activity), screen(activity).contains("Found 1 result(s) for \"kellogg's\" :-\nkellogg's\nKellogg's cornflakes\n"));

        // Compact sending starts each unbought item with * and follows its name with x and its
        // quantity.
        ListScreen.click(activity, R.id.detail_list_ib_more);
        ListScreen.pick(ListScreen.popupList(), "Send");
        ListScreen.pick(ListScreen.dialogList(), "Compact (name & quantity)");
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mum's birthday", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Kellogg's cornflakes x1\n"));
    }

    @Test
    public void moreSendHandsTheListTextToTheChooser() throws Exception {
        Activity activity = ListScreen.openSampleList();
        // Broccoli, row 1, is marked bought, so it is left out of the compact text, which ends
        // with a blank line and the generated-by line.
        ListScreen.tapRow(activity, R.id.rainbow_list_view, 1);

        ListScreen.click(activity, R.id.detail_list_ib_more);
        ListScreen.pick(ListScreen.popupList(), "Send");
        ListScreen.pick(ListScreen.dialogList(), "Compact (name & quantity)");
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Sample List", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("*Apple x6\n*Salmon x1\n*Lemon x1\n*Soap x2\n\nGenerated by Rainbow Shopping List (app.example/get)",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Marking the remaining rows completes the list. Its completion dialog is closed with
        // Later, and with nothing left unbought the minimal preview shows Empty List.
        for (int i : new int[] {0, 2, 3, 4}) {
            ListScreen.tapRow(activity, R.id.rainbow_list_view, i);
        }
        ListScreen.press(DialogInterface.BUTTON_NEGATIVE);
        ListScreen.click(activity, R.id.detail_list_ib_more);
        ListScreen.pick(ListScreen.popupList(), "Send");
        ListScreen.pick(ListScreen.dialogList(), "Minimal (name only)");
        assertTrue(screen(activity), screen(activity).contains("Send List - Preview\nEmpty List\n"));
    }
}
