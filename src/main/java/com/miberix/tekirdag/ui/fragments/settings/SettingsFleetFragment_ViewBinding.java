/*
 * Binds the settings fleet fragment's annotated fields to views in a given layout and routes
 * clicks on the add button to addUser. The constructor looks up each required id and casts it to
 * the field's type, failing with an exception if a view is missing or of the wrong type. unbind
 * reverses this by clearing the fields and the click listener, and it may run only once for each
 * binding.
 */
package com.miberix.tekirdag.ui.fragments.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.miberix.tekirdag.R;

public class SettingsFleetFragment_ViewBinding implements Unbinder {
  private SettingsFleetFragment target;

  /**
   * Holds the add button so unbind can still reach it to remove the listener after the target's
   * fields have been cleared.
   */
  private View view7f0900cf;

  @UiThread
  public SettingsFleetFragment_ViewBinding(final SettingsFleetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibAddUser, "field 'ibAddUser' and method 'addUser'");
    target.ibAddUser = Utils.castView(view, R.id.ibAddUser, "field 'ibAddUser'", ImageButton.class);
    view7f0900cf = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUser();
      }
    });
    target.listUsersFleet = Utils.findRequiredViewAsType(source, R.id.listUsersFleet, "field 'listUsersFleet'", SwipeMenuListView.class);
    target.tvRowFleet = Utils.findRequiredViewAsType(source, R.id.tvRowFleet, "field 'tvRowFleet'", TextView.class);
    target.tvRowUser = Utils.findRequiredViewAsType(source, R.id.tvRowUser, "field 'tvRowUser'", TextView.class);
    target.tvEmptyFleets = Utils.findRequiredViewAsType(source, R.id.tvEmptyFleets, "field 'tvEmptyFleets'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit_fleet, "field 'progressBar'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFleetFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibAddUser = null;
    target.listUsersFleet = null;
    target.tvRowFleet = null;
    target.tvRowUser = null;
    target.tvEmptyFleets = null;
    target.progressBar = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
  }
}
