/*
 * Stand-in for de.codecrafters.tableview.TableDataAdapter (SortableTableView library, served only
 * by JitPack): an ArrayAdapter over the table's rows whose row view is a horizontal LinearLayout of
 * the subclass's cells, each with its column's width and the row background from the table's
 * provider. Only the members that the app's report adapters call.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public abstract class TableDataAdapter<T> extends ArrayAdapter<T> {

    // Set by TableView.setDataAdapter
    TableView<T> tableView;

    public TableDataAdapter(Context context, List<T> data) {
        super(context, 0, data);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public T getRowData(int rowIndex) {
        return getItem(rowIndex);
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int rowIndex, View convertView, ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(getContext());
        for (int column = 0; column < tableView.getColumnCount(); column++) {
            View cellView = getCellView(rowIndex, column, rowView);
            // A column that the subclass does not render stays empty
            if (cellView == null) cellView = new TextView(getContext());
            rowView.addView(cellView, tableView.getCellLayoutParams(column));
        }
        if (tableView.rowBackgroundProvider != null) {
            rowView.setBackground(tableView.rowBackgroundProvider.getRowBackground(rowIndex, getRowData(rowIndex)));
        }
        return rowView;
    }
}
