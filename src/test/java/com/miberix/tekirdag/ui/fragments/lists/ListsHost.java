package com.miberix.tekirdag.ui.fragments.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.TrackingData;
import server.TrackingServer;

/**
 * What the list tests do as a user: sign in, open the fleet list from the drawer, tap rows, menu
 * items and dialog buttons, and at the end close the screens (their onStop stops their static
 * poll timers, which would keep the next test's screen from polling).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ListsHost {

    protected TrackingServer server;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.closeAll();
        server.stop();
    }

    /** Signs in and taps the drawer's fleet list item; returns once the list shows rows. */
    protected void openList(String name, String password) {
        AppHost.closeAll();
        main = (MainActivity) AppHost.signIn(name, password);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_2, 0);
        AppHost.waitFor(() -> list() != null && list().getAdapter() != null && list().getCount() > 0);
    }

    /** Taps the plate's row in the fleet list; returns the detail screen once its first reply shows. */
    protected ListDetailFragment openDetail(String plate) {
        tapRow(plate);
        AppHost.waitFor(() -> shown() instanceof ListDetailFragment && text(main, R.id.tvDataDate).length() > 0);
        return (ListDetailFragment) shown();
    }

    protected ListView list() {
        return main.findViewById(R.id.listVehicle);
    }

    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the shown list's row of the plate. */
    protected void tapRow(String plate) {
        ListView list = list();
        int i = position(list, plate);
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    /** The row of the plate, as the list shows it. */
    protected static View row(ListView list, String plate) {
        return list.getAdapter().getView(position(list, plate), null, list);
    }

    private static int position(ListView list, String plate) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((VehicleList) list.getItemAtPosition(i)).getVehicle().equals(plate)) {
                return i;
            }
        }
        throw new AssertionError("no row " + plate);
    }

    protected MenuItem menuItem(int id) {
        AppHost.waitFor(() -> toolbar().getMenu().findItem(id) != null);
        return toolbar().getMenu().findItem(id);
    }

    /** Taps a toolbar menu item (one inside a sub-menu through it). */
    protected void tapMenu(int id) {
        menuItem(id);
        for (int i = 0; i < toolbar().getMenu().size(); i++) {
            MenuItem top = toolbar().getMenu().getItem(i);
            if (top.hasSubMenu() && top.getSubMenu().findItem(id) != null) {
                top.getSubMenu().performIdentifierAction(id, 0);
                return;
            }
        }
        toolbar().getMenu().performIdentifierAction(id, 0);
    }

    /** The title the screen shows (MainActivity puts titles on its toolbar). */
    protected String title() {
        return String.valueOf(toolbar().getTitle());
    }

    private Toolbar toolbar() {
        return main.findViewById(R.id.toolbar);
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

    /** The message of the dialog on top, then taps its button (e.g. DialogInterface.BUTTON_POSITIVE). */
    protected static String answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        Button tap = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button);
        tap.performClick();
        // The dialog hands the click to its listener through the main looper
        idle();
        return message;
    }

    /** The next intent the app started, passing over permission requests; null if none. */
    protected Intent started() {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
