package com.belronix.rainbow.list;

import android.app.Activity;

import backend.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): brings up the stand-in backend, launches the app under
 * Robolectric as the launcher does,
 * prints the text on its screen and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The backend is started before the launch, so the app opened next already has it to
        // reach.
        StandInServer.start();
        Activity activity = AppStart.launch().get();
        System.out.println(AppStart.screenText(activity));
        // The path is relative to the directory the test runs in.
        AppStart.writePicture(activity, "target/screen.png");
    }
}
