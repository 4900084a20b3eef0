/*
 * Binds no fields on the run-mode activity. It only attaches debouncing click handlers to the back
 * icon and the three mode rows, each forwarding to the activity's onClick. The views are kept
 * privately so unbind can remove those handlers.
 */
package com.welvodex.dongle.map.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class RunModeActivityBinder<T extends RunModeActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View commonView;
    private View distanceView;
    private View timeView;

    protected RunModeActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // With no field to assign, the view is stored only in this binder, and the description
        // names just the method.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new RunModeBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_run_common, "method 'onClick'");
        commonView = view;
        view.setOnClickListener(new RunModeCommonClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_run_distance, "method 'onClick'");
        distanceView = view;
        view.setOnClickListener(new RunModeDistanceClickListener(this, target));
        view = finder.findRequiredView(source, R.id.layout_run_time, "method 'onClick'");
        timeView = view;
        view.setOnClickListener(new RunModeTimeClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // There are no target fields to clear, but the guard still makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        backView.setOnClickListener(null);
        backView = null;
        commonView.setOnClickListener(null);
        commonView = null;
        distanceView.setOnClickListener(null);
        distanceView = null;
        timeView.setOnClickListener(null);
        timeView = null;

        this.target = null;
    }
}
