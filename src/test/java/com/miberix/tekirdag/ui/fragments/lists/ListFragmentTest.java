/*
 * Tests the vehicle list screen for the filo account: how each row shows state, sensors,
 * temperatures and the vehicle icon, the state counters and their filters, search by plate, and
 * pull to refresh. Rows are read through the inherited list() and row() helpers and through the
 * adapter. A vehicle's step on the fake server is used as proof that a fresh request was made. The
 * static count helper is shared with the distance screen's test.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.TrackingData;

public class ListFragmentTest extends ListsHost {

    @Before
    public void setUp() {
        openList("filo", "filo2024");
    }

    @Test
    public void showsEachVehicleWithStateSensorsAndTemperatures() {
        ListView list = list();
        assertEquals(5, list.getCount());
        assertEquals("Araç Listesi", title());

        // 101: trailer shown (default preference), driver, inputs by type and state, two
        // temperatures, the other two channels (255) hidden
        View row = row(list, "59 ABC 101");
        assertEquals("59 ABC 101 - 59 R 4410", text(row, R.id.plate));
        assertEquals("Mehmet Yılmaz", text(row, R.id.listDriver));
        // Each input's icon is chosen by sensor type and state, so the three inputs show three
        // different drawables.
        assertEquals(R.drawable.ic_sensor_010, image(row, R.id.input_1));
        assertEquals(R.drawable.ic_sensor_020, image(row, R.id.input_2));
        assertEquals(R.drawable.ic_sensor_051, image(row, R.id.input_3));
        assertEquals(View.GONE, row.findViewById(R.id.input_4).getVisibility());
        assertEquals("3.5", text(row, R.id.temp_1_text));
        assertEquals("-18.2", text(row, R.id.temp_2_text));
        // The unused temperature channels are INVISIBLE rather than GONE, so they still keep their
        // space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.temp_3_text).getVisibility());

        // 103 has no driver and no sensors, but the sensor strip is shown for every row
        row = row(list, "59 GHI 303");
        assertEquals(View.GONE, row.findViewById(R.id.listDriver).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sensor_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.input_1).getVisibility());

        // 105 has no data today: its last record shows with its date
        String yesterday = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday + " 14:47:00", text(row(list, "59 MNO 505"), R.id.datatime));

        int[] icons = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5};
        for (int i = 0; i < list.getCount(); i++) {
            VehicleList item = (VehicleList) list.getItemAtPosition(i);
            // The icon is chosen by the first character of the item's icon list: "3.png" gives '3'
            // - '1' = 2, which is i3.
            assertEquals(icons[item.getIconList().charAt(0) - '1'], image(list.getAdapter().getView(i, null, list), R.id.vehicle_image));
        }
    }

    @Test
    public void countersCountTheStatesAndTappingOneFilters() {
        ListView list = list();
        int[] counters = {R.id.tvOnline, R.id.tvIdle, R.id.tvOffline, R.id.tvNoData};
        for (int c = 0; c < counters.length; c++) {
            // Counter c is expected to count state (c + 1).png: 1 for online, 2 for idle, 3 for
            // offline and 4 for no data.
            assertEquals(text(main, counters[c]), String.valueOf(count(list, (c + 1) + ".png")));
        }

        main.findViewById(R.id.tvIdle).performClick();
        AppHost.waitFor(() -> count(list, "2.png") == list.getCount());
        assertEquals(text(main, R.id.tvIdle), String.valueOf(list.getCount()));
        // The counters still count the whole fleet
        assertEquals("5", text(main, R.id.tvAllVehicles));

        main.findViewById(R.id.tvAllVehicles).performClick();
        AppHost.waitFor(() -> list.getCount() == 5);
    }

    @Test
    public void searchFiltersByPlateOnly() {
        ListView list = list();
        MenuItem search = menuItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        searchView.setQuery("def", false);
        AppHost.waitFor(() -> list.getCount() == 1);
        assertEquals("59 DEF 202", ((VehicleList) list.getItemAtPosition(0)).getVehicle());
        // The trailer is not searched
        searchView.setQuery("4410", false);
        AppHost.waitFor(() -> list.getCount() == 0);

        // Clearing the text shows every vehicle and polls again
        TrackingData.Vehicle vehicle = vehicle(101);
        int step = vehicle.step;
        searchView.setQuery("", false);
        // A changed step proves the list was fetched again after the search was cleared, not just
        // unfiltered.
        AppHost.waitFor(() -> list.getCount() == 5 && vehicle.step != step);
    }

    @Test
    public void pullToRefreshFetchesTheListAgain() {
        SwipeRefreshLayout swipe = main.findViewById(R.id.refreshListLay);
        TrackingData.Vehicle vehicle = vehicle(101);
        int step = vehicle.step;
        // Keeps the row's time before the pull, so a new reply can be told apart from the old one.
        String time = text(row(list(), "59 ABC 101"), R.id.datatime);

        AppHost.pull(swipe);
        assertTrue(swipe.isRefreshing());

        AppHost.waitFor(() -> !swipe.isRefreshing());
        assertTrue(vehicle.step > step);
        assertNotEquals(time, text(row(list(), "59 ABC 101"), R.id.datatime));
    }

    /**
     * Counts the list items whose icon list equals the given state file name exactly; it is
     * package-visible so the distance screen's test can reuse it.
     */
    static int count(ListView list, String state) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            n += ((VehicleList) list.getItemAtPosition(i)).getIconList().equals(state) ? 1 : 0;
        }
        return n;
    }

    private static int image(View view, int id) {
        ImageView image = view.findViewById(id);
        // Asserting visibility first makes a hidden icon fail here instead of returning the id of
        // a drawable nobody sees.
        assertEquals(View.VISIBLE, image.getVisibility());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
