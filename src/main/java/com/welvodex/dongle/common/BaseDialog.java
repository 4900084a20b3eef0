/*
 * Dialog base that applies the CustomDialog style through the Dialog constructor and keeps the
 * passed context for subclasses.
 */
package com.welvodex.dongle.common;

import android.app.Dialog;
import android.content.Context;

import com.welvodex.dongle.R;

/**
 * Dialog基类，使用CustomDialog样式
 */
public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }
}
