/*
 * Connects the statistics screen to its activity. It stores the content layout in the activity and
 * gives eight views click listeners, each of which calls one no-argument activity method, such as
 * backButtonPress or reLoad. Every view is looked up as required, so a missing id stops
 * construction with an exception that names the method the view was meant for. unbind reverses
 * each step and throws if it is called a second time.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunDataStatisticActivityBinding<T extends RunDataStatisticActivity> implements Unbinder {
  protected T target;

  /**
   * Only this binding holds the eight clickable views, since none of them is written into the
   * activity, so unbind needs these references to remove the listeners.
   */
  private View backView;

  private View distanceView;

  private View paceView;

  private View time5kmView;

  private View time10kmView;

  private View halfMarathonView;

  private View fullMarathonView;

  private View reloadView;

  protected RunDataStatisticActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // No cast is made here, so the activity's field must accept a plain View.
    target.mContentLayout = finder.findRequiredView(source, R.id.contentLayout, "field 'mContentLayout'");
    backView = finder.findRequiredView(source, R.id.iv_back, "method 'backButtonPress'");
    backView.setOnClickListener(new RunDataStatisticBackClickListener(this, target));
    distanceView = finder.findRequiredView(source, R.id.layout_bestTime_distance, "method 'farthestDistanceClick'");
    distanceView.setOnClickListener(new RunDataStatisticBestDistanceClickListener(this, target));
    paceView = finder.findRequiredView(source, R.id.layout_bestTime_pace, "method 'fastestPaceClick'");
    paceView.setOnClickListener(new RunDataStatisticBestPaceClickListener(this, target));
    time5kmView = finder.findRequiredView(source, R.id.layout_bestTime_5km, "method 'fastestTime5km'");
    time5kmView.setOnClickListener(new RunDataStatisticBest5kmClickListener(this, target));
    time10kmView = finder.findRequiredView(source, R.id.layout_bestTime_10km, "method 'fastestTime10km'");
    time10kmView.setOnClickListener(new RunDataStatisticBest10kmClickListener(this, target));
    halfMarathonView = finder.findRequiredView(source, R.id.layout_bestTime_halfMarathon, "method 'fastestTimeHalfMarathon'");
    halfMarathonView.setOnClickListener(new RunDataStatisticBestHalfMarathonClickListener(this, target));
    fullMarathonView = finder.findRequiredView(source, R.id.layout_bestTime_fullMarathon, "method 'fastestTimeFullMarathon'");
    fullMarathonView.setOnClickListener(new RunDataStatisticBestFullMarathonClickListener(this, target));
    reloadView = finder.findRequiredView(source, R.id.tv_reload, "method 'reLoad'");
    reloadView.setOnClickListener(new RunDataStatisticReloadClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The content layout is the only view written into the activity, so it is the one activity
    // field to clear.
    target.mContentLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    distanceView.setOnClickListener(null);
    distanceView = null;
    paceView.setOnClickListener(null);
    paceView = null;
    time5kmView.setOnClickListener(null);
    time5kmView = null;
    time10kmView.setOnClickListener(null);
    time10kmView = null;
    halfMarathonView.setOnClickListener(null);
    halfMarathonView = null;
    fullMarathonView.setOnClickListener(null);
    fullMarathonView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;

    // Nulling target last marks the binding as cleared, so a later unbind call hits the check
    // above and throws.
    this.target = null;
  }
}
