/*
 * Wraps one vehicle record as a clustering item, with flags that choose between a name label and a
 * dot and say whether to show the trailer. The position is copied from the vehicle's coordinates
 * at construction, so it does not follow later coordinate changes or setmVehicle.
 */
package com.miberix.tekirdag.ui.fragments.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.miberix.tekirdag.model.VehicleList;

class MyClusterItem implements ClusterItem {
    private LatLng mPosition;
    private Boolean isPlate;
    private VehicleList mVehicle;
    private Boolean showTrailer;

    MyClusterItem(VehicleList vehicleList, boolean isPlate, boolean showTrailer) {
        mPosition = new LatLng(vehicleList.getLatitude(), vehicleList.getLongitude());
        mVehicle = vehicleList;
        this.isPlate = isPlate;
        this.showTrailer = showTrailer;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        // No title or snippet is supplied for the marker.
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    /**
     * The value is boxed; callers unbox it in if-tests, so setting null through setPlate makes
     * those tests throw.
     */
    public Boolean getPlate() {
        return isPlate;
    }

    public void setPlate(Boolean plate) {
        isPlate = plate;
    }

    public VehicleList getmVehicle() {
        return mVehicle;
    }

    public void setmVehicle(VehicleList mVehicle) {
        this.mVehicle = mVehicle;
    }

    public Boolean getShowTrailer() {
        return showTrailer;
    }

    public void setShowTrailer(Boolean showTrailer) {
        this.showTrailer = showTrailer;
    }
}
