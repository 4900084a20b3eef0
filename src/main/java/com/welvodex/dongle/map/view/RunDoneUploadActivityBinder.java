/*
 * Binds the run-summary screen: five statistic text views, the title views, and two clickable
 * views, the upload button and the left text. Each clickable view gets a debouncing click handler
 * that forwards to the activity's onClick. Clickable views are kept in private fields so unbind
 * can remove their listeners after it has nulled the target's fields. A second unbind throws.
 */
package com.welvodex.dongle.map.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class RunDoneUploadActivityBinder<T extends RunDoneUploadActivity> implements Unbinder {
    protected T target;

    /**
     * These references outlive the target's own fields during unbind. They are the only way left
     * to reach the views and detach their listeners.
     */
    private View btnUploadView;
    private View tvLeftView;

    protected RunDoneUploadActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvTotalDistance = finder.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
        target.tvTotalRuntime = finder.findRequiredViewAsType(source, R.id.tv_total_runtime, "field 'tvTotalRuntime'", TextView.class);
        target.tvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvUsed = finder.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
        target.tvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        View view;
        // The description names both the field and the onClick method, so an error for a missing
        // view covers both uses.
        view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
        target.btnUpload = (Button) finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
        btnUploadView = view;
        view.setOnClickListener(new RunDoneUploadButtonClickListener(this, target));
        // On this screen ivBack is bound as a field only and gets no click handler. Only btnUpload
        // and tvLeft route clicks to the activity.
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        tvLeftView = view;
        view.setOnClickListener(new RunDoneUploadLeftClickListener(this, target));
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSet = finder.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard relies on target being nulled as the last step, which makes unbind usable only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTotalDistance = null;
        target.tvTotalRuntime = null;
        target.tvSpeed = null;
        target.tvUsed = null;
        target.tvHeight = null;
        target.btnUpload = null;
        target.ivBack = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivSet = null;

        // Listeners are cleared after the fields, through the kept references, so no view keeps a
        // handler that points at the activity.
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;

        this.target = null;
    }
}
