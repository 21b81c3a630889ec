/*
 * Stand-in for Google's maps SDK class CameraUpdateFactory: the camera moves the app asks for.
 */
package com.google.android.gms.maps;

import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    // Tilt and bearing stay as they are
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom,
                map.getCameraPosition().tilt, map.getCameraPosition().bearing));
    }

    /**
     * Centres the bounds at the largest zoom that fits them inside the map less the padding on
     * each side, north up and untilted. The world is 256 dp wide at zoom 0 and doubles with each
     * zoom level; a single point gets the largest zoom.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            DisplayMetrics metrics = map.metrics();
            double width = Math.max(1, map.width() - 2 * padding) / metrics.density;
            double height = Math.max(1, map.height() - 2 * padding) / metrics.density;
            double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
            double zoom = Math.min(Math.log(width / 256 / spanX), Math.log(height / 256 / spanY)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) zoom, 0, 0);
        });
    }

    // Latitude in world widths of the Mercator map, 0 at its top edge
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
