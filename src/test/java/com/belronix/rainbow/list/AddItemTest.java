/*
 * Opens the sample list through ListScreen and adds items from the text field and from speech,
 * then compares the rows on screen with the listing that ListScreen.listed reads. It covers the
 * quantity forms, the combine prompt for a name already present, history suggestions, and the
 * recogniser being asked again after each result until it is cancelled.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Add items by typing (quantity forms, combine question, suggestions) and by voice. */
@RunWith(RobolectricTestRunner.class)
public class AddItemTest {

    /**
     * Fills the add field and presses the add button, the way a user adds by typing.
     */
    private static void type(Activity activity, String text) throws InterruptedException {
        ((AutoCompleteTextView) activity.findViewById(R.id.manual_edt_add)).setText(text);
        ListScreen.click(activity, R.id.manual_btn_add);
    }

    @Test
    public void typedItemsAreAddedWithTheirQuantitiesAndDuplicatesAreCombinedOnRequest() throws Exception {
        Activity activity = ListScreen.openSampleList();
        ListScreen.click(activity, R.id.bottom_bar_ib_add_manual);
        AutoCompleteTextView edit = (AutoCompleteTextView) activity.findViewById(R.id.manual_edt_add);

        type(activity, "Milk x 3");
        // Here the keyboard's Done action adds the item instead of the button, and idle runs the
        // work it posts.
        edit.setText("2 Bread");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ListScreen.idle();
        type(activity, "Mom's cake");
        // A zero quantity adds nothing: no Eggs row appears in the results below.
        type(activity, "Eggs x 0");
        type(activity, "Lemon x 2");
        // "Lemon" is already in the sample list, so adding it asks first; Yes merges the
        // quantities, so the existing single lemon becomes Lemon x3.
        assertTrue(AppStart.screenText(activity).contains("\"Lemon\" already exists in list.\nWould you like to combine them? \nNo\nYes\n"));
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        // Soap is also present; No keeps "Soap x 4" as its own row, so Soap shows twice.
        type(activity, "Soap x 4");
        ListScreen.press(DialogInterface.BUTTON_NEGATIVE);

        // A quantity put before the name ("2 Bread") and one after it ("Milk x 3") both end up as
        // a trailing count. A name with no quantity shows x1 here, while the listing below leaves
        // the count out.
        assertEquals("Apple x6\nBroccoli x2\nSalmon x1\nLemon x3\nSoap x2\nMilk x3\nBread x2\nMom''s cake x1\nSoap x4\n",
                ListScreen.rows(activity));
        // Nine rows remain, none of them checked: the sample's five plus Milk, Bread, the cake and
        // the second Soap.
        assertTrue(AppStart.screenText(activity).contains("0 / 9 (0%)\n"));
        assertEquals("Apple x 6|Broccoli x 2|Salmon|Lemon x 3|Soap x 2|Milk x 3|Bread x 2|Mom's cake|Soap x 4|",
                ListScreen.listed(activity));
        // The field is emptied after each item is added.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void typingTheStartOfAKnownItemOffersItFromTheHistory() throws Exception {
        Activity activity = ListScreen.openSampleList();
        ListScreen.click(activity, R.id.bottom_bar_ib_add_manual);
        AutoCompleteTextView edit = (AutoCompleteTextView) activity.findViewById(R.id.manual_edt_add);

        // The suggestion popup needs a window to show in, so the host is made to show the
        // activity's window before typing.
        ListScreen.hostShowsWindow(activity);
        edit.requestFocus();
        edit.setText("Sa");
        ListScreen.idle();
        assertTrue(edit.isPopupShowing());
        // Among the known items, only Salmon begins with "Sa", so the popup offers exactly one
        // entry.
        assertEquals(1, edit.getAdapter().getCount());
        ListScreen.pick(ListScreen.popupList(), "Salmon");
        assertEquals("Salmon", edit.getText().toString());
    }

    @Test
    public void aSpokenItemIsAddedAndTheRecogniserIsAskedForTheNext() throws Exception {
        Activity activity = ListScreen.openSampleList();

        ListScreen.click(activity, R.id.bottom_bar_ib_add_mic);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("tomatoes x 4", "tomato sauce")));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, heard);
        ListScreen.idle();

        assertTrue(ListScreen.rows(activity).endsWith("Soap x2\ntomatoes x4\n"));
        assertTrue(ListScreen.listed(activity).endsWith("|Soap x 2|tomatoes x 4|"));

        // A successful result makes the activity start recognition again. After a cancel, no row
        // is added and no new request follows.
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ListScreen.idle();
        assertTrue(ListScreen.rows(activity).endsWith("Soap x2\ntomatoes x4\n"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
