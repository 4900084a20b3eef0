/*
 * Wires the run-time screen's seven tappable views to RunModeTimeActivity and detaches them again.
 * The constructor looks up each view by resource ID, keeps it in a private field and attaches its
 * own debounced listener. Every listener forwards to target.onClick, which must tell the views
 * apart by the view it receives. unbind reverses this exactly once.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunModeTimeActivityBinding<T extends RunModeTimeActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View customView;

  private View tenMinView;

  private View twelveMinView;

  private View thirtyMinView;

  private View sixtyMinView;

  private View hundredTwentyMinView;

  /**
   * Each lookup is required: a missing ID fails with an error naming the ID and the description
   * string, so construction succeeds only if all seven views exist.
   */
  protected RunModeTimeActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new RunModeTimeBackClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_custom, "method 'onClick'");
    customView = view;
    view.setOnClickListener(new RunModeTimeCustomClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_10min, "method 'onClick'");
    tenMinView = view;
    view.setOnClickListener(new RunModeTime10minClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_12min, "method 'onClick'");
    twelveMinView = view;
    view.setOnClickListener(new RunModeTime12minClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_30min, "method 'onClick'");
    thirtyMinView = view;
    view.setOnClickListener(new RunModeTime30minClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_60min, "method 'onClick'");
    sixtyMinView = view;
    view.setOnClickListener(new RunModeTime60minClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runTime_120min, "method 'onClick'");
    hundredTwentyMinView = view;
    view.setOnClickListener(new RunModeTime120minClick(this, target));
  }

  @Override
  public void unbind() {
    // target is cleared only at the end of a successful unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener breaks the view's link to the activity; the field is then nulled so
    // this binding keeps no views alive.
    backView.setOnClickListener(null);
    backView = null;
    customView.setOnClickListener(null);
    customView = null;
    tenMinView.setOnClickListener(null);
    tenMinView = null;
    twelveMinView.setOnClickListener(null);
    twelveMinView = null;
    thirtyMinView.setOnClickListener(null);
    thirtyMinView = null;
    sixtyMinView.setOnClickListener(null);
    sixtyMinView = null;
    hundredTwentyMinView.setOnClickListener(null);
    hundredTwentyMinView = null;

    target = null;
  }
}
