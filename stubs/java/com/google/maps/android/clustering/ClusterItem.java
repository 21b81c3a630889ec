/*
 * Stand-in for the maps utility library's ClusterItem: an item the ClusterManager places.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
