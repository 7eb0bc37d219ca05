/*
 * Checks background message polling with the app logged in as me. After the start activity is
 * launched and destroyed, a repeating MessageReceiver alarm must carry SHOW_NOTIFICATION 1. The
 * test creates a share invitation on the server, fires the alarm's saved intent by hand, and runs
 * the MessageCheckingService that this starts. It then checks the stored message and the
 * notification, and that the notification's intent opens the social centre, which shows the
 * invitation and removes the notification. messageCheck finds the alarm by the component its
 * intent targets.
 */
package com.belronix.rainbow.list.social.message;

import static com.belronix.rainbow.list.sync.Host.count;
import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.social.SocialCenterActivity;
import com.belronix.rainbow.list.sync.Remote;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MessageCheckTest {

    @Test
    public void aNewMessageFoundWhileTheAppIsClosedIsNotifiedAndOpensTheSocialCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Remote me = new Remote().logInApp(app);
        Remote friend = new Remote();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        ActivityController<Activity> start = AppStart.launch();
        start.pause().stop().destroy();   // the user leaves the app: checks go on, now with a notification
        // The alarm is looked up afresh on each poll; a missing extra reads as 0, so the wait ends
        // only once notification mode is set.
        waitFor("the message check with notification", () -> messageCheck(alarms) != null && shadowOf(
                messageCheck(alarms).operation).getSavedIntent().getIntExtra(MessageChecker.SHOW_NOTIFICATION, 0) == 1);

        String uid = "picnic" + System.nanoTime();
        friend.upload(uid, "Picnic", new JSONArray().put(Remote.item("ham1", "Ham", "item_status_normal")));
        friend.post("list_share_api.php", "list_uid", uid, "sharee", me.email, "list_name", "Picnic");
        // Clearing started services first makes getNextStartedService return the service this
        // broadcast starts, not one started at launch.
        shadowOf(app).clearStartedServices();
        AppStart.broadcast(shadowOf(messageCheck(alarms).operation).getSavedIntent());   // the alarm goes off
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(MessageCheckingService.class.getName(), check.getComponent().getClassName());
        // Robolectric records the start but does not run it, so the service is built from that
        // intent and given one start command.
        Robolectric.buildIntentService(MessageCheckingService.class, check).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor("the notification", () -> shadowOf(notifications).getNotification(MessageChecker.NOTIFICATION_ID) != null);
        // The invitation is stored as a SHARED message from the friend for this uid before the
        // notification is checked.
        assertEquals(1, count(ResolverInterface.getUriOfMessages(), "list_uid = ? AND msg_type = 'SHARED' AND sender = ?",
                uid, friend.email));
        Notification note = shadowOf(notifications).getNotification(MessageChecker.NOTIFICATION_ID);
        assertEquals("New message(s)", shadowOf(note).getContentTitle());

        // Sending the content intent only records an activity start, so the social centre is then
        // built from that recorded intent.
        note.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SocialCenterActivity.class.getName(), open.getComponent().getClassName());
        Activity socialCentre = Robolectric.buildActivity(SocialCenterActivity.class, open).setup().get();
        waitFor("the invitation on screen", () -> AppStart.screenText(socialCentre).contains(friend.email));
        assertTrue(AppStart.screenText(socialCentre).contains("Picnic"));
        // Showing the social centre cancels the notification.
        assertNull(shadowOf(notifications).getNotification(MessageChecker.NOTIFICATION_ID));
    }

    /** The repeating alarm that sends MessageReceiver its broadcast, or null. */
    public static ShadowAlarmManager.ScheduledAlarm messageCheck(ShadowAlarmManager alarms) {
        // Matches each scheduled alarm by the class of the component in its pending intent's saved
        // intent and returns the first match.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (MessageReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }
}
