/*
 * Wraps android.util.Log and appends the caller's class, method, file and line to each message.
 * Nothing is built or logged unless ApiConfig.debugMode is set.
 */
package com.welvodex.dongle.util;

import android.text.TextUtils;
import android.util.Log;

import com.welvodex.dongle.ApiConfig;

/**
 * 打印日志辅助类
 *
 */
public class LogUtils {

    private static String buildLogMessage(String message) {
        StackTraceElement[] traces = new Exception().getStackTrace();
        if (traces != null && traces.length >= 3) {
            StackTraceElement trace = traces[2];
            StringBuilder sb = new StringBuilder();
            sb.append(message).append("\n").append("[")
                    .append(getSimpleClassName(trace.getClassName())).append(".")
                    .append(trace.getMethodName()).append("]").append("(")
                    .append(trace.getFileName()).append(":")
                    .append(trace.getLineNumber()).append(")");
            message = sb.toString();
        }
        return message;
    }

    public static void logDebug(String tag, String message) {
        if (ApiConfig.debugMode) {
            Log.d(tag, buildLogMessage(message));
        }
    }

    public static void logInfo(String tag, String message) {
        if (ApiConfig.debugMode) {
            Log.i(tag, buildLogMessage(message));
        }
    }

    public static void logError(String tag, String message) {
        if (ApiConfig.debugMode) {
            Log.e(tag, buildLogMessage(message));
        }
    }

    public static void logErrorWithThrowable(String tag, String message,
                                             Throwable tr) {
        if (ApiConfig.debugMode) {
            Log.e(tag, buildLogMessage(message), tr);
        }
    }

    private static String getSimpleClassName(String className) {
        if (!TextUtils.isEmpty(className)) {
            // Keeps the text after the last dot, so "a.b.Foo" becomes "Foo". A name without dots,
            // an empty name or null is returned as is.
            int pos = className.lastIndexOf(".");
            if (pos > -1) {
                className = className.substring(pos + 1);
            }
        }
        return className;
    }

}
