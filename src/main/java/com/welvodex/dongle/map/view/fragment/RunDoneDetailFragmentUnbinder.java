package com.welvodex.dongle.map.view.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

/**
 * Assigns the eight detail labels while constructing; the target fields are set directly, so they
 * cannot be private.
 */
public class RunDoneDetailFragmentUnbinder<T extends RunDoneDetailFragment> implements Unbinder {
  protected T target;

  protected RunDoneDetailFragmentUnbinder(T target, butterknife.a.c_2 finder, Object source) {
    this.target = target;

    target.tvTotalDistance = finder.a(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalTime = finder.a(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvHourSpeed = finder.a(source, R.id.tv_hour_speed, "field 'tvHourSpeed'", TextView.class);
    target.tvSpeed = finder.a(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvCalorie = finder.a(source, R.id.tv_calorie, "field 'tvCalorie'", TextView.class);
    target.tvTotalHigh = finder.a(source, R.id.tv_total_high, "field 'tvTotalHigh'", TextView.class);
    target.tvStepNum = finder.a(source, R.id.tv_step_num, "field 'tvStepNum'", TextView.class);
    target.tvStepFrquency = finder.a(source, R.id.tv_step_frquency, "field 'tvStepFrquency'", TextView.class);
  }
}
