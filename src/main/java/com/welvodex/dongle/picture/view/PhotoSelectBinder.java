/*
 * Binds PhotoSelectActivity's four views and gives each its own click listener object, built with
 * this binder and the target. The bound ids match the cases handled by the activity's onClick. The
 * binder keeps its own references to the four views besides the activity fields. nullView is
 * stored as a plain View, while the other three go through castView to TextView. unbind clears
 * only the target.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class PhotoSelectBinder<T extends PhotoSelectActivity> implements Unbinder {
  protected T target;

  private View nullViewRef;

  private View cameraViewRef;

  private View galleryViewRef;

  private View cancelViewRef;

  protected PhotoSelectBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.v_null, "field 'nullView' and method 'onClick'");
    target.nullView = view;
    nullViewRef = view;
    view.setOnClickListener(new PhotoSelectFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = (TextView) finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    cameraViewRef = view;
    view.setOnClickListener(new PhotoSelectSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_gallery, "field 'tvGallery' and method 'onClick'");
    target.tvGallery = (TextView) finder.castView(view, R.id.tv_gallery, "field 'tvGallery'");
    galleryViewRef = view;
    view.setOnClickListener(new PhotoSelectThirdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    cancelViewRef = view;
    view.setOnClickListener(new PhotoSelectFourthClickListener(this, target));
  }

  @Override
  public void unbind() {
    target = null;
  }
}
