/*
 * Binds RunOutDoorActivity's views from a layout source. The constructor fills 31 view fields on
 * the target by resource ID, and for five of them (tvLeft, ivSet, llPause, llContinue, ivLock) it
 * also attaches a debounced listener that forwards taps to target.onClick. The binding keeps its
 * own references to those five views so unbind can detach their listeners. unbind may run only
 * once: it nulls all 31 target fields and the five listeners, leaving the activity with no view
 * references.
 */
package com.welvodex.dongle.map.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps2d.MapView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.CircleProgressView;

public class RunOutDoorActivityBinding<T extends RunOutDoorActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * This field and the four below it are held so unbind can remove the listener; the activity's
   * own field for the same view is cleared separately.
   */
  private View leftView;

  private View setView;

  private View pauseView;

  private View continueView;

  private View lockView;

  /**
   * Every lookup is required: a missing ID or a view of the wrong class stops construction with an
   * error naming the field, so the layout and the activity's field types must agree.
   */
  protected RunOutDoorActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field, so the listener and the field refer to the same instance.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    leftView = view;
    view.setOnClickListener(new RunOutDoorTvLeftClick(this, target));
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
    target.ivSet = (ImageView) finder.castView(view, R.id.iv_set, "field 'ivSet'");
    setView = view;
    view.setOnClickListener(new RunOutDoorSetClick(this, target));
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.mapview = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.ivGpsSignal = finder.findRequiredViewAsType(source, R.id.iv_gps_signal, "field 'ivGpsSignal'", ImageView.class);
    target.tvPauseTip = finder.findRequiredViewAsType(source, R.id.tv_pause_tip, "field 'tvPauseTip'", TextView.class);
    target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvHigh = finder.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvUsed = finder.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_pause, "field 'llPause' and method 'onClick'");
    target.llPause = (LinearLayout) finder.castView(view, R.id.ll_pause, "field 'llPause'");
    pauseView = view;
    view.setOnClickListener(new RunOutDoorPauseClick(this, target));
    target.progressUnlock = finder.findRequiredViewAsType(source, R.id.progress_unlock, "field 'progressUnlock'", CircleProgressView.class);
    target.relUnlock = finder.findRequiredViewAsType(source, R.id.rel_unlock, "field 'relUnlock'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_continue, "field 'llContinue' and method 'onClick'");
    target.llContinue = (LinearLayout) finder.castView(view, R.id.ll_continue, "field 'llContinue'");
    continueView = view;
    view.setOnClickListener(new RunOutDoorContinueClick(this, target));
    target.progressEnd = finder.findRequiredViewAsType(source, R.id.progress_end, "field 'progressEnd'", CircleProgressView.class);
    target.relEnd = finder.findRequiredViewAsType(source, R.id.rel_end, "field 'relEnd'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onClick'");
    target.ivLock = (ImageView) finder.castView(view, R.id.iv_lock, "field 'ivLock'");
    lockView = view;
    view.setOnClickListener(new RunOutDoorLockClick(this, target));
    target.llData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llAllData = finder.findRequiredViewAsType(source, R.id.ll_all_data, "field 'llAllData'", LinearLayout.class);
    target.relMapview = finder.findRequiredViewAsType(source, R.id.rel_mapview, "field 'relMapview'", RelativeLayout.class);
    target.llAll = finder.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llGpsSignal = finder.findRequiredViewAsType(source, R.id.ll_gps_signal, "field 'llGpsSignal'", LinearLayout.class);
    target.llPauseTip = finder.findRequiredViewAsType(source, R.id.ll_pause_tip, "field 'llPauseTip'", LinearLayout.class);
    target.tvIntervalDistance = finder.findRequiredViewAsType(source, R.id.tv_interval_distance, "field 'tvIntervalDistance'", TextView.class);
    target.tvGpsSignal = finder.findRequiredViewAsType(source, R.id.tv_gps_signal, "field 'tvGpsSignal'", TextView.class);
    target.tvCurrentSpeed = finder.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'tvCurrentSpeed'", TextView.class);
    target.tvCurrentStep = finder.findRequiredViewAsType(source, R.id.tv_current_step, "field 'tvCurrentStep'", TextView.class);
    target.tvTestIsvaild = finder.findRequiredViewAsType(source, R.id.tv_test_isvaild, "field 'tvTestIsvaild'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the field clearing use one value; this.target itself
    // is cleared last, after every listener is removed.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any later use of the activity's view fields finds null instead of a
    // view from the detached layout.
    target.ivBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivSet = null;
    target.llTitle = null;
    target.mapview = null;
    target.ivGpsSignal = null;
    target.tvPauseTip = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvSpeed = null;
    target.tvHigh = null;
    target.tvUsed = null;
    target.llPause = null;
    target.progressUnlock = null;
    target.relUnlock = null;
    target.llContinue = null;
    target.progressEnd = null;
    target.relEnd = null;
    target.ivLock = null;
    target.llData = null;
    target.llAllData = null;
    target.relMapview = null;
    target.llAll = null;
    target.llGpsSignal = null;
    target.llPauseTip = null;
    target.tvIntervalDistance = null;
    target.tvGpsSignal = null;
    target.tvCurrentSpeed = null;
    target.tvCurrentStep = null;
    target.tvTestIsvaild = null;

    // Listeners are removed before the references are dropped; from then on a tap on these views
    // no longer reaches the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    setView.setOnClickListener(null);
    setView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    lockView.setOnClickListener(null);
    lockView = null;

    this.target = null;
  }
}
