package com.belronix.rainbow.list.sync;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** Taps on list rows, time passing, and looks into the app's database (starting, binding, broadcasts: JobHost, AppStart). */
public final class Host {
    private Host() {
    }

    /** Taps the row of a list on this activity's screen that shows this text. */
    public static void clickRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Walks up from the text view to the ListView's direct child, because getPositionForView
        // and performItemClick need the row itself.
        for (View row = found.get(0); row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                // Runs what the click posted to the main looper, so its effects are visible when
                // this returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets time pass (the sync cycle is 5 s) in short steps until the effect appears, for at most a minute. */
    public static void waitFor(String what, Condition done) throws Exception {
        waitFor(what, done, 500);
    }

    /** Waits for background work, letting the app's clock move on by this many milliseconds a step. */
    public static void waitFor(String what, Condition done, long stepMillis) throws Exception {
        // The minute is wall-clock time (60 s in nanoseconds), not the app's clock, which idleFor
        // moves on independently.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.holds()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            // Gives background threads real time to run between steps. A stepMillis of 0 only runs
            // main-looper tasks that are already due.
            Thread.sleep(20);
        }
    }

    public static String value(Uri uri, String column, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {column}, selection, args, null)) {
            // At least one row must match; only the first row's column is returned.
            assertTrue(c.moveToNext());
            return c.getString(0);
        }
    }

    public static int count(Uri uri, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }
}
