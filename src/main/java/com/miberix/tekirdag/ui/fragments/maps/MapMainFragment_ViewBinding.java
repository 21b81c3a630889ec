/*
 * Binds MapMainFragment's traffic-light button, speed text and speed card from the inflated view.
 * It sends debounced clicks on the button to setImgTrafficLight. unbind clears those fields and
 * the listener, and may run only once; a second call throws IllegalStateException.
 */
package com.miberix.tekirdag.ui.fragments.maps;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class MapMainFragment_ViewBinding implements Unbinder {
	private MapMainFragment target;

	/**
	 * The button is kept here so that unbind can remove its listener after the fragment's fields
	 * are nulled.
	 */
	private View view7f0900de;

	public MapMainFragment_ViewBinding(final MapMainFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the layout lacks this id; the message names the field and method that need it.
		view = Utils.findRequiredView(source, R.id.imgTrafficLight, "field 'imgTrafficLight' and method 'setImgTrafficLight'");
		target.imgTrafficLight = Utils.castView(view, R.id.imgTrafficLight, "field 'imgTrafficLight'", ImageButton.class);
		view7f0900de = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setImgTrafficLight();
			}
		});
		target.tvSpeedMap = Utils.findRequiredViewAsType(source, R.id.tvSpeedMap, "field 'tvSpeedMap'", TextView.class);
		target.cardSpeedMap = Utils.findRequiredViewAsType(source, R.id.cardSpeedMap, "field 'cardSpeedMap'", CardView.class);
	}

	@Override
	public void unbind() {
		// The target is copied before it is nulled, so a repeated call finds null and throws.
		MapMainFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgTrafficLight = null;
		target.tvSpeedMap = null;
		target.cardSpeedMap = null;

		view7f0900de.setOnClickListener(null);
		view7f0900de = null;
	}
}
