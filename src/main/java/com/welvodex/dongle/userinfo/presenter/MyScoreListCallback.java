/*
 * Handles one page of either sign-up records or score records for MyScoreListPresenter. It reads
 * presenter.loadType when the reply arrives to pick the parser, and sends all errors through
 * presenter.showError, which chooses between refresh and load-more error display.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.model.SignRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyScoreListCallback extends ReportingResponseHandler {

    final MyScoreListPresenter presenter;

    public MyScoreListCallback(MyScoreListPresenter presenter,Context context){
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the load-more indicator as soon as the request starts.
        presenter.view.hideLoadingMore();
    }


    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        presenter.showError(s);
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        try{
            int ret = jsonObject.getInt("ret");
            if(ret==0){
                // A missing data array arrives as null, and both parsers return an empty list for
                // null.
                JSONArray array = jsonObject.optJSONArray("data");
                // loadType 1 parses SignRecord sign-ups and 2 parses MyScore results; any other
                // value shows nothing.
                if(1 == presenter.loadType){
                    List<SignRecord> signUpList = SignRecord.parseJsonArray(array);
                    presenter.showMatches(signUpList);
                }else if(2 == presenter.loadType) {
                    List<MyScore> scoreList = MyScore.parseJsonArray(array);
                    presenter.showScores(scoreList);
                }
            }else{
                presenter.showError(ResponseMessages.getErrorMessageWithNetCheck(jsonObject));
            }
        }catch (JSONException e){
            // A missing or non-numeric ret ends here, and the error text is built from the whole
            // response by ResponseMessages.
            e.printStackTrace();
            presenter.showError(ResponseMessages.getErrorMessageWithNetCheck(jsonObject));
        }
    }
}
