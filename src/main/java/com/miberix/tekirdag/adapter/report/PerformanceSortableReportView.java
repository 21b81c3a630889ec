/*
 * Sets up a sortable table of PerformanceReportList rows with sixteen columns. The three-argument
 * constructor holds the whole setup: header labels and styling, alternating row colours, sort
 * arrows, dp column widths and a comparator per column. PerformanceReportTableDataAdapter fills
 * the cells in the same column order, and PerformanceComparators supplies the sorting. Adding or
 * moving a column therefore means changing the header list, the width model, the comparator
 * bindings and the adapter's switch together.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.PerformanceReportList;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

public class PerformanceSortableReportView extends SortableTableView<PerformanceReportList> {

    /**
     * Both shorter constructors chain to the three-argument one, so views built in code and from
     * XML get identical setup.
     */
    public PerformanceSortableReportView(Context context) {
        this(context, null);
    }

    public PerformanceSortableReportView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public PerformanceSortableReportView(Context context, AttributeSet attributes, int styleAttr) {
        super(context, attributes, styleAttr);

        // The sixteen labels run in column order. The work-time and consumption labels repeat in
        // pairs at columns 6/7, 10/11, 12/13 and 14/15, which the comparators below bind to the
        // total, driving, idle and PTO figures.
        SimpleTableHeaderAdapter headerAdapter = new SimpleTableHeaderAdapter(context, R.string.reports_col_plate, R.string.reports_col_date, R.string.reports_col_avg_speed, R.string.reports_col_max_speed, R.string.reports_col_avg_engine_speed, R.string.reports_col_max_engine_speed, R.string.reports_col_worktime, R.string.reports_col_consumption, R.string.reports_col_km, R.string.reports_col_avg, R.string.reports_col_worktime, R.string.reports_col_consumption, R.string.reports_col_worktime, R.string.reports_col_consumption, R.string.reports_col_worktime, R.string.reports_col_consumption);
        headerAdapter.setTextSize(15);
        headerAdapter.setPaddings(15, 15, 0, 15);
        headerAdapter.setTypeface(Typeface.NORMAL);
        headerAdapter.setTextColor(Color.WHITE);
        setHeaderAdapter(headerAdapter);

        // Row backgrounds alternate between the even and odd row colours by row position.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // Columns Width
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getContext(), 16);
        // The width model is sized for the sixteen columns declared above. The vehicle column gets
        // 150 dp and the rest 125 dp, giving 2,025 dp in total, which makes the table scroll
        // horizontally.
        columnModel.setColumnWidth(0, 150);
        columnModel.setColumnWidth(1, 125);
        columnModel.setColumnWidth(2, 125);
        columnModel.setColumnWidth(3, 125);
        columnModel.setColumnWidth(4, 125);
        columnModel.setColumnWidth(5, 125);
        columnModel.setColumnWidth(6, 125);
        columnModel.setColumnWidth(7, 125);
        columnModel.setColumnWidth(8, 125);
        columnModel.setColumnWidth(9, 125);
        columnModel.setColumnWidth(10, 125);
        columnModel.setColumnWidth(11, 125);
        columnModel.setColumnWidth(12, 125);
        columnModel.setColumnWidth(13, 125);
        columnModel.setColumnWidth(14, 125);
        columnModel.setColumnWidth(15, 125);
        setColumnModel(columnModel);

        // The comparator at each index must read the same field the adapter renders at that index,
        // or sorting would reorder rows by a value other than the one shown.
        setColumnComparator(0, PerformanceComparators.getPerformanceVehicleComparator());
        // The date column sorts the full date text, while the adapter shows only the part before
        // the first space, so rows with the same shown date still order by their time part.
        setColumnComparator(1, PerformanceComparators.getPerformanceDateComparator());
        setColumnComparator(2, PerformanceComparators.getPerformanceAvgSpeedComparator());
        setColumnComparator(3, PerformanceComparators.getPerformanceMaxSpeedComparator());
        setColumnComparator(4, PerformanceComparators.getPerformanceAvgEngineSpeedComparator());
        setColumnComparator(5, PerformanceComparators.getPerformanceMaxEngineSpeedComparator());
        setColumnComparator(6, PerformanceComparators.getPerformanceWorkComparator());
        setColumnComparator(7, PerformanceComparators.getPerformanceConsumptionComparator());
        setColumnComparator(8, PerformanceComparators.getPerformanceOdometerComparator());
        setColumnComparator(9, PerformanceComparators.getPerformanceAvgComparator());
        // Indices 10 to 15 bind the driving, idle and PTO time and fuel comparators in that order,
        // matching the repeated header pairs.
        setColumnComparator(10, PerformanceComparators.getPerformanceDriveTimeComparator());
        setColumnComparator(11, PerformanceComparators.getPerformanceDriveConsumptionComparator());
        setColumnComparator(12, PerformanceComparators.getPerformanceIdleTimeComparator());
        setColumnComparator(13, PerformanceComparators.getPerformanceIdleConsumptionComparator());
        setColumnComparator(14, PerformanceComparators.getPerformancePtoTimeComparator());
        setColumnComparator(15, PerformanceComparators.getPerformancePtoConsumptionComparator());
    }
}
