/*
 * Text slots for a result screen's header area; every setter takes a string except showProgress,
 * which takes an int.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneTextView {

    public abstract void setTitle(String title);

    public abstract void showProgress(int progress);

    public abstract void setSubtitle(String subtitle);

    public abstract void setNote(String note);

    public abstract void setFooter(String footer);

    public abstract void setHeader(String header);
}
