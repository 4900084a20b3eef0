/*
 * Callback the detail presenter uses to hand a loaded Notice to the screen.
 */
package com.welvodex.dongle.message.view;

import com.welvodex.dongle.message.model.Notice;

public interface NoticeDetailView {

    /**
     * 通知详情
     */
    void showNotice(Notice notice);
}
