package com.welvodex.dongle.userinfo.view;

import com.welvodex.dongle.model.UserInfo;

/**
 * 基础资料view
 */
public interface BaseInfoOneView {

	/**
	 * 取消
	 */
	void onCancel();

	/**
	 * 更新资料成功
	 *
	 * @param user 用户信息
	 */
	void onUserUpdated(UserInfo user);

	/**
	 * 异常
	 */
	void onError(String errorInfo);

	/**
	 * 一些信息校验异常
	 */
	void onWarning(String warningInfo);

	/**
	 * 完成
	 */
	void onComplete();

}
