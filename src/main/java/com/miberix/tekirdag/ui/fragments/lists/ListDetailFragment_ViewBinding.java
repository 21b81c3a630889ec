/*
 * Connects a ListDetailFragment to its inflated layout. The constructor looks up each required
 * view by resource id and casts it into the fragment's fields. It also attaches debounced click
 * listeners that forward taps to fragment methods. unbind reverses this by nulling those fields
 * and detaching the listeners, and it may be called only once. The three private view fields exist
 * so those listeners can be removed later.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ListDetailFragment target;

  /**
   * This and the next two view fields are kept only so unbind can clear their click listeners.
   */
  private View imgTrafficLightView;

  private View imgCompassView;

  private View streetViewView;

  public ListDetailFragment_ViewBinding(final ListDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names both
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.imgTrafficLight, "field 'imgTrafficLight' and method 'setImgTrafficLight'");
    target.imgTrafficLight = Utils.castView(view, R.id.imgTrafficLight, "field 'imgTrafficLight'", ImageButton.class);
    imgTrafficLightView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in the same burst, so one quick
    // double tap runs setImgTrafficLight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgTrafficLight();
      }
    });
    // The view with id btnShowNorth fills the imgCompass field, and its clicks go to showNorth.
    view = Utils.findRequiredView(source, R.id.btnShowNorth, "field 'imgCompass' and method 'showNorth'");
    target.imgCompass = Utils.castView(view, R.id.btnShowNorth, "field 'imgCompass'", ImageButton.class);
    imgCompassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNorth();
      }
    });
    // The remaining fields need no listener, so findRequiredViewAsType finds and casts each one in
    // a single call. A wrong view type throws at bind time.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rlColor, "field 'rlColor'", RelativeLayout.class);
    target.tvDataDate = Utils.findRequiredViewAsType(source, R.id.tvDataDate, "field 'tvDataDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvDailyWorking = Utils.findRequiredViewAsType(source, R.id.tvDailyWorking, "field 'tvDailyWorking'", TextView.class);
    target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tvDriver, "field 'tvDriver'", TextView.class);
    target.tvFuelLevel = Utils.findRequiredViewAsType(source, R.id.tvFuelLevel, "field 'tvFuelLevel'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvDailyKm = Utils.findRequiredViewAsType(source, R.id.tvDailyKm, "field 'tvDailyKm'", TextView.class);
    target.tvDriving = Utils.findRequiredViewAsType(source, R.id.tvDriving, "field 'tvDriving'", TextView.class);
    target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tvIdle, "field 'tvIdle'", TextView.class);
    target.tvServiceKm = Utils.findRequiredViewAsType(source, R.id.tvServiceKm, "field 'tvServiceKm'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tvStop, "field 'tvStop'", TextView.class);
    // btnStreetView is located only for its click handler. The fragment keeps no field for it, so
    // streetViewView is the only reference held.
    view = Utils.findRequiredView(source, R.id.btnStreetView, "method 'passToStreetView'");
    streetViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passToStreetView();
      }
    });
  }

  @Override
  public void unbind() {
    ListDetailFragment target = this.target;
    // A second unbind fails fast instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding stops holding the fragment even though its fields are
    // still being reset.
    this.target = null;

    target.imgTrafficLight = null;
    target.imgCompass = null;
    target.viewFlipper = null;
    target.rlColor = null;
    target.tvDataDate = null;
    target.tvAddress = null;
    target.tvSpeed = null;
    target.tvDailyWorking = null;
    target.tvDriver = null;
    target.tvFuelLevel = null;
    target.tvKm = null;
    target.tvDailyKm = null;
    target.tvDriving = null;
    target.tvIdle = null;
    target.tvServiceKm = null;
    target.tvStart = null;
    target.tvStop = null;

    // Removing each listener drops the anonymous class that captured the fragment through the
    // final target parameter.
    imgTrafficLightView.setOnClickListener(null);
    imgTrafficLightView = null;
    imgCompassView.setOnClickListener(null);
    imgCompassView = null;
    streetViewView.setOnClickListener(null);
    streetViewView = null;
  }
}
