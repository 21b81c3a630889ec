/*
 * Stand-in for the maps utility library's clustering Algorithm: here only the holder of the
 * items (ClusterManager groups them itself).
 */
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface Algorithm<T extends ClusterItem> {
    Collection<T> getItems();
}
