/*
 * Client calls for the match endpoints: lists and details, ads, applying, paying, sign-up status
 * and detail, and identity and key checks. Each method fills a TreeMap with string fields, turning
 * ints into text with + "", converts it to loopj RequestParams, and posts it through the shared
 * NetworkHttpClient instance. Posts are asynchronous, so every method returns at once and results
 * reach only the given handler. Three methods (getMatchCategories, verifyIdentity and verifyKey)
 * use buildParams without the stored context; the rest use buildParamsWithContext.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import java.util.TreeMap;

public class MatchApi {
    /**
     * context is kept only for buildParamsWithContext. client is the single shared instance, not
     * one per MatchApi object.
     */
    private Context context;
    private com.loopj.android.http.AsyncHttpClient client;

    public MatchApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    /**
     * Sends an empty map through buildParams, the variant without a context, unlike most methods
     * here.
     */
    public void getMatchCategories(ReportingResponseHandler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        com.loopj.android.http.RequestParams requestParams = RequestParams.buildParams(params);
        client.post(ApiConfig.captchaRecordCaptchaUrl, requestParams, handler);
    }

    /**
     * ad_type is sent as its decimal text; for example, 3 becomes "3".
     */
    public void getAdList(ReportingResponseHandler handler, int ad_type) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("ad_type", ad_type + "");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.advertiseListsUrl, params, handler);
    }

    /**
     * Paging values go as decimal text; page_no 2 with page_size 20 gives page_no=2 and
     * page_size=20. No range checks happen here.
     */
    public void getMatchesPaged(ReportingResponseHandler handler, int page_no,
            int page_size) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("page_no", page_no + "");
        paramsTree.put("page_size", page_size + "");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.matchListsUrl, params, handler);
    }

    /**
     * matchId is sent unchanged under the key match_id.
     */
    public void getMatchDetail(ReportingResponseHandler handler, String matchId) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("match_id", matchId);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.matchProjectsUrl, params, handler);
    }

    /**
     * applyCardIds is one string passed through as-is, so any joining of several card ids must
     * already be done by the caller.
     */
    public void applyMatch(ReportingResponseHandler handler, String matchId,
            String projectId, String applyCardIds) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("match_id", matchId);
        paramsTree.put("project_id", projectId);
        paramsTree.put("apply_card_ids", applyCardIds);

        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.matchProjectSignConfUrl, params, handler);
    }

    /**
     * Sends the name, card number, captcha key and typed code. Because it uses buildParams, the
     * stored context plays no part.
     */
    public void verifyIdentity(ReportingResponseHandler handler, String name,
            String idCardNumber, String verifyKey, String authCode) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("name", name);
        paramsTree.put("card_number", idCardNumber);
        paramsTree.put("key", verifyKey);
        paramsTree.put("captcha", authCode);
        com.loopj.android.http.RequestParams params = RequestParams.buildParams(paramsTree);
        client.post(ApiConfig.recordSearchUrl, params, handler);
    }

    /**
     * matchName is sent under project_id and id under sign_id. rmb and payType pass as text
     * exactly as given, with no amount or channel checks here.
     */
    public void payForSignUp(ReportingResponseHandler handler, String matchId,
            String matchName, String id, String rmb, String payType) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("match_id", matchId);
        paramsTree.put("project_id", matchName);
        paramsTree.put("sign_id", id);
        paramsTree.put("rmb", rmb);
        paramsTree.put("pay_channel", payType);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.signPayUrl, params, handler);
    }

    /**
     * The int signId is sent under match_id as decimal text.
     */
    public void getMatchResult(ReportingResponseHandler handler, int signId) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("match_id", signId + "");
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.matchSignStatusUrl, params, handler);
    }

    /**
     * The id string goes unchanged under the key id. Success or failure comes only through
     * handler.
     */
    public void cancelSignUp(ReportingResponseHandler handler, String id) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("id", id);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.signDetailUrl, params, handler);
    }

    /**
     * signInfo is one prebuilt string sent under sign_info, and matchName again travels as
     * project_id.
     */
    public void signMatch(ReportingResponseHandler handler, String matchId,
            String matchName, String signInfo) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("match_id", matchId);
        paramsTree.put("project_id", matchName);
        paramsTree.put("sign_info", signInfo);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.matchSignUrl, params, handler);
    }

    /**
     * Same one-field shape as cancelSignUp, but posted to the record detail URL.
     */
    public void getSignUpDetail(ReportingResponseHandler handler, String id) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("id", id);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.recordDetailUrl, params, handler);
    }

    /**
     * Sends only the key, without context, to the captcha URL; the answer reaches handler
     * asynchronously.
     */
    public void verifyKey(ReportingResponseHandler handler, String key) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("key", key);
        com.loopj.android.http.RequestParams params = RequestParams.buildParams(paramsTree);
        client.post(ApiConfig.captchaWebCaptchaUrl, params, handler);
    }
}
