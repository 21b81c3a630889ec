/*
 * Sortable four-column table for the km report. The constructors funnel into the three-argument
 * one, which sets headers, alternating row colors, sort arrows and a comparator for each column.
 * Unlike the area table, no column width model is set here.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.KmReportList;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

/**
 * Bu sınıf da Kilometre raporlarını gösterir.
 */
public class KmSortableReportView extends SortableTableView<KmReportList> {

    public KmSortableReportView(Context context) {
        this(context, null);
    }

    public KmSortableReportView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public KmSortableReportView(Context context, AttributeSet attributes, int style) {
        super(context, attributes, style);

        // Four labels in the order plate, date, daily km, odometer, matching the columns of
        // KmReportTableDataAdapter.
        SimpleTableHeaderAdapter headerAdapter = new SimpleTableHeaderAdapter(context, R.string.reports_col_plate, R.string.reports_col_date,
                R.string.reports_col_daily_km, R.string.reports_col_odometer);
        headerAdapter.setTextSize(15);
        headerAdapter.setPaddings(15, 15, 0, 15);
        headerAdapter.setTypeface(Typeface.NORMAL);
        headerAdapter.setTextColor(Color.WHITE);
        setHeaderAdapter(headerAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // Indexes 0 to 3 pair each comparator with the column that shows that field; date sorting
        // compares the full date string, while the cell shows only the part before its first
        // space.
        setColumnComparator(0, KmComparators.getPlateComparator());
        setColumnComparator(1, KmComparators.getDateComparator());
        setColumnComparator(2, KmComparators.getKmComparator());
        setColumnComparator(3, KmComparators.getOdoComparator());
    }
}
