/*
 * Wires the eight total cells of ReportsAreaResultFragment to the inflated layout and clears them
 * again. The constructor looks up each view by id and type, so a missing or wrongly typed view
 * throws when binding. No click handlers are set here.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsAreaResultFragment_ViewBinding implements Unbinder {
  private ReportsAreaResultFragment target;

  public ReportsAreaResultFragment_ViewBinding(ReportsAreaResultFragment target, View source) {
    this.target = target;

    target.tvNullColumn = Utils.findRequiredViewAsType(source, R.id.tvNullColumn, "field 'tvNullColumn'", TextView.class);
    target.tvWorkSum = Utils.findRequiredViewAsType(source, R.id.tvWorkSum, "field 'tvWorkSum'", TextView.class);
    target.tvConsumptionSum = Utils.findRequiredViewAsType(source, R.id.tvConsumptionSum, "field 'tvConsumptionSum'", TextView.class);
    target.tvKmSum = Utils.findRequiredViewAsType(source, R.id.tvKmSum, "field 'tvKmSum'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
    target.tvTrailerSum = Utils.findRequiredViewAsType(source, R.id.tvTrailerSum, "field 'tvTrailerSum'", TextView.class);
    target.tvOdoSum = Utils.findRequiredViewAsType(source, R.id.tvOdoSum, "field 'tvOdoSum'", TextView.class);
    target.tvNullColumnEnd = Utils.findRequiredViewAsType(source, R.id.tvNullColumnEnd, "field 'tvNullColumnEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsAreaResultFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no reference to these views after its view is gone.
    target.tvNullColumn = null;
    target.tvWorkSum = null;
    target.tvConsumptionSum = null;
    target.tvKmSum = null;
    target.tvMaxSpeed = null;
    target.tvTrailerSum = null;
    target.tvOdoSum = null;
    target.tvNullColumnEnd = null;
  }
}
