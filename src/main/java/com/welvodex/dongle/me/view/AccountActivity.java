/*
 * Shows which phone number, email, WeChat and QQ identities the logged-in user has bound, and lets
 * the user bind or change each one. refreshUserInfo fills every row from the UserInfo held by
 * ZmApplication, and onResume runs it again so changes made in BindPhoneActivity appear on return.
 * WeChat and QQ taps go through thirdPartyPresenter, whose LoadingView callbacks drive the loading
 * dialog and toasts. pendingBind records whether a tap was a first bind, so hideLoading can choose
 * its toast before asking userInfoPresenter to reload the profile; that presenter's onUserUpdated
 * callback then redraws the rows.
 */
package com.welvodex.dongle.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.bindphone.view.BindPhoneActivity;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.login.ThirdPartyLogin;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.presenter.FollowPresenter;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;
import com.welvodex.dongle.userinfo.view.LoadingView;
import com.welvodex.dongle.util.AppUtils;
import com.tencent.tauth.Tencent;

/**
 * The activity serves as the view for both presenters built in onCreate: LoadingView for the bind
 * presenter and BaseInfoOneView for the profile presenter.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener,
        LoadingView, BaseInfoOneView {
    // UI references.
    private RelativeLayout topBar;
    private LinearLayout leftLayout;
    private TextView titleText;

    private LinearLayout mobileLayout;
    private TextView mobileTitle;
    private TextView mobileContent;
    private TextView mobileDesc;

    private LinearLayout emailLayout;
    private TextView emailTitle;
    private TextView emailContent;
    private TextView emailDesc;

    private LinearLayout wxLayout;
    private TextView wxTitle;
    private TextView wxContent;
    private TextView wxDesc;

    private LinearLayout qqLayout;
    private TextView qqTitle;
    private TextView qqContent;
    private TextView qqDesc;

    // model
    private UserInfo userInfo;
    private UserProfilePresenter userInfoPresenter;
    private FollowPresenter thirdPartyPresenter;

    // local var
    private boolean pendingBind = false;


    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.aa_layout_topbar);
        leftLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleText = (TextView) topBar.findViewById(R.id.tv_top_middle);

        // Each account row is one included layout with the same lai_tv_* child ids, so its
        // children are looked up inside that row rather than from the whole activity.
        mobileLayout = (LinearLayout) findViewById(R.id.aa_layout_mobile);
        mobileTitle = (TextView) mobileLayout.findViewById(R.id.lai_tv_title);
        mobileContent = (TextView) mobileLayout.findViewById(R.id.lai_tv_content);
        mobileDesc = (TextView) mobileLayout.findViewById(R.id.lai_tv_desc);

        emailLayout = (LinearLayout) findViewById(R.id.aa_layout_email);
        emailTitle = (TextView) emailLayout.findViewById(R.id.lai_tv_title);
        emailContent = (TextView) emailLayout.findViewById(R.id.lai_tv_content);
        emailDesc = (TextView) emailLayout.findViewById(R.id.lai_tv_desc);

        wxLayout = (LinearLayout) findViewById(R.id.aa_layout_wx);
        wxTitle = (TextView) wxLayout.findViewById(R.id.lai_tv_title);
        wxContent = (TextView) wxLayout.findViewById(R.id.lai_tv_content);
        wxDesc = (TextView) wxLayout.findViewById(R.id.lai_tv_desc);

        qqLayout = (LinearLayout) findViewById(R.id.aa_layout_qq);
        qqTitle = (TextView) qqLayout.findViewById(R.id.lai_tv_title);
        qqContent = (TextView) qqLayout.findViewById(R.id.lai_tv_content);
        qqDesc = (TextView) qqLayout.findViewById(R.id.lai_tv_desc);

        titleText.setText(getString(R.string.wl_account_connect));

    }


    private void refreshUserInfo() {
        userInfo = ZmApplication.getInstance().getUserInfo();
        mobileTitle.setText(getString(R.string.wl_mobile_number));
        if (TextUtils.isEmpty(userInfo.bindPhone)) {
            mobileContent.setVisibility(View.INVISIBLE);
            mobileDesc.setText(getString(R.string.wl_unbind));
        } else {
            mobileContent.setVisibility(View.VISIBLE);
            mobileContent.setText("(" + userInfo.bindPhone + ")");
            mobileDesc.setText(getString(R.string.wl_change));
        }

        emailTitle.setText(getString(R.string.wl_email));
        if (TextUtils.isEmpty(userInfo.bindEmail)) {
            emailDesc.setText(getString(R.string.wl_unbind));
            emailContent.setVisibility(View.INVISIBLE);
        } else {
            emailContent.setVisibility(View.VISIBLE);
            emailContent.setText("(" + userInfo.bindEmail + ")");
            emailDesc.setText(getString(R.string.wl_change));
        }

        wxTitle.setText(getString(R.string.weixin));

        if (TextUtils.isEmpty(userInfo.bindWxOpenId)) {
            wxDesc.setText(getString(R.string.wl_unbind));
            wxContent.setVisibility(View.INVISIBLE);
        } else {

            // A bound WeChat account with no nickname still counts as bound: the content stays
            // hidden, but the row offers a change rather than a bind.
            if (TextUtils.isEmpty(userInfo.wxNickName)) {
                wxContent.setVisibility(View.INVISIBLE);
            } else {
                wxContent.setVisibility(View.VISIBLE);
                wxContent.setText("(" + userInfo.wxNickName + ")");
            }
            wxDesc.setText(getString(R.string.wl_change));
        }


        qqTitle.setText(getString(R.string.qq));

        if (TextUtils.isEmpty(userInfo.bindQqOpenId)) {
            qqDesc.setText(getString(R.string.wl_unbind));
            qqContent.setVisibility(View.INVISIBLE);
        } else {
            // Same rule as WeChat: the openId decides bound or unbound, and the nickname only
            // decides whether the content text shows.
            if (TextUtils.isEmpty(userInfo.qqNickName)) {
                qqContent.setVisibility(View.INVISIBLE);
            } else {
                qqContent.setVisibility(View.VISIBLE);
                qqContent.setText("(" + userInfo.qqNickName + ")");
            }
            qqDesc.setText(getString(R.string.wl_change));
        }
    }

    private void setClickListeners() {
        leftLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        userInfoPresenter = new UserProfilePresenter(this, this);
        thirdPartyPresenter = new FollowPresenter(this, this);
        initViews();
        setClickListeners();
        // A cancelable loading dialog lets the back key dismiss it while a bind request is
        // pending.
        loadingDialog.setCancelable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = ZmApplication.getInstance().getUserInfo();
        refreshUserInfo();

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            case R.id.aa_layout_mobile:
                intent = new Intent(this, BindPhoneActivity.class);
                // The type extra is the only difference between the two BindPhoneActivity
                // launches: 1 for the phone row here and 4 for the email row below.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.aa_layout_email:
                intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.aa_layout_wx:
                // pendingBind is set only when no WeChat openId is stored, so a tap on an already
                // bound row leaves it false and the later success toast reports a change.
                if (TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().bindWxOpenId))
                    pendingBind = true;
                thirdPartyPresenter.unfollow();
                break;
            case R.id.aa_layout_qq:
                if (TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().bindQqOpenId))
                    pendingBind = true;
                // Same pendingBind rule as the WeChat row, but this row calls follow() on the
                // presenter.
                thirdPartyPresenter.follow();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // hand the QQ login result back to the SDK
        if (requestCode == 11101) {
            // Only this request code is forwarded, together with the shared qqListener from
            // ThirdPartyLogin; super still runs for every request code.
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyLogin.qqListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showMessage(String message) {
        // Closes the loading dialog, shows the presenter's text as given and clears pendingBind so
        // the next tap starts fresh.
        loadingDialog.dismiss();
        if (pendingBind) {
            AppUtils.showToast(this, message);
        } else
            AppUtils.showToast(this, message);
        pendingBind = false;
    }

    @Override
    public void hideLoading() {
        // This is the success path. The toast depends on pendingBind: bind success if the row had
        // no openId, change success otherwise. The flag is then cleared and the profile is
        // reloaded, so onUserUpdated can redraw the rows.
        loadingDialog.dismiss();
        if (pendingBind) {
            AppUtils.showToast(this, getString(R.string.wl_bind_success));
        } else
            AppUtils.showToast(this, getString(R.string.wl_change_success));
        pendingBind = false;
        userInfoPresenter.fetchProfile();
    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {
        // The UserInfo argument is ignored; refreshUserInfo redraws from ZmApplication's copy
        // instead.
        refreshUserInfo();
    }

    /**
     * These four callbacks have empty bodies, so those events change nothing on this screen.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(String msg) {

    }
}
