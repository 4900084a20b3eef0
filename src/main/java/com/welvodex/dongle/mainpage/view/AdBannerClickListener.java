/*
 * Handles taps on banner pages. initBanner registers it as the ZmBanner item click listener, and
 * it opens the tapped AdInfo through AppUtils.openAdInfo, passing the match_list string resource.
 */
package com.welvodex.dongle.mainpage.view;

import android.text.TextUtils;
import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.banner.BannerItemSelectListener;
import com.welvodex.dongle.common.customview.banner.ZmBanner;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.util.AppUtils;

class AdBannerClickListener implements BannerItemSelectListener {
    final SportsListFragment fragment;

    AdBannerClickListener(SportsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(ZmBanner banner, View view, Object model, int position) {
        if (model != null) {
            AdInfo adInfo = (AdInfo) model;
            if (!TextUtils.isEmpty(adInfo.pic)) {
                // Pages whose AdInfo has no picture do nothing. The fragment must be attached
                // here, because getActivity's result is used without a check.
                AppUtils.openAdInfo(fragment.getActivity(), adInfo, fragment.getActivity().getString(R.string.match_list));
            }
        }
    }
}
