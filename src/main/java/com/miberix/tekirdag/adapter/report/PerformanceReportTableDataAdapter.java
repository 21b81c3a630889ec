/*
 * Builds one TextView per table cell for PerformanceReportList rows, choosing the field and its
 * format from the column index. Text columns are shown as given, speeds through String.format, and
 * engine speeds as whole numbers with grouping. Fuel and distance are shown with two decimals, and
 * durations in seconds are turned into HH:MM:SS. Every cell gets the same left padding of 15 dp,
 * converted to pixels from the screen's horizontal dpi. The column indices 0 to 15 line up with
 * the header and comparator order in PerformanceSortableReportView.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberix.tekirdag.model.PerformanceReportList;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class PerformanceReportTableDataAdapter extends TableDataAdapter<PerformanceReportList> {

    public PerformanceReportTableDataAdapter(Context context, List<PerformanceReportList> data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // The row object comes from the data list handed to the constructor, indexed by the row
        // being drawn.
        PerformanceReportList report = getRowData(rowIndex);
        View renderedView = null;

        // Only the part before the first space is shown in the date column, so "2023-01-05 14:30"
        // would show as "2023-01-05". A date with no space is shown whole.
        String[] date = report.getDate().split(" ");

        // An index outside 0 to 15 matches no case and returns null.
        switch (columnIndex) {
            case 0:
                renderedView = renderString(report.getVehicle());
                break;
            case 1:
                renderedView = renderString(date[0]);
                break;
            case 2:
                renderedView = renderString(String.format("%s", report.getAvgSpeed()));
                break;
            case 3:
                renderedView = renderString(String.format("%s", report.getMaxSpeed()));
                break;
            case 4:
                // Truncates the engine speed to int first, then formats it with no decimals.
                renderedView = renderLt(report.getAvgEngineSpeed().intValue());
                break;
            case 5:
                renderedView = renderLt(report.getMaxEngineSpeed().intValue());
                break;
            case 6:
                renderedView = renderDuration(report.getWorkTime());
                break;
            case 7:
                renderedView = renderDouble(report.getTotalFuel());
                break;
            case 8:
                renderedView = renderDouble(report.getKm());
                break;
            case 9:
                renderedView = renderDouble(report.getAvgFuel());
                break;
            case 10:
                renderedView = renderDuration(report.getDriveTime());
                break;
            case 11:
                renderedView = renderDouble(report.getDriveTotalFuel());
                break;
            case 12:
                renderedView = renderDuration(report.getIdleTime());
                break;
            case 13:
                renderedView = renderDouble(report.getIdleTotalFuel());
                break;
            case 14:
                renderedView = renderDuration(report.getPtoTime());
                break;
            case 15:
                renderedView = renderDouble(report.getPtoTotalFuel());
                break;

        }
        return renderedView;
    }

    private View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    private View renderDouble(final double value) {
        final TextView textView = new TextView(getContext());
        // The pattern always keeps two decimals and groups thousands, e.g. 1234.5 becomes
        // "1,234.50", with the separators taken from the default locale.
        DecimalFormat f = new DecimalFormat("#,##0.00");
        textView.setText(f.format(value));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    private View renderLt(final double value) {
        final TextView textView = new TextView(getContext());
        DecimalFormat f = new DecimalFormat("#,##0");
        textView.setText(f.format(value));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    private View renderDuration(int value) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 1 hour, 2 minutes and 5
        // seconds, shown as "01:02:05". Hours are not capped at 24, so 90000 shows as "25:00:00".
        int HH = value / 3600;
        int MM = (value % 3600) / 60;
        int SS = value % 60;
        TextView textView = new TextView(getContext());
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", HH, MM, SS));
        textView.setPadding(convertDpToPixel(), 5, 0, 5);
        return textView;
    }

    /**
     * Converts a fixed 15 dp to pixels using the horizontal dpi over the 160 dpi baseline: an xdpi
     * of 320 gives 2.0, so 30 px. The 5 px top and bottom padding passed alongside it are raw
     * pixels.
     */
    public int convertDpToPixel() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float logicalDensity = dm.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(15 * logicalDensity);
    }

}
