/*
 * Fades in the title bar and switches the title color as the page scrolls. SportsListFragment
 * registers it on its MatchScrollView. On each scroll change it sets the title background's alpha
 * from how far the banner has scrolled and posts a SingleFlag on EventBus.
 */
package com.welvodex.dongle.mainpage.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ScrollPositionListener;
import com.welvodex.dongle.event.SingleFlag;

import de.greenrobot.event.EventBus;

class MatchScrollListener implements ScrollPositionListener {
    final SportsListFragment fragment;

    MatchScrollListener(SportsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int bannerHeight = fragment.banner.getHeight();
        int titleHeight = fragment.titleLayout.getHeight();
        double scrollHeight = t;
        // Alpha is the scroll offset divided by the banner height, capped at 1. A 600 px banner
        // scrolled by 150 gives 0.25, which becomes alpha 63.
        double changeAlphe = scrollHeight/bannerHeight;
        if(changeAlphe > 1.0){
            changeAlphe = 1.0;
        }
        fragment.titleLayout.getBackground().setAlpha((int)(changeAlphe * 255));
        // Past banner height minus title height (600 - 120 = 480 for a 120 px title), the text
        // turns dark and SingleFlag(false) is posted. Otherwise the text is white and
        // SingleFlag(true) is posted.
        if(t > bannerHeight - titleHeight){
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.color_33));
            EventBus.getDefault().post(new SingleFlag(false));
        } else {
            EventBus.getDefault().post(new SingleFlag(true));
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.white));
        }
    }
}
