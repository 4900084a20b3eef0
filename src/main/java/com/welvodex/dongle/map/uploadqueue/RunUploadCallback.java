/*
 * Shared response handler for RunUploadQueue that treats the head of pendingRuns as the run just
 * sent.
 */
package com.welvodex.dongle.map.uploadqueue;



import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import org.json.JSONObject;

class RunUploadCallback extends RequestJsonResponseHandler {

	final RunUploadQueue queue;

	RunUploadCallback(RunUploadQueue queue, BaseRequest request) {
		super(request);
		this.queue = queue;
	}

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			String responseString, Throwable throwable) {
		if (queue.pendingRuns == null || queue.pendingRuns.size() <= 0) {
			return;
		}
		// A failure drops that run without calling uploadNext, so the remaining runs wait for the
		// next loadPendingRuns or uploadNext.
		queue.pendingRuns.remove(0);
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (queue.pendingRuns == null || queue.pendingRuns.size() == 0) {
			return;
		}
		// A missing "ret" reads as -1. The run is removed either way, only ret 0 marks it with
		// status 0, and the next upload then starts.
		int ret = response.optInt("ret", -1);
		RunRecord currentUpload = queue.pendingRuns .remove(0);
		if (ret == 0) {
			queue.recordDao.updateRunStatus(currentUpload.getStartTime(),0);
		}
		queue.uploadNext();
	}

}
