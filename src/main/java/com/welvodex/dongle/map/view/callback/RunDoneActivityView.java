package com.welvodex.dongle.map.view.callback;

/**
 * Display callbacks for the run result screen. Values arrive as ready text, except that showProgress
 * also receives a raw long.
 */
public interface RunDoneActivityView {

    public abstract void hideContent();

    public abstract void showProgress(long time, String text);

    public abstract void showTitle(String title);

    public abstract void showEnd();

    public abstract void showDistance(String distance);

    public abstract void showStart();

    public abstract void showDuration(String duration);

    public abstract void hideProgress();

    public abstract void showPace(String pace);

    public abstract void showCalories(String calories);

    public abstract void showMessage(String message);

    public abstract void showError(String error);

    public abstract void showWarning(String hint);

    public abstract void showInfo(String tip);

}
