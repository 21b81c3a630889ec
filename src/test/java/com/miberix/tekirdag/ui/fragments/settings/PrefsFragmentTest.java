/*
 * Exercises the settings screen opened from the drawer, checking both what it shows and what it
 * stores in the local preferences. prefs opens a new screen; toggle, pickMapType and
 * enterClusterCount change values as taps would, switches reads the switches and stored reads the
 * database. The tests then check that each change is written and that a newly built settings
 * screen shows it. They also check that the home map and the fleet list follow the stored values
 * and that the keep-screen-on flag follows its switch, also after a restart. Finally, exit must
 * sign out and clear the stored values.
 */
package com.miberix.tekirdag.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.activities.LoginActivity;
import com.miberix.tekirdag.ui.activities.MainActivity;
import com.miberix.tekirdag.ui.activities.SplashActivity;
import com.miberix.tekirdag.ui.fragments.lists.ListFragment;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * There is no shared sign-in, because one test has to start from the splash screen before signing
 * in.
 */
public class PrefsFragmentTest extends HostBase {

    /**
     * The order of these keys sets the order of the digits that switches returns.
     */
    private static final String[] SWITCHES = {"pref_traffic_status", "pref_cluster_status",
            "pref_location_status", "pref_trailer_status", "pref_screen_status"};

