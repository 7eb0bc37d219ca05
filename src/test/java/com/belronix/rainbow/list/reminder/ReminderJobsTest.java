/*
 * Drives the reminder features end to end under Robolectric. Each test starts the app through the
 * JobHost helpers and reaches the reminder screens either by long-pressing a list or through the
 * detail screen's more-menu. It then checks the database through ResolverInterface, along with the
 * alarms, the proximity alerts and the notification that ReminderCheckingService posts. Time
 * reminders are fired by invoking the scheduled alarm's PendingIntent and then running the
 * service. Location reminders are fired by invoking a PendingIntent kept by the ProximityAlerts
 * shadow, with the entering extra set. The static helpers at the end replay the same gestures for
 * any test that needs them.
 */
package com.belronix.rainbow.list.reminder;

import static com.belronix.rainbow.list.JobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.MasterListTest;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Time reminder, location reminder and places, and the Pro gate in front of them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReminderJobsTest.ProximityAlerts.class)
public class ReminderJobsTest {

    /** Robolectric's ShadowLocationManager does not keep proximity alerts: this one keeps them as the system would. */
    @Implements(LocationManager.class)
    public static class ProximityAlerts extends ShadowLocationManager {
        /**
         * Static, so the list lives across every test in the JVM. Each entry is {lat, lon, radius,
         * intent} in that order, so index 3 is the PendingIntent that removal matches on and that
         * assertArrival fires. The two tests that read entries by index clear the list first.
         */
        static final List<Object[]> ALERTS = new ArrayList<>();

        /**
         * The expiration argument is dropped, so an alert kept here never lapses until it is
         * removed.
         */
        @Implementation
        protected void addProximityAlert(double lat, double lon, float radius, long expiration, PendingIntent intent) {
            ALERTS.add(new Object[] { lat, lon, radius, intent });
        }

        @Implementation
        protected void removeProximityAlert(PendingIntent intent) {
            // Removes every entry whose intent is equal to the given one, so two alerts sharing an
            // intent would both go in one call.
            ALERTS.removeIf(alert -> alert[3].equals(intent));
        }
    }

    /**
     * Taken when the test instance is built, which is after Robolectric has set up the application
     * for that test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Used both to read what the screens saved and to write directly, as when a reminder's time is
     * moved into the past.
     */
    private final ResolverInterface db = ResolverInterface.getInstance();

    /** The reminder screens reload on each change of a reminder: their last loads and frames run in the test. */
    @After
    public void remindersScreensSettle() throws Exception {
        MasterListTest.idle();
    }

    @Test
    public void reminderIsProOnly_andOpensTheListsRemindersOncePro() throws Exception {
        RainbowListActivity main = start();
        ListView lists = main.findViewById(R.id.rainbow_master_list_view);

        // Long-pressing the first list row opens a chooser. Picking "Reminder" before unlocking
        // shows the upgrade prompt and starts no activity.
        lists.getChildAt(0).performLongClick();
        choose("Reminder");
        assertTrue(AppStart.screenText(main).contains("Unlock all features now"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Dismissing the prompt with "Later" leaves the chooser reachable again, and after
        // installUnlocker the same gesture gets through.
        click(main, "Later");
        installUnlocker();
        lists.getChildAt(0).performLongClick();
        choose("Reminder");
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(ReminderListActivity.class.getName(), shown.getComponent().getClassName());
        // The started intent must carry the long-pressed list's uid, looked up from the row id,
        // under ReminderEditActivity's key.
        assertEquals(db.getMasterListUid(resolver, (int) lists.getItemIdAtPosition(0)),
                shown.getStringExtra(ReminderEditActivity.BUNDLED_LIST_UID));
        // Robolectric records started intents without launching them, so the screen is built by
        // hand from the intent. A list that is new has no reminders yet.
        Activity reminders = Robolectric.buildActivity(ReminderListActivity.class, shown).setup().get();
        assertTrue(AppStart.screenText(reminders).startsWith("Reminders\nNo reminders"));
    }

    @Test
    public void timeReminderFromTheListScreen_notifiesOnceItsTimeHasCome() throws Exception {
        RainbowListActivity main = start();
        ListView lists = main.findViewById(R.id.rainbow_master_list_view);
        // Opens the first list's detail screen, whose more-menu popup offers the same Reminder
        // entry as its first row.
        lists.performItemClick(lists.getChildAt(0), 0, lists.getItemIdAtPosition(0));
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.detail_list_ib_more).performClick();
        // The popup's ListView is kept and tapped again after unlocking and later for reopening,
        // so its first row must stay "Reminder".
        ListView more = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        more.performItemClick(more.getChildAt(0), 0, 0); // "Reminder"
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.screenText(main).contains("Unlock all features now"));
        click(main, "Later");
        installUnlocker();
        main.findViewById(R.id.detail_list_ib_more).performClick();
        more.performItemClick(more.getChildAt(0), 0, 0);
        Activity reminders = next(main, ReminderListActivity.class);
        ReminderEditActivity edit = addReminder(reminders);
        // The new reminder's id arrives in the editor's intent. Every later database read and
        // write in this test goes by it, and -1 would mean the extra is missing.
        int id = edit.getIntent().getIntExtra(ReminderEditActivity.BUNDLED_ID, -1);

        // Tomorrow keeps 12:15 in the future whatever the current time is, so the reminder is
        // valid when it is enabled.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(edit, tomorrow);
        edit.findViewById(R.id.time_btn).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 12 and minute 15 in 24-hour form, which the editor shows as "12 : 15 PM".
        time.updateTime(12, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) edit.findViewById(R.id.note)).setText("Buy milk");
        // The checks follow the toggle: the stored time, the label on screen and a toast ending in
        // "from now".
        toggle(edit, R.id.reminder_box_time);

