/*
 * Tab click handler: the clicked view's tag must be an Integer index. That index is stored as
 * currentIndex before showCurrentItem displays the tab.
 */
package com.welvodex.dongle.userinfo.view;

import android.view.View;

class UserInfoTabClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoTabClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentIndex = (Integer) v.getTag();
        activity.showCurrentItem();
    }

}
