/*
 * Sizes a ListView to the full height of its items so it needs no scrolling of its own. It
 * measures each item view and writes the sum into the list's layout params.
 */
package com.welvodex.dongle.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * @Title: ListViewHelper
 * @Description: ListView辅助工具类，能更改ListView的高度
 */
public class ListViewHelper {

    public static int measureListHeight(ListView lv, BaseAdapter adapter) {
        if (adapter != null) {
            // 设置ListView高度等于所有item的高度之和
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, lv);
                if (listItem == null || listItem.getVisibility() == View.GONE)
                    continue;
                // 在没有获取高度值前通过下面的方法调整下高度，否则getMeasuredHeight()会返回0
                listItem.measure(0, 0);
                // 累加item的高度
                totalHeight += listItem.getMeasuredHeight();
            }
            // Adds one divider between each adjacent pair (count minus one, floored at 0 for an
            // empty adapter) plus top and bottom padding. E.g. three 40px items, divider 2 and
            // padding 8 and 8 give 120+4+16=140.
            totalHeight = totalHeight + (lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1))+lv.getPaddingTop()+lv.getPaddingBottom();
            // 设置ListView的高度
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = totalHeight;
            lv.setLayoutParams(params);
            return totalHeight;
        }
        return 0;
    }
}
