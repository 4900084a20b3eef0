/*
 * Drives the user profile page: the signed-in user's nickname, gender and avatar, a message icon
 * with a new-message state, and menu rows that open other screens. Views are bound in
 * onCreateView; onViewCreated then registers for bus events, sizes the header from the screen
 * width and fills the views. Most rows go through LoginUtil.requireLogin with a callback class
 * from this package that starts the target screen. Each onResume may fetch the profile again, and
 * its listener redraws the header and can raise a note dialog asking for base info.
 */
package com.welvodex.dongle.me.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.login.view.LoginUtil;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.view.RunHistoryActivity;
import com.welvodex.dongle.me.message.NewMessagePresenter;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.set.view.AboutActivity;
import com.welvodex.dongle.set.view.SetActivity;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;
import com.welvodex.dongle.userinfo.view.UserInfoActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DraweeHierarchyUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MeFragment extends Fragment implements MeView {
  /**
   * Package-visible so FragmentUserInfoListener can redraw nickname, avatar and gender; all five
   * are set when the layout is bound.
   */
  @BindView(R.id.tv_nick_tip) TextView tvNickTip;
  @BindView(R.id.iv_msg) ImageView ivMsg;
  @BindView(R.id.ll_msg) LinearLayout layoutMsg;
  @BindView(R.id.iv_avatar) ZmDrawee ivAvatar;
  @BindView(R.id.iv_gender) ImageView ivGender;

  /**
   * Cached in onViewCreated and cleared in onDestroyView; the click handlers and login callbacks
   * build intents from it.
   */
  Activity activity;
  private long pressTime = 0;
  private String avatarUrl = null;
  private NewMessagePresenter presenter;
  private Handler handler = new Handler();
  private ConfirmDialog noteDialog;
  private boolean needBaseInfo = false;

  public MeFragment() {
  }

  public static Fragment newInstance() {
    return new MeFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_me, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Paired with unregister in onDestroyView, so each created view registers once for PairFlag
    // events.
    EventBus.getDefault().register(this);
    activity = getActivity();
    presenter = new NewMessagePresenter(this, getActivity());

    // Top area height follows the screen width; the avatar is centered on a fixed line inside it.
    final int width = getResources().getDisplayMetrics().widthPixels;
    // Multiplying before dividing keeps precision in integer math; for a 1080-pixel width, 1080 *
    // 129 / 225 gives 619.
    final int topLayoutHeight = width * 129 / 225;
    RelativeLayout rlTopInfo = (RelativeLayout) view.findViewById(R.id.rl_top_info);
    LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) rlTopInfo.getLayoutParams();
    topParams.height = topLayoutHeight;
    rlTopInfo.setLayoutParams(topParams);
    // With a 619-pixel header, 390 * 619 / 645 = 374 is the line the avatar is centred on.
    int headImgMarginTop = 390 * topLayoutHeight / 645;
    RelativeLayout.LayoutParams avatarParam =
        (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
    avatarParam.width = (int) (topLayoutHeight * 0.4);
    avatarParam.height = avatarParam.width;
    // Continuing the example, the avatar side is (int) (619 * 0.4) = 247 and its top margin 374 -
    // 123 = 251.
    avatarParam.topMargin = headImgMarginTop - avatarParam.height / 2;
    ivAvatar.setLayoutParams(avatarParam);
    initViews(view);
  }

  /**
   * Wraps the intent in an IntentLoginCallback and leaves to LoginUtil.requireLogin when its
   * execute runs.
   */
  private void startAfterLogin(final Intent intent) {
    LoginUtil.requireLogin(getActivity(), new IntentLoginCallback(this, intent));
  }

  private void initViews(View root) {
    refreshUserInfo();
    ivAvatar.setHierarchy(
        DraweeHierarchyUtils.buildHierarchyWithRounding(getResources(), R.mipmap.icon_camera,
            R.color.white, AppUtils.dipToPx(activity, 3.0F)));
    // Each row id must contain let_tv_name and let_img children, which setMenuItem looks up; a
    // missing child makes the cast or setText fail.
    setMenuItem(root.findViewById(R.id.ll_signup_card), R.mipmap.icon_paper, R.string.sign_in_card);
    setMenuItem(root.findViewById(R.id.ll_my_signup), R.mipmap.icon_edit, R.string.my_signup);
    setMenuItem(root.findViewById(R.id.ll_my_score), R.mipmap.icon_my_score, R.string.my_score);
    setMenuItem(root.findViewById(R.id.ll_run_record), R.mipmap.icon_run,
        R.string.run_record);
    setMenuItem(root.findViewById(R.id.ll_feedback), R.mipmap.ic_feedback, R.string.feedback);
    setMenuItem(root.findViewById(R.id.ll_setting), R.mipmap.icon_setting, R.string.set);
    setMenuItem(root.findViewById(R.id.ll_about), R.mipmap.icon_about, R.string.about);
    // Seeds the message icon from MainActivity's static flag; later changes arrive as PairFlag
    // events.
    showNewMsg(MainActivity.msgState);
  }

  private void setMenuItem(View root, int iconResource, int titleString) {
    TextView tv = (TextView) root.findViewById(R.id.let_tv_name);
    tv.setText(getString(titleString));

    ImageView imgView = (ImageView) root.findViewById(R.id.let_img);
    imgView.setImageResource(iconResource);

    root.setBackgroundColor(Color.WHITE);
  }

  private void loadAvatar(String url) {
    // Null or empty URLs are logged and ignored, leaving the current avatar image in place.
    if (TextUtils.isEmpty(url)) {
      LogUtils.logInfo("bad-boy", "initAvator url: " + url);
      return;
    }
    Uri uri = Uri.parse(url);
    // A URL equal to avatarUrl is set directly on the view instead of building a new controller.
    if (avatarUrl != null && avatarUrl.equals(url)) {
      ivAvatar.setImageURI(uri);
      return;
    }
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
    com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setOldController(ivAvatar.getController())
        .build();
    ivAvatar.setController(controller);
  }

  /**
   * Redraws the header from the application's stored user info, which is read only when login info
   * exists.
   */
  private void refreshUserInfo() {
    UserInfo userInfo = null;
    if (ZmApplication.getInstance().getLoginInfo() != null) {
      userInfo = ZmApplication.getInstance().peekUserInfo();
    }

    if (userInfo != null) {
      ivGender.setVisibility(View.VISIBLE);
      ivGender.setImageResource(
          userInfo.isMale() ? R.mipmap.ic_male_small_selected : R.mipmap.ic_female_small_selected);
      tvNickTip.setText(userInfo.nickName);

      // With a head URL the image is loaded; without one a male or female placeholder is chosen by
      // isMale.
      if (!TextUtils.isEmpty(userInfo.headUrl)) {
        loadAvatar(userInfo.headUrl);
      } else {
        ivAvatar.setImageResource(
            userInfo.isMale() ? R.mipmap.icon_avator_man : R.mipmap.icon_avator_woman);
      }
    } else {
      ivGender.setVisibility(View.GONE);
      tvNickTip.setText(activity.getString(R.string.unlogined));
      ivAvatar.setImageURI(null);
    }
  }

  /**
   * Logged-in users go to their profile screen, others straight to LoginActivity without a
   * follow-up action.
   */
  @OnClick(R.id.rl_top_info) public void onClickTopInfo() {
    if (ZmApplication.getInstance().hasLoginInfo()) {
      Intent intent = new Intent(activity, UserInfoActivity.class);
      startActivity(intent);
    } else {
      Intent intent = new Intent(activity, LoginActivity.class);
      startActivity(intent);
    }
  }

  @OnClick(R.id.ll_msg) public void onClickMsg() {
    if (ZmApplication.getInstance().getLoginInfo() != null) {
      startActivity(MsgActivity.createIntent(activity));
      // Clears the new-message icon right away, before any bus event reports the new state.
      showNewMsg(false);
    } else {
      Intent intent = new Intent(activity, LoginActivity.class);
      startActivity(intent);
    }
  }

  @OnClick(R.id.ll_signup_card) public void onClickSignupCard() {
    // Uses a dedicated callback that also clears the application's pending flag before opening the
    // race card.
    LoginUtil.requireLogin(activity, new FragmentRaceCardLoginCallback(this));
  }

  @OnClick(R.id.ll_my_signup) public void onClickMySignup() {
    final Intent intent = new Intent(activity, MyMsgListActivity.class);
    // MyMsgListActivity opens from both this row and the score row, told apart only by the tag
    // extra.
    intent.putExtra("tag", "sign_up");
    startAfterLogin(intent);
  }

  @OnClick(R.id.ll_my_score) public void onClickMyScore() {
    final Intent intent = new Intent(activity, MyMsgListActivity.class);
    intent.putExtra("tag", "score");
    startAfterLogin(intent);
  }

  @OnClick(R.id.ll_run_record) public void onClickRunRecord() {
    // Tracked before the login check, so the event is recorded even if the user never logs in.
    EventTracker.trackRunHistoryEnter(getActivity(), getString(R.string.me));
    startAfterLogin(new Intent(activity, RunHistoryActivity.class));
  }

  @OnClick(R.id.ll_feedback) public void onClickFeedback() {
    startAfterLogin(new Intent(activity, FeedbackActivity.class));
  }

  @OnClick(R.id.ll_setting) public void onClickSetting() {
    startAfterLogin(new Intent(activity, SetActivity.class));
  }

  @OnClick(R.id.ll_about) public void onClickAbout() {
    // Unlike the other menu rows, opens without any login check.
    activity.startActivity(new Intent(activity, AboutActivity.class));
  }

  @Override public void onResume() {
    super.onResume();
    LogUtils.logInfo("bad-boy", "MeFragment onResume");
    // The profile check runs first; its result, handled by FragmentUserInfoListener, redraws the
    // header again over what refreshUserInfo draws from stored state.
    checkUserInfoComplete();
    refreshUserInfo();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    activity = null;
  }

  /**
   * Only the first value of the pair is used, as the new-message flag.
   */
  @Subscribe public void onNewMsgEvent(PairFlag msg) {
    showNewMsg(msg.first);
  }

  @Override public void showNewMsg(boolean hasNewMsg) {
    ivMsg.setImageResource(hasNewMsg ? R.mipmap.icon_me_msg_new : R.mipmap.icon_me_msg);
  }

  /**
   * Fetches the profile only when logged in with stored user info and either an empty nickname or
   * the application reporting not active.
   */
  private void checkUserInfoComplete() {
    boolean hasLoginInfo = ZmApplication.getInstance().getLoginInfo() != null;
    UserInfo info = ZmApplication.getInstance().getUserInfo();
    if (hasLoginInfo && info != null && (cz.msebera.android.httpclient.util.TextUtils.isEmpty(info.nickName) || !ZmApplication
        .getInstance()
        .isActive())) {
      // The result arrives at FragmentUserInfoListener, which updates the header and shows the
      // note dialog if the nickname is still empty.
      new UserProfilePresenter(activity, new FragmentUserInfoListener(this)).fetchProfile();
    }
  }

  final void showNoteDialog() {
    needBaseInfo = true;
    if (noteDialog == null) {
      noteDialog = new ConfirmDialog(activity, getString(R.string.note),
          getString(R.string.complete_base_info_note), 0, "",
          getString(R.string.confirm), false);
      noteDialog.setListener(new FragmentConfirmCallback(this));
      // Not cancelable and not closed by outside touches, so the confirm button, which opens base
      // info through FragmentConfirmCallback, is the way out.
      noteDialog.setCanceledOnTouchOutside(false);
      noteDialog.setCancelable(false);
    }

    // Stops a second show when onResume repeats while the dialog is up; the dialog itself is built
    // once and reused.
    if (!noteDialog.isShowing()) {
      noteDialog.show();
    }
  }

  final void startBaseInfo() {
    Intent intent = new Intent(activity, BaseInfoOneActivity.class);
    startActivity(intent);
  }
}
