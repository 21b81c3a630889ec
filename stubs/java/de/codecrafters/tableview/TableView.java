/*
 * Stand-in for de.codecrafters.tableview.TableView (SortableTableView library, served only by
 * JitPack): a vertical LinearLayout with a header row from the header adapter and a ListView whose
 * rows are laid out from the data adapter's cells. Only the members that the app's report tables
 * call.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

public class TableView<T> extends LinearLayout {

    private static final int DEFAULT_COLUMN_COUNT = 4;

    private final LinearLayout headerView;
    private final ListView dataView;
    private SimpleTableHeaderAdapter headerAdapter;
    private TableColumnDpWidthModel columnModel;
    private TableDataAdapter<T> dataAdapter;
    TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;

    public TableView(Context context, AttributeSet attributes, int styleAttr) {
        super(context, attributes, styleAttr);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The rows take the height left under the header and scroll there
        dataView = new ListView(context);
        addView(dataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setColumnModel(TableColumnDpWidthModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
        if (dataAdapter != null) dataAdapter.notifyDataSetChanged();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<? super T> rowBackgroundProvider) {
        this.rowBackgroundProvider = rowBackgroundProvider;
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        dataAdapter.tableView = this;
        dataView.setAdapter(dataAdapter);
    }

    TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    int getColumnCount() {
        return columnModel == null ? DEFAULT_COLUMN_COUNT : columnModel.getColumnCount();
    }

    /**
     * Header and data cells of a column get the same width: the model's px width, or an equal
     * share of the table when no model is set.
     */
    LinearLayout.LayoutParams getCellLayoutParams(int columnIndex) {
        if (columnModel == null) {
            return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        }
        return new LayoutParams(columnModel.getColumnWidth(columnIndex), LayoutParams.WRAP_CONTENT);
    }

    void renderHeader() {
        headerView.removeAllViews();
        if (headerAdapter == null) return;
        for (int column = 0; column < getColumnCount(); column++) {
            headerView.addView(renderHeaderCell(column), getCellLayoutParams(column));
        }
    }

    View renderHeaderCell(int columnIndex) {
        return headerAdapter.getHeaderView(columnIndex, headerView);
    }
}
