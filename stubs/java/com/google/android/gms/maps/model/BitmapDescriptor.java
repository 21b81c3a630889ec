/*
 * Stand-in for Google's maps SDK class BitmapDescriptor: an icon image, kept as it was given
 * (a drawable resource id or a Bitmap). The getters have no real counterpart: they let tests
 * read which image a marker has.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
