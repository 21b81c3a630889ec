/*
 * Binds vehicle records to list rows, showing plate, address, time, speed, driver, up to four
 * digital input icons, up to four temperature readings and a vehicle icon. The constructor narrows
 * the given records to one icon name and decides once whether any of them shows inputs or
 * temperatures; that one decision then shows or hides the sensor area of every row. Two lists are
 * kept: mVehicleList is the full set after the icon step, and mVehicleListFiltered is what the
 * list displays. The text filter always searches the full set and publishes a new displayed list,
 * so getCount, getItem and getView read whatever the last filter produced.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListSensorAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    /**
     * Source for text filtering: either the caller's own list object, when no icon is given, or a
     * new list holding only the vehicles with the matching icon name.
     */
    private List<VehicleList> mVehicleList;
    /**
     * The rows currently displayed; it starts with the same entries as mVehicleList and is
     * replaced as a whole, never edited in place, by each published filter result.
     */
    private List<VehicleList> mVehicleListFiltered;
    private boolean trailerStatus;
    /**
     * Today's date in dd.MM.yyyy form, taken once when the adapter is built; rows whose date
     * string contains it show only the time.
     */
    private final String currentDate;
    /**
     * Used as a flag: the constructor raises it to 1 at most, because its loop breaks at the first
     * vehicle with sensors. Filtering does not recompute it.
     */
    private int hasSensor = 0;

    /**
     * The icon argument is compared with each record's icon name; the context serves only to
     * obtain the layout inflater.
     */
    public ListSensorAdapter(Context context, List<VehicleList> vehicleList, String icon, boolean isTrailerStatus) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        trailerStatus = isTrailerStatus;
        SimpleDateFormat mdformat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        currentDate = mdformat.format(new Date());

        // With an empty icon, both fields point to the very list passed in, so changes the caller
        // makes to that list are seen here as well.
        if (icon.equals("")) {
            mVehicleList = vehicleList;
            mVehicleListFiltered = vehicleList;
        } else {
            mVehicleList = new ArrayList<>();
            mVehicleListFiltered = new ArrayList<>();
            // Each matching vehicle goes into both lists, so they start with the same entries but
            // are separate list objects.
            for (VehicleList vehicle : vehicleList) {
                if (vehicle.getIconList().equals(icon)) {
                    mVehicleList.add(vehicle);
                    mVehicleListFiltered.add(vehicle);
                }
            }
        }

        // Looks through the icon-filtered vehicles for any that shows inputs or temperatures; one
        // such vehicle is enough, hence the break.
        for (VehicleList vehicle : mVehicleListFiltered) {
            if (vehicle.getShowInputs() || vehicle.getShowOneWires()) {
                hasSensor++;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // Counts the displayed list, so the row count follows the last filter result.
        return mVehicleListFiltered.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the record at a position of the displayed list; a position outside it makes the
        // list throw.
        return mVehicleListFiltered.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position in the displayed list, so ids shift whenever the filter
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is passed in; if inflation throws, null is
        // handed back to the list.
        if (view == null) {
            try {
                view = mInflater.inflate(R.layout.fragment_list_row, viewGroup, false);
            } catch (Exception ignored) {
                return view;
            }
        }
        // Views are looked up again on every call, with no holder. Any exception in the binding
        // below is swallowed, so the row keeps whatever the steps before the failure had set.
        try {
            TextView plate = view.findViewById(R.id.plate);
            TextView address = view.findViewById(R.id.address);
            TextView datatime = view.findViewById(R.id.datatime);
            TextView speed = view.findViewById(R.id.speed);
            ImageView icon = view.findViewById(R.id.vehicle_image);
            LinearLayout sensorLayout = view.findViewById(R.id.sensor_layout);
            TextView driver = view.findViewById(R.id.listDriver);
            ImageView io1 = view.findViewById(R.id.input_1);
            ImageView io2 = view.findViewById(R.id.input_2);
            ImageView io3 = view.findViewById(R.id.input_3);
            ImageView io4 = view.findViewById(R.id.input_4);
            TextView ow1 = view.findViewById(R.id.temp_1_text);
            TextView ow2 = view.findViewById(R.id.temp_2_text);
            TextView ow3 = view.findViewById(R.id.temp_3_text);
            TextView ow4 = view.findViewById(R.id.temp_4_text);

            // Rows read from the displayed list, so positions refer to the latest filter result.
            VehicleList item = mVehicleListFiltered.get(i);

            // The trailer is appended only when the adapter was built with trailer status on and
            // the trailer is non-empty; for example, vehicle 34ABC with trailer T1 shows as 34ABC
            // - T1.
            String plateText = item.getVehicle();
            if (trailerStatus && !item.getTrailer().equals("")) {
                plateText += " - " + item.getTrailer();
            }
            plate.setText(plateText);
            address.setText(item.getAddress());

            // Records from today show just the time; older ones are prefixed with the part of the
            // date string before its first space.
            if (item.getDataDate().contains(currentDate)) {
                datatime.setText(item.getDataTime());
            } else {
                datatime.setText(String.format("%s %s", item.getDataDate().split(" ")[0], item.getDataTime()));
            }

            // The speed is written as a whole number followed by the km/h unit.
            speed.setText(String.format(Locale.getDefault(), "%d km/h", item.getSpeed()));
            // An empty driver name collapses the view so that it takes no space in the row.
            if (item.getDriver().length() > 0) {
                driver.setText(item.getDriver());
                driver.setVisibility(View.VISIBLE);
            } else {
                driver.setVisibility(View.GONE);
            }

            // Input states are characters 3..6 of the inputs string; settings hold the sensor type at even indexes
            String digitalIO = item.getInputs();
            // After split, the settings need at least 7 fields (inputSettings[6] is read) and the inputs
            // string needs at least 7 characters. Shorter values throw and leave the later views
            // unbound. Note that split drops trailing empty fields.
            if (item.getShowInputs() && !digitalIO.equals("")) {
                // Example: settings 1|a|0|b|3|c|0 split into seven fields; fields 0 and 4 are
                // non-zero, so io1 and io3 are shown while io2 and io4 are hidden. With the inputs
                // string xyz1000, character 3 is 1, so io1 gets ic_sensor_010, and character 5 is
                // 0, so io3 gets ic_sensor_031.
                String[] inputSettings = item.getSettingsInput().split("\\|");
                if (inputSettings[0].equals("0")) {
                    io1.setVisibility(View.GONE);
                } else {
                    io1.setVisibility(View.VISIBLE);
                    // Each slot accepts its own number, here 1, or one of four shared codes. A
                    // state character of 0 picks the first image of each pair and anything else
                    // picks the second. A code matching none of the cases leaves the view visible
                    // with no new image, so a recycled row keeps its old one.
                    switch (inputSettings[0]) {
                        case "1":
                            if (digitalIO.substring(3, 4).equals("0")) {
                                io1.setImageResource(R.drawable.ic_sensor_011);
                            } else {
                                io1.setImageResource(R.drawable.ic_sensor_010);
                            }
                            break;
                        case "20000002":
                            if (digitalIO.substring(3, 4).equals("0")) {
                                io1.setImageResource(R.drawable.ic_sensor_051);
                            } else {
                                io1.setImageResource(R.drawable.ic_sensor_050);
                            }
                            break;
                        case "20000004":
                            if (digitalIO.substring(3, 4).equals("0")) {
                                io1.setImageResource(R.drawable.ic_sensor_071);
                            } else {
                                io1.setImageResource(R.drawable.ic_sensor_070);
                            }
                            break;
                        case "20000003":
                            if (digitalIO.substring(3, 4).equals("0")) {
                                io1.setImageResource(R.drawable.ic_sensor_081);
                            } else {
                                io1.setImageResource(R.drawable.ic_sensor_080);
                            }
                            break;
                        case "20000005":
                            if (digitalIO.substring(3, 4).equals("0")) {
                                io1.setImageResource(R.drawable.ic_sensor_061);
                            } else {
                                io1.setImageResource(R.drawable.ic_sensor_060);
                            }
                            break;
                    }
                }

                if (inputSettings[2].equals("0")) {
                    io2.setVisibility(View.GONE);
                } else {
                    io2.setVisibility(View.VISIBLE);
                    // Same scheme as input 1, using settings field 2, state character 4 and its
                    // own code 2.
                    switch (inputSettings[2]) {
                        case "2":
                            if (digitalIO.substring(4, 5).equals("0")) {
                                io2.setImageResource(R.drawable.ic_sensor_021);
                            } else {
                                io2.setImageResource(R.drawable.ic_sensor_020);
                            }
                            break;
                        case "20000002":
                            if (digitalIO.substring(4, 5).equals("0")) {
                                io2.setImageResource(R.drawable.ic_sensor_051);
                            } else {
                                io2.setImageResource(R.drawable.ic_sensor_050);
                            }
                            break;
                        case "20000004":
                            if (digitalIO.substring(4, 5).equals("0")) {
                                io2.setImageResource(R.drawable.ic_sensor_071);
                            } else {
                                io2.setImageResource(R.drawable.ic_sensor_070);
                            }
                            break;
                        case "20000003":
                            if (digitalIO.substring(4, 5).equals("0")) {
                                io2.setImageResource(R.drawable.ic_sensor_081);
                            } else {
                                io2.setImageResource(R.drawable.ic_sensor_080);
                            }
                            break;
                        case "20000005":
                            if (digitalIO.substring(4, 5).equals("0")) {
                                io2.setImageResource(R.drawable.ic_sensor_061);
                            } else {
                                io2.setImageResource(R.drawable.ic_sensor_060);
                            }
                            break;
                    }
                }

                if (inputSettings[4].equals("0")) {
                    io3.setVisibility(View.GONE);
                } else {
                    io3.setVisibility(View.VISIBLE);
                    // Same scheme, using settings field 4, state character 5 and its own code 3.
                    switch (inputSettings[4]) {
                        case "3":
                            if (digitalIO.substring(5, 6).equals("0")) {
                                io3.setImageResource(R.drawable.ic_sensor_031);
                            } else {
                                io3.setImageResource(R.drawable.ic_sensor_030);
                            }
                            break;
                        case "20000002":
                            if (digitalIO.substring(5, 6).equals("0")) {
                                io3.setImageResource(R.drawable.ic_sensor_051);
                            } else {
                                io3.setImageResource(R.drawable.ic_sensor_050);
                            }
                            break;
                        case "20000004":
                            if (digitalIO.substring(5, 6).equals("0")) {
                                io3.setImageResource(R.drawable.ic_sensor_071);
                            } else {
                                io3.setImageResource(R.drawable.ic_sensor_070);
                            }
                            break;
                        case "20000003":
                            if (digitalIO.substring(5, 6).equals("0")) {
                                io3.setImageResource(R.drawable.ic_sensor_081);
                            } else {
                                io3.setImageResource(R.drawable.ic_sensor_080);
                            }
                            break;
                        case "20000005":
                            if (digitalIO.substring(5, 6).equals("0")) {
                                io3.setImageResource(R.drawable.ic_sensor_061);
                            } else {
                                io3.setImageResource(R.drawable.ic_sensor_060);
                            }
                            break;
                    }
                }

                if (inputSettings[6].equals("0")) {
                    io4.setVisibility(View.GONE);
                } else {
                    io4.setVisibility(View.VISIBLE);
                    // Same scheme, using settings field 6, state character 6 and its own code 4.
                    switch (inputSettings[6]) {
                        case "4":
                            if (digitalIO.substring(6, 7).equals("0")) {
                                io4.setImageResource(R.drawable.ic_sensor_041);
                            } else {
                                io4.setImageResource(R.drawable.ic_sensor_040);
                            }
                            break;
                        case "20000002":
                            if (digitalIO.substring(6, 7).equals("0")) {
                                io4.setImageResource(R.drawable.ic_sensor_051);
                            } else {
                                io4.setImageResource(R.drawable.ic_sensor_050);
                            }
                            break;
                        case "20000004":
                            if (digitalIO.substring(6, 7).equals("0")) {
                                io4.setImageResource(R.drawable.ic_sensor_071);
                            } else {
                                io4.setImageResource(R.drawable.ic_sensor_070);
                            }
                            break;
                        case "20000003":
                            if (digitalIO.substring(6, 7).equals("0")) {
                                io4.setImageResource(R.drawable.ic_sensor_081);
                            } else {
                                io4.setImageResource(R.drawable.ic_sensor_080);
                            }
                            break;
                        case "20000005":
                            if (digitalIO.substring(6, 7).equals("0")) {
                                io4.setImageResource(R.drawable.ic_sensor_061);
                            } else {
                                io4.setImageResource(R.drawable.ic_sensor_060);
                            }
                            break;
                    }
                }
            } else {
                // Without input data to show, every input view is set to GONE and takes no space,
                // unlike the temperature views below, which only become INVISIBLE.
                io1.setVisibility(View.GONE);
                io2.setVisibility(View.GONE);
                io3.setVisibility(View.GONE);
                io4.setVisibility(View.GONE);
            }

            // Temperatures of 255 or more mean no sensor on that channel
            if (item.getShowOneWires() && item.getT1() != null) {
                // Each reading is shown with one decimal in the default locale; for example, 21.46
                // becomes 21.5, or 21,5 where the comma is the decimal mark. INVISIBLE keeps the
                // slot's space, so the other readings stay in their places.
                if (item.getT1() < 255) {
                    ow1.setVisibility(View.VISIBLE);
                    ow1.setText(String.format(Locale.getDefault(), "%.1f", item.getT1()));
                } else {
                    ow1.setVisibility(View.INVISIBLE);
                }
                if (item.getT2() < 255) {
                    ow2.setVisibility(View.VISIBLE);
                    ow2.setText(String.format(Locale.getDefault(), "%.1f", item.getT2()));
                } else {
                    ow2.setVisibility(View.INVISIBLE);
                }
                if (item.getT3() < 255) {
                    ow3.setVisibility(View.VISIBLE);
                    ow3.setText(String.format(Locale.getDefault(), "%.1f", item.getT3()));
                } else {
                    ow3.setVisibility(View.INVISIBLE);
                }
                if (item.getT4() < 255) {
                    ow4.setVisibility(View.VISIBLE);
                    ow4.setText(String.format(Locale.getDefault(), "%.1f", item.getT4()));
                } else {
                    ow4.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no temperature data, all four slots are hidden but still reserve their
                // space in the row.
                ow1.setVisibility(View.INVISIBLE);
                ow2.setVisibility(View.INVISIBLE);
                ow3.setVisibility(View.INVISIBLE);
                ow4.setVisibility(View.INVISIBLE);
            }

            // Shown or hidden the same way for every row, based on the flag set in the
            // constructor.
            if (hasSensor == 0) {
                sensorLayout.setVisibility(View.GONE);
            } else {
                sensorLayout.setVisibility(View.VISIBLE);
            }

            // Only icon names 1.png to 5.png set an image here; any other clears a recycled row's.
            switch (item.getIconList()) {
                case "1.png":
                    icon.setImageResource(R.drawable.i1);
                    break;
                case "2.png":
                    icon.setImageResource(R.drawable.i2);
                    break;
                case "3.png":
                    icon.setImageResource(R.drawable.i3);
                    break;
                case "4.png":
                    icon.setImageResource(R.drawable.i4);
                    break;
                case "5.png":
                    icon.setImageResource(R.drawable.i5);
                    break;
                default:
                    icon.setImageDrawable(null);
            }
        } catch (Exception ignored) {
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Android runs performFiltering off the main thread
        // and then publishResults on the main thread, so the displayed list is swapped and the
        // view refreshed there.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The result replaces the displayed list, and notifyDataSetChanged makes the list
                // view redraw its rows from it.
                mVehicleListFiltered = (List<VehicleList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query restores the whole icon-filtered list. Otherwise a vehicle
                // matches when the query is a case-insensitive substring of its name only; for
                // example, the query ab matches 34AB12. The search always starts from
                // mVehicleList, so a longer query never narrows the previous result.
                if (constraint != null && constraint.length() != 0) {
                    List<VehicleList> filteredArrList = new ArrayList<>();

                    for (VehicleList vehicle : mVehicleList) {
                        if (vehicle.getVehicle().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredArrList.add(vehicle);
                        }
                    }
                    results.values = filteredArrList;
                    results.count = filteredArrList.size();
                } else {
                    results.values = mVehicleList;
                    results.count = mVehicleList.size();
                }
                return results;
            }
        };
    }
}
