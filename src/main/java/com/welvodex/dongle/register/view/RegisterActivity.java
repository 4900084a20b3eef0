/*
 * Registration screen that also offers QQ, weixin and weibo login. Sending a code goes through
 * RegisterPresenter, whose callbacks come back into the RegisterView methods here; registering
 * first runs validateInput locally and only then the presenter request. Third-party logins go
 * through LoginPresenter and return through the LoginView methods. Two dialogs are used:
 * loadingDialog7, created here, for register requests, and the inherited loadingDialog for
 * third-party login. Every successful path broadcasts the app-exit action naming the login and
 * register screens, then finishes this activity.
 */
package com.welvodex.dongle.register.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.login.ThirdPartyLogin;
import com.welvodex.dongle.login.presenter.LoginPresenter;
import com.welvodex.dongle.login.view.LoginView;
import com.welvodex.dongle.register.presenter.RegisterPresenter;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.util.AppUtils;
import com.tencent.connect.common.Constants;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginView, RegisterView {
    private RelativeLayout topBar;
    private LinearLayout backLayout;
    private TextView titleView;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText captchaInput;
    /**
     * Package-visible so CaptchaCountDownTimer can relabel it and enable or disable it.
     */
    Button sendCaptchaButton;
    private TextView registerButton;
    private LinearLayout qqLoginLayout;
    private LinearLayout weixinLoginLayout;
    private LinearLayout weiboLoginLayout;
    private TextView clauseText;
    private TextView policyText;
    private RegisterPresenter registerPresenter;
    private LoginPresenter loginPresenter;
    /**
     * Dialog for register requests: shown by showProgress, dismissed on register error or success
     * and by LoginResultListener.
     */
    LoadingTipDialog loadingDialog7;
    /**
     * Set when weibo login starts so the next onActivityResult forwards its result to
     * LoginPresenter exactly once.
     */
    private boolean weiboLoginPending = false;
    private ScrollView scrollView;
    private CaptchaCountDownTimer captchaCountDownTimer;

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.ar_layout_topbar);
        backLayout = (LinearLayout) topBar.findViewById(R.id.ltb_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.ltb_tv_middle);
        phoneInput = (EditText) findViewById(R.id.ar_input_username);
        passwordInput = (EditText) findViewById(R.id.ar_input_password);
        captchaInput = (EditText) findViewById(R.id.ar_captcha);
        sendCaptchaButton = (Button)findViewById(R.id.ar_btn_send_captcha);
        registerButton = (TextView) findViewById(R.id.ar_btn_register);
        qqLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_qq);
        weixinLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_weixin);
        weiboLoginLayout = (LinearLayout) findViewById(R.id.ls_layout_login_sian_weibo);
        clauseText = (TextView) findViewById(R.id.ar_txt_clause);
        policyText = (TextView) findViewById(R.id.ar_txt_policy);
        scrollView = (ScrollView) findViewById(R.id.ar_scrollview);

        titleView.setText(R.string.register);
    }

    /**
     * Every clickable view routes to onClick here, which dispatches by view id.
     */
    private void initListeners() {
        backLayout.setOnClickListener(this);
        sendCaptchaButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);
        clauseText.setOnClickListener(this);
        policyText.setOnClickListener(this);

        // Spaces are removed first, then the text is capped at the max_password_size resource; the
        // filters run in array order.
        passwordInput.setFilters(new InputFilter[] { new NoSpaceFilter(this),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_password_size)) });
        scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    /**
     * Returns the message for the first failing check, or an empty string when all checks pass;
     * the password must be 6 to 20 characters after trimming. For example, a valid phone with
     * password "abc12" (5 characters) yields pwd_error_note even if the code field is empty,
     * because the password check comes first.
     */
    private String validateInput() {
        String username = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String captchaStr = captchaInput.getText().toString().trim();

        return TextUtils.isEmpty(username) ?
                getString(R.string.hint_phone) : !AppUtils.isPhoneNumberLength(username) ?
                getString(R.string.phone_length_wrong) : !AppUtils.isValidPhone(username) ?
                getString(R.string.please_enter_valid_phone) : TextUtils.isEmpty(password) ?
                getString(R.string.hint_pwd) : (password.length() > 20 || password.length() < 6) ?
                getString(R.string.pwd_error_note) : TextUtils.isEmpty(captchaStr) ?
                getString(R.string.please_enter_code) : "";
    }

    /**
     * Sends the app-exit action with the simple names LoginActivity and RegisterActivity under
     * delete_activitys; package-visible so LoginResultListener can call it.
     */
    final void sendExitBroadcast() {
        Intent exitIntent = new Intent("com.welvodex.dongle.action.APP_EXIT");
        exitIntent.putExtra("delete_activitys", new String[]{"LoginActivity", "RegisterActivity"});
        sendBroadcast(exitIntent);
    }

    /**
     * Cancelling a running timer first stops two timers from relabelling the button when a code is
     * requested again.
     */
    private void startCountDown() {
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
        }
        captchaCountDownTimer = new CaptchaCountDownTimer(this, 60*1000, 1000);
        captchaCountDownTimer.start();
    }

    private void gotoBaseInfo() {
        startActivity(new Intent(this, BaseInfoOneActivity.class));
    }

    /**
     * Adds to the note block's top margin whatever remains of the screen height after subtracting
     * element 1 of both measureView results and the status bar height. For example, 1920 - 75 -
     * 210 - 72 = 1563 px is added; a zero or negative result leaves the margin unchanged.
     */
    private void adjustLayoutMargin() {
        LinearLayout noteView = (LinearLayout) findViewById(R.id.ar_layout_note);

        // The status bar height comes from the platform dimen resource; if it is not found, the
        // identifier is 0 and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        Point screenSize = AppUtils.getScreenSize(this);
        int[] scrollViewInScreenLocation = AppUtils.measureView(scrollView);
        int[] topBarInScreenLocation = AppUtils.measureView(topBar);
        int margin = screenSize.y - topBarInScreenLocation[1] - scrollViewInScreenLocation[1] - statusBarHeight;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noteView.getLayoutParams();
        if (margin > 0) {
            params.topMargin += margin;
        }
        noteView.setLayoutParams(params);
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token; package-visible
     * so HideKeyboardTouchListener can call it.
     */
    final void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetches the profile with LoginResultListener as receiver; its onUserUpdated dismisses both
     * dialogs, broadcasts exit and finishes.
     */
    private void loadUserInfo() {
        UserProfilePresenter profilePresenter = new UserProfilePresenter(this, new LoginResultListener(this));
        profilePresenter.fetchProfile();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showError(String errorMsg) {
        loadingDialog.dismiss();
        AppUtils.showToast(this, errorMsg);
    }

    /**
     * Outcome of a third-party login. True dismisses the login dialog, calls openBindPhone and
     * closes the screens at once. False first fetches the user profile, and the screens close only
     * when that fetch reports the user.
     */
    @Override
    public void onLoginResult(boolean hasBaseInfo) {
        if (hasBaseInfo) {
            loadingDialog.dismiss();
            loginPresenter.openBindPhone();

            // exit
            sendExitBroadcast();
            finish();
        } else {
            loadUserInfo();
        }
    }

    /**
     * The screen does not change when a code request starts; the button is disabled only once the
     * code is sent and the countdown begins.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void showToast(String msg) {
        AppUtils.showToast(this, msg);
    }

    @Override
    public void onCodeSent() {
        // The countdown starts only on a reply with ret 0, not when the request is sent.
        startCountDown();
        AppUtils.showToast(this, getResources().getString(R.string.code_has_send));
    }

    @Override
    public void showCodeError(String errorMsg) {
        AppUtils.showToast(this, errorMsg);
    }

    @Override
    public void showProgress() {
        loadingDialog7.show();
    }

    @Override
    public void showRegisterError(String errorMsg) {
        loadingDialog7.dismiss();
        AppUtils.showToast(this, errorMsg);
    }

    /**
     * Marks the application pending and opens BaseInfoOneActivity, then broadcasts exit and
     * finishes, so the user continues on that screen.
     */
    @Override
    public void onRegisterSuccess() {
        loadingDialog7.dismiss();
        ZmApplication.getInstance().setPending(true);
        gotoBaseInfo();

        // exit
        sendExitBroadcast();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login results come back with Constants.REQUEST_LOGIN and are passed to the Tencent
        // SDK with ThirdPartyLogin's shared listener; weibo results rely on the pending flag
        // instead of a request code.
        if (requestCode == Constants.REQUEST_LOGIN) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyLogin.qqListener);
        }
        if (weiboLoginPending) {
            // Cleared before forwarding so a later, unrelated result is not sent to the weibo
            // handler.
            weiboLoginPending = false;
            loginPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ar_btn_send_captcha:
                String username = phoneInput.getText().toString().trim();
                registerPresenter.sendCode(username);
                break;
            case R.id.ar_btn_register:
                username = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String captchaStr = captchaInput.getText().toString().trim();

                // validateInput rereads the fields itself; the values trimmed above are what gets
                // sent once it returns an empty string.
                String errorMsg = validateInput();
                if (!TextUtils.isEmpty(errorMsg)) {
                    AppUtils.showToast(this, errorMsg);
                    return;
                }
                registerPresenter.register(username, password, captchaStr);
                break;
            // Both legal pages open in H5Activity from bundled asset files, passed as url and
            // title extras.
            case R.id.ar_txt_clause:
                Intent clauseIntent = new Intent(this, H5Activity.class);
                clauseIntent.putExtra("url", "file:///android_asset/service_clause.html");
                clauseIntent.putExtra("title", getString(R.string.service_clause));
                startActivity(clauseIntent);
                break;
            case R.id.ar_txt_policy:
                Intent policyIntent = new Intent(this, H5Activity.class);
                policyIntent.putExtra("url", "file:///android_asset/privacy_policy.html");
                policyIntent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(policyIntent);
                break;
            case R.id.ls_layout_login_weixin:
                loginPresenter.loginWithWeixin();
                break;
            case R.id.ls_layout_login_qq:
                loginPresenter.loginWithQq();
                break;
            case R.id.ls_layout_login_sian_weibo:
                weiboLoginPending = true;
                loginPresenter.loginWithWeibo();
                break;
            case R.id.ltb_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * initViews binds the fields that initListeners and adjustLayoutMargin dereference, so it must
     * run before them. AppUtils.logout is called each time this screen is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        registerPresenter = new RegisterPresenter(this, this);
        loginPresenter = new LoginPresenter(this, this);

        loadingDialog7 = new LoadingTipDialog(this, getResources().getString(R.string.is_requesting));
        initViews();
        initListeners();
        adjustLayoutMargin();

        com.welvodex.dongle.util.AppUtils.logout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen with either dialog still showing dismisses both, so neither
        // stays up over the form.
        if(loadingDialog7.isShowing() || loadingDialog.isShowing()) {
            loadingDialog7.dismiss();
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching sendCaptchaButton after the activity is
        // destroyed.
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
            captchaCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Activity.onTouchEvent receives touches no view handled. Action 0 is ACTION_DOWN and flag
        // 2 is HIDE_NOT_ALWAYS, so the keyboard hides on finger-down while a view has focus.
        if(event.getAction() == 0 &&null!=(this).getCurrentFocus()) {
            if(this.getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow((this).getCurrentFocus().getWindowToken(), 2);
            }
        }

        return super.onTouchEvent(event);
    }
}
