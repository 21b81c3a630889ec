/*
 * Binds ListDistanceFragment's list, refresh layout and five status counters from its layout. The
 * constructor finds each required view by id and stores it in the fragment's fields. It gives each
 * counter a debounced click listener that calls the matching show...Distance method. unbind,
 * allowed once, nulls those fields and removes the five listeners through the privately kept
 * views.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListDistanceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is rejected.
   */
  private ListDistanceFragment target;

  /**
   * This and the four view fields below are held only so unbind can detach their click listeners.
   */
  private View allVehiclesView;

  private View onlineView;

  private View offlineView;

  private View idleView;

  private View noDataView;

  public ListDistanceFragment_ViewBinding(final ListDistanceFragment target, View source) {
    this.target = target;

    View view;
    // The list and refresh layout get no click handling, so each is found and cast in one step. A
    // missing id or wrong type throws at bind time.
    target.listVehicle = Utils.findRequiredViewAsType(source, R.id.listVehicle, "field 'listVehicle'", ListView.class);
    target.refreshListLay = Utils.findRequiredViewAsType(source, R.id.refreshListLay, "field 'refreshListLay'", SwipeRefreshLayout.class);
    // Each counter is looked up once and serves as both a field and a click source. The
    // description string names both for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.tvAllVehicles, "field 'tvAllVehicles' and method 'showAllVehiclesDistance'");
    target.tvAllVehicles = Utils.castView(view, R.id.tvAllVehicles, "field 'tvAllVehicles'", TextView.class);
    allVehiclesView = view;
    // Debouncing ignores repeated taps in one burst, so a double tap does not start two list
    // requests through shortFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllVehiclesDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline' and method 'showOnlineVehiclesDistance'");
    target.tvOnline = Utils.castView(view, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOnlineVehiclesDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOffline, "field 'tvOffline' and method 'showOfflineVehiclesDistance'");
    target.tvOffline = Utils.castView(view, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOfflineVehiclesDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIdle, "field 'tvIdle' and method 'showIdleVehiclesDistance'");
    target.tvIdle = Utils.castView(view, R.id.tvIdle, "field 'tvIdle'", TextView.class);
    idleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIdleVehiclesDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoData, "field 'tvNoData' and method 'showNoDataVehiclesDistance'");
    target.tvNoData = Utils.castView(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNoDataVehiclesDistance();
      }
    });
  }

  @Override
  public void unbind() {
    ListDistanceFragment target = this.target;
    // A double unbind fails here rather than continuing on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listVehicle = null;
    target.refreshListLay = null;
    target.tvAllVehicles = null;
    target.tvOnline = null;
    target.tvOffline = null;
    target.tvIdle = null;
    target.tvNoData = null;

    // Detaching each listener releases the fragment that the anonymous listener captured.
    allVehiclesView.setOnClickListener(null);
    allVehiclesView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
    idleView.setOnClickListener(null);
    idleView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
