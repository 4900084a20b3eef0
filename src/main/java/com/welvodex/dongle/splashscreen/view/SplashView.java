/*
 * Lists the methods the splash screen implements to receive ads, errors and the end of loading.
 */
package com.welvodex.dongle.splashscreen.view;

import com.welvodex.dongle.model.AdInfo;

import java.util.List;

public interface SplashView {

    void showData(List<AdInfo> adInfos);

    void hideProgress();

    void showError(String message);
}
