/*
 * Draws vehicle markers and clusters on a Google Map with the maps-utils clustering library. Each
 * item is drawn in one of two ways: as a text label of the vehicle name, with the trailer on a
 * second line when that is asked for, or as a coloured dot rotated by the vehicle angle and chosen
 * from the first five characters of its icon name. The library calls onBeforeClusterItemRendered
 * when it creates a marker. setUpdateMarker repaints a marker already on screen in place, with the
 * same rules and the vehicle's current coordinates. Whether items group into a cluster depends on
 * the zoom value given to setZoomCluster and on the cluster size.
 */
package com.miberix.tekirdag.ui.fragments.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.miberix.tekirdag.R;

public class CustomClusterRenderer extends DefaultClusterRenderer<MyClusterItem> {

    /**
     * Shared by first rendering and by updates; its anchor values are read right after makeIcon so
     * that they match the icon just made.
     */
    private IconGenerator iconFactory;
    /**
     * The default 15.5 is below the 16 threshold, so clustering stays on until setZoomCluster
     * passes 16 or more.
     */
    private Float zoomCluster = 15.5f;

    CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<MyClusterItem> clusterManager) {
        super(context, map, clusterManager);

        iconFactory = new IconGenerator(context);
        iconFactory.setContentPadding(1,0,1,1);
    }

    @Override
    protected void onBeforeClusterItemRendered(MyClusterItem item, MarkerOptions markerOptions) {

       if (item.getPlate()) {
            String vLabel = item.getmVehicle().getVehicle();

            // The trailer goes on a second line only when it is asked for and not empty; vehicle
            // "A" with trailer "B" gives "A\nB", and an empty trailer leaves just "A".
            if (item.getShowTrailer() && !item.getmVehicle().getTrailer().equals("")) {
                vLabel = item.getmVehicle().getVehicle() + "\n" + item.getmVehicle().getTrailer();
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(vLabel)));
            markerOptions.anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        } else {

            // The icon name must have at least five characters, because substring(0, 5) throws
            // otherwise.
            BitmapDescriptor bitmapDescriptor = null;

            // The icon name prefix selects the dot colour
            switch (item.getmVehicle().getIconMap().substring(0, 5)) {
                case "green":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                    break;
                case "2.png":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                    break;
                case "3.png":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                    break;
                case "4.png":
                case "5.png":
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                    break;
            }

            // The angle is truncated before it is scaled; an angle of 18.7 becomes 18, then a
            // rotation of 90.
            markerOptions.rotation(item.getmVehicle().getAngle().intValue() * 5);
            markerOptions.icon(bitmapDescriptor);
            // A centred anchor makes the dot rotate about its middle instead of its bottom edge.
            markerOptions.anchor(0.5f, 0.5f);
        }
        // Uses the position fixed when the item was built, not the vehicle's current coordinates.
        markerOptions.position(item.getPosition());
    }

    // Show the plain count without the "+" suffix
    @Override
    protected String getClusterText(int bucket) {
        // The base text for large buckets carries a trailing "+", so "10+" is shown as "10".
        return super.getClusterText(bucket).replace("+", "");
    }


    @Override
    protected int getBucket(Cluster<MyClusterItem> cluster) {
        // MapMainFragment adds two items per vehicle (label and dot) at one position, so half the
        // cluster size is its number of vehicles: 14 items of 7 vehicles show "7".
        return cluster.getSize() / 2;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MyClusterItem> cluster) {
        // Clusters only below zoom 16 and with more than two items; a cluster of 2 items, one
        // vehicle, is drawn as its own markers.
        return zoomCluster < 16.0f && cluster.getSize() > 2;
    }

    /**
     * Only stores the value; it is used the next time the library asks shouldRenderAsCluster.
     */
    void setZoomCluster (Float zoomCluster) {
        this.zoomCluster = zoomCluster;
    }

    /**
     * Does nothing when the item has no marker of its own, for example while it is inside a drawn
     * cluster. It moves the marker to the vehicle's live coordinates, while the item's getPosition
     * keeps its construction value.
     */
    void setUpdateMarker (MyClusterItem item) {
        if (getMarker(item) != null) {

            if (item.getPlate()) {
                String vLabel = item.getmVehicle().getVehicle();

                if (item.getShowTrailer() && !item.getmVehicle().getTrailer().equals("")) {
                    vLabel = item.getmVehicle().getVehicle() + "\n" + item.getmVehicle().getTrailer();
                }
                // Position is set before the icon and anchor, and the anchor is read after
                // makeIcon so it belongs to this label.
                getMarker(item).setPosition(new LatLng(item.getmVehicle().getLatitude(), item.getmVehicle().getLongitude()));
                getMarker(item).setIcon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(vLabel)));
                getMarker(item).setAnchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
            } else {

                BitmapDescriptor bitmapDescriptor = null;

                switch (item.getmVehicle().getIconMap().substring(0, 5)) {
                    case "green":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                        break;
                    case "2.png":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                        break;
                    case "3.png":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                        break;
                    case "4.png":
                    case "5.png":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                        break;
                }
                getMarker(item).setPosition(new LatLng(item.getmVehicle().getLatitude(), item.getmVehicle().getLongitude()));
                getMarker(item).setRotation(item.getmVehicle().getAngle().intValue() * 5);
                getMarker(item).setIcon(bitmapDescriptor);
                getMarker(item).setAnchor(0.5f, 0.5f);
            }
        }
    }
}
