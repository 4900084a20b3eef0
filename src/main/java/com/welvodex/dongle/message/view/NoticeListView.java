/*
 * Callback the list presenter uses to pass the whole current list of notices for display.
 */
package com.welvodex.dongle.message.view;

import com.welvodex.dongle.message.model.Notice;

import java.util.List;

public interface NoticeListView {

    void renderNotices(List<Notice> notices);
}
