/*
 * Connects ReportsMovingFragment's annotated fields and click methods to views in its inflated
 * layout. The constructor looks up each required view by id, stores it into the target and
 * attaches debounced click listeners that call openPlateDialog, openDateDialog and
 * generalReportList. The three clicked views are kept in fields so unbind can detach their
 * listeners. unbind nulls every bound field and throws if it is called a second time.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsMovingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private ReportsMovingFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  private View view7f090067;

  private View view7f090062;

  private View view7f090065;

  @UiThread
  public ReportsMovingFragment_ViewBinding(final ReportsMovingFragment target, View source) {
    this.target = target;

    View view;
    // Fails when the view is missing from the layout, with the description string naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.btnPlate, "field 'btnPlate' and method 'openPlateDialog'");
    target.btnPlate = Utils.castView(view, R.id.btnPlate, "field 'btnPlate'", TextView.class);
    view7f090067 = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so a double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'openDateDialog'");
    target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", TextView.class);
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDateDialog();
      }
    });
    target.chkLoc = Utils.findRequiredViewAsType(source, R.id.chkLoc, "field 'chkLoc'", CheckBox.class);
    target.chkIgnition = Utils.findRequiredViewAsType(source, R.id.chkIgnition, "field 'chkIgnition'", CheckBox.class);
    target.chkIdl = Utils.findRequiredViewAsType(source, R.id.chkIdl, "field 'chkIdl'", CheckBox.class);
    target.chkSpeedAlarm = Utils.findRequiredViewAsType(source, R.id.chkSpeedAlarm, "field 'chkSpeedAlarm'", CheckBox.class);
    target.chkStopping = Utils.findRequiredViewAsType(source, R.id.chkStopping, "field 'chkStopping'", CheckBox.class);
    target.chkIdleAlarm = Utils.findRequiredViewAsType(source, R.id.chkIdleAlarm, "field 'chkIdleAlarm'", CheckBox.class);
    target.chkMoveAlarm = Utils.findRequiredViewAsType(source, R.id.chkMoveAlarm, "field 'chkMoveAlarm'", CheckBox.class);
    // The report button is only wired for clicks; no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.btnGetReport, "method 'generalReportList'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generalReportList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsMovingFragment target = this.target;
    // A second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlate = null;
    target.btnDate = null;
    target.chkLoc = null;
    target.chkIgnition = null;
    target.chkIdl = null;
    target.chkSpeedAlarm = null;
    target.chkStopping = null;
    target.chkIdleAlarm = null;
    target.chkMoveAlarm = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment.
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
