package com.belronix.rainbow.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belronix.rainbow.list.managers.ActiveListManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Opens a list from the app's start and reads the list screen and the active list's rows. */
final class ListScreen {

    private ListScreen() {
    }

    /** Launches the app and dismisses the start dialog ("Later"). */
    static ActivityController<Activity> start() throws Exception {
        ActivityController<Activity> controller = AppStart.launch();
        // This is null when no alert was ever made. Only a dialog still showing is dismissed.
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        if (start != null && start.isShowing()) {
            start.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // This must be registered before a list opens, so that list's observers hear each details
        // change.
        hostNotifiesDescendants(controller.get());
        return controller;
    }

    /** Taps the list of that name on the home screen. */
    static void open(Activity activity, String listName) throws InterruptedException {
        pick((ListView) activity.findViewById(R.id.rainbow_master_list_view), listName);
    }

    /** Starts the app and opens the sample list. */
    static Activity openSampleList() throws Exception {
        Activity activity = start().get();
        open(activity, "Sample List");
        return activity;
    }

    /**
     * The device's ContentService tells the observers of content://…/details/list_uid/X when
     * content://…/details changes (it notifies the whole subtree); Robolectric's resolver tells only
     * the observers of that uri and of its ancestors. This hands the change on as the device does.
     */
    private static void hostNotifiesDescendants(final Activity activity) {
        final ContentResolver resolver = activity.getContentResolver();
        // With false, this observer hears only changes to the details uri itself (and its
        // ancestors), not to each list's uri.
        resolver.registerContentObserver(ResolverInterface.getUriOfDetails(), false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Only the active list's uri is relayed. Observers of other lists hear nothing.
                Uri list = ResolverInterface.getUriOfDetailsListUid(new ActiveListManager(activity).getActiveList());
                for (ContentObserver observer : shadowOf(resolver).getContentObservers(list)) {
                    observer.dispatchChange(false, list);
                }
            }
        });
    }

    /**
     * On a device the window manager makes the resumed activity's window visible and gives it the
     * input focus; Robolectric leaves its view root hidden and unfocused (the suggestions drop-down
     * of an AutoCompleteTextView shows only in a visible, focused window).
     */
    static void hostShowsWindow(Activity activity) {
        // getViewRootImpl and handleAppVisibility are hidden methods, so they are reached by
        // reflection. The names must exist in the Android version under test.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility", ClassParameter.from(boolean.class, true));
        // Runs the work that becoming visible posts, before focus is given.
        ShadowLooper.idleMainLooper();
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(true);
    }

    /** Runs the main looper until it has had nothing to do for 60 ms (loaders and tasks run on threads). */
    static void idle() throws InterruptedException {
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        // Six quiet checks 10 ms apart make the 60 ms. The cap of 300 rounds (about 3 s) returns
        // without failing if the looper never settles.
        for (int quiet = 0, i = 0; quiet < 6 && i < 300; i++) {
            // Any busy check restarts the quiet count.
            quiet = main.isIdle() ? quiet + 1 : 0;
            main.idle();
            Thread.sleep(10);
        }
    }

    static void tapRow(Activity activity, int listId, int pos) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(listId);
        // pos serves as both adapter position and child index. That holds only while the first row
        // sits at the top.
        list.performItemClick(list.getChildAt(pos), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    static void longPressRow(Activity activity, int listId, int pos) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(listId);
        // performLongPress is not public on AbsListView, hence the reflection. The same rule on
        // pos applies.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress",
                ClassParameter.from(View.class, list.getChildAt(pos)), ClassParameter.from(int.class, pos),
                ClassParameter.from(long.class, list.getAdapter().getItemId(pos)));
        idle();
    }

    static void click(Activity activity, int id) throws InterruptedException {
        touch(activity.findViewById(id));
        idle();
    }

    /**
     * A person's tap: only on a view shown at a size a finger can hit, 32dp square at least, and that shows its image
     * if it is one.
     */
    static void touch(View view) {
        // 32 dp in pixels: at density 2.0 the view needs at least 64 x 64 px.
        float least = 32 * view.getResources().getDisplayMetrics().density;
        assertTrue(view.getWidth() + "x" + view.getHeight() + " px is too small to tap",
                view.isShown() && view.getWidth() >= least && view.getHeight() >= least);
        // An ImageView without a drawable shows nothing a person could aim at.
        assertTrue("no image to see", !(view instanceof ImageView) || ((ImageView) view).getDrawable() != null);
        view.performClick();
    }

    /** A finger's tap on the middle of a view, handed down from the window as the screen does. */
    static void tapOnScreen(Activity activity, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the centre in window coordinates: a 64 x 64 view at (100, 40) is hit at (132,
        // 72).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Up follows down after 50 ms, at the same point, so it counts as a tap, well short of a
        // long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) throws InterruptedException {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Taps the row of a list (in a dialog or a dropdown) showing the given text. */
    static void pick(ListView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row for each position, so rows scrolled out of
            // view are searched too.
            View row = list.getAdapter().getView(i, null, list);
            // This is a substring match and the first row wins: "Sample" picks "Sample List".
            if (textOf(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // No matching row fails the test.
        throw new AssertionError("no row " + text);
    }

    /** The list of the latest dropdown (PopupWindow). */
    static ListView popupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first list view on the latest dialog (the view it was given). */
    static ListView dialogList() {
        // A depth-first search; the first ListView found wins.
        return findList(dialog().getWindow().getDecorView());
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of each row the list screen's adapter binds, "|" after each row. */
    static String listed(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.rainbow_list_view);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(visibleText(list.getAdapter().getView(i, null, list)).trim()).append('|');
        }
        return text.toString();
    }

    private static String visibleText(View view) {
        // Hidden views and the words AppStart.isButtonWord accepts add nothing, so only the row's
        // shown texts count.
        if (view.getVisibility() != View.VISIBLE || AppStart.isButtonWord(view)) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            // Each non-empty text is followed by a space, e.g. "Apple x 6 " before the trim.
            return text.length() > 0 ? text + " " : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(visibleText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Unlike visibleText, this reads hidden views too and puts a space after every child.
     */
    static String textOf(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    /** The rows of a list uid as "name xQty status-letter", one line each, in _id order. */
    static String rows(Activity activity, String listUid) {
        // Columns as read: 2 is the name, 3 the status, 4 the quantity. A bought row reads "Apple
        // x6 done".
        Cursor c = activity.getContentResolver().query(ResolverInterface.getUriOfDetails(), null,
                "list_uid = ?", new String[] {listUid}, "_id");
        StringBuilder text = new StringBuilder();
        while (c.moveToNext()) {
            text.append(c.getString(2)).append(" x").append(c.getInt(4))
                    .append("item_status_purchased".equals(c.getString(3)) ? " done" : "").append('\n');
        }
        c.close();
        return text.toString();
    }

    static String activeList(Activity activity) {
        return new ActiveListManager(activity).getActiveList();
    }

    static String rows(Activity activity) {
        return rows(activity, activeList(activity));
    }
}
