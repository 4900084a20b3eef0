/*
 * Fills the run result activity's pager, four radio buttons, radio group, title and two icons, and
 * attaches click listeners to the back icon and the iv_set icon, which triggers doShare. Those two
 * icons are stored in the activity and also kept here, so unbind can clear the activity fields and
 * still detach the listeners. unbind may run only once.
 */
package com.welvodex.dongle.map.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;

public class RunDoneActivityBinding<T extends RunDoneActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View shareView;

  protected RunDoneActivityBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // One local serves both clickable views. Each is looked up once as required, cast for its
    // activity field, and then kept for its listener.
    View view;
    target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rbPath = finder.findRequiredViewAsType(source, R.id.rb_path, "field 'rbPath'", RadioButton.class);
    target.rbDetail = finder.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    target.rbData = finder.findRequiredViewAsType(source, R.id.rb_data, "field 'rbData'", RadioButton.class);
    target.rbChart = finder.findRequiredViewAsType(source, R.id.rb_chart, "field 'rbChart'", RadioButton.class);
    target.rgRunDone = finder.findRequiredViewAsType(source, R.id.rg_run_done, "field 'rgRunDone'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the type and names the field in its error, so a layout with the wrong view
    // type at this id fails here.
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    backView = view;
    backView.setOnClickListener(new RunDoneBackClickListener(this, target));
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'doShare'");
    target.ivSet = (ImageView) finder.castView(view, R.id.iv_set, "field 'ivSet'");
    shareView = view;
    shareView.setOnClickListener(new RunDoneShareClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.rbPath = null;
    target.rbDetail = null;
    target.rbData = null;
    target.rbChart = null;
    target.rgRunDone = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSet = null;

    // The activity's icon fields are already null at this point, so the listeners are detached
    // through the references this binding kept.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
