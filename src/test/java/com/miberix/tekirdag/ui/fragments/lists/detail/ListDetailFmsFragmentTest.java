package com.miberix.tekirdag.ui.fragments.lists.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.lists.ListsHost;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

public class ListDetailFmsFragmentTest extends ListsHost {

    @Test
    public void showsTheGaugeRpmTemperatureFuelAndTotalKm() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        // The panel's reply is 101's record of 07:03, at 99 km/h on the D-110
        vehicle(101).step = 2;
        tapMenu(R.id.s_fms_panel);
        AppHost.waitFor(() -> shown() instanceof ListDetailFmsFragment && text(main, R.id.tv_fms_rpm).length() > 0);
        View view = shown().getView();

        assertEquals("59 ABC 101", title());
        assertEquals("99 km/h", text(view, R.id.tvSpeed));
        assertEquals("1692 RPM", text(view, R.id.tv_fms_rpm));
        assertEquals("88 °C", text(view, R.id.tv_fms_engine_temp));
        assertEquals("%75", text(view, R.id.tv_fms_fuel_lvl));
        assertEquals("152,418.90 km", text(view, R.id.tv_fms_total_km));
        assertEquals(99, ((SpeedometerGauge) view.findViewById(R.id.speedometer)).getSpeed(), 0);
        // The figures are in the asset font
        for (int id : new int[]{R.id.tvSpeed, R.id.tv_fms_rpm, R.id.tv_fms_engine_temp, R.id.tv_fms_fuel_lvl, R.id.tv_fms_total_km}) {
            ShadowLegacyTypeface font = Shadow.extract(((TextView) view.findViewById(id)).getTypeface());
            assertEquals("fonts/Calculator.ttf", font.getFontDescription().getFamilyName());
        }
        GoogleMap map = map(shown(), R.id.mapDetailFms);
        assertEquals(new LatLng(41.068, 27.66), map.getMarkers().get(0).getPosition());
        assertEquals(R.drawable.green_dot, map.getMarkers().get(0).getIcon().getResourceId());
    }
}
