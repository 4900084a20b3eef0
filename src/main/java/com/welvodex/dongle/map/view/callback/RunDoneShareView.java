/*
 * Share screen callbacks: title, subtitle and result text, hiding the loading state, and showing a
 * message or an error.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneShareView {

    public abstract void showTitle(String text);

    public abstract void showSubtitle(String text);

    public abstract void showResult(String text);

    public abstract void hideLoading();

    public abstract void showMessage(String message);

    public abstract void showError(String error);

}
