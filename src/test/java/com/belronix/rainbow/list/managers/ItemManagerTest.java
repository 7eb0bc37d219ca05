/*
 * Each test makes a fresh "Groceries" list the active one, adds item text through
 * preprocessAndAddItem, and inspects the rows stored for that list. rowsNamed gives the ids of
 * rows with a given name, and quantity reads the first of them.
 */
package com.belronix.rainbow.list.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.ResolverInterface;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules of adding an item by its text: quantity forms and duplicate names. */
@RunWith(RobolectricTestRunner.class)
public class ItemManagerTest {

    private FragmentActivity activity;
    private String list;

    @Before
    public void activeList() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // createList answers with a VerboseBoolean whose msg is the new list's uid.
        list = new ListManager(activity).createList("Groceries").msg;
        new ActiveListManager(activity).setActiveList(list);
    }

    private VerboseBoolean add(String text) {
        return new ItemManager(activity).preprocessAndAddItem(activity, text);
    }

    private int[] rowsNamed(String name) {
        return new ItemManager(activity).getIdsOfDetailsGivenListUidAndItemName(list, name);
    }

    private int quantity(String name) {
        // Indexes the first id, so this fails if no row has that name.
        return ResolverInterface.getInstance().getDetailsQuantity(activity.getContentResolver(), rowsNamed(name)[0]);
    }

    @Test
    public void aQuantityAfterAnXOrInFrontIsTakenOffAManyWordName() {
        add("Paper towels x12");
        add("12 paper plates");

        // "x12" after the name and "12" in front both give quantity 12, and the rest of the text
        // becomes the name.
        assertEquals(12, quantity("Paper towels"));
        assertEquals(12, quantity("paper plates"));
    }

    @Test
    public void aZeroQuantityInFrontIsRefused() {
        VerboseBoolean result = add("0 eggs");

        assertFalse(result.bool);
        assertEquals("quantity cannot be zero.", result.msg);
        // After a refusal, the lookup gives null rather than an empty array.
        assertNull(rowsNamed("eggs"));
    }

    @Test
    public void aNameWithAQuoteIsFoundAgainAsADuplicate() {
        add("Mom's cake");
        add("Mom's cake x 2");

        // The second add is met with a dialog titled with the name; the lookup takes the name with
        // its quote doubled, and one row remains.
        assertEquals("\"Mom's cake\" already exists in list.", shownTitle());
        assertEquals(1, rowsNamed("Mom''s cake").length);
    }

    @Test
    public void aNameAlreadyTwiceInTheListIsAddedAgainWithoutAsking() {
        ItemManager items = new ItemManager(activity);
        items.addItem("Bread", 1);
        items.addItem("Bread", 1);

        // With two Bread rows already stored through addItem, a third add shows no dialog and
        // makes three rows.
        add("Bread x 3");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, rowsNamed("Bread").length);
    }

    private static String shownTitle() {
        // Throws NullPointerException if no dialog was shown.
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
