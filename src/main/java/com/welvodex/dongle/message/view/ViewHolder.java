/*
 * Caches a row's title, date and content views so NoticeAdapter need not look them up again when a
 * row is recycled.
 */
package com.welvodex.dongle.message.view;

import android.widget.TextView;

class ViewHolder {

    TextView titleView;
    TextView dateView;
    TextView contentView;

}
