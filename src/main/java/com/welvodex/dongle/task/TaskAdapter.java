/*
 * List adapter for the task centre with two row kinds: view type 1 for section titles, which the
 * pinned list keeps at the top, and 0 for tasks. Rows are plain TextViews built in code.
 */
package com.welvodex.dongle.task;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.common.customview.PinnedSectionAdapter;
import com.welvodex.dongle.task.a.TaskItem;
import com.welvodex.dongle.util.AppUtils;

import java.util.List;

/**
 * Section rows (pinned while their tasks scroll) and task rows: the title and the points, "+10",
 * or a tick once done.
 */
public class TaskAdapter extends BaseAppAdapter<TaskItem> implements PinnedSectionAdapter {

    public TaskAdapter(Context context, List<TaskItem> tasks) {
        super(context, tasks);
    }

    /**
     * Keeps the given list itself, so later changes to it show up after the next redraw.
     */
    public void setData(List<TaskItem> tasks) {
        this.list = tasks;
        notifyDataSetChanged();
    }

    @Override
    public TaskItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).section ? 1 : 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TaskItem item = getItem(position);
        TextView view = (TextView) convertView;
        // Colours are set only when a row is built. Reuse still works because the type split means
        // a recycled view comes from a row of the same kind.
        if (view == null) {
            view = new TextView(context);
            int padding = AppUtils.dipToPx(context, 15);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setBackgroundColor(item.section ? 0xFFF2F2F2 : Color.WHITE);
            view.setTextColor(item.section ? 0xFF999999 : 0xFF333333);
        }
        if (item.section) {
            view.setText(item.getTitle());
        } else {
            // For example, a 10-point task not yet done reads "<title>    +10"; once done, the
            // points give way to a tick.
            view.setText(item.getTitle() + "    " + (item.done ? "\u2713" : "+" + item.points));
        }
        return view;
    }
}
