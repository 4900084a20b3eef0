/*
 * Binds the run-history title bar. The back and settings icons are both stored as fields and given
 * click handlers, while the other title views are fields only. The clickable views are kept
 * privately so unbind can detach them after it has nulled the target's fields. unbind works once
 * and throws on a second call.
 */
package com.welvodex.dongle.map.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class RunHistoryActivityBinder<T extends RunHistoryActivity> implements Unbinder {
    protected T target;

    private View ivBackView;
    private View ivSetView;

    protected RunHistoryActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Unlike the upload screen, iv_back here gets a click handler as well as a field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        ivBackView = view;
        view.setOnClickListener(new RunHistoryBackClickListener(this, target));
        target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
        target.ivSet = (ImageView) finder.castView(view, R.id.iv_set, "field 'ivSet'");
        ivSetView = view;
        view.setOnClickListener(new RunHistorySetClickListener(this, target));
        target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The same single-use guard is used here, because target is cleared as the last step of
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivSet = null;
        target.llTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSetView.setOnClickListener(null);
        ivSetView = null;

        this.target = null;
    }
}
