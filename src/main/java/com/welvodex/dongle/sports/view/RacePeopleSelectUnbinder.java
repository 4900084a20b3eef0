/*
 * Binds the people-select activity's views. The constructor looks up each required view in the
 * source by id and assigns it to the matching activity field. A lookup fails if the view is
 * missing or has another type. unbind only drops this binder's reference to the activity, and the
 * activity's view fields keep their values.
 */
package com.welvodex.dongle.sports.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;

public class RacePeopleSelectUnbinder<T extends RacePeoPleSelectActivity> implements Unbinder {
    protected T target;

    protected RacePeopleSelectUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted text names the field and is used in the failure message when the lookup
        // fails.
        target.layoutBack = finder.findRequiredViewAsType(source, R.id.ltw_layout_back, "field 'layoutBack'", LinearLayout.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.ltw_tv_title, "field 'tvTitle'", TextView.class);
        target.imgAdd = finder.findRequiredViewAsType(source, R.id.ltw_img_right, "field 'imgAdd'", ImageView.class);
        target.ltwTvRight = finder.findRequiredViewAsType(source, R.id.ltw_tv_right, "field 'ltwTvRight'", TextView.class);
        target.layoutAdd = finder.findRequiredViewAsType(source, R.id.ltw_layout_right, "field 'layoutAdd'", LinearLayout.class);
        target.listview = finder.findRequiredViewAsType(source, R.id.arps_listview, "field 'listview'", ListView.class);
        target.btnConfirm = finder.findRequiredViewAsType(source, R.id.arps_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is cleared; no view fields or listeners are reset.
        target = null;
    }
}
