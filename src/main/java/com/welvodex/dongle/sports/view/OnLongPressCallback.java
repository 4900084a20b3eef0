/*
 * Single-method callback that the image pager runs when a page is long-pressed.
 */
package com.welvodex.dongle.sports.view;

public interface OnLongPressCallback {

    void onLongPress();
}
