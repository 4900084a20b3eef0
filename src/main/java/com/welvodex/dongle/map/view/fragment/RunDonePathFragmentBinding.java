/*
 * Butter Knife view binder for the run-done path fragment. The constructor finds each required
 * view by id through the Finder and writes it straight into the target's fields, and unbind nulls
 * them again. The see-detail view is the single view that also gets a listener, a debounced
 * DetailClickListener forwarding to the fragment's onClick. Unbind works once per binding; a
 * second call throws.
 */
package com.welvodex.dongle.map.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ZmDrawee;

public class RunDonePathFragmentBinding<T extends RunDonePathFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvSeeDetail so unbind can still detach the click listener after the
   * target's fields are cleared.
   */
  private View seeDetailView;

  /**
   * Butter Knife's required lookups throw, naming the quoted field, when a view is absent or of
   * the wrong type, so the layout must contain every id below.
   */
  protected RunDonePathFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvMinSpeed = finder.findRequiredViewAsType(source, R.id.tv_min_speed, "field 'tvMinSpeed'", TextView.class);
    target.tvCommonSpeed = finder.findRequiredViewAsType(source, R.id.tv_common_speed, "field 'tvCommonSpeed'", TextView.class);
    target.tvMaxSpeed = finder.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'tvMaxSpeed'", TextView.class);
    // Looked up as a plain View first because the same instance becomes both the tvSeeDetail field
    // and the click target.
    View view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'tvSeeDetail' and method 'onClick'");
    target.tvSeeDetail = (TextView) finder.castView(view, R.id.tv_see_detail, "field 'tvSeeDetail'");
    seeDetailView = view;
    seeDetailView.setOnClickListener(new DetailClickListener(this, target));
    target.llData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.flMap = finder.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    target.mQrCodeView = finder.findRequiredViewAsType(source, R.id.qrCode, "field 'mQrCodeView'", ImageView.class);
    target.zmAvantor = finder.findRequiredViewAsType(source, R.id.zm_avantor, "field 'zmAvantor'", ZmDrawee.class);
    target.rlShareContent = finder.findRequiredViewAsType(source, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name_share, "field 'tvName'", TextView.class);
    target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivMap = finder.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("bindings already cleared.");

    target.tvTime = null;
    target.tvDistance = null;
    target.tvMinSpeed = null;
    target.tvCommonSpeed = null;
    target.tvMaxSpeed = null;
    target.tvSeeDetail = null;
    target.llData = null;
    target.container = null;
    target.flMap = null;
    target.mQrCodeView = null;
    target.zmAvantor = null;
    target.rlShareContent = null;
    target.tvName = null;
    target.ivGender = null;
    target.ivMap = null;

    // Removing the listener drops the DetailClickListener, which refers to both this binding and
    // the fragment.
    seeDetailView.setOnClickListener(null);
    seeDetailView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
