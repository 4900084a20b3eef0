/*
 * Handles the response to uploading a finished run and drives the upload screen held in
 * presenter.context, which must be a RunDoneUploadActivity because every callback casts it.
 * onStart posts UploadStartRunnable to show loading. onSuccess posts UploadEndRunnable to hide it
 * and re-enables the upload control. onFailure posts UploadRefreshRunnable and re-enables the
 * control too. Only a body whose integer "ret" is 0 counts as success: the run stored under the
 * track's start time is marked with status 0 and the result screen replaces this one.
 */
package com.welvodex.dongle.map.history;

import android.app.Activity;



import com.welvodex.dongle.R;
import com.welvodex.dongle.map.view.RunDoneActivity;
import com.welvodex.dongle.map.view.RunDoneUploadActivity;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

class SignupActivityBinder extends RequestJsonResponseHandler {

	/**
	 * Source of the context, local store and track that every callback reads.
	 */
	final RunDoneUploadPresenter presenter;

	public SignupActivityBinder(RunDoneUploadPresenter presenter, BaseRequest request) {
		super(request);
		this.presenter = presenter;
	}

	@Override
    public void onStart() {
        super.onStart();
        ((RunDoneUploadActivity)presenter.context).runOnUiThread(new UploadStartRunnable(this));
    }

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// An HTTP or transport failure is tracked as an unsuccessful upload before the screen is
		// reset, so the upload can be started again.
		EventTracker.trackRunResultOperate(presenter.context, presenter.context.getString(R.string.upload), false);
        ((RunDoneUploadActivity)presenter.context).runOnUiThread(new UploadRefreshRunnable(this));
        ((RunDoneUploadActivity)presenter.context).setUploadEnabled(true);
		((RunDoneUploadActivity)presenter.context).showUploadError();
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		 ((RunDoneUploadActivity)presenter.context).runOnUiThread(new UploadEndRunnable(this));
         ((RunDoneUploadActivity)presenter.context).setUploadEnabled(true);
		try {
			int code = response.getInt("ret");
			if(code == 0){
				EventTracker.trackRunResultOperate(presenter.context, presenter.context.getString(R.string.upload), true);
				// Status 0 is written to the local store only after the server accepts the run,
				// keyed by the run's start time.
				presenter.localStore.updateRunStatus(presenter.track.getStartTime(), 0);
				AppUtils.showToast(presenter.context,presenter.context.getString(R.string.upload_success));
				// The result screen is opened with the same start time, and the upload screen is
				// then finished so it leaves the back stack.
				presenter.context.startActivity(RunDoneActivity.createIntentFromUpload(presenter.context, presenter.track.getStartTime(), true));
				((Activity)presenter.context).finish();
			}else{
				EventTracker.trackRunResultOperate(presenter.context, presenter.context.getString(R.string.upload), false);
				((RunDoneUploadActivity)presenter.context).showUploadError();
			}
		} catch (JSONException e) {
			// A body without an integer "ret" is tracked as a failure and the error view is shown;
			// the screen stays open.
			EventTracker.trackRunResultOperate(presenter.context, presenter.context.getString(R.string.upload), false);
			((RunDoneUploadActivity)presenter.context).showUploadError();
			e.printStackTrace();
		}
	}

}
