/*
 * Looks up the edit panel's title views, text input, three wheels and three picker layouts in
 * source and writes them into the EditViewManager's fields. The right and left title views also
 * get debounced listeners, and both listeners call the same manager onClick. Every lookup goes
 * through Butter Knife's Finder, which throws when a required view is missing and names it by the
 * description string. The constructor has to run after the views exist in source and before the
 * manager reads any of these fields.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;


import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;

/**
 * 编辑面板的视图绑定器
 */
public class EditViewManagerBinding<T extends EditViewManager> implements Unbinder {
  protected T target;

  private View editRightView;

  private View editLeftView;

  protected EditViewManagerBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.lieTvEditTitle = finder.findRequiredViewAsType(source, R.id.lie_tv_edit_title, "field 'lieTvEditTitle'", TextView.class);
    View view;
    // The right view is looked up once and then cast, so the same object is stored on the target
    // and in editRightView and gets the listener.
    view = finder.findRequiredView(source, R.id.lie_tv_edit_right, "field 'lieTvEditRight' and method 'onClick'");
    target.lieTvEditRight = (TextView) finder.castView(view, R.id.lie_tv_edit_right, "field 'lieTvEditRight'");
    editRightView = view;
    view.setOnClickListener(new EditRightClickListener(this, target));
    target.edtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.wheelSingleOptions1 = finder.findRequiredViewAsType(source, R.id.wheel_single_options1, "field 'wheelSingleOptions1'", WheelView.class);
    target.wheelSingleOptions2 = finder.findRequiredViewAsType(source, R.id.wheel_single_options2, "field 'wheelSingleOptions2'", WheelView.class);
    target.wheelSingleOptions3 = finder.findRequiredViewAsType(source, R.id.wheel_single_options3, "field 'wheelSingleOptions3'", WheelView.class);
    target.llDateTimePicker = finder.findRequiredViewAsType(source, R.id.ll_date_time_picker, "field 'llDateTimePicker'", LinearLayout.class);
    target.llOptionspickerLinkage = finder.findRequiredViewAsType(source, R.id.ll_optionspicker_linkage, "field 'llOptionspickerLinkage'", LinearLayout.class);
    target.llSinglePicker = finder.findRequiredViewAsType(source, R.id.ll_single_picker, "field 'llSinglePicker'", LinearLayout.class);
    // The view with id lie_tv_edit_left is stored in the target's tvComplete field, not in a field
    // named after the left view.
    view = finder.findRequiredView(source, R.id.lie_tv_edit_left, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = (TextView) finder.castView(view, R.id.lie_tv_edit_left, "field 'tvComplete'");
    editLeftView = view;
    view.setOnClickListener(new EditLeftClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Only the target reference is cleared; both listeners stay on their views and still hold the
    // manager.
    target = null;
  }
}
