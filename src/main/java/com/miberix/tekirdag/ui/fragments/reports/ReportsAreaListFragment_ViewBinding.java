/*
 * Connects ReportsAreaListFragment's list, text field and button to the inflated layout and sends
 * button clicks to sendArea. The constructor fills the fields and throws if a view is missing or
 * of the wrong type; unbind undoes all of it.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsAreaListFragment_ViewBinding implements Unbinder {
  private ReportsAreaListFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View view7f090060;

  public ReportsAreaListFragment_ViewBinding(final ReportsAreaListFragment target, View source) {
    this.target = target;

    View view;
    target.listArea = Utils.findRequiredViewAsType(source, R.id.listArea, "field 'listArea'", ListView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnArea, "method 'sendArea'");
    view7f090060 = view;
    // The debouncing listener drops quick repeat taps, so a burst of taps does not start several
    // transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendArea();
      }
    });
  }

  @Override
  public void unbind() {
    ReportsAreaListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listArea = null;
    target.etArea = null;

    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
