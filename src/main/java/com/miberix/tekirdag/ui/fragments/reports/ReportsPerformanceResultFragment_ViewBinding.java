/*
 * Wires the twenty TextView fields of ReportsPerformanceResultFragment to views found by id in the
 * inflated result layout, through ButterKnife. No listeners are attached, so the constructor only
 * performs lookups and unbind only sets fields to null. The fragment's onCreateView creates this
 * binding through ButterKnife.bind before it sets any width or padding. Those steps therefore
 * depend on every lookup here having succeeded.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsPerformanceResultFragment_ViewBinding implements Unbinder {
  private ReportsPerformanceResultFragment target;

  @UiThread
  public ReportsPerformanceResultFragment_ViewBinding(ReportsPerformanceResultFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view is not a
    // TextView. A layout change that drops or retypes one of these views therefore fails at bind
    // time rather than later.
    target.tvNullColumn = Utils.findRequiredViewAsType(source, R.id.tvNullColumn, "field 'tvNullColumn'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeed, "field 'tvAvgSpeed'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
    target.tvAvgEngineSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgEngineSpeed, "field 'tvAvgEngineSpeed'", TextView.class);
    target.tvMaxEngineSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxEngineSpeed, "field 'tvMaxEngineSpeed'", TextView.class);
    target.tvWorktime = Utils.findRequiredViewAsType(source, R.id.tvWorktime, "field 'tvWorktime'", TextView.class);
    target.tvConsumption = Utils.findRequiredViewAsType(source, R.id.tvConsumption, "field 'tvConsumption'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvAvgConsumption = Utils.findRequiredViewAsType(source, R.id.tvAvgConsumption, "field 'tvAvgConsumption'", TextView.class);
    target.tvDrivetime = Utils.findRequiredViewAsType(source, R.id.tvDrivetime, "field 'tvDrivetime'", TextView.class);
    target.tvDriveConsumption = Utils.findRequiredViewAsType(source, R.id.tvDriveConsumption, "field 'tvDriveConsumption'", TextView.class);
    target.tvIdletime = Utils.findRequiredViewAsType(source, R.id.tvIdletime, "field 'tvIdletime'", TextView.class);
    target.tvIdleConsumption = Utils.findRequiredViewAsType(source, R.id.tvIdleConsumption, "field 'tvIdleConsumption'", TextView.class);
    target.tvPtotime = Utils.findRequiredViewAsType(source, R.id.tvPtotime, "field 'tvPtotime'", TextView.class);
    target.tvPtoConsumption = Utils.findRequiredViewAsType(source, R.id.tvPtoConsumption, "field 'tvPtoConsumption'", TextView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tvNullTitle, "field 'tvNullTitle'", TextView.class);
    target.tvTotalWork = Utils.findRequiredViewAsType(source, R.id.tvTotalWork, "field 'tvTotalWork'", TextView.class);
    target.tvDrive = Utils.findRequiredViewAsType(source, R.id.tvDrive, "field 'tvDrive'", TextView.class);
    target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tvIdle, "field 'tvIdle'", TextView.class);
    target.tvPto = Utils.findRequiredViewAsType(source, R.id.tvPto, "field 'tvPto'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsPerformanceResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // Once these fields are null, the fragment must not write report values into them, so updateUI
    // has to complete before unbind.
    target.tvNullColumn = null;
    target.tvAvgSpeed = null;
    target.tvMaxSpeed = null;
    target.tvAvgEngineSpeed = null;
    target.tvMaxEngineSpeed = null;
    target.tvWorktime = null;
    target.tvConsumption = null;
    target.tvKm = null;
    target.tvAvgConsumption = null;
    target.tvDrivetime = null;
    target.tvDriveConsumption = null;
    target.tvIdletime = null;
    target.tvIdleConsumption = null;
    target.tvPtotime = null;
    target.tvPtoConsumption = null;
    target.tvNullTitle = null;
    target.tvTotalWork = null;
    target.tvDrive = null;
    target.tvIdle = null;
    target.tvPto = null;
  }
}
