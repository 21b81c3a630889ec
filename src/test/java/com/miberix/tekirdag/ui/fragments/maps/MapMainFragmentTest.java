/*
 * Tests the live fleet map that signing in leaves on screen. It covers the vehicle labels and
 * status dots, polling, clustering driven by preferences, following a tapped vehicle, fitting the
 * camera, the phone's own location, the traffic layer, the map type and refused replies. setUp
 * grants location permissions before signing in, then finds the map fragment and its GoogleMap,
 * which every test uses. Tests change the fake server's vehicles and accounts or the preferences
 * table, call the fragment's poll or reload methods directly, and wait for the map to show the
 * result. mapScreen, dots and barText are public static, so other tests can call them.
 */
package com.miberix.tekirdag.ui.fragments.maps;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.rey.material.widget.SnackBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.TrackingData;

/** The live fleet map as MainActivity opens it after signing in as filo (vehicles 101-105). */
public class MapMainFragmentTest extends HostBase {

    /**
     * Both are set in setUp. reopen() replaces fragment and returns the new map, but it does not
     * store that map here.
     */
    private MapMainFragment fragment;
    private GoogleMap map;

    @Before
    public void setUp() {
        // Permissions are granted before signIn, so the screen finds them already in place when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        main = AppHost.signIn("filo", "filo2024");
        fragment = mapScreen(main);
        map = map(fragment, R.id.mainMap);
    }

    @Test
    public void firstReplyMarksEveryVehicleAndAPollMovesThem() {
        // Ten markers means five vehicles, each with a label and a dot.
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        // A plate label and a status dot per vehicle: 101 moving, 102 idle, 103 stopped, 104
        // without a GPS fix, 105 without data today
        assertEquals(Arrays.asList(R.drawable.green_dot, R.drawable.orange_dot, R.drawable.red_dot,
                R.drawable.gray_dot, R.drawable.gray_dot), dotIcons(map));
        Marker label = map.getMarkers().get(0);
        Marker dot = dots(map).get(0);
        // The first marker carries a bitmap icon, making it a plate label, and it sits on the
        // first dot.
        assertTrue(label.getIcon().getBitmap() != null && label.getPosition().equals(dot.getPosition()));
        LatLng before = dot.getPosition();

        fragment.vehicleList();
        // vehicleList() is one poll. The wait ends when the dot has moved, and it should then be
        // at 101's current record on the server.
        AppHost.waitFor(() -> !dot.getPosition().equals(before));
        assertEquals(live(101), dot.getPosition());
        assertEquals(dot.getPosition(), label.getPosition());
        assertEquals(10, map.getMarkers().size());

        // Before the next poll 105 leaves the account and 201 joins it, so the count stays
        vehicle(105).firm = 2;
        vehicle(201).firm = 1;
        fragment.vehicleList();
        // 201 takes 105's place as the fifth dot, which keeps the marker count at ten.
        AppHost.waitFor(() -> vehicle(201).step >= 0 && dots(map).get(4).getPosition().equals(live(201)));
        assertEquals(10, map.getMarkers().size());
    }

    @Test
    public void clustersFormOnlyWithIsClusterOnAndMoreVehiclesThanCountCluster() {
        // Defaults: is_cluster "1", count_cluster "100"
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        // With five vehicles, a threshold of 4 is exceeded, so clustering merges some markers and
        // the count drops below ten.
        db.updatePreferences("count_cluster", "4");
        assertTrue(reload() < 10);
        // Before the next poll 105 leaves the account and 201, far from the others, joins it
        vehicle(105).firm = 2;
        vehicle(201).firm = 1;
        fragment.vehicleList();
        AppHost.waitFor(() -> vehicle(201).step >= 0 && dots(map).stream().anyMatch(dot -> dot.getPosition().equals(live(201))));
        // Five vehicles do not exceed a threshold of 5, and with is_cluster 0 even a threshold of
        // 0 leaves every marker separate.
        db.updatePreferences("count_cluster", "5");
        assertEquals(10, reload());
        db.updatePreferences("is_cluster", "0");
        db.updatePreferences("count_cluster", "0");
        assertEquals(10, reload());
    }