        // %tF prints the Calendar as year-month-day joined by dashes. The seconds after "T12:15:"
        // are left open because only the hour and minute were picked.
        assertTrue(db.getReminderDatetime(resolver, id).startsWith(String.format("%tF", tomorrow) + "T12:15:"));
        assertTrue(AppStart.screenText(edit).contains("12 : 15 PM"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("from now"));
        edit.finish(); // back on the reminders, then they are opened again
        // The row is matched only up to the opening parenthesis, so whatever the list prints after
        // it is not checked.
        String row = "Buy milk\nTime reminder: " + String.format("%tF", tomorrow) + " 12:15 (";
        // The list reloads in the background after the editor closes, so the test polls for the
        // row and then checks that a freshly opened screen shows it too.
        waitFor(() -> AppStart.screenText(reminders).contains(row));
        main.findViewById(R.id.detail_list_ib_more).performClick();
        more.performItemClick(more.getChildAt(0), 0, 0);
        Activity reopened = next(main, ReminderListActivity.class);
        waitFor(() -> AppStart.screenText(reopened).contains(row));
        // Enabling the reminder scheduled a wake-up alarm aimed at ReminderReceiver. The test
        // invokes its PendingIntent itself instead of advancing any clock.
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(ReminderReceiver.class);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);

        // Fired a day early, the service finds nothing due and posts no notification.
        fire(alarm.operation, null);
        runService(ReminderCheckingService.class);
        assertNull("not before its time", notification());

