/*
 * Dialog callback contract: one method returns an int, two receive a CustomDialog, and one
 * receives a View.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.view.View;

public interface CallBackListener {
    int dialogSetContentViewCall();
    void dialogFindById(CustomDialog dialogShare);
    void dialogsetListener(CustomDialog dialogShare);
    void dialogOnclick(View view);
}
