/*
 * Feeds a pinned-section list of run history: each row is either a month section with the year,
 * the month and that month's distance in kilometres, or one run with its date, distance, clock
 * time and a status label. getItemViewType returns the item's own type code, and
 * isItemViewTypePinned marks section rows so the PinnedSectionAdapter list can keep them on top.
 * setItems and removeItem replace or shrink the list and refresh the view, and getItemView picks
 * the layout from the same type code.
 */
package com.welvodex.dongle.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.common.customview.PinnedSectionAdapter;
import com.welvodex.dongle.config.DateFormatUtils;
import com.welvodex.dongle.config.RouteUtils;
import com.welvodex.dongle.map.model.Item;
import com.welvodex.dongle.map.model.RunHistoryModel;
import com.welvodex.dongle.map.util.DurationFormatter;

import java.util.List;

/**
 * Run history rows: a pinned month header (Item.SECTION) with the month's distance, then one row
 * per run (Item.ITEM). The position is the row id, which RouteItemClickListener passes on as an
 * index.
 */
public class RunHistoryAdapter extends BaseAppAdapter<Item> implements PinnedSectionAdapter {

    public RunHistoryAdapter(Context context, List<Item> items) {
        super(context, items);
    }

    /**
     * Only the reference is stored, so later changes to the caller's list show up here after the
     * next refresh.
     */
    public void setItems(List<Item> items) {
        this.list = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return list;
    }

    /**
     * Positions outside 0..size-1 are ignored and no refresh happens.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Android requires every value from getItemViewType to lie in 0..count-1, so the Item.SECTION
     * and Item.ITEM codes must fit that range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == Item.SECTION;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Item item = list.get(position);
        // Because getItemViewType separates the two kinds, a recycled convertView always has the
        // layout of its own kind and can be reused as is.
        if (item.getType() == Item.SECTION) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_run_history_section, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_history_month)).setText(
                    context.getString(R.string.run_history_month, item.getYear(), item.getMonth()));
            ((TextView) convertView.findViewById(R.id.tv_history_month_distance)).setText(
                    RouteUtils.formatFloorTwoDecimals(item.getTotalDistance()) + context.getString(R.string.unit_km));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_run_history_record, parent, false);
        }
        // The timestamp is multiplied by 1000 before formatting, so it is read as seconds: 90
        // becomes 90,000 ms.
        RunHistoryModel record = item.getLocationModel();
        ((TextView) convertView.findViewById(R.id.tv_history_date)).setText(
                DateFormatUtils.formatMinute(record.getCreateTimeStamp() * 1000));
        ((TextView) convertView.findViewById(R.id.tv_history_distance)).setText(
                RouteUtils.formatFloorTwoDecimals(record.getDistance()) + context.getString(R.string.unit_km));
        ((TextView) convertView.findViewById(R.id.tv_history_time)).setText(DurationFormatter.format(record.getRunTime()));
        // The invalid check runs first, so a run that is both invalid and not uploaded shows only
        // the cheat label. GONE is set explicitly because a recycled row may still show the label
        // of an earlier run.
        TextView state = (TextView) convertView.findViewById(R.id.tv_history_state);
        if (!record.isValid()) {
            state.setText(R.string.run_history_cheat);
            state.setVisibility(View.VISIBLE);
        } else if (!record.isUpload()) {
            state.setText(R.string.run_history_not_uploaded);
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }
        return convertView;
    }
}
