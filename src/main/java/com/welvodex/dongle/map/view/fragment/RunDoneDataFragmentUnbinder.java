/*
 * Binds RunDoneDataFragment's three speed text views and its speed list by id, and nulls them
 * again in unbind. findRequiredViewAsType fails if a view is missing or of another type. Unbind
 * may run only once: a second call throws because target is already null.
 */
package com.welvodex.dongle.map.view.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunDoneDataFragmentUnbinder<T extends RunDoneDataFragment> implements Unbinder {
  protected T target;

  protected RunDoneDataFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The quoted field names appear only in the error raised for a missing or mistyped view.
    target.tvSpeedCommon = finder.findRequiredViewAsType(source, R.id.tv_speed_common, "field 'tvSpeedCommon'", TextView.class);
    target.tvSpeedMax = finder.findRequiredViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
    target.tvSpeedMin = finder.findRequiredViewAsType(source, R.id.tv_speed_min, "field 'tvSpeedMin'", TextView.class);
    target.lvSpeed = finder.findRequiredViewAsType(source, R.id.lv_speed, "field 'lvSpeed'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSpeedCommon = null;
    target.tvSpeedMax = null;
    target.tvSpeedMin = null;
    target.lvSpeed = null;

    this.target = null;
  }
}
