/*
 * Processes replies to paged message-list requests for NoticeListPresenter. It parses each data
 * element into a Notice, then checks the presenter's requestCode to choose between replacing the
 * list (4001, first page) and appending to it (4002, next page). It then renders the result and
 * tells MsgActivity whether more pages remain. Server errors and parse failures call updateHasMore
 * with an empty list, which turns load-more off.
 */
package com.welvodex.dongle.message.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.message.model.Notice;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.network.ReportingResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListCallback extends ReportingResponseHandler {

    final NoticeListPresenter presenter;

    public ListCallback(NoticeListPresenter presenter,Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        // Only a next-page request rolls back the counter, because loadFirstPage sets page to 1
        // itself. E.g. a failed request for page 3 leaves page at 2, so the next load-more asks
        // for 3 again.
        if (presenter.requestCode == 4002) {
            presenter.page--;
        }
        ((MsgActivity)presenter.view).onNetworkError();
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);

        try {
            int code = response.getInt("ret");
            if(code == 0){
                JSONArray data = response.getJSONArray("data");
                ArrayList<Notice> notices = new ArrayList<>();

                for(int i1 = 0;i1 < data.length(); i1++){
                    Notice notice = Notice.fromJson((JSONObject) data.get(i1));
                    notices.add(notice);
                }

                if(presenter.requestCode == 4001){
                    if(notices != null){
                        // A first-page load replaces the presenter's list with this new one, so
                        // rows from earlier pages are dropped.
                        presenter.notices = notices;
                        presenter.view.renderNotices(presenter.notices);
                    }

                }else if(presenter.requestCode == 4002){
                    // 上拉加载更多
                    if(notices != null){
                        presenter.notices.addAll(notices);
                        presenter.view.renderNotices(presenter.notices);
                    }
                }

                ((MsgActivity)presenter.view).updateHasMore(notices);

            }else {
                ((MsgActivity)presenter.view).onLoadFailed(ResponseMessages.getErrorMessage(presenter.context,response));
                ((MsgActivity)presenter.view).updateHasMore(new ArrayList<Notice>());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ((MsgActivity)presenter.view).updateHasMore(new ArrayList<Notice>());
        }


    }
}
