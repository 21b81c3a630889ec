/*
 * Binds the tvDailySum TextView of the kilometre result layout into ReportsKmResultFragment;
 * unbind clears that field and throws if called a second time.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsKmResultFragment_ViewBinding implements Unbinder {
  private ReportsKmResultFragment target;

  public ReportsKmResultFragment_ViewBinding(ReportsKmResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a TextView.
    target.tvDailySum = Utils.findRequiredViewAsType(source, R.id.tvDailySum, "field 'tvDailySum'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsKmResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDailySum = null;
  }
}
