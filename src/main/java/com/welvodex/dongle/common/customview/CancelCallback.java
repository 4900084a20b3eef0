/*
 * Single-method callback fired when the bottom menu's cancel control is clicked.
 */
package com.welvodex.dongle.common.customview;

/**
 * 底部菜单取消事件回调
 */
public interface CancelCallback {

    public void onCancel();
}
