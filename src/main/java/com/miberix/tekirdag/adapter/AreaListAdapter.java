/*
 * Feeds a list view with area rows and narrows them by a case-insensitive substring match on the
 * area name. The constructor keeps the given list twice, once as the full source and once as the
 * shown list, and both start out as the same object. getCount, getItem and getView all read the
 * shown list, so they reflect whatever the filter last published. The filter builds its matches
 * from the full source, then replaces the shown list and asks attached views to redraw.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.AreaList;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    private final List<AreaList> mAreaList;
    /**
     * Not final because publishResults replaces it; every reading method must go through this
     * field rather than the full source.
     */
    private List<AreaList> mAreaListFiltered;

    public AreaListAdapter(Context context, List<AreaList> areaList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mAreaList = areaList;
        mAreaListFiltered = areaList;
    }

    @Override
    public int getCount() {
        return mAreaListFiltered.size();
    }

    @Override
    public AreaList getItem(int position) {
        return mAreaListFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position in the shown list, so the same area gets a different id
        // after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows arrive as convertView and are reused; passing parent with attach set to
        // false gives the row its layout params without adding it to the parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_list_area_row, parent, false);
        }

        final TextView txtAreaName = convertView.findViewById(R.id.txtAreaName);

        txtAreaName.setText(mAreaListFiltered.get(position).getAreaName());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null or empty constraint restores the full source, so clearing the search text
                // shows every area again.
                if (constraint != null && constraint.length() != 0) {
                    List<AreaList> filteredArrList = new ArrayList<>();

                    for (AreaList row : mAreaList) {
                        // Both sides are upper-cased in the default locale, so "ab" matches an
                        // area named "xAby".
                        if (row.getAreaName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredArrList.add(row);
                        }
                    }

                    results.values = filteredArrList;
                    results.count = filteredArrList.size();
                } else {
                    results.values = mAreaList;
                    results.count = mAreaList.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the shown list is swapped here before the redraw.
                mAreaListFiltered = (List<AreaList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
