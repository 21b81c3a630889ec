/*
 * Connects AlarmFragment's view fields to its layout: the constructor looks up each id in the
 * given root view and assigns it with the required type, and unbind sets those fields back to null
 * so the fragment stops referring to the views.
 */
package com.miberix.tekirdag.ui.fragments.alarms;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    target.listAlarm = Utils.findRequiredViewAsType(source, R.id.listAlarm, "field 'listAlarm'", ListView.class);
    target.refreshListAlarmLay = Utils.findRequiredViewAsType(source, R.id.refreshListLayAlarm, "field 'refreshListAlarmLay'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAlarm = null;
    target.refreshListAlarmLay = null;
    target.emptyView = null;
  }
}
