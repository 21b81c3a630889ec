/*
 * Stand-in for de.codecrafters.tableview.providers.TableDataRowBackgroundProvider (SortableTableView
 * library, served only by JitPack): gives the background of a data row.
 */
package de.codecrafters.tableview.providers;

import android.graphics.drawable.Drawable;

public interface TableDataRowBackgroundProvider<T> {

    Drawable getRowBackground(int rowIndex, T rowData);
}
