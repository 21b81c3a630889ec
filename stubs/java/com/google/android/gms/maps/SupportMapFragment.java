/*
 * Stand-in for Google's maps SDK class SupportMapFragment: a fragment (inflatable from a layout
 * <fragment> tag) whose GoogleMap keeps its content in memory. Its view holds a child tagged
 * "GoogleMapToolbar" where the real map view keeps its toolbar. As the real map view, each view
 * made (again, e.g. back from the back stack) has a new, empty map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        View toolbar = new LinearLayout(inflater.getContext());
        toolbar.setTag("GoogleMapToolbar");
        mapView.addView(toolbar);
        map = new GoogleMap();
        map.view = mapView;
        return mapView;
    }

    // Like the real one, the current view's map comes to the callback later on the main thread,
    // while that view is still there: a map view that is gone calls no one back.
    public void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap current = map;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() != null && map == current) {
                callback.onMapReady(map);
            }
        });
    }
}
