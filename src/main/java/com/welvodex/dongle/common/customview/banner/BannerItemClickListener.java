/*
 * Click callback receiving the banner, item view, item data and position.
 */
package com.welvodex.dongle.common.customview.banner;

import android.view.View;

public interface BannerItemClickListener {

    /**
     * 广告点击事件
     */
    public void onItemClick(ZmBanner banner, View bannerContainer, Object data, int position);
}
