/*
 * Drives the home-screen widget under Robolectric. It checks that configuration is refused until
 * the unlocker is installed, and that the picked list is stored per widget id through
 * AppWidgetPreference. It also checks that an update broadcast redraws the widget's title and that
 * the row factory re-reads items after a list change. The Launcher shadow records data-change
 * notifications in a static list, which the second test clears and then polls. The configure and
 * rows helpers act for the launcher: configure starts the manifest's configuration activity, and
 * rows binds AppWidgetService and creates its factory. The row and rowTexts helpers inflate each
 * RemoteViews into a FrameLayout to read its texts.
 */
package com.belronix.rainbow.list.appwidget;

import static com.belronix.rainbow.list.JobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ItemManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widget and its configuration (Pro). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetJobsTest.Launcher.class)
public class WidgetJobsTest {

    /** The launcher's side of notifyAppWidgetViewDataChanged, which Robolectric's ShadowAppWidgetManager drops. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        /**
         * Static, so entries outlive a single test; clear it before relying on it. A copy-on-write
         * list lets waitFor call contains on it while another call appends.
         */
        static final List<Integer> DATA_CHANGED = new CopyOnWriteArrayList<>();

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
            for (int id : ids) {
                // Only a refresh of R.id.list records the widget id; a change to any other view
                // records -1. So for ids {7} and R.id.list, 7 is added and contains(7) becomes
                // true.
                DATA_CHANGED.add(viewId == R.id.list ? id : -1);
            }
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow's createWidget and getViewFor create a widget and give its current view, built
     * from the RemoteViews the provider last sent.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void configurationIsPro_thenPicksTheListTheWidgetShows() throws Exception {
        start();
        int id = widgets.createWidget(RainbowWidgetProvider.class, R.layout.widget_layout);

        // Without the unlocker, the configuration activity shows the upgrade screen. Its button
        // starts an activity whose data names the unlocker package, and the result stays
        // RESULT_CANCELED.
        Activity upgrade = configure(id);
        assertTrue(AppStart.screenText(upgrade).contains("The home-screen widget is a Pro feature.\nUpgrade to Pro\n"));
        assertTrue(AppStart.screenText(upgrade).contains("Unlock all features now"));
        click(upgrade, "Upgrade to Pro");
        assertTrue(shadowOf(upgrade).getNextStartedActivity().getDataString().contains("com.belronix.rainbow.list.unlocker"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upgrade).getResultCode());

        installUnlocker();
        Activity config = configure(id);
        ListView lists = config.findViewById(R.id.list);
        // The list of lists fills in after setup, so the test waits for its one row before reading
        // the screen or clicking.
        waitFor(() -> lists.getChildCount() == 1);
        assertTrue(AppStart.screenText(config).startsWith("Choose a list for the widget\nSample List\n5 items\n"));
        lists.performItemClick(lists.getChildAt(0), 0, lists.getItemIdAtPosition(0));
        // The pick is followed by a broadcast that only reaches its receiver when delivered here,
        // before the widget's name is checked.
        deliverLastBroadcast();

        // The stored active list is the picked row's id, and the result intent must carry the same
        // widget id back.
        assertEquals((int) lists.getItemIdAtPosition(0), AppWidgetPreference.getActiveList(app, id));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(config.isFinishing());
        assertEquals("Sample List", text(widgets.getViewFor(id).findViewById(R.id.listname)));
    }

