/*
 * Binds the medal screen's views into the activity's fields: the top bar's icons and texts, the
 * list, the empty image, the toolbar and the share layout. The left and right sides of the top bar
 * also share one debouncing click listener that forwards the tapped view to the activity's
 * onClick. Every lookup is required, so a layout without one of these ids fails while binding.
 * unbind clears both listeners, nulls each field and then target, so it can run only once.
 */
package com.welvodex.dongle.medal.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

/**
 * Binds MyMedalsActivity's views and sends the clicks on both top bar buttons to onClick.
 */
public class MyMedalsActivityUnbinder<T extends MyMedalsActivity> implements Unbinder {
    protected T target;
    private View leftView;
    private View rightView;

    protected MyMedalsActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        target.ivTopLeft = finder.findRequiredViewAsType(source, R.id.iv_top_left, "field 'ivTopLeft'", ImageView.class);
        target.tvTopLeft = finder.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
        View view = finder.findRequiredView(source, R.id.ll_top_layout_left, "field 'llTopLayoutLeft' and method 'onClick'");
        target.llTopLayoutLeft = finder.castView(view, R.id.ll_top_layout_left, "field 'llTopLayoutLeft'");
        // leftView and rightView keep the clickable views so unbind can remove their listeners
        // without going through the activity's fields.
        leftView = view;
        view.setOnClickListener(click);
        target.tvTopMiddle = finder.findRequiredViewAsType(source, R.id.tv_top_middle, "field 'tvTopMiddle'", TextView.class);
        target.ivTopRight = finder.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        // view is reused for the right side, since the left one is already kept in leftView.
        view = finder.findRequiredView(source, R.id.ll_top_layout_right, "field 'llTopLayoutRight' and method 'onClick'");
        target.llTopLayoutRight = finder.castView(view, R.id.ll_top_layout_right, "field 'llTopLayoutRight'");
        rightView = view;
        view.setOnClickListener(click);
        target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.lvMedals = finder.findRequiredViewAsType(source, R.id.lv_medals, "field 'lvMedals'", ListView.class);
        target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rlShareView = finder.findRequiredViewAsType(source, R.id.rl_share_medals_layout, "field 'rlShareView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of acting on views that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The listeners are removed first, because they capture the activity and call its onClick.
        leftView.setOnClickListener(null);
        rightView.setOnClickListener(null);
        leftView = null;
        rightView = null;
        target.ivTopLeft = null;
        target.tvTopLeft = null;
        target.llTopLayoutLeft = null;
        target.tvTopMiddle = null;
        target.ivTopRight = null;
        target.llTopLayoutRight = null;
        target.tvTopRight = null;
        target.lvMedals = null;
        target.ivEmpty = null;
        target.rlToolbar = null;
        target.rlShareView = null;
        target = null;
    }
}
