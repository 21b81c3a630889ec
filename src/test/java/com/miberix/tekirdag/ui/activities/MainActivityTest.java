/*
 * Exercises the main screen end to end under Robolectric: drawer navigation and Back, which drawer
 * entries each account level sees, switching accounts from the header spinner, signing out from
 * the preferences, and start intents. Each test signs in through AppHost, which leaves the
 * activity in the inherited main field. Assertions then read the drawer menu through visible(),
 * the shown fragment, the toolbar title and the stored user in db. Steps that queue main-thread
 * work, such as drawer taps, Back and spinner selections, are followed by AppHost.idle or a looper
 * idle so the queued tasks have run before anything is read.
 */
package com.miberix.tekirdag.ui.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.alarms.AlarmFragment;
import com.miberix.tekirdag.ui.fragments.lists.ListFragment;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;
import com.miberix.tekirdag.ui.fragments.reports.ReportsFragment;
import com.miberix.tekirdag.ui.fragments.settings.PrefsFragment;
import com.miberix.tekirdag.ui.fragments.settings.SettingsFleetFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

public class MainActivityTest extends HostBase {

    /**
     * Collects the visibility of every navigation drawer item in menu order, so a test can compare
     * the whole pattern as one Arrays.toString string. The array length follows the menu size, so
     * a seven-entry expectation fails if items are added or removed.
     */
    private boolean[] visible() {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        boolean[] visible = new boolean[menu.size()];
        for (int i = 0; i < visible.length; i++) {
            visible[i] = menu.getItem(i).isVisible();
        }
        return visible;
    }

