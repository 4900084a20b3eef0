/*
 * Drives the personal "me" page: a header that shows login state, rows for sign-ups, scores,
 * settings and about, a message icon and a sign-card image. onCreate finds the views, wires the
 * clicks and pushes the card down into any spare screen height. onResume calls refreshLoginState,
 * which redraws the header from ZmApplication and asks mePresenter to check for messages; the
 * answer arrives in showNewMsg. Most clicks go through LoginUtil.requireLogin with a same-package
 * callback object that holds this activity. The package-private open* and showBaseInfoNote methods
 * are available to those callbacks.
 */
package com.welvodex.dongle.me.view;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.login.view.LoginUtil;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.me.message.NewMessagePresenter;
import com.welvodex.dongle.set.view.AboutActivity;
import com.welvodex.dongle.set.view.SetActivity;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DraweeHierarchyUtils;

public class MeActivity extends BaseActivity implements View.OnClickListener, MeView {


    // ui variables
    private RelativeLayout topBar;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView titleText;
    private ImageView leftIcon;

    private ScrollView scrollView;
    private LinearLayout underScrollLayout;

    private LinearLayout loginLayout;
    /**
     * These three header views are package-private, unlike the other views, so other classes in
     * this package can reach them.
     */
    ZmDrawee headImage;
    ImageView genderIcon;
    TextView loginText;

    private LinearLayout signUpLayout;
    private ImageView signUpIcon;
    private TextView signUpText;

    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreText;

    private LinearLayout setLayout;
    private ImageView settingIcon;
    private TextView settingText;

    private LinearLayout aboutLayout;
    private ImageView aboutIcon;
    private TextView aboutText;

    private ImageView signCardIcon;


    private ImageView rightIcon;

    /**
     * Created on first use in showBaseInfoNote and then kept for reuse.
     */
    private ConfirmDialog baseInfoDialog;

    private NewMessagePresenter mePresenter;

    /**
     * Set when the base-info note is requested and reset at the start of every refreshLoginState.
     */
    private boolean showingBaseInfoNote = false;

