/*
 * Builds a shareable image once the map snapshot arrives: the snapshot goes into ivMap, the whole
 * share layout is drawn into a new bitmap, and that bitmap is written to a fixed file on external
 * storage. The listener gets the file path on success, or a localized error otherwise, including
 * for a null snapshot.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ShareImageCallback implements BitmapCallback {
    final RunDonePathFragment fragment;
    final ShareImageListener callback;

    ShareImageCallback(RunDonePathFragment fragment, ShareImageListener listener) {
        this.fragment = fragment;
        this.callback = listener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        boolean success = false;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/map_path.png";
        if (bitmap != null) {
            fragment.ivMap.setImageBitmap(bitmap);

            // Uses measured sizes, so rlShareContent must already be measured; createBitmap
            // rejects a zero width or height.
            Bitmap result = Bitmap.createBitmap(fragment.rlShareContent.getMeasuredWidth(), fragment.rlShareContent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            fragment.rlShareContent.draw(canvas);
            // Detaches the finished result bitmap from the canvas.
            canvas.setBitmap(null);
            FileOutputStream fOut = null;

            try {
                File file = new File(filePath);
                // Any old file at this path is deleted first so the new image replaces it.
                if (file.exists()) {
                    file.delete();
                }
                fOut = new FileOutputStream(filePath);

                // success follows compress alone; flush and close errors are printed but leave it
                // unchanged.
                success = result.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logInfo("bad-boy", "error: " + e.getMessage());
                success = false;
            }
        }

        if (success) {
            callback.onSaved(filePath);
        } else {
            callback.onFailed(fragment.getString(R.string.process_img_failed));
        }
    }
}
