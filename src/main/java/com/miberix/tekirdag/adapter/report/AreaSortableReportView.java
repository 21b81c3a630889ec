/*
 * Sortable table widget for the area report. The constructor chain ends in the three-argument
 * form, which configures headers, row colors, sort arrows, column widths and per-column
 * comparators in one pass. The ten header labels, ten widths and ten comparators at indexes 0 to 9
 * must stay in the same order as the cells produced by AreaReportTableDataAdapter, or clicking a
 * header sorts by a field other than the one shown. Rows are supplied separately by assigning a
 * data adapter.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.AreaReportList;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

/**
 * Bu sınıf da Bölgelere göre araç raporlarını gösterir.
 */
public class AreaSortableReportView extends SortableTableView<AreaReportList> {

    public AreaSortableReportView(final Context context) {
        // Passes null attributes so views created in code go through the same setup as inflated
        // ones.
        this(context, null);
    }

    public AreaSortableReportView(final Context context, final AttributeSet attributes) {
        // Uses the platform list view style as the default style attribute.
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public AreaSortableReportView(final Context context, final AttributeSet attributes, int style) {
        super(context, attributes, style);

        // Ten string resources in column order: plate, entry, exit, work time, consumption, daily
        // km, max speed, trailer, odometer, driver.
        SimpleTableHeaderAdapter headerAdapter = new SimpleTableHeaderAdapter(context, R.string.reports_col_plate, R.string.reports_col_entry_title,
                R.string.reports_col_exit_title, R.string.reports_col_work, R.string.reports_col_consumption, R.string.reports_col_daily_km,
                R.string.reports_col_max_speed, R.string.reports_col_trailer, R.string.reports_col_odometer, R.string.reports_col_driver);
        headerAdapter.setTextSize(15);
        headerAdapter.setPaddings(15, 15, 0, 15);
        headerAdapter.setTypeface(Typeface.NORMAL);
        headerAdapter.setTextColor(Color.WHITE);
        setHeaderAdapter(headerAdapter);

        // Even and odd rows alternate between two color resources.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The column count of 10 must match the header and the adapter; widths are given in dp,
        // with date and odometer columns wider at 200.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getContext(), 10);
        columnModel.setColumnWidth(0, 150);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 150);
        columnModel.setColumnWidth(4, 150);
        columnModel.setColumnWidth(5, 150);
        columnModel.setColumnWidth(6, 150);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8, 200);
        columnModel.setColumnWidth(9, 200);
        setColumnModel(columnModel);

        // Each comparator index matches the column in which the adapter renders the same field;
        // index 4, for example, shows fuel and sorts by fuel.
        setColumnComparator(0, AreaComparators.getAreaVehicleComparator());
        setColumnComparator(1, AreaComparators.getAreaEntryDateComparator());
        setColumnComparator(2, AreaComparators.getAreaExitDateComparator());
        setColumnComparator(3, AreaComparators.getAreaDurationComparator());
        setColumnComparator(4, AreaComparators.getAreaFuelComparator());
        setColumnComparator(5, AreaComparators.getAreaKmComparator());
        setColumnComparator(6, AreaComparators.getAreaMaxSpeedComparator());
        setColumnComparator(7, AreaComparators.getAreaDamperComparator());
        setColumnComparator(8, AreaComparators.getAreaOdometerComparator());
        setColumnComparator(9, AreaComparators.getAreaDriverComparator());
    }
}
