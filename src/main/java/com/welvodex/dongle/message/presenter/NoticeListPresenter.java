/*
 * Drives the message list: it keeps the loaded notices, the current page and the kind of the last
 * list request, and sends list and delete requests through NoticeApi. ListCallback and
 * DeleteCallback read and change the package-private fields directly. For that reason requestCode
 * is set before each list request is sent.
 */
package com.welvodex.dongle.message.presenter;

import android.content.Context;

import com.welvodex.dongle.api.NoticeApi;
import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.message.view.NoticeListView;

import java.util.ArrayList;

public class NoticeListPresenter  {

    private NoticeApi repository;
    Context context;
    NoticeListView view;
    /**
     * 4001 for a first-page load, 4002 for a next-page load; ListCallback reads it to replace or
     * append.
     */
    int requestCode;
    ArrayList<Notice> notices;
    int page;
    /**
     * Fixed at 10, the same threshold MsgActivity.updateHasMore uses to decide whether more pages
     * exist.
     */
    private int pageSize;

    public NoticeListPresenter(Context context, NoticeListView view) {
        this.context = context;
        this.view = view;
        this.repository = new NoticeApi(context);
        this.page = 0;
        this.pageSize = 10;
    }

    /**
     * 加载第一页
     */
    public void loadFirstPage(){
        requestCode = 4001;
        page = 1;
        repository.getNoticeList(new ListCallback(this,context),page,pageSize);
    }


    /**
     * 删除消息
     */
    public void deleteNotice(int notice_id){
        DeleteCallback callback = new DeleteCallback(this,context,notice_id);
        repository.deleteNotice(callback,notice_id);
    }

    /**
     * 加载新的页面
     */
    public void loadNextPage(){
        this.requestCode = 4002;
        // Incremented before the request, e.g. after the first page, page 2 is asked for. A failed
        // request steps it back in ListCallback.
        page ++;
        repository.getNoticeList(new ListCallback(this,context),page,pageSize);
    }
}
