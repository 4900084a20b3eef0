/*
 * Positive-button handler of the delete confirmation dialog; it passes the message id captured
 * when the dialog was built to the activity's presenter, which sends the delete request.
 */
package com.welvodex.dongle.message.view;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {

     final MsgActivity activity;
     final int noticeId;

    DeleteClickListener(MsgActivity activity,int noticeId){
        this.activity = activity;
        this.noticeId = noticeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.deleteNotice(this.noticeId);
    }
}
