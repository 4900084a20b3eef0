/*
 * Callbacks a popup uses to find its views, attach listeners and report clicks.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.view.View;

public interface PopupwindowCallBack {

    public void popupwindowFindById(View view);

    public void dialogsetListener(CustomPopwindow popwindow);

    public void onclick(View v);
}
