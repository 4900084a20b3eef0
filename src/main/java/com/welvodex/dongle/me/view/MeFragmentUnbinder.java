/*
 * Wires MeFragment's views at bind time and undoes it later. The constructor fills the fragment's
 * five view fields and attaches a debouncing click listener to nine views, each listener
 * forwarding to one onClick method of the fragment. The nine clickable views are kept here so
 * unbind can detach their listeners; unbind then clears the fragment fields and its own
 * references, leaving the object unusable.
 */
package com.welvodex.dongle.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ZmDrawee;

public class MeFragmentUnbinder<T extends MeFragment> implements Unbinder {

  /**
   * Cleared to null by unbind; a null target marks the bindings as gone.
   */
  protected T target;

  private View msgView;

  private View topInfoView;

  private View signupCardView;

  private View mySignupView;

  private View myScoreView;

  private View runRecordView;

  private View feedbackView;

  private View settingView;

  private View aboutView;

  protected MeFragmentUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Required lookups fail with an error naming the quoted field when the view is missing or of
    // the wrong type, so layout and fields must match.
    target.tvNickTip = finder.findRequiredViewAsType(source, R.id.tv_nick_tip, "field 'tvNickTip'", TextView.class);
    target.ivMsg = finder.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);

    View view;
    // ll_msg is both a field and a click target, so it is looked up once, cast for the field and
    // kept for unbinding.
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'layoutMsg' and method 'onClickMsg'");
    target.layoutMsg = (LinearLayout) finder.castView(view, R.id.ll_msg, "field 'layoutMsg'");
    msgView = view;
    view.setOnClickListener(new MsgClickListener(this, target));
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ZmDrawee.class);
    target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);

    // The remaining eight views are click targets only; each is kept in its own field so unbind
    // can reach it.
    view = finder.findRequiredView(source, R.id.rl_top_info, "method 'onClickTopInfo'");
    topInfoView = view;
    view.setOnClickListener(new TopInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_signup_card, "method 'onClickSignupCard'");
    signupCardView = view;
    view.setOnClickListener(new SignupCardClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_my_signup, "method 'onClickMySignup'");
    mySignupView = view;
    view.setOnClickListener(new MySignupClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_my_score, "method 'onClickMyScore'");
    myScoreView = view;
    view.setOnClickListener(new MyScoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_run_record, "method 'onClickRunRecord'");
    runRecordView = view;
    view.setOnClickListener(new RunRecordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClickFeedback'");
    feedbackView = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new AboutClickListener(this, target));
  }

  @Override public void unbind() {
    // A second unbind call throws because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvNickTip = null;
    target.ivMsg = null;
    target.layoutMsg = null;
    target.ivAvatar = null;
    target.ivGender = null;
    // No entry can be null here, since every required lookup in the constructor either returned a
    // view or threw.
    View[] views = {msgView, topInfoView, signupCardView, mySignupView, myScoreView, runRecordView,
        feedbackView, settingView, aboutView};
    for (View view : views) {
      view.setOnClickListener(null);
    }
    msgView = null;
    topInfoView = null;
    signupCardView = null;
    mySignupView = null;
    myScoreView = null;
    runRecordView = null;
    feedbackView = null;
    settingView = null;
    aboutView = null;
    target = null;
  }
}
