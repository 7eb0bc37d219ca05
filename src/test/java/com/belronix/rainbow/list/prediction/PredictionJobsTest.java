/*
 * Builds purchase histories from completed lists and checks A.I. training and prediction. Training
 * runs from the daily TrainingReceiver alarm and is skipped until a week after its first run; it
 * saves one SVM file per item class and posts notification 333. It also checks auto-generate's
 * predicted list, its two failure answers, and purchases dated in a sixth calendar week of a
 * month. purchaseHistory is public and is also used by AIDialogFragmentTest.
 */
package com.belronix.rainbow.list.prediction;

import static com.belronix.rainbow.list.JobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ListManager;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Training by the daily alarm, the predicted list and its answers, on a small purchase history. */
@RunWith(RobolectricTestRunner.class)
public class PredictionJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private static final ResolverInterface DB = ResolverInterface.getInstance();

    /** Six weekly Saturday shops of milk and bread before this week, and a cake in the last two. */
    public static void purchaseHistory(Context app) {
        // Steps back to the latest Saturday, which is today when today is Saturday.
        Calendar day = Calendar.getInstance();
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        for (int week = 1; week <= 6; week++) {
            // Each pass goes back seven more days, so the shops fall 7 to 42 days before that
            // Saturday. Only weeks 1 and 2, the two most recent, add Cake, for 6 × 2 + 2 = 14
            // purchases.
            day.add(Calendar.DAY_OF_MONTH, -7);
            shop(app, String.format("%tF", day), week <= 2 ? new String[] { "Milk", "Bread", "Cake" } : new String[] { "Milk", "Bread" });
        }
    }

    /** A list made and completed on that date: its items are marked purchased as a tap on them does. */
    static void shop(Context app, String date, String... items) {
        ContentResolver resolver = app.getContentResolver();
        // The new list's uid, carried in msg, ties each added item to this list.
        String uid = new ListManager(app).createList("Shop " + date).msg;
        for (String item : items) {
            // addToDetails returns a URI whose last segment is the new row id, which the status
            // and completion updates below need.
            int id = Integer.parseInt(DB.addToDetails(resolver, item, 1, date + "T10:00:00+00:00", item, "", uid).getLastPathSegment());
            DB.setDetailsItemStatus(resolver, id, "item_status_purchased");
            DB.setDetailsDatetimeCompleted(resolver, id, date);
        }
    }

    /** The item classes that have a trained SVM, each checked to be saved where svmLocations says. */
    static String trained(Context app) {
        StringBuilder classes = new StringBuilder();
        Cursor svms = DB.getAllItemsInSvmlocations(app.getContentResolver());
        while (svms.moveToNext()) {
            // Column 1 holds the SVM file's path, which must exist, and column 2 holds the class
            // name, appended in cursor order.
            assertTrue(new File(svms.getString(1)).isFile());
            classes.append(svms.getString(2)).append(' ');
        }
        svms.close();
        return classes.toString().trim();
    }

    @Test
    public void dailyAlarmTrainsTheSvmsOnThePurchaseHistory_aWeekAfterItsFirstRun() throws Exception {
        start();
        purchaseHistory(app);
        ShadowAlarmManager.ScheduledAlarm daily = alarm(TrainingReceiver.class);
        assertEquals(AlarmManager.RTC, daily.type);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

        // The first run trains nothing yet still records today as the last training time.
        fire(daily.operation, null);
        runService(TrainingService.class);
        assertEquals("", trained(app));
        assertTrue(Preferences.getString(app, "LAST_TRAINED_DATETIME", "").startsWith(String.format("%tF", Calendar.getInstance())));

        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -8);
        // Moving the last training time eight days back makes the next firing count as a week
        // later.
        Preferences.putString(app, "LAST_TRAINED_DATETIME", ISO8601.fromCalendar(weekAgo)); // a week goes by
        fire(daily.operation, null);
        runService(TrainingService.class);

        // The 14 raw-data rows match the purchases made by purchaseHistory, and the counter stays
        // at 1, so the first run was not counted.
        assertEquals("Milk Bread Cake", trained(app));
        assertEquals(14, DB.getItemCountOfRawdata(app.getContentResolver()));
        assertEquals(1, Preferences.getInt(app, "NUMBER_OF_TIMES_TRAINED", 0));
        // Notification 333 carries the training result, and tapping it opens RainbowListActivity.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(333);
        assertEquals("A.I. Training", shadowOf(note).getContentTitle());
        assertTrue(shadowOf(note).getContentText().toString().startsWith("Training completed at "));
        assertEquals(RainbowListActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void autoGenerateMakesAListOfThePredictedItems() throws Exception {
        RainbowListActivity main = start();
        purchaseHistory(app);
        // Trains directly, so the prediction below has SVMs to use.
        new TrainingManager(app).start(app);

        click(main, "New list");
        click(main, "Auto-generate");
        assertTrue(AppStart.screenText(main).contains("Making Prediction\nPredicting what you need...\n"));
        // Prediction completes after the progress dialog appears, so the result dialog is polled
        // for.
        waitFor(() -> AppStart.screenText(main).contains("Success!\nGenerated: Predicted List 0\n"));
        click(main, "Ok");

        String uid = new ListManager(app).getListUidByName("Predicted List 0");
        Cursor items = DB.getItemByDetailsListUid(app.getContentResolver(), uid);
        assertEquals(3, items.getCount());
        items.close();
        assertTrue(AppStart.screenText(main).contains("Predicted List 0\n3 items\nMilk, Bread, Cake\n"));
    }

    @Test
    public void autoGenerateAnswersNotTrained_thenMoreDataIsRequired() throws Exception {
        RainbowListActivity main = start();
        click(main, "New list");
        click(main, "Auto-generate");
        waitFor(() -> AppStart.screenText(main).contains("Failed!\nThe A.I. has not been trained.\n"));
        click(main, "Ok");

        // One shop of two items trains no SVM, so the answer becomes "More data is required."
        // instead of "not been trained".
        shop(app, "2026-11-07", "Milk", "Bread");
        new TrainingManager(app).start(app);
        assertEquals("", trained(app));
        click(main, "Auto-generate");
        waitFor(() -> AppStart.screenText(main).contains("Failed!\nMore data is required.\n"));
        // The failed generations add no list: two lists remain.
        assertEquals(2, DB.getItemCountOfMaster(app.getContentResolver()));
    }

    @Test
    public void trainingTakesPurchasesInTheSixthWeekOfAMonth() throws Exception {
        start();
        // Three single-item Milk shops, each dated in a sixth calendar week of its month, must
        // still be enough to train Milk.
        shop(app, "2026-05-31", "Milk"); // a Sunday in the sixth week of May
        shop(app, "2026-08-30", "Milk"); // and of August
        shop(app, "2026-10-03", "Milk");
        new TrainingManager(app).start(app);
        assertEquals("Milk", trained(app));
    }
}
