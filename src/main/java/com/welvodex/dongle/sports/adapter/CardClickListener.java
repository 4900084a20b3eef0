/*
 * Toggles the selection of one card row when tapped. It edits the adapter's sorted
 * selectedPositions list, swaps the row's check icon and notifies the adapter's SelectionListener.
 * Row 0 is never toggled, which matches the adapter keeping it selected.
 */
package com.welvodex.dongle.sports.adapter;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.LogUtils;

class CardClickListener implements View.OnClickListener {

    final RaceCardAdapter adapter;
    final int position;
    final CardViewHolder holder;

    CardClickListener(RaceCardAdapter adapter, int pos, CardViewHolder holder) {
        this.adapter = adapter;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Position 0 stays selected, so a tap on it only reaches the debug log below.
        if (position != 0) {
            if (adapter.selectedPositions.contains(position)) {
                for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                    if (position == adapter.selectedPositions.get(i)) {
                        adapter.selectedPositions.remove(i);
                    }
                }

                holder.stateIcon.setImageResource(R.mipmap.icon_gou_null);
            } else {
                adapter.selectPosition(position);
                holder.stateIcon.setImageResource(R.mipmap.icon_gou_red);
            }

            // The listener fires after both adding and removing, so it can re-read
            // getSelectedPositions to get the new state.
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged();
            }
        }

        LogUtils.logDebug("sss", "current select index:" + adapter.selectedPositions.toString());
    }
}
