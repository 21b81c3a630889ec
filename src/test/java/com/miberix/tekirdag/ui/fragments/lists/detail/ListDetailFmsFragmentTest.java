/*
 * Covers the FMS panel opened from the detail menu. One test reads the speed, RPM, temperature,
 * fuel and total distance off a reply, along with their font and the map marker. The other moves
 * the vehicle to another firm so the panel's first reply is refused, checks that the north button
 * does nothing while there is no marker, then lets a second reply through. Both set the server's
 * vehicle state before the menu tap, because the panel asks for data as it opens.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.lists.ListsHost;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

public class ListDetailFmsFragmentTest extends ListsHost {

    @Test
    public void showsTheGaugeRpmTemperatureFuelAndTotalKm() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        // The panel's reply is 101's record of 07:03, at 99 km/h on the D-110
        vehicle(101).step = 2;
        tapMenu(R.id.s_fms_panel);
        // The fragment shows before its reply fills the figures, so the wait also needs the RPM
        // text to be non-empty.
        AppHost.waitFor(() -> shown() instanceof ListDetailFmsFragment && text(main, R.id.tv_fms_rpm).length() > 0);
        View view = shown().getView();

        assertEquals("59 ABC 101", title());
        assertEquals("99 km/h", text(view, R.id.tvSpeed));
        assertEquals("1692 RPM", text(view, R.id.tv_fms_rpm));
        assertEquals("88 °C", text(view, R.id.tv_fms_engine_temp));
        assertEquals("%75", text(view, R.id.tv_fms_fuel_lvl));
        // The total uses a comma for thousands and two decimals.
        assertEquals("152,418.90 km", text(view, R.id.tv_fms_total_km));
        // The gauge holds the same 99 as the speed text, and a delta of 0 demands an exact match.
        assertEquals(99, ((SpeedometerGauge) view.findViewById(R.id.speedometer)).getSpeed(), 0);
        // The figures are in the asset font
        for (int id : new int[]{R.id.tvSpeed, R.id.tv_fms_rpm, R.id.tv_fms_engine_temp, R.id.tv_fms_fuel_lvl, R.id.tv_fms_total_km}) {
            // Robolectric's legacy typeface shadow keeps the description the typeface was made
            // from, and that is what the font check reads.
            ShadowLegacyTypeface font = Shadow.extract(((TextView) view.findViewById(id)).getTypeface());
            assertEquals("fonts/Calculator.ttf", font.getFontDescription().getFamilyName());
        }
        GoogleMap map = map(shown(), R.id.mapDetailFms);
        assertEquals(new LatLng(41.068, 27.66), map.getMarkers().get(0).getPosition());
        assertEquals(R.drawable.green_dot, map.getMarkers().get(0).getIcon().getResourceId());
    }

    @Test
    public void compassDoesNothingBeforeTheMarkerThenTurnsTheMapNorth() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        // 101 moves to the other firm: the panel's reply is refused and no marker comes
        vehicle(101).firm = 2;
        tapMenu(R.id.s_fms_panel);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Bu kayda erişim yetkiniz bulunmuyor.", answer(DialogInterface.BUTTON_NEGATIVE));
        // After the refusal shown() is still the FMS fragment, so the screen stays open with an
        // empty map.
        ListDetailFmsFragment fms = (ListDetailFmsFragment) shown();
        GoogleMap map = map(fms, R.id.mapDetailFms);
        main.findViewById(R.id.btnShowNorth).performClick();
        assertTrue(map.getMarkers().isEmpty());

        // 101 comes back; on its record of 07:03 the camera turns with its heading
        vehicle(101).firm = 1;
        vehicle(101).step = 2;
        // Calls the fragment's detail request directly, so the test does not have to wait for its
        // own poll.
        fms.vehicleDetail();
        AppHost.waitFor(() -> map.getMarkers().size() == 1);
        // 55 degrees is the heading of the record at step 2, and the north button then sets the
        // bearing back to 0.
        assertEquals(55f, map.getCameraPosition().bearing, 0);
        main.findViewById(R.id.btnShowNorth).performClick();
        assertEquals(0f, map.getCameraPosition().bearing, 0);
    }
}
