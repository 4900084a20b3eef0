/*
 * Butter Knife binding for the task centre: the constructor puts the toolbar, its title, the
 * pinned list and the empty view into the activity's fields and wires the back button; unbind
 * undoes all of it.
 */
package com.welvodex.dongle.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.PinnedSectionListView;

/**
 * Binds TaskActivity's views and sends the back button's click to onClick.
 */
public class TaskUnbinder<T extends TaskActivity> implements Unbinder {
    protected T target;
    private View backView;

    protected TaskUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
        target.mToolBarTitleTv = finder.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolBarTitleTv'", TextView.class);
        target.mListView = finder.findRequiredViewAsType(source, R.id.task_lv, "field 'mListView'", PinnedSectionListView.class);
        target.mEmptyView = finder.findRequiredViewAsType(source, R.id.task_empty_ll, "field 'mEmptyView'", LinearLayout.class);
        backView = finder.findRequiredView(source, R.id.toolbar_back_ll, "method 'onClick'");
        // The debouncing listener drops taps that come in quick succession, so a double tap on
        // back reaches onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails loudly instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The click listener is removed first, so the view no longer holds the activity once the
        // fields are cleared.
        backView.setOnClickListener(null);
        backView = null;
        target.mToolBar = null;
        target.mToolBarTitleTv = null;
        target.mListView = null;
        target.mEmptyView = null;
        target = null;
    }
}
