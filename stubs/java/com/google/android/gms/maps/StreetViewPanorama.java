/*
 * Stand-in for Google's maps SDK class StreetViewPanorama: keeps its position and camera. There
 * is no imagery here, so every position counts as a panorama whose neighbours are unknown (no
 * links); the change listener hears of each new position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {

    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0);
    private StreetViewPanoramaLocation location;
    private OnStreetViewPanoramaChangeListener onChangeListener;

    StreetViewPanorama() {
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        onChangeListener = listener;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    // Nothing is drawn, so the camera is there at once
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public void setPosition(LatLng position) {
        location = new StreetViewPanoramaLocation(new StreetViewPanoramaLink[0], position);
        if (onChangeListener != null) {
            onChangeListener.onStreetViewPanoramaChange(location);
        }
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
