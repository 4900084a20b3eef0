/*
 * Writes the run detail screen's three charts and its title bar into activity fields, and gives
 * the back view a listener that calls the activity's onClick. unbind undoes each step. The
 * constructor must finish before unbind, and unbind may run only once: a second call finds target
 * null and throws.
 */
package com.welvodex.dongle.map.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.chart.ChartHorizontalBar;
import com.welvodex.dongle.common.customview.chart.ChartLine;

public class RunDataDetailActivityBinding<T extends RunDataDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because the activity gets no field for this view, and unbind needs it to detach the
   * listener set in the constructor.
   */
  private View backView;

  protected RunDataDetailActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mPaceChart = finder.findRequiredViewAsType(source, R.id.chart_pace_runDataDetail, "field 'mPaceChart'", ChartHorizontalBar.class);
    target.mAltitudeChart = finder.findRequiredViewAsType(source, R.id.chart_altitude_runDataDetail, "field 'mAltitudeChart'", ChartLine.class);
    target.mStepChart = finder.findRequiredViewAsType(source, R.id.chart_step_runDataDetail, "field 'mStepChart'", ChartLine.class);
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", RelativeLayout.class);
    backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView.setOnClickListener(new RunDataDetailBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPaceChart = null;
    target.mAltitudeChart = null;
    target.mStepChart = null;
    target.mTitleView = null;

    // Clearing the listener drops its reference to the activity, so the back view no longer holds
    // the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
