package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belronix.generic.GenericDialog;
import com.belronix.marketing.UpgradeAdvocateDialog;
import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's side of the social jobs: the app from its start, its screens and dialogs. */
final class App {

    private App() {
    }

    /** The app as the launcher starts it, with the stand-in backend up and the daily Pro advocate put off. */
    static FragmentActivity start() throws Exception {
        // The server is up before launch, because the app may reach it while starting.
        backend.StandInServer.start();
        FragmentActivity main = (FragmentActivity) AppStart.launch().get();
        DialogFragment advocate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(UpgradeAdvocateDialog.TAG);
        // The advocate does not show on every launch; both checks allow for its absence.
        if (advocate != null && advocate.getDialog() != null) {
            ((AlertDialog) advocate.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
        return main;
    }

    /** The action bar's social-centre button, and the activity it starts. */
    static SocialCenterActivity socialCenter(FragmentActivity main) {
        main.findViewById(R.id.action_bar_ib_social_center).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SocialCenterActivity center = Robolectric.buildActivity(SocialCenterActivity.class, intent).setup().get();
        // The centre shows its progress container until it knows the login status.
        waitUntil("the login status", () -> !shown(center, R.id.social_center_progress_container));
        return center;
    }

    /** Logs in through the social centre's login dialog; returns when it closed or showed an error. */
    static void login(SocialCenterActivity center, String email, String password) {
        center.findViewById(R.id.social_center_not_logged_in_btn_login).performClick();
        View login = dialog(center, LoginDialogFragment.TAG);
        type(login, R.id.login_edt_email, email);
        type(login, R.id.login_edt_pwd, password);
        login.findViewById(R.id.login_button).performClick();
        // Success closes the login dialog, and a refusal adds a fragment tagged "_ERROR"; either
        // ends the wait.
        waitUntil("the login reply", () -> fragment(center, LoginDialogFragment.TAG) == null
                || fragment(center, LoginDialogFragment.TAG + "_ERROR") != null);
    }

    /**
     * A new list with these items, named uniquely: a list's uid is SHA1(name + minute), so lists of the same
     * name made in the same minute by other tests' users would be the same list to the server.
     */
    static String newList(FragmentActivity main, String... items) {
        // nanoTime makes the name, and so the uid, differ from run to run and from other tests.
        String name = "Party " + System.nanoTime();
        // The result's msg carries the new list's uid, which the items are added under.
        String uid = new ListManager(main).createList(name).msg;
        for (String item : items) {
            new ItemManager(main).add(uid, item);
        }
        idle();
        return name;
    }

    /** Taps the row of the named list on the list of lists, once its loader has brought it. */
    static void openList(FragmentActivity main, String name) {
        waitUntil("the list " + name, () -> {
            ListView lists = (ListView) main.findViewById(R.id.rainbow_master_list_view);
            ArrayList<View> found = new ArrayList<>();
            // The ListView is null before the screen is built; the poll then fails and is retried.
            for (int i = 0; lists != null && i < lists.getCount(); i++) {
                // A row is bound from the adapter, so lists scrolled out of view are found too.
                View row = lists.getAdapter().getView(i, null, lists);
                row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    lists.performItemClick(row, i, lists.getItemIdAtPosition(i));
                    return true;
                }
            }
            return false;
        });
        idle();
    }

    static DialogFragment fragment(FragmentActivity activity, String tag) {
        // Idling first commits pending fragment transactions, so a just-shown or just-dismissed
        // dialog is seen as it is.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The views of the dialog fragment shown under this tag. */
    static View dialog(FragmentActivity activity, String tag) {
        DialogFragment fragment = fragment(activity, tag);
        assertNotNull(tag + " is shown", fragment);
        // The decor view covers the whole dialog window, so its findViewById reaches every field.
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** Waits for the generic dialog shown under this tag, reads its message and presses its Ok. */
    static String answer(FragmentActivity activity, String tag) {
        // Before the dialog is shown, fragment returns null, which fails instanceof, so this also
        // waits for it to appear.
        waitUntil(tag, () -> fragment(activity, tag) instanceof GenericDialog);
        AlertDialog dialog = (AlertDialog) fragment(activity, tag).getDialog();
        String text = ((TextView) dialog.findViewById(R.id.generic_dialog_text)).getText().toString();
        // The neutral button is the dialog's Ok.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        return text;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // The leading space separates the texts in the timeout message.
            out.append(' ').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The values of one column of the rows the query finds. */
    static List<String> column(Uri uri, String column, String where, String... args) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {column}, where, args, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static boolean shown(FragmentActivity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, moving its clock on by 100 ms a step with short real pauses, until the condition
     * holds (server replies on AsyncTasks, the sync loop on its own looper).
     */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 40 s of real time.
        long end = System.currentTimeMillis() + 40_000;
        while (true) {
            // The looper's clock moves on by 100 ms each round, so delayed posts fire as well as
            // pending ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // On timeout the failure message carries the latest toast and the texts of every
                // dialog still showing.
                StringBuilder seen = new StringBuilder("; latest toast: " + ShadowToast.getTextOfLatestToast());
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        texts(dialog.getWindow().getDecorView(), seen.append("; dialog:"));
                    }
                }
                fail("timed out waiting for " + what + seen);
            }
            try {
                // The real pause lets background threads, such as server replies, make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
