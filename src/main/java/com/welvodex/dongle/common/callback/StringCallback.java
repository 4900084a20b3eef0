/*
 * Callback that delivers either one string result or a pair of strings.
 */
package com.welvodex.dongle.common.callback;

public interface StringCallback {

    void onResult(String value);

    void onResult(String value1, String value2);
}
