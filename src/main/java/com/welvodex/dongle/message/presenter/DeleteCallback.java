/*
 * Handles the server reply to a delete request for one message id. When ret is 0, it drops the
 * matching entry from the presenter's shared list, re-renders the list and shows a success toast.
 * Any other ret, a failed request or an unparsable reply shows the delete-failed toast instead.
 */
package com.welvodex.dongle.message.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends ReportingResponseHandler {

    final NoticeListPresenter presenter;
    /**
     * Id of the message this request deletes, used to find the entry to remove once the server
     * confirms.
     */
    private int noticeId;

    public DeleteCallback(NoticeListPresenter presenter,Context context,int noticeId) {
        super(context);
        this.presenter = presenter;
        this.noticeId = noticeId;
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject error) {
        super.onFailure(i, headers, throwable, error);
        AppUtils.showToast(presenter.context,presenter.context.getString(R.string.delete_fail));
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        try {
            int code = response.getInt("ret");
            // The local list changes only after the server reports success, so a rejected delete
            // leaves the row on screen.
            if(code == 0){
                for(int i1 = 0; i1 < presenter.notices.size(); i1++){
                    if(presenter.notices.get(i1).getId() == this.noticeId){
                        presenter.notices.remove(i1);
                    }
                }

               presenter.view.renderNotices(presenter.notices);
               AppUtils.showToast(presenter.context,presenter.context.getString(R.string.delete_success));
            }else {
                AppUtils.showToast(presenter.context,presenter.context.getString(R.string.delete_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(presenter.context,presenter.context.getString(R.string.delete_fail));
        }

    }
}
