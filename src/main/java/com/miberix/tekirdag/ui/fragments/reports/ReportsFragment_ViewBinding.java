/*
 * Connects the four report rows of the reports screen to the fragment's toReport handler and later
 * detaches them. The constructor finds each row in the inflated view, keeps it so unbind can reach
 * it, and gives it a debounced click listener. unbind may run only once, after the constructor,
 * and drops the fragment reference and every listener.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsFragment_ViewBinding implements Unbinder {
  private ReportsFragment target;

  private View rowReports1View;

  private View rowReports2View;

  private View rowReports3View;

  private View rowReports4View;

  /**
   * The lookup text names the handler, so a row missing from the layout fails with a message that
   * points at toReport.
   */
  public ReportsFragment_ViewBinding(final ReportsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rowReports1, "method 'toReport'");
    rowReports1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked row view itself, so one toReport handler serves
        // every row and can tell them apart by that view.
        target.toReport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rowReports2, "method 'toReport'");
    rowReports2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rowReports3, "method 'toReport'");
    rowReports3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rowReports4, "method 'toReport'");
    rowReports4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReport(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners means the row views no longer hold the anonymous classes that refer
    // to the fragment.
    rowReports1View.setOnClickListener(null);
    rowReports1View = null;
    rowReports2View.setOnClickListener(null);
    rowReports2View = null;
    rowReports3View.setOnClickListener(null);
    rowReports3View = null;
    rowReports4View.setOnClickListener(null);
    rowReports4View = null;
  }
}