    private PrefsFragment prefs() {
        AppHost.drawer(main, R.id.nav_6);
        // Uses the platform fragment manager, as the screen is built on android.preference.
        return (PrefsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void toggle(PrefsFragment prefs, String key) {
        // Clicking through the preference screen acts as a tap, which flips a switch or opens a
        // dialog.
        prefs.findPreference(key).performClick(prefs.getPreferenceScreen());
    }

    // The switches' states, 1 for on
    private static String switches(PrefsFragment prefs) {
        // One digit per key in SWITCHES; for example, "01110" means traffic and screen-on off,
        // clustering, my location and trailer on.
        StringBuilder shown = new StringBuilder();
        for (String key : SWITCHES) {
            shown.append(((SwitchPreference) prefs.findPreference(key)).isChecked() ? 1 : 0);
        }
        return shown.toString();
    }

    private static void pickMapType(PrefsFragment prefs, int index) {
        ListPreference mapType = (ListPreference) prefs.findPreference("pref_map_type");
        mapType.performClick(prefs.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) mapType.getDialog();
        // Index 2 is the third entry, which the tests expect to read "Hibrit" and to store as 3.
        dialog.getListView().performItemClick(null, index, index);
        // The tap posts the dismiss to the dialog's window, which nothing lays out here
        dialog.dismiss();
        AppHost.idle();
    }

    private static void enterClusterCount(PrefsFragment prefs, String count) {
        EditTextPreference clusterCount = (EditTextPreference) prefs.findPreference("pref_cluster_count");
        clusterCount.performClick(prefs.getPreferenceScreen());
        // Sets the text in the open dialog, then confirms it with the positive button.
        clusterCount.getEditText().setText(count);
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
    }

    // user_map, user_traffic, is_cluster, count_cluster, user_location, trailer_status, user_screen
    private String stored() {
        StringBuilder values = new StringBuilder();
        for (String name : new String[]{"user_map", "user_traffic", "is_cluster", "count_cluster",
                "user_location", "trailer_status", "user_screen"}) {
            // Values are joined by spaces in the order of the comment above; when all are empty,
            // as after sign-out, the result trims to "".
            values.append(db.getPreferences(name)).append(' ');
        }
        return values.toString().trim();
    }

    private boolean keepsScreenOn(MainActivity activity) {
        // Tests the keep-screen-on bit among the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void showsEachStoredValueAndWritesEachChange() {
        main = AppHost.signIn("filo", "filo2024");
        PrefsFragment prefs = prefs();
        assertEquals("Normal", prefs.findPreference("pref_map_type").getSummary());
        assertEquals("100", ((EditTextPreference) prefs.findPreference("pref_cluster_count")).getText());
        assertEquals("01110", switches(prefs));
        // Default values: map type 1, traffic 0, clustering 1 with threshold 100, location 1,
        // trailer 1, screen-on 0.
        assertEquals("1 0 1 100 1 1 0", stored());

        pickMapType(prefs, 2);
        enterClusterCount(prefs, "3");
        for (String key : SWITCHES) {
            toggle(prefs, key);
        }
        // Every switch flipped plus map type 3 and threshold 3; screen-on takes effect on the open
        // activity at once.
        assertEquals("3 1 0 3 0 0 1", stored());
        assertTrue(keepsScreenOn(main));

        // A new screen shows the stored values
        AppHost.drawer(main, R.id.nav_1);
        prefs = prefs();
        assertEquals("Hibrit", prefs.findPreference("pref_map_type").getSummary());
        assertEquals("3", ((EditTextPreference) prefs.findPreference("pref_cluster_count")).getText());
        assertEquals("10001", switches(prefs));

        toggle(prefs, "pref_screen_status");
        assertFalse(keepsScreenOn(main));
        assertEquals("0", db.getPreferences("user_screen"));
    }

    // The home map with the vehicles fetched anew (its poll needs 10 s), zoomed out by the user
    // to the whole country, where clustered vehicles gather into one marker
    private GoogleMap map(int markers) {
        MapMainFragment home = (MapMainFragment) shown();
        GoogleMap map = map(home, R.id.mainMap);
        // Fetches the vehicles now rather than waiting for the 10 s poll.
        home.refreshContent();
        AppHost.waitFor(() -> !map.getMarkers().isEmpty());
        // Keeps the centre and zooms to level 3, far enough for the clustered vehicles to gather.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 3));
        AppHost.waitFor(() -> map.getMarkers().size() == markers);
        return map;
    }

    private void listShows(String row) {
        ((ListFragment) shown()).refreshContent();
        // Newlines on both sides make the match a whole line, so "59 ABC 101" does not match the
        // longer line with the trailer.
        AppHost.waitFor(() -> AppHost.screenText(main).contains("\n" + row + "\n"));
    }

    // The map reads the map type, traffic, my location and clustering above the vehicle count;
    // the fleet list reads the trailer choice.
    @Test
    public void mapAndListReadThem() {
        // Location permission and an enabled GPS provider are both needed before the my-location
        // layer can show as enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = AppHost.signIn("filo", "filo2024");
        // 5 vehicles, a label and a dot each
        GoogleMap map = map(10);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertFalse(map.isTrafficEnabled());
        assertTrue(map.isMyLocationEnabled());

        PrefsFragment prefs = prefs();
        pickMapType(prefs, 2);
        toggle(prefs, "pref_traffic_status");
        toggle(prefs, "pref_location_status");
        enterClusterCount(prefs, "4");
        AppHost.drawer(main, R.id.nav_1);
        // A threshold of 4 is below the 5 vehicles, so they gather into one marker.
        map = map(1);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertTrue(map.isTrafficEnabled());
        assertFalse(map.isMyLocationEnabled());

        // With clustering off, the threshold no longer applies and all 10 markers come back.
        toggle(prefs(), "pref_cluster_status");
        AppHost.drawer(main, R.id.nav_1);
        map(10);

        AppHost.drawer(main, R.id.nav_2);
        // With trailers on, the row shows the plate and its trailer joined by " - "; turned off,
        // only the plate.
        listShows("59 ABC 101 - 59 R 4410");
        toggle(prefs(), "pref_trailer_status");
        AppHost.drawer(main, R.id.nav_2);
        listShows("59 ABC 101");
    }

    // MainActivity keeps the screen on by user_screen after a restart. On a fresh install the
    // splash seeds two rows first, so the fifth row is user_traffic, which must not count.
    @Test
    public void screenOnIsReadByMainAfterARestart() {
        AppHost.start(SplashActivity.class, null);
        assertTrue(AppHost.next() instanceof LoginActivity);
        main = AppHost.signIn("filo", "filo2024");
        assertFalse(keepsScreenOn(main));
        PrefsFragment prefs = prefs();
        // On a fresh install this writes the fifth row, which the new MainActivity must not take
        // for screen-on.
        toggle(prefs, "pref_traffic_status");
        assertFalse(keepsScreenOn(AppHost.start(MainActivity.class, null)));
        toggle(prefs, "pref_screen_status");
        // Only the screen-on switch makes a newly started MainActivity keep the screen on.
        assertTrue(keepsScreenOn(AppHost.start(MainActivity.class, null)));
    }

    @Test
    public void exitSignsOut() {
        main = AppHost.signIn("filo", "filo2024");
        PrefsFragment prefs = prefs();
        prefs.findPreference("pref_exit").performClick(prefs.getPreferenceScreen());
        // The exit dialog shows its title, its message and then the No and Yes buttons, and the
        // positive button is Yes.
        assertTrue(AppHost.screenText(main).endsWith("[dialog]\n" + main.getString(R.string.exit_operation_title)
                + "\n" + main.getString(R.string.exit_operation_msg) + "\n" + main.getString(R.string.action_no)
                + "\n" + main.getString(R.string.action_yes)));
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.next() instanceof LoginActivity);
        // Signing out leaves no user rows and no stored preference values.
        assertEquals(0, db.getTblUsersCount());
        assertEquals("", stored());
    }
}