    @Test
    public void tappingAMarkerFollowsItsVehicleUntilTheBarsActionEndsIt() {
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        SnackBar bar = main.findViewById(R.id.main_sn);
        assertEquals(View.GONE, bar.getVisibility());
        Marker dot = dots(map).get(0);

        assertTrue(map.clickMarker(dot));
        AppHost.waitFor(() -> bar.getState() == SnackBar.STATE_SHOWN);
        assertTrue(barText(main), barText(main).startsWith("59 ABC 101 - 59 R 4410 - "));
        // Tapping a dot centres the camera on it at zoom 15.5. camera() joins target and zoom so
        // both are checked in one comparison.
        assertEquals(dot.getPosition() + " 15.5", camera(map));
        LatLng before = dot.getPosition();
        fragment.vehicleList();
        AppHost.waitFor(() -> !dot.getPosition().equals(before));
        // While following, each poll moves the camera target along with the dot.
        assertEquals(dot.getPosition(), map.getCameraPosition().target);

        action(bar).performClick();
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE);
        // After the bar's action the camera frames every marker and then stays put on the next
        // poll, which shows that following has ended.
        framesEveryMarker(map);
        String fitted = camera(map);
        LatLng last = dot.getPosition();
        fragment.vehicleList();
        AppHost.waitFor(() -> !dot.getPosition().equals(last));
        assertEquals(fitted, camera(map));
    }

    @Test
    public void fitAllFramesEveryVehicle() {
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        SnackBar bar = main.findViewById(R.id.main_sn);
        map.clickMarker(dots(map).get(2));
        AppHost.waitFor(() -> bar.getState() == SnackBar.STATE_SHOWN);
        // 15.5 is the follow zoom, and framesEveryMarker requires the fitted zoom to be below it.
        assertEquals(15.5f, map.getCameraPosition().zoom, 0);

        shadowOf(main).clickMenuItem(R.id.main_fit_map);
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE);
        framesEveryMarker(map);

        // After a reply with no vehicles (all moved to the other firm) there is nothing to frame
        for (TrackingData.Vehicle vehicle : server.data().vehicles) {
            vehicle.firm = 2;
        }
        fragment.refreshContent();
        // The reply to refreshContent holds no vehicles, and the test waits until the latest
        // dialog is no longer showing.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String before = camera(map);
        shadowOf(main).clickMenuItem(R.id.main_fit_map);
        // With no vehicles on the map, fit leaves the camera exactly where it was.
        assertEquals(before, camera(map));
    }

    // A poll that the server refuses, answered once the map has been left: nothing to show it on
    @Test
    public void pollRefusedAfterLeavingTheMap() throws InterruptedException {
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        // refuseCode makes the fake server refuse the account's next requests, and nav_8 leaves
        // the map for another screen.
        server.account("filo").refuseCode = 5;
        AppHost.drawer(main, R.id.nav_8);
        // getActivity() returns null once the fragment has been detached from the activity.
        AppHost.waitFor(() -> fragment.getActivity() == null);
        fragment.vehicleList(); // as the poll that was on its way
        // Waits at most 1000 × 10 ms, about 10 s, for the reply to be posted to the main looper,
        // which then stops being idle.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the reply waits on the main thread
        }
        AppHost.idle();
        // The title still belongs to the screen the drawer opened, so the refusal did not change
        // what is shown.
        assertEquals("Filo Hesapları", title());
    }

    @Test
    public void myLocationFollowsThePhone() {
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(location(40.98, 27.51, 0));
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        // The fused client registers a second after the screen resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(map.isMyLocationEnabled());

        shadowOf(main).clickMenuItem(R.id.current_loc);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardSpeedMap).getVisibility());
        assertEquals(new LatLng(40.98, 27.51), map.getCameraPosition().target);
        shadowOf(locations).simulateLocation(location(41.0, 27.6, 10));
        // The speed of 10 m/s shows as 36 km/h (10 × 3.6).
        AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.tvSpeedMap)).getText().toString().equals("36 km/h"));
        assertEquals(new LatLng(41.0, 27.6), map.getCameraPosition().target);

        shadowOf(main).clickMenuItem(R.id.current_loc);
        assertEquals(View.GONE, main.findViewById(R.id.cardSpeedMap).getVisibility());
    }

    @Test
    public void trafficButtonTurnsTheLayerOnAndOff() {
        // user_traffic "0" after signing in
        assertFalse(map.isTrafficEnabled());
        main.findViewById(R.id.imgTrafficLight).performClick();
        assertTrue(map.isTrafficEnabled());
        // A second tap within the same frame would be ignored as a double tap
        AppHost.idle();
        main.findViewById(R.id.imgTrafficLight).performClick();
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void mapTypeFollowsUserMapPastSatellite() {
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        db.updatePreferences("user_map", "2");
        // The map type is read when the screen opens, so each preference change needs reopen(). A
        // value of 2 gives terrain, and 3 gives hybrid with the maximum zoom capped at 17.5.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, reopen().getMapType());
        db.updatePreferences("user_map", "3");
        GoogleMap hybrid = reopen();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, hybrid.getMapType());
        assertEquals(17.5f, hybrid.getMaxZoomLevel(), 0);
    }

    @Test
    public void refusedReplyIsShownThroughDialogUtils() {
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        server.account("filo").refuseCode = 5;
        fragment.vehicleList();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("[dialog]\nHesap Askıda"));
        assertTrue(AppHost.screenText(main).contains("Hesabınız geçici olarak kullanıma kapatıldı."));
        // The markers from before the refused poll stay on the map.
        assertEquals(10, map.getMarkers().size());
    }

    /** The map screen shown in the activity, once it is there. */
    public static MapMainFragment mapScreen(FragmentActivity activity) {
        Fragment[] shown = new Fragment[1];
        // The lambda stores each lookup in the array as it tests it, so the matching fragment can
        // be returned after the wait.
        AppHost.waitFor(() -> (shown[0] = activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container)) instanceof MapMainFragment);
        return (MapMainFragment) shown[0];
    }

    /** The status dots (markers with a drawable icon), in the reply's vehicle order. */
    public static List<Marker> dots(GoogleMap map) {
        List<Marker> dots = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Markers whose icon has no resource id, such as the bitmap plate labels, are left
            // out.
            if (marker.getIcon() != null && marker.getIcon().getResourceId() != 0) {
                dots.add(marker);
            }
        }
        return dots;
    }

    /** The text of the map screen's SnackBar. */
    public static String barText(FragmentActivity activity) {
        SnackBar bar = activity.findViewById(R.id.main_sn);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Button extends TextView, so buttons are excluded in order to return the message
            // rather than the action's caption. The method returns null if there is no plain
            // TextView.
            if (bar.getChildAt(i) instanceof TextView && !(bar.getChildAt(i) instanceof Button)) {
                return ((TextView) bar.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static View action(SnackBar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The bar's first Button child is its action, and null is returned if there is none.
            if (bar.getChildAt(i) instanceof Button) {
                return bar.getChildAt(i);
            }
        }
        return null;
    }

    private static List<Integer> dotIcons(GoogleMap map) {
        List<Integer> icons = new ArrayList<>();
        for (Marker dot : dots(map)) {
            icons.add(dot.getIcon().getResourceId());
        }
        return icons;
    }

    private static String camera(GoogleMap map) {
        // Target and zoom are joined into one string, so two camera states can be compared with
        // assertEquals.
        return map.getCameraPosition().target + " " + map.getCameraPosition().zoom;
    }

    /** The server's live position of a vehicle that has data today. */
    private LatLng live(int deviceId) {
        TrackingData.Vehicle vehicle = vehicle(deviceId);
        // step indexes today's records at the record the server last served, so it must lie within
        // day(0).
        TrackingData.Position position = vehicle.day(0).get(vehicle.step);
        return new LatLng(position.latitude, position.longitude);
    }

    /** Reloads the map as after an account switch; the number of markers it then shows. */
    private int reload() {
        // Lets the re-clustering that a reply posts run first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reloads as after an account switch, then waits until the map has markers again.
        fragment.refreshContent();
        AppHost.waitFor(() -> !map.getMarkers().isEmpty());
        return map.getMarkers().size();
    }

    /** Opens the home map again from the drawer; its map once the screen has it. */
    private GoogleMap reopen() {
        AppHost.drawer(main, R.id.nav_1);
        // A new fragment instance means the drawer has replaced the screen.
        AppHost.waitFor(() -> mapScreen(main) != fragment);
        fragment = mapScreen(main);
        return map(fragment, R.id.mainMap);
    }

    /** Every marker lies within the map view at the camera's zoom (256 dp world at zoom 0). */
    private void framesEveryMarker(GoogleMap map) {
        CameraPosition camera = map.getCameraPosition();
        View view = fragment.getChildFragmentManager().findFragmentById(R.id.mainMap).getView();
        float density = view.getResources().getDisplayMetrics().density;
        // The world is 256·2^zoom dp wide, so at zoom 10 that is 262,144 dp.
        double worldDp = 256 * Math.pow(2, camera.zoom);
        assertTrue(camera.zoom < 15.5f);
        for (Marker marker : map.getMarkers()) {
            // The longitude offset as a fraction of 360 degrees, times the world width, gives the
            // horizontal distance in dp.
            double x = (marker.getPosition().longitude - camera.target.longitude) / 360 * worldDp;
            // mercator() returns y as a fraction of the world's height, so the difference times
            // worldDp gives the vertical distance in dp.
            double y = (mercator(marker.getPosition().latitude) - mercator(camera.target.latitude)) * worldDp;
            // Each marker must lie within half the view's size from the centre, with the view size
            // converted from pixels to dp by dividing by the density.
            assertTrue(marker.getPosition().toString(), Math.abs(x) <= view.getWidth() / density / 2
                    && Math.abs(y) <= view.getHeight() / density / 2);
        }
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        // The formula ln((1+s)/(1−s))/(4π) gives Mercator y in world units. It is 0 at the equator
        // and reaches 0.5 near 85.05 degrees.
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static Location location(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Location speed is in metres per second.
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
