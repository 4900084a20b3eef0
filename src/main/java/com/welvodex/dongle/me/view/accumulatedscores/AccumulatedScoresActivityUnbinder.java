/*
 * Binds the scores screen's views into the activity's fields and routes clicks on the see-task
 * text and the close icon through one debouncing listener to the activity's onClick. The
 * constructor finds each view, and the Finder fails if a required one is missing. unbind reverses
 * this: it clears both listeners, then nulls each field it set, and a second call throws.
 */
package com.welvodex.dongle.me.view.accumulatedscores;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

/**
 * Binds MyAccumulatedScoresActivity's views; close and "see tasks" go to onClick.
 */
public class AccumulatedScoresActivityUnbinder<T extends MyAccumulatedScoresActivity> implements Unbinder {
    protected T target;
    private View seeTaskView;
    private View closeView;

    protected AccumulatedScoresActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // One debouncing listener serves both views and hands the tapped view to onClick.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        target.tvScores = finder.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
        seeTaskView = finder.findRequiredView(source, R.id.tv_see_task, "field 'tvSeeTask' and method 'onClick'");
        target.tvSeeTask = finder.castView(seeTaskView, R.id.tv_see_task, "field 'tvSeeTask'");
        seeTaskView.setOnClickListener(click);
        closeView = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = finder.castView(closeView, R.id.iv_close, "field 'ivClose'");
        closeView.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag. It is nulled last, so a second unbind throws instead
        // of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        seeTaskView.setOnClickListener(null);
        closeView.setOnClickListener(null);
        seeTaskView = null;
        closeView = null;
        target.tvScores = null;
        target.tvSeeTask = null;
        target.ivClose = null;
        target = null;
    }
}
