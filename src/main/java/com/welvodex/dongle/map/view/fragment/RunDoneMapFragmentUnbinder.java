/*
 * Binds RunDoneMapFragment's time label, six image buttons and button row. Each button gets its
 * own debouncing listener that forwards to the fragment's onClick. The six views are also kept in
 * private fields, because unbind must still reach them to detach the listeners after the
 * fragment's fields are nulled. Unbind may run only once.
 */
package com.welvodex.dongle.map.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunDoneMapFragmentUnbinder<T extends RunDoneMapFragment> implements Unbinder {
  protected T target;

  /**
   * Private references to the clickable views. unbind uses these rather than the fragment's
   * fields, which it has already cleared by then.
   */
  private View kmView;

  private View markerView;

  private View locationView;

  private View mapView;

  private View cheatView;

  private View uploadView;

  protected RunDoneMapFragmentUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // view is reused for each button. It is found as a plain View, cast to ImageView for the
    // fragment field, stored here and then given its listener.
    View view;
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The description names both the field and the onClick method and appears in the error if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.iv_km, "field 'ivKm' and method 'onClick'");
    target.ivKm = (ImageView) finder.castView(view, R.id.iv_km, "field 'ivKm'");
    kmView = view;
    // Each listener holds this unbinder and the fragment, so the view keeps both reachable until
    // unbind removes the listener.
    view.setOnClickListener(new KmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_marker, "field 'ivMarker' and method 'onClick'");
    target.ivMarker = (ImageView) finder.castView(view, R.id.iv_marker, "field 'ivMarker'");
    markerView = view;
    view.setOnClickListener(new MarkerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = (ImageView) finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    locationView = view;
    view.setOnClickListener(new LocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onClick'");
    target.ivMap = (ImageView) finder.castView(view, R.id.iv_map, "field 'ivMap'");
    mapView = view;
    view.setOnClickListener(new MapClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_cheat, "field 'ivCheat' and method 'onClick'");
    target.ivCheat = (ImageView) finder.castView(view, R.id.iv_cheat, "field 'ivCheat'");
    cheatView = view;
    view.setOnClickListener(new CheatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = (ImageView) finder.castView(view, R.id.iv_upload, "field 'ivUpload'");
    uploadView = view;
    view.setOnClickListener(new UploadClickListener(this, target));
    target.llButtons = finder.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.ivKm = null;
    target.ivMarker = null;
    target.ivLocation = null;
    target.ivMap = null;
    target.ivCheat = null;
    target.ivUpload = null;
    target.llButtons = null;

    // Listeners are removed after the fields are nulled, which works because the views are still
    // held here. This lets each view drop its reference to the fragment.
    kmView.setOnClickListener(null);
    kmView = null;
    markerView.setOnClickListener(null);
    markerView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    cheatView.setOnClickListener(null);
    cheatView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;

    this.target = null;
  }
}
