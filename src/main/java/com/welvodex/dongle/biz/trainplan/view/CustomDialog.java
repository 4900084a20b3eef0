/*
 * Dialog that hands its layout, view lookups, listener wiring and clicks to a CallBackListener, in
 * that order, when it is created.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog whose layout, view lookups, listeners and clicks come from a CallBackListener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final CallBackListener callBack;

    public CustomDialog(Context context, int theme, CallBackListener callBack) {
        super(context, theme);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before dialogFindById, or the lookups would find no views.
        setContentView(callBack.dialogSetContentViewCall());
        callBack.dialogFindById(this);
        // Passes the dialog itself as the click listener, so every wired click comes back through
        // onClick to the callback.
        callBack.dialogsetListener(this);
    }

    @Override
    public void onClick(View v) {
        callBack.dialogOnclick(v);
    }
}
