/*
 * Connects the run start screen to its activity. Fourteen views are written into activity fields,
 * and four of them (back, iv_set, total distance and start) also get debounced click listeners.
 * Each of those four is looked up once, cast for its field and kept in this binding, so unbind can
 * still detach its listener after the activity field is cleared. Every lookup is required, so a
 * missing or mistyped view stops binding with an exception that names the field. unbind clears
 * everything and throws on a second call.
 */
package com.welvodex.dongle.map.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.RippleBackground;

public class RunStartActivityBinding<T extends RunStartActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View setView;

  private View totalDistanceView;

  private View startView;

  protected RunStartActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable view, so a single lookup serves both the activity
    // field and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    backView = view;
    backView.setOnClickListener(new RunStartBackClickListener(this, target));
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
    target.ivSet = (ImageView) finder.castView(view, R.id.iv_set, "field 'ivSet'");
    setView = view;
    setView.setOnClickListener(new RunStartSetClickListener(this, target));
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.ivGpsSignal = finder.findRequiredViewAsType(source, R.id.iv_gps_signal, "field 'ivGpsSignal'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tvTotalDistance' and method 'onClick'");
    target.tvTotalDistance = (TextView) finder.castView(view, R.id.tv_total_distance, "field 'tvTotalDistance'");
    totalDistanceView = view;
    // Unlike the other three, this listener calls the activity's no-argument onClick, so the view
    // is not passed on.
    totalDistanceView.setOnClickListener(new RunStartTotalDistanceClickListener(this, target));
    target.tvTotalTime = finder.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTimes = finder.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'tvStart'");
    startView = view;
    startView.setOnClickListener(new RunStartStartClickListener(this, target));
    target.ripple = finder.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", RippleBackground.class);
    target.llAll = finder.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.tvCountdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.rippleCountdown = finder.findRequiredViewAsType(source, R.id.ripple_countdown, "field 'rippleCountdown'", RippleBackground.class);
    // Bound as a ViewStub, so the first-run layout exists only as a stub until something inflates
    // it.
    target.mFirstRunLayout = finder.findRequiredViewAsType(source, R.id.layout_firstRun, "field 'mFirstRunLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSet = null;
    target.llTitle = null;
    target.ivGpsSignal = null;
    target.tvTotalDistance = null;
    target.tvTotalTime = null;
    target.tvTimes = null;
    target.tvStart = null;
    target.ripple = null;
    target.llAll = null;
    target.tvCountdown = null;
    target.rippleCountdown = null;
    target.mFirstRunLayout = null;

    // Listeners are removed through this binding's own references because the activity fields were
    // nulled above.
    backView.setOnClickListener(null);
    backView = null;
    setView.setOnClickListener(null);
    setView = null;
    totalDistanceView.setOnClickListener(null);
    totalDistanceView = null;
    startView.setOnClickListener(null);
    startView = null;

    // Clearing target last makes a second unbind throw instead of touching the views again.
    this.target = null;
  }
}
