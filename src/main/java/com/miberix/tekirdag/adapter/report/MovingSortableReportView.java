/*
 * Sets up a sortable table of VehicleHistoryList rows with ten columns, running from status
 * through trailer, speeds, time, odometer, consumption, depot and driver to address. The
 * three-argument constructor does all the setup: header labels and styling, alternating row
 * colours, sort arrows, fixed column widths and one comparator per column. The header, the width
 * model and the comparators are all keyed by the same column index, so the position of a column
 * must agree across all three. The cell views themselves come from whatever data adapter is
 * attached elsewhere.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleHistoryList;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

public class MovingSortableReportView extends SortableTableView<VehicleHistoryList> {

    /**
     * Creating the view in code delegates to the attribute constructor with no attributes, so
     * every path ends in the same setup.
     */
    public MovingSortableReportView(Context context) {
        this(context, null);
    }

    /**
     * Inflation from XML lands here and falls back to the platform list view style as the default
     * style attribute.
     */
    public MovingSortableReportView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public MovingSortableReportView(Context context, AttributeSet attributes, int styleAttr) {
        super(context, attributes, styleAttr);

        // Header labels are given as string resource ids in column order, and this order sets the
        // meaning of indices 0 to 9 used by the widths and comparators below.
        SimpleTableHeaderAdapter headerAdapter = new SimpleTableHeaderAdapter(context, R.string.reports_col_status, R.string.reports_col_trailer, R.string.reports_col_speed, R.string.reports_col_engine_speed, R.string.reports_col_time, R.string.reports_col_odometer, R.string.reports_col_consumption, R.string.reports_col_depot, R.string.reports_col_driver, R.string.reports_col_address);
        headerAdapter.setTextSize(15);
        headerAdapter.setPaddings(15, 15, 0, 15);
        headerAdapter.setTypeface(Typeface.NORMAL);
        headerAdapter.setTextColor(Color.WHITE);
        setHeaderAdapter(headerAdapter);

        // Row backgrounds alternate between the even and odd colours, picked by each row's
        // position.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // Columns Width
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getContext(), 10);
        // Widths are in dp for the ten columns declared above, so the table is wider than most
        // screens (1,575 dp in total) and relies on horizontal scrolling rather than squeezing
        // columns.
        columnModel.setColumnWidth(0, 100);
        columnModel.setColumnWidth(1, 125);
        columnModel.setColumnWidth(2, 125);
        columnModel.setColumnWidth(3, 125);
        columnModel.setColumnWidth(4, 125);
        columnModel.setColumnWidth(5, 125);
        columnModel.setColumnWidth(6, 125);
        columnModel.setColumnWidth(7, 125);
        columnModel.setColumnWidth(8, 200);
        columnModel.setColumnWidth(9, 300);
        setColumnModel(columnModel);

        // Each comparator is bound by index, so tapping header column n sorts the rows with the
        // comparator set for n; reordering headers without moving these lines would sort by the
        // wrong field.
        setColumnComparator(0, MovingComparators.getMovingIconComparator());
        setColumnComparator(1, MovingComparators.getMovingTrailerComparator());
        setColumnComparator(2, MovingComparators.getMovingSpeedComparator());
        setColumnComparator(3, MovingComparators.getMovingCycleComparator());
        setColumnComparator(4, MovingComparators.getMovingDateComparator());
        setColumnComparator(5, MovingComparators.getMovingKmComparator());
        setColumnComparator(6, MovingComparators.getMovingFuelComparator());
        setColumnComparator(7, MovingComparators.getMovingFuelLevelComparator());
        setColumnComparator(8, MovingComparators.getMovingDriverComparator());
        setColumnComparator(9, MovingComparators.getMovingAdressComparator());
    }
}
