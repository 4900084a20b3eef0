/*
 * Click handler for one bottom-list-dialog option: it reports its fixed row index to the dialog's
 * select listener, when set, then dismisses the dialog.
 */
package com.welvodex.dongle.common.customview;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final BottomListDialog dialog;
    final int index;

    OptionClickListener(BottomListDialog bottomListDialog, int index) {
        this.dialog = bottomListDialog;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.selectListener != null) {
            dialog.selectListener.onOptionSelected(index);
        }
        dialog.dismiss();
    }
}
