/*
 * Assigns PhotoHandleActivity's seven view fields by looking each id up in the source with
 * findRequiredViewAsType, which also checks the view's type. The quoted field names appear in the
 * error it raises when a view is missing or of the wrong type. unbind only drops the target
 * reference and leaves the assigned fields in place.
 */
package com.welvodex.dongle.picture.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class PhotoHandleBinder<T extends PhotoHandleActivity> implements Unbinder {
  protected T target;

  protected PhotoHandleBinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.layoutBack = finder.findRequiredViewAsType(source, R.id.ll_top_layout_left, "field 'layoutBack'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_top_middle, "field 'tvTitle'", TextView.class);
    target.ivArrowLeft = finder.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = finder.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_result_achievement, "field 'viewPager'", ViewPager.class);
    target.tvSendEmail = finder.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
    target.tvSaveMobile = finder.findRequiredViewAsType(source, R.id.tv_save_mobile, "field 'tvSaveMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
