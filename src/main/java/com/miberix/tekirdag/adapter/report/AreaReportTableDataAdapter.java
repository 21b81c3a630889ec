/*
 * Builds one TextView per table cell for the area report, choosing the value and its formatting by
 * column index from the AreaReportList row at that position. Column order 0 to 9 matches the
 * header labels and comparators set up in AreaSortableReportView, so reordering columns here needs
 * the same change there. Strings are shown as they are, the duration as hh:mm:ss, and fuel, km and
 * odometer with two decimals and grouping. Every cell gets the same left padding from
 * convertDpToPixel.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberix.tekirdag.model.AreaReportList;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * Bu sınıf da Bölgelere göre araç raporlarını gösterir.
 */
public class AreaReportTableDataAdapter extends TableDataAdapter<AreaReportList> {

    public AreaReportTableDataAdapter(Context context, List<AreaReportList> data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        AreaReportList reportList = getRowData(rowIndex);
        View renderedView = null;

        // Indexes outside 0 to 9 fall to default and the method returns null.
        switch (columnIndex) {
            case 0:
                renderedView = renderString(reportList.getVehicle());
                break;
            case 1:
                renderedView = renderString(reportList.getStartTime());
                break;
            case 2:
                renderedView = renderString(reportList.getStopTime());
                break;
            case 3:
                renderedView = renderDuration(reportList.getDuration());
                break;
            case 4:
                // Fuel reuses the km formatter because both are doubles shown with two decimals.
                renderedView = renderKm(reportList.getFuel());
                break;
            case 5:
                renderedView = renderKm(reportList.getKm());
                break;
            case 6:
                // The "%s" format turns the boxed value into its toString, so a null value prints
                // as "null" instead of throwing.
                renderedView = renderString(String.format("%s", reportList.getMaxSpeed()));
                break;
            case 7:
                renderedView = renderString(String.format("%s", reportList.getDamperCount()));
                break;
            case 8:
                renderedView = renderKm(reportList.getOdometer());
                break;
            case 9:
                renderedView = renderString(reportList.getDriver());
                break;
            default:
                break;
        }
        return renderedView;
    }

    private View renderString(final String value) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    private View renderDuration(final int value) {
        TextView textView = new TextView(getContext());
        // Seconds are split into hours, minutes and seconds; 3725 gives 1, 2 and 5, shown as
        // 01:02:05. Hours do not wrap at 24, so 90000 shows as 25:00:00.
        int h = value / 3600;
        int m = value % 3600 / 60;
        int s = value % 60;
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    private View renderKm(final double value) {
        TextView textView = new TextView(getContext());
        // The pattern rounds to two places with HALF_EVEN and groups thousands using the default
        // locale's symbols; 12345.678 becomes 12,345.68 in an English locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        textView.setText(df.format(value));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    /**
     * Scales 15 by the horizontal dpi divided by 160; at xdpi 320 the factor is 2 and the padding
     * is 30 px. Display metrics are read again for every cell.
     */
    private int convertDpToPixel() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(15 * density);
    }
}
