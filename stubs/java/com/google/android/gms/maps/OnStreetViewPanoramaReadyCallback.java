/*
 * Stand-in for Google's maps SDK interface OnStreetViewPanoramaReadyCallback.
 */
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
