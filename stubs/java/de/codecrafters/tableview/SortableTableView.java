/*
 * Stand-in for de.codecrafters.tableview.SortableTableView (SortableTableView library, served only
 * by JitPack): a TableView whose header cells sort the data adapter's list by the column's
 * comparator on a tap (a second tap on the same column reverses it) and show the sort state from
 * the sort-state provider. Only the members that the app's report tables call.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.codecrafters.tableview.providers.SortStateViewProvider;

import java.util.Collections;
import java.util.Comparator;

public class SortableTableView<T> extends TableView<T> {

    private final SparseArray<Comparator<T>> comparators = new SparseArray<>();
    private SortStateViewProvider sortStateViewProvider;
    private int sortedColumn = -1;
    private boolean sortedDescending;

    public SortableTableView(Context context, AttributeSet attributes, int styleAttr) {
        super(context, attributes, styleAttr);
    }

    /**
     * A column without a comparator is not sortable.
     */
    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        comparators.put(columnIndex, comparator);
        renderHeader();
    }

    public void setHeaderSortStateViewProvider(SortStateViewProvider sortStateViewProvider) {
        this.sortStateViewProvider = sortStateViewProvider;
        renderHeader();
    }

    @Override
    View renderHeaderCell(int columnIndex) {
        LinearLayout cellView = new LinearLayout(getContext());
        cellView.setGravity(Gravity.CENTER_VERTICAL);
        cellView.addView(super.renderHeaderCell(columnIndex), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (sortStateViewProvider != null) {
            ImageView sortView = new ImageView(getContext());
            int imageResource = sortStateViewProvider.getSortStateViewResource(getSortState(columnIndex));
            if (imageResource != SortStateViewProvider.NO_IMAGE) sortView.setImageResource(imageResource);
            cellView.addView(sortView);
        }
        cellView.setOnClickListener(v -> sortByColumn(columnIndex));
        return cellView;
    }

    private SortState getSortState(int columnIndex) {
        if (comparators.get(columnIndex) == null) return SortState.NOT_SORTABLE;
        if (columnIndex != sortedColumn) return SortState.SORTABLE;
        return sortedDescending ? SortState.SORTED_DESC : SortState.SORTED_ASC;
    }

    private void sortByColumn(int columnIndex) {
        Comparator<T> comparator = comparators.get(columnIndex);
        if (comparator == null || getDataAdapter() == null) return;
        // The first tap sorts ascending, a second tap on the same column reverses it
        sortedDescending = columnIndex == sortedColumn && !sortedDescending;
        sortedColumn = columnIndex;
        // Sorts the adapter's list in place and redraws the rows
        getDataAdapter().sort(sortedDescending ? Collections.reverseOrder(comparator) : comparator);
        renderHeader();
    }
}
