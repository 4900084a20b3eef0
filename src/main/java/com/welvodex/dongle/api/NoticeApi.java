/*
 * Fetches notice details and paged notice lists, and deletes notices. Each method turns its ints
 * into decimal text, builds params with the stored context, and posts asynchronously through the
 * shared client, answering only through the handler.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import java.util.TreeMap;

public class NoticeApi {

	private Context context;
	private com.loopj.android.http.AsyncHttpClient client;

	public NoticeApi(Context context) {
		this.context = context;
		client = NetworkHttpClient.getInstance();
	}

	/**
	 * The int notice_id is sent as decimal text; for example, 7 becomes "7".
	 */
	public void getNoticeDetail(ReportingResponseHandler handler, int notice_id) {
		TreeMap<String, String> paramsTree = new TreeMap<String, String>();
		paramsTree.put("notice_id", notice_id+"");
		com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
		client.post(ApiConfig.noticeDetailUrl, params, handler);
	}

	// 获取公告发布消息列表
	public void getNoticeList(ReportingResponseHandler handler, int page_no,
			int page_size) {
		// Both paging values go as decimal text, and no range checks happen here.
		TreeMap<String, String> paramsTree = new TreeMap<String, String>();
		paramsTree.put("page_no", page_no + "");
		paramsTree.put("page_size", page_size + "");
		com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
		client.post(ApiConfig.noticeListsUrl, params, handler);
	}
	
	/**
	 * Uses the same notice_id field as getNoticeDetail but posts to the delete URL. Nothing here
	 * checks the id first.
	 */
	public void deleteNotice(ReportingResponseHandler handler , int noticeId){
		TreeMap<String, String> paramsTree = new TreeMap<String, String>();
		paramsTree.put("notice_id", noticeId + "");
		com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
		client.post(ApiConfig.noticeDeleteUrl, params, handler);
	}
}
