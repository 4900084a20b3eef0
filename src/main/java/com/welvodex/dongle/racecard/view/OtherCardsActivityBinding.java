/*
 * Fills OtherCardsActivity's title bar, empty-state layout and swipe-menu card list fields from
 * source. It gives the left and right title-bar layouts debounced listeners that call doFinish and
 * addCard. Butter Knife's Finder throws if any required view is missing and uses the description
 * in its message. The two clickable layouts are stored both on the activity and in this binding.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;


import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welvodex.dongle.R;

/**
 * 其他卡片列表的绑定器
 */
public class OtherCardsActivityBinding<T extends OtherCardsActivity> implements Unbinder {
  protected T target;

  private View leftLayoutView;

  private View rightLayoutView;

  protected OtherCardsActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ltb_layout_left, "field 'ltbLayoutLeft' and method 'doFinish'");
    target.ltbLayoutLeft = (LinearLayout) finder.castView(view, R.id.ltb_layout_left, "field 'ltbLayoutLeft'");
    leftLayoutView = view;
    view.setOnClickListener(new OtherCardsFinishClickListener(this, target));
    target.ltbTvMiddle = finder.findRequiredViewAsType(source, R.id.ltb_tv_middle, "field 'ltbTvMiddle'", TextView.class);
    target.ltbImgRight = finder.findRequiredViewAsType(source, R.id.ltb_img_right, "field 'ltbImgRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ltb_layout_right, "field 'ltbLayoutRight' and method 'addCard'");
    target.ltbLayoutRight = (LinearLayout) finder.castView(view, R.id.ltb_layout_right, "field 'ltbLayoutRight'");
    rightLayoutView = view;
    view.setOnClickListener(new AddCardClickListener(this, target));
    // llEmpty and lvCards are only stored here and get no listener from this binding.
    target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.lvCards = finder.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    // Only target is cleared; the two listeners stay on their layouts.
    target = null;
  }
}
