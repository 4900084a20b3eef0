/*
 * One screen runs three flows chosen by the type extra and isPhoneMode: phone reset (type 1, phone
 * mode), email reset (type 1 after the switch button is pressed) and change password (type 2).
 * onCreate builds both presenters, then reads type before initViews lays out the fields, because
 * the layout branches on it. Buttons go to onClick, which validates the form and calls a
 * presenter; the presenters' callbacks answer through the ChangePwdView and EmailResetView
 * methods. Phone and change requests use loadingDialog6, email requests use loadingDialog, and a
 * sent verification code starts the 60-second CodeCountdownTimer on getCodeButton.
 */
package com.welvodex.dongle.password.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.password.presenter.EmailResetPresenter;
import com.welvodex.dongle.password.presenter.PwdChangePresenter;
import com.welvodex.dongle.util.AppUtils;

/**
 * 修改或者找回密码页
 */
public class RetrieveOrChangePwdActivity extends BaseActivity implements View.OnClickListener,
        ChangePwdView,
        EmailResetView {

    /**
     * 顶部布局
     */
    private RelativeLayout topBarLayout;
    /**
     * 顶部布局返回控件
     */
    private LinearLayout backLayout;
    /**
     * 顶部标题
     */
    private TextView titleText;
    /**
     * 账号布局控件
     */
    private LinearLayout accountLayout;

    /**
     * Swapped between the phone, email and password icons to match the current flow.
     */
    private ImageView iconView;
    /**
     * 输入账号（手机/邮箱）或旧密码控件
     */
    private EditText accountInput;

    /**
     * 修改/新密码布局
     */
    private LinearLayout newPwdLayout;
    /**
     * 密码输入控件
     */
    private EditText newPwdInput;

    /**
     * 验证码布局
     */
    private LinearLayout codeLayout;
    /**
     * 验证码输入控件
     */
    private EditText codeInput;

    /**
     * 密码 2 输入控件
     */
    private LinearLayout confirmPwdLayout;
    /**
     * Its layout is made visible only in change-password mode, and its value must equal
     * newPwdInput for validateChangeForm to pass.
     */
    private EditText confirmPwdInput;
    /**
     * 获取验证码控件
     */
    TextView getCodeButton;
    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 通过电子邮箱找回密码/通过手机找回密码
     */
    private TextView switchModeButton;

    /**
     * 1：找回密码，2：修改密码
     */
    private int type;

    /**
     * Loading dialog for phone-reset and change-password requests: showLoading shows it, and
     * onError2 and onChangeSuccess dismiss it. It is created at the end of onCreate, before any
     * click can start a request.
     */
    private LoadingTipDialog loadingDialog6;
    /**
     * 修改密码/找回密码Presenter
     */
    private PwdChangePresenter pwdChangePresenter;
    /**
     * 邮件找回密码Presenter
     */
    private EmailResetPresenter emailResetPresenter;

    /**
     * Starts true and is flipped by each press of switchModeButton; onClick reads it only when
     * type is 1, to pick phone reset or email reset.
     */
    private boolean isPhoneMode = true;

    /**
     * 读取类型参数
     */
    private void readTypeExtra() {
        // A missing extra defaults to 1, so the screen opens as phone reset unless the caller
        // passes 2.
        type = getIntent().getIntExtra("type", 1);
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        topBarLayout = (RelativeLayout) findViewById(R.id.ap_layout_topbar);
        backLayout = (LinearLayout) topBarLayout.findViewById(R.id.ll_top_layout_left);
        titleText = (TextView) topBarLayout.findViewById(R.id.tv_top_middle);

        accountLayout = (LinearLayout) findViewById(R.id.ap_layout_1);
        iconView = (ImageView) findViewById(R.id.ap_img_phone);
        accountInput = (EditText) findViewById(R.id.ap_et_1);
        newPwdLayout = (LinearLayout) findViewById(R.id.ap_layout_2);
        newPwdInput = (EditText) findViewById(R.id.ap_et_2);

        codeLayout = (LinearLayout) findViewById(R.id.ap_layout_3);
        codeInput = (EditText) findViewById(R.id.ap_et_codes);

        confirmPwdLayout = (LinearLayout) findViewById(R.id.ap_layout_pwd_2);
        confirmPwdInput = (EditText) findViewById(R.id.ap_et_pwd_2);

        getCodeButton = (TextView) findViewById(R.id.ap_tv_get_codes);
        confirmButton = (TextView) findViewById(R.id.ap_btn_confirm);
        switchModeButton = (TextView) findViewById(R.id.ap_tv_find_pwd_by_email);

        // Only type 1 gets the reset layout; any other value falls to the change-password layout,
        // where accountInput holds the masked old password and the code row and button are hidden.
        if (type == 1) {
            titleText.setText(getString(R.string.wl_mobile_find_pwd));

            accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPwdInput.setHint(getString(R.string.hint_set_new_pwd));
            newPwdInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            iconView.setImageResource(R.mipmap.icon_phone);
            codeLayout.setVisibility(View.VISIBLE);
            switchModeButton.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getString(R.string.change_pwd));
            accountInput.setHint(getString(R.string.enter_old_pwd));
            accountInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            newPwdInput.setHint(getString(R.string.hint_new_pwd));
            newPwdInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            iconView.setImageResource(R.mipmap.icon_pwd);
            codeLayout.setVisibility(View.GONE);
            confirmPwdLayout.setVisibility(View.VISIBLE);
            confirmPwdInput.setHint(getString(R.string.hint_pwd_again));
            getCodeButton.setVisibility(View.GONE);
        }

        // Masking is applied after the branch, so the confirm field is masked for every type.
        confirmPwdInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }

    /**
     * 设置点击监听
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);
        //限制不能输入空格
        InputFilter codeFilter = new NoSpaceFilter(this);
        InputFilter lengthFilter = new InputFilter.LengthFilter(this.getResources().getInteger(R.integer
                .max_password_size));
        accountInput.setFilters(new InputFilter[]{codeFilter, lengthFilter});
        newPwdInput.setFilters(new InputFilter[]{codeFilter,lengthFilter});
        confirmPwdInput.setFilters(new InputFilter[]{codeFilter,lengthFilter});
    }

    /**
     * 校验修改密码表单
     *
     * @return 校验通过返回true，否则返回false
     */
    private boolean validateChangeForm() {
        // Checks run in order, and only the first failure shows a toast. Lengths are measured
        // after trim, so " 12345 " counts as 5 and fails the minimum of 6.
        boolean isOk = false;
        String oldPwd = accountInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String newPwd2 = confirmPwdInput.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6) {
            AppUtils.showToast(this, getString(R.string.enter_old_pwd));

        } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            AppUtils.showToast(this, getString(R.string.hint_new_pwd));

        } else {
            // Reached only when both passwords have at least 6 characters; for example, old
            // "abc123" and new "abc123" stop here before the confirmation is checked.
            if (oldPwd.equals(newPwd)) {
                AppUtils.showToast(this, getString(R.string.new_pwd_canot_same_with_old));

            } else {
                if (TextUtils.isEmpty(newPwd2)) {
                    AppUtils.showToast(this, getString(R.string.please_enter_newpwd_again));

                } else {
                    if (!newPwd.equals(newPwd2)) {
                        AppUtils.showToast(this, getString(R.string.two_pwd_not_same));
                    } else {
                        isOk = true;
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * 校验手机找回密码表单
     *
     * @return 校验通过返回true，否则返回false
     */
    private boolean validateResetForm() {
        boolean isOk = false;
        String phone = accountInput.getText().toString().trim();
        String pwd = newPwdInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        // The code is only required to be non-empty after trim; its length and format are not
        // checked here.
        if (!AppUtils.isValidPhone(phone)) {

            AppUtils.showToast(this, getString(R.string.please_enter_valid_phone));
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            AppUtils.showToast(this, getString(R.string.hint_pwd));
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(this, getString(R.string.please_enter_code));
        } else {
            isOk = true;
        }
        return isOk;
    }

    private CodeCountdownTimer timer;

    /**
     * 开始获取验证码倒计时
     */
    private void startCountdown() {
        // 60000 ms with 1000 ms ticks gives a 60-second wait during which getCodeButton is
        // disabled.
        timer = new CodeCountdownTimer(this, 60000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to getCodeButton after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 显示邮件已发送弹窗
     */
    private void showEmailSentDialog() {
        // The dialog has an empty title, and DialogCloseListener closes the activity on either
        // button, so the user leaves the screen once the mail is sent.
        String title = "";
        String msg = getString(R.string.wl_send_email_retrieve_pwd_success_tip);
        ConfirmDialog promptDialog = new ConfirmDialog
                (this, title, msg, 0, false);
        promptDialog.setListener(new DialogCloseListener(this));
        promptDialog.show();
    }

    @Override
    public void onCodeSent() {
        // The countdown starts only after the server confirms the code was sent; on failure the
        // button stays enabled for another try.
        startCountdown();
        AppUtils.showToast(this, getString(R.string.code_has_send));

    }

    @Override
    public void onError2(String body) {
        // onError2 and onError dismiss different dialogs: this one answers phone-reset and change
        // requests, so it closes loadingDialog6.
        loadingDialog6.dismiss();
        AppUtils.showToast(this, body);

    }

    @Override
    public void onCodeSendFailed() {
        AppUtils.showToast(this, getString(R.string.code_has_send_fail));
    }

    @Override
    public void onError(String body) {
        // Answers email-reset errors, so it closes loadingDialog, the one shown by
        // showEmailLoading.
        loadingDialog.dismiss();
        AppUtils.showToast(this, body);
    }

    @Override
    public void showLoading() {
        loadingDialog6.show();
    }

    @Override
    public void onEmailSent() {
        loadingDialog.dismiss();
        showEmailSentDialog();
    }


    @Override
    public void onChangeSuccess() {
        // The activity finishes right after the toast, for both a successful change and a
        // successful phone reset.
        loadingDialog6.dismiss();
        AppUtils.showToast(this, getString(R.string.modify_success));
        finish();
    }

    @Override
    public void showEmailLoading() {
        loadingDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ap_tv_get_codes:
                // The trimmed account text is sent only when AppUtils.validatePhone accepts it;
                // the reply comes back through onCodeSent or onCodeSendFailed.
                if (AppUtils.validatePhone(this, accountInput.getText().toString().trim())) {
                    pwdChangePresenter.sendCode(accountInput.getText().toString().trim());

                }
                break;

            case R.id.ap_btn_confirm:
                // Type 2 submits the old and new passwords; type 1 submits a phone reset or an
                // email reset, depending on isPhoneMode.
                if (type == 2) {
                    if (validateChangeForm()) {
                        pwdChangePresenter.changePwd(accountInput.getText().toString().trim(),
                                newPwdInput.getText().toString().trim());

                    }
                } else if (type == 1) {
                    if (isPhoneMode) {
                        if (validateResetForm()) {
                            pwdChangePresenter.resetPwd(accountInput.getText().toString().trim(),
                                    newPwdInput.getText().toString().trim(), codeInput.getText()
                                            .toString().trim());
                        }
                    } else {
                        // Email mode needs only an address; the new-password and code rows are
                        // hidden, so their contents are not sent.
                        if (AppUtils.isEmail(accountInput.getText().toString().trim())) {
                            emailResetPresenter.sendResetEmail(accountInput.getText().toString()
                                    .trim());
                        } else {
                            AppUtils.showToast(this, getString(R.string.wl_please_enter_valid_email));
                        }
                    }

                }
                break;

            case R.id.ap_tv_find_pwd_by_email:
                // The branch reads the mode being left, and isPhoneMode is flipped only after the
                // views are updated. Leaving phone mode hides the password, code and get-code
                // views and switches accountInput to text input; returning restores them along
                // with number input. The typed account text is kept across switches.
                if (isPhoneMode) {
                    titleText.setText(getString(R.string.wl_email_find_pwd));
                    iconView.setImageResource(R.mipmap.icon_email);
                    accountInput.setHint(getString(R.string.wl_enter_bind_email));
                    accountInput.setInputType(InputType.TYPE_CLASS_TEXT);

                    switchModeButton.setText(getString(R.string.wl_find_pwd_by_mobile));
                    newPwdLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                    getCodeButton.setVisibility(View.GONE);
                } else {
                    titleText.setText(getString(R.string.wl_mobile_find_pwd));
                    iconView.setImageResource(R.mipmap.icon_phone);
                    accountInput.setHint(getString(R.string.wl_enter_bind_mobile));
                    accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    switchModeButton.setText(getString(R.string.wl_find_pwd_by_email));
                    newPwdLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.VISIBLE);
                    getCodeButton.setVisibility(View.VISIBLE);

                }
                isPhoneMode = !isPhoneMode;
                break;

            // The top-bar back area closes the screen without sending anything.
            case R.id.ll_top_layout_left:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // Both presenters are built before readTypeExtra, and both keep this activity as their
        // view.
        pwdChangePresenter = new PwdChangePresenter(this, this);
        emailResetPresenter = new EmailResetPresenter(this, this);

        readTypeExtra();
        initViews();
        bindListeners();
        loadingDialog6 = new LoadingTipDialog(this, getString(R.string.is_requesting));

    }

}
