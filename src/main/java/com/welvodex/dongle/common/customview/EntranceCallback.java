package com.welvodex.dongle.common.customview;

/**
 * 多入口控件事件回调
 */
public interface EntranceCallback {
    /**
     * Entrance 影藏
     */
    void onHidden();

    /**
     * 左起第一个入口位置点击
     */
    void onEntrance1Click();

    /**
     * 左起第二个入口位置点击
     */
    void onEntrance2Click();

    /**
     * 最右侧添加入口按钮点击
     */
    void onAddClick();
}
