/*
 * Selection callback receiving the banner, the selected item's view, its data and position.
 */
package com.welvodex.dongle.common.customview.banner;

import android.view.View;

public interface BannerItemSelectListener {

    /**
     * 广告选中事件
     */
    public void onItemSelect(ZmBanner banner, View bannerContainer, Object data, int position);
}
