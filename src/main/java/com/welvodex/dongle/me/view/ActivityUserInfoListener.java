/*
 * Receives profile results for MeActivity; only onUserUpdated acts, storing the new user info in
 * the application and redrawing the activity's name, avatar and gender icon.
 */
package com.welvodex.dongle.me.view;

import android.net.Uri;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class ActivityUserInfoListener implements BaseInfoOneView {

  final MeActivity activity;

  ActivityUserInfoListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void onError(String error) { }

  @Override public void onWarning(String warning) { }

  @Override public void onComplete() { }

  @Override public void onUserUpdated(UserInfo info) {
    ZmApplication.getInstance().setUserInfo(info);
    // A null or empty nickname shows the default user label instead of a blank name.
    activity.loginText.setText(cz.msebera.android.httpclient.util.TextUtils.isEmpty(info.nickName) ? activity.getString(R.string.zm_user) : info.nickName);
    activity.headImage.setImageURI(Uri.parse(info.headUrl));
    // Gender is read back from the application store, not from info; only sex 2 picks the female
    // icon.
    activity.genderIcon.setImageResource(ZmApplication.getInstance().getUserInfo().sex != 2 ? R.mipmap.ic_male_small_selected : R.mipmap.ic_female_small_selected);
    if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(info.nickName)) {
      activity.showBaseInfoNote();
    }
  }

  @Override public void onCancel() { }
}
