package com.welvodex.dongle.common.utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.util.ByteArrayBuffer;
import cz.msebera.android.httpclient.util.EncodingUtils;

/**
 * IO操作工具类
 *
 */
public class IOUtils {
    private static final String TAG = "IOUtils";
    private static final int BUFFER_SIZE = 4096;
    
    /**
     * 直接将输入流转换为字符串，编码采用默认的UTF-8编码方式。
     *
     * @param input
     * @return
     */
    public static String inputStreamToString(InputStream input) {
        // Always decodes as UTF-8.
        return inputStreamToString(input, "UTF-8");
    }
    
    /**
     * 直接将输入流转换为字符串
     *
     * @param input
     * @return
     */
    public static String inputStreamToString(InputStream input, String encoding) {
        String str = "";
        BufferedInputStream bfIptStream = null;
        try {
            // Reads the whole stream before decoding, so multi-byte characters are never split.
            // Any exception is logged and yields "". The input stream is always closed on return.
            bfIptStream = new BufferedInputStream(input);
            // 50 is only the initial capacity. The buffer grows as bytes are appended.
            ByteArrayBuffer btAryBuffer = new ByteArrayBuffer(50);
            int current = 0;
            while ((current = bfIptStream.read()) != -1) {
                btAryBuffer.append((byte) current);
            }
            str = EncodingUtils.getString(btAryBuffer.toByteArray(), encoding);
        } catch (Exception e) {
            LogUtils.e("Request", "inputStreamToString Exception: " + e.getMessage(), e);
        } finally {
            close(bfIptStream);
        }
        return str;
    }
    
    /**
     * <p>Closes a <code>Closeable</code> unconditionally.</p>
     *
     * <p>Equivalent to {@link Closeable#close()}, except any exceptions will be logged and ignored.
     * This is typically used in finally blocks.</p>
     *
     * @param closeable the object to close, may be null or already closed
     */
    public static void close(Closeable closeable) {
        // A null argument is ignored, and an IOException is logged rather than thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exp) {
                LogUtils.e(TAG, "Could not close stream", exp);
            }
        }
    }
    
}
