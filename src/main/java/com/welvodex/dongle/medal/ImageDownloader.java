/*
 * Downloads an image into a file on one shared worker thread, so requests run one at a time in the
 * order they were made. An existing file counts as success without a download. Otherwise the bytes
 * are fetched and written, and a failed write deletes the partial file. The listener receives the
 * path and the outcome on the worker thread.
 */
package com.welvodex.dongle.medal;

import com.welvodex.dongle.social.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images to files one after the other on a worker thread; a file already there is kept.
 */
public class ImageDownloader {
    private static final ImageDownloader instance = new ImageDownloader();
    /**
     * With a single thread, two requests for the same path can never write the file at the same
     * time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Listener {
        void onDownloaded(String path, boolean success);
    }

    public static ImageDownloader getInstance() {
        return instance;
    }

    /**
     * listener may be null; it is called on the worker thread.
     */
    public void download(final String url, final String path, final Listener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only existence is checked, so any file already at the path is reused as is.
                boolean ok = new File(path).exists();
                if (!ok) {
                    byte[] bytes = BitmapUtils.downloadBytes(url);
                    if (bytes != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(path);
                            try {
                                out.write(bytes);
                            } finally {
                                out.close();
                            }
                            ok = true;
                        } catch (Exception e) {
                            // Removes a partly written file so that a later call does not take it
                            // for a finished download.
                            new File(path).delete();
                        }
                    }
                }
                if (listener != null) {
                    listener.onDownloaded(path, ok);
                }
            }
        });
    }
}
