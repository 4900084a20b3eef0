/*
 * Adds supplementary sign-up information. The page has two thumbnail rows filled from
 * TakePhotoActivity and a complete button that posts an add-applicant request. onClick starts
 * TakePhotoActivity with request code 1 for the game-photo row or 2 for the report row.
 * onActivityResult then uses that code to choose which row receives a thumbnail of the returned
 * "path". addNewApplicant sends a POST with an encrypted header and fixed ids, and opens
 * SignUpSuccessActivity on a 200 reply.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DevicePropertyUtil;
import com.welvodex.dongle.common.utils.EncryptUtil;
import com.welvodex.dongle.common.utils.ImageUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;



/**
 * 填写报名信息页面
 * 
 */
public class InformationExtraActivity extends SignUpBaseActicity {
    /**
     * Opens the photo screen for the game-photo row.
     */
    private ImageView ivAddGamePhoto;
    private TextView tvComplete;
    /**
     * Row that receives thumbnails for request code 1.
     */
    private LinearLayout llGamePhoto;
    private ImageView ivSubmitReport;
    /**
     * Row that receives thumbnails for request code 2.
     */
    private LinearLayout llReport;

   
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_new_applicant_extra;
    }

    protected void findViewById() {
        ivAddGamePhoto = (ImageView) findViewById(R.id.iv_add_game_photo);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        llGamePhoto = (LinearLayout) findViewById(R.id.ll_game_photo);
        ivSubmitReport = (ImageView) findViewById(R.id.iv_submit_report);
        llReport = (LinearLayout) findViewById(R.id.ll_report);
    }

    protected void init() {
        initTitle("补充信息");
    }

    protected void setListeners() {
        ivAddGamePhoto.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivSubmitReport.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                addNewApplicant();
                break;
            case R.id.iv_add_game_photo:
                // Request code 1 sends the result to llGamePhoto in onActivityResult.
                startActivityForResult(new Intent(InformationExtraActivity.this, TakePhotoActivity.class), 1);
                break;
            case R.id.iv_submit_report:
                // Request code 2 sends the result to llReport in onActivityResult.
                startActivityForResult(new Intent(InformationExtraActivity.this, TakePhotoActivity.class), 2);
                break;
            default:
                break;
        }
    }

    /**
     * 提交新报名人
     */
    private void addNewApplicant() {
        String uid = "121212";
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.ADD_NEW_APPLICANT_URL;
        // A new client is built on each call, so the header below applies only to this request.
        AsyncHttpClient client = new AsyncHttpClient();
        String encryptValue;
        // If encryption throws, the stack trace is printed and the POST is still sent, without the
        // header.
        try {
            encryptValue = EncryptUtil.encryptThreeDESECB(uid, "YOUR_3DES_KEY");
            client.addHeader("encryptValue", encryptValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The match, project and contact ids are sent as fixed strings, not taken from any input
        // on this page.
        params.put("matchId", "12");
        params.put("projectId", "12");
        params.put("linkManId", "12");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // Only status 200 moves on to the success page. Any other success code does
                // nothing.
                if (statusCode == 200) {
                    Log.i("zjg", "responseBody :" + new String(responseBody));
                    ActivityUtil.startActivity(InformationExtraActivity.this, SignUpSuccessActivity.class);
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged, and the user sees no message.
                Log.i("zjg", "error :" + error.getMessage());
                Log.i("zjg", "error1 :" + (responseBody != null ? new String(responseBody) : ""));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result skips everything, so data is read only when the result is
        // OK.
        if (resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            ImageView imageView = new ImageView(this);
            // Layout params are in pixels, giving a 130×130 thumbnail with a 30-pixel gap on its
            // right.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(130,
                    130);
            ll.setMargins(0, 0, 30, 0);
            imageView.setLayoutParams(ll);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A request code other than 1 or 2 builds the view but never adds it.
            if (requestCode == 1) {
                File file = new File(path);
                // Passes two-thirds of the screen width to ImageUtil.decodeFile, so a 1080-pixel
                // screen gives 720. FIT_XY then stretches the bitmap into the 130-pixel box.
                imageView.setImageBitmap(ImageUtil.decodeFile(file,
                        DevicePropertyUtil.getScreenPixel(InformationExtraActivity.this).widthPixels * 2 / 3));
                // Index 0 places the newest thumbnail before the row's existing children.
                llGamePhoto.addView(imageView, 0);
            }
            if (requestCode == 2) {
                File file = new File(path);
                imageView.setImageBitmap(ImageUtil.decodeFile(file,
                        DevicePropertyUtil.getScreenPixel(InformationExtraActivity.this).widthPixels * 2 / 3));
                llReport.addView(imageView, 0);
            }

        }
        // The superclass receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
