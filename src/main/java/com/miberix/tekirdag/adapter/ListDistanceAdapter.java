/*
 * Lists vehicles with plate, address, last data time, distance from the device and a type icon,
 * and lets the list be narrowed by a plate substring. The constructor does a one-time pre-filter
 * by icon name, stores today's date string and reads the device location once. getView uses these
 * stored values for every row, so neither the date nor the reference location changes while the
 * adapter lives. The Filter searches the pre-filtered list and publishes a new shown list, which
 * getCount, getItem and getView read.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.utils.GPSTracker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListDistanceAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    private final List<VehicleList> mVehicleList;
    private List<VehicleList> mVehicleListFiltered;
    /**
     * Stays null when the tracker cannot give a location; rows then get no distance text set.
     */
    private Location currentLocation;
    /**
     * Today's date as a ten-character day.month.year string, compared against each row's data date
     * to decide whether to show the date.
     */
    private final String currentDate;
    /**
     * When true, a non-empty trailer is appended to the plate text.
     */
    private boolean trailerStatus;

    public ListDistanceAdapter(Context context, List<VehicleList> vehicleList, String filterType, boolean showTrailer) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        trailerStatus = showTrailer;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        currentDate = dateFormat.format(new Date());

        // An empty filterType keeps the caller's list as both the source and the shown list;
        // otherwise both fields get new lists holding only rows whose icon name equals filterType,
        // e.g. "3.png" keeps only vehicles with that icon, and later plate searches stay inside
        // that subset.
        if (filterType.equals("")) {
            mVehicleList = vehicleList;
            mVehicleListFiltered = vehicleList;
        } else {
            mVehicleList = new ArrayList<>();
            mVehicleListFiltered = new ArrayList<>();

            for (VehicleList row : vehicleList) {
                if (row.getIconList().equals(filterType)) {
                    mVehicleList.add(row);
                    mVehicleListFiltered.add(row);
                }
            }
        }

        // The location is read once here; if canGetLocation returns false, currentLocation is left
        // null.
        final GPSTracker gpsTracker = new GPSTracker(context);
        if (gpsTracker.canGetLocation()) {
            currentLocation = gpsTracker.getLocation();
        }
    }

    @Override
    public int getCount() {
        return mVehicleListFiltered.size();
    }

    @Override
    public VehicleList getItem(int position) {
        return mVehicleListFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_list_distance_row, parent, false);
        }

        final TextView plate = convertView.findViewById(R.id.plate);
        final TextView address = convertView.findViewById(R.id.address);
        final TextView datatime = convertView.findViewById(R.id.datatime);
        final TextView distance = convertView.findViewById(R.id.distance);
        final ImageView vehicleImage = convertView.findViewById(R.id.vehicle_image);

        VehicleList vehicleList = mVehicleListFiltered.get(position);
        String plateStr = vehicleList.getVehicle();

        // With the option on and a trailer "T", plate "P" shows as "P - T"; an empty trailer shows
        // the plate alone.
        if(trailerStatus && !vehicleList.getTrailer().equals("")) {
            plateStr = plateStr + " - " + vehicleList.getTrailer();
        }

        plate.setText(plateStr);
        address.setText(vehicleList.getAddress());

        // Data from today shows only the time; older data shows the first ten characters of the
        // data date before the time, which needs getDataDate to hold at least ten characters.
        if (vehicleList.getDataDate().contains(currentDate)) {
            datatime.setText(vehicleList.getDataTime());
        } else {
            datatime.setText(String.format("%s %s", vehicleList.getDataDate().substring(0, 10), vehicleList.getDataTime()));
        }

        if (currentLocation != null) {
            // The provider string is only a label and plays no part in the distance.
            Location location = new Location("point A");//provider name is unecessary
            location.setLatitude(vehicleList.getLatitude());
            location.setLongitude(vehicleList.getLongitude());

            // distanceTo returns metres, so dividing by 1000 gives kilometres, e.g. 1500 m becomes
            // 1.5 and is shown as "1.50 km", with separators following the default locale.
            float distanceKm = currentLocation.distanceTo(location) / 1000;
            DecimalFormat decf = new DecimalFormat("#,##0.00");

            distance.setText(String.format("%s km", decf.format(distanceKm)));
        }

        // Only these five icon names map to a drawable; any other value leaves the ImageView as it
        // was.
        switch (vehicleList.getIconList()) {
            case "1.png":
                vehicleImage.setImageResource(R.drawable.i1);
                break;
            case "2.png":
                vehicleImage.setImageResource(R.drawable.i2);
                break;
            case "3.png":
                vehicleImage.setImageResource(R.drawable.i3);
                break;
            case "4.png":
                vehicleImage.setImageResource(R.drawable.i4);
                break;
            case "5.png":
                vehicleImage.setImageResource(R.drawable.i5);
                break;
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Matching is case-insensitive on the plate from getVehicle only, not the trailer
                // or address.
                if (constraint != null && constraint.length() != 0) {
                    List<VehicleList> filteredArrList = new ArrayList<>();

                    for (VehicleList row : mVehicleList) {
                        if (row.getVehicle().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredArrList.add(row);
                        }
                    }

                    results.values = filteredArrList;
                    results.count = filteredArrList.size();
                } else {
                    // An empty constraint restores the pre-filtered list from the constructor, not
                    // the caller's original list.
                    results.values = mVehicleList;
                    results.count = mVehicleList.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering, so the shown list is swapped here
                // before views redraw.
                mVehicleListFiltered = (List<VehicleList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
