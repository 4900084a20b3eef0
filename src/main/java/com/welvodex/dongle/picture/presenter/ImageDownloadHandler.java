/*
 * Receives the result of one image download started by PhotoSaver and continues the sequential
 * save. On success it either reports completion at the last index or starts the next download,
 * then asks the media scanner to index the written file. A failure shows the save error and starts
 * no further download, so later images are not fetched.
 */
package com.welvodex.dongle.picture.presenter;

import android.content.Intent;
import android.net.Uri;




import com.welvodex.dongle.R;

import java.io.File;

class ImageDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    final PhotoSaver owner;
    final int position;
    /**
     * Index of the following image, passed in as position + 1 so this handler does not have to
     * compute it.
     */
    final int next;

    ImageDownloadHandler(PhotoSaver owner, File target, int position, int next) {
        super(target);
        this.owner = owner;
        this.position = position;
        this.next = next;
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, File file) {
        // Reads the saver's current list size. For example, with 3 URLs, index 2 reports success,
        // while index 0 or 1 calls saveImage for index 1 or 2.
        if (position == owner.imagePaths.size() - 1) {
            owner.view.showSaveSuccess();
        } else {
            owner.saveImage(next);
        }
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(file));
        owner.context.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, File responseBody) {
        owner.view.showSaveError(owner.context.getString(R.string.save_fail));
    }

    @Override
    public void onProgress(long now, long total) {
        super.onProgress(now, total);
    }
}
