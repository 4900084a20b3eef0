package com.welvodex.dongle.password.view;

/**
 * These are callbacks from PwdChangePresenter. onError2 stays distinct from EmailResetView.onError
 * because one activity implements both.
 */
public interface ChangePwdView {
    /**
     * 已发送验证码
     */
    void onCodeSent();

    /**
     * 修改/找回密码错误
     *
     * @param msg 错误信息
     */
    void onError2(String msg);

    /**
     * 发送验证码失败
     */
    void onCodeSendFailed();

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 修改成功
     */
    void onChangeSuccess();
}
