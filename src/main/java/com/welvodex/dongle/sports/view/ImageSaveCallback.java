/*
 * Downloads an image for the preview activity into the file passed to the constructor, which the
 * file response handler writes the response body to. On success it shows a toast and broadcasts a
 * media scan request for that file, so the gallery can list the saved image. On failure it only
 * shows a toast, and no scan is requested.
 */
package com.welvodex.dongle.sports.view;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;



import com.welvodex.dongle.R;

import java.io.File;

class ImageSaveCallback extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    final H5ImgPreviewActivity activity;

    ImageSaveCallback(H5ImgPreviewActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, File response) {
        // 加载成功
        Toast.makeText(activity, activity.getString(R.string.load_success), Toast.LENGTH_SHORT).show();
        // 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanner is given a file URI for the file the download was written to.
        Uri uri = Uri.fromFile(response);
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, File response) {
        Toast.makeText(activity, activity.getString(R.string.load_fail), Toast.LENGTH_SHORT)
                .show();
    }
}
