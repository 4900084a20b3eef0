/*
 * Loading indicator callbacks: show it, show it with a message, and hide it.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneLoadingView {
    public abstract void showLoading();

    public abstract void showLoadingMessage(String msg);

    public abstract void hideLoading();
}
