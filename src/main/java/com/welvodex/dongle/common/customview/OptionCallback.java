package com.welvodex.dongle.common.customview;

/**
 * 底部菜单选择事件回调
 */
public interface OptionCallback {

    /**
     * 选择了某一项
     */
    public void onOptionSelected(int index);
}
