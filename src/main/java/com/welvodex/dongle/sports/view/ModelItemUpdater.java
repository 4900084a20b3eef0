/*
 * Callback that takes a list position, updates that form field's display values, and patches only
 * the matching visible row in place. FormField.updateDisplay runs first, and then the row's
 * right-hand TextView gets the item's displayText and color.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.racecard.view.IndexCallback;
import com.welvodex.dongle.sports.model.FormField;

import java.util.List;

class ModelItemUpdater implements IndexCallback {
    private ListView listView;
    private List<FormField> items;
    final SignupActivity activity;

    public ModelItemUpdater(SignupActivity activity, List listData, ListView listView) {
        this.activity = activity;
        this.items = listData;
        this.listView = listView;
    }

    @Override
    public void onSelect(int index) {
        // An index outside the items list throws here, before any view is touched.
        FormField item = items.get(index);
        FormField.updateDisplay(activity, item);
        // ListView children exist only for visible rows, so the adapter position is turned into a
        // child index by subtracting the first visible position. For example, index 7 with first
        // visible position 5 gives child 2.
        int childIndex = index - listView.getFirstVisiblePosition();
        if (childIndex >= 0 && childIndex < listView.getChildCount()) {
            View itemView = listView.getChildAt(childIndex).findViewById(R.id.let_tv_right);
            if (itemView != null && itemView instanceof TextView) {
                TextView tv = (TextView) itemView;
                tv.setText(item.displayText);
                tv.setTextColor(item.color);
            }
        } else {
            // A row that is off screen is not updated, although the item's values were already
            // changed above; only a toast with the index is shown.
            Toast.makeText(activity, "tmpSaveModifyInfo(), error postion: " + index, Toast.LENGTH_SHORT).show();
        }
    }
}
