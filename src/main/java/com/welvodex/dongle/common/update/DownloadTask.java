/*
 * Downloads the update file on a background thread, reading the URL, directory and file name from
 * the UpdateManager it holds and writing progress back into manager.progress. It reports to
 * manager.handler with what-codes: 1 after each read to refresh the bar, 2 at end of stream to
 * install, and 3 on a malformed URL or an I/O error. The loop also ends when manager.cancelled
 * becomes true, and in that case code 2 is never sent.
 */
package com.welvodex.dongle.common.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask  implements Runnable {

    final UpdateManager manager;

    DownloadTask(UpdateManager manager) {
        this.manager = manager;
    }

    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(manager.downloadUrl);

            conn = (HttpURLConnection) url.openConnection();

            conn.connect();
            // This is -1 when the server sends no length, and progress then keeps its old value.
            int length = conn.getContentLength();

            is = conn.getInputStream();

            String fullPath = manager.savePath + File.separator + manager.fileName;

            File fileDir = new File(manager.savePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // Any earlier file with the same name is deleted, so each download starts from an
            // empty file.
            File file = new File(fullPath);
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);

            int count = 0;
            byte buf[] = new byte[1024];

            do {
                int numread = is.read(buf);

                count += numread;
                if (length > 0) {
                    // Example: 512000 of 1024000 bytes gives (int)(0.5 * 100) = 50.
                    manager.progress = (int) (((float) count / length) * 100);
                }
                manager.handler.sendEmptyMessage(1);

                // read blocks until data or end of stream arrives, so a non-positive count here
                // means the stream is finished.
                if (numread <= 0) {
                    manager.handler.sendEmptyMessage(2);
                    break;
                }

                fos.write(buf, 0, numread);
            } while (!manager.cancelled);// 点击取消就停止下载.

            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            manager.handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            manager.handler.sendEmptyMessage(3);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
