/*
 * Connects the fragment's view fields and click handlers to an inflated layout and undoes this on
 * unbind. The constructor finds each view by id, fails if a required one is missing, and casts it
 * to the field's type. It wires the two clickable views through debouncing listeners to showNorth
 * and setImgTrafficLight.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListDetailStreetViewFragment_ViewBinding implements Unbinder {
  private ListDetailStreetViewFragment target;

  /**
   * Kept so unbind can remove the compass button's click listener.
   */
  private View view7f090069;

  /**
   * Kept so unbind can remove the traffic button's click listener.
   */
  private View view7f0900de;

  public ListDetailStreetViewFragment_ViewBinding(final ListDetailStreetViewFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnShowNorth, "field 'imgCompass' and method 'showNorth'");
    target.imgCompass = Utils.castView(view, R.id.btnShowNorth, "field 'imgCompass'", ImageButton.class);
    view7f090069 = view;
    // Filters out rapid repeat clicks before calling showNorth.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNorth();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTrafficLight, "field 'imgTrafficLight' and method 'setImgTrafficLight'");
    target.imgTrafficLight = Utils.castView(view, R.id.imgTrafficLight, "field 'imgTrafficLight'", ImageView.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgTrafficLight();
      }
    });
    target.tvStreetView = Utils.findRequiredViewAsType(source, R.id.tvStreetView, "field 'tvStreetView'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDetailStreetViewFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the fragment holds no views after unbinding.
    target.imgCompass = null;
    target.imgTrafficLight = null;
    target.tvStreetView = null;
    target.tvAddress = null;
    target.tvSpeed = null;

    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
  }
}
