/*
 * Wires the kilometre report filter layout to ReportsKmFragment. It fills the four TextView fields
 * that the fragment reads and writes, and routes clicks on them and on the get-report button to
 * the fragment's dialog and report methods. Each view is looked up as required, cast where it
 * backs a field, kept for unbind and given a debounced listener. unbind may run only once and
 * clears the fields, then the listeners.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsKmFragment_ViewBinding implements Unbinder {
  private ReportsKmFragment target;

  private View btnPlateView;

  private View btnGroupView;

  private View btnDateStartView;

  private View btnDateFinishView;

  private View btnGetReportView;

  public ReportsKmFragment_ViewBinding(final ReportsKmFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure points to each use
    // of this id.
    view = Utils.findRequiredView(source, R.id.btnPlate, "field 'btnPlate' and method 'openPlateDialog'");
    // castView checks that the found view is a TextView before it is stored in the fragment.
    target.btnPlate = Utils.castView(view, R.id.btnPlate, "field 'btnPlate'", TextView.class);
    btnPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGroup, "field 'btnGroup' and method 'openGroupDialog'");
    target.btnGroup = Utils.castView(view, R.id.btnGroup, "field 'btnGroup'", TextView.class);
    btnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGroupDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDateStart, "field 'btnDateStart' and method 'openSDateDialog'");
    target.btnDateStart = Utils.castView(view, R.id.btnDateStart, "field 'btnDateStart'", TextView.class);
    btnDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSDateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDateFinish, "field 'btnDateFinish' and method 'openEDateDialog'");
    target.btnDateFinish = Utils.castView(view, R.id.btnDateFinish, "field 'btnDateFinish'", TextView.class);
    btnDateFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEDateDialog();
      }
    });
    // The get-report button backs no field, so it is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btnGetReport, "method 'kmReportList'");
    btnGetReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kmReportList();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is set
    // to null.
    ReportsKmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's TextView fields are null, so its click handlers must not run
    // after unbind.
    target.btnPlate = null;
    target.btnGroup = null;
    target.btnDateStart = null;
    target.btnDateFinish = null;

    btnPlateView.setOnClickListener(null);
    btnPlateView = null;
    btnGroupView.setOnClickListener(null);
    btnGroupView = null;
    btnDateStartView.setOnClickListener(null);
    btnDateStartView = null;
    btnDateFinishView.setOnClickListener(null);
    btnDateFinishView = null;
    btnGetReportView.setOnClickListener(null);
    btnGetReportView = null;
  }
}
