/*
 * Saves a list of image URLs one at a time into an h5img folder under the app root. saveImages
 * copies the list, shows the saving state and starts at index 0. saveImage issues one asynchronous
 * GET, and its ImageDownloadHandler calls saveImage again for the following index. The handler
 * reads imagePaths, view and context directly, and uses the list size to decide when the chain
 * ends.
 */
package com.welvodex.dongle.picture.presenter;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.picture.view.PhotoSaveView;
import com.welvodex.dongle.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSaver {
    Context context;
    PhotoSaveView view;
    List<String> imagePaths = new ArrayList<>();

    public PhotoSaver(PhotoSaveView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Precondition: position is a valid index into imagePaths. If the app root directory is
     * unavailable, the chain stops here with the error view, and later indexes are not tried.
     */
    void saveImage(final int position) {
        final int next = position + 1;
        final String url = imagePaths.get(position);
        com.loopj.android.http.AsyncHttpClient client = NetworkHttpClient.getInstance();
        File appRootDirectory = ImageFileUtils.getAppRootDirectory();
        if (appRootDirectory == null) {
            view.showSaveError(context.getString(R.string.save_fail));
            return;
        }
        // The folder is created on demand. Its presence is not checked again before the download
        // writes to it.
        File targetDir = new File(appRootDirectory, "h5img");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File target = new File(targetDir, System.currentTimeMillis() + ".png");
        client.get(context, url, new ImageDownloadHandler(this, target, position, next));
    }

    /**
     * Copies the URLs so that later changes to the caller's list do not affect a save in progress.
     * An empty list reports failure, because saving starts at index 0.
     */
    public void saveImages(List<String> urls) {
        imagePaths.clear();
        for (int i = 0; i < urls.size(); i++) {
            imagePaths.add(urls.get(i));
        }
        view.showSaving();
        if (imagePaths.isEmpty()) {
            view.showSaveError(context.getString(R.string.save_fail));
            return;
        }
        saveImage(0);
    }
}
