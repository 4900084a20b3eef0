/*
 * Binds a CardEditActivity's views. Each required view is looked up by id in the source and stored
 * in a target field, and three views get debounced click listeners that call hideEditViews,
 * saveCardInfo and doFinish on the target. The edit overlay is looked up once and serves both as a
 * field and as a click target.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class CardEditActivityUnbinder<T extends CardEditActivity> implements Unbinder {
    protected T target;

    private View editLayoutView;
    private View saveView;
    private View finishView;

    /**
     * Each quoted description is what the finder reports when an id is missing from the source, so
     * a layout that lacks any of these ids fails here rather than later.
     */
    protected CardEditActivityUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        target.ltbTvMiddle = finder.findRequiredViewAsType(source, R.id.ltb_tv_middle, "field 'ltbTvMiddle'", TextView.class);
        target.ltbTvRight = finder.findRequiredViewAsType(source, R.id.ltb_tv_right, "field 'ltbTvRight'", TextView.class);
        target.lvContent = finder.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        editLayoutView = finder.findRequiredView(source, R.id.rl_layout_edit, "field 'rlLayoutEdit' and method 'hideEditViews'");
        target.rlLayoutEdit = (RelativeLayout) finder.castView(editLayoutView, R.id.rl_layout_edit, "field 'rlLayoutEdit'");
        editLayoutView.setOnClickListener(new HideEditViewsClickListener(this, target));
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.llScrollContent = finder.findRequiredViewAsType(source, R.id.ll_scroll_content, "field 'llScrollContent'", LinearLayout.class);
        target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // The two header areas are bound only for their clicks and get no field on the target.
        saveView = finder.findRequiredView(source, R.id.ltb_layout_right, "method 'saveCardInfo'");
        saveView.setOnClickListener(new SaveClickListener(this, target));
        finishView = finder.findRequiredView(source, R.id.ltb_layout_left, "method 'doFinish'");
        finishView.setOnClickListener(new FinishClickListener(this, target));
    }

    @Override
    public void unbind() {
        target = null;
    }
}
