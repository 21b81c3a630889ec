/*
 * Renders the km report cells: plate, date, daily km and odometer for columns 0 to 3, the same
 * order KmSortableReportView uses for headers and comparators. Text is shown as it is, and numbers
 * with two decimals and thousand separators.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberix.tekirdag.model.KmReportList;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Bu sınıf da Kilometre raporlarını gösterir.
 */
public class KmReportTableDataAdapter extends TableDataAdapter<KmReportList> {

    public KmReportTableDataAdapter(Context context, List<KmReportList> data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final KmReportList listObj = this.getRowData(rowIndex);
        // Keeps only the part before the first space for column 1; with no space the whole string
        // stays in dateV[0]. The split runs for every column, so getDataDate must not be null.
        String[] dateV = listObj.getDataDate().split(" ");

        switch (columnIndex) {
            case 0:
                return renderString(listObj.getVehicle());
            case 1:
                return renderString(dateV[0]);
            case 2:
                return renderDouble(listObj.getKm());
            case 3:
                return renderDouble(listObj.getOdometer());
        }

        // Any other column index gets null.
        return null;
    }

    private View renderString(final String value) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }
    private View renderDouble(final double value) {
        TextView textView = new TextView(getContext());
        DecimalFormat df = new DecimalFormat("#,##0.00");
        textView.setText(df.format(value));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    /**
     * Scales 15 by xdpi/160; xdpi 240 gives 22.5, rounded to 23 px.
     */
    public int convertDpToPixel() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(15 * density);
    }
}