    @Test
    public void widgetShowsTheListsItems_followsItsChanges_andOpensIt() throws Exception {
        start();
        installUnlocker();
        int id = widgets.createWidget(RainbowWidgetProvider.class, R.layout.widget_layout);
        ListView lists = configure(id).findViewById(R.id.list);
        waitFor(() -> lists.getChildCount() == 1);
        lists.performItemClick(lists.getChildAt(0), 0, lists.getItemIdAtPosition(0));
        // The list uid is read now and later used to add an item and to match the intent the
        // maximize button starts.
        String listUid = ResolverInterface.getInstance().getMasterListUid(app.getContentResolver(),
                (int) lists.getItemIdAtPosition(0));
        // The name is passed with its quote doubled, and the widget is expected to show it with a
        // single quote.
        ResolverInterface.getInstance().setMasterName(app.getContentResolver(), (int) lists.getItemIdAtPosition(0), "Mum''s pharmacy");

        // An update for just this widget id; idling the main looper lets the provider's redraw
        // finish before the title is read.
        AppStart.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
        ShadowLooper.idleMainLooper();
        assertEquals("Mum's pharmacy", text(widgets.getViewFor(id).findViewById(R.id.listname)));
        RemoteViewsService.RemoteViewsFactory rows = rows(id);
        // Each row is written as its name, then a space and its quantity when the quantity text is
        // not empty, then a bar, as in "Apple 6|".
        assertEquals("Apple 6|Broccoli 2|Salmon|Lemon|Soap 2|", rowTexts(rows));

        // Cleared first so that only a refresh caused by this add satisfies the wait below.
        Launcher.DATA_CHANGED.clear();
        new ItemManager(app).add(listUid, "Bread");
        waitFor(() -> Launcher.DATA_CHANGED.contains(id));
        // After the recorded refresh, onDataSetChanged is called by hand as the launcher would;
        // the new item comes last with no quantity.
        rows.onDataSetChanged();
        assertEquals("Apple 6|Broccoli 2|Salmon|Lemon|Soap 2|Bread|", rowTexts(rows));

        widgets.getViewFor(id).findViewById(R.id.btn_maximize).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(listUid, open.getStringExtra("INTENT_BUNDLE_LIST_TO_SHOW_UID"));
        RainbowListActivity list = Robolectric.buildActivity(RainbowListActivity.class, open).setup().get();
        assertTrue(AppStart.screenText(list).contains("Bread"));
        // Back from the opened list is expected to finish that activity.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void rowsTickPurchasedItems() throws Exception {
        // start() returns the main activity, whose first master row id is the list given to the
        // widget directly, with no configuration or Pro check.
        ListView lists = start().findViewById(R.id.rainbow_master_list_view);
        int id = widgets.createWidget(RainbowWidgetProvider.class, R.layout.widget_layout);
        AppWidgetPreference.setActiveList(app, id, (int) lists.getItemIdAtPosition(0));
        ResolverInterface db = ResolverInterface.getInstance();
        // Marks details row id 2 purchased; the assertions expect that row at position 1, ticked
        // and coloured, while position 0 stays unticked.
        db.setDetailsItemStatus(app.getContentResolver(), 2, "item_status_purchased");

        RemoteViewsService.RemoteViewsFactory rows = rows(id);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.detail_item_big_tick).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.detail_item_big_tick).getVisibility());
        assertEquals(app.getResources().getColor(R.color.detail_list_item_name_purchased_text_color),
                ((TextView) row(rows, 1).findViewById(R.id.detail_row_item_name_above_icon)).getCurrentTextColor());
    }

    /** The launcher starts the configuration activity the manifest gives for APPWIDGET_CONFIGURE. */
    private Activity configure(int id) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The class is resolved through the package manager, so get(0) throws if no activity
        // handles APPWIDGET_CONFIGURE; the intent then carries that class name.
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        return Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();
    }

    /** The launcher binds the widget's RemoteViewsService for its list. */
    private RemoteViewsService.RemoteViewsFactory rows(int id) {
        // The factory is asked for with the widget id in the intent, which is how it knows which
        // list to read.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(AppWidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, AppWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // onCreate runs before getCount or getViewAt, as the launcher calls it.
        rows.onCreate();
        return rows;
    }

    private View row(RemoteViewsService.RemoteViewsFactory rows, int position) {
        // apply inflates the RemoteViews into a real view so that its children can be found by id.
        return rows.getViewAt(position).apply(app, new FrameLayout(app));
    }

    private String rowTexts(RemoteViewsService.RemoteViewsFactory rows) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = row(rows, i);
            String qty = text(row.findViewById(R.id.list_row_qty_text));
            texts.append(text(row.findViewById(R.id.detail_row_item_name_above_icon)))
                    .append(qty.isEmpty() ? "" : " " + qty).append('|');
        }
        return texts.toString();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
