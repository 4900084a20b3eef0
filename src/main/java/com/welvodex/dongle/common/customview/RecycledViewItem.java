/*
 * Holder that pairs a list item view with its adapter position and id.
 */
package com.welvodex.dongle.common.customview;

import android.view.View;

class RecycledViewItem {
    public int position;
    public View view;
    public long id;
}
