/*
 * Stand-in for de.codecrafters.tableview.model.TableColumnDpWidthModel (SortableTableView library,
 * served only by JitPack): the column count and each column's width in dp (100 by default), given
 * to the table in px as round(dp * xdpi / 160), the formula the app's result fragments use to
 * line their totals cells up with the columns.
 */
package de.codecrafters.tableview.model;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Arrays;

public class TableColumnDpWidthModel {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 100;

    private final float xdpiScale;
    private final int[] columnWidthsDp;

    public TableColumnDpWidthModel(Context context, int columnCount) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        xdpiScale = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        columnWidthsDp = new int[columnCount];
        Arrays.fill(columnWidthsDp, DEFAULT_COLUMN_WIDTH_DP);
    }

    public void setColumnWidth(int columnIndex, int widthDp) {
        columnWidthsDp[columnIndex] = widthDp;
    }

    public int getColumnCount() {
        return columnWidthsDp.length;
    }

    /**
     * Width in px: with an xdpi of 320, 125 dp gives 250 px.
     */
    public int getColumnWidth(int columnIndex) {
        return Math.round(columnWidthsDp[columnIndex] * xdpiScale);
    }
}