        // A minute in the past makes the reminder due at once when the alarm is fired again.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        db.setReminderDatetime(resolver, id, ISO8601.fromCalendar(past)); // the clock has passed the reminder
        fire(alarm.operation, null);
        runService(ReminderCheckingService.class);
        // Notifying marks the reminder triggered and clears its enabled flag. The notification's
        // content intent, built as an activity, opens the editor on the same note.
        Notification note = notification();
        assertEquals("Reminder(s)", shadowOf(note).getContentTitle());
        assertEquals("Buy milk", shadowOf(note).getContentText());
        assertEquals(1, db.getReminderDatetimeTriggered(resolver, id));
        assertEquals(0, db.getReminderDatetimeEnabled(resolver, id));
        Activity opened = Robolectric.buildActivity(ReminderEditActivity.class,
                shadowOf(note.contentIntent).getSavedIntent()).setup().get();
        assertTrue(AppStart.screenText(opened).contains("Buy milk"));
    }

    @Test
    public void timeInThePastIsNotEnabled() throws Exception {
        ReminderEditActivity edit = addReminder(openReminders(start()));
        int id = edit.getIntent().getIntExtra(ReminderEditActivity.BUNDLED_ID, -1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Picking yesterday is flagged as expired as soon as the date is set, before the time box
        // is touched.
        pickDate(edit, yesterday);
        assertEquals("Invalid: reminder is expired", ShadowToast.getTextOfLatestToast());
        // Switching the box on anyway is refused. The enabled flag stays 0 and no ReminderReceiver
        // alarm exists.
        toggle(edit, R.id.reminder_box_time);

        assertEquals("NOT ENABLED: invalid reminder.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getReminderDatetimeEnabled(resolver, id));
        assertNull(alarm(ReminderReceiver.class));
    }

    @Test
    public void locationReminder_withAPlaceFromMyLocation_notifiesOnArrival() throws Exception {
        // Drops alerts left by earlier tests in the same JVM, so index 0 below is the one this
        // test registers.
        ProximityAlerts.ALERTS.clear();
        ReminderEditActivity edit = addReminder(openReminders(start()));
        int id = edit.getIntent().getIntExtra(ReminderEditActivity.BUNDLED_ID, -1);

        // The location button asks for a place for a result. pick keeps that request so the places
        // screen's answer can be handed back to the editor later.
        edit.findViewById(R.id.location_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Activity places = Robolectric.buildActivity(LocationListActivity.class, pick.intent).setup().get();
        // On the places screen the attach button opens a new-place editor, again for a result.
        places.findViewById(R.id.photo_viewer_action_bar_ib_attach).performClick();
        ActivityController<LocationEditActivity> place = Robolectric.buildActivity(LocationEditActivity.class,
                shadowOf(places).getNextStartedActivityForResult().intent).setup();
        ((TextView) place.get().findViewById(R.id.name)).setText("Corner shop");
        ((TextView) place.get().findViewById(R.id.lat)).setText("-");
        ((TextView) place.get().findViewById(R.id.lon)).setText("0");
        // A latitude of just "-" is not a coordinate, so the first save is refused and nothing is
        // stored.
        place.get().findViewById(R.id.btn_add).performClick();
        assertEquals("NOT SAVED: Invalid coordinates", ShadowToast.getTextOfLatestToast());
        // The current-location button waits for a fix. Simulating one at 51.5, -0.12 and idling
        // lets the editor take those coordinates before the second save.
        place.get().findViewById(R.id.btn_current).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        place.get().findViewById(R.id.btn_add).performClick();
        // Tearing the editor down leaves the places list, which reloads in the background, so the
        // test waits for exactly one row.
        place.pause().stop().destroy();
        ListView rows = places.findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(AppStart.screenText(places).contains("Corner shop\n51.5, -0.12"));
        // Tapping the place sets the places screen's result. receiveResult delivers it to the
        // reminder editor against the pending request.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        shadowOf(edit).receiveResult(pick.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // The 1 km choice becomes a radius of 1000 metres, the third field of the registered
        // alert.
        edit.findViewById(R.id.distance_trigger_btn).performClick();
        ShadowLooper.idleMainLooper();
        choose("within 1.0 km / 3280.0 ft");
        // Enabling the location box registers a proximity alert at the place's coordinates.
        toggle(edit, R.id.reminder_box_location);
        assertTrue(AppStart.screenText(edit).contains("Corner shop\nwithin 1.0 km / 3280.0 ft"));
        Object[] alert = ProximityAlerts.ALERTS.get(0);
        assertEquals(51.5, (Double) alert[0], 1e-9);
        assertEquals(-0.12, (Double) alert[1], 1e-9);
        assertEquals(1000f, (Float) alert[2], 0f);

        // No note was typed, so the expected text is the one the app puts in on its own.
        assertArrival(0, id, "Let's go shopping!");
        assertEquals(1, db.getReminderLocationTriggered(resolver, id));
    }

    @Test
    public void placesWithoutAChosenDistance_alertWithinFiveMetres_eachForItsOwnReminder_andOneStopsAlone() throws Exception {
        ProximityAlerts.ALERTS.clear();
        RainbowListActivity main = start();
        ListView lists = main.findViewById(R.id.rainbow_master_list_view);
        // Builds both reminders through ReminderManager for the first list's uid, without touching
        // the reminder screens.
        ReminderManager rm = new ReminderManager(app, db.getMasterListUid(resolver, (int) lists.getItemIdAtPosition(0)));
        String[][] reminders = { { "Collect the prescription", "Chemist" }, { "Return the ladder", "Neighbour" } };
        // The loop uses 1 and 2 as the ids of the two added reminders. The coordinate strings
        // differ only by that id: "-0.11" for Chemist and "-0.12" for Neighbour.
        for (int id = 1; id <= 2; id++) {
            rm.add();
            rm.setNote(id, reminders[id - 1][0]);
            rm.setLocation(id, new LocationAgent(app).addLocation(reminders[id - 1][1], "-0.1" + id, "51.5"));
            rm.enableLocation(id);
        }

        // With no distance chosen, the alert radius is 5 metres, shown on screen as "5.0 m / 16.4
        // ft".
        assertEquals(5f, (Float) ProximityAlerts.ALERTS.get(0)[2], 0f);
        Activity screen = openReminders(main);
        ListView rows = screen.findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(AppStart.screenText(screen).contains("Location reminder:\nTrigger within 5.0 m / 16.4 ft of Chemist"));

        // Stopping the second reminder removes only its alert, leaving one, so index 0 now belongs
        // to reminder 1.
        rows.getChildAt(1).findViewById(R.id.reminder_item_toggle_btn).performClick(); // the second stopped
        assertEquals(1, ProximityAlerts.ALERTS.size());
        assertArrival(0, 1, "Collect the prescription");
        rows.getChildAt(1).findViewById(R.id.reminder_item_toggle_btn).performClick(); // and started again
        // Restarting appends a new alert after reminder 1's, so index 1 now fires reminder 2.
        assertArrival(1, 2, "Return the ladder");
    }

    @Test
    public void aPlaceReminderForAnyTime_alsoNotifiesAtItsTime() throws Exception {
        ListView lists = start().findViewById(R.id.rainbow_master_list_view);
        ReminderManager rm = new ReminderManager(app, db.getMasterListUid(resolver, (int) lists.getItemIdAtPosition(0)));
        // One reminder with both a place and a time a minute past. Only the time alarm is fired,
        // with no proximity event.
        rm.add();
        rm.setNote(1, "Post the parcel");
        rm.setLocation(1, new LocationAgent(app).addLocation("Post office", "-0.1", "51.5"));
        rm.enableLocation(1);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        rm.setDateTime(1, ISO8601.fromCalendar(past));
        rm.enableDateTime(1);

        fire(alarm(ReminderReceiver.class).operation, null);
        runService(ReminderCheckingService.class);
        assertEquals("Post the parcel", shadowOf(notification()).getContentText());
        // Id 1 is the reminder just added, and its time side records the trigger.
        assertEquals(1, db.getReminderDatetimeTriggered(resolver, 1));
    }

    /** The system fires the alert at that index: the reminder of that id is notified, and the notification opens it. */
    private static void assertArrival(int alert, int id, String text) throws Exception {
        // KEY_PROXIMITY_ENTERING set to true is the extra a proximity alert carries on entering
        // the area. The service is run after the intent is sent.
        fire((PendingIntent) ProximityAlerts.ALERTS.get(alert)[3], new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        runService(ReminderCheckingService.class);
        assertEquals(text, shadowOf(notification()).getContentText());
        // The content intent must name the same reminder under ReminderManager's key, so the
        // notification leads back to that reminder.
        assertEquals(id, shadowOf(notification().contentIntent).getSavedIntent().getIntExtra(ReminderManager.BUNDLED_ID, -1));
    }

    // --- reminder screens and the reminder notification

    /** Pro: long-press the first list, "Reminder". */
    static Activity openReminders(RainbowListActivity main) throws Exception {
        // Unlocking first keeps the upgrade prompt from taking the place of the reminder screen.
        installUnlocker();
        ListView lists = main.findViewById(R.id.rainbow_master_list_view);
        lists.getChildAt(0).performLongClick();
        choose("Reminder");
        return next(main, ReminderListActivity.class);
    }

    static ReminderEditActivity addReminder(Activity reminders) {
        // The reminder list's attach button is what starts the editor for a new reminder.
        reminders.findViewById(R.id.photo_viewer_action_bar_ib_attach).performClick();
        return next(reminders, ReminderEditActivity.class);
    }

    static void pickDate(Activity edit, Calendar day) {
        edit.findViewById(R.id.date_btn).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as DatePickerDialog.updateDate expects, so they pass
        // through unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void toggle(Activity activity, int box) {
        // Each reminder box holds its own view with the toggle id, so the box is found first to
        // reach the right toggle.
        activity.findViewById(box).findViewById(R.id.toggle).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing has been posted under this id, which is what the "not before its time"
        // check relies on.
        return shadowOf(nm).getNotification(1299);
    }
}
