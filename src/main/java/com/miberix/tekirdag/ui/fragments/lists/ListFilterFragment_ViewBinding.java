/*
 * Connects the fragment's annotated fields to views in an inflated layout and routes clicks on the
 * group row to openGroupDialog. The constructor looks up each view by id and fails with a message
 * naming the field if a view is missing or has the wrong type. It keeps the row view so unbind can
 * detach its listener. unbind clears every field and the listener, and it may be called only once.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListFilterFragment_ViewBinding implements Unbinder {
  private ListFilterFragment target;

  private View rowGroupsView;

  public ListFilterFragment_ViewBinding(final ListFilterFragment target, View source) {
    this.target = target;

    View view;
    target.chkMoved = Utils.findRequiredViewAsType(source, R.id.chkMoved, "field 'chkMoved'", CheckBox.class);
    target.chkStopped = Utils.findRequiredViewAsType(source, R.id.chkStopped, "field 'chkStopped'", CheckBox.class);
    target.chkIdle = Utils.findRequiredViewAsType(source, R.id.chkIdle, "field 'chkIdle'", CheckBox.class);
    target.chkNoData = Utils.findRequiredViewAsType(source, R.id.chkNoData, "field 'chkNoData'", CheckBox.class);
    target.chkNoGps = Utils.findRequiredViewAsType(source, R.id.chkNoGps, "field 'chkNoGps'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rowGroups, "field 'rowGroups' and method 'openGroupDialog'");
    target.rowGroups = Utils.castView(view, R.id.rowGroups, "field 'rowGroups'", TableRow.class);
    // The row view is kept only so unbind can remove the listener later.
    rowGroupsView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, so fast double
    // taps do not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openGroupDialog();
      }
    });
    target.tvGroupNames = Utils.findRequiredViewAsType(source, R.id.tvGroupNames, "field 'tvGroupNames'", TextView.class);
    target.listGroups = Utils.findRequiredViewAsType(source, R.id.listGroups, "field 'listGroups'", ListView.class);
  }

  @Override
  public void unbind() {
    ListFilterFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkMoved = null;
    target.chkStopped = null;
    target.chkIdle = null;
    target.chkNoData = null;
    target.chkNoGps = null;
    target.rowGroups = null;
    target.tvGroupNames = null;
    target.listGroups = null;

    // Removing the listener releases its reference to the fragment held by the click handler.
    rowGroupsView.setOnClickListener(null);
    rowGroupsView = null;
  }
}
