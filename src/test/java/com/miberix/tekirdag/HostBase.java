package com.miberix.tekirdag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.Arrays;

import server.TrackingData;
import server.TrackingServer;

/**
 * What each test of the app's screens shares: the tracking-server stand-in, started before the
 * test and stopped after it once the screens that the test opened are closed (their onStop stops
 * their static poll timers, which would keep the next test's screens from polling); the app's
 * database; the MainActivity that the test signed in to, and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostBase {

    protected TrackingServer server;
    protected final DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
    protected MainActivity main;

    @Before
    public void startServer() throws IOException {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.closeAll();
        server.stop();
    }

    /** The screen shown in MainActivity's frame. */
    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The title the screen shows (MainActivity puts titles on its toolbar). */
    protected String title() {
        return String.valueOf(toolbar().getTitle());
    }

    protected Toolbar toolbar() {
        return main.findViewById(R.id.toolbar);
    }

    /** The toolbar's menu item, once the screen has put it there. */
    protected MenuItem menuItem(int id) {
        AppHost.waitFor(() -> toolbar().getMenu().findItem(id) != null);
        return toolbar().getMenu().findItem(id);
    }

    /** The map of a screen, as its SupportMapFragment hands it out. */
    protected static GoogleMap map(Fragment screen, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        AppHost.waitFor(() -> map[0] != null);
        return map[0];
    }

    protected TrackingData.Vehicle vehicle(int deviceId) {
        for (TrackingData.Vehicle vehicle : server.data().vehicles) {
            if (vehicle.deviceId == deviceId) {
                return vehicle;
            }
        }
        throw new AssertionError("no vehicle " + deviceId);
    }

    /**
     * Answers a permission request of the screen (null: the last one that it made) as Android
     * does when each permission is denied, with the prompt still shown for them or no longer
     * (askAgain). Returns the request that the screen makes then, or null.
     */
    protected static Intent deny(Activity screen, Intent request, boolean askAgain) {
        request = request != null ? request : lastPermissionRequest();
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[permissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String permission : permissions) {
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        return lastPermissionRequest();
    }

    private static Intent lastPermissionRequest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent request = null;
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            request = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? intent : request;
        }
        return request;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
