/*
 * Stand-in for Google's maps SDK class StreetViewPanoramaCamera: a panorama's zoom and bearing
 * (kept within 0-360 as the real one does).
 */
package com.google.android.gms.maps.model;

public class StreetViewPanoramaCamera {

    public final float zoom;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float bearing) {
        this.zoom = zoom;
        this.bearing = (bearing % 360 + 360) % 360;
    }

    public static final class Builder {

        private float zoom;
        private float bearing;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, bearing);
        }
    }
}
