/*
 * Connects ListDetailFmsFragment's annotated fields to views in the inflated layout and routes
 * clicks on the traffic and compass buttons to setImgTrafficLight and showNorth. The constructor
 * does every lookup at once, as ButterKnife.bind in onCreateView calls for. unbind reverses this
 * work and may run only once.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.miberix.tekirdag.R;

public class ListDetailFmsFragment_ViewBinding implements Unbinder {
    private ListDetailFmsFragment target;

    /**
     * Keeps the two clickable views so unbind can detach their listeners.
     */
    private View view7f0900de;

    private View view7f090069;

    public ListDetailFmsFragment_ViewBinding(final ListDetailFmsFragment target, View source) {
        this.target = target;

        View view;
        // Each of these ids serves both a field and a click method, so the view is found once,
        // cast into the field and given a listener.
        view = Utils.findRequiredView(source, R.id.imgTrafficLight, "field 'imgTrafficLight' and method 'setImgTrafficLight'");
        target.imgTrafficLight = Utils.castView(view, R.id.imgTrafficLight, "field 'imgTrafficLight'", ImageButton.class);
        view7f0900de = view;
        // DebouncingOnClickListener drops a click that follows another too closely, then calls the
        // fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgTrafficLight();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShowNorth, "field 'imgCompass' and method 'showNorth'");
        target.imgCompass = Utils.castView(view, R.id.btnShowNorth, "field 'imgCompass'", ImageButton.class);
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNorth();
            }
        });
        // Views that have no click handler are found and cast in one step.
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rlColor, "field 'rlColor'", RelativeLayout.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tv_fms_rpm = Utils.findRequiredViewAsType(source, R.id.tv_fms_rpm, "field 'tv_fms_rpm'", TextView.class);
        target.tv_fms_engine_temp = Utils.findRequiredViewAsType(source, R.id.tv_fms_engine_temp, "field 'tv_fms_engine_temp'", TextView.class);
        target.tv_fms_fuel_lvl = Utils.findRequiredViewAsType(source, R.id.tv_fms_fuel_lvl, "field 'tv_fms_fuel_lvl'", TextView.class);
        target.tv_fms_total_km = Utils.findRequiredViewAsType(source, R.id.tv_fms_total_km, "field 'tv_fms_total_km'", TextView.class);
        target.speedometer = Utils.findRequiredViewAsType(source, R.id.speedometer, "field 'speedometer'", SpeedometerGauge.class);
    }

    @Override
    public void unbind() {
        ListDetailFmsFragment target = this.target;
        // A non-null target marks a live binding, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment holds no views after unbinding.
        target.imgTrafficLight = null;
        target.imgCompass = null;
        target.rlColor = null;
        target.tvSpeed = null;
        target.tvAddress = null;
        target.tv_fms_rpm = null;
        target.tv_fms_engine_temp = null;
        target.tv_fms_fuel_lvl = null;
        target.tv_fms_total_km = null;
        target.speedometer = null;

        // The listeners are removed so the views no longer call into the fragment.
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
    }
}
