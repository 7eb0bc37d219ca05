/*
 * Checks a RainbowDialog built through its Builder and a GenericDialogFragment set up through its
 * arguments, both under Robolectric. The first test shows that a custom view lands inside the
 * dialog, and that a button click passes the dialog itself to the listener and then closes it. The
 * second shows that the layout and title named in the fragment's arguments reach the screen.
 */
package com.belronix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RainbowDialogTest {

    @Test
    public void aButtonHandsTheDialogItselfToItsListenerThenDismissesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        // The id is set by hand so the view can be looked up through the dialog. Finding the same
        // instance proves that setView put it into the dialog's window.
        edit.setId(42);
        final DialogInterface[] received = new DialogInterface[1];

        RainbowDialog dialog = new RainbowDialog.Builder(activity)
                .setTitle("Rename")
                .setView(edit)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        received[0] = d;
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();

        assertTrue(dialog.isShowing());
        assertSame(edit, dialog.findViewById(42));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted to the main thread. Only then are
        // the listener's argument and the dialog's showing state checked.
        ShadowLooper.idleMainLooper();
        assertSame(dialog, received[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aGenericDialogFragmentShowsTheLayoutAndTitleItsArgumentsName() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GenericDialogFragment fragment = new GenericDialogFragment();
        Bundle args = new Bundle();
        args.putInt(GenericDialogFragment.BUNDLE_LAYOUT_RES, R.layout.tips);
        args.putString(GenericDialogFragment.BUNDLE_TITLE, "Help");
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), GenericDialogFragment.TAG);
        // DialogFragment.show only commits a fragment transaction. Idling the looper lets that
        // transaction run, so the dialog exists before the screen is read.
        ShadowLooper.idleMainLooper();

        // The trailing newline means "Help" must end a line of the screen text, not merely appear
        // inside longer text.
        assertTrue(AppStart.screenText(activity).contains("Help\n"));
        assertNotNull(fragment.getDialog().findViewById(R.id.tips_tip));
    }
}
