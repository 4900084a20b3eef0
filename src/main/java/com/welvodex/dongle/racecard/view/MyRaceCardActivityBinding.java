/*
 * Fills MyRaceCardActivity's title, list and edit-layout fields from source and attaches debounced
 * listeners. Tapping the edit layout calls hideEditViews, the top-left layout calls doFinish and
 * the top-right layout calls saveCardInfo. Lookups use Butter Knife's Finder, which throws when a
 * required view is absent. The two top layouts are kept only in this binding, not on the activity.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;


import com.welvodex.dongle.R;

/**
 * 我的卡片的绑定器
 */
public class MyRaceCardActivityBinding<T extends MyRaceCardActivity> implements Unbinder {
  protected T target;

  private View editLayoutView;

  private View topLeftView;

  private View topRightView;

  protected MyRaceCardActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.ltbTvMiddle = finder.findRequiredViewAsType(source, R.id.tv_top_middle, "field 'ltbTvMiddle'", TextView.class);
    target.ltbTvRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'ltbTvRight'", TextView.class);
    target.lvContent = finder.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_layout_edit, "field 'rlLayoutEdit' and method 'hideEditViews'");
    target.rlLayoutEdit = (RelativeLayout) finder.castView(view, R.id.rl_layout_edit, "field 'rlLayoutEdit'");
    editLayoutView = view;
    view.setOnClickListener(new HideEditViewsClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.ll_top_layout_left, "method 'doFinish'");
    topLeftView = view;
    view.setOnClickListener(new DoFinishClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_top_layout_right, "method 'saveCardInfo'");
    topRightView = view;
    view.setOnClickListener(new SaveCardClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Clearing target leaves the three listeners attached to their views, and each still holds the
    // activity.
    target = null;
  }
}
