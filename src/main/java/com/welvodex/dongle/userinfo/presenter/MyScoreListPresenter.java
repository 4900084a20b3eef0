/*
 * Loads paged lists of sign-ups or scores, ten per page, and passes results to a ScoreListView.
 * Each load sets mode from the page, where page 1 replaces the list and later pages append, and
 * sets loadType from the list kind. MyScoreListCallback reads both fields when the reply arrives,
 * so only the latest load's settings apply. detach clears the view, and every show method checks
 * for null, so replies that arrive later are dropped.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.userinfo.view.ScoreListView;

import java.util.List;

public class MyScoreListPresenter {

    private Context context;
    ScoreListView view;

    private UserApi httpClient;
    private int mode;//1接收刷新,2接收加载更多
    int loadType;//1我的赛事报名列表,2我的成绩列表

    public MyScoreListPresenter(Context context,ScoreListView view){
        this.context = context;
        this.view = view;
        httpClient = new UserApi(context);
    }

    public void detach(){
        context = null;
        view = null;
    }

    public void loadMatches(int page){
        // Any page other than 1, including 0 or a negative number, counts as load-more.
        if (page == 1) {
            mode = 1;
        } else {
            mode = 2;
        }
        loadType = 1;
        httpClient.fetchPage(new MyScoreListCallback(this,context),page,10);
    }

    /**
     * Page-1 errors go to showError and load-more errors go to showScoreError, even when sign-ups
     * were loading.
     */
    void showError(String msg) {
        if(view != null) {
            if (this.mode == 1) {
                view.showError(msg);
            } else {
                view.showScoreError(msg);
            }
        }
    }

    void showMatches(List<SignRecord> records) {
        if(view != null) {
            if (this.mode == 1) {
                view.showSignUpList(records);
            } else {
                view.appendSignUpList(records);
            }
        }
    }

    public void loadScores(int page){
        if (page == 1) {
            mode = 1;
        } else {
            mode = 2;
        }
        loadType = 2;
        httpClient.fetchRecords(new MyScoreListCallback(this,context),page,10);
    }

    void showScores(List<MyScore>scores){
        if(view != null) {
            if (this.mode == 1) {
                view.showScores(scores);
            } else {
                view.appendScores(scores);
            }
        }
    }
}
