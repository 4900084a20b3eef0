/*
 * Binds the eight run-summary text views of RunDoneDetailFragment from source and nulls them again
 * in unbind. Because every lookup is required, a missing or mistyped view fails at bind time
 * rather than later as a null field.
 */
package com.welvodex.dongle.map.view.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunDoneDetailFragmentUnbinder<T extends RunDoneDetailFragment> implements Unbinder {
  protected T target;

  protected RunDoneDetailFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvTotalDistance = finder.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalTime = finder.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvHourSpeed = finder.findRequiredViewAsType(source, R.id.tv_hour_speed, "field 'tvHourSpeed'", TextView.class);
    target.tvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvCalorie = finder.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvCalorie'", TextView.class);
    target.tvTotalHigh = finder.findRequiredViewAsType(source, R.id.tv_total_high, "field 'tvTotalHigh'", TextView.class);
    target.tvStepNum = finder.findRequiredViewAsType(source, R.id.tv_step_num, "field 'tvStepNum'", TextView.class);
    target.tvStepFrquency = finder.findRequiredViewAsType(source, R.id.tv_step_frquency, "field 'tvStepFrquency'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalDistance = null;
    target.tvTotalTime = null;
    target.tvHourSpeed = null;
    target.tvSpeed = null;
    target.tvCalorie = null;
    target.tvTotalHigh = null;
    target.tvStepNum = null;
    target.tvStepFrquency = null;

    // Clearing target last is what lets the check above detect the next call.
    this.target = null;
  }
}
