/*
 * Login screen that implements LoginView for LoginPresenter. Account login checks the inputs
 * locally before calling the presenter, and the QQ, Weixin and Weibo buttons start third-party
 * flows. Successful replies on either path end in onLoginResult, which either opens phone binding
 * or fetches the profile through LoginUserInfoListener. loadingDialog3 is shown by the presenter
 * and its handlers, and dismissed on error, on completion, or when the screen resumes. Successful
 * exits send an APP_EXIT broadcast before finishing.
 */
package com.welvodex.dongle.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.login.ThirdPartyLogin;
import com.welvodex.dongle.login.presenter.LoginPresenter;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {
    private RelativeLayout topBar;
    private LinearLayout leftButton;
    private TextView titleText;
    private TextView rightText;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView forgetPasswordText;
    private TextView loginButton;
    private LinearLayout qqLoginLayout;
    private LinearLayout weixinLoginLayout;
    private LinearLayout weiboLoginLayout;
    private TextView clauseText;
    private TextView policyText;
    private LoginPresenter presenter;
    /**
     * Package-visible so LoginUserInfoListener can dismiss it. It is created in onCreate, so
     * showLoading must not run before that.
     */
    LoadingTipDialog loadingDialog3;
    private ScrollView scrollView;

    /**
     * Set only by the Weibo button. The next onActivityResult clears it and passes that one result
     * on to the presenter.
     */
    private boolean waitingForThirdParty = false;

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.al_layout_topbar);
        leftButton = (LinearLayout) topBar.findViewById(R.id.ltb_layout_left);
        titleText = (TextView) topBar.findViewById(R.id.ltb_tv_middle);
        rightText = (TextView) topBar.findViewById(R.id.ltb_tv_right);

        usernameInput = (EditText) findViewById(R.id.al_input_username);
        passwordInput = (EditText) findViewById(R.id.al_input_password);
        loginButton = (TextView) findViewById(R.id.al_btn_login);
        forgetPasswordText = (TextView) findViewById(R.id.al_tv_forget_pwd);
        qqLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_qq);
        weixinLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_weixin);
        weiboLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_sian_weibo);
        clauseText = (TextView) findViewById(R.id.al_txt_clause);
        policyText = (TextView) findViewById(R.id.al_txt_policy);
        scrollView = (ScrollView) findViewById(R.id.al_scrollview);

        titleText.setText(getString(R.string.login));
        rightText.setText(getString(R.string.register));
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        clauseText.setOnClickListener(this);
        // Filters run in array order, so spaces are removed before max_password_size limits the
        // input.
        passwordInput.setFilters(new InputFilter[]{
                new PasswordInputFilter(this),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_password_size))
        });
        scrollView.setOnTouchListener(new TouchHideKeyboardListener(this));
    }

    /**
     * Shows a toast for the first failed check and returns false. The account must be a
     * phone-length number or an email, and the trimmed password must be 6 to 20 characters long;
     * for example "abc12" (5 characters) gets pwd_error_note.
     */
    private boolean validateInput() {
        boolean isValid = false;

        String account = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if(TextUtils.isEmpty(account)) {
            AppUtils.showToast(this, getString(R.string.wl_please_enter_valid_account));
        } else if(!AppUtils.isPhoneNumberLength(account) && !AppUtils.isEmail(account)) {
            AppUtils.showToast(this, getString(R.string.wl_please_enter_valid_account));
        } else if(TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, getString(R.string.hint_pwd));
        } else if(password.length() > 20 || password.length() < 6) {
            AppUtils.showToast(this, getString(R.string.pwd_error_note));
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Broadcasts the APP_EXIT action with the delete_activitys extra. Both login outcomes call it
     * just before finish.
     */
    final void sendExitBroadcast() {
        Intent intent = new Intent("com.welvodex.dongle.action.APP_EXIT");
        intent.putExtra("delete_activitys", new String[]{"RegisterActivity"});
        sendBroadcast(intent);
    }

    /**
     * Pushes the note block down by the space left below the scroll content.
     */
    private void adjustTopMargin() {
        LinearLayout noteLayout = ((LinearLayout) findViewById(R.id.al_layout_note));
        int statusBarHeight = 0;
        // A missing "status_bar_height" resource leaves statusBarHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Point screenSize = AppUtils.getScreenSize(this);
        int[] statusLocation = AppUtils.measureView(scrollView);
        int[] topBarLocation = AppUtils.measureView(topBar);

        // For example, a screen height of 1920, second measureView values of 144 (top bar) and
        // 1600 (scroll view), and a 72 px status bar give 1920 - 144 - 1600 - 72 = 104 extra
        // pixels. A result of zero or less leaves the margin as laid out.
        int topMargin = screenSize.y - topBarLocation[1] - statusLocation[1] - statusBarHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noteLayout.getLayoutParams();
        if (topMargin > 0) {
            layoutParams.topMargin = layoutParams.topMargin + topMargin;
        }
        noteLayout.setLayoutParams(layoutParams);
    }

    /**
     * Package-visible so TouchHideKeyboardListener can call it; does nothing when no view has
     * focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called after a successful login. LoginUserInfoListener finishes the screen once the profile
     * arrives.
     */
    private void loadUserInfo(){
        UserProfilePresenter userProfilePresenter = new UserProfilePresenter(this, new LoginUserInfoListener(this));
        userProfilePresenter.fetchProfile();
    }

    @Override
    public void showLoading() {
        loadingDialog3.show();
    }

    @Override
    public void showError(String message) {
        loadingDialog3.dismiss();
        AppUtils.showToast(this, message);
    }

    /**
     * Only the third-party handler can pass true, when the stored login has no zmId or the reply
     * has no data; the account-login handler always passes false.
     */
    @Override
    public void onLoginResult(boolean needBindPhone) {
        if(needBindPhone){
            loadingDialog3.dismiss();

            // Passes the stored open id, token and platform type on to the bind-phone screen.
            presenter.openBindPhone();
            sendExitBroadcast();
            finish();
        } else {
            loadUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11101 goes straight to the Tencent SDK with ThirdPartyLogin.qqListener,
        // whatever waitingForThirdParty holds.
        if (requestCode == 11101) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyLogin.qqListener);
        }
        // The flag is reset before forwarding, so only one result reaches the presenter per Weibo
        // click.
        if(waitingForThirdParty) {
            waitingForThirdParty = false;
            presenter.handleActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ltb_layout_left:
                finish();
                break;
            case R.id.ltb_tv_right:
                presenter.openRegister();
                break;

            // validateInput reads the fields again, and the presenter is called only when every
            // check passes.
            case R.id.al_btn_login:
                String account = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                if (validateInput()) {
                    presenter.login(account, password);
                }
                break;

            // Each of these three shows the loading dialog inside the presenter before its SDK
            // flow starts.
            case R.id.ls_layout_login_qq: //QQ登录
                presenter.loginWithQq();
                break;
            case R.id.ls_layout_login_weixin: //微信登录
                presenter.loginWithWeixin();
                break;
            case R.id.ls_layout_login_sian_weibo: //新浪登录
                waitingForThirdParty = true;
                presenter.loginWithWeibo();
                break;
            //忘记密码
            case R.id.al_tv_forget_pwd:
                presenter.openRetrievePassword();
                break;
            // Both documents are local asset pages shown in H5Activity with a localized title.
            case R.id.al_txt_clause:
                Intent clause = new Intent(this, H5Activity.class);
                clause.putExtra("url", "file:///android_asset/service_clause.html");
                clause.putExtra("title", getString(R.string.service_clause));
                startActivity(clause);
                break;
            case R.id.al_txt_policy:
                Intent policy = new Intent(this, H5Activity.class);
                policy.putExtra("url", "file:///android_asset/privacy_policy.html");
                policy.putExtra("title", getString(R.string.privacy_policy));
                startActivity(policy);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // The presenter and dialog are created before the views are wired, because click handlers
        // use both.
        presenter = new LoginPresenter(this, this);
        loadingDialog3 = new LoadingTipDialog(this, this.getString(R.string.is_logining));

        initViews();
        bindListeners();
        // Measures views found by initViews, so it has to follow it.
        adjustTopMargin();
        // Each creation of this screen calls AppUtils.logout() before any login attempt.
        AppUtils.logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter means late server replies see a null view and are dropped.
        if(presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back to the foreground.
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
