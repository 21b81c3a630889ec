/*
 * Connects ListFragment's annotated view fields to the views in the inflated layout and routes
 * clicks on the five counter text views to the matching show methods. The constructor does every
 * lookup and listener setup at once, and unbind undoes them. A second unbind is rejected.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miberix.tekirdag.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  /**
   * Each of these holds one clickable view so unbind can remove the listener it was given.
   */
  private View view7f0901b4;

  private View view7f0901db;

  private View view7f0901da;

  private View view7f0901ca;

  private View view7f0901d5;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, with the field description in the message, when the id
    // is missing or the view has another type.
    target.linEmpty = Utils.findRequiredViewAsType(source, R.id.linEmpty, "field 'linEmpty'", LinearLayout.class);
    target.listVehicle = Utils.findRequiredViewAsType(source, R.id.listVehicle, "field 'listVehicle'", ListView.class);
    target.refreshListLay = Utils.findRequiredViewAsType(source, R.id.refreshListLay, "field 'refreshListLay'", SwipeRefreshLayout.class);
    target.listFab = Utils.findRequiredViewAsType(source, R.id.listFab, "field 'listFab'", FloatingActionButton.class);
    // A view that is both a field and a click target is looked up once, cast to the field type,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tvAllVehicles, "field 'tvAllVehicles' and method 'showAllVehicles'");
    target.tvAllVehicles = Utils.castView(view, R.id.tvAllVehicles, "field 'tvAllVehicles'", TextView.class);
    view7f0901b4 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline' and method 'showOnlineVehicles'");
    target.tvOnline = Utils.castView(view, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOnlineVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOffline, "field 'tvOffline' and method 'showOfflineVehicles'");
    target.tvOffline = Utils.castView(view, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOfflineVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIdle, "field 'tvIdle' and method 'showIdleVehicles'");
    target.tvIdle = Utils.castView(view, R.id.tvIdle, "field 'tvIdle'", TextView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIdleVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoData, "field 'tvNoData' and method 'showNoDataVehicles'");
    target.tvNoData = Utils.castView(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNoDataVehicles();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // The target is cleared before the fields, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields and removing the listeners drops the references between the
    // fragment and its views.
    target.linEmpty = null;
    target.listVehicle = null;
    target.refreshListLay = null;
    target.listFab = null;
    target.tvAllVehicles = null;
    target.tvOnline = null;
    target.tvOffline = null;
    target.tvIdle = null;
    target.tvNoData = null;

    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
