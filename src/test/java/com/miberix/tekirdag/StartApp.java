package com.miberix.tekirdag;

import android.app.Activity;

import com.miberix.tekirdag.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the app from SplashActivity against the tracking-server stand-in,
 * follows each activity that it starts and prints what each screen shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity screen = AppHost.start(SplashActivity.class, null);
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppHost.screenText(screen));
            screen = AppHost.next();
        }
    }
}
