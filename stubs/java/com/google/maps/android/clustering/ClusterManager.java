/*
 * Stand-in for the maps utility library's ClusterManager: keeps the items, groups those that lie
 * in the same grid cell at the camera's zoom, has its renderer draw the groups and passes marker
 * clicks on to the cluster and item click listeners. It works at once on the calling thread,
 * where the real one groups in the background.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    // Side of a grid cell in dp on the screen; the world is 256 dp wide at zoom 0
    private static final int GRID_SIZE = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    // Markers are placed at once here, so there is nothing to animate
    public void setAnimation(boolean animate) {
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public Algorithm<T> getAlgorithm() {
        return () -> items;
    }

    public void cluster() {
        double cells = 256 * Math.pow(2, map.getCameraPosition().zoom) / GRID_SIZE;
        Map<String, GridCluster<T>> grid = new LinkedHashMap<>();
        for (T item : items) {
            // Mercator projection of the position into world widths, then into grid cells
            LatLng position = item.getPosition();
            double sin = Math.sin(Math.toRadians(position.latitude));
            long column = (long) Math.floor((position.longitude + 180) / 360 * cells);
            long row = (long) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * cells);
            grid.computeIfAbsent(column + ":" + row, cell -> new GridCluster<>()).items.add(item);
        }
        renderer.onClustersChanged(new LinkedHashSet<>(grid.values()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        return item != null && onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    // The items of one grid cell, placed at their mean position
    private static class GridCluster<T extends ClusterItem> implements Cluster<T> {

        private final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
