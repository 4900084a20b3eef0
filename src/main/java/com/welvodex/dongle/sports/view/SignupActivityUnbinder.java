/*
 * Binds SignupActivity's views and click handlers. Required views are looked up by id and assigned
 * to the activity's fields. The confirm button and edit layout get debounced actions that call
 * doConfirm and hideEditViews, and the back layout gets a finish listener. The views that receive
 * listeners are also kept in private fields. unbind clears only the target, and the listeners stay
 * attached.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.HackVScrollView;

public class SignupActivityUnbinder<T extends SignupActivity> implements Unbinder {
    protected T target;
    /**
     * These three fields hold the views that were given click listeners.
     */
    private View editLayoutView;
    private View backView;
    private View confirmButtonView;

    protected SignupActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.llAllContent = finder.findRequiredViewAsType(source, R.id.ll_all_content, "field 'llAllContent'", LinearLayout.class);
        // findRequiredView followed by castView is used where the view is also needed as a View to
        // attach a listener. The description names both the field and the method it is bound for.
        View confirmView = finder.findRequiredView(source, R.id.btn_confirm, "field 'tvConfirm' and method 'doConfirm'");
        target.tvConfirm = finder.castView(confirmView, R.id.btn_confirm, "field 'tvConfirm'");
        confirmButtonView = confirmView;
        confirmView.setOnClickListener(new SignupConfirmClickAction(this, target));
        View editView = finder.findRequiredView(source, R.id.rl_layout_edit, "field 'rlLayoutEdit' and method 'hideEditViews'");
        target.rlLayoutEdit = finder.castView(editView, R.id.rl_layout_edit, "field 'rlLayoutEdit'");
        editLayoutView = editView;
        editView.setOnClickListener(new SignupEditHideAction(this, target));
        target.ltwTvTitle = finder.findRequiredViewAsType(source, R.id.ltw_tv_title, "field 'ltwTvTitle'", TextView.class);
        target.ltwTvRight = finder.findRequiredViewAsType(source, R.id.ltw_tv_right, "field 'ltwTvRight'", TextView.class);
        target.ltwLayoutRight = finder.findRequiredViewAsType(source, R.id.ltw_layout_right, "field 'ltwLayoutRight'", LinearLayout.class);
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HackVScrollView.class);
        // The back layout is not stored in an activity field; it is only used for its finish
        // click.
        backView = finder.findRequiredView(source, R.id.ltw_layout_back, "method 'finish'");
        backView.setOnClickListener(new FinishClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The listeners set in the constructor still reference the activity after this runs.
        target = null;
    }
}
