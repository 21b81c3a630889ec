/*
 * Stand-in for de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter (SortableTableView
 * library, served only by JitPack): one TextView per column with the column's string resource and
 * the text size (sp), paddings (px), typeface style and text colour that the caller sets.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SimpleTableHeaderAdapter {

    private final Context context;
    private final int[] headerStringResources;
    private int textSize = 18;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int typeface;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, int... headerStringResources) {
        this.context = context;
        this.headerStringResources = headerStringResources;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(context);
        // A column past the given labels (the table renders before its column model is set) stays
        // empty
        if (columnIndex < headerStringResources.length) textView.setText(headerStringResources[columnIndex]);
        textView.setTextSize(textSize);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setTypeface(textView.getTypeface(), typeface);
        textView.setTextColor(textColor);
        return textView;
    }
}
