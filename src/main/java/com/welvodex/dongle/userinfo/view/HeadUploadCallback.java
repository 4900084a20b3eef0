/*
 * Handles the response to an avatar image upload for HeadActivity. The loading dialog opens on
 * start. When the reply has ret 0, the returned data.url is stored in newHeadUrl and used
 * according to the activity's type: type 1 sends it as the avatar field of a profile update, and
 * type 2 shows the image and sets it as the result. A failed request, a nonzero ret or unreadable
 * JSON each dismiss the dialog, call sendSuccessResult and show a toast.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Context;
import android.net.Uri;

import cz.msebera.android.httpclient.Header;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class HeadUploadCallback extends ReportingResponseHandler {
    final HeadActivity activity;

    public HeadUploadCallback(HeadActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.loadingDialog.dismiss();
        activity.sendSuccessResult();
        AppUtils.showToast(activity, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
        super.onSuccess(statusCode, headers, responseString);
        try {
            // getInt throws when ret is missing or not a number, which lands in the catch block
            // below.
            int ret = responseString.getInt("ret");
            if (ret == 0) {
                //成功
                JSONObject data = responseString.optJSONObject("data");
                activity.newHeadUrl = data.optString("url");

                // With type 1 the dialog stays open while the profile update runs. With any type
                // other than 1 or 2 nothing more happens, and the dialog is not dismissed here.
                switch (activity.type) {
                    case 1:
                        // The profile update carries just one field, avatar, set to the uploaded
                        // url.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("avatar", activity.newHeadUrl);
                        activity.presenter.updateProfile(params);
                        break;
                    case 2:
                        activity.loadingDialog.dismiss();
                        activity.headImage.setImageURI(Uri.parse(activity.newHeadUrl));
                        activity.showHeadImage();
                        activity.setResultUrl(activity.newHeadUrl);
                        AppUtils.showToast(activity, activity.getString(R.string.upload_successed));
                        break;
                    default:
                        break;
                }
            } else {
                //失败
                activity.loadingDialog.dismiss();
                activity.sendSuccessResult();
                AppUtils.showToast(activity, ResponseMessages.getErrorMessage(activity, responseString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            activity.sendSuccessResult();
            AppUtils.showToast(activity, ResponseMessages.getErrorMessage(activity, responseString));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
