/*
 * Stand-in for de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders (SortableTableView
 * library, served only by JitPack): alternatingRowColors() colours even and odd rows.
 */
package de.codecrafters.tableview.toolkit;

import android.graphics.drawable.ColorDrawable;

import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;

public final class TableDataRowBackgroundProviders {

    private TableDataRowBackgroundProviders() {
        // no instance
    }

    public static TableDataRowBackgroundProvider<Object> alternatingRowColors(int colorEvenRows, int colorOddRows) {
        return (rowIndex, rowData) -> new ColorDrawable(rowIndex % 2 == 0 ? colorEvenRows : colorOddRows);
    }
}
