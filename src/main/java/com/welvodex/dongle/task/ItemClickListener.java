package com.welvodex.dongle.task;

import android.view.View;
import android.widget.AdapterView;

import com.welvodex.dongle.task.a.TaskItem;

/**
 * A tap on a task shows its reward dialog; the header and section rows do nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final TaskActivity activity;

    ItemClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TaskItem && !((TaskItem) item).section) {
            activity.showRewardDialog((TaskItem) item);
        }
    }
}
