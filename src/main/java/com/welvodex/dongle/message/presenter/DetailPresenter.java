/*
 * Links the message detail screen to NoticeApi. loadNotice sends the request, and DetailCallback
 * reads the package-private view field to deliver the parsed Notice back.
 */
package com.welvodex.dongle.message.presenter;

import android.content.Context;

import com.welvodex.dongle.api.NoticeApi;
import com.welvodex.dongle.message.view.NoticeDetailView;

public class DetailPresenter {

    private Context context;
    private NoticeApi repository;
    NoticeDetailView view;

    public DetailPresenter(Context context, NoticeDetailView view) {
        this.context = context;
        this.view = view;
        this.repository = new NoticeApi(context);
    }


    public void loadNotice(int noticeId){

        repository.getNoticeDetail(new DetailCallback(this,context), noticeId);
    }
}