    /**
     * initialize view elements
     */
    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.am_layout_topbar);
        leftLayout = (LinearLayout) topBar.findViewById(R.id.ltb_layout_left);
        rightLayout = (LinearLayout) topBar.findViewById(R.id.ltb_layout_right);
        titleText = (TextView) topBar.findViewById(R.id.ltb_tv_middle);
        leftIcon = (ImageView) topBar.findViewById(R.id.ltb_img_left);

        rightIcon = (ImageView) findViewById(R.id.ltb_img_right);

        loginLayout = (LinearLayout) findViewById(R.id.am_layout_login);
        headImage = (ZmDrawee) findViewById(R.id.am_iamge_head);
        genderIcon = (ImageView) findViewById(R.id.am_img_gender);
        loginText = (TextView) findViewById(R.id.am_tv_login);

        // The four menu rows share one item layout, so each icon and label is found inside its own
        // row by the same let_* ids.
        signUpLayout = (LinearLayout) findViewById(R.id.layout_sign_up);
        signUpIcon = (ImageView) signUpLayout.findViewById(R.id.let_img);
        signUpText = (TextView) signUpLayout.findViewById(R.id.let_tv_name);

        scoreLayout = (LinearLayout) findViewById(R.id.layout_score);
        scoreIcon = (ImageView) scoreLayout.findViewById(R.id.let_img);
        scoreText = (TextView) scoreLayout.findViewById(R.id.let_tv_name);

        setLayout = (LinearLayout) findViewById(R.id.layout_set);
        settingIcon = (ImageView) setLayout.findViewById(R.id.let_img);
        settingText = (TextView) setLayout.findViewById(R.id.let_tv_name);
        aboutLayout = (LinearLayout) findViewById(R.id.layout_about);

        aboutIcon = (ImageView) aboutLayout.findViewById(R.id.let_img);
        aboutText = (TextView) aboutLayout.findViewById(R.id.let_tv_name);
        signCardIcon = (ImageView) findViewById(R.id.am_img_sign_card);


        scrollView = (ScrollView) findViewById(R.id.am_scrollview);
        underScrollLayout = (LinearLayout) findViewById(R.id.am_layout_under_scrollview);


        titleText.setText(getString(R.string.me));
        leftIcon.setImageResource(R.mipmap.icon_back);
        headImage.setHierarchy(DraweeHierarchyUtils.buildHierarchyWithRounding(getResources(), R.mipmap.icon_camera,
                R.color.white, AppUtils.dipToPx(this, 3.0f)));


        signUpText.setText(getString(R.string.my_signup));
        signUpIcon.setImageResource(R.mipmap.icon_edit);


        scoreText.setText(getString(R.string.my_score));
        scoreIcon.setImageResource(R.mipmap.icon_my_score);

        settingText.setText(getString(R.string.set));
        settingIcon.setImageResource(R.mipmap.icon_setting);

        aboutText.setText(getString(R.string.about));

        aboutIcon.setImageResource(R.mipmap.icon_about);


        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.icon_me_msg);


    }

    /**
     * 登陆登出时更新界面
     */
    private void refreshLoginState() {
        // Cleared first, so each refresh starts with no note recorded; the dialog itself is not
        // closed here.
        showingBaseInfoNote = false;
        // A non-null login info means the user is logged in; the profile fields below are then
        // read from getUserInfo without a null check.
        if (ZmApplication.getInstance().getLoginInfo() != null) {
            // Falls back to the zm_user string when cz.msebera.android.httpclient.util.TextUtils.isEmpty(nickName) is true.
            loginText.setText(cz.msebera.android.httpclient.util.TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().nickName) ? getString(R.string.zm_user) :
                    ZmApplication.getInstance().getUserInfo().nickName);

            // 资料还不完全频繁刷新
            if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().nickName) || !ZmApplication.getInstance().isActive()) {
                // A new presenter is built each time this path runs, and its result goes to an
                // ActivityUserInfoListener that wraps this activity.
                UserProfilePresenter presenter = new UserProfilePresenter(this, new ActivityUserInfoListener(this));
                presenter.fetchProfile();
            }
            headImage.setImageURI(Uri.parse(ZmApplication.getInstance().getUserInfo().headUrl));
            genderIcon.setVisibility(View.VISIBLE);
            // Only sex == 2 selects the female icon; 1, 0 or any other value shows the male icon.
            genderIcon.setImageResource(ZmApplication.getInstance().getUserInfo().sex != 2 ?
                    R.mipmap.ic_male_small_selected : R.mipmap.ic_female_small_selected);
        } else {
            loginText.setText(getResources().getString(R.string.please_login));
            // Logged out: the head image gets a null URI, and the gender icon is GONE so it takes
            // no space.
            headImage.setImageURI(null);
            genderIcon.setVisibility(View.GONE);
        }

        // Runs in both states, so the message icon is checked on every refresh.
        mePresenter.checkNewMessage();
    }

    /**
     * bind all views' click listening controller
     */
    private void bindClickListeners() {
        leftLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        signUpLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        signCardIcon.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * 打开我的报名
     */
    final void openSignUp() {
        // The sign-up and score screens are the same MyMsgListActivity and differ only by the tag
        // extra: "sign_up" here, "score" in openScore.
        Intent intent = new Intent(this, MyMsgListActivity.class);
        intent.putExtra("tag", "sign_up");
        startActivity(intent);
    }

    /**
     * 打开我的成绩
     */
    final void openScore() {
        Intent intent = new Intent(this, MyMsgListActivity.class);
        intent.putExtra("tag", "score");
        startActivity(intent);
    }

    /**
     * 打开设置界面
     */
    final void openSettings() {
        startActivity(new Intent(this, SetActivity.class));
    }

    /**
     * Builds the note dialog only once, with both outside touches and the back key turned off, so
     * neither can close it. The isShowing check keeps repeated calls from showing it a second
     * time.
     */
    final void showBaseInfoNote() {
        showingBaseInfoNote = true;
        if (baseInfoDialog == null) {
            baseInfoDialog = new ConfirmDialog(this, getString(R.string.note),
                    getString(R.string.complete_base_info_note), 0, "", getString(R.string.confirm),
                    false);
            baseInfoDialog.setListener(new ActivityConfirmCallback(this));
            baseInfoDialog.setCanceledOnTouchOutside(false);
            baseInfoDialog.setCancelable(false);
        }
        if (!baseInfoDialog.isShowing()) {
            baseInfoDialog.show();
        }
    }

    final void openBaseInfo() {
        startActivity(new Intent(this, BaseInfoOneActivity.class));
    }

    /**
     * 自适应调整参赛卡底部位置
     */
    private void adjustCardMargin() {

        // Stays 0 when the system has no status_bar_height dimen, and the margin then leaves the
        // status bar out.
        int statusBarHeight = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Point screenPoint = AppUtils.getScreenSize(this);

        int[] parentBoundary = AppUtils.measureView(scrollView);

        int[] topBarBoundary = AppUtils.measureView(topBar);

        // Spare height below the scroll view: the screen height minus the second measured value of
        // the top bar and of the scroll view, minus the status bar. E.g. 1920 - 144 - 1500 - 72 =
        // 204 pixels, which is added to the card's existing top margin. A result of 0 or less
        // leaves the margin unchanged.
        int margin = screenPoint.y - topBarBoundary[1] - parentBoundary[1] - statusBarHeight;

        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) signCardIcon.getLayoutParams();
        if (margin > 0) {
            imgParams.topMargin = margin + imgParams.topMargin;
        }
        signCardIcon.setLayoutParams(imgParams);

    }


    @Override
    public void showNewMsg(boolean hasNewMessage) {
        // Switches between the plain icon and the new-message icon; initViews has already made
        // rightIcon visible.
        if (hasNewMessage)
            rightIcon.setImageResource(R.mipmap.icon_me_msg_new);
        else
            rightIcon.setImageResource(R.mipmap.icon_me_msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.am_layout_login:
                // Each protected row hands LoginUtil.requireLogin a different callback object
                // built with this activity; About is the only row opened directly.
                LoginUtil.requireLogin(this, new UserInfoLoginCallback(this));
                break;
            case R.id.layout_sign_up:
                LoginUtil.requireLogin(this, new CompleteInfoLoginCallback(this));
                break;
            case R.id.layout_score:
                LoginUtil.requireLogin(this, new BaseInfoLoginCallback(this));
                break;
            case R.id.layout_set:
                LoginUtil.requireLogin(this, new RefreshLoginCallback(this));
                break;
            case R.id.layout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.am_img_sign_card:
                LoginUtil.requireLogin(this, new RaceCardLoginCallback(this));
                break;
            case R.id.ltb_layout_left:
                // When AppUtils.getActivityCount reports 1, MainActivity is started before this
                // activity finishes, so the main screen opens when this was the only activity.
                if (AppUtils.getActivityCount(this) == 1) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.ltb_layout_right:
                LoginUtil.requireLogin(this, new MsgLoginCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        mePresenter = new NewMessagePresenter(this, this);
        initViews();
        bindClickListeners();
        // Runs once, right after the views exist; the card margin is not computed again later.
        adjustCardMargin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the top-bar back button: if this is the only activity, MainActivity is
            // started and this one finishes. super still receives the key either way.
            if (AppUtils.getActivityCount(this) == 1) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state can change while this page is hidden, so the header and message icon are
        // redrawn on every resume.
        refreshLoginState();
    }
}
