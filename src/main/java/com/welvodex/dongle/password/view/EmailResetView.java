package com.welvodex.dongle.password.view;

/**
 * These are callbacks for the email flow, each tied to the email loading dialog in the
 * implementing activity.
 */
public interface EmailResetView {
    /**
     * 显示加载框
     */
    void showEmailLoading();

    /**
     * 错误
     *
     * @param msg 错误信息
     */
    void onError(String msg);

    /**
     * 邮件找回密码邮件发送成功
     */
    void onEmailSent();
}
