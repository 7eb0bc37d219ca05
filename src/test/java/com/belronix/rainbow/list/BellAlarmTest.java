/*
 * Follows the reminder bell from a tap on the first list row, through the alarm it schedules, to
 * the activity that alarm starts, and finally to the back press that closes it. The alarm is made
 * to fire at once by sending its PendingIntent. The resulting activity is then built by hand from
 * the recorded start intent.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The bell on a list row sets a one-shot alarm 5 s later that shows AlarmActivity. */
@RunWith(RobolectricTestRunner.class)
public class BellAlarmTest {

    @Test
    public void bellOnARowRingsFiveSecondsLater() throws Exception {
        Activity main = AppStart.launch().get();
        ListView lists = main.findViewById(R.id.rainbow_master_list_view);
        // The time is read before the tap so the trigger time can be bounded on both sides. It
        // must be 5000 ms after some moment between this reading and the one taken after
        // scheduling.
        long before = System.currentTimeMillis();
        ListScreen.touch(lists.getChildAt(0).findViewById(R.id.master_list_item_ib_reminder));

        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm bell = null;
        // Only an alarm whose PendingIntent starts an activity counts. Any other scheduled alarm
        // is skipped, and if there are several matches the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isActivityIntent()) {
                bell = alarm;
            }
        }
        assertEquals(AlarmManager.RTC_WAKEUP, bell.type);
        assertEquals(0, bell.interval);
        assertTrue(bell.triggerAtTime >= before + 5000 && bell.triggerAtTime <= System.currentTimeMillis() + 5000);

        // Sending the PendingIntent does what the alarm would do when it fires. Robolectric
        // records the activity start rather than running it, so the test reads that intent back.
        bell.operation.send();
        ShadowLooper.idleMainLooper();
        Intent rung = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), rung.getComponent().getClassName());
        Activity alarm = Robolectric.buildActivity(AlarmActivity.class, rung).setup().get();
        assertTrue(AppStart.screenText(alarm).contains("Reminder\nTime to check your shopping list!\nDismiss"));

        // A back press cancels the dialog instead of clicking Dismiss. This exercises the
        // cancel-listener path, which must also finish the activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(alarm.isFinishing());
    }
}
