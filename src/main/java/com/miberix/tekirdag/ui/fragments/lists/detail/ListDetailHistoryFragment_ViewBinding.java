/*
 * Binds the three views of the history fragment by resource ID, failing if any is missing, and
 * clears them again on unbind.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListDetailHistoryFragment_ViewBinding implements Unbinder {
  private ListDetailHistoryFragment target;

  public ListDetailHistoryFragment_ViewBinding(ListDetailHistoryFragment target, View source) {
    this.target = target;

    target.rlColor = Utils.findRequiredViewAsType(source, R.id.map_row, "field 'rlColor'", RelativeLayout.class);
    target.history_list = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history_list'", ListView.class);
    target.txtVehicleHistoryListEmpty = Utils.findRequiredViewAsType(source, R.id.txtVehicleHistoryListEmpty, "field 'txtVehicleHistoryListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDetailHistoryFragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's views be released after unbind.
    target.rlColor = null;
    target.history_list = null;
    target.txtVehicleHistoryListEmpty = null;
  }
}
