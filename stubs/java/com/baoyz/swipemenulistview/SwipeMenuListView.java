/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView, served only by
 * JitPack): a ListView that wraps its adapter so that each row carries the menu built by the menu
 * creator, hidden until smoothOpenMenu(position) shows that row's items. Tapping an item calls the
 * menu item listener with the row position and the item index, and the menu closes when the
 * listener returns false. No swipe gestures: the app opens menus with smoothOpenMenu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = -1;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        super.setAdapter(new MenuAdapter(adapter));
    }

    public void smoothOpenMenu(int position) {
        openPosition = position;
        showOpenMenu();
    }

    /**
     * Shows the menu of the open row and hides the others among the rows on screen; rows built
     * later read openPosition.
     */
    private void showOpenMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View menuView = ((ViewGroup) getChildAt(i)).getChildAt(1);
            menuView.setVisibility(getFirstVisiblePosition() + i == openPosition ? VISIBLE : GONE);
        }
    }

    private void onMenuItemClick(int position, SwipeMenu menu, int index) {
        boolean keepOpen = onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            openPosition = -1;
            showOpenMenu();
        }
    }

    /**
     * Puts each row of the app's adapter beside its menu.
     */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.addView(adapter.getView(position, null, parent), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) menuCreator.create(menu);
            LinearLayout menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                ImageView itemView = new ImageView(getContext());
                itemView.setBackground(item.getBackground());
                itemView.setImageDrawable(item.getIcon());
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                itemView.setOnClickListener(v -> onMenuItemClick(position, menu, index));
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
            rowView.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return rowView;
        }
    }
}
