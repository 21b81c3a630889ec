/*
 * Connects ReportsAreaFragment's four text fields and its report button to the inflated layout.
 * The vehicle, group and date views go into the fragment's fields and get debounced click
 * listeners that call the matching dialog methods. The area view is only bound. The get-report
 * button is not stored on the fragment but still sends its clicks to areaReportList. unbind may
 * run once: it nulls the fragment fields and removes each listener, and a second call throws
 * IllegalStateException.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ReportsAreaFragment_ViewBinding implements Unbinder {
	private ReportsAreaFragment target;

	/**
	 * Each clicked view is kept here so unbind can detach its listener after the fragment's fields
	 * are nulled.
	 */
	private View view7f09006c;

	private View view7f090066;

	private View view7f090062;

	/**
	 * The get-report button has no fragment field, so this reference is the only way unbind
	 * reaches it.
	 */
	private View view7f090065;

	public ReportsAreaFragment_ViewBinding(final ReportsAreaFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing; the message names the field and the method bound to it.
		view = Utils.findRequiredView(source, R.id.btnVehicle, "field 'btnPlate' and method 'openPlateDialog'");
		target.btnPlate = Utils.castView(view, R.id.btnVehicle, "field 'btnPlate'", TextView.class);
		view7f09006c = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.openPlateDialog();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnGroup, "field 'btnGroup' and method 'openGroupDialog'");
		target.btnGroup = Utils.castView(view, R.id.btnGroup, "field 'btnGroup'", TextView.class);
		view7f090066 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.openGroupDialog();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'openDateDialog'");
		target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", TextView.class);
		view7f090062 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.openDateDialog();
			}
		});
		// No listener is attached, matching the area view that onCreateView makes unclickable.
		target.btnArea = Utils.findRequiredViewAsType(source, R.id.btnArea, "field 'btnArea'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btnGetReport, "method 'areaReportList'");
		view7f090065 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.areaReportList();
			}
		});
	}

	@Override
	public void unbind() {
		// Copying then nulling the target makes a second unbind fail fast.
		ReportsAreaFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnPlate = null;
		target.btnGroup = null;
		target.btnDate = null;
		target.btnArea = null;

		// Listeners are removed so the views no longer call into the released fragment.
		view7f09006c.setOnClickListener(null);
		view7f09006c = null;
		view7f090066.setOnClickListener(null);
		view7f090066 = null;
		view7f090062.setOnClickListener(null);
		view7f090062 = null;
		view7f090065.setOnClickListener(null);
		view7f090065 = null;
	}
}
