/*
 * Checks that Wi-Fi supplicant connection broadcasts schedule and cancel the message-check alarm
 * for a logged-in app. It also checks that CONNECTIVITY_ACTION has no receiver at all.
 * messageCheck from MessageCheckTest gives the scheduled alarm or null.
 */
package com.belronix.rainbow.list.connectivity;

import static com.belronix.rainbow.list.social.message.MessageCheckTest.messageCheck;
import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.sync.Remote;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeTest {

    @Test
    public void comingOnlineStartsTheMessageCheckAndGoingOfflineStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs in first, since the alarm is expected only for a logged-in app.
        new Remote().logInApp(app);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        AppStart.broadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, true));
        // After 4900 ms of main-looper time the alarm must still be absent; it may only appear
        // later, so the test then polls for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(messageCheck(alarms));
        waitFor("the message check", () -> messageCheck(alarms) != null);

        assertTrue("CONNECTIVITY_CHANGE carries no \"connected\", so it reaches no receiver", app.getPackageManager()
                .queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0).isEmpty());

        AppStart.broadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
        // Idling runs the disconnect handling, after which no message-check alarm remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(messageCheck(alarms));
    }
}
