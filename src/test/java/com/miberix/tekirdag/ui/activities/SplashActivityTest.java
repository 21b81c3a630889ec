/*
 * Checks where the splash screen leads. With no stored account, it seeds the clustering
 * preferences and opens login after a delay. With a stored account, it opens main when a network
 * is active, or login prefilled with the user name when none is. A preference the user already
 * changed is kept.
 */
package com.miberix.tekirdag.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends HostBase {

    @Test
    public void withoutAStoredAccountOpensLoginAfterThreeSecondsAndSeedsClustering() {
        AppHost.start(SplashActivity.class, null);
        // Both seeded values are checked at once by joining them as "1 100".
        assertEquals("1 100", db.getPreferences("is_cluster") + " " + db.getPreferences("count_cluster"));
        // (starting the activity takes about half a second of the looper's clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Together with the start-up time, 2000 ms stays under the three-second delay, so no
        // activity has started yet; AppHost.next then moves on to the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void withAStoredAccountOpensMainWhenOnlineAndLoginWhenOffline() {
        AppHost.signIn("filo", "filo2024");
        db.updatePreferences("count_cluster", "50");
        AppHost.start(SplashActivity.class, null);
        assertTrue(AppHost.next() instanceof MainActivity);
        // A value the user changed is not seeded again
        assertEquals("50", db.getPreferences("count_cluster"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the splash screen see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.start(SplashActivity.class, null);
        LoginActivity login = (LoginActivity) AppHost.next();
        assertEquals("filo", ((TextView) login.findViewById(R.id.etUsername)).getText().toString());
    }
}
