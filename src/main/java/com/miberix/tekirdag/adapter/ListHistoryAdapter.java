/*
 * Shows a vehicle's history records as rows with address, time, speed and a type icon, in the
 * order of the given list and with no filtering. Each getView call reuses or inflates a row and
 * refills every field from the record at that position.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleHistoryList;

import java.util.List;

public class ListHistoryAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * The caller's list is kept directly, not copied into a new list, and every count and lookup
     * reads it.
     */
    private final List<VehicleHistoryList> mVehicleList;

    public ListHistoryAdapter(Context context, List<VehicleHistoryList> vehicleList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mVehicleList = vehicleList;
    }

    @Override
    public int getCount() {
        return mVehicleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable when records change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row is reused as is; a new one is inflated without being attached, since the
        // list adds it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_history_row, parent, false);
        }

        final TextView address = convertView.findViewById(R.id.address);
        final TextView datatime = convertView.findViewById(R.id.datatime);
        final TextView speed = convertView.findViewById(R.id.speed);
        final ImageView vehicleImage = convertView.findViewById(R.id.vehicle_image);

        VehicleHistoryList vehicleList = mVehicleList.get(position);

        address.setText(vehicleList.getAddress());
        datatime.setText(vehicleList.getDataTime());
        // The speed is formatted through %s, so its string form is followed by " km/h", e.g. a
        // speed of 60 shows as "60 km/h".
        speed.setText(String.format("%s km/h", vehicleList.getSpeed()));

        // Uses the same five icon names as the distance list; any other value sets no image and
        // the view keeps what it had.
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

}
