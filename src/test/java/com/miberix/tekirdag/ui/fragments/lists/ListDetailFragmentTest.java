/*
 * Tests the vehicle detail screen reached from the vehicle list, using the ListsHost helpers and
 * the fake server's vehicles. It checks the day's figures, the marker and camera, the menu states
 * that follow the reply and the account level, a full block and unblock of the engine with
 * confirmation dialogs, leaving the screen before its map is ready, and a refused detail. The
 * server-side vehicle objects from vehicle() are changed before a request to choose what the next
 * reply carries, and read afterwards to see what a command did.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TrackingData;

public class ListDetailFragmentTest extends ListsHost {

    @Test
    public void showsTheDaysFiguresAndTheMarkerAndNavigatesThere() {
        openList("filo", "filo2024");
        // The next reply is 101's last record of the day (engine off at Velimeşe OSB)
        vehicle(101).step = 8;
        ListDetailFragment detail = openDetail("59 ABC 101");
        View view = detail.getView();

        assertEquals("59 ABC 101", title());
        assertEquals("07:31:00", text(view, R.id.tvDataDate));
        assertEquals("Velimeşe OSB, Çorlu", text(view, R.id.tvAddress));
        assertEquals("0 km/h", text(view, R.id.tvSpeed));
        assertEquals("Mehmet Yılmaz", text(view, R.id.tvDriver));
        // Distances show two decimals with thousands grouping, as in 152,434.50 km.
        assertEquals("152,434.50 km", text(view, R.id.tvKm));
        assertEquals("31.50 km", text(view, R.id.tvDailyKm));
        assertEquals("10.7 lt", text(view, R.id.tvServiceKm));
        // Durations show as zero-padded hours and minutes; 26 minutes driving plus 15 minutes idle
        // gives the 41 working minutes below.
        assertEquals("00 saat 26 dakika", text(view, R.id.tvDriving));
        assertEquals("00 saat 15 dakika", text(view, R.id.tvIdle));
        assertEquals("00 saat 41 dakika", text(view, R.id.tvDailyWorking));
        assertEquals("06:50:00", text(view, R.id.tvStart));
        assertEquals("07:31:00", text(view, R.id.tvStop));
        assertEquals("%74", text(view, R.id.tvFuelLevel));
        // Engine off: red strip and red dot, heading 9 * 5 degrees
        assertEquals(ContextCompat.getColor(main, R.color.colorRed),
                ((ColorDrawable) view.findViewById(R.id.rlColor).getBackground()).getColor());
        GoogleMap map = map(detail, R.id.detailMap);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(41.159, 27.8), marker.getPosition());
        // A heading of 9 gives 9 * 5 = 45 degrees, used for both the marker rotation and the
        // camera bearing.
        assertEquals(45f, marker.getRotation(), 0);
        assertEquals(R.drawable.red_dot, marker.getIcon().getResourceId());
        assertEquals(new LatLng(41.159, 27.8), map.getCameraPosition().target);
        assertEquals(45f, map.getCameraPosition().bearing, 0);

        // Menu from the reply: driver named, blocking allowed, FMS for level 2
        assertTrue(menuItem(R.id.itemDriver).isVisible());
        assertTrue(menuItem(R.id.s_vehicle_engine_blocking).isEnabled());
        assertTrue(menuItem(R.id.submenu).isVisible());

        tapMenu(R.id.itemNavigations);
        // The started intent wraps the navigation intent in EXTRA_INTENT; the geo URI repeats the
        // coordinates as its query.
        Intent geo = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:41.159,27.8?q=41.159,27.8", geo.getDataString());
    }

    @Test
    public void blocksThenUnblocksTheEngineAfterConfirmation() {
        openList("filo", "filo2024");
        ListDetailFragment detail = openDetail("59 DEF 202");
        // vehicle(102) is the server object behind 59 DEF 202; its blocked flag shows whether a
        // command actually reached the server.
        TrackingData.Vehicle vehicle = vehicle(102);
        MenuItem blocking = menuItem(R.id.s_vehicle_engine_blocking);
        assertEquals("Motoru Blokla", blocking.getTitle().toString());

        // "No" sends nothing
        tapMenu(R.id.s_vehicle_engine_blocking);
        // answer presses the given button and returns the dialog's message, so each confirmation
        // text is checked on the way.
        assertEquals("Aracın motoru bloke edilecek. Onaylıyor musunuz?", answer(DialogInterface.BUTTON_NEGATIVE));
        tapMenu(R.id.s_vehicle_engine_blocking);
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor(() -> vehicle.blocked && "Motor blokaj komutu gönderildi.".equals(ShadowToast.getTextOfLatestToast()));

        // The next detail reports the block
        detail.vehicleDetail();
        AppHost.waitFor(() -> blocking.getTitle().toString().equals("Blokajı Kaldır"));

        tapMenu(R.id.s_vehicle_engine_blocking);
        assertEquals("Aracın motor blokajı kaldırılacak. Onaylıyor musunuz?", answer(DialogInterface.BUTTON_POSITIVE));
        AppHost.waitFor(() -> !vehicle.blocked);
        detail.vehicleDetail();
        AppHost.waitFor(() -> blocking.getTitle().toString().equals("Motoru Blokla"));
    }

    @Test
    public void fmsIsHiddenForLevelsOneAndFiveAndTheDriverItemWithoutADriver() {
        // Runs the same checks for both accounts; the account name is the failure message, so a
        // failing account is named.
        for (String[] account : new String[][]{{"izleyici", "izle2024"}, {"surucu", "surucu24"}}) {
            openList(account[0], account[1]);
            openDetail("59 GHI 303");
            assertFalse(account[0], menuItem(R.id.submenu).isVisible());
            assertFalse(menuItem(R.id.itemDriver).isVisible());
        }
    }

    @Test
    public void leftBeforeItsMapHasComeTheNextDetailScreenStillPolls() {
        openList("filo", "filo2024");
        tapRow("59 ABC 101");
        // The screen comes up and is left at once, before its map's callback has run
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        AppHost.waitFor(() -> shown() instanceof ListFragment && list().getCount() > 0);
        // openDetail succeeding here shows the second detail screen still gets its data.
        openDetail("59 DEF 202");
    }

    @Test
    public void aRefusedDetailShowsTheServersAlertAndTheMenuStaysInert() {
        openList("filo", "filo2024");
        // 101 moves to the other firm: this account may no longer see it
        vehicle(101).firm = 2;
        tapRow("59 ABC 101");
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("Bu kayda erişim yetkiniz bulunmuyor.", answer(DialogInterface.BUTTON_NEGATIVE));

        tapMenu(R.id.s_vehicle_history);
        tapMenu(R.id.itemDriver);
        AppHost.idle();
        // Menu taps after a refusal open nothing, so the detail screen stays shown.
        assertTrue(shown() instanceof ListDetailFragment);
    }
}
