/*
 * Fills one ad banner page. SportsListFragment.initBanner registers it as the ZmBanner adapter.
 * For a non-null AdInfo it casts the page view to ZmDrawee, sets the default ad image as the
 * placeholder, and then loads the ad picture if one is set.
 */
package com.welvodex.dongle.mainpage.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.common.customview.banner.BannerItemClickListener;
import com.welvodex.dongle.common.customview.banner.ZmBanner;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.util.DraweeHierarchyUtils;

class AdBannerBinder implements BannerItemClickListener {
    final SportsListFragment fragment;

    AdBannerBinder(SportsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ZmBanner banner, View view, Object model, int position) {
        if (model != null) {
            ZmDrawee drawee = (ZmDrawee) view;
            // The placeholder is set before any URI, so a page whose AdInfo has no picture still
            // shows the default ad image.
            drawee.setHierarchy(DraweeHierarchyUtils.
                    buildHierarchyFromDrawable(view.getResources(), view.getResources().getDrawable(R.mipmap.icon_default_ad)));
            AdInfo adInfo = (AdInfo) model;
            if (!TextUtils.isEmpty(adInfo.pic)) {
                drawee.setImageURI(Uri.parse(adInfo.pic));
            }
        }
    }
}