    @Test
    public void drawerOpensEachScreenWithItsTitleAndBackReturnsToTheMap() {
        main = AppHost.signIn("filo", "filo2024");
        // Level 2 sees map, list, reports and alarms
        assertEquals("[true, true, true, true]", Arrays.toString(Arrays.copyOf(visible(), 4)));
        // The three arrays line up by index as drawer item, expected fragment class and expected
        // title; for example, index 3 taps nav_8 and expects SettingsFleetFragment titled "Filo
        // Hesapları".
        int[] items = {R.id.nav_2, R.id.nav_3, R.id.nav_4, R.id.nav_8};
        Class<?>[] screens = {ListFragment.class, ReportsFragment.class, AlarmFragment.class, SettingsFleetFragment.class};
        String[] titles = {"Araç Listesi", "Raporlar", "Alarmlar", "Filo Hesapları"};
        for (int i = 0; i < items.length; i++) {
            AppHost.drawer(main, items[i]);
            assertTrue(screens[i].isInstance(shown()));
            assertEquals(titles[i], title());
            main.onBackPressed();
            // Idling runs the queued back-stack pop, so shown() sees the map again rather than the
            // screen being left.
            AppHost.idle();
            assertTrue(shown() instanceof MapMainFragment);
            assertEquals("Harita", title());
        }
        // Preferences live in the platform fragment manager, over the map
        AppHost.drawer(main, R.id.nav_6);
        // The preferences are looked up in the platform fragment manager, not through shown(),
        // because they are not in the support manager that the other screens use.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof PrefsFragment);
        assertEquals("Tercihler", title());
        main.onBackPressed();
        AppHost.idle();
        // An empty platform container after Back shows the preferences fragment was removed rather
        // than left stacked over the map.
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals("Harita", title());

        // An open drawer only closes; at home Back asks before closing, and No stays
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // (the close animation runs as the drawer is drawn, which Robolectric does not do)
        assertFalse(AppHost.screenText(main).contains("Uygulamadan Çık"));
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(AppHost.screenText(main).contains("Uygulamadan Çık"));
        AppHost.tap(BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerItemsFollowTheAccountLevel() {
        // index: 0 map, 1 list, 2 reports, 3 alarms, 4 sign-out (topic_type 1 or 3 only), 5 fleet, 6 prefs
        main = AppHost.signIn("izleyici", "izle2024");
        // Advances the main looper's clock by two seconds so tasks posted with a delay during
        // sign-in run before the menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[true, true, false, false, false, true, true]", Arrays.toString(visible()));
        // Closing the activities and wiping the tables makes the second sign-in start with no
        // stored account.
        AppHost.closeAll();
        db.deleteAllTables();
        main = AppHost.signIn("surucu", "surucu24");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[true, false, false, false, false, true, true]", Arrays.toString(visible()));
    }

    @Test
    public void headerSpinnerSwitchesTheActiveAccountAfterConfirmation() {
        main = AppHost.signIn("filo", "filo2024");
        AppHost.addAccount(main, "izleyici", "izle2024");
        Spinner spinner = main.findViewById(R.id.spnAllUsers);
        assertEquals(2, spinner.getCount());
        assertEquals("filo", spinner.getSelectedItem());
        // The spinner holds exactly two entries, so 1 - position picks the other one: position 0
        // gives 1, and position 1 gives 0.
        int other = 1 - spinner.getSelectedItemPosition();

        spinner.setSelection(other);
        AppHost.idle();
        assertTrue(AppHost.screenText(main).contains("Bu kullanıcıya geçmek istediğinize emin misiniz?"));
        AppHost.tap(BUTTON_NEGATIVE);
        // Declining must leave both the spinner's selection and the stored active user unchanged.
        assertEquals("filo", spinner.getSelectedItem());
        assertEquals("filo", db.getActiveUser().getUser_name());

        spinner.setSelection(other);
        AppHost.idle();
        AppHost.tap(BUTTON_POSITIVE);
        assertEquals("izleyici", db.getActiveUser().getUser_name());
        assertEquals("izleyici", spinner.getSelectedItem());
        assertEquals("izleyici", ((TextView) main.findViewById(R.id.tvRowUser)).getText().toString());
        // Index 2 is reports; after the switch, the drawer follows the new account's level without
        // a restart.
        assertFalse(visible()[2]);
    }

    @Test
    public void signOutFromPreferencesUnregistersWipesAndShowsLogin() {
        main = AppHost.signIn("filo", "filo2024");
        AppHost.addAccount(main, "izleyici", "izle2024");
        // Waits until the server holds a push registration for the added account, so the later
        // empty check shows sign-out removed registrations rather than that none were made.
        AppHost.waitFor(() -> server.pushUsers().containsKey("|izleyici"));
        AppHost.drawer(main, R.id.nav_6);
        ListView prefs = ((PrefsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container))
                .getView().findViewById(android.R.id.list);
        // Finds the exit preference by its key instead of a fixed position, so reordering the
        // preference screen does not break the test.
        int exit = 0;
        while (!"pref_exit".equals(((Preference) prefs.getItemAtPosition(exit)).getKey())) {
            exit++;
        }
        // The click is given a freshly built row view for that position, because performItemClick
        // passes a view along with the position and id.
        prefs.performItemClick(prefs.getAdapter().getView(exit, null, prefs), exit, exit);
        assertTrue(AppHost.screenText(main).contains("Oturumu Kapat"));
        AppHost.tap(BUTTON_POSITIVE);
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertTrue(server.pushUsers().isEmpty());
        assertEquals(0, db.getTblUsersCount());
        assertEquals("", db.getPreferences("user_map"));
        assertTrue(main.isFinishing());
    }

    // A denial that Android no longer asks about is not asked again (it answers at once, for ever);
    // one that it still asks about is asked once more.
    @Test
    public void deniedPermissionsAreAskedOnceMoreOnlyWhileAndroidStillAsks() {
        main = AppHost.signIn("filo", "filo2024");
        // Uses the inherited deny helper: with true it gives back a request to ask again, and
        // passing that request back with false gives none.
        Intent again = deny(main, null, true);
        assertNotNull(again);
        assertNull(deny(main, again, false));
    }

    // Extras without an alarm (say, another notification's) open the map as none do
    @Test
    public void startWithoutAnAlarmOpensTheMap() {
        // Signing in stores the account; a fresh MainActivity is then started whose only extra is
        // NAVI.
        AppHost.signIn("filo", "filo2024");
        main = AppHost.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("NAVI", "1"));
        assertTrue(shown() instanceof MapMainFragment);
    }
}
