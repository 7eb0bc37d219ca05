/*
 * Launches the app as the launcher does and checks that RainbowListActivity opens with its screen
 * text starting with the sample list's name, its item count, its first item names and 0% progress.
 */
package com.belronix.rainbow.list;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheListOfLists() throws Exception {
        Activity activity = AppStart.launch().get();

        assertTrue(activity instanceof RainbowListActivity);
        String screen = AppStart.screenText(activity);
        assertTrue(screen, screen.startsWith("All Lists\nSample List\n5 items\nApple, Broccoli, Salmon, ...\n0%\n"));
    }
}
