/*
 * Binds the report-filter screen's views to ReportsPerformanceFragment through ButterKnife. The
 * constructor looks up five views in the inflated source view and stores four of them as TextView
 * fields on the fragment. It gives all five a click listener that calls a fragment method. It also
 * keeps each view in its own field here, so unbind can later remove those listeners. unbind may
 * run only once; after it, the fragment's four view fields are null.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsPerformanceFragment_ViewBinding implements Unbinder {
  private ReportsPerformanceFragment target;

  private View view7f0b00d1;

  private View view7f0b00cf;

  private View view7f0b00d0;

  private View view7f0b00ce;

  private View view7f0b00c4;

  @UiThread
  public ReportsPerformanceFragment_ViewBinding(final ReportsPerformanceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent, so every
    // id listed here must exist in the layout passed as source.
    view = Utils.findRequiredView(source, R.id.btnPlate, "field 'btnPlate' and method 'openPlateDialog'");
    target.btnPlate = Utils.castView(view, R.id.btnPlate, "field 'btnPlate'", TextView.class);
    view7f0b00d1 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
    // openPlateDialog once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGroup, "field 'btnGroup' and method 'openGroupDialog'");
    target.btnGroup = Utils.castView(view, R.id.btnGroup, "field 'btnGroup'", TextView.class);
    view7f0b00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGroupDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDateStart, "field 'btnDateStart' and method 'openSDateDialog'");
    target.btnDateStart = Utils.castView(view, R.id.btnDateStart, "field 'btnDateStart'", TextView.class);
    view7f0b00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSDateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDateFinish, "field 'btnDateFinish' and method 'openEDateDialog'");
    target.btnDateFinish = Utils.castView(view, R.id.btnDateFinish, "field 'btnDateFinish'", TextView.class);
    view7f0b00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEDateDialog();
      }
    });
    // btnGetReport only gets a click handler and the fragment keeps no field for it, so unbind
    // clears only this object's own reference to it.
    view = Utils.findRequiredView(source, R.id.btnGetReport, "method 'performanceReportList'");
    view7f0b00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performanceReportList();
      }
    });
  }

  @Override
  public void unbind() {
    ReportsPerformanceFragment target = this.target;
    // Clearing target below makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlate = null;
    target.btnGroup = null;
    target.btnDateStart = null;
    target.btnDateFinish = null;

    // Removing each listener stops the views from holding anonymous listeners that reference the
    // fragment after unbind.
    view7f0b00d1.setOnClickListener(null);
    view7f0b00d1 = null;
    view7f0b00cf.setOnClickListener(null);
    view7f0b00cf = null;
    view7f0b00d0.setOnClickListener(null);
    view7f0b00d0 = null;
    view7f0b00ce.setOnClickListener(null);
    view7f0b00ce = null;
    view7f0b00c4.setOnClickListener(null);
    view7f0b00c4 = null;
  }
}
