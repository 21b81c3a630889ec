/*
 * Tests the vehicle history screen. setUp opens it from the detail menu. Each test then picks a
 * day in the date picker the screen opens with, compares the list and map with that day's records
 * on the server, and drives the playback. The playback runs on a java.util.Timer held in a static
 * field of the fragment. start() cancels that timer right after Start, and tick() runs the static
 * task by hand, so each step happens only when the test asks for it. The helpers reach those
 * static fields by reflection under the names timer and doAsynchronousTask.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.lists.ListsHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import server.TrackingData;

public class ListDetailHistoryFragmentTest extends ListsHost {

    /**
     * The history map and the record list are fetched once in setUp and shared by the tests and
     * helpers.
     */
    private GoogleMap map;
    private ListView list;

    @Before
    public void setUp() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        tapMenu(R.id.s_vehicle_history);
        AppHost.waitFor(() -> shown() instanceof ListDetailHistoryFragment);
        // Both are looked up only after the fragment shows, since its views exist only from then
        // on.
        map = map(shown(), R.id.map_history);
        list = main.findViewById(R.id.history_list);
    }

    @Test
    public void drawsTheDaysRouteAndListsItsRecords() {
        // An offset of -1 picks yesterday, which has 21 records on the server.
        List<TrackingData.Position> day = pickDay(-1);
        assertEquals(21, list.getCount());
        assertEquals(View.GONE, main.findViewById(R.id.txtVehicleHistoryListEmpty).getVisibility());
        // getView builds row 3 straight from the adapter, so the check does not depend on which
        // rows are laid out on screen.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("07:51:00", text(row, R.id.datatime));
        assertEquals("71 km/h", text(row, R.id.speed));

        // Start and end markers, and the route drawn twice (7 dp dark, 10 px light) through every record
        assertEquals("Başlangıç", map.getMarkers().get(0).getTitle());
        assertEquals("Bitiş", map.getMarkers().get(1).getTitle());
        assertTrue(map.getMarkers().get(1).isInfoWindowShown());
        assertEquals(2, map.getPolylines().size());
        for (Polyline route : map.getPolylines()) {
            // Each of the two polylines holds one point per record, in record order.
            assertEquals(day.size(), route.getPoints().size());
            for (int i = 0; i < day.size(); i++) {
                assertEquals(point(day, i), route.getPoints().get(i));
            }
        }
        // The dark line's width is 7 dp times the display density in pixels, while the light
        // line's 10 is pixels as given.
        assertEquals(7 * main.getResources().getDisplayMetrics().density, map.getPolylines().get(0).getWidth(), 0.01);
        assertEquals(Color.parseColor("#010bc7"), map.getPolylines().get(0).getColor());
        assertEquals(10, map.getPolylines().get(1).getWidth(), 0);
        assertEquals(Color.parseColor("#017bc7"), map.getPolylines().get(1).getColor());
    }

    @Test
    public void startPlaysTheRouteBackPointByPoint() throws Exception {
        List<TrackingData.Position> day = pickDay(0);
        start();
        // The route gives way to the playback: the vehicle, and a segment per point so far
        assertEquals(1, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        // While playing, Start is disabled and Stop is enabled.
        assertFalse(menuItem(R.id.history_item_start).isEnabled());
        assertTrue(menuItem(R.id.history_item_stop).isEnabled());
        // The loop starts at 1 because start() has already made the first step, putting the
        // vehicle on point 0 with a single polyline. Each tick adds polyline i joining points i-1
        // and i, moves the vehicle marker to point i and selects row i.
        for (int i = 1; i < day.size(); i++) {
            tick();
            assertEquals(Arrays.asList(point(day, i - 1), point(day, i)), map.getPolylines().get(i).getPoints());
            assertEquals(point(day, i), map.getMarkers().get(0).getPosition());
            assertEquals(i, list.getSelectedItemPosition());
        }
        // After the last point playback ends by itself
        tick();
        // With no point left, the extra tick adds no segment, so the count equals the number of
        // records.
        assertEquals(day.size(), map.getPolylines().size());
        assertTrue(menuItem(R.id.history_item_start).isEnabled());
        assertNull(field("timer"));

        // Start again plays the route back from its first point
        start();
        // Restarting clears the earlier segments and puts the vehicle back on point 0.
        assertEquals(1, map.getPolylines().size());
        assertEquals(point(day, 0), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void pauseStopsAndStartGoesOnFromThere() throws Exception {
        List<TrackingData.Position> day = pickDay(0);
        start();
        tapMenu(R.id.history_item_stop);
        assertNull(field("timer"));
        assertTrue(menuItem(R.id.history_item_start).isEnabled());

        start();
        // Two polylines, the second joining points 0 and 1, show that the second Start carried on
        // from the paused step instead of starting over.
        assertEquals(2, map.getPolylines().size());
        assertEquals(Arrays.asList(point(day, 0), point(day, 1)), map.getPolylines().get(1).getPoints());

        // Tapping a row pauses and puts the vehicle on that record
        list.performItemClick(null, 6, 6);
        assertNull(field("timer"));
        assertEquals(1, map.getMarkers().size());
        assertEquals(point(day, 6), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void aDayWithoutRecordsShowsTheServersMessageAndCannotPlay() {
        pickDay(-5);
        // Five days back the server has no records and answers with a message, which the screen
        // shows in an AlertDialog.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("Seçilen kriterlere uygun kayıt bulunamadı.", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtVehicleHistoryListEmpty).getVisibility());

        tapMenu(R.id.history_item_start);
        // Idling lets the hint that Start shows without loaded records appear before the screen
        // text is read.
        AppHost.idle();
        assertTrue(AppHost.screenText(main).contains("Önce geçmişi görüntülenecek günü seçin."));
        assertTrue(map.getMarkers().isEmpty());
    }

    /** Picks a day (relative to today) in the date picker the screen opens with; its records on the server. */
    private List<TrackingData.Position> pickDay(int day) {
        // The picker is the latest dialog only because each test calls pickDay before anything
        // else opens one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        // day is an offset from today: -1 is yesterday, 0 is today and -5 is five days back.
        date.add(Calendar.DAY_OF_MONTH, day);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
        List<TrackingData.Position> records = vehicle(101).day(day);
        // For a day with no records the wait ends at once, and the caller then waits for the
        // server's dialog itself.
        AppHost.waitFor(() -> records.isEmpty() || list.getCount() == records.size());
        return records;
    }

    /**
     * Taps Start and makes its first tick. The playback timer's own ticks (every 1.5 s) are
     * stopped; the test makes each next one with tick().
     */
    private void start() throws Exception {
        tapMenu(R.id.history_item_start);
        ((Timer) field("timer")).cancel();
        // A tick that fired before the cancel posts its map changes to the main thread. The sleep
        // and idle let those land, and if the polyline count has not changed, no tick fired and
        // one is made here.
        int segments = map.getPolylines().size();
        Thread.sleep(50);
        AppHost.idle();
        if (map.getPolylines().size() == segments) {
            tick();
        }
    }

    private void tick() {
        ((TimerTask) field("doAsynchronousTask")).run();
        AppHost.idle();
    }

    private static Object field(String name) {
        // Both fields are static on ListDetailHistoryFragment, so no fragment instance is needed
        // to read them.
        return ReflectionHelpers.getStaticField(ListDetailHistoryFragment.class, name);
    }

    private static LatLng point(List<TrackingData.Position> day, int i) {
        // Converts a server record to the LatLng type the map uses, so points can be compared with
        // equals.
        return new LatLng(day.get(i).latitude, day.get(i).longitude);
    }
}
