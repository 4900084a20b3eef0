/*
 * Receives profile results for MeFragment; only onUserUpdated acts, storing the info in the
 * application, redrawing nickname, avatar and gender, and prompting for base info when needed.
 */
package com.welvodex.dongle.me.view;

import android.net.Uri;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class FragmentUserInfoListener implements BaseInfoOneView {

  final MeFragment fragment;

  FragmentUserInfoListener(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onError(String error) { }

  @Override public void onWarning(String warning) { }

  @Override public void onComplete() { }

  @Override public void onUserUpdated(UserInfo info) {
    ZmApplication.getInstance().setUserInfo(info);
    // A null or empty nickname falls back to the default user label.
    fragment.tvNickTip.setText(cz.msebera.android.httpclient.util.TextUtils.isEmpty(info.nickName) ? fragment.getString(R.string.zm_user) : info.nickName);
    fragment.ivAvatar.setImageURI(Uri.parse(info.headUrl));
    fragment.ivGender.setImageResource(ZmApplication.getInstance().getUserInfo().sex != 2 ? R.mipmap.ic_male_small_selected : R.mipmap.ic_female_small_selected);
    // An empty nickname after the fetch means the profile is still incomplete, so the fragment's
    // note dialog is raised.
    if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(info.nickName)) {
      fragment.showNoteDialog();
    }
  }

  @Override public void onCancel() { }
}
