/*
 * Callbacks for one action control: set its text and hint, enable or disable it, or hide it.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneActionView {
    public abstract void setActionText(String text);

    public abstract void setActionHint(String text);

    public abstract void setActionEnabled(boolean enabled);

    public abstract void hideAction();
}
