/*
 * Stand-in for the Google Direction library's DirectionConverter: a polyline through the given
 * points, its width given in dp and turned into px for the screen.
 */
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class DirectionConverter {

    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> locationList, int width, int color) {
        return new PolylineOptions()
                .add(locationList.toArray(new LatLng[0]))
                .width(width * context.getResources().getDisplayMetrics().density)
                .color(color);
    }
}
