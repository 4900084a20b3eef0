/*
 * Looks up the offline-map screen's views by id and assigns them to the activity's fields. It
 * attaches click handlers to the back layout and to the two radio buttons. The Finder fails with
 * the quoted description when a required view is missing or has the wrong type. unbind undoes all
 * of this, and it may be called only once.
 */
package com.welvodex.dongle.map.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class OfflineMapActivityBinder<T extends OfflineMapActivity> implements Unbinder {
    protected T target;

    /**
     * These clickable views are also kept here because unbind clears the target's fields first and
     * still needs the views to remove their listeners.
     */
    private View ltbLayoutLeftView;
    private View rbDownloadView;
    private View rbDoneView;

    protected OfflineMapActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ltbImgLeft = finder.findRequiredViewAsType(source, R.id.ltb_img_left, "field 'ltbImgLeft'", ImageView.class);
        View view;
        // Views that get both a field and a click handler are looked up once and then cast, so the
        // field and the listener share one instance.
        view = finder.findRequiredView(source, R.id.ltb_layout_left, "field 'ltbLayoutLeft' and method 'onClick'");
        target.ltbLayoutLeft = (LinearLayout) finder.castView(view, R.id.ltb_layout_left, "field 'ltbLayoutLeft'");
        ltbLayoutLeftView = view;
        view.setOnClickListener(new OfflineMapBackClickListener(this, target));
        target.ltbTvMiddle = finder.findRequiredViewAsType(source, R.id.ltb_tv_middle, "field 'ltbTvMiddle'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_download, "field 'rbDownload' and method 'onClick'");
        target.rbDownload = (RadioButton) finder.castView(view, R.id.rb_download, "field 'rbDownload'");
        rbDownloadView = view;
        view.setOnClickListener(new OfflineMapBackClick(this, target));
        view = finder.findRequiredView(source, R.id.rb_done, "field 'rbDone' and method 'onClick'");
        target.rbDone = (RadioButton) finder.castView(view, R.id.rb_done, "field 'rbDone'");
        rbDoneView = view;
        view.setOnClickListener(new OfflineMapSecondClick(this, target));
        target.vpOfflineMap = finder.findRequiredViewAsType(source, R.id.vp_offline_map, "field 'vpOfflineMap'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ltbImgLeft = null;
        target.ltbLayoutLeft = null;
        target.ltbTvMiddle = null;
        target.rbDownload = null;
        target.rbDone = null;
        target.vpOfflineMap = null;

        // Removing the listeners drops the views' references to handler objects that hold the
        // activity.
        ltbLayoutLeftView.setOnClickListener(null);
        ltbLayoutLeftView = null;
        rbDownloadView.setOnClickListener(null);
        rbDownloadView = null;
        rbDoneView.setOnClickListener(null);
        rbDoneView = null;

        this.target = null;
    }
}
