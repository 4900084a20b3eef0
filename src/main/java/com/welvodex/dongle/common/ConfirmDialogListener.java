package com.welvodex.dongle.common;

/**
 * 确认提示对话框监听器
 * 
 * 
 */
public interface ConfirmDialogListener {

	/**
	 * 确认操作
	 */
	public void onConfirm();

	/**
	 * 取消操作
	 */
	public void onCancel();
}
