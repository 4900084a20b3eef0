/*
 * Callbacks for a user-info screen: loading, the loaded sign record, and failure messages.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.userinfo.model.SignRecord;

public interface UserInfoView {

    void showLoading();

    void showUserInfo(SignRecord signRecord);

    void showFailure(String message);

}
