/*
 * Tests the nearby-vehicles screen opened from the list menu. setUp grants fine location, stores a
 * last-known GPS fix as the phone's position and opens the list, and openDistanceList switches GPS
 * on before opening the screen. The tests check that the screen stays closed while GPS is off,
 * each row's distance and navigation intent, that the idle and offline counters filter the rows,
 * and that searching before any list has arrived filters nothing.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class ListDistanceFragmentTest extends ListsHost {

    private LocationManager locationManager;

    @Before
    public void setUp() {
        // The permission grant and the stored GPS fix are what the distance screen measures from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The phone stands on the shore south of the fleet's roads
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(40.95);
        phone.setLongitude(27.6);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        openList("filo", "filo2024");
    }

    @Test
    public void listsEachVehicleWithItsDistanceAndARowOpensNavigation() {
        // With GPS off the screen does not open
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the GPS provider off, the menu tap must leave the plain list shown.
        tapMenu(R.id.main_list_distance);
        AppHost.idle();
        assertTrue(shown() instanceof ListFragment);

        ListView list = openDistanceList();
        assertEquals("Yakınımdaki Araçlar", title());
        // 104 stands still at the town centre
        float[] metres = new float[1];
        // The expected text comes from the same Location.distanceBetween call, converted from
        // metres to kilometres and printed with two decimals in US number format.
        Location.distanceBetween(40.95, 27.6, 40.9781, 27.5115, metres);
        assertEquals(String.format(Locale.US, "%.2f km", metres[0] / 1000), text(row(list, "59 JKL 404"), R.id.distance));

        tapRow("59 JKL 404");
        // Unlike the detail screen, a row tap starts a chooser directly, with the geo intent
        // inside it.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent geo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:40.9781,27.5115?q=40.9781,27.5115", geo.getDataString());
    }

    @Test
    public void idleAndOfflineCountersFilterWhatTheyCount() {
        ListView list = openDistanceList();
        int[] counters = {R.id.tvIdle, R.id.tvOffline};
        for (int c = 0; c < counters.length; c++) {
            // Counter c maps to state (c + 2).png: c = 0 gives 2.png for idle and c = 1 gives
            // 3.png for offline, matching the counters' order.
            String state = (c + 2) + ".png";
            main.findViewById(counters[c]).performClick();
            // Waits until every remaining row has that state, then the counter must equal the row
            // count.
            AppHost.waitFor(() -> ListFragmentTest.count(list, state) == list.getCount());
            assertEquals(text(main, counters[c]), String.valueOf(list.getCount()));
        }
    }

    @Test
    public void searchBeforeAnyListHasComeFiltersNothing() {
        // The account is suspended: the screen's first reply brings no list
        server.account("filo").refuseCode = 4;
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapMenu(R.id.main_list_distance);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Hesabınız geçici olarak kullanıma kapatıldı.", answer(DialogInterface.BUTTON_NEGATIVE));

        MenuItem search = menuItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("def", false);
        // Searching with no list must neither leave the screen nor add rows.
        AppHost.idle();
        assertTrue(shown() instanceof ListDistanceFragment);
        assertEquals(0, list().getCount());
    }

    private ListView openDistanceList() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapMenu(R.id.main_list_distance);
        // Five rows means the whole fleet has arrived before the list is returned.
        AppHost.waitFor(() -> shown() instanceof ListDistanceFragment && list().getCount() == 5);
        return list();
    }
}
