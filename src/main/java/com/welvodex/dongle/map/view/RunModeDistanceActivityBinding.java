/*
 * Wires the run-distance screen's eight tappable views to RunModeDistanceActivity and detaches
 * them again. The constructor looks up each view by resource ID in source, keeps it in a private
 * field and gives it its own debounced listener. Every listener forwards to target.onClick, so
 * that one method receives taps from all eight views and must tell them apart by the view passed
 * in. unbind undoes the wiring and may run only once.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunModeDistanceActivityBinding<T extends RunModeDistanceActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View customView;

  private View oneKmView;

  private View threeKmView;

  private View fiveKmView;

  private View tenKmView;

  private View halfView;

  private View fullView;

  /**
   * findRequiredView fails with an error that names the missing ID and the description string, so
   * the layout must contain all eight IDs before construction can finish.
   */
  protected RunModeDistanceActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new RunModeDistanceBackClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_custom, "method 'onClick'");
    customView = view;
    view.setOnClickListener(new RunModeDistanceCustomClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_1km, "method 'onClick'");
    oneKmView = view;
    view.setOnClickListener(new RunModeDistance1kmClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_3km, "method 'onClick'");
    threeKmView = view;
    view.setOnClickListener(new RunModeDistance3kmClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_5km, "method 'onClick'");
    fiveKmView = view;
    view.setOnClickListener(new RunModeDistance5kmClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_10km, "method 'onClick'");
    tenKmView = view;
    view.setOnClickListener(new RunModeDistance10kmClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_half, "method 'onClick'");
    halfView = view;
    view.setOnClickListener(new RunModeDistanceHalfClick(this, target));
    view = finder.findRequiredView(source, R.id.layout_runDistance_full, "method 'onClick'");
    fullView = view;
    view.setOnClickListener(new RunModeDistanceFullClick(this, target));
  }

  @Override
  public void unbind() {
    // target is null only after a first unbind, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the view's reference to the listener and, through it, to the
    // activity; nulling the field then leaves this binding holding no views.
    backView.setOnClickListener(null);
    backView = null;
    customView.setOnClickListener(null);
    customView = null;
    oneKmView.setOnClickListener(null);
    oneKmView = null;
    threeKmView.setOnClickListener(null);
    threeKmView = null;
    fiveKmView.setOnClickListener(null);
    fiveKmView = null;
    tenKmView.setOnClickListener(null);
    tenKmView = null;
    halfView.setOnClickListener(null);
    halfView = null;
    fullView.setOnClickListener(null);
    fullView = null;

    target = null;
  }
}
