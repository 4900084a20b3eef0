/*
 * One screen serves four flows, chosen by the type extra: binding or changing the user's phone,
 * binding a phone after a third-party login, linking a third-party login to an existing phone
 * account, and binding or changing an email. initViews reshapes the shared phone, password and
 * code fields for the flow, validateInput checks them, and onClick hands them to
 * BindPhonePresenter or, for email, to ProfileEditPresenter. Results come back through the
 * BindPhoneView and ProgressView callbacks. A phone bind success refreshes the profile through
 * BindPhoneListener, which closes the screen, while an email success closes it directly.
 */
package com.welvodex.dongle.bindphone.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.bindphone.presenter.BindPhonePresenter;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.presenter.ProfileEditPresenter;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.userinfo.view.ProgressView;
import com.welvodex.dongle.util.AppUtils;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, BindPhoneView, ProgressView {

  private RelativeLayout topBar;// 标题栏

  /**
   * Read once from the type extra, it decides the layout, the validation rules and which request
   * the confirm button sends.
   */
  int bindType;// 绑定类型  1： 绑定手机   2：第三方登录  绑定   3： 3方登录  3 关联已有账号   4：绑定邮箱
  /**
   * openId, openToken and platType come from extras. They are only forwarded by flows 2 and 3, or
   * to the type 3 screen opened from the associate button.
   */
  private String openId;
  private String openToken;
  private int platType;

  private LinearLayout leftLayout;
  private TextView titleView;

  private LinearLayout phoneLayout;
  private ImageView iconView;
  private EditText phoneInput;

  private LinearLayout pwdLayout;
  private EditText pwdInput;

  private LinearLayout codeLayout;
  private EditText codeInput;
  TextView getCodeButton;

  private TextView confirmButton;

  private TextView associateButton;

  private TextView emailTip;
  
  private BindPhonePresenter presenter;
  private ProfileEditPresenter emailPresenter;
  private LoadingTipDialog loadingDialog2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    presenter = new BindPhonePresenter(this, this);
    emailPresenter = new ProfileEditPresenter(this, this);
    loadingDialog2 = new LoadingTipDialog(this, getString(R.string.is_requesting));

    // readIntent must run before initViews because the layout switch depends on bindType.
    // bindListeners comes last because it needs the views found in initViews.
    readIntent();

    initViews();

    bindListeners();
  }

  private void readIntent() {
    // Without the extra, the screen falls back to the phone bind or change flow.
    bindType = getIntent().getIntExtra("type", 1);

    openId = getIntent().getStringExtra("open_id");
    openToken = getIntent().getStringExtra("open_token");
    platType = getIntent().getIntExtra("plat_type", 0);
  }

  private void initViews() {

    topBar = findViewById(R.id.abp_layout_topbar);
    leftLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
    titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);

    phoneLayout = findViewById(R.id.abp_layout_1);
    iconView = findViewById(R.id.abp_img_1);
    phoneInput = findViewById(R.id.abp_et_1);

    pwdLayout = findViewById(R.id.abp_layout_2);
    pwdInput = findViewById(R.id.abp_et_2);
    codeLayout = findViewById(R.id.abp_layout_3);
    codeInput = findViewById(R.id.abp_et_codes);
    getCodeButton = findViewById(R.id.abp_tv_get_codes);
    confirmButton = findViewById(R.id.abp_btn_confirm);
    associateButton = findViewById(R.id.abp_tv_associate);

    emailTip = findViewById(R.id.tv_change_email_tip);


    // A type outside 1 to 4 matches no case and leaves the layout as inflated.
    switch (bindType) {
      case 1:// 绑定手机
        String phone = ZmApplication.getInstance().getUserInfo().bindPhone;
        // An empty stored phone means a first bind. Otherwise the title, hint and tip switch to
        // changing the number shown in the tip.
        if (TextUtils.isEmpty(phone)) {
          titleView.setText(getString(R.string.bind_phone));
          phoneInput.setHint(getString(R.string.hint_phone));
        } else {
          titleView.setText(getString(R.string.change_bind_phone));
          phoneInput.setHint(getString(R.string.hint_new_phone));
          TextView phoneTip = (TextView) findViewById(R.id.tv_change_phone_tip);
          phoneTip.setVisibility(View.VISIBLE);
          phoneTip.setText(getString(R.string.change_phone_tip, phone));
        }
        pwdInput.setHint(getString(R.string.hint_pwd));
        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        associateButton.setVisibility(View.GONE);
        break;
      case 2:// 绑定手机
        titleView.setText(getString(R.string.bind_phone));
        phoneInput.setHint(getString(R.string.hint_phone));
        pwdInput.setHint(getString(R.string.hint_set_pwd));
        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        associateButton.setVisibility(View.VISIBLE);
        break;
      case 3:// 关联到其他手机
        titleView.setText(getString(R.string.wl_associate_old_account));
        phoneInput.setHint(getString(R.string.hint_phone));
        pwdInput.setHint(getString(R.string.hint_pwd));
        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Linking to an existing account needs only a phone and password, so the code row and its
        // button are hidden.
        codeLayout.setVisibility(View.GONE);
        associateButton.setVisibility(View.GONE);
        getCodeButton.setVisibility(View.GONE);
        break;
      case 4://绑定邮箱
        getCodeButton.setVisibility(View.GONE);
        // This is the same empty check as in the phone case, applied here to the stored email.
        if(TextUtils.isEmpty(ZmApplication.getInstance().getUserInfo().bindEmail)){
          titleView.setText(getString(R.string.wl_bind_email));
          phoneInput.setHint(getString(R.string.wl_please_enter_email));
        }else{
          String email = ZmApplication.getInstance().getUserInfo().bindEmail;
          emailTip.setText(getString(R.string.change_email_tip, email));
          emailTip.setVisibility(View.VISIBLE);
          titleView.setText(getString(R.string.wl_change_bind_email));
          phoneInput.setHint(getString(R.string.wl_please_enter_new_email));
        }
        iconView.setImageResource(R.mipmap.icon_email);
        // The phone field is reused for the email address, so its input type becomes plain text.
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        pwdInput.setHint(getString(R.string.hint_pwd));
        codeLayout.setVisibility(View.GONE);
        associateButton.setVisibility(View.GONE);
        break;
    }


  }

  private void bindListeners() {
    leftLayout.setOnClickListener(this);
    getCodeButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    associateButton.setOnClickListener(this);
  }


  @Override public void onClick(View view) {
    Intent intent;
    String phone = null;
    String pwd = null;
    switch (view.getId()) {
      case R.id.ll_top_layout_left:
        finish();
        break;
      case R.id.abp_tv_get_codes:
        // The code button is hidden in types 3 and 4, so the else branch is reached only from type
        // 2.
        if (1 == this.bindType) {
          //获取验证码
          phone = phoneInput.getText().toString().trim();
          presenter.sendVerifyCode(phone, false);
        } else {
          phone = phoneInput.getText().toString().trim();
          presenter.sendVerifyCode(phone, true);
        }
        break;
      case R.id.abp_btn_confirm:
        // Each branch sends a request only after validateInput passes; on invalid input,
        // validateInput has already shown a toast.
        if (this.bindType == 1) {
          if (validateInput()) {  // 执行绑定操作
            phone = phoneInput.getText().toString().trim();
            pwd = pwdInput.getText().toString().trim();
            presenter.changePhone(phone, pwd, codeInput.getText().toString().trim());
          }
        } else if (this.bindType == 2) {
          if (validateInput()) {
            presenter.registerAndBind(openId, openToken, platType,
                phoneInput.getText().toString().trim(), pwdInput.getText().toString().trim(),
                codeInput.getText().toString().trim());
          }
        } else if (this.bindType == 3) {
          if (this.validateInput()) {
            phone = phoneInput.getText().toString().trim();
            pwd = pwdInput.getText().toString().trim();
            presenter.associateAccount(openId, openToken, platType, phone, pwd);
          }
        } else if(this.bindType == 4){
          if(this.validateInput()){
            // The email result arrives through showToast or dismissProgress rather than through
            // the BindPhoneView callbacks.
            emailPresenter.submit(phoneInput.getText().toString().trim(), pwdInput.getText().toString().trim());
          }
        }
        break;
      case R.id.abp_tv_associate:
        // Opens a second instance of this screen in type 3 with the same third-party credentials;
        // this instance stays on the back stack.
        intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("open_id", this.openId);
        intent.putExtra("open_token", this.openToken);
        intent.putExtra("plat_type", this.platType);
        startActivity(intent);
        break;
    }
  }

  /**
   * Checks the fields for the current flow and shows a toast for the first check that fails. It
   * returns true only when every check passes, and any unknown type returns false.
   */
  private boolean validateInput() {
    boolean ok = false;
    String phone = phoneInput.getText().toString().trim();
    String pwd = pwdInput.getText().toString().trim();
    String code = codeInput.getText().toString().trim();
    boolean validPhone = AppUtils.isValidPhone(phone);
    boolean validPwd = !TextUtils.isEmpty(pwd);
    boolean validCode = !TextUtils.isEmpty(code);
    switch (bindType) {
      case 1:
        // Entering the number that is already bound stops here, with ok still false.
        if (phone.equals(ZmApplication.getInstance().getUserInfo().bindPhone)) {
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.change_account_canot_same_with_old));
          break;
        }
        // 与旧号码不同时，继续按手机号、密码、验证码校验
      case 2:
        // The checks run in the order phone, password, code. With a bad phone and an empty
        // password, only the phone message shows.
        if (!validPhone) {
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.please_enter_valid_phone));
        } else if (!validPwd) {
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.please_enter_pwd));
        }else if(!validCode){
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.please_enter_code));
        } else {
          ok = true;
        }
        break;
      case 3:
        if(!validPhone){
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.please_enter_valid_phone));
        }else if(!validPwd){
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.please_enter_pwd));
        }else{
          ok = true;
        }
        break;
      case 4:
        // Type 4 checks only the email; the password field is not validated here.
        String email = phoneInput.getText().toString().trim();
        if(AppUtils.isEmail(email)){
          ok = true;
        }else{
          AppUtils.showToast(BindPhoneActivity.this, getString(R.string.wl_please_enter_valid_email));
        }
        break;
    }

    return ok;
  }

  /**
   * BindPhoneListener calls this after a type 2 bind to move on to the base info screen.
   */
  final void openBaseInfo() {
    Intent intent = new Intent(BindPhoneActivity.this, BaseInfoOneActivity.class);
    startActivity(intent);
  }

  /**
   * The listener's callbacks close this screen whether the profile fetch succeeds or fails.
   */
  private void fetchUserInfo() {
    UserProfilePresenter presenter = new UserProfilePresenter(this, new BindPhoneListener(this));
    presenter.fetchProfile();
  }

  /**
   * Sends the exit broadcast with this screen's simple name as its only entry.
   */
  final void logPageEvent() {
    AppUtils.sendExitBroadcast(BindPhoneActivity.this, new String[]{"BindPhoneActivity"});
  }

  @Override public void onCodeSent() {
    startCountdown();
    AppUtils.showToast(BindPhoneActivity.this, getString(R.string.code_has_send));
  }

  @Override public void showMessage(String message) {
    AppUtils.showToast(BindPhoneActivity.this, message);
  }

  /**
   * BindResponseHandler calls this after a ret 0 reply. The loading dialog stays up until
   * BindPhoneListener dismisses it.
   */
  @Override public void onBindSuccess() {
    if (bindType == 1) {
      // The number is read before the cache is updated. An empty value therefore means this was a
      // first bind, and it selects the bind-success text.
      String phone = ZmApplication.getInstance().getUserInfo().bindPhone;
      if(TextUtils.isEmpty(phone)){
        AppUtils.showToast(this, getString(R.string.wl_bind_success));
      }else {
        AppUtils.showToast(this, getString(R.string.modify_success));
      }
      // 更新本地用户信息缓存
      UserInfo info = ZmApplication.getInstance().getUserInfo();
      // Writes the entered number into the cached user info, so the cache holds the new number
      // without waiting for the profile fetch.
      info.bindPhone = phoneInput.getText().toString().trim();
      ZmApplication.getInstance().setUserInfo(info);
    }

    // Runs for every bind type, so types 2 and 3 also refresh the profile and end through
    // BindPhoneListener.
    fetchUserInfo();
  }

  @Override public void showError(String error) {
    AppUtils.showToast(BindPhoneActivity.this, error);
  }

  @Override public void showLoading() {
    // BindResponseHandler.onStart shows this at the start of each bind request.
    loadingDialog.show();
  }

  @Override public void hideLoadingWithError(String error) {
    loadingDialog.dismiss();
    AppUtils.showToast(BindPhoneActivity.this, error);
  }

  /**
   * Kept so that onDestroy can stop it; each call to startCountdown replaces the reference.
   */
  private CodeCountDownTimer timer;

  public void startCountdown() {
    // 60000 ms in 1000 ms steps gives about sixty ticks, and each tick updates the code button.
    timer = new CodeCountDownTimer(this, 60000, 1000);
    timer.start();
  }

  @Override protected void onDestroy() {
    // Cancelling stops further ticks from writing to the button after the screen is gone. The
    // timer is null if no code was ever sent.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  @Override public void showToast(String msg) {
    // ProgressView callback from the email submit. It closes the dialog and shows the message but
    // keeps the screen open.
    loadingDialog.dismiss();
    AppUtils.showToast(BindPhoneActivity.this, msg);
  }

  /**
   * Treated here as the end of the email submit. It stores the entered address in the cached user
   * info, picks the first-bind or modify text from the old address, and closes the screen.
   */
  @Override public void dismissProgress() {
    loadingDialog.dismiss();

    // 更新前的邮箱，用于区分首次绑定与修改
    String email = ZmApplication.getInstance().getUserInfo().bindEmail;

    // 更新本地用户信息缓存
    UserInfo info = ZmApplication.getInstance().getUserInfo();
    info.bindEmail = phoneInput.getText().toString().trim();
    ZmApplication.getInstance().setUserInfo(info);

    if(TextUtils.isEmpty(email)) {
      AppUtils.showToast(this, getString(R.string.wl_bind_success));
    }else{
      AppUtils.showToast(this, getString(R.string.modify_success));
    }
    finish();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    /* 隐藏软键盘 */
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    // Only presses that no view consumed reach this method, so tapping empty space hides the
    // keyboard.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    return super.onTouchEvent(event);
  }
}
