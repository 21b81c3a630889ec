/*
 * Stand-in for the maps utility library's DefaultClusterRenderer: draws each group that
 * shouldRenderAsCluster accepts as one marker labelled getClusterText(getBucket(cluster)), and
 * each item of the other groups as its own marker made through onBeforeClusterItemRendered. An
 * item that already has a marker keeps it as it is, so changes made to that marker stay.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {

    // Clusters past 10 items show the largest of these at or below their size, with a "+"
    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};

    private final GoogleMap map;
    private final IconGenerator iconGenerator;
    private Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        iconGenerator = new IconGenerator(context);
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : clusterMarkers.keySet()) {
            marker.remove();
        }
        clusterMarkers.clear();
        Map<T, Marker> shown = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(cluster.getPosition())
                        .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterText(getBucket(cluster))))));
                clusterMarkers.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    Marker marker = itemMarkers.remove(item);
                    if (marker == null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                        onBeforeClusterItemRendered(item, markerOptions);
                        marker = map.addMarker(markerOptions);
                    }
                    shown.put(item, marker);
                }
            }
        }
        // Items now inside a cluster, or no longer there, lose their markers
        for (Marker marker : itemMarkers.values()) {
            marker.remove();
        }
        itemMarkers = shown;
    }

    // The marker already has the item's position
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected int getBucket(Cluster<T> cluster) {
        int bucket = cluster.getSize();
        for (int size : BUCKETS) {
            if (cluster.getSize() >= size) {
                bucket = size;
            }
        }
        return bucket;
    }

    protected String getClusterText(int bucket) {
        return bucket < BUCKETS[0] ? String.valueOf(bucket) : bucket + "+";
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= 4;
    }

    // Null while the item is drawn inside a cluster
    public Marker getMarker(T clusterItem) {
        return itemMarkers.get(clusterItem);
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }
}
