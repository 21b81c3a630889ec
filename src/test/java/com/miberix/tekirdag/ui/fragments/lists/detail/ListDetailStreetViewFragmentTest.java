/*
 * Opens the street view screen from the detail screen's button. It checks that the panorama's
 * position and camera bearing, the small map's marker and that map's camera all follow the vehicle
 * across two replies. The panorama comes through getStreetViewPanoramaAsync into a one-element
 * array, because the lambda can only write into an effectively final holder.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.lists.ListsHost;

import org.junit.Test;

public class ListDetailStreetViewFragmentTest extends ListsHost {

    @Test
    public void thePanoramaFollowsTheVehicle() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        // The next replies are 101's records of 07:03 and 07:08 on the D-110
        vehicle(101).step = 2;
        main.findViewById(R.id.btnStreetView).performClick();
        // The address text is filled from the first reply, so once it is non-empty the panorama
        // has been given its first position.
        AppHost.waitFor(() -> shown() instanceof ListDetailStreetViewFragment && text(main, R.id.tvAddress).length() > 0);
        ListDetailStreetViewFragment streetView = (ListDetailStreetViewFragment) shown();
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) streetView.getChildFragmentManager().findFragmentById(R.id.streetViewPanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        GoogleMap map = map(streetView, R.id.mapStreetView);

        assertEquals("59 ABC 101", title());
        assertEquals("99 km/h", text(main, R.id.tvSpeed));
        assertEquals(new LatLng(41.068, 27.66), panorama[0].getLocation().position);
        // The panorama camera's bearing is the record's heading: 55 degrees here and 45 on the
        // next record.
        assertEquals(55f, panorama[0].getPanoramaCamera().bearing, 0);
        assertEquals(new LatLng(41.068, 27.66), map.getMarkers().get(0).getPosition());
        // There is a panorama there, so the "no street view" note is hidden
        assertEquals(View.GONE, main.findViewById(R.id.tvStreetView).getVisibility());

        // Asks for the next reply directly, then waits until the panorama's position reaches the
        // second record.
        streetView.vehicleDetail();
        AppHost.waitFor(() -> panorama[0].getLocation().position.equals(new LatLng(41.101, 27.718)));
        assertEquals(45f, panorama[0].getPanoramaCamera().bearing, 0);
        assertEquals(new LatLng(41.101, 27.718), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(41.101, 27.718), map.getCameraPosition().target);
    }
}
