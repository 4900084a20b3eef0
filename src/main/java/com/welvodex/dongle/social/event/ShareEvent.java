/*
 * Event posted on EventBus to report how a share attempt ended. The code is 301, 302 or 303, and
 * it carries the scene, the extra string, and an option or an exception. The static lastClick
 * records which share button was tapped last (1 WeChat, 2 timeline, 3 QQ, 4 Qzone).
 */
package com.welvodex.dongle.social.event;

public class ShareEvent {
    /**
     * Static and shared by all instances, so it holds only the most recent tap across the whole
     * process.
     */
    public static int lastClick;
    private int code;
    private Exception error;
    private String extra;
    /**
     * Every constructor sets this to true. The cancel button and an outside touch post events with
     * it set to false.
     */
    private boolean enabled;
    private int option;

    private int scene;
    private boolean completed = false;


    /**
     * Only this constructor sets option. The others leave it at 0.
     */
    public ShareEvent(int code, int scene, int option, String extra) {
        enabled = true;
        this.code = code;
        this.scene = scene;
        this.option = option;
        this.extra = extra;
    }

    /**
     * Only this constructor sets error. The others leave it null.
     */
    public ShareEvent(int code, int scene, Exception error, String extra) {
        enabled = true;
        this.code = code;
        this.scene = scene;
        this.error = error;
        this.extra = extra;
    }

    public ShareEvent(int code, int scene, String extra) {
        enabled = true;
        this.code = code;
        this.scene = scene;
        this.extra = extra;
    }

    public static void setLastClick(int lastClick) {
        ShareEvent.lastClick = lastClick;
    }

    public Exception getError() {
        return error;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getOption() {
        return option;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getScene() {
        return scene;
    }

    public int getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    // 301: success, 303: failure, 302: cancel
    public int getActionType() {
        // For example, code 301 gives 1, 303 gives 2, 302 gives 3, and any other code gives 0.
        if (code == 301) {
            return 1;
        } else if (code == 303) {
            return 2;
        } else if (code == 302) {
            return 3;
        } else {
            return 0;
        }
    }
}
